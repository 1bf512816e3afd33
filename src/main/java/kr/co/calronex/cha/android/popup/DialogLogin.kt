/*
 * Shows a slide-up chooser of login methods and opens the member, PIN or pattern login screen that
 * the user picks. onCreate loads the layout and gives one shared click listener to four buttons.
 * The listener tells the buttons apart by view id and calls one of three launch methods, or just
 * closes. Each launch method builds a Bundle with a menuTitle, starts its target with
 * FLAG_ACTIVITY_CLEAR_TOP, reports RESULT_OK and finishes this popup.
 */
package kr.co.calronex.cha.android.popup

import a.b.k.h_2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import kr.co.calronex.cha.android.ResourceIds

import kr.co.calronex.cha.android.R
import kr.co.calronex.cha.android.login.LoginMember
import kr.co.calronex.cha.android.login.LoginPattern
import kr.co.calronex.cha.android.login.LoginPin

@SuppressLint(value = ["ClickableViewAccessibility"])
class DialogLogin : h_2() {

    private var extras: Bundle? = Bundle()

    /**
     * Looks up each button again on every click and compares its id with the clicked view's id, so
     * a click from any other view does nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        val viewId = v.id

        when {
            viewId == findViewById<Button>(ResourceIds.button_PopDialog_LoginID).id -> {
                createLoginID()
            }
            viewId == findViewById<Button>(ResourceIds.button_PopDialog_LoginPin).id -> {
                createLoginPin()
            }
            viewId == findViewById<Button>(ResourceIds.button_PopDialog_LoginPattern).id -> {
                createLoginPattern()
            }
            viewId == findViewById<ImageButton>(ResourceIds.button_PopDialog_Close).id -> {
                finish()
            }
        }
    }

    private fun createLoginID() {
        val args = Bundle()
        args.putString("menuTitle", "일반회원 로그인")
        // Only the member login path sends snsGbnCode, here as an empty string; the PIN and
        // pattern paths send just the title.
        args.putString("snsGbnCode", "")
        val i = Intent(this, LoginMember::class.java)
        i.putExtras(args)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
        // The result is set before finish so that it is delivered; the close button finishes
        // without setting any result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun createLoginPattern() {
        val args = Bundle()
        args.putString("menuTitle", "패턴로그인")
        val i = Intent(this, LoginPattern::class.java)
        i.putExtras(args)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun createLoginPin() {
        val args = Bundle()
        args.putString("menuTitle", "핀로그인")
        val i = Intent(this, LoginPin::class.java)
        i.putExtras(args)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finish() {
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the slide-up enter animation is used when this
        // popup opens.
        overridePendingTransition(R.anim.slide_up, R.anim.stay)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.co_popuplogin)

        val intent = intent
        extras = intent.extras

        findViewById<Button>(ResourceIds.button_PopDialog_LoginID).setOnClickListener(clickListener)
        findViewById<Button>(ResourceIds.button_PopDialog_LoginPin).setOnClickListener(clickListener)
        findViewById<Button>(ResourceIds.button_PopDialog_LoginPattern).setOnClickListener(clickListener)
        findViewById<ImageButton>(ResourceIds.button_PopDialog_Close).setOnClickListener(clickListener)
    }
}
