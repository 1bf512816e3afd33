/*
 * Declares member injection for WebCommonFragment, which BaseFragment.injectFragmentIfNeeded
 * calls.
 */
package app.di;

import kr.co.calronex.cha.android.common.WebCommonFragment;

public interface WebFragmentComponent {
    void injectWebCommonFragment(WebCommonFragment fragment);

}
