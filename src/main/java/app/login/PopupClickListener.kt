/*
 * Click listener for the login popup sheet: every click dismisses the sheet, then the clicked
 * button either closes the activity, finishes with PIN, or just closes.
 */
package app.login

import android.view.View
import app.dialog.LoginPopupSheet
import app.main.ViewIds
import kotlin.jvm.internal.Ref

/**
 * Reading the sheet through the ref at click time sees whatever sheet was assigned after this
 * listener was built.
 */
class PopupClickListener(
    private val sheetRef: Ref.ObjectRef<LoginPopupSheet>,
    private val fragment: LoginPatternFragment
) : LoginPopupSheet.OnItemClickListener {
    override fun onItemClick(v: View) {
        sheetRef.element.dismiss()

        when (v.id) {
            ViewIds.button_PopDialog_LoginID -> {
                sheetRef.element.dismiss()
                fragment.requireActivity().finish()
            }
            ViewIds.button_PopDialog_LoginPin -> {
                fragment.finishWithPin()
            }
            ViewIds.button_PopDialog_Close -> {
                sheetRef.element.dismiss()
            }
        }
    }
}
