// Stand-in for the gift SDK's configuration (sdk.web.core.manager): release mode, no custom agent or welcome cookie.
package sdk.web.core.manager;

import java.util.ArrayList;
import java.util.HashMap;

public final class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isDebugMode() {
        return false;
    }

    public String getCustomUserAgent() {
        return null;
    }

    public ArrayList<HashMap> getWelcomeCookie() {
        return null;
    }
}
