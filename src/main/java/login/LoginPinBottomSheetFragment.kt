/*
 * Shows a fully expanded, non-draggable bottom sheet where the user enters a six-digit PIN on a
 * secure keypad, either to log in or to register a PIN. Keypad callbacks move pinCount, which
 * drives six indicator dots. A finished entry arrives in the done callback as cipher text. For
 * login it passes an integrity check and goes to LoginViewModel.loginWithPin, whose outcomes the
 * collectors from startObservers handle. For registration the PIN is entered twice, decrypted and
 * compared. Results reach the caller through setFragmentResult under resultKey, or through
 * pinRegisterCallback when no key was given.
 */
package login

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope

import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.quarira.transkey.ITransKeyActionListener as c_2
import com.quarira.transkey.d_2
import com.quarira.transkey.TransKeyCipher as i_2
import com.quarira.transkey.TransKeyCtrl as j_2

import dagger.hilt.android.AndroidEntryPoint

import app.session.RetrofitProvider
import app.session.SessionStore
import app.session.ParamBuilder
import app.session.AppConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.atomic.AtomicInteger

import app.auth.LoginMode
import app.login.*
import app.login.DismissDialogAction
import app.login.LoginSuccessDoNextCollector
import app.login.PinErrorOpenUrlCollector
import app.login.PinErrorShowRetryCollector
import app.login.ShowLoginErrorCollector
import app.login.TransKeyIntents

import kr.co.calronex.cha.android.common.WebCommon
import kr.co.calronex.cha.android.databinding.BottomSheetPinLoginBinding
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.login.LoginViewModel

import app.dialog.ConfirmDialog

import app.main.DrawableIds
import app.main.ViewIds
import app.main.LayoutIds
import app.main.StringRes
import app.main.StyleRes

import app.util.LogUtils

import jaltatix.client.JaltaTixChecker as AppIronChecker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginPinBottomSheetFragment : BaseLoginPinBottomSheetFragment() {
    private val TAG: String = LoginPinBottomSheetFragment::class.java.simpleName
    /**
     * Stays null until setupKeypad builds it, and every use is null-safe, so if keypad setup
     * throws, later keypad calls do nothing.
     */
    private var transKeypad: j_2? = null

    /**
     * Cipher text from the most recent completed entry; it is sent to login or registration as is
     * and cleared by resetPinEntry.
     */
    private var cipherPin = ""
    /**
     * Decrypted plain entries, used only to compare the two registration entries.
     */
    private var firstPin = ""
    private var confirmPin = ""
    /**
     * Number of filled dots, kept between 0 and 5 by the input listener; the sixth digit fires
     * done instead of moving the count to 6.
     */
    internal val pinCount = AtomicInteger(0)
    /**
     * Registration step: 1 while the first entry is awaited, 2 while the confirmation is awaited.
     */
    private val pinStep = AtomicInteger(1)
    internal val pinRound = AtomicInteger(1)

    /**
     * Request codes that tell the two web screens apart in onActivityResult: 200 for the member
     * info page, 500 for pages opened through openUrl.
     */
    private val requestCodeWeb = 200
    private val requestCodeClose = 500

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    internal val preferences by lazy { SessionStore(requireContext()) }

    /**
     * Compared against LoginMode values; REGISTER_PIN and REGISTER_FOR_JOIN pick the registration
     * flow in done, and any other value picks login.
     */
    private val pinType by lazy {
        arguments?.getSerializable("login_request_pin_type")
    }

    /**
     * Null when there are no arguments; submitPinLogin then uses false.
     */
    private val autoLoginSelected by lazy {
        arguments?.getBoolean("isAutoLoginSelected")
    }

    /**
     * Passed to loginWithPin, or as an empty string when absent.
     */
    private val memberGbnCode by lazy {
        arguments?.getString("memberGbnCode")
    }

    internal val resultGbn by lazy {
        arguments?.getString("resultGbn")
    }

    /**
     * When present, results go out through setFragmentResult under this key; when null,
     * pinRegisterCallback is invoked instead.
     */
    private val resultKey by lazy {
        arguments?.getString("pin_bottom_sheet_result_key")
    }

    private var _binding: BottomSheetPinLoginBinding? = null
    /**
     * Becomes null after onDestroyView, and all accesses are null-safe, so callbacks that arrive
     * late skip their UI updates.
     */
    internal val binding: BottomSheetPinLoginBinding? get() = _binding

    /**
     * Filled from the member info page's result and forwarded in the bundle that requestCheckUrls
     * sends on completion.
     */
    internal var forceUrl = ""

    private val apiService: RxApiService by lazy {
        RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireContext()).create(RxApiService::class.java)
    }

    /**
     * Fallback result channel when resultKey is null. showConnectionError and the requestCodeClose
     * result also invoke it.
     */
    private var pinRegisterCallback: (() -> Unit)? = null

    /**
     * Holds the registration and check-URL subscriptions so onDestroyView can cancel them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Inflated into the dialog window's decor view on first access so it covers the whole sheet.
     * Any failure yields null, which makes setProgressVisible do nothing. setProgressVisible only
     * touches it while the fragment is visible, so the window already exists at that point.
     */
    private val progressOverlay: View? by lazy {
        runCatching {
            layoutInflater.inflate(LayoutIds.co_dialogprogress_lottie, dialog?.window?.decorView as? ViewGroup, false)?.apply {
                val container = dialog?.window?.decorView
                    ?.let { it as? ViewGroup }
                // 50% alpha black, so the sheet stays visible behind the spinner.
                setBackgroundColor(Color.parseColor("#80000000"))
                container?.addView(this, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))

                // Returns true for every event, so no touch reaches the views below while the
                // overlay is shown. performClick on release keeps click semantics for
                // accessibility.
                setOnTouchListener { v, event ->
                    if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_POINTER_UP) {
                        v.performClick()
                    }
                    true
                }
                // Starts hidden; z of 2 raises it above the sheet's other children in the decor
                // view.
                visibility = View.GONE
                z = 2f
            }
        }.getOrNull()
    }

    internal val viewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityCreationExtrasProvider(null, this),
        ActivityViewModelFactoryProvider(this)
    )

    /**
     * Replaces any earlier callback. It must be set before a result path runs if no resultKey
     * argument exists.
     */
    fun setPinRegisterCallback(callback: (() -> Unit)) { pinRegisterCallback = callback }

    // Key event codes: 0 = digit entered, 1 = delete, 2 = clear all
    private val transKeyInputListener = object : d_2 {
        // Digit and delete events keep pinCount equal to the number of filled dots; the dot
        // touched is picked from the count before it changes.
        override fun input(keypadType: Int) {
            when(keypadType) {
                1 -> {
                    // Delete empties the last filled dot. Example: with 3 digits entered, pin3 is
                    // reset and the count drops to 2.
                    when(pinCount.get()) {
                        1 -> binding?.pin1?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
                        2 -> binding?.pin2?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
                        3 -> binding?.pin3?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
                        4 -> binding?.pin4?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
                        5 -> binding?.pin5?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
                        6 -> binding?.pin6?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
                    }
                    // At zero nothing is filled, and the early return keeps the count from going
                    // negative.
                    if(pinCount.get() == 0) return
                    else pinCount.decrementAndGet()
                }

                // Clear all empties every dot at once.
                2 -> {
                    pinCount.set(0)
                    resetPinImages()
                }

                0 -> {
                    // A digit fills the dot just after those already filled. Example: with count
                    // 2, pin3 is filled and the count becomes 3.
                    when(pinCount.get()) {
                        0 -> binding?.pin1?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
                        1 -> binding?.pin2?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
                        2 -> binding?.pin3?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
                        3 -> binding?.pin4?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
                        4 -> binding?.pin5?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
                        5 -> binding?.pin6?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
                    }
                    // With five digits counted, this digit fills pin6 and asks the keypad to
                    // finish, so the count stays at 5 and the result comes through
                    // transKeyListener.done.
                    if(pinCount.get() == 5) {
                        transKeypad?.done()
                    } else {
                        pinCount.incrementAndGet()
                    }
                }
            }
        }
    }

    private val transKeyListener =object : c_2 {
        override fun cancel(i: Intent?) {
            // Cancelling discards whatever the keypad has collected so far.
            transKeypad?.clearAllData()
        }

        override fun done(i: Intent?) {
            // Without an intent there is no length or cipher text, so the entry is ignored.
            if (i == null) return
            val dataLen = i.getIntExtra("mTK_dataLength", 0)

            // An empty submission silently reopens the keypad without the warning toast that
            // resetPinEntry shows.
            if (dataLen == 0) {
                pinCount.set(0)
                showTransKeyPad()
                return
            }

            // Stored before the mode check because both flows and both registration steps read
            // cipherPin.
            cipherPin = i.getStringExtra("mTK_cipherData").orEmpty()
            // Fills all six dots whatever the length; any reset that follows clears them again.
            markAllPinsEntered()
            if (pinType == LoginMode.REGISTER_PIN || pinType == LoginMode.REGISTER_FOR_JOIN) {
                // Registration accepts only exactly six digits; any other length resets the entry
                // with a toast.
                if (dataLen != 6) { resetPinEntry(); return }
                // Registration asks for the PIN twice and compares both entries
                when (pinStep.get()) {
                    // First entry: keep the plain PIN, switch the title to the repeat prompt and
                    // reopen an empty keypad for confirmation.
                    1 -> {
                        firstPin = decryptPin(dataLen)
                        pinStep.incrementAndGet()
                        binding?.tvPinTitle?.text = resources.getString(StringRes.label_pin_request_one_more)
                        pinCount.set(0)
                        resetPinImages()
                        showTransKeyPad()
                    }
                    2 -> {
                        // A match finishes registration. A mismatch returns to step 1, restores
                        // the help title and shows a toast; firstPin is overwritten on the next
                        // first entry.
                        confirmPin = decryptPin(dataLen)
                        if (firstPin == confirmPin) onPinConfirmed()
                        else {
                            pinStep.set(1)
                            pinCount.set(0)
                            showTransKeyPad()
                            Toast.makeText(requireContext(), resources.getString(StringRes.label_check_pin_wrong), Toast.LENGTH_SHORT).show()
                            binding?.tvPinTitle?.text = resources.getString(StringRes.label_pin_help)
                        }
                    }
                }
            } else {
                // Login also needs six digits before the integrity check and network call start.
                if (dataLen == 6) onLoginPinEntered()
                else resetPinEntry()
            }
        }
    }

    /**
     * Only ACTION_DOWN on the edit field, scroll area or key layout reopens the keypad and
     * consumes the touch. A missing tag counts as 0, and setupKeypad sets 0 on all three views.
     */
    private fun handleKeyTouch(v: View, event: MotionEvent): Boolean {
        val id  = v.id
        val tag = v.tag as Int? ?: 0
        if (event.action != MotionEvent.ACTION_DOWN) return false
        if ((id == ViewIds.keylayout && tag == 0) || (id == ViewIds.keyscroll && tag == 0) || (id == ViewIds.editText && tag == 0)) {
            showTransKeyPad(); return true
        }
        return false
    }

    private val keypadTouchListener =  View.OnTouchListener { v, event ->
        handleKeyTouch(v, event)
    }

    /**
     * Listeners go on the wrapper views first; keypad construction runs inside runCatching, so a
     * failure is only logged and transKeypad may stay null.
     */
    private fun setupKeypad(view: View) {
        val wrap = view.findViewById<FrameLayout>(ViewIds.fl_secure_keypad)
        wrap?.findViewById<EditText>(ViewIds.editText)?.apply {
            setOnClickListener(::onKeyAreaClick)
            this.tag = 0
            setOnTouchListener(keypadTouchListener)
        }
        wrap?.findViewById<HorizontalScrollView>(ViewIds.keyscroll)?.apply {
            setOnClickListener(::onScrollAreaClick)
            this.tag = 0
        }
        wrap?.findViewById<LinearLayout>(ViewIds.keylayout)?.apply {
            setOnTouchListener(keypadTouchListener)
            this.tag = 0
        }

        kotlin.runCatching {
            transKeypad = j_2(requireActivity())
            transKeypad?.setReArrangeKeapad(true)

            val intent = TransKeyIntents.getIntentParam(
                requireContext(),
                4,
                2,
                "비밀번호",
                "비밀번호",
                6,
                "",
                0,
                "",
                0,
                44,
                false
            )

            // The keypad is bound to the views inside fl_secure_keypad plus the separate container
            // and balloon views from the sheet.
            transKeypad?.init(
                intent,
                view.findViewById<FrameLayout>(ViewIds.keypadContainer),
                wrap?.findViewById<EditText>(ViewIds.editText),
                wrap?.findViewById<HorizontalScrollView>(ViewIds.keyscroll),
                wrap?.findViewById<LinearLayout>(ViewIds.keylayout),
                wrap?.findViewById<ImageButton>(ViewIds.clearall),
                view.findViewById<RelativeLayout>(ViewIds.keypadBallon),
                null
            )

            // Both listeners are registered before the first showTransKeyPad, so no key event
            // arrives before they exist.
            transKeypad?.setTransKeyListenerEx(transKeyInputListener)
            transKeypad?.setTransKeyListener(transKeyListener)

            showTransKeyPad()
        }.onFailure { throwable ->
            LogUtils.e(TAG, throwable.stackTraceToString())
        }
    }

    private fun onKeyAreaClick(view: View) {}
    private fun onScrollAreaClick(view: View) {}

    private fun submitPinLogin() {
        // Hides the overlay that verifyAppIntegrity showed; the login outcome is then reported
        // through the collectors.
        setProgressVisible(false)
        viewModel.loginWithPin(cipherPin, memberGbnCode ?: "", autoLoginSelected ?: false)
    }

    private fun startObservers() {
        // Each collector runs as a child of one coroutine in the fragment's lifecycleScope, so all
        // four stop when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            launch(block = ShowLoginErrorCollector(this@LoginPinBottomSheetFragment))
            launch(block = PinErrorOpenUrlCollector(this@LoginPinBottomSheetFragment))
            launch(block = PinErrorShowRetryCollector(this@LoginPinBottomSheetFragment))
            launch(block = LoginSuccessDoNextCollector(this@LoginPinBottomSheetFragment))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog so the dialog is built with the
        // bottom-sheet theme.
        setStyle(STYLE_NORMAL, StyleRes.AppBottomSheetDialogTheme)
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expansion waits for the show event because the sheet's behavior can only be found
            // once the dialog's views exist.
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    /**
     * Opens the sheet fully and turns off dragging, so a swipe cannot collapse or dismiss it. If
     * the dialog is not a BottomSheetDialog or has no sheet view, nothing changes.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        (di as? com.google.android.material.bottomsheet.BottomSheetDialog)
            ?.findViewById<android.widget.FrameLayout>(MaterialR.id.design_bottom_sheet)
            ?.let { sheet ->
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(sheet).apply {
                    state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                    isDraggable = false
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetPinLoginBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Subscriptions are cleared before the binding is dropped, so no pending response touches
     * views that are gone.
     */
    override fun onDestroyView() { disposables.clear(); _binding = null; super.onDestroyView() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keypad setup comes first because it needs the inflated view; the collectors start last,
        // after the labels and close button are in place.
        setupKeypad(view)

        bindLoginIdAndTitle()
        binding?.ivClose?.setOnClickListener { onCloseClick(it) }

        startObservers()

    }


    private fun resetPinImages() {
        binding?.pin1?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
        binding?.pin2?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
        binding?.pin3?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
        binding?.pin4?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
        binding?.pin5?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
        binding?.pin6?.setImageDrawable(resources.getDrawable(DrawableIds.pin_default, null))
    }

    /**
     * The page's result returns to onActivityResult under requestCodeWeb.
     */
    private fun openMemberInfo(targetUrl: String){
        val bundle = Bundle()
        bundle.putString("targetUrl", targetUrl)
        bundle.putString("menuTitle","회원정보확인")
        bundle.putString("backUseYn", "")

        val intent = Intent(requireActivity(), WebCommon::class.java).apply {
            putExtras(bundle)
        }
        startActivityForResult(intent, requestCodeWeb)
    }

    /**
     * Login goes on only after the integrity check succeeds. On failure the common error message
     * is formatted with "LoginPin" and shown, and no login is attempted.
     */
    private fun verifyAppIntegrity() {
        setProgressVisible(true)
        val iron = AppIronChecker(requireContext())
        iron.processJaltaTix(
            lifecycleScope,
            object: AppIronChecker.JaltaTixCallback {
                override fun success() {
                    setProgressVisible(false)
                    submitPinLogin()
                }

                override fun failure(exception: Throwable) {
                    setProgressVisible(false)
                    String.format(getString(StringRes.error_message_common), "LoginPin").let(::showErrorDialog)
                }
            }
        )
    }

    /**
     * Sends a login result with an empty forceUrl, or invokes the fallback callback when there is
     * no key, and then closes the sheet.
     */
    internal fun notifyLoginResult() {
        val fragmentResult = Bundle().apply {
            putString("loginGbn", "login")
            putString("forceUrl", "")
        }
        resultKey?.let { key ->
            setFragmentResult(key, fragmentResult)
        } ?: pinRegisterCallback?.invoke()

        dismiss()
    }

    private fun onLoginPinEntered() {
        verifyAppIntegrity()
    }

    /**
     * REGISTER_PIN sends the PIN to the server. The other registration mode returns the cipher
     * text under simpleLoginPass and closes; when resultKey is null nothing is returned.
     */
    private fun onPinConfirmed() {
        if (pinType == LoginMode.REGISTER_PIN) {
            registerLoginPin()
        } else {
            val result = Bundle().apply { putString("simpleLoginPass", cipherPin) }
            resultKey?.let { setFragmentResult(it, result) }
            dismissAllowingStateLoss()
        }
    }

    /**
     * errorCode "0" marks the PIN as set and PIN as the last login type, reports an empty result
     * (or the callback) and closes. Any other code shows the common error, and a transport error
     * shows the connection dialog.
     */
    private fun registerLoginPin() {
        setProgressVisible(true)
        apiService.setLoginPin(ParamBuilder.regiPinParams(requireContext(), cipherPin))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto ->
                setProgressVisible(false)
                if (dto.errorCode == "0") {
                    preferences.loginPassPin = "Y"
                    preferences.lastLoginType = "PIN"
                    resultKey?.let {
                        setFragmentResult(it, bundleOf())
                    } ?: pinRegisterCallback?.invoke()
                    dismiss()
                } else {
                    String.format(getString(StringRes.error_message_common), "LoginPin").let(::showErrorDialog)
                }
            }, {
                setProgressVisible(false)
                showConnectionError()
            }).also { disposables.add(it) }
    }

    private fun markAllPinsEntered() {
        binding?.pin1?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
        binding?.pin2?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
        binding?.pin3?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
        binding?.pin4?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
        binding?.pin5?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
        binding?.pin6?.setImageDrawable(resources.getDrawable(DrawableIds.pin_input, null))
    }

    private fun bindLoginIdAndTitle() {
        // Any pinType other than LOGIN, null included, gets the registration description.
        when(pinType != LoginMode.LOGIN) {
            true -> binding?.tvIdTitle?.text = resources.getString(StringRes.label_register_pin_id_desc)
            else -> binding?.tvIdTitle?.text = resources.getString(StringRes.label_login_id_desc)
        }

        runCatching {
            // The simple-login ID takes precedence, and the stored user's loginId is the fallback.
            // Failures here are swallowed, so the ID label may stay empty.
            preferences.loginIdForSimpleLogin?.also{
                binding?.tvId?.text = it
            } ?: kotlin.run {
                binding?.tvId?.text = preferences.user?.loginId
            }
        }.onFailure {
            it.stackTraceToString()
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss();
    }


    /**
     * Clears the local session only when the server answers isLogin "false"; other answers leave
     * it as it is.
     */
    private fun requestLogout() {
        apiService.doLogout(ParamBuilder.getDefaultParam())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto ->
                if (dto.mapData["isLogin"].asString == "false")
                    AppConfig.setLogout(requireContext())
            }, {
                showConnectionError()
            })
    }

    internal fun setProgressVisible(visible: Boolean) {
        // Skipped while the fragment is not visible, which also delays the lazy overlay inflation
        // until the dialog window exists.
        if(!isVisible) return
        progressOverlay?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Decides whether login can finish or the member info page must open first. Example: returnUrl
     * "" or actionYn "N" completes with forceUrl; returnUrl "/x" with actionYn "Y" opens "/x",
     * whose result loops back here through onActivityResult.
     */
    internal fun requestCheckUrls() {
        setProgressVisible(true)
        apiService.getCheckUrls(ParamBuilder.getCheckUrlsParam(requireContext()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dto ->
                setProgressVisible(false)
                if (dto.errorCode == "0") {

                    val returnUrl = dto.mapData["returnUrl"].asString
                    val actionYn = dto.mapData["actionYn"].asString


                    if (returnUrl == "" || actionYn != "Y") {
                        val fragmentResult = Bundle().apply {
                            putString("loginGbn", "login")
                            putString("forceUrl", forceUrl)
                        }
                        resultKey?.let { key ->
                            setFragmentResult(key, fragmentResult)
                        } ?: pinRegisterCallback?.invoke()
                        dismiss()
                    } else {
                        openMemberInfo(returnUrl)
                    }
                } else {
                    String.format(getString(StringRes.error_message_common), "LoginPin").let(::showErrorDialog)
                }
            }, {
                setProgressVisible(false)
                showConnectionError()
            }).also { disposables.add(it) }
    }

    internal fun openUrl(url: String, title: String) {
        val targetUrl = if (!url.contains("http://") && !url.contains("https://")) AppConfig.gBaseDomain + url else url
        val bundle = Bundle()
        bundle.putString("targetUrl", targetUrl)
        bundle.putString("menuTitle", title)
        bundle.putString("backUseYn", "")

        val intent = Intent(requireContext(), WebCommon::class.java).apply {
            putExtras(bundle)
        }
        startActivityForResult(intent, requestCodeClose)
    }

    private fun showErrorDialog(errorMessage: String) {
        ConfirmDialog
            .buildOneButtonDialog(getString(StringRes.app_name), getString(StringRes.label_confirm), errorMessage)
            .also { dialog ->
                dialog.setOkCallback(DismissDialogAction(dialog))
                // Its OK action only dismisses the dialog itself, so the sheet stays open for
                // another try.
                dialog.show(childFragmentManager, "")
            }
    }

    internal fun showConnectionError() {
        // Unlike showErrorDialog, its OK action also invokes pinRegisterCallback.
        ConfirmDialog.buildOneButtonDialog(getString(StringRes.app_name), getString(StringRes.label_confirm), getString(StringRes.conn_error)).apply {
            setOkCallback {
                pinRegisterCallback?.invoke()
                dismissAllowingStateLoss()
            }
            show(this@LoginPinBottomSheetFragment.childFragmentManager, "")
        }
    }

    /**
     * Drops the rejected cipher text so it cannot be submitted later, then reopens the keypad with
     * a warning toast.
     */
    private fun resetPinEntry() {
        cipherPin = ""
        pinCount.set(0)
        showTransKeyPad()
        Toast.makeText(requireContext(), resources.getString(StringRes.label_check_pin), Toast.LENGTH_SHORT).show()
    }

    internal fun showTransKeyPad(){
        // Every reopening starts with empty dots, so callers only reset pinCount themselves.
        resetPinImages()
        transKeypad?.setSecureKey(transKeypad?.getSecureKey())
        transKeypad?.showKeypad(4)
    }

    /** DecryptCipherData */
    private fun decryptPin(dataLen: Int): String{
        // Decrypts cipherPin with the "SEED" algorithm and the key from TransKeyIntents into a
        // buffer of dataLen bytes. If decryption fails, it returns an empty string.
        val i = i_2("SEED")
        i.setSecureKey(TransKeyIntents.getSecureKey())
        val keybdata = ByteArray(dataLen)
        val result = i.getDecryptCipherData(cipherPin, keybdata);
        if (result) {
            return String(keybdata)
        }
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, which leaves the sheet open as it was.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                requestCodeWeb -> {
                    val extras = data?.extras
                    // Kept for requestCheckUrls. A forceUrlCheck of "Y" re-runs the URL check; any
                    // other value sends a logout request instead.
                    forceUrl = extras?.getString("forceUrl") ?: ""
                    if(extras?.getString("forceUrlCheck") == "Y") {
                        requestCheckUrls()
                    } else {
                        requestLogout()
                    }
                }

                requestCodeClose -> {
                    // Closing the generic web page also ends this sheet through the fallback
                    // callback.
                    pinRegisterCallback?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

}
