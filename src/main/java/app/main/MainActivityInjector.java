/*
 * Single-method interface for injecting members into a MainActivity.
 */
package app.main;

import kr.co.calronex.cha.android.MainActivity;

public interface MainActivityInjector  {

	public void injectMainActivity(MainActivity activity);
	
}
