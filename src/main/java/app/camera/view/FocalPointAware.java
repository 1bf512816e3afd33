/*
 * Lets an implementing view accept one Function1 listener through setFocalPointListener.
 */
package app.camera.view;

import kotlin.jvm.functions.Function1;

public interface FocalPointAware {

    void setFocalPointListener(Function1 listener);
}
