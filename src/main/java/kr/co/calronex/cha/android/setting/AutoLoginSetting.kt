/*
 * Hosts the auto-login settings screen. It loads the single-container layout and keeps the launch
 * extras. After creation it fills the container with an AutoLoginSettingFragment that receives
 * those extras as arguments, and results from started activities are passed through to it.
 */
package kr.co.calronex.cha.android.setting

import android.content.Intent
import android.os.Bundle
import app.autologin.AutoLoginSettingFragment
import app.main.LayoutIds
import app.main.ViewIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AutoLoginSetting : AutoLoginSettingBaseActivity() {
    private var extras : Bundle? = Bundle()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_single)

        extras = intent.extras
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return

        // The container exists only after onCreate set the layout, so the fragment is added here.
        AutoLoginSettingFragment().let {
            it.arguments = extras
            supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.container, it)
                .commit()
        }
    }
}
