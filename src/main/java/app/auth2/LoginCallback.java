/*
 * Login result callback: two int-and-String failure paths and a no-argument success.
 */
package app.auth2;

public interface LoginCallback {
    void onError(int arg1, String arg2);

    void onFailure(int arg1, String arg2);

    void onSuccess();
}
