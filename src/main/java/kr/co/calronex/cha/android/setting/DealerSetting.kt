/*
 * Hosts the dealer settings screen in one container. onCreate sets the layout and keeps the launch
 * extras, and onPostCreate adds a DealerSettingFragment only on a fresh start. Back presses and
 * activity results are routed to that fragment, which decides whether the screen closes.
 */
package kr.co.calronex.cha.android.setting

import android.content.Intent
import android.os.Bundle
import app.autologin.DealerSettingFragment
import app.main.LayoutIds
import app.main.ViewIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DealerSetting : DealerSettingBaseActivity() {

    private var extras : Bundle? = Bundle()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Does not call super, so the back key never finishes the activity by itself. If the
        // container holds anything other than a DealerSettingFragment, the press does nothing.
        supportFragmentManager.findFragmentById(ViewIds.container).let { (it as? DealerSettingFragment)?.onBackButton() }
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

        // On recreation the fragment manager restores the previous fragment, so a new one is added
        // only when there is no saved state.
        if (savedInstanceState == null) {
            DealerSettingFragment().let {
                it.arguments = extras
                supportFragmentManager
                    .beginTransaction()
                    .replace(ViewIds.container, it)
                    .commit()
            }
        }
    }

}
