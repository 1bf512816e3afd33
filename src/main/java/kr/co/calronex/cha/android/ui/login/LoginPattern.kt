/*
 * Hosts a LoginPatternFragment in the single-container layout and passes it the intent extras.
 * Activity results are forwarded to the container's fragment. Back presses go straight to default
 * handling without consulting the fragment. Unlike the member login screens, no slide-up
 * transition is applied.
 */
package kr.co.calronex.cha.android.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.login.LoginPatternFragment
import app.main.LayoutIds
import app.main.ViewIds

/**
 * 로그인 - 패턴
 */
@AndroidEntryPoint
class LoginPattern : BaseLoginPatternActivity() {
    private val tag = "LoginPattern"

    private var extras: Bundle? = Bundle()

    private val clickListener = View.OnClickListener { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_single)

        extras = intent.extras
    }

    /**
     * Adding the fragment here, after onCreate, means extras already holds the intent's bundle,
     * which is null if the intent carried none.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return

        val loginPatternFragment = LoginPatternFragment()
        loginPatternFragment.arguments = extras

        supportFragmentManager.beginTransaction().run {
            replace(ViewIds.container, loginPatternFragment)
            commit()
        }
    }

    /*
    * 콜백 결과
    * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /*
    * 뒤로가기 액션
    * */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container) as LoginPatternFragment?
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
    }
}
