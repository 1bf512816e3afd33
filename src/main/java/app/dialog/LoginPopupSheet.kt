/*
 * Offers a bottom sheet of login-method buttons and forwards each tap to a listener set through
 * setOnItemClickListener. All four buttons, the close button included, share one click handler
 * that passes the tapped view on, so the caller tells the buttons apart by view and decides
 * whether to dismiss. On API 27 and above, the window background is replaced so that only its
 * lower edge is white.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kr.co.calronex.cha.android.databinding.CoPopuplogin2Binding

/**
 * 로그인 방식 선택 팝업
 */
class LoginPopupSheet : BottomSheetDialogFragment() {
    interface OnItemClickListener {
        fun onItemClick(view: View)
    }

    private var binding: CoPopuplogin2Binding? = null
    private var listener: OnItemClickListener? = null

    /**
     * The sheet takes no action of its own on a tap; when no listener is set, taps are ignored.
     */
    private val clickListener = View.OnClickListener {
        listener?.onItemClick(it)
    }

    private fun setWindowBackground(dialog: Dialog?) {
        dialog?.window?.also { window ->
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)
            // No color is set on this layer, so it paints no fill.
            val background = GradientDrawable()
            val backgroundWhite = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }
            val arrays = arrayOf<Drawable>(background, backgroundWhite)
            val layers = LayerDrawable(arrays)
            // Pushes the white layer down by the full display height in pixels, so white shows
            // only in window area beyond that height and the rest stays see-through.
            layers.setLayerInsetTop(1, metrics.heightPixels)
            window.setBackgroundDrawable(layers)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CoPopuplogin2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held; any later binding?. calls then do
        // nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setWindowBackground(dialog)
        }

        binding?.buttonPopDialogLoginID?.setOnClickListener(clickListener)
        binding?.buttonPopDialogLoginPin?.setOnClickListener(clickListener)
        binding?.buttonPopDialogLoginPattern?.setOnClickListener(clickListener)
        binding?.buttonPopDialogClose?.setOnClickListener(clickListener)
    }

    companion object {
        /**
         * Takes no arguments; the listener still has to be set on the returned instance.
         */
        fun newInstance(): LoginPopupSheet = LoginPopupSheet()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        listener = onItemClickListener
    }
}
