/*
 * Shows a dialog with a title, a message, a confirm button and, optionally, a cancel button;
 * tapping either button runs a caller-supplied callback and then dismisses the dialog. The texts
 * and the one-button flag travel in the arguments Bundle. setArguments copies them into fields
 * straight away, and onViewCreated later writes those fields into the inflated views. The
 * callbacks are kept only in fields set through setOkCallback and setCancelCallback, never in the
 * Bundle.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.main.StyleRes
import kr.co.calronex.cha.android.databinding.DialogDefaultBinding

class ConfirmDialog : DialogFragment() {
    private var okButtonText: String? = null
    private var cancelButtonText: String? = null
    private var message: String? = null
    private var titleText: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so onViewCreated reaches the views
     * through a safe call.
     */
    private var binding: DialogDefaultBinding? = null
    private var oneButton: Boolean = false
    /**
     * Both callbacks default to no-ops, so tapping a button with no callback set just dismisses
     * the dialog.
     */
    private var okCallback: () -> Unit = {}
    private var cancelCallback: () -> Unit = {}

    override fun getTheme(): Int = StyleRes.myDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogDefaultBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvMessage.text = message
            // The field stays null when the argument was empty, because readArguments skips empty
            // strings.
            btnConfirm.text = okButtonText
            if (oneButton) {
                btnCancel.visibility = View.GONE
            } else {
                btnCancel.text = cancelButtonText
                btnCancel.visibility = View.VISIBLE
            }
            // A null or empty title falls back to the fixed default title.
            if (titleText.isNullOrEmpty().not()) {
                tvTitle.text = titleText
            } else {
                tvTitle.text = "AutoDeal"
            }

            btnConfirm.setOnClickListener {
                onOkClick(it)
            }

            btnCancel.setOnClickListener {
                onCancelClick(it)
            }
        }
    }

    private fun onOkClick(it: View) {
        okCallback.invoke()
        // The callback runs before dismissal; dismissAllowingStateLoss also dismisses when the
        // fragment state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(it: View) {
        cancelCallback.invoke()
        dismissAllowingStateLoss()
    }

    companion object {
        const val KEY_MESSAGE = "dialog_key_message"
        const val KEY_OK_BUTTON_TEXT = "dialog_key_ok_button_text"
        const val KEY_CANCEL_BUTTON_TEXT = "dialog_key_cancel_button_text"
        const val KEY_DIALOG_TITLE_TEXT = "dialog_key_title_text"
        const val KEY_IS_ONE_BUTTON_DIALOG = "dialog_key_one_button"

        /**
         * The empty defaults are stored in the Bundle but ignored by readArguments, so
         * buildDialog(message = "Hi") fills only the message field.
         */
        fun buildDialog(title: String = "", buttonOkText: String = "",
                        buttonCancelText: String = "", message: String = ""):
                ConfirmDialog {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putString(KEY_MESSAGE, message)
            args.putString(KEY_OK_BUTTON_TEXT, buttonOkText)
            args.putString(KEY_CANCEL_BUTTON_TEXT, buttonCancelText)
            args.putString(KEY_DIALOG_TITLE_TEXT, title)
            args.putBoolean(KEY_IS_ONE_BUTTON_DIALOG, false)
            dialog.arguments = args
            return dialog
        }

        /**
         * Writes no cancel text; the true flag makes onViewCreated hide the cancel button.
         */
        fun buildOneButtonDialog(title: String = "", buttonOkText: String = "",
                                 message: String = ""): ConfirmDialog {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putString(KEY_MESSAGE, message)
            args.putString(KEY_OK_BUTTON_TEXT, buttonOkText)
            args.putString(KEY_DIALOG_TITLE_TEXT, title)
            args.putBoolean(KEY_IS_ONE_BUTTON_DIALOG, true)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Arguments are read here, whenever they are set, so the fields are already filled before
     * onViewCreated runs.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        readArguments()
    }

    private fun readArguments() {
        // Each non-empty string overwrites its field, while an empty or missing key leaves the
        // field's previous value in place.
        arguments?.let { args ->
            args.getString(KEY_MESSAGE)?.run { if (isNotEmpty()) message = this }
            args.getString(KEY_OK_BUTTON_TEXT)?.run { if (isNotEmpty()) okButtonText = this }
            args.getString(KEY_CANCEL_BUTTON_TEXT)?.run { if (isNotEmpty()) cancelButtonText = this }
            args.getString(KEY_DIALOG_TITLE_TEXT)?.run { if (isNotEmpty()) titleText = this }
            // A missing key reads as false, which gives the two-button layout.
            oneButton = args.getBoolean(KEY_IS_ONE_BUTTON_DIALOG, false)
        }
    }

    /**
     * Must be called on the dialog instance itself, since the callback is not passed through the
     * arguments.
     */
    fun setOkCallback(okCallBack: () -> Unit) {
        this.okCallback = okCallBack
    }

    fun setCancelCallback(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
    }
}
