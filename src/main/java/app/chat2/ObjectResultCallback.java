/*
 * Callback that receives an untyped result object alongside a SendBird exception.
 */
package app.chat2;

import com.sendbird.android.SendBirdException;

public interface ObjectResultCallback {
	void onResult(Object data, SendBirdException e);
}
