/*
 * Four authentication states, declared as plain constants with no attached behavior.
 */
package app.auth2;

public enum AuthState {
    NEED_INIT,
    NEED_LOGIN,
    NEED_REFRESH_TOKEN,
    OK;
}
