/*
 * Declares the single method that injects the application class's members.
 */
package app.di;

import kr.co.calronex.cha.android.common.KBCApplication;

public interface ApplicationComponent2 {
    void injectKBCApplication(KBCApplication kbcApplication);
}
