package app.chat2;

import com.sendbird.android.SendBirdException;

/**
 * Session handler SessionHandler provides a series of callback methods for processing errors occur in a session.
 */
public abstract class SessionHandler {
	
	/**
	 * Provides a callback when the session token is required.
	 *
	 * @param setToken An instance of {@link TokenCallback}
	 */
	public abstract void onSessionTokenRequired(TokenCallback setToken);
	
	/**
	 * Provides a callback when the session has been closed.
	 */
	public abstract void onSessionClosed();
	
	/**
	 * Provides a callback that occurs when a session token is refreshed.
	 */
	public void onSessionRefreshed() {
	
	}
	
	/**
	 * Provides a callback that occurs when a session token expires.
	 */
	public void onSessionExpired() {
	
	}
	
	/**
	 * Provides a callback that occurs when a session error is returned.
	 *
	 * @param e A {@link SendBirdException} object
	 */
	public void onSessionError(SendBirdException e) {
	
	}
}
