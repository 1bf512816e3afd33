/*
 * Full-screen activity that hosts a WebCommonFragment, passes it the launching intent's extras,
 * and sends activity results and back presses to it. It also starts AppService every time it is
 * created. Back presses go through a dispatcher callback into handleBackPress.
 */
package kr.co.calronex.cha.android.common

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import kr.co.calronex.cha.android.system.AppService
import app.main.AnimResources
import app.main.LayoutIds
import app.main.ViewIds

@AndroidEntryPoint
class WebCommon : BaseWebActivity() {
    private val TAG: String = WebCommon::class.java.getSimpleName()
    private var extras: Bundle? = Bundle()

    /**
     * Handle back button press on the activity.
     */
    private fun handleBackPress() {
        // Order matters here: a fragment that asks to stop the back button takes priority over
        // history navigation, and a missing or different fragment simply finishes the activity.
        val clr = supportFragmentManager.findFragmentById(ViewIds.container) as? WebCommonFragment
        if (clr?.stopBackButton() == true) {
            return
        }

        if (clr?.canGoBack() == true) {
            clr.goBack()
        } else
            finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fr = supportFragmentManager.findFragmentById(ViewIds.container)
        if (fr != null) {
            fr.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Customise open animation.
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_single)
        startService(Intent(this, AppService::class.java))
        // Extras replace the default empty Bundle only when present, so the fragment always
        // receives a non-null arguments Bundle.
        intent.extras?.also { extras = it }

        // Back button click handling.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            },
        )
    }

    /** Show the web content fragment. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return

        val fr = WebCommonFragment()
        fr.arguments = extras

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(ViewIds.container, fr)
        ft.commit()
    }
}
