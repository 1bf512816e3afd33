/*
 * Callback interface that receives a single yes/no answer through onResult.
 */
package app.ars3;

public interface ResultCallback {
    void onResult(boolean result);
}
