package app.chat2;

/**
 * Handles token request from {@link SessionHandler#onSessionTokenRequired(TokenCallback)}
 */
public interface TokenCallback {
	
	/**
	 * Updates Access token Callback
	 *
	 * @param session Session token
	 */
	void onSuccess(String session);
	
	/**
	 * failed callback
	 */
	void onFail();
}
