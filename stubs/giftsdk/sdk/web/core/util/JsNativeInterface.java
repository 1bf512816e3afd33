// Stand-in for the gift SDK's page bridge object (sdk.web.core.util); the app calls none of its methods.
package sdk.web.core.util;

import android.app.Activity;

public class JsNativeInterface {
    public final Activity activity;

    public JsNativeInterface(Activity activity) {
        this.activity = activity;
    }
}
