/*
 * Runs the member login screen: an ID field, a password typed only on a TransKey secure keypad
 * whose encrypted result is kept in cipherData, and links to find-ID, find-password and join web
 * pages. Clicks go to one of two handlers chosen by AppConfig.storeRelease; both check the inputs
 * and may first show an AutoLoginDialog, and the release handler runs a JaltaTixChecker before
 * calling requestLogin. requestLogin calls AuthRepository.login off the main thread and, on
 * success, opens the simple-login popup, finishes with a result, or first queries check URLs.
 * Failures lead to a forced web page, a device-registration dialog or an error message, and
 * registration returns through onActivityResult with an authCi. Rx subscriptions live in
 * disposables and disposable and are released in onDestroy.
 */
package app.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore

import app.auth3.AuthRepository
import app.dialog.AutoLoginDialog
import app.di.ProgressDialogHelper
import kr.co.calronex.cha.android.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.lang.reflect.InvocationTargetException
import java.util.Calendar

import javax.inject.Inject

import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.databinding.CoPopuploginBinding
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.popup.PopupSimpleLogin

import jaltatix.client.JaltaTixChecker

import com.quarira.transkey.ITransKeyActionListener
import com.quarira.transkey.TransKeyCtrl

@AndroidEntryPoint
class LoginMemberFirstFragment : BaseLoginFirstMemberFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every view access goes through the nullable
     * binding, so calls made after the view is gone do nothing.
     */
    private var _binding: CoPopuploginBinding? = null
    private val binding: CoPopuploginBinding? get() = _binding
    /**
     * Assigned in onViewCreated with a hard cast, so a host that is not an AppCompatActivity
     * throws there; used as the context for intents, dialogs and TransKeyCtrl.
     */
    private var parentActivity: AppCompatActivity? = null
    /**
     * Created in onViewCreated from the application context; read for login state and written
     * after a successful login.
     */
    private var prefs: SessionStore? = null

    // TransKey(보안키패드)
    private var transKeyCtrl: TransKeyCtrl? = null
    /**
     * Set true when a touch opens the keypad and false in the keypad's cancel and done callbacks
     * and after a forced-URL reset; on_BackPressed reads it to decide whether back closes the
     * keypad.
     */
    private var isTransKeyVisible = false
    /**
     * These three views are looked up in bindTransKeyViews and tagged 0, which is the value
     * onPasswordTouch needs before it opens the keypad.
     */
    private var passwordEditText: EditText? = null
    private var keyScrollContainer: ViewGroup? = null
    private var keyLayoutContainer: ViewGroup? = null
    /**
     * Encrypted keypad output written in the done callback; an empty value makes the login button
     * show the password prompt, it is sent to auth.login as pin4, and it is reset to empty when a
     * forced URL opens.
     */
    private var cipherData = ""

    // 보안 인증 리스너 엔트리
    private val transKeyTouchListener = View.OnTouchListener { v, event ->
        onPasswordTouch(v,event)
    }

    /**
     * Chosen over debugClickListener when AppConfig.storeRelease is true; the difference is that
     * its login path runs runJaltaTixCheck first.
     */
    private val releaseClickListener = View.OnClickListener { v ->
        onReleaseClick(v)
    }

    /**
     * Injected by Hilt; requestLogin checks isInitialized before using it and only hides the
     * progress dialog when it is not set.
     */
    @Inject lateinit var auth: AuthRepository

    /**
     * Shadows Fragment.getArguments(); onCreate replaces it with the real arguments or an empty
     * Bundle, and it then carries memberGbnCode, forceUrl and resultGbn between handlers.
     */
    private var arguments: Bundle? = Bundle()
    /**
     * Request codes matched in onActivityResult; requestMemberJoin is also used by openUrl, and
     * requestAuthCi by createOpenMemberAuth.
     */
    private val requestWebMenu = 200
    private val requestPopupLogin = 300
    private val requestLoginResult = 400
    private val requestMemberJoin = 500
    private val requestAuthCi = 700

    private val debugClickListener = View.OnClickListener { v ->
        onLoginFragmentClick(v)
    }

    /**
     * Holds the login subscription from requestLogin; cleared in onDestroy so a late response does
     * not reach a destroyed fragment.
     */
    private val disposables = CompositeDisposable()

    fun createOpenMemberAuth(url: String) {
        val openUrl = if (!url.contains("http://") && !url.contains("https://")){
            AppConfig.gBaseDomain + url
        }  else {
            url
        }
            val bundle = Bundle()
            bundle.putString("targetUrl", openUrl)
            bundle.putString("menuTitle", "")
            bundle.putString("backUseYn", "")
            val intent = Intent(parentActivity, WebCommon::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, requestAuthCi)
    }

    // 로그인 후 확인할 URL 조회
    private var disposable: Disposable? = null
    /**
     * Holds the most recent subscription from either requestCheckUrls or registerDevice, since
     * both assign this one field; it is disposed in onDestroy.
     */
    private fun requestCheckUrls() {
        val baseUrl = AppConfig.gBaseDomain
        val retrofitClient = RetrofitProvider.getRetrofitClient(baseUrl, requireActivity())
        val retrofitApiService = retrofitClient.create(RxApiService::class.java)
        // Runs the request on the IO scheduler and delivers the result on the main thread, so the
        // dialog and activity calls in the callbacks run on the UI thread.
        disposable = retrofitApiService.getCheckUrls(ParamBuilder.getCheckUrlsParam(requireActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.errorCode == "0") {
                    ProgressDialogHelper.dismissProgress() //Progress Dialog Dismiss
                    // A non-empty returnUrl together with actionYn "Y" opens the member-info page;
                    // any other pair, such as returnUrl "/x" with actionYn "N", finishes the login
                    // activity with RESULT_OK.
                    val returnUrl = result.mapData["returnUrl"].asString
                    val actionYn = result.mapData["actionYn"].asString
                    if (returnUrl != "" && actionYn == "Y") {
                        openMemberInfoWeb(returnUrl, "N")
                    } else {
                        // 로그인 정상 처리
                        val bundle = Bundle()
                        bundle.putString("loginGbn", "login")
                        // Passes the caller's forceUrl back unchanged; it is null when the
                        // launching arguments had none.
                        bundle.putString("forceUrl", arguments?.getString("forceUrl"))
                        val intent =  Intent()
                        intent.putExtras(bundle);
                        // setResult must come before finish so the caller receives loginGbn and
                        // forceUrl.
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    }
                } else {
                    ProgressDialogHelper.dismissProgress()
                    // Any errorCode other than "0" shows the server's errorMsg and leaves the
                    // screen open.
                    CommonUtils2.showMessageDialog(
                        result.errorMsg,
                        requireActivity().getString(R.string.app_name), parentActivity, "확인")
                }
            }, { error ->
                ProgressDialogHelper.dismissProgress()
                // Network or parsing failures show the generic connection error instead of a
                // server message.
                CommonUtils2.showMessageDialog(
                    requireActivity().getString(R.string.conn_error),
                    requireActivity().getString(R.string.app_name), parentActivity, "확인")
                error.message
            })
    }

    // 로그인 정상 처리 후 URL 오픈
    private fun openMemberInfoWeb(sUrl : String, backUseYn : String) {
        // Unlike openUrl, the base domain is always prefixed here, so sUrl must be a relative
        // path.
        val bundle = Bundle()
        bundle.putString("targetUrl", AppConfig.gBaseDomain + sUrl)
        bundle.putString("menuTitle", "회원정보확인")
        bundle.putString("backUseYn", backUseYn)
        val intent = Intent(parentActivity, WebCommon::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestWebMenu)
    }

    // 간편로그인 팝업 실행
    private fun openPopupSimpleLogin() {
        // Opened after login when the simple-login offer applies; whatever result it returns,
        // onActivityResult then calls requestCheckUrls.
        val bundle = Bundle()
        val intent = Intent(parentActivity, PopupSimpleLogin::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, requestPopupLogin)
    }

    // 로그인 결과에 따라 finish 처리
    private fun finishWithLoginResult() {
        // Used when resultGbn is "withoutForceUrlCheck"; it skips requestCheckUrls and always
        // returns an empty forceUrl.
        val bundle = Bundle()
        bundle.putString("loginGbn", "login")
        bundle.putString("forceUrl", "")
        val intent =  Intent()
        intent.putExtras(bundle);
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    companion object {
        const val TAG = "LoginMemberFirstFragment"
        fun newInstance(): LoginMemberFirstFragment {
            return LoginMemberFirstFragment()
        }
    }
    /**
     * Used as the first argument to registerDevice when an authCi result arrives.
     */
    var savedId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getArguments() can be null, so an empty Bundle keeps the later putString and getString
        // calls working.
        arguments = getArguments() ?: Bundle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; Android attaches the returned root itself.
        _binding = CoPopuploginBinding.inflate(inflater, container, false)
            return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        // Clearing both holders before super stops Rx callbacks that would call requireActivity()
        // on a detached fragment.
        disposables.clear()
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before bindTransKeyViews, which builds TransKeyCtrl from parentActivity.
        parentActivity = activity as AppCompatActivity
        prefs = SessionStore(requireActivity().applicationContext)

        // ID 입력란 터치 처리
        binding?.editTextLoginMemberFragment2LoginID?.setOnTouchListener { v, event ->
            onLoginIdTouch(v,event)
        }
        // Tab index 0 selects the user member code and any other value the dealer code; that code
        // later picks the user or dealer find-ID and find-password URLs.
        if (prefs?.lastLoginTabIndex == 0) {
            arguments?.putString("memberGbnCode", AppConfig.sMemberGbnUser)
        } else {
            arguments?.putString("memberGbnCode", AppConfig.sMemberGbnDealer)
        }

        val listener = if(AppConfig.storeRelease) {releaseClickListener} else {debugClickListener}
        // All six views share one listener, and the handler tells them apart by view id.
        binding?.imageButtonLoginFragmentClose?.setOnClickListener(listener)
        binding?.checkboxLoginMemberFragmentAutoLogin?.setOnClickListener(listener)
        binding?.textViewLoginMemberFindID?.setOnClickListener(listener)
        binding?.textViewLoginMemberFindPass?.setOnClickListener(listener)
        binding?.textViewLoginMemberJoin?.setOnClickListener(listener)
        binding?.buttonLoginMemberFragment2Login?.setOnClickListener(listener)

        // keypad 뷰 바인딩
        bindTransKeyViews(view)
    }

    // TransKey를 통한 비밀번호 설정
    @SuppressLint("ClickableViewAccessibility")
    private fun bindTransKeyViews(rootView: View) {
        // The password editText, keyscroll and keylayout all sit inside this container, so each is
        // looked up relative to it.
        val passwordContainer = rootView.findViewById<View>(R.id.linearLayout_LoginMemberFragment_Password)
        passwordEditText = passwordContainer?.findViewById(R.id.editText)
        passwordEditText?.setOnTouchListener(transKeyTouchListener)
        // Tag 0 marks the view as a keypad opener; onPasswordTouch reads the tag as an Int.
        passwordEditText?.tag = 0

        keyScrollContainer = passwordContainer?.findViewById<ViewGroup>(R.id.keyscroll)
        keyScrollContainer?.setOnTouchListener(transKeyTouchListener)
        keyScrollContainer?.tag = 0

        keyLayoutContainer = passwordContainer?.findViewById<ViewGroup>(R.id.keylayout)
        keyLayoutContainer?.setOnTouchListener(transKeyTouchListener)
        keyLayoutContainer?.tag = 0

        // If any step of the setup throws, the exception is caught here and transKeyCtrl may stay
        // null or half set up; the ?. calls elsewhere then do nothing.
        try {
            transKeyCtrl = TransKeyCtrl(parentActivity)

            // 키패드 자판을 랜덤함을 설정
            transKeyCtrl?.setReArrangeKeapad(true)
            val secureContext = requireContext().applicationContext
            val intent = TransKeyIntents.createIntent(
                secureContext,
                5,4,"비밀번호",
                "비밀번호를 입력해주세요", 20,
                "", 0,
                "", 0,
                50,
                false)
            // Looks each view up again and hard-casts it, so the layout types must match these
            // classes or a ClassCastException is thrown and caught below.
            transKeyCtrl?.init(intent, rootView.findViewById<View>(R.id.keypadContainer) as FrameLayout,
                rootView.findViewById<View>(R.id.linearLayout_LoginMemberFragment_Password)?.findViewById<View>(R.id.editText) as EditText,
                rootView.findViewById<View>(R.id.linearLayout_LoginMemberFragment_Password)?.findViewById<View>(R.id.keyscroll) as HorizontalScrollView,
                rootView.findViewById<View>(R.id.linearLayout_LoginMemberFragment_Password)?.findViewById<View>(R.id.keylayout) as LinearLayout,
                rootView.findViewById<View>(R.id.linearLayout_LoginMemberFragment_Password)?.findViewById<View>(R.id.clearall) as ImageButton,
                rootView.findViewById<View>(R.id.keypadBallon) as RelativeLayout, null)

            transKeyCtrl?.setTransKeyListener(object : ITransKeyActionListener {
                // The keypad's own close button clears whatever was typed but leaves cipherData as
                // it was.
                override fun cancel(arg0: Intent?) {
                    // 키패드 내 닫기 버튼 클릭 시 처리
                    isTransKeyVisible = false
                    transKeyCtrl?.ClearAllData()
                }
                // A null intent or a length of 0 returns early and keeps the previous cipherData;
                // only input of length 1 or more replaces it.
                override fun done(data: Intent?) {
                    isTransKeyVisible = false
                    if (data == null) {
                        return
                    }

                    // 입력 데이터 길이가 0인 경우 예외 처리
                    if (data.getIntExtra("mTK_dataLength", 0) == 0) {
                        return
                    }

                    // 보안모듈에서 암호화된 키패드 보안 문자열
                    cipherData = data.getStringExtra("mTK_cipherData").toString()

                }
            })

        } catch (e: InstantiationException) {
        } catch (e: IllegalAccessException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: InvocationTargetException) {
        } catch (e: SecurityException) {
        } catch (e: NullPointerException) {
        } catch (e: Exception) {
        }
    }

    /**
     * Each returns false when the binding or checkbox is null.
     */
    private fun isAutoLoginChecked() = binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked == true
    private fun isSaveIdChecked() = binding?.checkboxLoginMemberFragmentSaveID?.isChecked == true

    // 트랜스 키 패드 실행
    @SuppressLint("ClickableViewAccessibility")
    private fun onPasswordTouch(v: View, event: MotionEvent): Boolean {
        // The tag falls back to 0 when it is not set; only ACTION_DOWN on one of the three
        // password views with tag 0 opens the keypad and consumes the touch, and every other event
        // returns false so normal handling continues.
        val viewId = v.id
        val clickFlag = v.tag as Int? ?: 0
        if (event.action == MotionEvent.ACTION_DOWN && (
            viewId == R.id.keylayout && clickFlag == 0 ||
            viewId == R.id.keyscroll && clickFlag == 0 ||
            viewId == R.id.editText && clickFlag == 0)){
            showTransKeyPad()
            isTransKeyVisible = true
            return true
        }
        return false
    }

    // ID 입력란 터치 시 보안키패드 종료
    private fun onLoginIdTouch(v: View?, event: MotionEvent): Boolean {
        // Closes the keypad and undoes the isFocusable = false set by showTransKeyPad; returning
        // false lets the ID field still take the touch and show the system keyboard.
        transKeyCtrl?.finishTransKey(true)
        binding?.editTextLoginMemberFragment2LoginID?.isFocusableInTouchMode = true
        return false
    }

    /**
     * Debug dispatcher; the when arms are tried in order and the first id match wins.
     */
    @SuppressLint("NonConstantResourceId")
    private fun onLoginFragmentClick(v: View) {
        when {
            // 닫기
            v.id == R.id.imageButton_LoginFragment_Close ->
                requireActivity().finish()

            // 아이디 찾기
            v.id == R.id.textView_LoginMember_FindID -> {
                // Any code other than the user code, including a missing one, uses the dealer
                // URLs.
                if (arguments?.getString("memberGbnCode") == AppConfig.sMemberGbnUser) {
                    openUrl(AppConfig.sUrlMemberFindId, "")
                } else {
                    openUrl(AppConfig.sUrlDealerFindId, "")
                }
            }
            // 비밀번호 찾기
            v.id == R.id.textView_LoginMember_FindPass -> {
                if (arguments?.getString("memberGbnCode") == AppConfig.sMemberGbnUser) {
                    openUrl(AppConfig.sUrlMemberFindPass, "")
                } else {
                    openUrl(AppConfig.sUrlDealerFindPass, "")
                }
            }
            // 회원가입
            v.id == R.id.textView_LoginMember_Join ->
                openUrlForResult(AppConfig.sUrlMemberJoin)
            // 로그인
            binding?.buttonLoginMemberFragment2Login != null &&
            v.id == binding?.buttonLoginMemberFragment2Login?.id -> {
                // Called before the ID and cipherData checks so the keypad is closed when
                // validation runs.
                transKeyCtrl?.done()
                val loginId = binding?.editTextLoginMemberFragment2LoginID?.text
                if (loginId.toString().isEmpty()) {
                    CommonUtils2.showMessageDialog(
                        "아이디를 입력하세요",
                        "아이디",
                        parentActivity,
                        "확인"
                    )
                } else if (cipherData.isEmpty()) {
                    CommonUtils2.showMessageDialog(
                        "비밀번호를 입력하세요",
                        "비밀번호",
                        parentActivity,
                        "확인"
                    )
                } else {
                    // With auto-login already checked it logs in at once; otherwise the dialog
                    // asks first and its handler then logs in.
                    if (isAutoLoginChecked()) {
                        val username = binding?.editTextLoginMemberFragment2LoginID?.text.toString()
                        val memberGbnCode = arguments?.getString("memberGbnCode").toString()
                        // memberGbnCode goes into requestLogin's second parameter, which
                        // auth.login receives third, after pin4.
                        requestLogin(username, memberGbnCode)
                    } else {
                        val dialog = AutoLoginDialog(parentActivity)
                        dialog.setOnItemClickListener { v ->
                            onAutoLoginDialogItem(dialog, v) }
                        dialog.window?.setBackgroundDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.round_corner
                            )
                        )

                        dialog.show()
                    }
                }
            }
        }
    }
    /**
     * Dismisses first; textView_auto_login also checks auto-login and syncs save-ID, while any
     * other item, textView_login included, logs in with the boxes as they are.
     */
    @SuppressLint("NonConstantResourceId")
    private fun onAutoLoginDialogItem(dialog: AutoLoginDialog, v: View?) {
        dialog.dismiss()
        when (v?.id) {
            R.id.textView_auto_login -> { binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = true; this.saveAutoLoginState()}
            R.id.textView_login -> {}
        }
        val username = binding?.editTextLoginMemberFragment2LoginID?.text.toString()
        val memberGbnCode = arguments?.getString("memberGbnCode").toString()
        requestLogin(username, memberGbnCode)
    }

    /**
     * Same dispatch as the debug handler, except that login goes through runJaltaTixCheck, and
     * when the dialog is shown the login waits for onReleaseDialogItem.
     */
    @SuppressLint("NonConstantResourceId")
    private fun onReleaseClick(v: View) {
        when {
            // 닫기
            v.id == R.id.imageButton_LoginFragment_Close -> requireActivity().finish()
            // 아이디 찾기
            v.id == R.id.textView_LoginMember_FindID -> {
                if (arguments?.getString("memberGbnCode") == AppConfig.sMemberGbnUser) {
                    openUrl(AppConfig.sUrlMemberFindId, "")
                } else {
                    openUrl(AppConfig.sUrlDealerFindId, "")
                }
            }
            // 비밀번호 찾기
            v.id == R.id.textView_LoginMember_FindPass -> {
                if (arguments?.getString("memberGbnCode") == AppConfig.sMemberGbnUser) {
                    openUrl(AppConfig.sUrlMemberFindPass, "")
                } else {
                    openUrl(AppConfig.sUrlDealerFindPass, "")
                }
            }
            // 회원가입
            v.id == R.id.textView_LoginMember_Join -> openUrlForResult(AppConfig.sUrlMemberJoin)
            // 로그인
            binding?.buttonLoginMemberFragment2Login != null &&
            v.id == binding?.buttonLoginMemberFragment2Login?.id -> {
                transKeyCtrl?.done()
                val loginId = binding?.editTextLoginMemberFragment2LoginID?.text
                when {
                    loginId.toString().isEmpty() ->
                        CommonUtils2.showMessageDialog("아이디를 입력하세요", "아이디", parentActivity, "확인")
                    // cipherData is never null, so this acts the same as isEmpty.
                    cipherData.isNullOrEmpty() ->
                        CommonUtils2.showMessageDialog("비밀번호를 입력하세요","비밀번호", parentActivity, "확인")
                    else -> {
                        if (isAutoLoginChecked()) {
                            runJaltaTixCheck()
                            // 자동 로그인 선택
                        } else {
                            //자동로그인 dialog
                            val dialog = AutoLoginDialog(parentActivity)
                            dialog.setOnItemClickListener { v -> onReleaseDialogItem(dialog, v) }
                            dialog.window?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.round_corner))
                            dialog.show()
                        }
                    }
                }
            }
        }
    }
    /**
     * Same as onAutoLoginDialogItem, but the login runs through runJaltaTixCheck.
     */
    @SuppressLint("NonConstantResourceId")
    private fun onReleaseDialogItem(dialog: AutoLoginDialog, v: View?) {
        dialog.dismiss()
        when (v?.id) {
            R.id.textView_auto_login -> { binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = true; this.saveAutoLoginState()}
            R.id.textView_login -> {}
        }
        runJaltaTixCheck()
    }

    /**
     * Copies the auto-login state into save-ID; checked gives save-ID checked, and unchecked also
     * clears auto-login through setSaveIdChecked.
     */
    private fun saveAutoLoginState() {
        val isChecked = isAutoLoginChecked()
        setSaveIdChecked(isChecked)
    }
    // 기기 등록
    private fun registerDevice(akiKey: String,
                               authCi:String, userRgdvNm:String,
                               rgdivCd:String) {
        // Reached from onActivityResult when identity verification returns an authCi; errorCode
        // "0" shows the registration-complete message and any other code shows errorMsg.
        val baseUrl = AppConfig.gBaseDomain
        val rxApiService = RetrofitProvider.getRetrofitClient(baseUrl, requireContext())
            .create(RxApiService::class.java)
        disposable =
            rxApiService.setDeviceRegist(ParamBuilder.setDeviceRegist(
                requireContext(), akiKey, authCi, userRgdvNm, rgdivCd))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    if (result.errorCode == "0") { //정상
                        CommonUtils2.showMessageDialog(requireContext().getString(R.string.regi_phone),
                            requireContext().getString(R.string.app_name), requireActivity(), "확인")
                    } else { // 에러
                        CommonUtils2.showMessageDialog(result.errorMsg,
                            requireContext().getString(R.string.app_name),
                            requireActivity(), "확인")
                    }
                },
                { error ->
                    CommonUtils2.showMessageDialog(requireContext().getString(R.string.conn_error),
                        requireContext().getString(R.string.app_name), requireActivity(), "확인")
                }
            )
    }
    /**
     * Returns false after closing a visible keypad, meaning the back press was used up, and true
     * when the caller should go on with normal back handling.
     */
    fun on_BackPressed() : Boolean {
        return if (isTransKeyVisible) {
            transKeyCtrl?.finishTransKey(true) // 보안키패드 종료
            false
        } else {
            true
        }
    }

    // 로그인 처리
    private fun requestLogin(id:String, password:String) {
        // The progress dialog shown here is dismissed in every path below, including the one where
        // auth is not injected.
        ProgressDialogHelper.showProgress(requireActivity()) //Progress Dialog Screen
        val pin4 = cipherData
        // Auto-login implies saving the ID: save-ID unchecked with auto-login checked still gives
        // shouldSaveId true.
        val shouldSaveId = isSaveIdChecked() || isAutoLoginChecked()
        val autoLogin = isAutoLoginChecked()
        // Stored before the request, so the preference reflects the checkbox even when the login
        // fails.
        prefs?.autoLoginButtonYn = isAutoLoginChecked()

        if (this::auth.isInitialized) {
            auth.login(id, pin4, password, shouldSaveId, autoLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    val success = result.first
                    val resultDto = result.second
                    ProgressDialogHelper.dismissProgress()
                    if (success) {
                        prefs?.userID = id
                        prefs?.lastLoginType = "ID"
                        // 최초 로그인 시 간편로그인 팝업
                        if (prefs?.firstLoginYN == "Y") {
                            if (prefs?.memberGbnCode2 != AppConfig.sMemberGbn1) {
                                openPopupSimpleLogin()
                                return@subscribe
                            }
                        }

                        // Left at 0 when prefs is null, which keeps the seven-day check below
                        // false.
                        val nowCal = Calendar.getInstance()
                        var diffDays: Long = 0
                        if (prefs != null) {
                            val loginDate = prefs!!.simpleLoginLaterDate
                            val nowDate = nowCal.timeInMillis
                            // Whole days by integer division: 691,200,000 ms gives 691,200 s and
                            // then 8 days, while 7 days and 23 hours gives 7.
                            diffDays =
                                (nowDate - loginDate) / 1000 / (24 * 3600) // millisecond 를 day 단위로 변환
                        }

                        // The popup opens only when no PIN and no pattern are stored, autoLogin is
                        // "N" and more than 7 days have passed; a null prefs makes the equals test
                        // false.
                        if (CommonUtils2.getNullCheck(prefs?.loginPassPin).isEmpty()) {
                            if (CommonUtils2.getNullCheck(
                                    prefs?.loginPassPattern
                                ).isEmpty()
                            ) {
                                if (prefs?.autoLogin.equals("N") && diffDays > 7
                                ) {
                                    openPopupSimpleLogin()
                                    return@subscribe
                                }
                            }
                        }

                        // With "withoutForceUrlCheck" it finishes at once; any other value runs
                        // requestCheckUrls first.
                        if (arguments?.getString("resultGbn") == "withoutForceUrlCheck") {
                            prefs?.forceloginYN = "Y"
                            finishWithLoginResult()
                        } else {
                            prefs?.forceloginYN = "N"
                            requestCheckUrls()
                        }
                    } else {
                        // Only a failure whose DTO has forceUrlYn "Y" takes this branch; an empty
                        // forceUrl then does nothing and shows no message.
                        if (resultDto != null && !success && resultDto.mapData["forceUrlYn"].asString == "Y")
                        {
                            val forceUrl = resultDto.mapData["forceUrl"].asString

                            if (forceUrl != "") {
                                // Clears the ID, keypad data, cipherData and stored loginID before
                                // the forced page opens.
                                binding?.editTextLoginMemberFragment2LoginID?.text?.clear() // 화면 초기화
                                isTransKeyVisible = false
                                transKeyCtrl?.clearAllData()
                                cipherData = ""
                                prefs?.loginID = ""
                                openUrl(forceUrl, "CloseWindow")
                            }
                        } else if (!success && resultDto?.errorCode == "1015") {
                            // 회원 등록 기기 불일치 처리
                            val handler = Handler()
                            handler.postDelayed({
                                showRegisterDialog(id)
                            }, 200)
                        } else { // error 처리
                            // With a null DTO no message is shown.
                            resultDto?.let {
                                CommonUtils2.showMessageDialog(it.errorMsg,
                                    requireContext().getString(R.string.app_name), requireActivity(), "확인")
                            }
                        }
                    }
                }, { error ->
                    ProgressDialogHelper.dismissProgress()
                    CommonUtils2.showMessageDialog(
                        requireContext().getString(R.string.conn_error),
                        requireContext().getString(R.string.app_name),
                        requireActivity(),
                        "확인"
                    )
                }).addTo(disposables)
        } else {
            // No request is made, so only the progress dialog is closed.
            ProgressDialogHelper.dismissProgress()

        }
    }

    // 기기 등록 다이얼로그
    private fun showRegisterDialog(id:String) {
        // The yes/no result goes to MemberAuthResultHandler, which receives this fragment and the
        // ID.
        CommonUtils2.showYesNoDialog(
            requireContext().getString(R.string.auth_check), "오토마켓",
            parentActivity,
            "등록",
            "취소",
            MemberAuthResultHandler(this, id))
    }

    /**
     * setAutoLoginChecked(true) also checks save-ID, and setSaveIdChecked(false) also clears
     * auto-login; each calls the other only for those values, so the calls end after one step.
     */
    private fun setAutoLoginChecked(checked: Boolean) {
        if (checked) setSaveIdChecked(checked)
        binding?.checkboxLoginMemberFragmentAutoLogin?.isChecked = checked
    }
    private fun setSaveIdChecked(checked: Boolean) {
        if (!checked) setAutoLoginChecked(checked)
        binding?.checkboxLoginMemberFragmentSaveID?.isChecked = checked
    }

    // 지연 실행되는 TransKey 키패드 표시
    private fun showKeypadDelayed() {
        // Focus goes to the password field before the keypad opens on it.
        passwordEditText?.requestFocus()
        transKeyCtrl?.showKeypad(5)
    }
    /**
     * Runs on Main in lifecycleScope, so the coroutine is cancelled with the fragment lifecycle
     * and the UI calls stay on the main thread.
     */
    private fun runJaltaTixCheck() {
            lifecycleScope.launch(Dispatchers.Main) {
            ProgressDialogHelper.showProgress(requireActivity())
            val checker = JaltaTixChecker(requireContext())
            // Suspends until the check finishes; the progress dialog covers the wait.
            val result = checker.processJaltaTixAsync(lifecycleScope).await()
            ProgressDialogHelper.dismissProgress()
            // A successful check ignores its value and logs in with the current ID and
            // memberGbnCode.
            result.onSuccess { success ->
                    val username = binding?.editTextLoginMemberFragment2LoginID?.text.toString()
                    val memberGbnCode = arguments?.getString("memberGbnCode").toString()
                    requestLogin(username, memberGbnCode)
            }.onFailure { error ->
                if (!requireActivity().isFinishing) {
                    // Uses the error's message, or a string resource when it is null; the confirm
                    // handler receives this fragment and the main looper.
                    val fmessage =  error.message ?: resources.getString(R.string.filae_xas_network_110)
                    CommonUtils2.confrimMessageDialog(fmessage, requireActivity().getString(R.string.app_name),
                        parentActivity, "확인", MemberAuthExitHandler(this@LoginMemberFirstFragment,Looper.getMainLooper()) )
                }
            }
        }
    }

    /**
     * Request codes without a branch here are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Runs requestCheckUrls whatever result the simple-login popup returned.
            requestPopupLogin -> requestCheckUrls()
            requestLoginResult -> {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    val bundle = Bundle()
                    bundle.putString("forceUrl", arguments?.getString("forceUrl"))
                    val intent =  Intent()
                    intent.putExtras(bundle);
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
            requestMemberJoin -> {
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    val bd = data?.extras
                    // Stores the page's forceUrl in arguments, with getNullCheck applied, then
                    // returns it to the caller and finishes.
                    arguments?.putString("forceUrl", CommonUtils2.getNullCheck(bd?.getString("forceUrl")))
                    val bundle = Bundle()
                    bundle.putString("forceUrl", arguments?.getString("forceUrl"))
                    val intent =  Intent()
                    intent.putExtras(bundle);
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
            // resultCode is not checked; only a non-empty authCi leads to registerDevice.
            requestAuthCi -> {
                val args = data?.extras
                val authCi = CommonUtils2.getNullCheck(args?.getString("authCi"))
                if (authCi.isNotEmpty()) {
                    registerDevice(savedId, authCi, "", "")
                }
            }
        }
    }

    /**
     * Uses the same relative-URL rule as createOpenMemberAuth, but starts the page from the
     * activity with requestMemberJoin, so the result goes to the host activity.
     */
    fun openUrl(url: String, menuTitle: String) {
        // 공통 URL 처리
        val openUrl = if (!url.contains("http://") && !url.contains("https://")) {
            AppConfig.gBaseDomain + url
        } else url
        val bundle = Bundle()
        bundle.putString("targetUrl", openUrl)
        bundle.putString("menuTitle", menuTitle)
        bundle.putString("backUseYn", "")

        val intent = Intent(parentActivity, WebCommon::class.java)
        intent.putExtras(bundle)
        requireActivity().startActivityForResult(intent, requestMemberJoin)
    }
    /**
     * Starts the page without asking for a result and finishes the host activity right away, so
     * this screen does not come back.
     */
    fun openUrlForResult(url: String) {
        val openUrl = if (!url.contains("http://") && !url.contains("https://")) {
            AppConfig.gBaseDomain + url
        } else url

        val bundle = Bundle()
        bundle.putString("targetUrl", openUrl)
        bundle.putString("menuTitle", "")
        bundle.putString("backUseYn", "")

        val intent = Intent(parentActivity, WebCommon::class.java)
        intent.putExtras(bundle)
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    // TransKey 보안키패드 실행
    fun showTransKeyPad() {
        CommonUtils2.HideKeyboardInput(binding?.editTextLoginMemberFragment2LoginID, parentActivity)
        binding?.editTextLoginMemberFragment2LoginID?.isFocusable = false
        val mHandler = Handler()
        mHandler.postDelayed({ showKeypadDelayed() }, 100)
    }
}
