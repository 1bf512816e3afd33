package app.store;

/** Listener of VersionChecker: the store version found, or the reason none was read. */
public interface VersionCheckCallback {
    void onResponse(String result);

    void onFailure(String error);
}
