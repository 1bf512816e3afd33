// Stand-in for the gift SDK's WebChromeClient (sdk.web.core.callback); the framework's default behaviour.
package sdk.web.core.callback;

import android.app.Activity;
import android.webkit.WebChromeClient;

public class SdkWebChromeClient extends WebChromeClient {
    public final Activity activity;

    public SdkWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
