/*
 * Shows a borderless, titleless dialog whose layout comes from a view binding with a title text.
 * newInstance stores the title in arguments under "TITLE", onCreate reads it back, and
 * onCreateView puts it into the layout, so the title survives the fragment being recreated.
 */
package app.di

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import kr.co.calronex.cha.android.databinding.CoDialogprogressLottieBinding

class ProgressDialogFragment : DialogFragment() {
    private var binding: CoDialogprogressLottieBinding? = null

    private lateinit var title: String

    companion object {
        fun newInstance(title: String): ProgressDialogFragment {
            val bundle = Bundle()
            bundle.putString("TITLE", title)

            val fragment = ProgressDialogFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Arguments must be set, as newInstance does, or title stays unassigned and reading it
            // in onCreateView throws; a missing "TITLE" value turns into the text "null".
            title = arguments?.getString("TITLE").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = CoDialogprogressLottieBinding.inflate(inflater, container, false)
        getBinding()?.titleTextView?.text = title
        return getBinding()?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding the
        // destroyed views.
        binding = null
    }

    private fun getBinding() = binding
}
