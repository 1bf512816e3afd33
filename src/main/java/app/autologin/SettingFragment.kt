/*
 * Runs a settings screen inside a host activity. It inflates a view binding, sends every tappable
 * item to one click listener that picks an action by view id, and reads the "menuTitle" argument
 * to switch between the SNS-member layout and the default layout. Logout and SNS withdrawal go
 * through Yes/No dialogs, then Rx network calls observed on the main thread, and end by finishing
 * the host with RESULT_OK. Login, terms, push and license screens are started as separate
 * activities, and only results tagged with loginRequestCode come back through onActivityResult.
 * The binding exists only between onCreateView and onDestroyView, and menuArgs is set in onCreate
 * before any view logic reads it.
 */
package app.autologin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.auth3.AuthRepository
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.store.VersionCheckCallback
import app.store.VersionChecker
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kr.co.calronex.cha.android.common.SharedStorage
import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.databinding.StSettingfragmentBinding
import kr.co.calronex.cha.android.setting.OpenLibrary
import kr.co.calronex.cha.android.setting.Push
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.login.LoginMember

/**
 * Hilt fills the injected auth field, which logout4 relies on.
 */
@AndroidEntryPoint
class SettingFragment : SettingFragmentBase() {

    companion object {
        /**
         * The instance has no arguments, so menuArgs becomes null in onCreate and setupView and
         * handleLoginLogout both take the non-SNS path.
         */
        fun newInstance(): SettingFragment {
            return SettingFragment().apply {}
        }
    }

    @Inject
    lateinit var auth: AuthRepository

    /**
     * Non-null only between onCreateView and onDestroyView; async callbacks reach views through ?.
     * so results arriving after the view is destroyed write nothing.
     */
    private var binding: StSettingfragmentBinding? = null
    private var activity: AppCompatActivity? = null
    private var snsInfo: SessionStore? = null
    /**
     * Holds only the latest subscription; the logout4 call made after a successful withdrawal
     * replaces the withdrawal subscription.
     */
    var disposable: Disposable? = null
    private val tag: String = "SettingFragment"

    /**
     * The empty Bundle is replaced in onCreate by arguments, which may be null.
     */
    private var menuArgs: Bundle? = Bundle()
    /**
     * Login and terms launches both use this code, and onActivityResult finishes the host only for
     * it.
     */
    private val loginRequestCode = 100
    private val moreRequestCode = 900


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Only RESULT_OK paired with loginRequestCode is acted on; any other code, including the one
     * passed to openSetting, is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                loginRequestCode -> {
                    // The success result is passed up to whoever started the host before it
                    // closes.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuArgs = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StSettingfragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host is not an AppCompatActivity; the stored reference is later
        // passed to dialogs and intents.
        activity = getActivity() as AppCompatActivity
        // Must be set before setupView, which reads its provider flags.
        snsInfo = SessionStore(requireActivity().applicationContext)

        // click listener
        getBinding()?.textViewSettingFragmentDeleteHistory?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentLogin?.setOnClickListener(clickListener)
        getBinding()?.buttonSettingFragmentLogout?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentPush?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentTerms?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentBack?.setOnClickListener(clickListener)
        getBinding()?.buttonSettingFragmentRetire?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentRecommend?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentMemberJoin?.setOnClickListener(clickListener)
        getBinding()?.textViewSettingFragmentCurPrgVer?.setOnClickListener(clickListener)

        // Runs after the listeners are attached, so the SNS layout changes apply to views that are
        // already wired.
        setupView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupView() {

        menuArgs.let {
            // Example: menuTitle "SNS회원" with snsNaverYn "N" and snsKakaoYn "Y" gives the title
            // "카카오톡 로그인"; the order of checks sets priority, and no "Y" flag gives an empty title.
            if (it?.getString("menuTitle") == "SNS회원") {

                val menuTitle: String = if (snsInfo?.snsNaverYn == "Y") {
                    "네이버 로그인"
                } else if (snsInfo?.snsKakaoYn == "Y") {
                    "카카오톡 로그인"
                } else if (snsInfo?.snsFacebookYn == "Y") {
                    "페이스북 로그인"
                } else if (snsInfo?.snsGoogleYn == "Y") {
                    "구글 로그인"
                } else {
                    ""
                }
                binding?.textViewSettingFragmentTitle?.text = menuTitle
                // For SNS members the login entry is hidden and the button area and join entry are
                // shown; other callers keep the layout defaults.
                binding?.textViewSettingFragmentLogin?.visibility = View.GONE
                binding?.buttonSettingFragmentArea?.visibility = View.VISIBLE
                binding?.textViewSettingFragmentMemberJoin?.visibility = View.VISIBLE
            }
        }

        checkVersion()
    }

    //  실행중인 버전 표시
    private fun checkVersion() {

        // Both callbacks write the installed app version, so the check outcome only decides when
        // the label is filled, not what it shows.
        val mStartCheckVer = VersionChecker(object : VersionCheckCallback {
            override fun onResponse(result: String?) {
                binding?.textViewSettingFragmentCurPrgVer?.text = CommonUtils2.getAppVersion(requireActivity())
            }

            override fun onFailure(err: String?) {
                binding?.textViewSettingFragmentCurPrgVer?.text = CommonUtils2.getAppVersion(requireActivity())
            }
        })
        mStartCheckVer.startVerCheck()

    }

    /**
     * Confirmation handler for deleting search history; it clears SharedStorage only when the
     * message's arg1 is positive.
     */
    internal class ClearStorageHandler(activity: SettingFragment) : Handler() {
        var activity: SettingFragment = activity

        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                SharedStorage.clearStorage(activity.requireActivity())
            }
        }

    }

    /**
     * The destination URL goes in "targetUrl", and menuTitle and backUseYn are sent blank; the
     * result returns to onActivityResult under requestCode.
     */
    private fun openWebPage(url: String?, requestCode: Int) {
        val m_args = Bundle()
        m_args.putString("targetUrl", url)
        m_args.putString("menuTitle", "") // blank
        m_args.putString("backUseYn", "") // blank
        val intent = Intent(activity, WebCommon::class.java)
        intent.putExtras(m_args)
        startActivityForResult(intent, requestCode)
    }

    private fun logout4() {

        // The logout call runs on the io scheduler, and its outcome is handled on the main thread.
        disposable = auth.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The isAdded check keeps requireActivity from throwing when the fragment was
                // detached while the call was running.
                if (!isAdded) return@subscribe
                val (result, resultMsg) = it
                // Only a true result finishes the screen; false or null leaves it open with no
                // message.
                if (result == true) {
                    // 로그아웃 성공
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }

            }, {
                if (!isAdded) return@subscribe
                // Any error, network or otherwise, shows the same connection-error dialog.
                CommonUtils2.showMessageDialog(
                    requireActivity().getString(StringRes.conn_error),
                    requireActivity().getString(StringRes.app_name),
                    activity,
                    "확인"
                )
            })
    }

    // 회원탈퇴
    private fun retireSnsMember() {
        // A Retrofit client for AppConfig.gBaseDomain is built on each call, and the request
        // carries the default parameters.
        disposable = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity())
            .create(RxApiService::class.java)
            .setSnsMemberRetire(ParamBuilder.getDefaultParam())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An errorCode of "0" counts as success and chains into logout4, which finishes
                // the host; any other code does nothing visible.
                if (it.errorCode == "0") {
                    // api 결과성공
                    logout4()
                }
            }, {
                if (!isAdded) return@subscribe
                CommonUtils2.showMessageDialog(
                    requireActivity().getString(StringRes.conn_error),
                    requireActivity().getString(StringRes.app_name),
                    activity,
                    "확인"
                )
            })

    }

    /**
     * view 클릭 처리
     */
    private val clickListener = View.OnClickListener { v: View ->
        when {
            // Each branch compares against a binding view's id; with binding null every comparison
            // is Int against null, so no branch runs.
            v.id == getBinding()?.textViewSettingFragmentBack?.id -> {
                onBackButton()
            }
            // 검색기록삭제
            v.id == getBinding()?.textViewSettingFragmentDeleteHistory?.id -> {
                CommonUtils2.showYesNoDialog(
                    "검색기록을 삭제 하시겠습니까?",
                    "오토마켓",
                    activity,
                    "확인",
                    "취소", ClearStorageHandler(this@SettingFragment)
                )

            }
            // 로그인, SNS 로그인 / 로그아웃
            v.id == getBinding()?.textViewSettingFragmentLogin?.id -> {
                // The login text and the logout button share one handler, which picks login or
                // logout from the menuTitle argument.
                handleLoginLogout()
            }
            v.id == getBinding()?.buttonSettingFragmentLogout?.id -> {
                handleLoginLogout()
            }
            // 푸시설정
            v.id == getBinding()?.textViewSettingFragmentPush?.id -> {
                openPush()
            }
            // 약관 및 개인정보처리 방침
            v.id == getBinding()?.textViewSettingFragmentTerms?.id -> {
                // Because terms use loginRequestCode, a RESULT_OK from WebCommon also finishes the
                // host through onActivityResult.
                openWebPage(AppConfig.sUrlTerms, loginRequestCode)
            }
            // 회원탈퇴
            v.id == getBinding()?.buttonSettingFragmentRetire?.id -> {
                // Withdrawal needs two confirmations: confirmMemberRetire, then
                // confirmServiceWithdraw, then the network call.
                confirmMemberRetire()
            }
            // 오픈소스
            v.id == getBinding()?.textViewSettingFragmentRecommend?.id -> {
                openLicenses()
            }
            // 간편가입
            v.id == getBinding()?.textViewSettingFragmentMemberJoin?.id -> {
                completeMemberJoin()
            }
        }
    }

    private fun openLicenses() {
        val intent = Intent(activity, OpenLibrary::class.java)
        // CLEAR_TOP makes an existing license screen in the task come to the top instead of
        // stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun confirmMemberRetire() {

        // This is the first confirmation, and a positive arg1 moves on to the second dialog.
        CommonUtils2.showYesNoDialog(
            getString(StringRes.sns_member_retire),
            "회원탈퇴안내",
            activity,
            "확인",
            "취소",
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    if (msg.arg1 > 0) {
                        confirmServiceWithdraw()
                    }
                }
            })

    }

    /**
     * This is the second confirmation, and only a positive arg1 here sends the withdrawal request.
     */
    private fun confirmServiceWithdraw() {

        CommonUtils2.showYesNoDialog(
            "서비스탈퇴를 하시겠습니까?",
            "오토마켓",
            activity,
            "확인",
            "취소",
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    if (msg.arg1 > 0) {
                        retireSnsMember()
                    }
                }
            })

    }

    /**
     * 로그인로그아웃 클릭버튼 클릭
     */
    private fun handleLoginLogout() {
        menuArgs.let {
            // SNS members get a logout confirmation; every other case, including null arguments,
            // opens the member login screen for a result.
            if (it?.getString("menuTitle") == "SNS회원") {

                CommonUtils2.showYesNoDialog(
                    "로그아웃을 하시겠습니까?",
                    "오토마켓",
                    activity,
                    "확인",
                    "취소",
                    object : Handler() {
                        override fun handleMessage(msg: Message) {
                            if (msg.arg1 > 0) {
                                logout4()
                            }
                        }
                    })

            } else {
                val m_args = Bundle()
                // The login screen is opened as a regular-member login, with an empty SNS type
                // code.
                m_args.putString("menuTitle", "일반회원 로그인")
                m_args.putString("snsGbnCode", "")
                val intent = Intent(activity, LoginMember::class.java)
                intent.putExtras(m_args)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(intent, loginRequestCode)
            }
        }
    }

    /**
     * 간편가입 회원가입
     */
    private fun completeMemberJoin() {

        // No activity is started; the host receives "memberJoin"="SNS회원" in its result intent and
        // the flow ends here.
        val m_args = Bundle()
        m_args.putString("memberJoin", "SNS회원")
        val intent = Intent()
        intent.putExtras(m_args)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * 푸시설정으로 이동
     */
    private fun openPush() {
        val m_args = Bundle()
        m_args.putString("menuTitle", "") // blank
        val intent = Intent(activity, Push::class.java)
        intent.putExtras(m_args)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun getBinding(): StSettingfragmentBinding? {
        return binding
    }

    fun onBackButton() {
        requireActivity().finish()
    }


    /**
     * permission 관련 처리
     * 설정화면 이동
     */
    fun openSetting(requestCode: Int) {

        // On confirmation it opens this app's system details settings page, and the result comes
        // back under requestCode.
        CommonUtils2.showYesNoDialog(
            "권한을 동의하셔야 기능을 이용할 수 있습니다.\n동의하시겠습니까?",
            "오토마켓",
            requireActivity(),
            "설정",
            "닫기",
            object : Handler() {
                override fun handleMessage(msg: Message) {
                    if (msg.arg1 > 0) {
                        startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package",
                                    requireActivity().packageName, null))
                            , requestCode)
                    }
                }
            }
        )
    }
}
