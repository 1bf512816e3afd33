/*
 * Single-method callback that receives a CameraException; implementations decide how to react.
 */
package app.camera.callback;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {

    /**
     * Called once an exception occurs.
     */
    void onError(CameraException e);
}
