/*
 * Lets the user switch auto-login on or off. onViewCreated reads the SessionStore auto-login flag
 * to pick which area is visible, then wires the buttons and the TransKey secure keypad. The
 * keypad's done callback stores the encrypted password in cipherData. The success button requires
 * that value, marks the store and runs a JaltaTixChecker pass whose LoginCallback calls
 * AuthRepository.login on an IO thread and hands the outcome to AutoLoginResultHandler. The cancel
 * button clears the stored password and flags locally. Subscriptions go into disposables, which
 * onDestroyView clears together with the binding.
 */
package app.autologin

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.auth3.AuthRepository
import app.di.ProgressDialogHelper
import app.login.TransKeyIntents
import app.main.ViewIds
import jaltatix.client.JaltaTixChecker
import app.session.CommonUtils2
import app.session.SessionStore
import com.quarira.transkey.ITransKeyActionListener
import com.quarira.transkey.TransKeyCtrl
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kr.co.calronex.cha.android.databinding.AutologinSettingBinding
import app.main.StringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

@AndroidEntryPoint
class AutoLoginSettingFragment : AutoLoginSettingFragmentBase() {
    companion object {
        fun newInstance(): AutoLoginSettingFragment {
            return AutoLoginSettingFragment()
        }
    }

    @Inject lateinit var auth: AuthRepository

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. and does
     * nothing while the view is gone; the getter is internal for other classes in the module,
     * while only this class can replace it.
     */
    internal var binding : AutologinSettingBinding? = null
        private set
    private var activity : AppCompatActivity? = null
    /**
     * Created in onViewCreated from the application context; until then it is null, so the
     * buttons' store updates are skipped.
     */
    internal var loginStore: SessionStore? = null
    private var transKeyCtrl : TransKeyCtrl? = null
    private var passwordField: EditText? = null
    private var keyScrollView: ViewGroup? = null
    private var keyLayout: ViewGroup? = null
    /**
     * Set to true when a touch opens the keypad and reset by the keypad listener on cancel and on
     * done.
     */
    private var keypadShown = false
    internal val tag = "AutoLoginSettingFragment"

    private var args : Bundle? = Bundle()

    /**
     * Encrypted password delivered by the keypad's done callback and read by LoginCallback.success
     * as the login password; an empty value means nothing was entered, and the success button
     * rejects it.
     */
    internal var cipherData= ""
    
    /**
     * Holds the login subscription added in LoginCallback.success; cleared in onDestroyView so a
     * result arriving after the view is destroyed is not delivered.
     */
    private val disposables = CompositeDisposable()
    
    /**
     * Opens the keypad on a finger-down on the password field, its key scroll view or its key
     * layout, each tagged 0 in setupTransKey; a missing tag also counts as 0. Returning true
     * consumes the down event, so the view's own touch handling does not run and the system
     * keyboard is not raised by it.
     */
    private val fieldTouchListener = View.OnTouchListener { view, event ->
        val viewId = view.getId()
        val tag = view.getTag() as Int? ?: 0
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Any other view id, or a non-zero tag, falls through to false and the view
                // handles the touch itself.
                when {
                    (viewId == ViewIds.keylayout && tag == 0) ||
                    (viewId == ViewIds.keyscroll && tag == 0) ||
                    (viewId == ViewIds.editText && tag == 0) -> {
                        showTransKeyPad()
                        keypadShown = true
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
    
    private val fieldClickListener = View.OnClickListener { _ ->
        // no-op; the touch listener opens the keypad
    }
    
    /**
     * Shared by the back, success and cancel buttons and told apart by comparing the clicked id
     * with the binding's view ids; with a null binding no branch matches and the click is ignored.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        val viewId = view.getId()
        when {
            viewId == binding?.textViewSettingFragmentBack?.id -> activity?.finish()
            viewId == binding?.autologinSuccessBtn?.id -> {
                // finish keypad input
                transKeyCtrl?.done()
                // clear keypad data
                transKeyCtrl?.clearAllData()
                
                // cipherData is still empty when the keypad never reported a non-zero data length,
                // so the password prompt is shown and nothing is stored or checked.
                if (cipherData.length == 0) {
                    CommonUtils2.showMessageDialog("비밀번호를 입력하세요","비밀번호",requireActivity(),"확인")
                    return@OnClickListener
                }
                
                // The flag is written before the id and member code are tested, so it stays true
                // even when either is null or empty and no check is started.
                loginStore?.autoLoginButtonYn = true
                loginStore?.let { store ->
                    store.loginID?.let { id ->
                        store.memberGbnCode?.let { memberCode ->
                            if (id.isNotEmpty() && memberCode.isNotEmpty()) {
                                // Both flags are true here, so LoginCallback takes the cipherData
                                // branch rather than the stored password.
                                runJaltaTixCheck(id, memberCode, rememberLogin = true, isAutoLogin = true)
                            }
                        }
                    }
                }
            }
            // Turns auto-login off locally without a network call: the saved password is blanked,
            // the type cleared and autoLogin set to "N", then the off area and success button come
            // back with the saved login id.
            viewId == binding?.buttonCancelAutoLogin?.id -> {
                loginStore?.autoLoginButtonYn = false
                loginStore?.user?.loginPass = ""
                loginStore?.autoLoginType = null
                loginStore?.autoLogin = "N"
                binding?.autoLoginOffArea?.visibility = View.VISIBLE
                binding?.autoLoginOnArea?.visibility = View.GONE
                binding?.autologinSuccessBtn?.visibility = View.VISIBLE
                binding?.autoLoginId?.text = loginStore?.loginID
            }
        }
    }
    
    /**
     * Shows the progress dialog, then starts a JaltaTixChecker pass on the fragment's
     * lifecycleScope with a LoginCallback that carries the id, member code and flags. Every
     * exception caught here, and an uninjected auth, dismiss the dialog at once; otherwise it
     * stays up and the callback's failure path or the login handlers deal with it.
     */
    private fun runJaltaTixCheck(id: String, memberCode: String, rememberLogin: Boolean, isAutoLogin: Boolean) {
        ProgressDialogHelper.showProgress(requireActivity())
        
        // Shared holder that LoginCallback.success fills with the chosen password and reads back
        // for the login call; starts as an empty string.
        val resultDesc = AtomicReference<String?>("")

        Log.d(tag, "id : $id")
        Log.d(tag, "memberCode : $memberCode")
        Log.d(tag, "isInitialized : ${this::auth.isInitialized}")
        Log.d(tag, "isAutoLogin : $isAutoLogin")

        // Check if auth is properly initialized before operation
        if (this::auth.isInitialized) {
            try {
                val jaltaTixChecker = JaltaTixChecker(requireContext())

                jaltaTixChecker.processJaltaTix(lifecycleScope, LoginCallback(isAutoLogin, this, resultDesc, id, memberCode, rememberLogin))
            } catch (e: IllegalStateException) {
                Log.e(tag, "JaltaTix check failed - invalid state: ${e.message}")
                ProgressDialogHelper.dismissProgress()
            } catch (e: SecurityException) {
                Log.e(tag, "JaltaTix check failed - security violation: ${e.message}")
                ProgressDialogHelper.dismissProgress()
            } catch (e: NullPointerException) {
                Log.e(tag, "JaltaTix check failed - null reference: ${e.message}")
                ProgressDialogHelper.dismissProgress()
            } catch (e: IllegalArgumentException) {
                Log.e(tag, "JaltaTix check failed - invalid argument: ${e.message}")
                ProgressDialogHelper.dismissProgress()
            } catch (e: Exception) {
                Log.e(tag, "JaltaTix check failed - unexpected error: ${e.message}")
                ProgressDialogHelper.dismissProgress()
            }
        } else {
            ProgressDialogHelper.dismissProgress()
        }
    }

    /**
     * Finds the password EditText, key scroll view and key layout inside the password container,
     * tags each 0 and attaches the listeners, then builds TransKeyCtrl and binds it to those views
     * plus the keypad container, clear button and balloon. The !! container lookups throw
     * NullPointerException if the layout lacks that container, and the first three run outside the
     * try block.
     */
    private fun setupTransKey(view: View) {
        passwordField = view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<EditText>(ViewIds.editText)
        passwordField?.setOnClickListener(fieldClickListener)
        passwordField?.setOnTouchListener(fieldTouchListener)
        passwordField?.setTag(0)
        
        keyScrollView = view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<ViewGroup>(ViewIds.keyscroll)
        keyScrollView?.setOnClickListener(fieldClickListener)
        keyScrollView?.setOnTouchListener(fieldTouchListener)
        keyScrollView?.setTag(0)
        
        keyLayout = view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<ViewGroup>(ViewIds.keylayout)
        keyLayout?.setOnClickListener(fieldClickListener)
        keyLayout?.setOnTouchListener(fieldTouchListener)
        keyLayout?.setTag(0)

        try {
            transKeyCtrl = TransKeyCtrl(activity)
            transKeyCtrl?.setReArrangeKeapad(true)

            // The intent built by TransKeyIntents carries the title and hint text the keypad
            // shows; its other arguments go to TransKeyIntents unchanged.
            val i = TransKeyIntents.createIntent(
                    requireActivity().getApplicationContext(), 5, 4,
                    "비밀번호", "비밀번호를 입력해주세요", 20, "", 0, "", 0, 50, false)

            transKeyCtrl?.let { ctrl ->
                ctrl.init(
                        i,
                        view.findViewById<View>(ViewIds.keypadContainer) as FrameLayout,
                        view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<View>(ViewIds.editText) as EditText,
                        view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<View>(ViewIds.keyscroll) as HorizontalScrollView,
                        view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<View>(ViewIds.keylayout) as LinearLayout,
                        view.findViewById<View>(ViewIds.linearLayout_AutoLoginFragment_Password)!!.findViewById<View>(ViewIds.clearall) as ImageButton,
                        view.findViewById<View>(ViewIds.keypadBallon) as RelativeLayout,
                        null
                )
            }

            // cancel discards whatever was typed; done copies the encrypted result into
            // cipherData, which the success button later checks.
            transKeyCtrl?.setTransKeyListener(object : ITransKeyActionListener {
                override fun cancel(arg0: Intent?) {
                    keypadShown = false
                    transKeyCtrl?.ClearAllData()
                }

                override fun done(i: Intent?) {
                    keypadShown = false
                    
                    if (i == null) return
                    
                    // A zero or absent mTK_dataLength leaves cipherData as it was, so an earlier
                    // entry still counts; appending "" makes the stored value a non-null String.
                    if (i.getIntExtra("mTK_dataLength", 0) != 0) {
                        cipherData = i.getStringExtra("mTK_cipherData") + ""
                    }
                }
            })
        } catch (e: InstantiationException) {
            Log.e(tag, "TransKeyCtrl instantiation error: ${e.message}")
        } catch (e: IllegalAccessException) {
            Log.e(tag, "TransKeyCtrl illegal access error: ${e.message}")
        } catch (e: NoSuchMethodException) {
            Log.e(tag, "TransKeyCtrl method not found error: ${e.message}")
        } catch (e: InvocationTargetException) {
            Log.e(tag, "TransKeyCtrl invocation target error: ${e.message}")
        } catch (e: SecurityException) {
            Log.e(tag, "TransKeyCtrl security error: ${e.message}")
        } catch (e: Exception) {
            Log.e(tag, "TransKeyCtrl unexpected error: ${e.message}")
        }
    }

    /**
     * Handler() binds to the looper of the calling thread, here the main thread from the touch
     * listener; after 100 ms the password field takes focus and the keypad is shown.
     */
    fun showTransKeyPad() {
        Handler().postDelayed({
            passwordField?.requestFocus()
            transKeyCtrl?.showKeypad(5)
        }, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AutologinSettingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host activity is not an AppCompatActivity.
        activity = getActivity() as AppCompatActivity
        loginStore = SessionStore(requireActivity().getApplicationContext())

        // autoLogin "Y" shows the on area with the login id and hides the success button; any
        // other value, including null, shows the off area and the button.
        if (loginStore?.autoLogin == "Y") {
            binding?.editTextAutoLoginID?.text = loginStore?.loginID
            binding?.autoLoginOnArea?.visibility = View.VISIBLE
            binding?.autoLoginOffArea?.visibility = View.GONE
            binding?.autologinSuccessBtn?.visibility = View.GONE
        } else {
            binding?.autoLoginId?.text = loginStore?.loginID
            binding?.autoLoginOffArea?.visibility = View.VISIBLE
            binding?.autoLoginOnArea?.visibility = View.GONE
            binding?.autologinSuccessBtn?.visibility = View.VISIBLE
        }

        binding?.autologinSuccessBtn?.setOnClickListener(buttonClickListener)
        binding?.buttonCancelAutoLogin?.setOnClickListener(buttonClickListener)
        binding?.textViewSettingFragmentBack?.setOnClickListener(buttonClickListener)

        // Runs last, so the keypad's views come from the view just created.
        setupTransKey(view)
    }

    /**
     * Receives the JaltaTixChecker outcome for this fragment. useCipherData takes the isAutoLogin
     * argument, and deviceId takes the member code that runJaltaTixCheck was given, so that code
     * is what reaches auth.login in the fourth position.
     */
    class LoginCallback(
        private val useCipherData:Boolean,
        private val context: AutoLoginSettingFragment,
        private val pw:AtomicReference<String?>,
        private val mbrId:String,
        private val deviceId:String,
        private val saveId:Boolean
    ) : JaltaTixChecker.JaltaTixCallback {
        /**
         * The password comes from cipherData when useCipherData is true and otherwise from the
         * loginPass of a new SessionStore. The login runs on the IO scheduler, its result is
         * observed on the main thread, and the subscription joins the fragment's disposables.
         */
        override fun success() {
            if(useCipherData){
                pw.set(context.cipherData)

            } else {
                val login = SessionStore(context.requireActivity().applicationContext)
                pw.set(login.user?.loginPass.toString())
            }


            // pw.get()!! does not throw here, since both branches above have just set a non-null
            // String.
            context.auth.login(mbrId, pw.get()!!, deviceId, saveId, useCipherData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoLoginResultHandler(context,useCipherData ,mbrId), ShowErrorAction(context)).addTo(context.disposables)
        }

        /**
         * Shows the exception message under the app name and closes the progress dialog that
         * runJaltaTixCheck opened.
         */
        override fun failure(exception: Throwable) {
            CommonUtils2.showMessageDialog(exception.message,  context.getString(StringRes.app_name), context.requireActivity(), "확인")
            ProgressDialogHelper.dismissProgress()
        }

        /**
         * Error consumer for the login call: it closes the progress dialog first and then shows
         * the throwable's message under the app name.
         */
        class ShowErrorAction(private val context: AutoLoginSettingFragment) : (Throwable) -> Unit {
            override fun invoke(t: Throwable) {
                t.message
                ProgressDialogHelper.dismissProgress()
                CommonUtils2.showMessageDialog(
                    t.message.toString(),
                    context.getString(StringRes.app_name),
                    context.requireActivity(),
                    "확인"
                )
            }
        }

    }
}
