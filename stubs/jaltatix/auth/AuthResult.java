// Stand-in for the app-integrity SDK's session result (auth.AuthResult, not in the tree):
// the session id and token a passed check hands back.
package auth;

public class AuthResult {
    private final String sessionId;
    private final String token;

    public AuthResult(String sessionId, String token) {
        this.sessionId = sessionId;
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }
}
