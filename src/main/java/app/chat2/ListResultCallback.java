package app.chat2;

import com.sendbird.android.SendBirdException;
import com.sendbird.android.GroupChannel;

import java.util.List;

/**
 * <p>
 * This callback handles the query response.
 */
public interface ListResultCallback {
	
	/**
	 * Handles a list result or exception.
	 *
	 * @param list List of result data
	 * @param e     Exception which occurs when query data
	 */
	void onResult(List<GroupChannel> list, SendBirdException e);
}
