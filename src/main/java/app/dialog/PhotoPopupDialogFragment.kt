/*
 * Shows a bottom-sheet popup of photo actions and passes clicks on its buttons, as the clicked
 * View, to the one listener the host registers through setOnItemClickLister. The "cameraType"
 * argument and the dealer flag from SessionStore decide which of two button groups is visible and
 * whether the camera button shows, while the dealer flag alone picks the album button's colours.
 * Setup runs in onActivityCreated, after onCreateView has inflated the binding. onCreateDialog
 * hooks the show event so the sheet view can be recoloured once it exists. The binding is cleared
 * in onDestroyView, so every access goes through a null-safe call.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.main.DrawableIds
import app.session.AppConfig
import app.session.SessionStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.calronex.cha.android.databinding.CoPopupphotoBinding

class PhotoPopupDialogFragment  : BottomSheetDialogFragment() {

    companion object {
        /**
         * Returns a fragment with no arguments, so cameraType stays null and the common button
         * group is shown unless the caller sets arguments before showing it.
         */
        fun newInstance(): PhotoPopupDialogFragment {
            return PhotoPopupDialogFragment()
        }
    }

    private var binding: CoPopupphotoBinding? = null
    /**
     * Returns the nullable binding rather than throwing, so calls made after onDestroyView quietly
     * do nothing.
     */
    private val getBinding get() = binding

    private lateinit var session: SessionStore

    interface OnItemClickListener {
        fun onItemClick(view: View)
    }

    /**
     * Only one listener is held: a later setOnItemClickLister call replaces the earlier one, and
     * clicks before any call are dropped.
     */
    private var clickListener: OnItemClickListener? = null

    /**
     * Set from the arguments in onActivityCreated. onDialogShow also compares it, which relies on
     * the dialog being shown after onActivityCreated has run.
     */
    private var cameraType :String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CoPopupphotoBinding.inflate(inflater, container, false)
        return getBinding?.root

    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The custom window background is applied only on API 27 (O_MR1) and later; earlier
        // devices keep the default window background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            applyDialogWindowStyle(dialog)
        }
        cameraType = arguments?.getString("cameraType")
        session = SessionStore(requireContext())

        // For "2" or "4" the camera button and viewPopupPhoto are hidden. Any other value,
        // including null, leaves them visible.
        if(cameraType == "2" || cameraType == "4"){
            getBinding?.buttonPopupPhotoCamera?.visibility = View.GONE
            getBinding?.viewPopupPhoto?.visibility = View.GONE
        }

        // Dealer sessions get the black background with white text on the album button; all other
        // sessions get the yellow background with dark text.
        when(AppConfig.isDealer(session)){
            true -> {
                getBinding?.buttonPopupPhotoAlbum?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.btn_black_background))
                getBinding?.buttonPopupPhotoAlbum?.setTextColor(Color.parseColor("#FFFFFF"))
            }
            else -> {
                getBinding?.buttonPopupPhotoAlbum?.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.btn_yellow_background))
                getBinding?.buttonPopupPhotoAlbum?.setTextColor(Color.parseColor("#222222"))
            }
        }

        getBinding?.buttonPopupPhotoCamera?.setOnClickListener(onClickListener)
        getBinding?.buttonPopupPhotoAlbum?.setOnClickListener(onClickListener)
        getBinding?.imageButtonPopupPhotoClose?.setOnClickListener(onClickListener)

        // The SellMe group replaces the common group only when cameraType is "5" and the session
        // is a dealer. Every other combination shows the common group.
        if(cameraType == "5"){
            if (AppConfig.isDealer(session)) {
                getBinding?.linearlayoutSellMe?.visibility = View.VISIBLE
                getBinding?.linearlayoutCommon?.visibility = View.GONE
            } else {
                getBinding?.linearlayoutCommon?.visibility = View.VISIBLE
                getBinding?.linearlayoutSellMe?.visibility = View.GONE
            }
        }else{
            getBinding?.linearlayoutCommon?.visibility = View.VISIBLE
            getBinding?.linearlayoutSellMe?.visibility = View.GONE
        }
        // Listeners are attached to the buttons of both groups regardless of which is visible, so
        // the hidden group's buttons stay wired.
        getBinding?.buttonPopupPhotoSellMeCamera?.setOnClickListener(onClickListener)
        getBinding?.buttonPopupPhotoSellMeAlbum?.setOnClickListener(onClickListener)
        getBinding?.buttonPopupPhotoSellMeCancel?.setOnClickListener(onClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // lives on; later getBinding calls return null.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dim the bottom sheet background once the dialog is shown
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view only exists once the dialog is shown, so the recolouring is deferred to
        // this listener instead of running here.
        dialog.setOnShowListener { di -> onDialogShow(di) }

        return dialog
    }

    private fun onDialogShow(di: DialogInterface) {
        // The cast holds because BottomSheetDialogFragment.onCreateDialog returns a
        // BottomSheetDialog.
        val dialog = di as BottomSheetDialog
        setSheetBackgroundDim(dialog)

        if(cameraType == "5"){
            setSheetBackgroundDim(dialog)
        }
    }

    /**
     * One listener object is shared by all buttons; the receiver gets the clicked View and must
     * tell the buttons apart itself.
     */
    private val onClickListener = View.OnClickListener { view ->
        onButtonClicked(view)
    }

    private fun onButtonClicked(view: View) {
        clickListener?.onItemClick(view)
    }

    /**
     * Set click listener for interface operations
     */
    fun setOnItemClickLister(onItemClickLister: OnItemClickListener) {
        this.clickListener = onItemClickLister
    }

    /**
     * Change dialog window style
     */
    private fun applyDialogWindowStyle(dialog: Dialog?){

        // A null dialog or window turns the whole block into a no-op.
        dialog?.window?.apply {

            val displayMetrics = DisplayMetrics()
            // The screen height in pixels is read so the white layer can be pushed down by that
            // amount.
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            //Create layer drawables to add a transparent view to the top of the bottom sheet dialog fragment
            val transparent = GradientDrawable()

            val bottomSheetDialogBackground = GradientDrawable()
            bottomSheetDialogBackground.shape = GradientDrawable.RECTANGLE
            bottomSheetDialogBackground.setColor(Color.WHITE)

            // Layer 0 is a GradientDrawable with no colour set, so it draws nothing; layer 1 is
            // the white rectangle.
            val layers = arrayOf<Drawable>(transparent, bottomSheetDialogBackground)
            val layerDrawable = LayerDrawable(layers)

            // lift the background layer beyond screen dimensions (background layer is the drawable at index 1 in 'layers')
            layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels)

            // With the white layer inset by a full screen height, for example 2400 pixels on a
            // display 2400 pixels tall, it starts at or below the window's bottom edge. The window
            // background therefore shows as transparent behind the sheet.
            setBackgroundDrawable(layerDrawable)

        }
    }

    /**
     * Set dimmed background color
     */
    private fun setSheetBackgroundDim(di: DialogInterface) {
        val dialog = di as BottomSheetDialog
        // design_bottom_sheet is the Material id of the sheet container; if no view is found, the
        // colour change is skipped.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        sheet?.let {
            // The value is black with alpha 0x99 (153 of 255), about 60% opaque, and it is set on
            // the sheet view itself.
            it.setBackgroundColor(Color.parseColor("#99000000"))
        }
    }

}
