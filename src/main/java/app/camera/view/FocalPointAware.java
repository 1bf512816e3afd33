/*
 * Lets an implementing view accept one l_2 listener through setFocalPointListener.
 */
package app.camera.view;

import bc.l_2;

public interface FocalPointAware {

    void setFocalPointListener(l_2 listener);
}
