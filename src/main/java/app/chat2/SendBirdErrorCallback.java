package app.chat2;

import com.sendbird.android.SendBirdException;

/**
 * Handles the result of an operation that may fail.
 */
public interface SendBirdErrorCallback {
    
    /**
     * @param e	A {@link SendBirdException} object.
     */
    void onResult(SendBirdException e);
}
