/*
 * Popup activity that hosts a PopupCommonFragment built from the launching intent's extras, and
 * routes activity results and back presses to it. onCreate stores the extras and onPostCreate then
 * hands them to the fragment, so that order must be kept.
 */
package kr.co.calronex.cha.android.common

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import kr.co.calronex.cha.android.databinding.CoSingleBinding
import app.main.AnimResources
import app.main.ViewIds

@AndroidEntryPoint
class PopupWebCommon : BasePopupWebActivity() {
    private var extras: Bundle? = Bundle()
    private lateinit var binding: CoSingleBinding

    /**
     * Forwards every result to whatever fragment occupies the container, if there is one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fr = supportFragmentManager.findFragmentById(ViewIds.container)
        if (fr != null) {
            fr.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun onBackPressed() {
        // Back steps through the WebView history first, and the activity finishes when there is no
        // history or the fragment is not a PopupCommonFragment.
        val fragmentWeb = supportFragmentManager.findFragmentById(ViewIds.container) as? PopupCommonFragment
        val myWebView = fragmentWeb?.getWebView()
        if (myWebView?.canGoBack() == true) {
            myWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Customise open animation.
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)
        super.onCreate(savedInstanceState)
        binding = CoSingleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Unlike WebCommon, this overwrites the default Bundle even when the intent has no extras,
        // which leaves it null.
        extras = intent.extras
    }

    /** Show the web content fragment. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return

        val fr = PopupCommonFragment()
        fr.arguments = extras

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(ViewIds.container, fr)
        ft.commit()
    }
}
