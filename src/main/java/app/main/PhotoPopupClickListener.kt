/*
 * Routes taps in the photo popup. Camera buttons check the camera permission, album buttons
 * request the media or storage permission depending on the Android version, and close or cancel
 * buttons dismiss the dialog. The standard and SellMe variants of the popup share the same
 * actions. The dialog comes from a shared AtomicReference that must hold it before any click
 * arrives.
 */
package app.main

import android.os.Build
import android.view.View
import app.dialog.PhotoPopupDialogFragment
import java.util.concurrent.atomic.AtomicReference

class PhotoPopupClickListener internal constructor(
    private val dialogRef: AtomicReference<PhotoPopupDialogFragment?>,
    private val fragment: MainWebFragment,
) : PhotoPopupDialogFragment.OnItemClickListener {

    override fun onItemClick(v: View) {
        // Every tap dismisses the dialog first, including taps on unrecognised views. A null
        // reference makes !! throw.
        dialogRef.get()!!.dismiss()

        when {
            v.id == ViewIds.button_PopupPhoto_Camera -> {
                fragment.checkCameraPermission()
            }

            v.id == ViewIds.button_PopupPhoto_Album -> {
                // Android 13 (TIRAMISU) and later use the media permission; older versions use the
                // storage permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    fragment.requestMediaPermission()
                } else {
                    fragment.requestStoragePermission()
                }
            }

            v.id == ViewIds.imageButton_PopupPhoto_Close -> {
                dialogRef.get()!!.dismiss()
            }

            else -> {
                // Ids that match none of the SellMe buttons fall through with only the dismissal
                // above.
                when {
                    v.id == ViewIds.button_PopupPhoto_SellMe_Camera -> {
                        fragment.checkCameraPermission()
                    }

                    v.id == ViewIds.button_PopupPhoto_SellMe_Album -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            fragment.requestMediaPermission()
                        } else {
                            fragment.requestStoragePermission()
                        }
                    }

                    v.id == ViewIds.button_PopupPhoto_SellMe_Cancel -> {
                        dialogRef.get()!!.dismiss()
                    }
                }
            }
        }
    }
}
