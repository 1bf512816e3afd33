/*
 * Shows a short Snackbar anchored on the given view, with its content replaced by a custom
 * inflated layout that carries the message. A null view shows nothing.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.main.LayoutIds
import com.google.android.material.snackbar.Snackbar
import kr.co.calronex.cha.android.databinding.CustomSnackbarBinding

fun Context.showCustomSnackBar(message: String, view: View?) {
    view?.let {
        val snackbarView = View.inflate(this, LayoutIds.custom_snackbar, null)
        val binding = CustomSnackbarBinding.bind(snackbarView)
        // The Snackbar text is empty because the message is shown by the added custom view
        // instead.
        Snackbar.make(view, "", Snackbar.LENGTH_SHORT).apply {
            (this.view.layoutParams as FrameLayout.LayoutParams).also {
                // Margins are in pixels: 20 on the left and right, and 50 at the bottom.
                it.setMargins(20, 0, 20, 50)
                this.view.layoutParams = it
                (this.view as ViewGroup).addView(binding.root)
            }
            binding.tvMessage.text = message
            this.show()
        }
    }
}
