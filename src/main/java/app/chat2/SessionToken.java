package app.chat2;

/**
 * A session token with its default timestamp.
 */
public interface SessionToken {
    
    /**
     * <p>Returns a raw string of token value.</p>
     */
    String getToken();
    
    /**
     * <p>Returns the default timestamp.</p>
     */
    long getDefaultTimestamp();
    
}
