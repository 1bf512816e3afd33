/*
 * Keeps one ProgressDialogFragment in a companion field shared by every caller. showProgress
 * dismisses any earlier dialog and shows a new non-cancelable one with an empty title, and
 * dismissProgress dismisses whichever was shown last. Both methods swallow every exception.
 */
package app.di

import androidx.fragment.app.FragmentActivity

abstract class ProgressDialogHelper {

    companion object {
        private lateinit var progressDialogFragment: ProgressDialogFragment

        private val tag = "ProgressCircle"
        fun showProgress(mActivity: FragmentActivity) {
            try {
                // Nothing is shown while the activity is finishing.
                if (!mActivity.isFinishing) {
                    // The earlier dialog is dismissed before the field is replaced, and
                    // runCatching keeps a failure there from blocking the new show.
                    if (::progressDialogFragment.isInitialized) runCatching { progressDialogFragment.dismissAllowingStateLoss() }
                    progressDialogFragment = ProgressDialogFragment.newInstance("")
                    progressDialogFragment.show(mActivity.supportFragmentManager, "ProgressDialog")
                    progressDialogFragment.isCancelable = false
                }
            } catch (e: IllegalStateException) {
                // failures while showing the dialog are ignored
            } catch (e: SecurityException) {
            } catch (e: IllegalArgumentException) {
            } catch (e: NullPointerException) {
            } catch (e: Exception) {
            }
        }

        fun dismissProgress() {
            try {
                // If showProgress has never run, the lateinit field throws
                // UninitializedPropertyAccessException, which the final Exception catch absorbs.
                progressDialogFragment.dismiss()
            } catch (e: IllegalStateException) {
                // failures while dismissing the dialog are ignored
            } catch (e: SecurityException) {
            } catch (e: IllegalArgumentException) {
            } catch (e: NullPointerException) {
            } catch (e: Exception) {
            }
        }
    }
}
