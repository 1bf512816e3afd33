/*
 * Hosts the main settings screen in a single container. onCreate sets the layout and captures the
 * launch extras, and onPostCreate adds a SettingFragment only on a fresh start. Back presses and
 * results from started activities are handed to whichever SettingFragment occupies the container.
 */
package kr.co.calronex.cha.android.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.autologin.SettingFragment
import app.main.LayoutIds
import app.main.ViewIds
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Setting : SettingBaseActivity() {

    private var extras : Bundle? = Bundle()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards every result to the fragment in the container; with no fragment attached, the
        // safe call skips it.
        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    private val clickListener = View.OnClickListener { view -> onViewClicked(view) }

    private fun onViewClicked(view: View) {
        when (view.id) {
            else -> {

            }
        }
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(ViewIds.container) as SettingFragment?)?.let { it.onBackButton() }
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

        // Guards against stacking a second fragment over the one restored after recreation.
        if (savedInstanceState == null) {
            SettingFragment().let {
                it.arguments = extras
                supportFragmentManager
                    .beginTransaction()
                    .replace(ViewIds.container, it)
                    .commit()
            }
        }
    }

}
