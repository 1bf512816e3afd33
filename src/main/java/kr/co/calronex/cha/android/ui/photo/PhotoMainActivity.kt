/*
 * Hosts the photo main screen. onCreate sets a container layout and window insets, and
 * onPostCreate then places a PhotoMainFragment into that container, with the launching intent's
 * extras as its arguments. Activity results are passed on to whatever fragment is in the container
 * at that moment.
 */
package kr.co.calronex.cha.android.ui.photo

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.gallery.PhotoMainFragment
import app.main.LayoutIds
import app.main.ViewIds
import app.session.AppConfig

class PhotoMainActivity : AppCompatActivity() {

    /**
     * Read once, on first use in onPostCreate, so the fragment gets the same bundle the activity
     * was started with.
     */
    private val extras: Bundle? by lazy { intent.extras }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For results, if the fragment isn't active anymore, just drop the result.
        supportFragmentManager.findFragmentById(ViewIds.container)?.also { currentFragment ->
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.co_common)

        AppConfig.configureWindowInsets(getWindow())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment, and replacing it would throw away its restored state.
        if (savedInstanceState == null) PhotoMainFragment().let { fragment ->
            fragment.setArguments(extras)

            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.container, fragment)
            }.commit()
        }
    }

    override fun onBackPressed() {
        // nop
    }
}
