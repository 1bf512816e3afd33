// Stand-in for the gift SDK's cookie helper (sdk.web.core.cookie): the WebView cookies of the gift shop site.
package sdk.web.core.cookie;

import android.content.Context;
import android.webkit.CookieManager;

public final class CookieHelper {
    private static final CookieHelper instance = new CookieHelper();

    public static CookieHelper getInstance() {
        return instance;
    }

    public String getCookie(Context context) {
        String cookie = CookieManager.getInstance().getCookie("http://renewal.giftmall.example");
        return cookie == null ? "" : cookie;
    }
}
