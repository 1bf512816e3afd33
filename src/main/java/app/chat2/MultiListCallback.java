package app.chat2;

import com.sendbird.android.r0_2;

import java.util.List;

public interface MultiListCallback {
	void onResult(List<r0_2> channels, List<String> keys, String s);
}
