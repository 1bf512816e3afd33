/*
 * Declares member injection for WebCommon, which AppActivityComponent implements.
 */
package app.di;

import kr.co.calronex.cha.android.common.WebCommon;

public interface WebComponent {
    void injectWebCommon(WebCommon webCommon);
}
