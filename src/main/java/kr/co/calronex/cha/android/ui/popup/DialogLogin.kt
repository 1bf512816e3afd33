/*
 * Activity that shows the co_popuplogin layout with a slide-up entry animation and keeps the
 * launching intent's extras.
 */
package kr.co.calronex.cha.android.ui.popup

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kr.co.calronex.cha.android.R

class DialogLogin : AppCompatActivity() {
    private var extras: Bundle? = Bundle()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate: the new screen slides up while the previous one stays
        // still.
        overridePendingTransition(R.anim.slide_up, R.anim.stay)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.co_popuplogin)

        // Overwrites the empty initial Bundle with the intent's extras, which may be null.
        extras = intent!!.extras
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
    }

    private val clickListener = View.OnClickListener { v -> onButtonClick(v) }

    private fun onButtonClick(view: View){
    }

}
