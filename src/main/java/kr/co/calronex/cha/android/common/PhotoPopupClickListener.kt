/*
 * Handles clicks in the photo popup: it closes the popup, then asks the fragment to check camera
 * or album permission depending on which button was pressed.
 */
package kr.co.calronex.cha.android.common

import android.view.View

import app.dialog.PhotoPopupDialogFragment

import app.main.ViewIds

import java.util.concurrent.atomic.AtomicReference

internal class PhotoPopupClickListener(
    private val dialogRef: AtomicReference<PhotoPopupDialogFragment?>,
    private val fragment: WebCommonFragment,
) : PhotoPopupDialogFragment.OnItemClickListener {
    override fun onItemClick(v: View) {
        // This throws if the reference is empty, so it must be filled before the popup can be
        // clicked.
        dialogRef.get()!!.dismiss()
        when (v.id) {
            ViewIds.button_PopupPhoto_Camera -> {
                fragment.checkCameraPermission()
            }

            ViewIds.button_PopupPhoto_Album -> {
                fragment.checkAlbumPermission()
            }

            ViewIds.imageButton_PopupPhoto_Close -> {
                dialogRef.get()!!.dismiss()
            }
        }
    }

}
