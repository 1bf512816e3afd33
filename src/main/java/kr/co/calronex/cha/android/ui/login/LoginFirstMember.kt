/*
 * Hosts a LoginMemberFirstFragment in a single-container layout and hands it the launching
 * intent's extras as arguments. Activity results are forwarded to whatever fragment sits in the
 * container. Back presses go to the fragment first, and only if it returns true does the activity
 * close, returning RESULT_OK when the extras carry resultGbn "Y" and otherwise using default back
 * handling.
 */
package kr.co.calronex.cha.android.ui.login

import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.login.LoginMemberFirstFragment
import app.main.AnimResources
import app.main.LayoutIds
import app.main.ViewIds

/**
 * 로그인 - 회원
 */
@AndroidEntryPoint
class LoginFirstMember : BaseLoginFirstActivity() {
    private val tag = "LoginFirstMember"

    private var extras: Bundle? = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the entry animation slides this screen up while the
        // previous one stays in place.
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_single)

        extras = intent.extras
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return
        // The fragment is created here, after onCreate has replaced extras with the intent's
        // bundle, which may be null.
        val loginMemberFirstFragment = LoginMemberFirstFragment()
        loginMemberFirstFragment.arguments = extras

        supportFragmentManager.beginTransaction().run {
            replace(ViewIds.container, loginMemberFirstFragment)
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
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container) as LoginMemberFirstFragment
        if (fragment.on_BackPressed()) {

            if ("Y" == extras?.getString("resultGbn")) {
                setResult(RESULT_OK)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun finish() {
        super.finish()
    }
}
