// Stand-in for the chat SDK's connection-manager callbacks (obfuscated name kept as the app imports it):
// only the disconnect listener the app implements.
package com.sendbird.android;

public final class u2_2 {
    public interface n_2 {
        void onComplete(boolean success, String errorMessage);

        void onError(SendBirdException sendbirdException);
    }
}
