/*
 * Callback that delivers a list of group channels, a string list and one string.
 */
package app.chat2;

import com.sendbird.android.GroupChannel;

import java.util.List;

public interface MultiListCallback {
	void onResult(List<GroupChannel> channels, List<String> keys, String s);
}
