/*
 * Hosts the personal settings screen in one container. onCreate sets the layout and keeps the
 * launch extras, and onPostCreate adds a MySettingFragment only on a fresh start. Back presses and
 * activity results go to that fragment, so closing the screen is left to it.
 */
package kr.co.calronex.cha.android.setting

import android.content.Intent
import android.os.Bundle
import app.autologin.MySettingFragment
import app.main.LayoutIds
import app.main.ViewIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MySetting : MySettingBaseActivity() {

    private var extras : Bundle? = Bundle()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(ViewIds.container) as MySettingFragment?)?.let {
            it.onBackButton()
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_single)
        extras = intent.extras
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // A restored fragment already fills the container after recreation, so the fragment is
        // created only without saved state.
        if (savedInstanceState == null) {
            MySettingFragment().let {
                it.arguments = extras
                supportFragmentManager
                    .beginTransaction()
                    .replace(ViewIds.container, it)
                    .commit()
            }
        }
    }
}
