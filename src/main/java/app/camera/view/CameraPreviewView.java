/*
 * Contract for a view exposing its Preview and taking resolution and scale-type settings.
 */
package app.camera.view;

import ua.f_2;
import ua.g_2;

public interface CameraPreviewView {

    Preview getPreview();

    void setPreviewResolution(f_2 size);

    void setScaleType(g_2 scaleType);
}
