/*
 * Hosts the push consent screen. onCreate inflates the single-container binding and keeps the
 * launch extras, then onPostCreate fills the container with a PushAgreeFragment using those
 * extras. Back presses go to the fragment's goBack, and activity results are forwarded to it.
 */
package kr.co.calronex.cha.android.setting

import android.content.Intent
import android.os.Bundle
import app.autologin.PushAgreeFragment
import app.main.BaseActivity
import app.main.ViewIds
import kr.co.calronex.cha.android.databinding.CoSingleBinding

class Push : BaseActivity() {

    private lateinit var binding : CoSingleBinding

    override fun finish() {
        super.finish()
    }

    private var extras : Bundle? = Bundle()

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        supportFragmentManager.findFragmentById(ViewIds.container)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(ViewIds.container) as PushAgreeFragment?)?.let {
            it.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoSingleBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        extras = intent.extras
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs only on first creation, so after recreation the restored fragment is kept
        // instead of a new one built from the launch extras.
        if (savedInstanceState == null) PushAgreeFragment().let {
            it.arguments = extras
            supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.container, it)
                .commit()
        }
    }

}
