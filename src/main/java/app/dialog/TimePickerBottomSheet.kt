package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.main.StyleRes

import kr.co.calronex.cha.android.databinding.LayoutBottomSheetTimePickerBinding

/**
 * The time picker the page asks for (PresentTimePicker), written from its callers (TimePickCallback,
 * TimeSelectCallback) beside DatePickerBottomSheet: hour and minute wheels; confirm hands "HHmm" to the listener.
 */
class TimePickerBottomSheet : BottomSheetDialogFragment() {
    interface OnTimeSelectedListener {
        fun onFinishSelectTime(time: String)
    }

    private var listener: OnTimeSelectedListener? = null
    private var binding: LayoutBottomSheetTimePickerBinding? = null

    override fun getTheme(): Int = StyleRes.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutBottomSheetTimePickerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.npHour?.apply {
            wrapSelectorWheel = true
            minValue = 0
            maxValue = 23
        }
        binding?.npMin?.apply {
            wrapSelectorWheel = true
            minValue = 0
            maxValue = 59
        }
        binding?.ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        binding?.btnConfirm?.setOnClickListener {
            listener?.onFinishSelectTime("%02d".format(binding?.npHour?.value) + "%02d".format(binding?.npMin?.value))
            dismissAllowingStateLoss()
        }
    }

    fun setTimePickerListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }
}
