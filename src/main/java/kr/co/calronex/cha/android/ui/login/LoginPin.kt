/*
 * Activity that hosts LoginPinFragment in the container of the co_single layout. It keeps the
 * launching intent's extras in onCreate and hands them to the fragment as arguments in
 * onPostCreate. It forwards every activity result to whichever fragment sits in the container. The
 * Hilt_LoginPin base class is generated by Hilt from the AndroidEntryPoint annotation.
 */
package kr.co.calronex.cha.android.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import kr.co.calronex.cha.android.R

@AndroidEntryPoint
class LoginPin : Hilt_LoginPin() {
    private val tag = "LoginPin"
    private var extras: Bundle? = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.co_single)
        // Replaces the empty initial Bundle with the intent's extras, which may be null.
        extras = intent!!.extras
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs in onPostCreate, after onCreate and onStart. Each call replaces whatever
        // fragment the container holds with a new instance.
        val fragment: Fragment? = LoginPinFragment()
        fragment!!.setArguments(extras)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val containerResourceID = R.IdResources.container
        fragmentTransaction.replace(containerResourceID, fragment)
        fragmentTransaction.commit()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager.findFragmentById(R.IdResources.container)
        // Throws if no fragment is in the container when a result arrives.
        currentFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
    }

    private val clickListener = View.OnClickListener { v -> onButtonClick(v) }

    private fun onButtonClick(view: View) {
    }

}
