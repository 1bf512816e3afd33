package app.chat2;

import com.sendbird.android.SendBirdException;

/**
 * A handler for initialization and migration events.
 */
public interface InitListener {
	
	/**
	 * <p>Called when an SDK has been initialized</p>
	 */
	void onInitSucceed();
	
	/**
	 * <p>Called when a migration is started.</p>
	 */
	void onMigrationStarted();
	
	/**
	 * <p>Called whenever an error occurs.</p>
	 *
	 * @param e exception
	 *
	 */
	void onInitFailed(SendBirdException e);
}
