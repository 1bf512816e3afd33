/*
 * Settings screen for regular members. onViewCreated wires every menu row to one click listener
 * and fetches the member type, "MYDATA" or "KB", which decides whether password change, personal
 * info and withdrawal first pass through a MyData identity page. onResume redraws the name,
 * auto-login state and version and reloads the nickname and login-id info over RxApiService.
 * Clicks open WebCommon pages for results, setting activities, or yes/no dialogs whose Handler
 * answers act on a positive arg1. onActivityResult chains the results: identity check to password
 * page, auth data to a member update, and a RESULT_OK from the retire page to logout.
 */
package app.autologin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.auth3.AuthRepository
import app.di.ProgressDialogHelper
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.sns.GoogleLoginHelper
import app.store.VersionCheckCallback
import app.store.VersionChecker
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.databinding.StMysettingfragmentBinding
import kr.co.calronex.cha.android.setting.AutoLoginSetting
import kr.co.calronex.cha.android.setting.DigitalARSSetting
import kr.co.calronex.cha.android.setting.OpenLibrary
import kr.co.calronex.cha.android.setting.Push
import kr.co.calronex.cha.android.setting.SimpleLogin
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.common.SharedStorage

@AndroidEntryPoint
class MySettingFragment : BaseFragment() {
    private val TAG = "MySettingFragment"

    /**
     * Copied from the fragment arguments in onCreate and then used as screen state: loadMemberInfo
     * writes loginIdYn into it and the recommend click reads it back. When there were no arguments
     * it stays null, so the write is skipped and the read never equals "Y".
     */
    private var args: Bundle? = Bundle()

    /**
     * Handled in onActivityResult by passing the returned intent to GoogleSignIn.
     */
    private val REQ_GOOGLE_LOGIN = 2000

    /**
     * Request codes that onActivityResult dispatches on; the nested retire handlers pass
     * REQ_WEB_DEFAULT and REQ_LOGOUT to openWebView.
     */
    internal val REQ_WEB_DEFAULT = 200
    private val REQ_CHANGE_PASSWORD = 300
    private val REQ_SIMPLE_LOGIN = 400
    internal val REQ_LOGOUT = 500
    /**
     * Stays "KB" until fetchMemberGbn succeeds; every value other than "MYDATA" takes the regular
     * member paths.
     */
    private var memberGbn: String = "KB" // Initialize memberGbn with a default value
    /**
     * True after fetchMemberGbn fails. While it is true, the password, info and leave clicks show
     * the connection error and retry the fetch instead of acting, because memberGbn may still hold
     * its default.
     */
    private var memberGbnFailed = false
    private val REQ_MYDATA_AUTH = 600
    private val REQ_MEMBER_DETAIL_AUTH = 700
    private val REQ_MEMBER_DETAIL = 800
    private val REQ_PERMISSION = 900

    var disposable: Disposable? = null
    private var facebookCallbackManager: CallbackManager? = null

    @Inject lateinit var auth: AuthRepository
    private var binding: StMysettingfragmentBinding? = null
    private var activity: AppCompatActivity? = null
    /**
     * Created in onViewCreated; null before that, so the session reads and writes in the click and
     * network handlers go through ?. and are skipped while it is null.
     */
    private var session: SessionStore? = null

    // onCreate()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = arguments
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = StMysettingfragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    // Initialize views and setup listeners here
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity
        activity = getActivity() as AppCompatActivity

        // Built from the application context, so the store does not keep this activity alive.
        session = SessionStore(requireActivity().applicationContext)
        facebookCallbackManager = CallbackManager.Factory.create()

        // change password
        binding?.textViewMySettingFragmentChangePassword?.setOnClickListener(clickListener)

        // delete history
        binding?.textViewMySettingFragmentDeleteHistory?.setOnClickListener(clickListener)

        // member info
        binding?.textViewMySettingFragmentInfo?.setOnClickListener(clickListener)

        // sns link
        binding?.textViewMySettingFragmentLinkSNS?.setOnClickListener(clickListener)
        // The whole SNS row opens the same page as the link text, but with REQ_WEB_DEFAULT, which
        // has no follow-up in onActivityResult.
        binding?.linearLayoutMySettingFragmentSNS?.setOnClickListener(clickListener)

        // push
        binding?.textViewMySettingFragmentPush?.setOnClickListener(clickListener)

        // recommend
        binding?.textViewMySettingFragmentRecommend?.setOnClickListener(clickListener)

        // simple login
        binding?.textViewMySettingFragmentSimpleLogin?.setOnClickListener(clickListener)

        // terms
        binding?.textViewMySettingFragmentTerms?.setOnClickListener(clickListener)

        // logout
        binding?.buttonMySettingFragmentLogout?.setOnClickListener(clickListener)

        // leave
        binding?.buttonMySettingFragmentLeave?.setOnClickListener(clickListener)

        // back button
        binding?.textViewMySettingFragmentBack?.setOnClickListener(clickListener)

        // open source license
        binding?.textViewMySettingFragmentOpenSource?.setOnClickListener(clickListener)

        // community My page
        binding?.textViewMySettingFragmentCommunityMyPage?.setOnClickListener(clickListener)

        // 내아이디/비밀번호
        binding?.textViewMySettingFragmentLoginIdPw?.setOnClickListener(clickListener)

        // 자동로그인
        binding?.textViewMySettingFragmentAutoLogin?.setOnClickListener(clickListener)

        // The fetch runs once per view creation; a failure is retried only from the guarded
        // clicks.
        fetchMemberGbn()
    }

    override fun onDestroyView() { // Clean up the binding reference
        super.onDestroyView()
        binding = null
    }

    private fun openDigitalArsSetting() {
        val intent = Intent(activity, DigitalARSSetting::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun openOpenSourceLicense() {
        val intent = Intent(activity, OpenLibrary::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Checks the back button first, so it still works after a failed member-type fetch, then the
     * failure guard, then each row by id. Every branch returns, so one click runs exactly one
     * action, and an id that matches no row does nothing.
     */
    private val clickListener =
            View.OnClickListener { view ->
                // 뒤로가기 버튼
                if (view.id == binding?.textViewMySettingFragmentBack?.id) {
                    onBackButton()
                    return@OnClickListener
                }
                if (memberGbnFailed && (view.id == binding?.textViewMySettingFragmentChangePassword?.id ||
                                view.id == binding?.textViewMySettingFragmentInfo?.id ||
                                view.id == binding?.buttonMySettingFragmentLeave?.id)) {
                    showConnError()
                    fetchMemberGbn()
                    return@OnClickListener
                }
                // 비밀번호 변경
                if (view.id == binding?.textViewMySettingFragmentChangePassword?.id) {
                    // A MyData member passes the identity page first; onActivityResult opens the
                    // password page only after that page returns RESULT_OK.
                    if (this.memberGbn == "MYDATA") {
                        openWebView(
                                AppConfig.sMydataMemberAuth,
                                REQ_MYDATA_AUTH,
                                "openNewWebView"
                        )
                        return@OnClickListener
                    }
                    openWebView(AppConfig.sUrlChangePassword, REQ_CHANGE_PASSWORD, "")
                    return@OnClickListener
                }
                // 검색기록 삭제
                if (view.id == binding?.textViewMySettingFragmentDeleteHistory?.id) {
                    CommonUtils2.showYesNoDialog(
                            "검색기록을 삭제 하시겠습니까?",
                            "오토마켓",
                            activity,
                            "확인",
                            "취소",
                            StorageClearAltHandler(this)
                    )
                    return@OnClickListener
                }
                // 개인정보
                if (view.id == binding?.textViewMySettingFragmentInfo?.id) {
                    // For a MyData member the identity page's result extras carry the auth fields
                    // that onActivityResult sends to updateAuthInfo; other members go straight to
                    // the member detail page.
                    if (this.memberGbn == "MYDATA") {
                        openWebView(
                                AppConfig.sMydataMemberAuth,
                                REQ_MEMBER_DETAIL_AUTH,
                                "openNewWebView"
                        )
                        return@OnClickListener
                    }
                    openWebView(
                            AppConfig.sUrlMemberDetail,
                            REQ_MEMBER_DETAIL,
                            "openNewWebView"
                    )
                    return@OnClickListener
                }
                // 간편로그인 SNS연동 클릭
                if (view.id == binding?.textViewMySettingFragmentLinkSNS?.id) {
                    // REQ_SIMPLE_LOGIN makes a RESULT_OK from the SNS page redraw the screen
                    // through setMySetting.
                    openWebView(AppConfig.sUrlSns, REQ_SIMPLE_LOGIN, "")
                    return@OnClickListener
                }
                // SNS(SNS연동)
                if (view.id == binding?.linearLayoutMySettingFragmentSNS?.id) {
                    openWebView(AppConfig.sUrlSns, REQ_WEB_DEFAULT, "")
                    return@OnClickListener
                }
                // 푸쉬설정
                if (view.id == binding?.textViewMySettingFragmentPush?.id) {
                    openPushSetting()
                    return@OnClickListener
                }
                // 친구 초대하기
                if (view.id == binding?.textViewMySettingFragmentRecommend?.id) {
                    // loginIdYn "Y" shows the notice with an EmptyHandler, so closing the dialog
                    // has no further effect; while the key is absent or holds any other value, the
                    // invite page opens instead.
                    if (args?.getString("loginIdYn").equals("Y")) {
                        CommonUtils2.confrimMessageDialog(
                                getString(StringRes.sns_mmember_msg),
                                getString(StringRes.app_name),
                                activity,
                                "확인",
                                EmptyHandler()
                        )
                        return@OnClickListener
                    }
                    openWebView(AppConfig.sUrlInviteFriends, REQ_WEB_DEFAULT, "")
                    return@OnClickListener
                }
                // 간편로그인
                if (view.id == binding?.textViewMySettingFragmentSimpleLogin?.id) {
                    val loginId = session?.user?.loginId
                    // A login id containing "S#" gets the create-id dialog instead of the
                    // simple-login settings; a null id goes on to the settings.
                    if (loginId != null && loginId.contains("S#")) {
                        showLoginIdCreateDialog()
                        return@OnClickListener
                    }
                    openSimpleLoginSetting()
                    return@OnClickListener
                }
                // 약관 및 정보
                if (view.id == binding?.textViewMySettingFragmentTerms?.id) {
                    openWebView(AppConfig.sUrlTerms, REQ_WEB_DEFAULT, "")
                    return@OnClickListener
                }
                // 로그아웃
                if (view.id == binding?.buttonMySettingFragmentLogout?.id) {
                    CommonUtils2.showYesNoDialog(
                            "로그아웃을 하시겠습니까?",
                            "오토마켓",
                            activity,
                            "확인",
                            "취소",
                            ReloadAltHandler(this)
                    )
                    return@OnClickListener
                }
                // 서비스탈퇴
                if (view.id == binding?.buttonMySettingFragmentLeave?.id) {
                    // MyData members get a dialog whose positive answer opens the MyData retire
                    // page; the regular retire flow below is not reached.
                    if (this.memberGbn == "MYDATA") {
                        CommonUtils2.showYesNoDialog(
                                "마이데이타 서비스연동 해지 후 탈퇴신청 바랍니다.",
                                "오토마켓",
                                activity,
                                "바로가기",
                                "취소",
                                MydataRetireHandler(this)
                        )
                        return@OnClickListener
                    }
                    // MemberUrlRetireHandler opens the retire page with REQ_LOGOUT, so that page's
                    // RESULT_OK logs out in onActivityResult.
                    CommonUtils2.showYesNoDialog(
                            "서비스탈퇴를 하시겠습니까?",
                            "오토마켓",
                            activity,
                            "확인",
                            "취소",
                            MemberUrlRetireHandler(this)
                    )
                    return@OnClickListener
                }
                // 오픈 소스 저작권
                if (view.id == binding?.textViewMySettingFragmentOpenSource?.id) {
                    openOpenSourceLicense()
                    return@OnClickListener
                }
                // 커뮤니티 마이페이지
                if (view.id == binding?.textViewMySettingFragmentCommunityMyPage?.id) {
                    openWebView(AppConfig.sCommunityMyPage, REQ_WEB_DEFAULT, "")
                    return@OnClickListener
                }
                // 내 아이디/비밀번호
                if (view.id == binding?.textViewMySettingFragmentLoginIdPw?.id) {
                    openWebView(AppConfig.sSetLoginId, REQ_WEB_DEFAULT, "")
                    return@OnClickListener
                }

                // SimpleLogin nAutoLoginYn
                if (view.id == binding?.textViewMySettingFragmentAutoLogin?.id) {
                    // 간편 로그인이 아닐경우 UI처리 하는 코드
                    val loginId = session?.user?.loginId
                    // Only an id without "S#" opens the auto-login screen; a null id, or one with
                    // "S#", leaves the click without effect.
                    if (loginId != null && !loginId.contains("S#")) {
                        openAutoLoginSetting()
                    }
                    return@OnClickListener
                }
            }

    /**
     * Started without a result; onResume's setMySetting shows the changed ON/OFF state when the
     * user comes back.
     */
    private fun openAutoLoginSetting() {
        val intent = Intent(activity, AutoLoginSetting::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun openPushSetting() {
        val bundle = Bundle()
        bundle.putString("menuTitle", "")
        val intent = Intent(activity, Push::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    // 간편로그인 설정
    private fun openSimpleLoginSetting() {
        val bundle = Bundle()
        bundle.putString("menutitle", "")
        val intent = Intent(activity, SimpleLogin::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // REQ_SIMPLE_LOGIN brings a RESULT_OK back to onActivityResult, which redraws the screen.
        startActivityForResult(
                intent,
                this@MySettingFragment.REQ_SIMPLE_LOGIN
        )
    }

    /**
     * Logs out through AuthRepository on IO and handles the answer on the main thread. When the
     * first element is true it clears the session even if the fragment is detached, then, only
     * while added, returns RESULT_OK to the host and finishes it. A false first element changes
     * nothing, and an error shows the connection error only while added.
     */
    internal fun logout3() {
        disposable =
                auth.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (ok, dto) ->
                            if (ok) {
                                session?.clearSession()
                                if (!isAdded) return@subscribe
                                requireActivity().setResult(Activity.RESULT_OK)
                                requireActivity().finish()
                            }
                        }, { e ->
                            if (!isAdded) return@subscribe
                            showConnError()
                            e.message
                        })
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var requestPermission: Boolean
        Log.d(
                TAG,
                " RESULT_PERMISSION_ARS requestCode :  ${requestCode}"
        )
        // Only REQ_PERMISSION is handled. The current state of each permission is checked again
        // with ContextCompat instead of reading grantResults, using the SDK 33+ list, which adds
        // POST_NOTIFICATIONS, on newer devices.
        if (requestCode == REQ_PERMISSION) { // 퍼미션 결과 체크
            // 권한체크한 결과를 받고. 그 결과 값이 -1 (거부) 일때 if문 안으로
            var permissionIntArray: MutableList<Int?> = ArrayList<Int?>()

            var permissionArray: Array<String> =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            requiredPermissionsSDK33
                    else requiredPermissions
            for (permission in permissionArray) {
                val nPermission: Int =
                        ContextCompat.checkSelfPermission(
                                requireActivity(),
                                permission
                        )
                permissionIntArray.add(nPermission)
            }
            // For example, on SDK 33 with READ_PHONE_STATE granted and POST_NOTIFICATIONS denied,
            // the list holds PERMISSION_DENIED, the value is true and the settings dialog appears;
            // with all permissions granted it is false and the digital ARS setting opens.
            requestPermission = permissionIntArray.contains(PackageManager.PERMISSION_DENIED)
            Log.d(
                    TAG,
                    " RESULT_PERMISSION_ARS requestPermission :  ${requestPermission}"
            )
            if (requestPermission) { // Permission not
                // set
                CommonUtils2.showYesNoDialog(
                        "앱 필수권한을 모두 동의하셔야 앱을 이용할 수 있습니다.\n동의하시겠습니까?",
                        "오토마켓",
                        activity,
                        "설정",
                        "앱 종료하기",
                        @SuppressLint("HandlerLeak")
                        object : Handler() {
                            // A positive arg1 opens this app's system details page with request
                            // code 300; any other answer exits the app through AppConfig.ExitApp.
                            override fun handleMessage(msg: Message) {
                                if (msg.arg1 > 0) {
                                    val intent =
                                            Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts(
                                                            "package",
                                                            requireActivity().packageName,
                                                            null
                                                    )
                                            )
                                    startActivityForResult(intent, 300)
                                } else {
                                    AppConfig.ExitApp(requireActivity())
                                }
                            }
                        }
                )
            } else {
                openDigitalArsSetting()
            }
        }
    }

    /**
     * The Handler is bound to the calling thread's looper; a positive arg1 opens this app's system
     * details page and passes requestCode back through onActivityResult.
     */
    fun openSetting(requestCode: Int) {
        CommonUtils2.showYesNoDialog(
                "권한을 동의하셔야 기능을 이용할 수 있습니다.\n동의하시겠습니까?",
                "오토마켓",
                requireActivity(),
                "설정",
                "닫기",
                @SuppressLint("HandlerLeak")
                object : Handler() {
                    override fun handleMessage(msg: Message) {
                        if (msg.arg1 > 0) {
                            val intent =
                                    Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts(
                                                    "package",
                                                    requireActivity().packageName,
                                                    null
                                            )
                                    )
                            startActivityForResult(intent, requestCode)
                        }
                    }
                }
        )
    }

    /**
     * Fetches login-id info and copies loginId, memberName, email and the SNS link flags into the
     * session, each passed through CommonUtils2.getNullCheck. It stores loginIdYn in args for the
     * recommend click, shows the id/password row when loginIdYn is "Y" and the change-password row
     * otherwise, then calls setMySetting so the new memberName appears.
     */
    private fun loadMemberInfo() {
        val retrofit2 =
                RetrofitProvider.getRetrofitClient(
                        AppConfig.gBaseDomain,
                        requireActivity()
                )
        val apiService = retrofit2.create(RxApiService::class.java)
        var request =
                apiService.getLoginIdCheck(ParamBuilder.getLoginIdParam(requireActivity()))
        // Every request here writes the same disposable field, so it holds only the most recent
        // subscription.
        disposable =
                request.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { result ->
                                    Log.d(TAG, "result : $result")
                                    session?.loginID =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["loginId"]
                                                            .asString
                                            )
                                    session?.memberName =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["memberName"]
                                                            .asString
                                            )
                                    session?.email =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["email"]
                                                            .asString
                                            )

                                    session?.snsFacebookYn =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["snsFaceBookYn"]
                                                            .asString
                                            )
                                    session?.snsGoogleYn =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["snsGoogleYn"]
                                                            .asString
                                            )
                                    session?.snsKakaoYn =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["snsKakaoYn"]
                                                            .asString
                                            )
                                    session?.snsNaverYn =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["snsNaverYn"]
                                                            .asString
                                            )
                                    session?.snsGoogleYn =
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["snsGoogleYn"]
                                                            .asString
                                            )
                                    args?.putString(
                                            "loginIdYn",
                                            CommonUtils2.getNullCheck(
                                                    result.mapData["loginIdYn"]
                                                            .asString
                                            )
                                    )
                                    // The two rows are exclusive: "Y" shows the id/password row
                                    // and hides password change, and any other value does the
                                    // reverse.
                                    if (result.mapData["loginIdYn"].asString == "Y") {
                                        binding?.linearLayoutMySettingFragmentLoginIdPw
                                                ?.visibility = View.VISIBLE
                                        binding?.linearLayoutMySettingFragmentChangePassword
                                                ?.visibility = View.GONE
                                    } else {
                                        binding?.linearLayoutMySettingFragmentLoginIdPw
                                                ?.visibility = View.GONE
                                        binding?.linearLayoutMySettingFragmentChangePassword
                                                ?.visibility = View.VISIBLE
                                    }
                                    this.setMySetting()
                                },
                                { e ->
                                    LogErrorAltAction.invoke(e)
                                }
                        )
    }

    /**
     * Sets memberGbn from the errorCode alone: "0" gives "MYDATA" and any other code gives "KB".
     * Success clears memberGbnFailed and an error sets it, which turns on the guard in the click
     * listener.
     */
    private fun fetchMemberGbn() {
        val retrofit2 = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity())
        val apiService = retrofit2.create(RxApiService::class.java)
        disposable =
                apiService
                        .getMemberGbn(ParamBuilder.getDefaultParam())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { result ->
                                    Log.d(TAG, "result : $result")
                                    memberGbn = if (result.errorCode == "0") "MYDATA" else "KB"
                                    memberGbnFailed = false
                                },
                                { e ->
                                    memberGbnFailed = true
                                    LogErrorAction.invoke(e)
                                }
                        )
    }

    /**
     * Writes the nickname from the response into the community row; when the request fails, the
     * row shows a fixed fallback label.
     */
    private fun loadNickName() {
        val retrofit2 =
                RetrofitProvider.getRetrofitClient(
                        AppConfig.gBaseDomain,
                        requireActivity()
                )
        val apiService = retrofit2.create(RxApiService::class.java)
        disposable =
                apiService
                        .getMyNickName(ParamBuilder.getDefaultParam())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { result ->
                                    Log.d(TAG, "result : $result")
                                    binding?.textViewMySettingFragmentCommunityMyPage?.text =
                                            result.mapData["nickName"]
                                                    .asString
                                },
                                { e ->
                                    binding?.textViewMySettingFragmentCommunityMyPage?.text = "수정"
                                    e.message
                                }
                        )
    }

    /**
     * Shows the installed version, and on a server answer also the server's version: for example
     * local "2.1.0" and server "2.2.0" give "2.1.0 /  2.2.0", and a null server value becomes
     * whatever getNullCheck returns. A failure shows only the local version.
     */
    private fun checkVersion() {
        val versionChecker: VersionChecker =
                VersionChecker(
                        object : VersionCheckCallback {
                            override fun onResponse(serverVer: String?) {
                                binding?.textViewMySettingFragmentCurPrgVer?.text =
                                        CommonUtils2.getAppVersion(requireActivity()) + " /  " + CommonUtils2.getNullCheck(serverVer)
                            }

                            override fun onFailure(throwable: String?) {
                                binding?.textViewMySettingFragmentCurPrgVer?.text =
                                        CommonUtils2.getAppVersion(requireActivity())
                            }
                        }
                )
        versionChecker.startVerCheck()
    }

    /**
     * Reads only cached session values, so onResume can call it before the network refresh;
     * autoLogin "Y" shows ON and anything else, null included, shows OFF.
     */
    fun setMySetting() {
        binding?.textViewMySettingFragmentID?.text = this.session?.memberName

        // SimpleLogin nAutoLoginYn
        if (this.session?.autoLogin == "Y") {
            binding?.textViewMySettingFragmentAutoLogin?.text = "ON"
        } else {
            binding?.textViewMySettingFragmentAutoLogin?.text = "OFF"
        }

        checkVersion()
    }

    /** The connection-error message the screen's failed requests show. */
    private fun showConnError() {
        CommonUtils2.showMessageDialog(getString(StringRes.conn_error), getString(StringRes.app_name), activity, "확인")
    }

    /**
     * The handler opens the login-id page for any message it receives, because no arg1 test is
     * made.
     */
    private fun showLoginIdCreateDialog() {
        CommonUtils2.confrimMessageDialog(
                getString(StringRes.sns_mmember_msg),
                getString(StringRes.app_name),
                requireActivity(),
                "아이디/비밀번호 만들기",
                @SuppressLint("HandlerLeak")
                object : Handler() {
                    override fun handleMessage(msg: Message) {
                        openWebView(
                                AppConfig.sSetLoginId,
                                REQ_WEB_DEFAULT,
                                ""
                        )
                    }
                }
        )
    }

    fun onBackButton() {
        requireActivity().finish()
    }

    /**
     * setMySetting first draws from the cached session, and loadMemberInfo redraws after its
     * answer arrives, so the name shown can change once that request returns.
     */
    override fun onResume() {
        super.onResume()
        setMySetting()
        loadNickName()
        loadMemberInfo()
    }

    /**
     * After the request-code branches, every result is also handed to the Facebook callback
     * manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 로그아웃
        if (requestCode == REQ_LOGOUT) {
            if (resultCode == Activity.RESULT_OK) {
                // The retire page returned RESULT_OK; logout3 starts, and the host is given
                // RESULT_OK and finished at once, without waiting for the logout answer.
                logout3()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        // 간편로그인 설정
        else if (requestCode == REQ_SIMPLE_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                setMySetting()
            }
        }
        //         구글
        else if (requestCode == REQ_GOOGLE_LOGIN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try { // Google Sign In was successful, authenticate with Firebase
                // getResult rethrows a failed sign-in as ApiException, which is only logged; on
                // success the account goes to GoogleLoginHelper and the callback logs it.
                val account = task.getResult(ApiException::class.java)
                GoogleLoginHelper.firebaseAuthWithGoogle(account!!) { s, s1 ->
                    Log.d(TAG, "goggle Login ok :$s")
                }
            } catch (e: ApiException) { // Google Sign In failed
                Log.d(TAG, "ApiException :" + e.message)
            }
        }
        // 비밀번호 변경
        else if (requestCode == REQ_CHANGE_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful password change returns to the host with the extra logoutGbn
                // "login" and finishes this screen.
                val bundle = Bundle()
                bundle.putString("logoutGbn", "login")
                val intent = Intent()
                intent.putExtras(bundle)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
        // 본인 인증(마이데이터)
        else if (requestCode == REQ_MYDATA_AUTH) {
            // "sUrlChangePassword"
            if (resultCode == Activity.RESULT_OK) {
                // Second step of the MyData password path: the identity page succeeded, so the
                // regular password page opens next.
                openWebView(
                        AppConfig.sUrlChangePassword,
                        REQ_CHANGE_PASSWORD,
                        ""
                )
            }
        }
        // 개인정보변경(마이데이터)
        else if (requestCode == REQ_MEMBER_DETAIL_AUTH) {
            // "sUrlMemberDetail"
            if (resultCode == Activity.RESULT_OK) {
                // Each auth field comes from the identity page's result extras through
                // getNullCheck, so a missing extras bundle or a missing key still reaches
                // updateAuthInfo as whatever getNullCheck returns.
                val bundle = data?.extras
                val authName = CommonUtils2.getNullCheck(bundle?.getString("authName"))
                val authBirth = CommonUtils2.getNullCheck(bundle?.getString("authBirth"))
                val authGender = CommonUtils2.getNullCheck(bundle?.getString("authGender"))
                val authMobileNo = CommonUtils2.getNullCheck(bundle?.getString("authMobileNo"))
                val authCi = CommonUtils2.getNullCheck(bundle?.getString("authCi"))
                updateAuthInfo(authName, authBirth, authGender, authMobileNo, authCi)
            }
        }

        // 페이스북
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 회원정보 업데이트
     *
     * @param authName
     * @param authBirth
     * @param authGender
     * @param authMobileNo
     * @param authCi
     */
    private fun updateAuthInfo(
            authName: String?,
            authBirth: String?,
            authGender: String?,
            authMobileNo: String?,
            authCi: String?
    ) {
        // Sends the auth fields through setMyDataMemberModify on IO and handles the answer on the
        // main thread. errorCode "0" saves authName as memberName and opens the member detail
        // page; any other code, or an error, shows the connection error. Every path dismisses the
        // progress dialog.
        val apiService =
                RetrofitProvider.getRetrofitClient(
                                AppConfig.gBaseDomain,
                                requireActivity()
                        )
                        .create(RxApiService::class.java)
        disposable =
                apiService
                        .setMyDataMemberModify(
                                ParamBuilder.setMyDataMemberModify(
                                        authName,
                                        authBirth,
                                        authGender,
                                        authMobileNo,
                                        authCi
                                )
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { result ->
                                    if (result.errorCode == "0") {
                                        this.session?.memberName = authName
                                        ProgressDialogHelper.dismissProgress()
                                        openWebView(
                                                AppConfig.sUrlMemberDetail,
                                                REQ_WEB_DEFAULT,
                                                "openNewWebView"
                                        )
                                    } else {
                                        ProgressDialogHelper.dismissProgress()
                                        showConnError()
                                    }
                                },
                                { e ->
                                    ProgressDialogHelper.dismissProgress()
                                    showConnError()
                                    e.message
                                }
                        )
    }

    fun createOpenUrlForResult(url: String, requestCode: Int) {
        val targetUrl =
                if (!url.contains("http://") && !url.contains("https://"))
                        AppConfig.gBaseDomain + url
                else url
        val bundle = Bundle()
        bundle.putString("targetUrl", targetUrl)
        bundle.putString("menuTitle", "")
        bundle.putString("backUseYn", "")
        val intent = Intent(activity, WebCommon::class.java)
        intent.putExtras(bundle)
        requireActivity().startActivityForResult(intent, requestCode)
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult with
     * requestCode.
     */
    internal fun openWebView(url: String, requestCode: Int, menuTitle: String) {
        val bundle = Bundle()
        bundle.putString("targetUrl", url)
        bundle.putString("menuTitle", menuTitle)
        // WebCommon Activity
        bundle.putString("backUseYn", "")
        val intent = Intent(activity, WebCommon::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    companion object {
        /**
         * Permission lists checked again in onRequestPermissionsResult; the SDK 33 list adds
         * POST_NOTIFICATIONS.
         */
        var requiredPermissionsSDK32: Array<String> =
                arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_PHONE_NUMBERS
                )

        private val permissionsSDK33: Array<String> =
                arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.POST_NOTIFICATIONS,
                        Manifest.permission.READ_PHONE_NUMBERS
                )

        /**
         * Both getters return a new array on each read, so changing a returned array leaves the
         * stored lists unchanged.
         */
        val requiredPermissions: Array<String>
            get() = requiredPermissionsSDK32.toList().toTypedArray()

        val requiredPermissionsSDK33: Array<String>
            get() = permissionsSDK33.toList().toTypedArray()

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment MySettingFragment.
         */
        fun newInstance(): MySettingFragment {
            val fragment: MySettingFragment = MySettingFragment()
            return fragment
        }
    }


    /**
     * Error consumer for fetchMemberGbn; it only reads the throwable's message, and the failure
     * flag is set by the caller's lambda.
     */
    object LogErrorAction : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            t.message
        }
    }

    /**
     * Error consumer for loadMemberInfo; it only reads the throwable's message.
     */
    object LogErrorAltAction : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            t.message
        }
    }

    /**
     * Handler() binds to the looper of the thread that creates it, the main thread from the click
     * listener; a positive arg1 clears the shared storage.
     */
    class StorageClearAltHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) SharedStorage.clearStorage(context.requireActivity())
        }
    }

    /**
     * Given to a dialog that needs a handler when closing it should do nothing.
     */
    class EmptyHandler : Handler() {
        override fun handleMessage(msg: Message) {
        }
    }

    /**
     * A positive arg1 runs logout3; any other answer keeps the session.
     */
    class ReloadAltHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) context.logout3()
        }
    }

    /**
     * Opens the MyData retire page with REQ_WEB_DEFAULT, so no logout follows when that page
     * returns.
     */
    class MydataRetireHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                context.openWebView(AppConfig.sMydataMemberRetire, context.REQ_WEB_DEFAULT,"")
            }
        }
    }

    /**
     * Opens the member retire page with REQ_LOGOUT, so a RESULT_OK from it triggers logout3 in
     * onActivityResult.
     */
    class MemberUrlRetireHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                context.openWebView(AppConfig.sUrlMemberRetire, context.REQ_LOGOUT,"")
            }
        }
    }
}
