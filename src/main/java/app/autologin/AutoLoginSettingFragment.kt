package app.autologin

import app.di.ProgressDialogHelper
import app.main.StringRes
import app.security.JaltaTixChecker
import app.session.CommonUtils2
import app.session.SessionStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference

class AutoLoginSettingFragment {
    class LoginCallback(
        private val useCipherData:Boolean,
        private val context: AutoLoginSettingFragment,
        private val pw:AtomicReference<String?>,
        private val mbrId:String,
        private val deviceId:String,
        private val saveId:Boolean
    ) : JaltaTixChecker.JaltaTixCallback {
        override fun success() {
            if(useCipherData){
                pw.set(context.cipherData)

            } else {
                val login = SessionStore(context.requireActivity().applicationContext)
                pw.set(login.getUser()?.loginPass.toString())
            }


            context.auth.login(mbrId, pw.get(), deviceId, saveId, useCipherData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoLoginResultHandler(context,useCipherData ,mbrId), ShowErrorAction(context)).addTo(context.disposables)
        }

        override fun failure(exception: Throwable) {
            CommonUtils2.showMessageDialog(exception.message,  context.getString(StringRes.app_name), context.requireActivity(), "확인")
            ProgressDialogHelper.dismissProgress()
        }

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
