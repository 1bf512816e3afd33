/*
 * Settings screen for dealer and shop-owner members. onViewCreated attaches one click listener to
 * every menu row, and the companion handleClick matches the clicked view id against the binding to
 * open a WebCommon page, a setting activity or a confirmation dialog. onActivityResult redraws the
 * screen after the settings request and logs out after the logout request. Withdrawal sorts the
 * member by the two session member codes; for those allowed to leave, it collects
 * DealerRepository.getDealerService to choose between a refusal dialog and the retire page. Dialog
 * answers arrive through Handler subclasses that act only on a positive arg1.
 */
package app.autologin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.auth3.AuthRepository
import app.dialog.ConfirmDialog
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.SessionStore
import app.store.VersionCheckCallback
import app.store.VersionChecker
import app.webview.DealerRepository
import com.facebook.CallbackManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.databinding.StDealersettingfragmentBinding
import kr.co.calronex.cha.android.setting.AutoLoginSetting
import kr.co.calronex.cha.android.setting.OpenLibrary
import kr.co.calronex.cha.android.setting.Push
import kr.co.calronex.cha.android.setting.SimpleLogin
import network.result.DealerResult
import kr.co.calronex.cha.android.common.SharedStorage
import kr.co.calronex.cha.android.network.data.response.BaseResponseWithData
import kr.co.calronex.cha.android.network.data.response.DealerService

@AndroidEntryPoint
class DealerSettingFragment : DealerSettingFragmentBase() {


    @Inject
    lateinit var auth: AuthRepository

    @Inject
    lateinit var repository: DealerRepository

    private var facebookCallbackManager: CallbackManager? = null
    private var binding: StDealersettingfragmentBinding? = null
    private var activity: AppCompatActivity? = null

    var disposable: Disposable? = null

    internal val TAG = "DealerSettingFragment"
    private var arguments: Bundle? = Bundle()
    /**
     * Created on first use with requireContext, so the first read must happen while the fragment
     * is attached; every later read shares the same store.
     */
    private val session by lazy {
        SessionStore(requireContext())
    }

    /**
     * Request codes for startActivityForResult. onActivityResult reacts only to
     * settingsRequestCode and logoutRequestCode, and RetireStatusCollector opens the retire page
     * with logoutRequestCode from outside this class, which is why that code is internal.
     */
    private val webRequestCode = 200
    private val changePasswordRequestCode = 300
    private val settingsRequestCode = 400
    internal val logoutRequestCode = 500
    private val finishRequestCode = 900

    companion object {
        fun newInstance() = DealerSettingFragment()
        /**
         * Tests each menu view in turn and runs the first whose id equals the clicked view's id.
         * Each test also needs the binding and that view to be non-null, so once onDestroyView has
         * run no action fires. As a companion function it takes the fragment explicitly and still
         * reaches its private members.
         */
        private fun handleClick(
            fragment: DealerSettingFragment,
            view: View
        ) {
            if (fragment.binding != null && (fragment.binding?.textViewDealerSettingFragmentRecommend != null) && view.id == fragment.binding?.textViewDealerSettingFragmentRecommend?.id) {
                fragment.openLibrary()
            } else if ((fragment.binding != null) && (fragment.binding?.textViewSettingFragmentBack != null) && view.id == fragment.binding?.textViewSettingFragmentBack?.id) {
                fragment.onBackButton()
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentChangePassword != null) && view.id == fragment.binding?.textViewDealerSettingFragmentChangePassword?.id) {
                fragment.openWebUrl(
                    AppConfig.sUrlChangePassword,
                    fragment.changePasswordRequestCode
                )
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentSns != null) && view.id == fragment.binding?.textViewDealerSettingFragmentSns?.id) {
                // Member code "031100" opens sUrlSns and any other code, or null, opens
                // sUrlDealerSns; both use settingsRequestCode, so a RESULT_OK from the page
                // redraws the screen.
                fragment.startWebActivity(
                    if ((fragment.session.memberGbnCode
                            .equals("031100"))
                    )
                        AppConfig.sUrlSns
                    else
                        AppConfig.sUrlDealerSns,
                    fragment.settingsRequestCode,
                    ""
                )
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentDeleteHistory != null) && view.id == fragment.binding?.textViewDealerSettingFragmentDeleteHistory?.id) {
                // StorageClearHandler runs on the main looper and clears the shared storage only
                // when the dialog posts a positive arg1.
                CommonUtils2.showYesNoDialog(
                    "검색기록을 삭제 하시겠습니까?",
                    "카마켓",
                    fragment.activity, "확인", "취소",
                    StorageClearHandler(fragment, Looper.getMainLooper())
                )
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentInfo != null) && view.id == fragment.binding?.textViewDealerSettingFragmentInfo?.id) {
                fragment.openWebUrl(AppConfig.sUrlDealerDetail, fragment.webRequestCode)
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentPush != null) && view.id == fragment.binding?.textViewDealerSettingFragmentPush?.id) {
                fragment.openPushSetting()
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentSimpleLogin != null) && view.id == fragment.binding?.textViewDealerSettingFragmentSimpleLogin?.id) {
                fragment.openSimpleLoginSetting()
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentTerms != null) && view.id == fragment.binding?.textViewDealerSettingFragmentTerms?.id) {
                fragment.openWebUrl(AppConfig.sUrlTerms, fragment.webRequestCode)
            } else if ((fragment.binding != null) && (fragment.binding?.buttonDealerSettingFragmentLogout != null) && view.id == fragment.binding?.buttonDealerSettingFragmentLogout?.id) {
                // ReloadHandler calls logout2 only on a positive arg1, so dismissing the dialog
                // keeps the session.
                CommonUtils2.showYesNoDialog(
                    "로그아웃을 하시겠습니까?",
                    "카마켓",
                    fragment.activity, "확인", "취소",
                    ReloadHandler(fragment, Looper.getMainLooper())
                )
            } else if ((fragment.binding != null) && (fragment.binding?.buttonDealerSettingFragmentLeave != null) && view.id == fragment.binding?.buttonDealerSettingFragmentLeave?.id) {
                fragment.showLeaveDialog()
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentMyCommunity != null) && view.id == fragment.binding?.textViewDealerSettingFragmentMyCommunity?.id) {
                fragment.openWebUrl(AppConfig.sCommunity, fragment.webRequestCode)
            } else if ((fragment.binding != null) && (fragment.binding?.textViewDealerSettingFragmentAutoLogin != null) && view.id == fragment.binding?.textViewDealerSettingFragmentAutoLogin?.id) {
                fragment.openAutoLoginSetting()
            }
        }
    }

    /**
     * Packs targetUrl, menuTitle and an empty backUseYn into WebCommon's extras; i is the request
     * code that onActivityResult later receives.
     */
    private fun startWebActivity(str: String, i: Int, menuTitle: String) {
        val bundle = Bundle()
        bundle.putString("targetUrl", str)
        bundle.putString("menuTitle", menuTitle)
        bundle.putString("backUseYn", "")
        val intent = Intent(activity, WebCommon::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, i)
    }

    /**
     * The dialog belongs to childFragmentManager, and its OK callback runs checkWithdrawal, which
     * decides whether withdrawal can go on.
     */
    private fun showLeaveDialog() {
        val dialog = ConfirmDialog.buildDialog(buttonOkText = "확인", buttonCancelText = "취소", message = "서비스탈퇴를 하시겠습니까?")
        dialog.setOkCallback { checkWithdrawal() }
        dialog.show(childFragmentManager, ConfirmDialog::class.java.simpleName)
    }

    private fun getBinding(): StDealersettingfragmentBinding? {
        return binding
    }

    private val clickListener = View.OnClickListener { view ->
        handleClick(
            this,
            view
        )
    }

    /**
     * Both callbacks write the locally installed version into the version row, so the server's
     * answer only decides which callback runs, not what is shown.
     */
    private fun checkAppVersion() {
        val versionChecker = VersionChecker(object : VersionCheckCallback {
            override fun onResponse(result: String) {
                binding?.textViewDealerSettingFragmentCurPrgVer?.setText(
                    CommonUtils2.getAppVersion(
                        requireActivity()
                    )
                )
            }

            override fun onFailure(result: String) {
                binding?.textViewDealerSettingFragmentCurPrgVer?.setText(
                    CommonUtils2.getAppVersion(
                        requireActivity()
                    )
                )
            }
        })
        versionChecker.startVerCheck()
    }

    private fun openLibrary() {
        val intent = Intent(activity, OpenLibrary::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Logs out through AuthRepository on the IO scheduler and handles the answer on the main
     * thread. A true first element sets loginYN to "N" even when the fragment is no longer added,
     * then, only while added, returns RESULT_OK to the host and finishes it. A false first element
     * changes nothing. An error shows the connection-error dialog only while added.
     */
    internal fun logout2() {
        val observable = auth.logout().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe(
            { pair: Pair<Boolean, ResultDTO?> ->
                if (pair.first) {
                    session.loginYN = "N"
                    if (!isAdded) return@subscribe
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }, { th: Throwable ->
                if (!isAdded) return@subscribe
                CommonUtils2.showMessageDialog(
                    requireActivity().getString(StringRes.conn_error),
                    requireActivity().getString(StringRes.app_name),
                    activity, "확인"

                )
                th.message
            })
    }


    /**
     * Internal so that RetireStatusCollector can show its refusal messages; the one-button dialog
     * lives in childFragmentManager.
     */
    internal fun showWithdrawalDeniedDialog(message: String) {
        ConfirmDialog.buildOneButtonDialog("서비스탈퇴", "확인", message)
            .show(childFragmentManager, ConfirmDialog::class.java.simpleName)
    }


    private fun openAutoLoginSetting() {
        val intent = Intent(activity, AutoLoginSetting::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Collects the dealer-service flow in lifecycleScope, so the collection stops with the
     * fragment's lifecycle, and collectLatest cancels the collector's work for an older value when
     * a newer one arrives. The flag reaches RetireStatusCollector and selects the shop or the
     * dealer retire URL.
     */
    private fun withdraw(d: Boolean) {
        lifecycleScope.launch {
            repository.getDealerService().collectLatest(RetireStatusCollector(this@DealerSettingFragment, d))
        }
    }

    /**
     * Worked cases: sMemberGbnDealer with sMemberGbn3 collects with false; sMemberGbnDealer with
     * sMemberGbn2 shows the request-to-representative refusal; sMemberGbnShopOwner with
     * sMemberGbn1 shows the customer-centre refusal; any other shop-owner pair collects with true;
     * every other combination does nothing. The shop-owner sMemberGbn1 test must stay ahead of the
     * general shop-owner test, or that case would reach withdrawal.
     */
    private fun checkWithdrawal() {
        val memberGbnCode = session.memberGbnCode
        val memberGbnCode2 = session.memberGbnCode2


        if (memberGbnCode == AppConfig.sMemberGbnDealer && memberGbnCode2 == AppConfig.sMemberGbn3) {
            withdraw(false)
        } else if (memberGbnCode == AppConfig.sMemberGbnDealer && memberGbnCode2 == AppConfig.sMemberGbn2) {
            showWithdrawalDeniedDialog("카마켓 회원탈퇴는 상사 대표님께 요청해 주시기 바랍니다.")
        } else if (memberGbnCode == AppConfig.sMemberGbnShopOwner && memberGbnCode2 == AppConfig.sMemberGbn1) {
            showWithdrawalDeniedDialog("카마켓 회원탈퇴는 고객센터로 문의해 주시기 바랍니다")
        } else if (memberGbnCode == AppConfig.sMemberGbnShopOwner) {
            withdraw(true)
        }
    }

    private fun openPushSetting() {
        val bundle = Bundle()
        bundle.putString("menuTitle", "")
        val intent = Intent(activity, Push::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun openSimpleLoginSetting() {
        val bundle = Bundle()
        bundle.putString("menutitle", "")
        val intent = Intent(activity, SimpleLogin::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // settingsRequestCode makes a RESULT_OK from the simple-login screen redraw the name and
        // version.
        startActivityForResult(intent, settingsRequestCode)
    }

    /**
     * Internal for RetireStatusCollector; same extras as startWebActivity but with an empty menu
     * title.
     */
    internal fun openWebUrl(
        str: String,
        i: Int
    ) {
        val bundle = Bundle()
        bundle.putString("targetUrl", str)
        bundle.putString("menuTitle", "")
        bundle.putString("backUseYn", "")
        val intent = Intent(activity, WebCommon::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, i)
    }

    /**
     * settingsRequestCode with RESULT_OK redraws via setMySetting. logoutRequestCode with
     * RESULT_OK, which the retire page sends back, starts logout2 and then finishes the host with
     * RESULT_OK straight away, without waiting for the logout answer.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == settingsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                setMySetting()
            }
        } else if (requestCode == logoutRequestCode && resultCode == Activity.RESULT_OK) {
            logout2()
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }


    fun onBackButton() {
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments = getArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StDealersettingfragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * openAutoLoginSetting uses startActivity without a result, so the ON/OFF label is refreshed
     * here whenever the screen returns; autoLogin "Y" shows ON, and anything else, null included,
     * shows OFF.
     */
    override fun onResume() {
        super.onResume()

        if (session != null && session.autoLogin != null && session.autoLogin.equals("Y")) binding?.textViewDealerSettingFragmentAutoLogin?.setText(
            "ON"
        ) else binding?.textViewDealerSettingFragmentAutoLogin?.setText("OFF")
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity, and the activity must be set
        // before any click, because handleClick passes it to the dialogs.
        activity = getActivity() as AppCompatActivity
        facebookCallbackManager = CallbackManager.Factory.create()
        binding?.textViewDealerSettingFragmentChangePassword?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentDeleteHistory?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentInfo?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentSns?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentChangePassword?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentDeleteHistory?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentInfo?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentPush?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentSimpleLogin?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentTerms?.setOnClickListener(clickListener)
        binding?.buttonDealerSettingFragmentLogout?.setOnClickListener(clickListener)
        binding?.buttonDealerSettingFragmentLeave?.setOnClickListener(clickListener)
        binding?.textViewSettingFragmentBack?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentRecommend?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentMyCommunity?.setOnClickListener(clickListener)
        binding?.textViewDealerSettingFragmentAutoLogin?.setOnClickListener(clickListener)

        // Fills the member name and starts the version check once the listeners are attached.
        setMySetting()
    }

    /**
     * Asks for permission with a yes/no dialog; a positive arg1 opens this app's system details
     * page with the given request code. Handler() binds to the looper of the thread that calls
     * this method.
     */
    fun openSetting(i: Int) {
        val runnable: Handler =
            object : Handler() {
                override fun handleMessage(message: Message) {
                    if (message.arg1 > 0) startActivityForResult(
                        Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts(
                                "package",
                                requireActivity().packageName,
                                null as String?
                            )
                        ), i
                    )
                }
            }

        CommonUtils2.showYesNoDialog(
            "권한을 동의하셔야 기능을 이용할 수 있습니다.\n동의하시겠습니까?",
            "카마켓",
            requireActivity(),
            "설정", "닫기", runnable
        )
    }


    /**
     * Shows the session's member name and then starts an asynchronous version check that fills the
     * version row.
     */
    fun setMySetting() {
        binding?.textViewDealerSettingFragmentID?.setText(session.memberName)

        checkAppVersion()

    }



    /**
     * Handles each emitted DealerResult. A Success whose dataObj has hasServiceProduct true shows
     * the paid-product refusal. Any other Success, including null data, opens the retire page with
     * logoutRequestCode, so that page's RESULT_OK logs out. An Error shows the connection-error
     * refusal, and null or other results are ignored.
     */
    class RetireStatusCollector(
        private val context: DealerSettingFragment,
        private val appUrl: Boolean
    ) : suspend (DealerResult?) -> Unit {
        override suspend fun invoke(value: DealerResult?) {
            when (value) {
                is DealerResult.Success -> {
                    val baseResponseData = value.data as BaseResponseWithData<DealerService?>?
                    val retireChecked = baseResponseData?.mapData?.dataObj
                    // 유료차량 및 이용권 이용중인 회원 확인
                    if (baseResponseData != null && retireChecked != null && retireChecked.hasServiceProduct) {
                        context.showWithdrawalDeniedDialog(
                            "유료 광고 이용중인 상사는 이용상품 취소/환불 후 탈퇴할 수 있습니다.\n플러스광고 > 결제관리에서 이용중인 상품을\n환불해주세요."
                        )
                    } else {//회원탈퇴 페이지로 이동합니다.
                        val sUrl = if (appUrl) AppConfig.sUrlShopRetire else AppConfig.sUrlDealerRetire
                        context.openWebUrl(sUrl, context.logoutRequestCode)
                    }
                }
                is DealerResult.Error -> {
                    context.showWithdrawalDeniedDialog(context.resources.getString(StringRes.conn_error))
                }
                else -> {
                }
            }
        }

    }

    /**
     * Bound to the main looper by its constructor argument; a positive arg1 starts logout2.
     */
    class ReloadHandler(private val context: DealerSettingFragment, mainLooper: Looper) : Handler(mainLooper) {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                context.logout2()
            }
        }
    }
    /**
     * A positive arg1 clears SharedStorage through the attached activity; any other answer leaves
     * the stored history as it is.
     */
    class StorageClearHandler(private val context: DealerSettingFragment, mainLooper: Looper) : Handler(mainLooper) {

        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) SharedStorage.clearStorage(context.requireActivity())
        }
    }
}
