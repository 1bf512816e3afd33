/*
 * Hosts a LoginMemberFragment2 in the single-container layout and passes it the intent extras as
 * its arguments. Results delivered to the activity are handed on to the fragment found in the
 * container. A back press is offered to the fragment, and a true return lets the activity close.
 */
package kr.co.calronex.cha.android.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.login.LoginMemberFragment2
import app.main.AnimResources
import app.main.LayoutIds
import app.main.ViewIds

/**
 * 로그인 - 회원
 */
@AndroidEntryPoint
class LoginMember : BaseLoginActivity() {
    private val tag = "LoginMember"

    private var extras: Bundle? = Bundle()

    private val clickListener = View.OnClickListener { }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.co_single)

        extras = intent.extras
    }

    /**
     * Runs after onCreate, so extras already holds the intent's bundle rather than the empty
     * initial Bundle.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) return

        val loginMemberFragment = LoginMemberFragment2()
        loginMemberFragment.arguments = extras

        supportFragmentManager.beginTransaction().run {
            replace(ViewIds.container, loginMemberFragment)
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
        // The container is expected to hold a LoginMemberFragment2, because the cast is not a safe
        // cast.
        val fragment = supportFragmentManager.findFragmentById(ViewIds.container) as LoginMemberFragment2
        if (fragment.on_BackPressed()) {

            // A caller that sets resultGbn to "Y" receives RESULT_OK and a plain finish. Any other
            // value, or null extras, falls through to the default back behaviour.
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
