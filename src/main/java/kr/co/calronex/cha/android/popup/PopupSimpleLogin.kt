/*
 * Offers to set up a PIN or pattern login, or to skip. On creation it slides up, records in
 * LoginSettings that the first login has happened, and routes all four buttons to one shared click
 * listener. The PIN and pattern buttons start LoginPin or LoginPattern with request code 100. When
 * that screen returns RESULT_OK, onActivityResult closes this popup with RESULT_OK as well.
 * Cancel, close and back also finish with RESULT_OK, so the caller gets the same result code
 * whether setup was done or skipped.
 */
package kr.co.calronex.cha.android.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import app.main.core.common.base.ResourceIds
import app.main.core.common.base.util.LoginSettings
import kr.co.calronex.cha.android.R
import kr.co.calronex.cha.android.login.LoginPattern
import kr.co.calronex.cha.android.login.LoginPin

class PopupSimpleLogin : AppCompatActivity() {
    private var loginSettings: LoginSettings? = null
    private val bundle = Bundle()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The slide-up enter animation is set before super.onCreate so it applies as the popup
        // opens.
        this.overridePendingTransition(R.anim.slide_up, R.anim.stay)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.co_popupsimplelogin)
        val intent = this.intent
        val b = intent.extras
        val c: Context = this.getApplicationContext()
        this.loginSettings = LoginSettings(c)
        (this.findViewById<View>(ResourceIds.button_PopupSimpleLogin_Cancel) as Button).setOnClickListener(
                this.clickListener
        )
        (this.findViewById<View>(ResourceIds.button_PopupSimpleLogin_Pin) as Button).setOnClickListener(
                this.clickListener
        )
        (this.findViewById<View>(ResourceIds.button_PopupSimpleLogin_Pattern) as Button).setOnClickListener(
                this.clickListener
        )
        (this.findViewById<View>(ResourceIds.imageButton_PopupSimpleLogin_Close) as ImageButton).setOnClickListener(
                this.clickListener
        )


        // The first-login flag is set to "N" as soon as the popup is shown, whichever button the
        // user taps afterwards.
        this.loginSettings!!.setFirstLoginYN("N")
    }

    override fun finish() {
        super.finish()
    }

    override fun onBackPressed() {
        // Back counts as a dismissal and reports the same RESULT_OK as the cancel and close
        // buttons.
        this.setResult(RESULT_OK)
        this.finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Close the popup once PIN or pattern setup has completed
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Both setup launchers use request code 100, so either one can close the popup here; a
            // setup that comes back without RESULT_OK leaves the popup open.
            this.setResult(RESULT_OK)
            this.finish()
        }
    }

    private fun buttonCancel() {
        setResult(RESULT_OK)
        finish()
    }

    private fun createSettingPin() {
        val bundle = Bundle()
        bundle.putString("menuTitle", "핀설정")
        val intent = Intent(this, LoginPin::class.java)
        intent.putExtras(bundle)
        // With CLEAR_TOP, if the setup activity is already in the task, the activities above it
        // are removed and it is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, 100)
    }

    private fun createSettingPattern() {
        val bundle = Bundle()
        bundle.putString("menuTitle", "패턴설정")
        val intent = Intent(this, LoginPattern::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, 100)
    }

    /**
     * Each click is matched by comparing the view id with each button looked up again by its
     * resource id; an id that matches none is ignored.
     */
    private val clickListener: OnClickListener = object : OnClickListener {
        override fun onClick(v: View) {
            if (v.getId() == (findViewById<View>(ResourceIds.button_PopupSimpleLogin_Cancel) as Button).getId()) {
                buttonCancel()
            } else if (v.getId() == (findViewById<View>(ResourceIds.imageButton_PopupSimpleLogin_Close) as ImageButton).getId()) {
                buttonCancel()
            } else if (v.getId() == (findViewById<View>(ResourceIds.button_PopupSimpleLogin_Pin) as Button).getId()) {
                createSettingPin()
            } else if (v.getId() == (findViewById<View>(ResourceIds.button_PopupSimpleLogin_Pattern) as Button).getId()) {
                createSettingPattern()
            }
        }
    }
}
