/*
 * Runs the member login screen, with a user tab and a dealer tab. It offers ID plus password
 * login, where the password is typed on the TransKeyCtrl secure keypad and held only as cipher
 * text, SNS logins, and PIN or pattern simple logins. In store release builds every login button
 * first runs AppValidateTask, which authenticates the app through JaltaTix, writes the session
 * token into SessionStore and then starts the chosen login. AuthRepository results are observed on
 * the main thread and end in checkUrls, a follow-up web page, or finishing the host activity with
 * a result bundle that carries forceUrl and loginType. onActivityResult routes returns from web
 * pages, Google sign-in, simple-login screens and member authentication by request code.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.ixvivia.jaltatix.android.JaltaTix
import com.ixvivia.jaltatix.android.JaltaTixException
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.quarira.transkey.TransKeyCtrl
import com.quarira.transkey.ITransKeyActionListener as c_2
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import javax.inject.Inject
import app.main.ColorRes
import app.main.DrawableIds
import app.main.ViewIds
import app.main.StringRes
import app.di.ProgressDialogHelper
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.auth3.AuthRepository
import app.dialog.AutoLoginDialog
import app.dialog.ConfirmDialog
import app.sns.GoogleLoginHelper
import app.sns.KakaoLoginHelper
import app.sns.NaverLoginHelper
import jaltatix.client.JaltaTixChecker
import app.util.LogUtils
import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.databinding.LgLoginmemberfragment3Binding
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.login.LoginFirstMember
import kr.co.calronex.cha.android.ui.login.LoginPattern
import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin
import app.auth.LoginMode
import login.LoginPinBottomSheetFragment

@AndroidEntryPoint
class LoginMemberFragment2 : BaseLoginMemberFragment() {
    private val TAG: String = "LoginMemberFragment2"
    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?., so an Rx
     * callback that arrives after the view is gone quietly skips its view updates.
     */
    private var binding: LgLoginmemberfragment3Binding? = null
    private var rootView: View? = null
    /**
     * Built and initialised in bindViews. If construction throws there, it stays null and every
     * keypad call in this class does nothing.
     */
    private var transKeyCtrl: TransKeyCtrl? = null
    /**
     * Replaced in onCreate by the fragment's arguments, which can be null. It is also written to
     * at run time: memberGbnCode follows the selected tab, and forceUrl is stored from returning
     * web pages.
     */
    private var fragmentArgs: Bundle? = Bundle()
    /**
     * Encrypted password taken from the keypad listener's done callback. An empty value means no
     * password has been entered, and the login buttons refuse to proceed while it is empty. It is
     * reset to "" on logout and when a forceUrl page opens after an ID login.
     */
    private var cipherTextBuf: String = ""
    /**
     * Holds the subscription of the latest checkUrls or registerDevice call, because those two are
     * not added to disposables. Each call overwrites it, and onDestroy disposes whichever one it
     * holds last.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Assigned a fresh AppValidateTask at the start of every click in both click listeners,
     * because an AsyncTask instance can be executed only once. showLoginTypeDialog later executes
     * the instance created by the click that opened it.
     */
    private lateinit var doAppValidate: AppValidateTask
    /**
     * Request codes compared in the when of onActivityResult, where the first branch whose code
     * matches wins. RESULT_SNS_JOIN is used as a request code there too.
     */
    private val requestCodeGoogle: Int = 2000
    private val requestCodeApple: Int = 3000
    private val requestCodeForceUrl: Int = 200
    private val requestCodePopup: Int = 300
    private val requestCodeLogin: Int = 400
    private val requestCodeWeb: Int = 500
    private val RESULT_SNS_JOIN: Int = 600
    private val requestCodeMemberAuth: Int = 700
    private val requestCodeUnused: Int = 3000
    /**
     * Reads the "loginType" serializable from the arguments on first access, through the loginType
     * delegate. That value is copied into every result bundle and every screen this fragment
     * launches.
     */
    private val loginTypeLazy = lazy { arguments?.getSerializable("loginType") }
    private var lastInput = ""
    /**
     * Collects the login, SNS and logout subscriptions so that onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created in onViewCreated and handed every activity result at the end of onActivityResult,
     * whichever branch ran.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * snsId and snsGbnCode keep the token and provider code of an SNS login that was interrupted
     * by a forceUrl page or an extra-auth request. The RESULT_SNS_JOIN and requestCodeMemberAuth
     * branches read them back to retry.
     */
    private var snsId = ""
    private var snsGbnCode = ""
    /**
     * Read only by finishSnsLogin, where it is sent as the Apple auth token.
     */
    private var curSnsAuthorizationCode = ""
    /**
     * Passed as the login ID to registerDevice when the member-auth page returns a CI.
     */
    var curLoginId = ""
    private val tabCount: Int = 2
    private var currentPage: Int = 1
    @Inject
    lateinit var session: SessionStore

    @Inject
    lateinit var auth: AuthRepository
    /**
     * passwordEditText, keyScrollView and keyLayout are located in bindViews inside the password
     * container and given tag 0, which touchListener checks.
     */
    private var passwordEditText : EditText? = null
    private var keyScrollView : ViewGroup? = null
    private var keyLayout :ViewGroup? = null
    /**
     * Becomes true when touchListener opens the keypad and false again in the keypad's done and
     * cancel callbacks and on logout or a forceUrl reset. on_BackPressed reads it to decide
     * whether the back key only closes the keypad.
     */
    private var transKeyShown = false
    /**
     * Click handler for store release builds. For each SNS, PIN and pattern button, an unchecked
     * auto-login box first opens showLoginTypeDialog so the user can turn auto-login on. Otherwise
     * AppValidateTask runs straight away with a kind string, which onAuthResult maps back to the
     * matching login.
     */
    private val autoLoginClickListener = View.OnClickListener { v ->
        Log.e(TAG, "****** binding?.checkboxLoginMemberFragmentAutoLogin: :${binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked}")
        doAppValidate = AppValidateTask()
        when (v.id) {
            binding?.buttonLoginMemberFragmentNaver?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("naver")
            } else {
                doAppValidate.execute("naver")
            }
            binding?.buttonLoginMemberFragmentKakao?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("kakao")
            } else {
                doAppValidate.execute("kakao")
            }
            binding?.buttonLoginMemberFragmentGoogle?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("google")
            } else {
                doAppValidate.execute("google")
            }
            binding?.buttonLoginMemberFragmentFacebook?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("facebook")
            } else {
                doAppValidate.execute("facebook")
            }
            binding?.buttonLoginMemberFragmentApple?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("apple")
            } else {
                doAppValidate.execute("apple")
            }
            binding?.buttonLoginMemberFragmentLoginPin?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("pin")
            } else {
                doAppValidate.execute("pin")
            }
            binding?.buttonLoginMemberFragmentLoginPattern?.id -> if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("pattern")
            } else {
                doAppValidate.execute("pattern")
            }
            // ID login checks its input in order (ID first, then password) and stops at the first
            // failure with a message dialog. It then follows the same dialog-or-validate choice as
            // the SNS buttons, using the kind "loginid".
            binding?.buttonLoginMemberFragmentLogin?.id -> {
                // Calls the keypad's done before cipherTextBuf is read. cipherTextBuf is only
                // filled in the listener's done callback set up in bindViews.
                transKeyCtrl?.done()
                if (binding?.editTextLoginMemberFragmentLoginID?.text.toString().isEmpty()) {
                    CommonUtils2.showMessageDialog(
                        "아이디를 입력하세요",
                        "아이디",
                        requireActivity(),
                        "확인"
                    )
                    return@OnClickListener
                }
                // An empty cipherTextBuf means the secure keypad never delivered any data, so the
                // password counts as missing.
                if (cipherTextBuf.isEmpty() || binding?.buttonLoginMemberFragmentLogin?.text.toString().isEmpty()) {
                    CommonUtils2.showMessageDialog(
                        "비밀번호를 입력하세요",
                        "비밀번호",
                        requireActivity(),
                        "확인"
                    )
                    return@OnClickListener
                }
                if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                    showLoginTypeDialog("loginid")
                } else {
                    // "loginid" matches no named branch in onAuthResult, so it reaches the else
                    // branch there, which calls loginWithId with the ID field text.
                    doAppValidate.execute("loginid")
                }
            }
            binding?.buttonSimpleLogin?.id -> {
                // Opens the simple-login page in WebCommon through openUrl, so it returns under
                // requestCodeWeb.
                openUrl(AppConfig.sSimpleLoginUrl, "")
            }
            binding?.homeBtn?.id -> {
                goHome()
            }
        }
    }

    /**
     * Handles the back, home, checkbox and find/join links in every build, and the login and SNS
     * buttons in non-store builds. Here Naver, Kakao, Google and ID login go straight to their
     * providers or to loginWithId with no AppValidateTask. The PIN and pattern branches still pass
     * through the validation task.
     */
    private val clickListener = View.OnClickListener { v ->
        doAppValidate = AppValidateTask()
        if (v?.id == binding?.buttonLoginMemberFragmentNaver?.id) {
            // Naver and Kakao get the token callbacks here, while onAuthResult uses the
            // NaverLoginCallback and KakaoLoginCallback variants after app validation.
            NaverLoginHelper.loginWithNaver(
                requireContext(),
                NaverTokenCallback(this@LoginMemberFragment2)
            )
        } else if (v?.id == binding?.buttonLoginMemberFragmentKakao?.id) {
            KakaoLoginHelper.loginWithKakao(
                requireActivity(),
                KakaoTokenCallback(this@LoginMemberFragment2)
            )
        } else if (v?.id == binding?.buttonLoginMemberFragmentGoogle?.id) {
            GoogleLoginHelper.doLogin(requireActivity())
        } else if (v?.id == binding?.buttonLoginMemberFragmentLogin?.id) {
            transKeyCtrl?.done()
            if (binding?.editTextLoginMemberFragmentLoginID?.text.toString().isEmpty()) {
                CommonUtils2.showMessageDialog(
                    "아이디를 입력하세요",
                    "아이디",
                    requireActivity(),
                    "확인"
                )
                return@OnClickListener
            }
            if (cipherTextBuf.isEmpty() || binding?.buttonLoginMemberFragmentLogin?.text.toString().isEmpty()) {
                CommonUtils2.showMessageDialog(
                    "비밀번호를 입력하세요",
                    "비밀번호",
                    requireActivity(),
                    "확인"
                )
                return@OnClickListener
            }
            // memberGbnCode comes from fragmentArgs, where updateTabState stores it. If nothing is
            // stored, toString() passes the string "null".
            loginWithId(
                binding?.editTextLoginMemberFragmentLoginID?.text.toString(),
                fragmentArgs?.getString("memberGbnCode").toString()
            )
        } else if (v?.id == binding?.buttonLoginMemberFragmentLoginPin?.id) {
            if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("pin")
            } else {
                doAppValidate.execute("pin")
            }
        } else if (v?.id == binding?.buttonLoginMemberFragmentLoginPattern?.id) {
            if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == false) {
                showLoginTypeDialog("pattern")
            } else {
                doAppValidate.execute("pattern")
            }
        } else if (v?.id == binding?.buttonLoginMemberFragmentAutoLogin?.id) {
            // Logs a set_auto_login analytics event. is_toggle_on records the checkbox state at
            // click time, and setAutoLogin then re-applies the link between the auto-login and
            // save-ID boxes.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            val params = Bundle()
            params.putString("page_category", "로그인")
            if (binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true) {
                params.putString("is_toggle_on", "Y")
            } else {
                params.putString("is_toggle_on", "N")
            }
            params.putString("button_name", "자동 로그인")
            firebaseAnalytics.logEvent("set_auto_login", params)
            setAutoLogin()
        } else if (v?.id == binding?.checkboxLoginMemberFragmentAutoLogin?.id) {
            setAutoLogin()
        } else if (v?.id == binding?.checkboxLoginMemberFragmentSaveID?.id) {
            onSaveIdClicked()
        } else if (v?.id == binding?.imageButtonBack?.id) {
            // With resultGbn "Y" the caller receives RESULT_OK and no data. Otherwise the activity
            // finishes with whatever result was last set, which is RESULT_CANCELED by default.
            if (fragmentArgs?.getString("resultGbn") == "Y") {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                requireActivity().finish()
            }
        } else if (v?.id == binding?.textViewLoginMemberFragmentFindID?.id) {
            // The find-ID and find-password links choose the member or dealer URL by comparing the
            // stored memberGbnCode with AppConfig.sMemberGbnUser. Any other value, including null,
            // gets the dealer page.
            if (fragmentArgs?.getString("memberGbnCode") == AppConfig.sMemberGbnUser) {
                openUrl(AppConfig.sUrlMemberFindId, "")
            } else {
                openUrl(AppConfig.sUrlDealerFindId, "")
            }
        } else if (v?.id == binding?.textViewLoginMemberFragmentFindPass?.id) {
            if (fragmentArgs?.getString("memberGbnCode") == AppConfig.sMemberGbnUser) {
                openUrl(AppConfig.sUrlMemberFindPass, "")
            } else {
                openUrl(AppConfig.sUrlDealerFindPass, "")
            }
        } else if (v?.id == binding?.textViewLoginMemberFragmentJoin?.id) {
            // Opens the join page through openUrlForResult. That method finishes the host activity
            // right away, so nothing comes back to this fragment.
            openUrlForResult(AppConfig.sUrlMemberJoin)
        } else if (v?.id == binding?.buttonSimpleLogin?.id) {
            openUrl(AppConfig.sSimpleLoginUrl, "")
        } else if (v?.id == binding?.homeBtn?.id) {
            goHome()
        }
    }
    /**
     * Has an empty body. Setting it in bindViews only makes the password EditText and the key
     * scroll view clickable.
     */
    private val focusClickListener = View.OnClickListener { v ->
    }

    //터치 이벤트 리스너
    private val touchListener = View.OnTouchListener { v, event ->
        val viewId = v.id
        // A view with no tag is treated as tag 0. bindViews sets tag 0 on all three password
        // views.
        val viewTag = v.tag as Int? ?: 0
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if ((viewId == ViewIds.keylayout && viewTag == 0) || (viewId == ViewIds.keyscroll && viewTag == 0) || (viewId == ViewIds.editText && viewTag == 0)) {
                    showTransKeyPad()
                    transKeyShown = true
                    // Returning true skips the view's own onTouchEvent, so the EditText neither
                    // takes focus nor opens the system keyboard from this touch.
                    // focusPasswordField gives it focus later.
                    return@OnTouchListener true // 이벤트 처리 완료
                }
            }
        }
        false
    }

    //터치 이벤트 리스너
    private val onLoginIdTouchListener = View.OnTouchListener { v, event ->
        transKeyCtrl?.finishTransKey(true)
        binding?.editTextLoginMemberFragmentLoginID?.setFocusableInTouchMode(true);
        false
    }

    /**
     * Runs the block and logs, without rethrowing, any exception thrown while the block itself
     * runs, checking the most specific types first. Errors emitted later by an Rx stream do not
     * pass through here; they reach that stream's error lambda.
     */
    private fun safeExecute(action: () -> Unit) {
        try {
            action()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Illegal state error: ${e.message}")
        } catch (e: NullPointerException) {
            Log.e(TAG, "Null reference error: ${e.message}")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Invalid argument error: ${e.message}")
        } catch (e: SecurityException) {
            Log.e(TAG, "Security violation error: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "Unexpected error: ${e.message}")
        }
    }

    /**
     * Returns false after closing an open keypad, which tells the caller that the back key was
     * consumed. Returns true when no keypad is shown, so the caller performs the default back
     * action.
     */
    fun on_BackPressed(): Boolean = if (transKeyShown) {
        transKeyCtrl?.finishTransKey(true)  // 키패드 닫기
        false  // 백키 처리했음을 알림
    } else {
        true  // 기본 뒤로가기 동작 수행
    }

    /**
     * Branches only on requestCode. The Google, Apple, forceUrl, popup, SNS-join and member-auth
     * branches ignore resultCode, while the login and web branches act only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when {
            requestCode == requestCodeGoogle -> {
                // getResult throws ApiException when sign-in failed or was cancelled. The catch
                // below only logs it, so no login is attempted.
                val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    val account = task.getResult(ApiException::class.java)
                    // The callback receives the SNS token and a possibly null auth token, which
                    // becomes "". With menuTitle "SNSLOGIN_DIRECT" the tokens go back to the
                    // caller through finishSnsLogin; otherwise snsLogin signs in on the server.
                    GoogleLoginHelper.firebaseAuthWithGoogle(account!!) { snsToken, snsAuthToken ->
                        Log.d(TAG, "goggle Login ok")
                        if (fragmentArgs?.getString("menuTitle") == "SNSLOGIN_DIRECT") {
                            finishSnsLogin(
                                AppConfig.sGoogle,
                                snsToken.toString(),
                                snsAuthToken ?: ""
                            )
                        } else {
                            snsLogin(AppConfig.sGoogle, snsToken.toString(), snsAuthToken ?: "")
                        }
                    }
                } catch (e: ApiException) {
                    Log.d(TAG, "ApiException : ${e.message}")
                }
            }
            requestCode == requestCodeApple -> {
                try {
                    if (fragmentArgs?.getString("menuTitle") == "SNSLOGIN_DIRECT") {
                        // Sends the string form of the "token" bundle extra. A missing extra
                        // becomes the string "null".
                        finishSnsLogin(AppConfig.sApple, intent?.getBundleExtra("token").toString())
                    } else {
                        snsLogin(AppConfig.sApple, intent?.getBundleExtra("token").toString())
                    }
                } catch (e: ApiException) {
                    Log.d(TAG, "ApiException : ${e.message}")
                }
            }
            // Return from a page opened by openWebPage. Example traces: forceUrl
            // "/public/app/main.kbc" with check "Y" calls finishWithEmptyLogin; any other
            // non-empty URL with "Y" calls checkUrls again; an empty URL with "Y" calls checkUrls.
            // Anything else, including a null bundle (null != "" is true, but check null is not
            // "Y"), logs out.
            requestCode == requestCodeForceUrl -> {
                val bundle = intent?.extras
                // Stores the page's forceUrl, passed through getNullCheck, in fragmentArgs.
                // checkUrls later puts it in the final result bundle.
                fragmentArgs?.putString("forceUrl", CommonUtils2.getNullCheck(bundle?.getString("forceUrl")))
                Log.d(TAG, "forceUrl :${bundle?.getString("forceUrl")}")
                Log.d(TAG, "forceUrlCheck :${bundle?.getString("forceUrlCheck")}")
                if (bundle?.getString("forceUrl") != "" && bundle?.getString("forceUrlCheck") == "Y") {
                    if (bundle?.getString("forceUrl").toString().contains("/public/app/main.kbc")) {
                        finishWithEmptyLogin()
                    } else {
                        Log.d(TAG, "forceUrl :${fragmentArgs?.getString("forceUrl")}")
                        checkUrls()
                    }
                } else if (bundle?.getString("forceUrl") == "" && bundle?.getString("forceUrlCheck") == "Y") {
                    checkUrls()
                } else {
                    setLogout()
                }
            }
            requestCode == requestCodePopup -> {
                // Runs whatever the popup returned, so the follow-up page check always happens
                // after the simple-login popup closes.
                checkUrls()
            }
            // Return from LoginFirstMember, LoginPattern or another screen launched with
            // requestCodeLogin. A simpleLoginGbn of "PIN" or "PATTERN" opens that login next; any
            // other value passes forceUrl and loginType to the host and finishes it.
            requestCode == requestCodeLogin -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = intent?.extras
                    fragmentArgs?.putString(
                        "forceUrl",
                        CommonUtils2.getNullCheck(bundle?.getString("forceUrl"))
                    )
                    Log.d(TAG, "RESULT_LOGIN_OK_forceUrl : ${fragmentArgs?.getString("forceUrl")}")
                    Log.d(
                        TAG,
                        "ESULT_LOGIN_OK_simpleLoginGbn : ${CommonUtils2.getNullCheck(bundle?.getString("simpleLoginGbn"))}"
                    )
                    val simpleLoginGbn =
                        CommonUtils2.getNullCheck(bundle?.getString("simpleLoginGbn"))
                    if (simpleLoginGbn == "PIN") {
                        openPinLogin()
                    } else if (simpleLoginGbn == "PATTERN") {
                        openPatternLogin()
                    } else {
                        Log.d(TAG, "RESULT_LOGIN_OK_forceUrl_result : ${fragmentArgs?.getString("forceUrl")}")
                        val inn = Bundle()
                        inn.putString("forceUrl", fragmentArgs?.getString("forceUrl"))
                        inn.putSerializable("loginType", loginType)
                        val it = Intent()
                        it.putExtras(inn)
                        requireActivity().setResult(Activity.RESULT_OK, it)
                        requireActivity().finish()
                    }
                }
            }
            requestCode == requestCodeWeb -> {
                // A web page opened through openUrl, which is launched from the host activity,
                // comes back here only when that activity forwards the result. On RESULT_OK the
                // page's forceUrl is passed on to the caller.
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = intent?.extras
                    fragmentArgs?.putString("forceUrl", CommonUtils2.getNullCheck(bundle?.getString("forceUrl")))
                    Log.d(TAG, "RESULT_MEMBER_JOIN_forceUrl : ${fragmentArgs?.getString("forceUrl")}")
                    val inn = Bundle()
                    inn.putString("forceUrl", fragmentArgs?.getString("forceUrl"))
                    inn.putSerializable("loginType", loginType)
                    val it = Intent()
                    it.putExtras(inn)
                    requireActivity().setResult(Activity.RESULT_OK, it)
                    requireActivity().finish()
                }
            }
            requestCode == RESULT_SNS_JOIN -> {
                Log.d(TAG, "curSnsGbnCode : $snsGbnCode")
                // Runs the JaltaTix check again, and on success retries snsLogin with the
                // snsGbnCode and snsId saved when the forceUrl page was opened.
                startJaltaTix()
            }
            requestCode == requestCodeMemberAuth -> {
                val bundle = intent?.extras
                // An empty CI (missing extra, or a missing bundle, through getNullCheck) skips
                // device registration. A non-empty CI registers the device with curLoginId and the
                // saved SNS token and code.
                val ci = CommonUtils2.getNullCheck(bundle?.getString("authCi"))
                Log.d(TAG, "curSnsGbnCode : $snsGbnCode")
                Log.d(TAG, "curLoginID : $curLoginId")
                if (ci.isNotEmpty()) {
                    registerDevice(curLoginId, ci!!, snsId, snsGbnCode)
                }
            }
        }

        // The Facebook SDK's CallbackManager checks the request code itself, so it is given every
        // result.
        callbackManager?.onActivityResult(requestCode, resultCode, intent)
    }

    fun createOpenMemberAuth(url: String) {
        val curUrl: String = if (!url.contains("http://") && !url.contains("https://")) {
            AppConfig.gBaseDomain + url
        } else {
            url
        }

        val inn = Bundle()
        inn.apply {
            putString("targetUrl", curUrl)
            putString("menuTitle", "")
            putString("backUseYn", "")
            putSerializable("loginType", loginType)
        }
        val intent = Intent(requireContext(), WebCommon::class.java)
        intent.putExtras(inn)
        requireActivity().startActivityForResult(intent, requestCodeMemberAuth)
    }

    /**
     * Uses the same relative-URL rule as createOpenMemberAuth. menuTitle is passed through, and
     * forceUrl flows pass "CloseWindow". The result arrives under requestCodeWeb at the host
     * activity.
     */
    fun openUrl(url: String, menuTitle: String) {
        val curUrl: String = if (!url.contains("http://") && !url.contains("https://")) {
            AppConfig.gBaseDomain + url
        } else {
            url
        }

        val inn = Bundle()
        inn.apply {
            putString("targetUrl", curUrl)
            putString("menuTitle", menuTitle)
            putString("backUseYn", "")
            putSerializable("loginType", loginType)
        }
        val intent = Intent(requireContext(), WebCommon::class.java)
        intent.putExtras(inn)
        requireActivity().startActivityForResult(intent, requestCodeWeb)
    }

    /**
     * Starts WebCommon without asking for a result and finishes the host activity at once, so this
     * fragment never sees what the page does.
     */
    private fun openUrlForResult(curTarget: String) {
        val curUrl: String = if (!curTarget.contains("http://") && !curTarget.contains("https://")) {
            AppConfig.gBaseDomain + curTarget
        } else {
            curTarget
        }

        val inn = Bundle()
        inn.apply {
            putString("targetUrl", curUrl)
            putString("menuTitle", "")
            putString("backUseYn", "")
            putSerializable("loginType", loginType)
        }
        val intent = Intent(requireContext(), WebCommon::class.java)
        intent.putExtras(inn)
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Signs in with a provider token on the server. The progress dialog is shown first and
     * dismissed in each result path. The saved snsId and snsGbnCode are overwritten only in the
     * forceUrl and 1015 branches, which later retry through onActivityResult.
     */
    fun snsLogin(snsGbnCode1: String, snsToken1: String, snsToken2: String = "") {
        safeExecute {
            ProgressDialogHelper.showProgress(requireActivity())
            // keepLogin is true when either box is checked. For example, save-ID on with
            // auto-login off gives keepLogin true and autoLogin false.
            val keepLogin = isSaveIdChecked() || isAutoLoginChecked()
            val autoLogin = isAutoLoginChecked()

            Log.d(TAG, "setSNSLogin 1: ${binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked}")
            Log.d(TAG, "setSNSLogin 2: ${isAutoLoginChecked()}")
            // Saved before the request so that later screens can read the auto-login choice from
            // the session.
            session.autoLoginButtonYn = isAutoLoginChecked()

            auth.loginWithSNS(
                snsGbnCode1,
                snsToken1,
                fragmentArgs?.getString("memberGbnCode").toString(),
                keepLogin,
                autoLogin,
                snsToken2
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { result ->
                    val (isSuccess, dto) = result
                    ProgressDialogHelper.dismissProgress()
                    if (isSuccess) {
                        // resultGbn "withoutForceUrlCheck" marks forceloginYN "Y" and returns
                        // straight to the caller without asking the server for a follow-up page.
                        // Any other value marks "N" and runs checkUrls.
                        if (fragmentArgs?.getString("resultGbn") == "withoutForceUrlCheck") {
                            session.forceloginYN = "Y"
                            finishWithLoginResult()
                        } else {
                            session.forceloginYN = "N"
                            checkUrls()
                        }
                    } else if (!isSuccess && dto != null && dto.mapData.get("forceUrlYn").asString == "Y") {
                        val curTarget = dto.mapData.get("forceUrl").asString
                        if (curTarget != "") {
                            snsId = snsToken1
                            snsGbnCode = snsGbnCode1
                            openUrl(curTarget!!, "CloseWindow")
                        }
                    } else {
                        ProgressDialogHelper.dismissProgress()
                        dto?.let {
                            Log.d(TAG, "it.errorCode : ${it.errorCode}")
                            if (it.errorCode == "1013") { // 연결된 SNS계정이 없음.
                                // Holds the selected tab position, not an AppConfig member code.
                                // Position 1 is the dealer tab according to updateTabState.
                                val memberGbn = binding?.tabLayoutLoginMemberFragment?.selectedTabPosition

                                if (memberGbn.toString() == "1") {
                                    val btnNm =
                                        requireContext().getString(StringRes.label_confirm)
                                    val confirmDialog =
                                        ConfirmDialog.buildOneButtonDialog(
                                            "연결된 SNS계정이 없어요. ",
                                            btnNm,
                                            "로그인 후 설정에서 SNS계정 연결 후 사용해보세요."
                                        )
                                    confirmDialog.setOkCallback(DismissDialogAction(confirmDialog))
                                    confirmDialog.show(
                                        childFragmentManager,
                                        ConfirmDialog::class.java.simpleName
                                    )
                                } else {
                                    // On any tab other than 1, the error is handed back to the
                                    // caller, which can start SNS joining. memberGbnCode carries
                                    // the tab position as text, for example "0" for the user tab,
                                    // or "null" with no binding. A refresh token is included only
                                    // for Google.
                                    val inn = Bundle().apply {
                                        putString("errorCode", dto.errorCode)
                                        putString("snsGbnCode", snsGbnCode1)
                                        putString("snsLoginToken", snsToken1)
                                        if (snsGbnCode1 == AppConfig.sGoogle) putString(
                                            "refreshToken",
                                            snsToken2
                                        )
                                        putString("memberGbnCode", memberGbn.toString())
                                        putSerializable("loginType", loginType)
                                    }
                                    val intent = Intent().apply { putExtras(inn) }
                                    requireActivity().setResult(Activity.RESULT_OK, intent)
                                    requireActivity().finish()
                                }
                            } else if (it.errorCode == "1015") { // 추가 인증이 필요 함
                                // Keeps the SNS values so that the member-auth page's return can
                                // call registerDevice with them.
                                snsId = snsToken1
                                snsGbnCode = snsGbnCode1
                                createOpenMemberAuth(AppConfig.sMydataMemberAuth)
                            } else {
                                // Any other failure shows the server's error message. If dto is
                                // null, nothing is shown.
                                CommonUtils2.showMessageDialog(
                                    it.errorMsg,
                                    requireContext().getString(StringRes.app_name),
                                    requireActivity(),
                                    "확인"
                                )
                            }
                        }
                    }
                }, { e ->
                    Log.d(TAG, "it.message : ${e.message}")
                    // Network or stream errors dismiss the progress dialog and show the generic
                    // connection error.
                    ProgressDialogHelper.dismissProgress()
                    CommonUtils2.showMessageDialog(
                        requireContext().getString(StringRes.conn_error),
                        requireContext().getString(StringRes.app_name),
                        requireActivity(),
                        "확인"
                    )

                }
            ).addTo(disposables)
        }
    }

    /**
     * Returns provider tokens to the caller without signing in on the server. Only Apple adds
     * snsLoginAuthToken from curSnsAuthorizationCode, and only Google adds it from snsToken2.
     */
    fun finishSnsLogin(snsGbnCode1: String, snsToken1: String, snsToken2: String = "") {
        val inn = Bundle().apply {
            putString("snsLoginToken", snsToken1)
            putString("snsGbnCode", snsGbnCode1)
            if (snsGbnCode1 == AppConfig.sApple) putString("snsLoginAuthToken", curSnsAuthorizationCode)
            if (snsGbnCode1 == AppConfig.sGoogle) putString("snsLoginAuthToken", snsToken2)
            putSerializable("loginType", loginType)
        }
        val intent = Intent().apply { putExtras(inn) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Returns RESULT_OK with loginResult set to the join marker string and the original loginType.
     */
    private fun resultMemberJoin() {
        val inn = Bundle().apply {
            putString("loginResult", "회원가입")
            putSerializable("loginType", loginType)
        }
        val intent = Intent().apply { putExtras(inn) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Returns RESULT_OK with loginGbn and forceUrl both empty. It is reached when a forced page
     * led back to the main page path.
     */
    private fun finishWithEmptyLogin() {
        val inn = Bundle().apply {
            putString("loginGbn", "")
            putString("forceUrl", "")
            putSerializable("loginType", loginType)
        }
        val intent = Intent().apply { putExtras(inn) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Reports a finished login with no forced page and passes the caller's targetUrl back
     * unchanged, or null when none was given.
     */
    private fun finishWithLoginResult() {
        val inn = Bundle().apply {
            putString("loginGbn", "login")
            putString("forceUrl", "")
            putString("targetUrl", fragmentArgs?.getString("targetUrl"))
            putSerializable("loginType", loginType)
        }
        val intent = Intent().apply { putExtras(inn) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun goHome() {
        val inn = Bundle().apply {
            // The caller receives "GO_HOME" under TYPE as a Serializable String, with no
            // loginType.
            putSerializable("TYPE", "GO_HOME")
        }
        val intent = Intent().apply { putExtras(inn) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Asks the server whether a page must be shown after login. With errorCode "0", a non-empty
     * returnUrl and actionYn "Y", the page opens through openWebPage. Its return goes to the
     * requestCodeForceUrl branch, which can call checkUrls again. Otherwise the login result with
     * the stored forceUrl goes to the caller.
     */
    private fun checkUrls() {
        loginDisposable = RetrofitProvider.getRetrofitClient(
            AppConfig.gBaseDomain, requireContext()
        )
            .create(RxApiService::class.java)
            .getCheckUrls(ParamBuilder.getCheckUrlsParam(requireContext()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.errorCode == "0") {
                        ProgressDialogHelper.dismissProgress()
                        Log.d(TAG, "result : $result")
                        val returnUrl = result.mapData.get("returnUrl").asString
                        val actionYn = result.mapData.get("actionYn").asString
                        Log.d(TAG, " returnUrl : $returnUrl")
                        Log.d(TAG, " actionYn  : $actionYn")
                        if (returnUrl != "" && actionYn == "Y") {
                            openWebPage(returnUrl!!, "N")
                        } else {
                            val inn = Bundle().apply {
                                putString("loginGbn", "login")
                                putString(
                                    "forceUrl",
                                    fragmentArgs?.getString("forceUrl")
                                    )
                                putSerializable("loginType", loginType)
                            }
                            val intent = Intent().apply { putExtras(inn) }
                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            requireActivity().finish()
                        }
                    } else {
                        ProgressDialogHelper.dismissProgress()
                        CommonUtils2.showMessageDialog(
                            result.errorMsg,
                            requireContext().getString(StringRes.app_name),
                            requireActivity(),
                            "확인"
                        )
                    }
                },
                { e ->
                    ProgressDialogHelper.dismissProgress()
                    CommonUtils2.showMessageDialog(
                        requireContext().getString(StringRes.conn_error),
                        requireContext().getString(StringRes.app_name),
                        requireActivity(),
                        "확인"
                    )
                    Log.d(TAG, e.message.toString())
                }
            )
    }

    /**
     * Always prefixes gBaseDomain, unlike openUrl. Because it is launched from the fragment
     * itself, the result comes to this fragment's onActivityResult under requestCodeForceUrl.
     */
    private fun openWebPage(curTarget: String, curBackUseYn: String) {
        val params = Bundle().apply {
            putString("targetUrl", AppConfig.gBaseDomain + curTarget)
            putString("menuTitle", "회원정보확인")
            putString("backUseYn", curBackUseYn)
        }
        val intent = Intent(requireContext(), WebCommon::class.java)
        intent.putExtras(params)
        startActivityForResult(intent, requestCodeForceUrl)
    }

    /**
     * Opens LoginFirstMember with FLAG_ACTIVITY_CLEAR_TOP. It is chosen from onAuthResult when
     * isDealerLogin finds no stored account for the selected tab. Its result is handled by the
     * requestCodeLogin branch.
     */
    private fun openSimpleLogin() {
        val inn = Bundle()
        inn.apply { putSerializable("loginType", loginType) }
        val intent = Intent(requireContext(), LoginFirstMember::class.java)
        intent.putExtras(inn)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, requestCodeLogin)
    }

    /**
     * Opens the pattern screen with the current auto-login choice, which is also saved in the
     * session. The caller's memberGbnCode and resultGbn are forwarded so the pattern screen can
     * finish the login the same way.
     */
    private fun openPatternLogin() {
        //자동로그인 여부를 selected 값에 따라 서 결정
        val isAutoLoginSelected = binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true
        session.autoLoginButtonYn = binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true
        val inn = Bundle()
        inn.apply {
            putString("menutitle", "패턴로그인")
            putBoolean("isAutoLoginSelected", isAutoLoginSelected)
            putString("memberGbnCode", fragmentArgs?.getString("memberGbnCode"))
            putString("resultGbn", fragmentArgs?.getString("resultGbn"))
            putSerializable("loginType", loginType)
        }
        val intent = Intent(requireContext(), LoginPattern::class.java)
        intent.putExtras(inn)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, requestCodeLogin)
    }

    /**
     * Shows the PIN bottom sheet inside this fragment and receives its result through the fragment
     * result API under "login_pin_request_key". The listener is registered before the sheet is
     * shown. It is bound to viewLifecycleOwner, so it goes away with the view, and a second call
     * replaces the listener for the same key.
     */
    private fun openPinLogin() {
        // 자동로그인 여부를 selected 값에 따라 결정
        val isAutoLoginSelected = binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true
        session.autoLoginButtonYn = binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true

        val bundle = Bundle().apply {
            putString("menutitle", "핀로그인")
            putBoolean("isAutoLoginSelected", isAutoLoginSelected)
            putString("memberGbnCode", fragmentArgs?.getString("memberGbnCode"))
            putString("resultGbn", fragmentArgs?.getString("resultGbn"))
            putSerializable("loginType", loginType)
            putSerializable("login_request_pin_type", LoginMode.LOGIN)
            putString("pin_bottom_sheet_result_key", "login_pin_request_key")
        }

        childFragmentManager.setFragmentResultListener("login_pin_request_key", viewLifecycleOwner) { requestKey, resultBundle ->
            LogUtils.d(TAG,"requestKey $requestKey resultBundle $resultBundle")
            // Any result under the key is treated as success by handlePinResult. No status field
            // is checked here.
            when (requestKey) {
                "login_pin_request_key" -> handlePinResult(resultBundle)
                else -> Unit
            }
        }

        LoginPinBottomSheetFragment().apply {
            arguments = bundle
        }.show(childFragmentManager, "")
    }

    /**
     * Opens the simple-login setup popup with no extras. When it closes, the requestCodePopup
     * branch runs checkUrls.
     */
    private fun openPopupSimpleLogin() {
        val inn = Bundle()
        val intent = Intent(requireContext(), PopupSimpleLogin::class.java)
        intent.putExtras(inn)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, requestCodePopup)
    }

    /**
     * Selects the tab saved in session.lastLoginTabIndex. getTabAt returns null for an index out
     * of range, and then no tab changes. updateTabState runs either way. When select() changes the
     * tab, the listener from setupTabListener calls updateTabState too, so it runs twice with the
     * same outcome.
     */
    private fun restoreLastLoginTab() {
        try {
            val index = session.lastLoginTabIndex
            val selectedTabPosition = binding?.tabLayoutLoginMemberFragment?.getTabAt(index)
            selectedTabPosition?.select()
            updateTabState()
        } catch (e: NullPointerException) {
            Log.e(TAG,"NullPointerException:${e.message}")
        } catch (e: IllegalStateException) {
            Log.e(TAG,"NullPointerException:${e.message}")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG,"IllegalArgumentException:${e.message}")
        } catch (e: Exception) {
            Log.e(TAG,"Exception:${e.message}")
        }
    }

    private fun setupTabListener() {
        // Only a selection change matters. Reselecting the current tab leaves the fields as they
        // are.
        binding?.tabLayoutLoginMemberFragment?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabState()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Saves the tab index and resets the form for that member type. Any position other than 0
     * counts as dealer, including a null position or -1 when no tab is selected. Both branches
     * clear the ID and then put back a saved ID when the stored account has isSaveId.
     */
    private fun updateTabState() {
        val selectedTabId = binding?.tabLayoutLoginMemberFragment?.selectedTabPosition
        if (selectedTabId != null) {
            session.lastLoginTabIndex = selectedTabId
        }
        if (selectedTabId != 0) {
            //취급점회원
            fragmentArgs?.putString("memberGbnCode", AppConfig.sMemberGbnDealer)
            // Dealer tab turns auto-login on by setting the checkbox directly. This skips
            // setAutoLoginChecked, so save-ID is not forced on here.
            binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = true
            binding?.editTextLoginMemberFragmentLoginID?.setText("")
            val dealer = session.dealer
            if (dealer != null && dealer.isSaveId) {
                binding?.editTextLoginMemberFragmentLoginID?.setText(dealer.loginId)
                setSaveIdChecked(true)
            }
        } else {
            //일반회원
            binding?.linearLayoutLoginMemberFragmentUser?.background =
                ColorDrawable(ContextCompat.getColor(requireContext(), ColorRes.gray_background))
            binding?.loginSnsArea?.visibility = View.VISIBLE
            fragmentArgs?.putString("memberGbnCode", AppConfig.sMemberGbnUser)
            binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = false
            binding?.editTextLoginMemberFragmentLoginID?.setText("")
            val user = session.user
            // A saved user ID that contains the member number is not shown in the field.
            if (user != null && user.isSaveId && !user.loginId.contains(user.memberNo)) {
                binding?.editTextLoginMemberFragmentLoginID?.setText(user.loginId)
                setSaveIdChecked(true)
            }
        }
    }

    private fun isSaveIdChecked(): Boolean {
        Log.d(TAG,"get isSaveIdSelected :${binding?.checkboxLoginMemberFragmentSaveID?.isChecked}")
        return binding?.checkboxLoginMemberFragmentSaveID?.isChecked == true
    }

    private fun isAutoLoginChecked(): Boolean {
        return binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true
    }

    /**
     * Returns whether a stored account exists for the selected tab: session.user on tab 0,
     * session.dealer on any other tab. onAuthResult uses it to open PIN or pattern directly rather
     * than LoginFirstMember.
     */
    private fun isDealerLogin(): Boolean {
        val loginSelectTab = binding?.tabLayoutLoginMemberFragment
        return if (loginSelectTab?.selectedTabPosition == 0) {
            session.user != null
        } else {
            session.dealer != null
        }
    }

    /**
     * The click has already toggled the box. Applying its new state again carries a save-ID
     * uncheck over to auto-login.
     */
    private fun onSaveIdClicked() {
        setSaveIdChecked(binding?.checkboxLoginMemberFragmentSaveID?.isChecked == true)
    }

    /**
     * Turning save-ID off also turns auto-login off. The two setters call each other only in the
     * "on" direction for auto-login and the "off" direction for save-ID, so the recursion stops
     * after one step. For example, setSaveIdChecked(false) calls setAutoLoginChecked(false), which
     * calls nothing further.
     */
    private fun setSaveIdChecked(saveIdSelected: Boolean) {
        Log.d(TAG,"set isSaveIdSelected :$saveIdSelected")
        if (!saveIdSelected) {
            setAutoLoginChecked(saveIdSelected)
        }
        Log.d(TAG,"isAutoLoginSelected :${isAutoLoginChecked()}")
        binding?.checkboxLoginMemberFragmentSaveID?.isChecked = saveIdSelected
    }

    /**
     * Turning auto-login on also turns save-ID on, because auto-login needs a saved ID.
     */
    private fun setAutoLoginChecked(autoLoginSelected: Boolean) {
        if (autoLoginSelected) {
            setSaveIdChecked(autoLoginSelected)
        }
        binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = autoLoginSelected
    }

    private fun setAutoLogin() {
        setAutoLoginChecked(binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true)
    }

    /**
     * Passes the PIN sheet's forceUrl, which may be null, and the loginType to the host, then
     * finishes it.
     */
    private fun handlePinResult(resultBundle: Bundle) {
        val forceUrl = resultBundle.getString("forceUrl")
        val returnData = Bundle().apply {
            putString("forceUrl", forceUrl)
            putSerializable("loginType", loginType)
        }
        val intent = Intent().apply { putExtras(returnData) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * The parameter is the kind string and hides the loginType property. Whichever view the dialog
     * reports, the dialog closes and doAppValidate runs with that kind. Only the auto-login and
     * next items change the checkbox first.
     */
    private fun showLoginTypeDialog(loginType: String) {
        val bottomSheetDialog = AutoLoginDialog(requireContext())
        bottomSheetDialog.setOnItemClickListener { view ->
            bottomSheetDialog.dismiss()
            when (view.id) {
                ViewIds.textView_auto_login -> {
                    binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = true
                    // setAutoLogin then also turns save-ID on, because the box is now checked.
                    setAutoLogin()
                }
                ViewIds.textView_next_btn -> {
                    binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = false
                }
            }
            doAppValidate.execute(loginType)
        }
        val window: Window? = bottomSheetDialog.window
        window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.round_corner2))
        bottomSheetDialog.show()
    }

    /**
     * Asks whether to register for extra authentication. The handler receives the login ID and
     * runs on the main looper.
     */
    private fun showYesNoAuthDialog(loginId: String) {
        CommonUtils2.showYesNoDialog(
            requireContext().getString(StringRes.auth_check),
            "CarApp",
            requireActivity(),
            "등록",
            "취소",
            OpenMemberAuthHandler(this, loginId, Looper.getMainLooper())
        )
    }

    /**
     * Runs the JaltaTix check again on lifecycleScope. On success, snsLogin retries with the saved
     * code and token and no second token. Failure is only logged.
     */
    private fun startJaltaTix() {
        JaltaTixChecker(requireContext()).processJaltaTix(
            lifecycleScope,
            object : JaltaTixChecker.JaltaTixCallback {
                override fun success() {
                    snsLogin(snsGbnCode, snsId)
                }

                override fun failure(exception: Throwable) {
                    Log.e(TAG, exception.stackTraceToString())
                }
            }
        )
    }

    /**
     * Signs in with the ID and the keypad cipher text. The progress dialog is dismissed before any
     * branch runs. After success, a simple-login setup popup may be offered before the follow-up
     * page check.
     */
    private fun loginWithId(loginId: String, memberGbnCode: String) {
        ProgressDialogHelper.showProgress(requireActivity())
        // Takes a copy of cipherTextBuf at call time, so keypad changes during the request do not
        // affect it.
        val cipherText = cipherTextBuf
        val keepLogin = isSaveIdChecked() || isAutoLoginChecked()

        val autoLogin = isAutoLoginChecked()
        session.autoLoginButtonYn = isAutoLoginChecked()

        Log.d(TAG,"login auth.isInitialized : ${this::auth.isInitialized}")
        auth.login(loginId, cipherText, memberGbnCode, keepLogin, autoLogin)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (isSuccess, dto) ->
                    ProgressDialogHelper.dismissProgress()
                    if (isSuccess) {
                        // lastLoginType "ID" is what onViewCreated later checks to decide between
                        // auto-opening PIN or pattern and the toast text.
                        session.userID = loginId
                        session.lastLoginType = "ID"
                        // On a first login by a member whose memberGbnCode2 is not sMemberGbn1,
                        // the popup appears whenever neither a PIN nor a pattern is set. No
                        // waiting period applies here.
                        if (session.firstLoginYN == "Y" && session.memberGbnCode2 != AppConfig.sMemberGbn1) {
                            if (CommonUtils2.getNullCheck(session.loginPassPin) == "" && CommonUtils2.getNullCheck(
                                    session.loginPassPattern
                                ) == ""
                            ) {
                                openPopupSimpleLogin()
                            } else {
                                if (fragmentArgs?.getString("resultGbn") == "withoutForceUrlCheck") {
                                    session.forceloginYN = "Y"
                                    finishWithLoginResult()
                                } else {
                                    session.forceloginYN = "N"
                                    checkUrls()
                                }
                            }
                        } else {
                            // Counts whole days since simpleLoginLaterDate using integer division.
                            // For example, 8.5 days in milliseconds gives 8, and 7.9 days gives 7.
                            // The popup needs more than 7 days, no PIN or pattern, and session
                            // autoLogin "N".
                            val days =
                                (Calendar.getInstance().timeInMillis - session.simpleLoginLaterDate) / 1000 / 86400
                            Log.d(TAG,"autoLogin :${session.autoLogin}")
                            Log.d(TAG,"days :${days}")

                            if (CommonUtils2.getNullCheck(session.loginPassPin) == "" && CommonUtils2.getNullCheck(
                                    session.loginPassPattern
                                ) == ""
                                && session.autoLogin == "N" && days > 7
                            ) {
                                openPopupSimpleLogin()
                            } else if (fragmentArgs?.getString("resultGbn") == "withoutForceUrlCheck") {
                                session.forceloginYN = "Y"
                                finishWithLoginResult()
                            } else {
                                session.forceloginYN = "N"
                                checkUrls()
                            }
                        }
                    } else if (!isSuccess && dto != null && dto.mapData.get("forceUrlYn").asString == "Y") {
                        val curTarget = dto.mapData.get("forceUrl").asString
                        if (curTarget != "") {
                            // Before a forced page opens, the ID field, keypad data, cipher text
                            // and session loginID are cleared, so the user has to enter
                            // credentials again afterwards.
                            binding?.editTextLoginMemberFragmentLoginID?.text?.clear()
                            transKeyShown = false
                            transKeyCtrl?.clearAllData()
                            cipherTextBuf = ""
                            session.loginID = ""
                            openUrl(curTarget!!, "CloseWindow")
                        }
                    } else if (!isSuccess && dto?.errorCode == "1015") {
                        // Error 1015 shows the auth dialog 200 ms later on the main thread, after
                        // the progress dialog has been dismissed.
                        Handler(Looper.getMainLooper()).postDelayed({
                            showYesNoAuthDialog(loginId)
                        }, 200)
                    } else {
                        // Other failures show the server message. A null dto shows nothing.
                        dto?.let {
                            CommonUtils2.showMessageDialog(
                                it.errorMsg,
                                requireContext().getString(StringRes.app_name),
                                requireActivity(),
                                "확인"
                            )
                        }
                    }
                },
                { e ->
                    ProgressDialogHelper.dismissProgress()
                    CommonUtils2.showMessageDialog(
                        requireContext().getString(StringRes.conn_error),
                        requireContext().getString(StringRes.app_name),
                        requireActivity(),
                        "확인"
                    )
                }
            ).addTo(disposables)
    }

    /**
     * Registers this device for the login ID using the CI from member authentication and the saved
     * SNS values. Success only shows the regi_phone message and keeps the screen open.
     */
    private fun registerDevice(loginId: String, ci: String, snsToken: String, snsCode: String) {
        loginDisposable = RetrofitProvider.getRetrofitClient(
            AppConfig.gBaseDomain, requireContext()
        )
            .create(RxApiService::class.java)
            .setDeviceRegist(ParamBuilder.setDeviceRegist(requireContext(), loginId, ci, snsToken, snsCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.errorCode == "0") {
                        Log.d(TAG, "result : $result")
                        CommonUtils2.showMessageDialog(
                            requireContext().getString(StringRes.regi_phone),
                            requireContext().getString(StringRes.app_name),
                            requireActivity(),
                            "확인"
                        )
                    } else {
                        CommonUtils2.showMessageDialog(
                            result.errorMsg,
                            requireContext().getString(StringRes.app_name),
                            requireActivity(),
                            "확인"
                        )
                    }
                },
                { e ->
                    CommonUtils2.showMessageDialog(
                        requireContext().getString(StringRes.conn_error),
                        requireContext().getString(StringRes.app_name),
                        requireActivity(),
                        "확인"
                    )
                    Log.d(TAG, "ERROR :${e.message}")
                }
            )
    }

    /**
     * Logs out on the server. Only on success are AppConfig.setLogout called and the host finished
     * with RESULT_OK. The ID field and keypad reset below run in both cases, filling the field
     * with session.saveLoginID when one is stored.
     */
    private fun setLogout() {
        safeExecute {
            auth.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (isSuccess, dto) ->
                        Log.d(TAG, "setLogout result : $dto")
                        if (isSuccess) {
                            AppConfig.setLogout(requireActivity())
                            requireActivity().setResult(Activity.RESULT_OK)
                            requireActivity().finish()
                        }
                        if (session.saveLoginID == "") {
                            binding?.editTextLoginMemberFragmentLoginID?.setText("")
                        } else {
                            binding?.editTextLoginMemberFragmentLoginID?.setText(session.saveLoginID)
                            binding?.checkboxLoginMemberFragmentSaveID?.isChecked = true
                        }
                        transKeyShown = false
                        transKeyCtrl?.ClearAllData()
                        cipherTextBuf = ""
                    },
                    { e ->
                        CommonUtils2.showMessageDialog(
                            requireContext().getString(StringRes.conn_error),
                            requireContext().getString(StringRes.app_name),
                            requireActivity(),
                            "확인"
                        )
                        Log.d(TAG, e.message.toString())
                    }
                ).addTo(disposables)
        }
    }

    /**
     * Finds the three password views inside the password container and tags them 0 for
     * touchListener. It then builds and initialises the secure keypad with those views. Any
     * exception while doing so is logged, which leaves transKeyCtrl null or uninitialised.
     */
    private fun bindViews(view: View) {
        passwordEditText = view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
            ?.findViewById<EditText>(ViewIds.editText)?.apply {
                setOnClickListener(focusClickListener)
                setOnTouchListener(touchListener)
                tag = 0
            }
        keyScrollView = view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
            ?.findViewById<ViewGroup>(ViewIds.keyscroll)?.apply {
                setOnClickListener(focusClickListener)
                tag = 0
            }
        keyLayout = view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
            ?.findViewById<ViewGroup>(ViewIds.keylayout)?.apply {
                setOnTouchListener(touchListener)
                tag = 0
            }
        try {
            transKeyCtrl = TransKeyCtrl(requireActivity()).apply {
                setReArrangeKeapad(true)
            }
            val context = requireActivity().applicationContext
            // The keypad setup intent is built from fixed arguments, including the "비밀번호" title
            // and hint strings shown to the user.
            val intent = TransKeyIntents.createIntent(
                context,
                5,
                4,
                "비밀번호",
                "비밀번호를 입력해주세요",
                20,
                "",
                0,
                "",
                0,
                50,
                false
            )
            // Each view is cast with as. A missing view or a view of another type throws here, and
            // that exception is caught by one of the handlers below.
            transKeyCtrl?.init(
                /*인텐트*/ intent,
                /*위치*/ view.findViewById<View>(ViewIds.keypadContainer) as FrameLayout,
                /*에디트뷰*/ view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
                    ?.findViewById<View>(ViewIds.editText) as EditText,
                /*키패드 스크롤뷰*/ view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
                    ?.findViewById<View>(ViewIds.keyscroll) as HorizontalScrollView,
                /*키패드*/ view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
                    ?.findViewById<View>(ViewIds.keylayout) as LinearLayout,
                /*백스페이스 버튼*/ view.findViewById<View>(ViewIds.linearLayout_LoginMemberFragment_Password)
                    ?.findViewById<View>(ViewIds.clearall) as ImageButton,
                /*풍선도움말*/ view.findViewById<View>(ViewIds.keypadBallon) as RelativeLayout,
                null
            )
            transKeyCtrl?.setTransKeyListener(object : c_2 {
                // A null intent or a data length of 0 leaves cipherTextBuf unchanged. Otherwise
                // the encrypted text under mTK_cipherData replaces it.
                override fun done(data: Intent?) {
                    transKeyShown = false
                    data ?: return
                    val length: Int = data.getIntExtra("mTK_dataLength", 0)
                    if (length == 0) return
                    cipherTextBuf = data.getStringExtra("mTK_cipherData").toString()
                }

                // Cancelling clears the keypad's own data, while cipherTextBuf keeps any value
                // from an earlier done.
                override fun cancel(data: Intent?) {
                    transKeyShown = false
                    transKeyCtrl?.ClearAllData()
                }
            })
        } catch (e: InstantiationException) {
            Log.e(TAG, "TransKeyCtrl instantiation error: ${e.message}")
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "TransKeyCtrl illegal access error: ${e.message}")
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "TransKeyCtrl method not found error: ${e.message}")
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "TransKeyCtrl invocation target error: ${e.message}")
        } catch (e: SecurityException) {
            Log.e(TAG, "TransKeyCtrl security error: ${e.message}")
        } catch (e: NullPointerException) {
            Log.e(TAG, "TransKeyCtrl null reference error: ${e.message}")
        } catch (e: Exception) {
            Log.e(TAG, "TransKeyCtrl unexpected error: ${e.message}")
        }
    }

    /**
     * Hides the system keyboard, stops the ID field from holding focus, and scrolls svLogin up by
     * the container height minus the keypad container height. For example, 1200 minus 500 scrolls
     * by 700, and a zero or negative difference does not scroll. The password field is focused and
     * the keypad shown 100 ms later on the main thread.
     */
    private fun showTransKeyPad() {
        CommonUtils2.HideKeyboardInput(binding?.editTextLoginMemberFragmentLoginID, requireActivity())
        binding?.editTextLoginMemberFragmentLoginID?.isFocusable = false

        val llHeight = binding?.llContainter?.measuredHeight ?: 0
        val keypadContainerHeight = binding?.keypadContainer?.measuredHeight ?: 0
        val moveUpHeight = llHeight - keypadContainerHeight

        if (moveUpHeight > 0) {
            binding?.svLogin?.scrollBy(0, moveUpHeight)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            focusPasswordField()
        }, 100)
    }

    private fun focusPasswordField() {
        passwordEditText?.requestFocus()
        transKeyCtrl?.showKeypad(5)
    }

    /**
     * Clicks the button for the provider in the "snsGbnCode" argument, going through whichever
     * listener onViewCreated attached to it. Unknown or missing codes do nothing.
     */
    private fun autoClickSnsButton() {
        when (fragmentArgs?.getString("snsGbnCode")) {
            AppConfig.sNaver -> binding?.buttonLoginMemberFragmentNaver?.performClick()
            AppConfig.sKakao -> binding?.buttonLoginMemberFragmentKakao?.performClick()
            AppConfig.sFaceBook -> binding?.buttonLoginMemberFragmentFacebook?.performClick()
            AppConfig.sGoogle -> binding?.buttonLoginMemberFragmentGoogle?.performClick()
            AppConfig.sApple -> binding?.buttonLoginMemberFragmentApple?.performClick()
        }
    }

    /**
     * Lazily delegates to loginTypeLazy, so the arguments are read on first use.
     */
    private val loginType: Serializable? by loginTypeLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment has no arguments, which makes every fragmentArgs read return null
        // and every write do nothing.
        fragmentArgs = getArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LgLoginmemberfragment3Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding. Later callbacks then skip their view updates through the ?.
        // calls.
        binding = null
    }

    override fun onDestroy() {
        // Cancels pending login, SNS and logout requests. loginDisposable is disposed separately
        // because checkUrls and registerDevice do not join disposables.
        disposables.clear()
        loginDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Order matters here. Listeners and the keypad are set up first, and setupTabListener runs
     * before restoreLastLoginTab so that selecting the saved tab triggers updateTabState. The
     * memberGbnCode taken from the session is then overwritten by that tab's code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        Log.d(TAG,"intentData from:${fragmentArgs?.getString("from")}")
        Log.d(TAG,"intentData targetUrl:${fragmentArgs?.getString("targetUrl")}")
        Log.d(TAG,"intentData curRoomID:${fragmentArgs?.getString("curRoomID")}")
        Log.d(TAG,"intentData openNative:${fragmentArgs?.getString("openNative")}")

        binding?.editTextLoginMemberFragmentLoginID?.setOnTouchListener(onLoginIdTouchListener)

        callbackManager = CallbackManager.Factory.create()

        // 클릭 리스너 한번에 설정
        if (AppConfig.storeRelease) {
            // 개별 설정 - 각 버튼의 리스너를 설정, 리스너를 변경
            binding?.buttonLoginMemberFragmentLogin?.setOnClickListener(autoLoginClickListener)
            binding?.buttonSimpleLogin?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentNaver?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentKakao?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentGoogle?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentFacebook?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentApple?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentLoginPin?.setOnClickListener(autoLoginClickListener)
            binding?.buttonLoginMemberFragmentLoginPattern?.setOnClickListener(autoLoginClickListener)
        }else {
            // 개별 설정 - 각 버튼의 리스너를 설정
            binding?.buttonLoginMemberFragmentLogin?.setOnClickListener(clickListener)
            binding?.buttonSimpleLogin?.setOnClickListener(clickListener)
            binding?.buttonLoginMemberFragmentNaver?.setOnClickListener(clickListener)
            binding?.buttonLoginMemberFragmentKakao?.setOnClickListener(clickListener)
            binding?.buttonLoginMemberFragmentGoogle?.setOnClickListener(clickListener)
            binding?.buttonLoginMemberFragmentFacebook?.setOnClickListener(clickListener)
            binding?.buttonLoginMemberFragmentApple?.setOnClickListener(clickListener)
        }
        // Back and home use clickListener in every build.
        binding?.imageButtonBack?.setOnClickListener(clickListener)
        binding?.homeBtn?.setOnClickListener(clickListener)

        bindViews(view)

        setupTabListener()

        fragmentArgs?.putString("memberGbnCode", session.memberGbnCode)

        binding?.apply {
            buttonLoginMemberFragmentSaveID.setOnClickListener(clickListener)
            checkboxLoginMemberFragmentSaveID.setOnClickListener(clickListener) //ID저장
            buttonLoginMemberFragmentAutoLogin.setOnClickListener(clickListener)
            checkboxLoginMemberFragmentAutoLogin.setOnClickListener(clickListener) //자동로그인

            textViewLoginMemberFragmentFindID.setOnClickListener(clickListener)
            textViewLoginMemberFragmentFindPass.setOnClickListener(clickListener)
            textViewLoginMemberFragmentJoin.setOnClickListener(clickListener)
        }

        restoreLastLoginTab()

        // A direct SNS request clicks the matching provider button after 200 ms, and the Google
        // and Apple returns then use finishSnsLogin because menuTitle is "SNSLOGIN_DIRECT".
        if (fragmentArgs?.getString("menuTitle") == "SNSLOGIN_DIRECT") {
            Handler(Looper.getMainLooper()).postDelayed({
                autoClickSnsButton()
            },200)
        }

        Log.d(TAG,"targetUrl : ${fragmentArgs?.getString("targetUrl")}")
        Log.d(TAG,"lastLoginType : ${session.lastLoginType}")
        // Any targetUrl argument means a login-required page sent the user here. The toast drops
        // the join hint when the last login was by PIN or pattern.
        if (fragmentArgs?.getString("targetUrl") != null) {
            if (session.lastLoginType == "PIN" ||session.lastLoginType == "PATTERN") {
                Toast.makeText(
                    context,
                    "로그인이 필요한 서비스 입니다.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                Toast.makeText(
                    context,
                    "로그인이 필요한 서비스 입니다.\n아직 회원이 아니라면 회원가입을 해 주세요.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
        // Opens PIN or pattern login at once when a simple-login ID is stored without "S#" and the
        // last login used that method. Any other lastLoginType leaves the form showing.
        if (session.loginIdForSimpleLogin != null && !session.loginIdForSimpleLogin!!.contains("S#")) {
            if (session.lastLoginType == "PIN") {
                openPinLogin()
            } else if (session.lastLoginType == "PATTERN") {
                openPatternLogin()
            }
        }

        // Without an openNative argument, the user area gets the gray background and the SNS area
        // is made visible, as in the user tab.
        if (fragmentArgs?.getString("openNative").isNullOrEmpty()) {
            binding?.linearLayoutLoginMemberFragmentUser?.background =
                ColorDrawable(ContextCompat.getColor(requireContext(), ColorRes.gray_background))
            binding?.loginSnsArea?.visibility = View.VISIBLE
        }
        // SNS 회원일 때 - 간편로그인 비활성 처리
        val user = session.user
        // Hides the simple-login area when the stored user's login ID contains "S#".
        if ( user != null && user.loginId.contains("S#")) {
            binding?.simpleArea?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments. The caller has to set arguments itself for
         * fragmentArgs and loginType to hold values.
         */
        fun newInstance() = LoginMemberFragment2()
    }

    /**
     * Authenticates the app before a login. onPreExecute shows progress on the main thread.
     * doInBackground logs a click event and calls JaltaTix, returning "0000" or null on
     * JaltaTixException. onPostExecute hands the result to onAuthResult, which starts the chosen
     * login or shows the error.
     */
    inner class AppValidateTask : AsyncTask<String, Any?, Any?>() {
        /**
         * Set only when JaltaTix throws. onAuthResult reads it for the error message and code.
         */
        private var errorCause: JaltaTixException? = null
        /**
         * Written in the background step from the first parameter and read in onPostExecute to
         * pick the login.
         */
        var loginGbn: String = ""

        override fun doInBackground(vararg params: String): Any? {
            return authenticateInBackground(*params)
        }

        override fun onPostExecute(result: Any?) {
            onAuthResult(result as String?)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            ProgressDialogHelper.showProgress(requireActivity())
        }

        private fun authenticateInBackground(vararg params: String): String? {
            loginGbn = params[0]
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            val bundle = Bundle()
            bundle.putString("page_category", "로그인")
            // Gives the analytics event a button name. A kind not listed gets no button_name.
            when (loginGbn) {
                "naver" -> bundle.putString("button_name", "네이버")
                "kakao" -> bundle.putString("button_name", "카카오")
                "google" -> bundle.putString("button_name", "구글")
                "facebook" -> bundle.putString("button_name", "페이스북")
                "apple" -> bundle.putString("button_name", "애플")
                "pin" -> bundle.putString("button_name", "PIN")
                "pattern" -> bundle.putString("button_name", "패턴")
                "loginid" -> bundle.putString("button_name", "로그인")
            }
            firebaseAnalytics.logEvent("click", bundle)
            try {
                val ai = JaltaTix.getInstance(requireContext().applicationContext)
                // 새 도메인에 대한 JALTATIX TOKEN 적용
                val info = ai.authenticateApp(
                    getString(StringRes.jaltatix_new_domain),
                    30000,
                    JaltaTix.b_2.BOOT_STATE
                )
                // Store release builds keep the returned session ID and token for later requests,
                // while other builds store the fixed value "CarApp" in both.
                if (AppConfig.storeRelease) {
                    session.xasSession = info.sessionId
                    session.xasToken = info.token
                } else {
                    session.xasSession = "CarApp"
                    session.xasToken = "CarApp"
                }
            } catch (e: JaltaTixException) {
                Log.d(TAG, "Exception:${e.message}")
                errorCause = e
                val fa: FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                val param = bundleOf("app_iron_error_result" to e, "app_iron_error_message" to e.message)
                fa.logEvent("app_iron_error_v17", param)
                return null
            }
            return "0000"
        }

        private fun onAuthResult(authResultCode: String?) {
            try {
                ProgressDialogHelper.dismissProgress()
                doAppValidate.cancel(true) // 작업 취소
                // Both a null errorCause and the "0000" code are needed before any login starts.
                // PIN and pattern choose between the direct screen and LoginFirstMember through
                // isDealerLogin.
                if (errorCause == null && authResultCode == "0000") {
                    when (this.loginGbn) {
                        "naver" -> {
                            NaverLoginHelper.loginWithNaver(requireContext(), NaverLoginCallback(this@LoginMemberFragment2))
                        }
                        "kakao" -> {
                            KakaoLoginHelper.loginWithKakao(requireActivity(), KakaoLoginCallback(this@LoginMemberFragment2))
                        }
                        "google" -> {
                            GoogleLoginHelper.doLogin(requireActivity())
                        }
                        "apple" -> {
                        }
                        "pin" -> {
                            if (isDealerLogin()) {
                                openPinLogin()
                            } else {
                                openSimpleLogin()
                            }
                        }
                        "pattern" -> {
                            if (isDealerLogin()) {
                                openPatternLogin()
                            } else {
                                openSimpleLogin()
                            }
                        }
                        else -> {
                            loginWithId(binding?.editTextLoginMemberFragmentLoginID?.text.toString(), fragmentArgs?.getString("memberGbnCode").toString())
                        }
                    }
                } else {
                    // Builds the message from the JaltaTix error, for example "description
                    // [code:N]". It is shown only while the activity is not finishing, and its
                    // confirm button is handled by FragmentExitHandler.
                    val errorDescription = errorCause?.errorMessage
                    val errorCode = errorCause?.errorCode
                    val msg = "$errorDescription [code:${errorCode}]"
                    if (!requireActivity().isFinishing) {
                        val title = requireContext().getString(StringRes.app_name)
                        CommonUtils2.confrimMessageDialog(msg, title,
                            requireActivity(),"확인",
                            FragmentExitHandler(this@LoginMemberFragment2, Looper.getMainLooper())
                        )
                    }
                }
            } catch (e: NullPointerException) {
                Log.d(TAG, "NullPointerException:${e.message}")
            } catch (e: IllegalStateException) {
                Log.d(TAG, "IllegalStateException:${e.message}")
            }
        }
    }

}
