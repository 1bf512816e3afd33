/*
 * Hosts the simple login screen. onCreate inflates the single-container binding and stores the
 * launch extras, then onPostCreate places a SimpleLoginFragment in the container with those extras
 * as arguments. Activity results are forwarded to whatever fragment is in the container.
 */
package kr.co.calronex.cha.android.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.autologin.SimpleLoginFragment
import app.main.ViewIds
import dagger.hilt.android.AndroidEntryPoint
import kr.co.calronex.cha.android.databinding.CoSingleBinding

@AndroidEntryPoint
class SimpleLogin : SimpleLoginBaseActivity() {

    private var extras : Bundle? = Bundle()

    private var binding : CoSingleBinding? = null

    override fun finish() {
        super.finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes results on so the login fragment sees them; an empty container skips the call.
        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    private val clickListener = View.OnClickListener { view->onViewClicked(view) }

    private fun onViewClicked(view : View) {
        when (view.id) {
            else -> {
                // do nothing.
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoSingleBinding.inflate(this.layoutInflater)
        setContentView(binding?.root)

        // This is null when the launch intent had no extras, and the fragment then gets null
        // arguments.
        extras = intent.extras
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The fragment is built from the launch extras on first creation only; on recreation the
        // restored fragment is kept.
        if (savedInstanceState == null) SimpleLoginFragment().let {
            it.arguments = extras
            supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.container, it)
                .commit()
        }
    }

}
