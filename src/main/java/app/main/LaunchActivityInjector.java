/*
 * Declares one method that fills in a launch activity's dependencies.
 */
package app.main;

import kr.co.calronex.cha.android.LaunchActivity;

public interface LaunchActivityInjector{

  void injectLaunchActivity(LaunchActivity instance);
}
