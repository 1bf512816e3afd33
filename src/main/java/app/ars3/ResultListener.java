/*
 * Callback interface that receives a single integer result code through onResult.
 */
package app.ars3;

public interface ResultListener {
    void onResult(int resultCode);
}
