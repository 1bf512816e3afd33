/*
 * Contract for a view exposing its Preview and taking resolution and scale-type settings.
 */
package app.camera.view;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.Preview;

public interface CameraPreviewView {

    Preview getPreview();

    void setPreviewResolution(Resolution size);

    void setScaleType(ScaleType scaleType);
}
