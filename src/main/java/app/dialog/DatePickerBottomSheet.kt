/*
 * Shows a bottom sheet with scrolling wheels for picking a year and month, or a year alone, and
 * reports the choice as a digit string. The optional default date in the fragment arguments picks
 * the mode: more than four characters gives year plus month, otherwise the month wheel is hidden.
 * The confirm button formats the wheels back into the same shape and passes it to the listener
 * from setDatePickerListener, which must be set before the user confirms or the choice is dropped.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.main.ColorRes
import app.main.DrawableIds
import app.main.StringRes
import app.main.StyleRes

import app.session.AppConfig
import app.session.SessionStore

import kr.co.calronex.cha.android.databinding.LayoutBottomSheetDatePickerBinding

class DatePickerBottomSheet : BottomSheetDialogFragment() {
    interface OnDateSelectedListener {
        fun onFinishSelectDate(date: String)
    }

    private var listener: OnDateSelectedListener? = null
    private var binding: LayoutBottomSheetDatePickerBinding? = null
    private lateinit var session: SessionStore

    /**
     * Labels for the wheels: npHour shows yearitems and npMin shows monthitems, one label per step
     * counted from minValue.
     */
    private val yearitems = (1985..2026).map { "$it" }
    private val monthitems = (1..12).map { "$it" }
    /**
     * Read once, on first access in onViewCreated, from the argument key; when it is null, no
     * default is applied to the wheels.
     */
    private val defaultDate by lazy { arguments?.getString("time_picker_default_date_key") }

    override fun getTheme(): Int = StyleRes.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super so that the dialog super builds uses the bottom-sheet theme.
        setStyle(STYLE_NORMAL, StyleRes.AppBottomSheetDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = run {
        LayoutBottomSheetDatePickerBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionStore(requireContext())
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setNavigationBarColor(ContextCompat.getColor(requireContext(), ColorRes.white))
        }

        binding?.npHour?.apply {
            wrapSelectorWheel = true
            displayedValues = yearitems.toTypedArray()
            minValue = 1985
            maxValue = 2025
        }

        binding?.npMin?.apply {
            wrapSelectorWheel = true
            displayedValues = monthitems.toTypedArray()
            minValue = 1
            maxValue = monthitems.size
        }

        // Dealer sessions get a black button with white text; all other sessions get a yellow
        // button with dark text.
        if (AppConfig.isDealer(session)) {
            binding?.btnConfirm?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.btn_black_background))
            binding?.btnConfirm?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            binding?.btnConfirm?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.btn_yellow_background))
            binding?.btnConfirm?.setTextColor(Color.parseColor("#222222"))
        }

        binding?.ivClose?.setOnClickListener(::onCloseClick)
        binding?.btnConfirm?.setOnClickListener(::onConfirmClick)

        defaultDate?.also {
            // Example: "202403" has length 6, so the year wheel gets 2024 and the month wheel gets
            // "03".toInt(), which is 3.
            if (it.length > 4) {
                binding?.npHour?.value = it.substring(0, 4).toInt()
                binding?.npMin?.value = it.substring(4, it.length).toInt()
                binding?.npHour?.maxValue = 2025
            } else {
                binding?.tvTitle?.text = resources.getString(StringRes.label_title_date2_picker)
                binding?.tvMin?.visibility = View.GONE
                binding?.npMin?.visibility = View.GONE
                binding?.npHour?.maxValue = 2026
                binding?.npHour?.value = it.toInt()
                binding?.npMin?.value = 0
            }
        }
    }

    private fun onConfirmClick(v: View) {
        // The year is padded to four digits and the month to two, so 2024 and 3 give "202403"; in
        // year-only mode the hidden month adds nothing and the result is "2024".
        val hour = "%04d".format(binding?.npHour?.value)
        val min = if(binding?.npMin?.visibility == View.GONE) ""
        else "%02d".format(binding?.npMin?.value)
        listener?.onFinishSelectDate(hour + min)
        // Dismisses whether or not a listener was set.
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    fun setDatePickerListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }
}
