/*
 * Shows a pattern pad and uses each drawn pattern either to register a new login pattern, which
 * takes two matching draws, or to log in with it. On login, done() runs the JaltaTixValidateTask
 * app check first in store-release builds, then loginWithPattern2(), then requestCheckUrls(),
 * which may open a web check whose result returns through onActivityResult. Every outcome reaches
 * the host activity through setResult and finish. A lockout countdown keeps its state in
 * SessionStore, saved on each tick and in onStop and restored in onStart. firstPatternData and
 * pattern_decryptTime are shared by the registration and login paths.
 */
package app.login

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import app.auth3.AuthRepository
import app.di.ProgressDialogHelper
import app.dialog.LoginPopupSheet
import app.main.ColorRes
import app.main.StringRes
import app.pattern.TransKeyPatternController
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import com.ixvivia.jaltatix.android.JaltaTix
import com.ixvivia.jaltatix.android.JaltaTixException
import com.google.firebase.analytics.FirebaseAnalytics
import com.quarira.transkey.ITransKeyActionListener
import com.quarira.transkey.TransKeyCipher
import com.quarira.transkey.pattern.TransKeyPatternActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.databinding.LgLoginpatternfragment2Binding
import kr.co.calronex.cha.android.system.RxApiService

/**
 * Hilt injects auth. The class implements ITransKeyActionListener so that the pattern controller
 * created in onViewCreated can call done() and cancel() back here.
 */
@AndroidEntryPoint
class LoginPatternFragment : BaseLoginPatternFragment(), ITransKeyActionListener {
    companion object {
        /**
         * No arguments are attached, so onCreate sets fragmentArgs to null. Every read then falls
         * to its default branch: the login mode, not registration, and requestCheckUrls() after a
         * successful login.
         */
        fun newInstance(): LoginPatternFragment {
            return LoginPatternFragment()
        }
    }

    private val logTag = "LoginPatternFragment2"

    @Inject
    lateinit var auth: AuthRepository

    /**
     * Replaced in onCreate by arguments, which may be null, so every access uses ?. and is skipped
     * when there are no arguments. onActivityResult writes "forceUrl" into it, and
     * requestCheckUrls() later returns that value to the caller.
     */
    private var fragmentArgs: Bundle? = Bundle()

    fun openUrl(url: String, menuTitle: String) {
        val targetUrl = if (url.contains("http://") || url.contains("https://")){
            url
        }else{
            AppConfig.gBaseDomain + url
        }

        var mBundle = Bundle()
        mBundle.putString("targetUrl", targetUrl)
        mBundle.putString("menuTitle", menuTitle)
        mBundle.putString("backUseYn", "")

        var mIntent = Intent(requireActivity(), WebCommon::class.java)
        mIntent.putExtras(mBundle)
        requireActivity().startActivityForResult(mIntent, REQUEST_EXTERNAL_URL)
    }

    /**
     * Started from the fragment, so the REQUEST_WEB result comes back to this fragment's
     * onActivityResult, which reads "forceUrl" and "forceUrlCheck" from it.
     */
    private fun openWebPage(forceUrl: String) {
        val bundle = Bundle()
        bundle.putString("targetUrl", forceUrl)
        bundle.putString("menuTitle", "회원정보확인")
        bundle.putString("backUseYn", "")

        val intent = Intent(requireActivity(), WebCommon::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, REQUEST_WEB)
    }

    // Placeholder for the 16-byte SEED secure key
    private val secureKey = byteArrayOf(
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00
    )

    /**
     * Returns a copy, so a caller that changes the array cannot alter the key used by
     * decryptPatternData and buildPatternIntent.
     */
    fun getSecureKey(): ByteArray {
        return secureKey.copyOf()
    }

    /**
     * The request codes are distinct so that onActivityResult can branch on them.
     */
    private val REQUEST_WEB_CHECK = 100
    private val REQUEST_WEB = 200
    private val REQUEST_PATTERN_SET = 300
    private val REQUEST_EXTERNAL_URL = 500

    /**
     * Non-null only between onCreateView and onDestroyView. All UI access goes through
     * getBinding()?., so network or timer callbacks that arrive after the view is gone change
     * nothing on screen.
     */
    private var binding: LgLoginpatternfragment2Binding? = null

    /**
     * Created in onViewCreated and resized by applyPatternLayout once the parent view has been
     * measured.
     */
    private var patternCtrlView: TransKeyPatternController? = null

    /**
     * Lazy, because requireContext() throws before the fragment is attached; the store is built on
     * first use.
     */
    private val sessionLazy: Lazy<SessionStore> = lazy {
        SessionStore(requireContext())
    }

    /**
     * Holds only the latest subscription. Each request overwrites it, and onDestroy disposes
     * whichever one is current.
     */
    var disposable: Disposable? = null
    /**
     * Ends the host activity with RESULT_OK and simpleLoginGbn set to "PIN".
     */
    fun finishWithPin() {
        val bundle = Bundle()
        bundle.putString("simpleLoginGbn", "PIN")
        val resultIntent = Intent()
        resultIntent.putExtras(bundle)
        requireActivity().setResult(RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    /**
     * A single listener serves both the other-login text and the close button; onOptionClick tells
     * them apart by view id.
     */
    private val otherLoginClickListener = View.OnClickListener { view ->
        onOptionClick(view)
    }

    private fun showOtherLoginSheet() {
        val bottomSheetFragment = LoginPopupSheet.newInstance()
        // The sheet is passed to PopupClickListener inside a Ref.ObjectRef, together with this
        // fragment.
        val itemClickListener = PopupClickListener(kotlin.jvm.internal.Ref.ObjectRef<LoginPopupSheet>().apply { element = bottomSheetFragment }, this)
        bottomSheetFragment.setOnItemClickListener(itemClickListener)
        bottomSheetFragment.show(requireActivity().supportFragmentManager, "bottomSheet")
    }

    /**
     * Reports a plain login with an empty forceUrl. loginWithPattern2 uses it when resultGbn is
     * "withoutForceUrlCheck", which skips the server URL check.
     */
    private fun finishWithLogin() {
        val bundle = Bundle()
        bundle.putString("loginGbn", "login")
        bundle.putString("forceUrl", "")
        val resultIntent = Intent()
        resultIntent.putExtras(bundle)
        requireActivity().setResult(RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    /**
     * When the binding is null, both id comparisons are false and the click does nothing.
     */
    private fun onOptionClick(view: View) {
        if (view.id == getBinding()?.textViewLoginPatternFragmentOtherLogin?.id) {
            showOtherLoginSheet()
            return
        }

        if (view.id == getBinding()?.imageButtonLoginPatternFragmentClose?.id) {
            requireActivity().finish()
        }
    }

    private fun getBinding() = binding

    /**
     * Always decrypts the firstPatternData field, not a parameter, with a SEED cipher keyed by
     * secureKey. It writes into a buffer of exactly dataLen bytes and decodes that buffer as
     * UTF-8. If the cipher reports failure, it returns "", so two failed decryptions compare as
     * equal strings.
     */
    private fun decryptPatternData(dataLen: Int): String {

        val enc = TransKeyCipher("SEED")

        enc.setSecureKey(secureKey)

        val decData = ByteArray(dataLen)
        val resultBool = enc.getDecryptCipherData(firstPatternData, decData)
        if (resultBool == true) {
            val decResStr = String(decData, Charsets.UTF_8)
            return decResStr
        } else {
            return ""
        }
    }

    /**
     * Length of a fresh lockout countdown, 60000 ms, which is one minute.
     */
    private val defaultTimeoutMillis = 60000L
    private var countDownTimer: CountDownTimer? = null

    /**
     * timerEndMillis is a wall-clock deadline, so onStart can work out how much time is left after
     * the fragment was stopped, as long as it keeps a value of its own.
     */
    private var timerRunning = false
    private var timeLeftMillis = 0L
    private var timerEndMillis = 0L

    /**
     * Serves two purposes: in registration mode it is the draw step (1 or 2); in login mode it is
     * the next failed-attempt number shown as "(n/5)". resetTimerState sets it back to 1.
     */
    private var pattern_decryptTime = 1

    /**
     * firstPatternData is the cipher text of the latest draw. confirmPatternData and
     * lastPatternData hold the decrypted first and second registration draws.
     */
    private var firstPatternData = ""
    private var confirmPatternData = ""
    private var lastPatternData = ""
    /**
     * lateinit, which is why onDestroy checks isInitialized before cancelling it.
     */
    internal lateinit var doAppValidate: JaltaTixValidateTask
    /**
     * The count starts at 1 and MAX_JALTATIX_VALIDATE is 2, so a matching error code allows
     * exactly one re-run: 2 > 1 runs again with the count at 2, then 2 > 2 stops.
     */
    private var jaltaTixValidateRetryCount = 1
    private val MAX_JALTATIX_VALIDATE = 2

    /**
     * Prefers the simple-login ID stored in the session and falls back to the logged-in user's
     * loginId. Any Throwable is caught so that session problems do not break view setup.
     */
    private fun bindLoginId(){
        try{
            var mcLoginId  = getSession().loginIdForSimpleLogin
            if (mcLoginId != null){
                getBinding()?.textviewLoginId?.text = mcLoginId
            }else{
                getBinding()?.textviewLoginId?.text = getSession().user?.loginId
            }
        }catch (e: Throwable){
            e.stackTraceToString()
        }
    }

    /**
     * Sends the cipher text of the pattern (firstPatternData), not the decrypted value, to
     * auth.loginWithPattern. It also passes memberGbnCode and the auto-login flag from the
     * arguments. The work runs on the io scheduler and the result is handled on the main thread.
     */
    private fun loginWithPattern2() {
        try{
            val routerKey = if (fragmentArgs?.getBoolean("isAutoLoginSelected") == true) {
                "Y"
            } else {
                "N"
            }

            val memberGbnCode = fragmentArgs?.getString("memberGbnCode", "").toString()

            ProgressDialogHelper.showProgress(requireActivity())
            val doLogin =
                auth.loginWithPattern(firstPatternData, memberGbnCode, true, routerKey == "Y")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // result.first is the success flag and result.second the response DTO.
            // finishWithLogin() only asks the activity to finish, so lastLoginType is still set to
            // "PATTERN" after either success branch.
            disposable = doLogin.subscribe(
                { result ->
                    val mResult = result.first
                    val mDto = result.second

                    ProgressDialogHelper.dismissProgress()
                    if (mResult) {
                        if (fragmentArgs?.getString("resultGbn") == "withoutForceUrlCheck") {
                            getSession().forceloginYN = "Y"
                            finishWithLogin()
                        } else {
                            getSession().forceloginYN = "N"
                            requestCheckUrls()
                        }
                        getSession().lastLoginType = "PATTERN"
                    } else if (!mResult && mDto != null && mDto!!.mapData.get("forceUrlYn").asString == "N") {
                        getBinding()?.textViewLoginPatternFragmentTitleSub?.text =
                            "틀린 횟수(" + pattern_decryptTime + "/5)"
                        getBinding()?.textViewLoginPatternFragmentTitleSub?.visibility =
                            View.VISIBLE
                        pattern_decryptTime += 1

                        Toast.makeText(requireActivity(), mDto!!.errorMsg, Toast.LENGTH_SHORT)
                            .show()
                    } else if (!mResult && mDto != null && mDto!!.mapData.get("forceUrlYn").asString == "Y") {    //강제 접속 URL
                        val forceUrl = mDto!!.mapData.get("forceUrl").asString
                        if (forceUrl != "") {
                            openUrl(forceUrl, "CloseResult")
                        }
                    }
                },
                { throwable ->
                    ProgressDialogHelper.dismissProgress()

                    CommonUtils2.showMessageDialog(
                        requireActivity().getString(StringRes.conn_error),
                        requireActivity().getString(StringRes.app_name),
                        requireActivity(),
                        "확인"
                    )
                    throwable.message
                }
            )
        }catch (ise: IllegalStateException){
            StringBuilder().append("IllegalStateException:").append(ise.message)
            StringBuilder().append("Exception:").append(ise.message)
        }
    }

    /**
     * Asks the server whether a check page must be shown after login; only errorCode "0" counts as
     * success. If returnUrl is not empty and actionYn is "Y", the page opens with REQUEST_WEB.
     * Otherwise the activity finishes with loginGbn "login" and the forceUrl from fragmentArgs,
     * which onActivityResult may have filled.
     */
    private fun requestCheckUrls() {
        val host = AppConfig.gBaseDomain

        val retrofitClient = RetrofitProvider.getRetrofitClient(host, requireActivity())
        val request = retrofitClient.create(RxApiService::class.java)

        val call = request.getCheckUrls(ParamBuilder.getCheckUrlsParam(requireActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = call.subscribe(
            { result ->
                if (result.errorCode == "0") {
                    ProgressDialogHelper.dismissProgress()

                    StringBuilder().append("result : ").append(result)

                    val forceUrlCheckCnt: String? =
                        result.mapData.get("returnUrl").asString
                    val forceUrl: String? = result.mapData.get("actionYn").asString
                    if (forceUrlCheckCnt != "" && forceUrl == "Y") {
                        openWebPage(forceUrlCheckCnt!!)
                    } else {
                        var resultIntent = Intent()
                        val bundle = Bundle()
                        bundle.putString("loginGbn", "login")
                        bundle.putString("forceUrl", fragmentArgs?.getString("forceUrl"))
                        resultIntent.putExtras(bundle)
                        requireActivity().setResult(RESULT_OK, resultIntent)
                        requireActivity().finish()
                    }
                } else {
                    ProgressDialogHelper.dismissProgress()
                    Toast.makeText(requireActivity(), result.errorMsg, Toast.LENGTH_SHORT).show()
                }
            },
            { throwable ->
                ProgressDialogHelper.dismissProgress()

                CommonUtils2.showMessageDialog(
                    requireActivity().getString(StringRes.conn_error),
                    requireActivity().getString(StringRes.app_name),
                    requireActivity(),
                    "확인"
                )
                throwable.message
            }
        )
    }

    /**
     * The deadline is the current time plus timeLeftMillis, so callers must set timeLeftMillis
     * first; onStart sets it to the time still remaining. The timer ticks every 1000 ms.
     */
    private fun startTimer() {
        timerEndMillis = System.currentTimeMillis() + timeLeftMillis
        countDownTimer = object : CountDownTimer(timeLeftMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeftMillis = millisUntilFinished

                updateTimerDisplay()
            }

            // When the countdown ends, the pad reappears and the attempt counter and stored
            // lockout state are cleared.
            override fun onFinish() {
                timerRunning = false
                resetTimerState() //다시 초기화
            }
        }.start()

        timerRunning = true
    }

    /**
     * Splits the remaining time into minutes and seconds: 75000 ms gives 75 s, so "01:15". It also
     * hides the pad and saves the countdown to the session on every tick, so the state survives
     * even when onStop never runs.
     */
    private fun updateTimerDisplay() {
        val minutes = timeLeftMillis.toInt() / 1000 / 60
        val seconds = timeLeftMillis.toInt() / 1000 % 60

        val timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)

        getBinding()?.textViewLoginPatternFragmentTitle?.text =
            "잠시동안 패턴 인증을 \n 시도할 수 없습니다."
        getBinding()?.textViewLoginPatternFragmentTitleSub?.visibility = View.INVISIBLE

        getBinding()?.textViewLoginPatternFragmentMessage?.visibility = View.VISIBLE
        getBinding()?.textViewLoginPatternFragmentMessage?.text = "$timeLeftFormatted" + "후 다시 시도"
        getBinding()?.patternParentView?.visibility = View.INVISIBLE

        getSession().patternLeftTime = timeLeftMillis
        getSession().patternTimeRunning = timerRunning
        getSession().patternEndTime = timerEndMillis
    }

    /**
     * Called from onFinish and from every onResume while no countdown is running. Because of that,
     * a registration that is half done, and the failed-attempt count, go back to step 1 on each
     * resume. IllegalStateException is caught.
     */
    private fun resetTimerState() {
        try{
            getBinding()?.textViewLoginPatternFragmentMessage?.visibility = View.INVISIBLE

            getBinding()?.patternParentView?.visibility = View.VISIBLE

            getSession().patternLeftTime = 0L
            getSession().patternTimeRunning = false
            getSession().patternEndTime = 0L
            timeLeftMillis = defaultTimeoutMillis
            pattern_decryptTime = 1
        }catch (e: IllegalStateException){
            StringBuilder().append("IllegalStateException:").append(e.message)
            StringBuilder().append("Exception:").append(e.message)
        }

    }

    /**
     * Posted 100 ms after onViewCreated so that the parent has a measured width and height. If the
     * binding is already gone by then, it returns without resizing.
     */
    private fun applyPatternLayout() {
        val mPatternParentView = getBinding()?.patternParentView ?: return

        patternCtrlView?.addPatternCtrlView(
            RelativeLayout.LayoutParams(
                mPatternParentView.width,
                mPatternParentView.height
            )
        )
    }

    /**
     * Settings passed to TransKeyPatternController. The minimum pattern length of 4 matches the
     * mTK_dataLength >= 4 check in done(); stealth mode is off and the drawn pattern clears after
     * 200 ms.
     */
    private fun buildPatternIntent(): Intent {
        val openStealth = false
        val intent = Intent(requireActivity(), TransKeyPatternActivity::class.java).apply {
            putExtra("mTK_cryptType", 1)
            putExtra("mTK_secureKey", secureKey)
            putExtra("mTK_pattern_min_length", 4)
            putExtra("mTK_pattern_default_color", requireActivity().getColor(ColorRes.pattern_default))
            putExtra("mTK_pattern_wrong_color", Color.RED)
            putExtra("mTK_pattern_line_color", requireActivity().getColor(ColorRes.pattern_color))
            putExtra("mTK_pattern_use_stealth_mode", openStealth)
            putExtra("mTK_pattern_clear_delay_millis", 200)
            putExtra("mTK_pattern_dot_size_ratio", 1.4f)
            putExtra("mTK_pattern_line_size_ratio", 1.4f)
            putExtra("mTK_license_file_name", "license_mtranskey.rsl")
        }
        return intent
    }

    /**
     * Called by the pattern controller when a draw is rejected; the message asks the user to
     * connect at least four dots.
     */
    override fun cancel(intent: Intent?) {
        Toast.makeText(requireActivity(), "4개 이상의 점을 연결해 주세요.", Toast.LENGTH_SHORT).show()
    }

    /**
     * Any draw first stores its cipher text in firstPatternData. The two registration menu titles
     * run the two-step confirm flow; any other title logs in, after app validation in
     * store-release builds.
     */
    override fun done(intent: Intent?) {
        intent ?: return

        firstPatternData = intent.getStringExtra("mTK_cipherData") ?: ""
        val firstPatternDataLen = intent.getIntExtra("mTK_dataLength", 0)

        decryptPatternData(firstPatternDataLen)

        if (fragmentArgs?.getString("menuTitle") == "패턴설정" || fragmentArgs?.getString("menuTitle") == "가입패턴설정" ) {
            // Step 1 saves the decrypted draw and asks for it again. Step 2 compares the second
            // draw with it; a mismatch goes back to step 1.
            if (firstPatternDataLen >= 4) {
                if (pattern_decryptTime == 1) {
                    confirmPatternData = decryptPatternData(firstPatternDataLen)
                    pattern_decryptTime += 1

                    getBinding()?.textViewLoginPatternFragmentTitle?.text = "다시 한번 그려주세요"
                } else if (pattern_decryptTime == 2) {
                    lastPatternData = decryptPatternData(firstPatternDataLen)

                    if (confirmPatternData == lastPatternData) {
                        // By this point firstPatternData holds the cipher text of the second draw.
                        // "패턴설정" registers it with the server, and "가입패턴설정" returns it to the
                        // caller as simpleLoginPass.
                        if (fragmentArgs?.getString("menuTitle") == "패턴설정") {
                            registerPattern()
                        } else if (fragmentArgs?.getString("menuTitle") == "가입패턴설정" ) {
                            var resultIntent = Intent()
                            val bundle = Bundle()
                            bundle.putString("simpleLoginPass", firstPatternData)
                            resultIntent.putExtras(bundle)
                            requireActivity().setResult(RESULT_OK, resultIntent)
                            requireActivity().finish()
                        }
                    } else {
                        pattern_decryptTime = 1
                        Toast.makeText(
                            requireActivity(),
                            "패턴이 일치하지 않습니다.",
                            Toast.LENGTH_SHORT
                        ).show()
                        getBinding()?.textViewLoginPatternFragmentTitle?.text =
                            "사용하실 패턴을 그려주세요."
                    }
                }
            } else {
                // A draw shorter than 4 clears the stored cipher text and restarts registration at
                // step 1.
                firstPatternData = ""
                pattern_decryptTime = 1
                Toast.makeText(
                    requireActivity(),
                    "4개 이상의 점을 연결해 주세요.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (AppConfig.storeRelease) {
            doAppValidate = JaltaTixValidateTask()
            doAppValidate.execute()
        } else {
            loginWithPattern2()
        }
    }

    /**
     * Sends firstPatternData to setLoginPattern. On errorCode "0" it marks pattern login as
     * enabled in the session, records PATTERN as the last login type and finishes with RESULT_OK
     * but no data; any other code shows the server message.
     */
    private fun registerPattern() {
        ProgressDialogHelper.showProgress(requireActivity())
        val host =
            AppConfig.gBaseDomain

        val retrofitClient2 = RetrofitProvider.getRetrofitClient(host, requireActivity())
        val request2 = retrofitClient2.create(RxApiService::class.java)
        StringBuilder().append("rest url :").append(request2)

        val setLoginPattern = request2.setLoginPattern(
            ParamBuilder.regiPatternParams(
                requireActivity(),
                firstPatternData
            )
        )
        val call = setLoginPattern.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = call.subscribe(
            { result ->
                ProgressDialogHelper.dismissProgress()

                StringBuilder().append("result :").append(result)

                when (result.errorCode) {
                    "0" -> {
                        getSession().loginPassPattern = "Y"
                        getSession().lastLoginType = "PATTERN"
                        requireActivity().setResult(RESULT_OK)
                        requireActivity().finish()
                    }
                    else -> {
                        Toast.makeText(requireActivity(), result.errorMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            },
            { throwable ->
                ProgressDialogHelper.dismissProgress()

                CommonUtils2.showMessageDialog(
                    requireActivity().getString(StringRes.conn_error),
                    requireActivity().getString(StringRes.app_name),
                    requireActivity(),
                    "확인"
                )
                throwable.message
            }
        )
    }

    /**
     * Only RESULT_OK results are handled. For REQUEST_WEB, the returned forceUrl is stored in
     * fragmentArgs after CommonUtils2.getNullCheck. forceUrlCheck "Y" then runs requestCheckUrls()
     * again, which may finish with that forceUrl; any other value logs out. The other codes only
     * finish, and REQUEST_PATTERN_SET also sets RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_WEB) {
                val bundle = data?.extras
                fragmentArgs?.putString("forceUrl", CommonUtils2.getNullCheck(bundle?.getString("forceUrl")))
                StringBuilder().append("forceUrl :").append(bundle?.getString("forceUrl"))

                if(bundle?.getString("forceUrlCheck")=="Y"){
                    requestCheckUrls()
                }else{
                    logout()
                }
            } else if (requestCode == REQUEST_WEB_CHECK) {
                requireActivity().finish()
            } else if (requestCode == REQUEST_PATTERN_SET) {
                requireActivity().setResult(RESULT_OK)
                requireActivity().finish()
            } else if (requestCode == REQUEST_EXTERNAL_URL) {
                requireActivity().finish()
            }
        }
    }

    /**
     * 로그아웃
     */
    private fun logout(){
        // Runs without a progress dialog and leaves the activity open. AppConfig.setLogout runs
        // only when the server reports isLogin as "false".
        val retrofitClient = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireActivity())
        val request = retrofitClient.create(RxApiService::class.java)
        val call = request.doLogout(ParamBuilder.getDefaultParam())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = call.subscribe(
            { result ->
                StringBuilder().append("result : ").append(result)

                val isLogin = result.mapData.get("isLogin").asString
                if (isLogin == "false") {
                    AppConfig.setLogout(requireActivity())
                }
            },
            { throwable ->
                CommonUtils2.showMessageDialog(
                    requireActivity().getString(StringRes.conn_error),
                    requireActivity().getString(StringRes.app_name),
                    requireActivity(),
                    "확인"
                )
                throwable.message
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments may be null; see fragmentArgs.
        fragmentArgs = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LgLoginpatternfragment2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree; any later getBinding()?. calls become
        // no-ops.
        binding = null
    }

    override fun onDestroy() {
        // Disposes only the last stored subscription and cancels the validation task if one was
        // ever created.
        disposable?.dispose()
        if (::doAppValidate.isInitialized) {
            doAppValidate.cancel(true)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainPatternView = getBinding()?.patternParentView
        // The controller draws into patternParentView and reports draws to this fragment through
        // done() and cancel().
        patternCtrlView = TransKeyPatternController(requireActivity(), buildPatternIntent(), mainPatternView )
        patternCtrlView?.apply {
            setiTransKeyActionListener(this@LoginPatternFragment)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            applyPatternLayout()
        }
        , 100)

        getBinding()?.textViewLoginPatternFragmentOtherLogin?.setOnClickListener(otherLoginClickListener)
        getBinding()?.imageButtonLoginPatternFragmentClose?.setOnClickListener(otherLoginClickListener)
        getBinding()?.textViewLoginPatternFragmentOtherLogin?.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        // Both registration titles share one prompt; any other title, including none, gets the
        // login prompt.
        when (fragmentArgs?.getString("menuTitle")) {
            "패턴설정", "가입패턴설정" -> {
                getBinding()?.textViewLoginPatternFragmentTitle?.text = "사용하실 패턴을 그려주세요."
                getBinding()?.textViewLoginPatternFragmentTitleSub?.text = "4개 이상의 점을 연결해주세요."
                getBinding()?.patternInfoMessage?.text = "다음 아이디의 PIN 번호를 설정합니다."
                bindLoginId()
            }

            else -> {
                getBinding()?.textViewLoginPatternFragmentTitle?.text = "4개 이상의 점을 연결해주세요."
                getBinding()?.textViewLoginPatternFragmentTitleSub?.text = ""
                getBinding()?.patternInfoMessage?.text = "다음 아이디로 로그인 합니다."
                bindLoginId()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs after onStart. A countdown that onStart found already expired is cleared here and
        // the pad is shown again.
        if (!timerRunning) {
            resetTimerState()
        }
    }

    override fun onStart() {
        super.onStart()

        // A stored 0 means no countdown, so the default 60000 ms is used; a null stored value
        // gives 0.
        timeLeftMillis = if (getSession().patternLeftTime?.toInt() == 0) {
            defaultTimeoutMillis
        } else {
            getSession().patternLeftTime ?: 0L
        }
        timerRunning = getSession().patternTimeRunning == true
        StringBuilder().append("mTimerRunning:").append(timerRunning)
        StringBuilder().append("mTimeLeft:").append(timeLeftMillis)

        // The remaining time is recalculated from the stored deadline: a deadline 30000 ms away
        // resumes a 30 s countdown. A passed deadline shows "00:00" once and saves the countdown
        // as not running.
        if (timerRunning) {
            timerEndMillis = getSession().patternEndTime ?: 0L
            timeLeftMillis = timerEndMillis - System.currentTimeMillis()
            if (timeLeftMillis < 0) { //타이머 만료
                timeLeftMillis = 0L
                timerRunning = false
                updateTimerDisplay()
            } else {
                startTimer()
            }
        }
    }

    /**
     * The countdown is saved before it is cancelled, so onStart can restart it from
     * timerEndMillis.
     */
    override fun onStop() {
        super.onStop()

        getSession().patternLeftTime = timeLeftMillis
        getSession().patternTimeRunning = timerRunning
        getSession().patternEndTime = timerEndMillis
        countDownTimer?.cancel()
    }

    /**
     * Every session read and write in this class goes through here, which creates the store on
     * first call.
     */
    private fun getSession(): SessionStore {
        return sessionLazy.value
    }

    /**
     * onPreExecute shows progress on the main thread, doInBackground runs authenticateApp2 off it,
     * and onPostExecute passes the string result back on the main thread. jaltaTixError is written
     * in the background and read in onAuthResult.
     */
    inner class JaltaTixValidateTask : AsyncTask<Any?, Any?, Any?>() {

        private var jaltaTixError: JaltaTixException? = null

        override fun onPreExecute() {
            super.onPreExecute()
            ProgressDialogHelper.showProgress(requireActivity())
        }

        override fun doInBackground(vararg params: Any?): String? {

            return authenticateApp2()
        }


        override fun onPostExecute(result: Any?) {
            onAuthResult(result as String?)
        }

        /**
         * Login continues only when there is no recorded error and the result is "0000". Retries
         * happen only for errors whose code equals AppConfig.xasErrCode; any other failure shows a
         * dialog handled by ExitAppHandler2.
         */
        private fun onAuthResult(result: String?) {
            ProgressDialogHelper.dismissProgress()

            doAppValidate.cancel(true)

            if (jaltaTixError == null && result == "0000") {
                loginWithPattern2()
            } else {
                // For an error with message "M" and code 7, this builds "M [code:7]"; once retries
                // run out, "_2" is appended. Without a recorded error, the message is "error  ".
                var strErrMessage = (if (jaltaTixError == null) "error " else jaltaTixError?.errorMessage) + " "
                if (jaltaTixError != null) {
                    strErrMessage += "[code:${jaltaTixError?.errorCode}]"
                }

                if (jaltaTixError != null && jaltaTixError?.errorCode == AppConfig.xasErrCode) {


                    if (MAX_JALTATIX_VALIDATE > jaltaTixValidateRetryCount) {
                        jaltaTixValidateRetryCount++

                        doAppValidate = JaltaTixValidateTask()
                        doAppValidate.execute()
                    } else {
                        strErrMessage += "_$jaltaTixValidateRetryCount"
                        // No dialog is shown once the activity is finishing.
                        if (!requireActivity().isFinishing) {
                            CommonUtils2.confrimMessageDialog(
                                strErrMessage,
                                requireActivity().getString(StringRes.app_name),
                                requireActivity(),
                                "확인",
                                ExitAppHandler(
                                    this@LoginPatternFragment,
                                    Looper.getMainLooper()
                                )
                            )
                        }
                    }
                } else {
                    if (!requireActivity().isFinishing) {
                        CommonUtils2.confrimMessageDialog(
                            strErrMessage,
                            requireActivity().getString(StringRes.app_name),
                            requireActivity(),
                            "확인",
                            ExitAppHandler2(
                                this@LoginPatternFragment,
                                Looper.getMainLooper()
                            )
                        )
                    }
                }
            }
        }

        /**
         * Authenticates the app against the domain from the string resource with a 30000 ms
         * timeout and stores the returned session ID and token. A JaltaTixException is recorded
         * for onAuthResult, logged to Firebase Analytics with the exception and its message, and
         * turned into a null result; other exception types are not caught here.
         */
        private fun authenticateApp2(): String? {
            try {
                val ai = JaltaTix.getInstance(requireActivity().applicationContext)
                val response = ai.authenticateApp(
                    getString(StringRes.jaltatix_new_domain),
                    1000 * 30,
                    JaltaTix.b_2.BOOT_STATE
                )

                getSession().xasSession = response.sessionId
                getSession().xasToken = response.token
                return "0000"
            } catch (e1: JaltaTixException) {
                StringBuilder().append("Exception:").append(e1.message)

                jaltaTixError = e1

                val bundle = bundleOf(
                    "app_iron_error_result" to e1,
                    "app_iron_error_message" to e1.message
                )

                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                mFirebaseAnalytics.logEvent("app_iron_error_v17", bundle)


                return null
            }
        }

    }
}
