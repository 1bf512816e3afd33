/*
 * Shows and toggles two quick-login methods, PIN and pattern, from flags kept in SessionStore. All
 * three clickable views share one listener that calls handleClick. A click either starts setup
 * (the pattern activity for a result, or the PIN bottom sheet with a fragment result) or, after a
 * yes/no dialog, sends a server request to clear that method. Every path ends in
 * updateLoginStatus, which rereads the flags and rewrites the labels. The button label is also the
 * state that handleClick reads, so the two methods must stay in agreement.
 */
package app.autologin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.auth.LoginMode
import login.LoginPinBottomSheetFragment
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import app.util.LogUtils
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kr.co.calronex.cha.android.databinding.StSimpleloginfragmentBinding
import kr.co.calronex.cha.android.system.RxApiService
import kr.co.calronex.cha.android.ui.login.LoginPattern

@AndroidEntryPoint
class SimpleLoginFragment : BaseLoginFragment() {
    companion object {
        fun newInstance(): SimpleLoginFragment {
            return SimpleLoginFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses a safe call, so
     * callbacks that arrive after the view is destroyed leave the views untouched.
     */
    private var binding: StSimpleloginfragmentBinding? = null
    private var activity: AppCompatActivity? = null
    /**
     * Set in onViewCreated; before that it is null, and updateLoginStatus then treats both flags
     * as not set.
     */
    private var loginPreferences: SessionStore? = null
    /**
     * Holds only the latest clear request's subscription; each clearPattern or clearPin call
     * overwrites it.
     */
    private var disposable: Disposable? = null
    private val tag = "SimpleLoginFragment"
    private var bundle = Bundle()
    /**
     * Compared in onActivityResult to recognise the result of the pattern settings screen.
     */
    private val requestCode = 100

    private fun getBinding(): StSimpleloginfragmentBinding? {
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        binding = StSimpleloginfragmentBinding.inflate(inflater, container, false)
        return getBinding()?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity; the stored activity serves as
        // the dialog owner and as the intent context.
        activity = getActivity() as AppCompatActivity
        loginPreferences = SessionStore(requireActivity().applicationContext)

        getBinding()?.buttonSimpleLoginFragmentPin?.setOnClickListener(clickListener)
        getBinding()?.buttonSimpleLoginFragmentPattern?.setOnClickListener(clickListener)
        getBinding()?.linearLayoutBack?.setOnClickListener(clickListener)
        // First render of both rows from the stored flags.
        updateLoginStatus()
    }

    /**
     * Sends the member params to the clear-pattern endpoint on the io scheduler and handles the
     * result on the main thread. On success it empties the stored pattern flag. If the last login
     * type was "PATTERN", it falls back to "ID" so the removed method is not reused, then
     * re-renders.
     */
    internal fun clearPattern() {
        val retrofit = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain,requireActivity())
        val apiService = retrofit.create(RxApiService::class.java)
        val result = apiService.setClearLoginPattern(ParamBuilder.getMemberParam(requireActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loginPreferences?.loginPassPattern = ""
                    if (loginPreferences?.lastLoginType == "PATTERN") {
                        loginPreferences?.lastLoginType = "ID"
                    }
                    updateLoginStatus()
                },
                {
                    // requireActivity throws once the fragment is detached, so the error dialog is
                    // skipped in that case.
                    if (!isAdded) return@subscribe
                    CommonUtils2.showMessageDialog(requireActivity().getString(StringRes.conn_error), requireActivity().getString(StringRes.app_name), activity, "확인")
                })
        this.disposable = result
    }
    /**
     * Mirrors clearPattern for the PIN: it calls the clear-PIN endpoint, empties loginPassPin and
     * moves lastLoginType from "PIN" to "ID".
     */
    internal fun clearPin() {
        val retrofit = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain,requireActivity())
        val apiService = retrofit.create(RxApiService::class.java)
        val result = apiService.setClearLoginPin(ParamBuilder.getMemberParam(requireActivity()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loginPreferences?.loginPassPin = ""
                    if (loginPreferences?.lastLoginType == "PIN") {
                        loginPreferences?.lastLoginType = "ID"
                    }
                    updateLoginStatus()
                },
                {
                    if (!isAdded) return@subscribe
                    CommonUtils2.showMessageDialog(requireActivity().getString(StringRes.conn_error), requireActivity().getString(StringRes.app_name), activity, "확인")
                })
        this.disposable = result
    }
    private fun handleClick(view: View) {
        // Each branch matches the clicked view's id against a bound view's id; while the binding
        // is null, no branch matches and the click is ignored.
        if (getBinding() != null && view.id == getBinding()?.linearLayoutBack?.id) {
            requireActivity().finish()
        } else if (getBinding() != null && view.id == getBinding()?.buttonSimpleLoginFragmentPattern?.id) {
            // This label equals the connected-state text only when updateLoginStatus saw the
            // pattern flag as "Y", so it chooses between disconnecting and opening setup.
            if (getBinding()?.buttonSimpleLoginFragmentPattern?.text == "연결해제") {
                CommonUtils2.showYesNoDialog("연결해제를 하시겠습니까?","오토마켓",activity,"확인","취소",
                    object : Handler() {
                        override fun handleMessage(msg: Message) {
                            // Only a positive arg1 counts as confirmation; any other value leaves
                            // the pattern in place.
                            if (msg.arg1 > 0) {
                                clearPattern()
                            }
                        }
                    })
            } else {
                openPatternSettings()
            }
        } else if (getBinding() != null && view.id == getBinding()?.buttonSimpleLoginFragmentPin?.id) {
            // Same state check as for the pattern, based on the PIN button's label.
            if (getBinding()?.buttonSimpleLoginFragmentPin?.text == "연결해제") {
                CommonUtils2.showYesNoDialog("연결해제를 하시겠습니까?","오토마켓",activity,"확인","취소",
                    object : Handler() {
                        override fun handleMessage(msg: Message) {
                            if (msg.arg1 > 0) {
                                clearPin()
                            }
                        }
                    })
            } else {
                showPinSettingDialog()
            }
        }
    }

    /**
     * One listener for the back area and both buttons; handleClick tells them apart by view id.
     */
    private val clickListener = View.OnClickListener { view -> handleClick(view) }

    private fun openPatternSettings() {
        val bundle = Bundle()
        bundle.putString("menuTitle","패턴설정")
        val intent = Intent(activity, LoginPattern::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The result returns through onActivityResult with requestCode, which triggers a
        // re-render.
        startActivityForResult(intent, requestCode)
    }

    private fun showPinSettingDialog() {
        // 바텀 시트 타입 설정 (등록 모드)
        val bundle = Bundle()
        bundle.putString("menuTitle","핀설정")
        bundle.putSerializable("login_request_pin_type", LoginMode.REGISTER_PIN)
        bundle.putString("pin_bottom_sheet_result_key", "login_pin_request_key")
        // Key와 Bundle을 받으면 실행할 Listener
        childFragmentManager.setFragmentResultListener("login_pin_request_key", viewLifecycleOwner) { requestKey, bundle ->
            onPinRequestResult(requestKey, bundle)
        }

        // 바텀 시트 실행
        val bottomSheetLoginPin = LoginPinBottomSheetFragment()
        bottomSheetLoginPin.arguments = bundle
        // Shown in the child fragment manager with an empty tag, so that manager delivers its
        // result to the listener above.
        bottomSheetLoginPin.show(childFragmentManager, "")
    }

    private fun onPinRequestResult(requestKey: String, bundle: Bundle) {
        LogUtils.d(tag, "requestKey $requestKey resultBundle $bundle")
        // The result bundle's contents are only logged; the status is reread from SessionStore
        // instead.
        when (requestKey) {
            "login_pin_request_key" -> {
                updateLoginStatus()
            }
        }
    }

    private fun updateLoginStatus() {
        // Only the exact value "Y" counts as set; the "" written by clearPin, or a null store,
        // shows the setup state. INVISIBLE keeps the row's layout space.
        if(loginPreferences?.loginPassPin == "Y") {
            getBinding()?.textViewSimpleLoginFragmentPin?.visibility = View.VISIBLE
            getBinding()?.textViewSimpleLoginFragmentPin?.text = "연결됨"
            getBinding()?.buttonSimpleLoginFragmentPin?.text = "연결해제"
        } else {
            getBinding()?.textViewSimpleLoginFragmentPin?.visibility = View.INVISIBLE
            getBinding()?.textViewSimpleLoginFragmentPin?.text = ""
            getBinding()?.buttonSimpleLoginFragmentPin?.text = "설정하기"
        }
        // Same rule for the pattern flag, which clearPattern resets to "".
        if(loginPreferences?.loginPassPattern == "Y") {
            getBinding()?.textViewSimpleLoginFragmentPattern?.visibility = View.VISIBLE
            getBinding()?.textViewSimpleLoginFragmentPattern?.text = "연결됨"
            getBinding()?.buttonSimpleLoginFragmentPattern?.text = "연결해제"
        } else {
            getBinding()?.textViewSimpleLoginFragmentPattern?.visibility = View.INVISIBLE
            getBinding()?.textViewSimpleLoginFragmentPattern?.text = ""
            getBinding()?.buttonSimpleLoginFragmentPattern?.text = "설정하기"
        }
    }

    /**
     * Gives outside code access to the latest request subscription.
     */
    fun getDisposable(): Disposable? {
        return disposable
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view re-renders only when the pattern screen returns RESULT_OK; a cancel leaves the
        // labels unchanged.
        if(requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            updateLoginStatus()
        }
    }
}
