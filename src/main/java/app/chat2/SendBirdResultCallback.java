package app.chat2;

import com.sendbird.android.SendBirdException;

/**
 * Handles the result of an operation that may fail.
 */
public interface SendBirdResultCallback {
	
	/**
	 * @param e An instance of {@link SendBirdException}
	 */
	void onResult(SendBirdException e);
}
