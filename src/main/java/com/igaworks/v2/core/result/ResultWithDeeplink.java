/*
 * Holds a deeplink string and turns it into a Uri, either as it is or after percent-decoding, and
 * can open it with an ACTION_VIEW intent in a new task. Each Uri accessor returns null for a null
 * or empty deeplink, and a parse failure is logged rather than thrown.
 */
package com.igaworks.v2.core.result;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.selvedex.sdk.b.a_2;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.utils.CommonUtils;

public class ResultWithDeeplink extends Result {
    protected Context context;
    protected String deeplink;

    public Uri getDeeplinkUri() {
        if (CommonUtils.isNullOrEmpty(deeplink)) {
            return null;
        }

        try {
            return Uri.parse(deeplink);
        } catch (Exception e) {
            AbxLog.e(e, false);
            return null;
        }
    }

    public String getUrlDecodedDeeplink() {
        // When no decoded Uri is available, the raw deeplink is returned instead, so an empty
        // deeplink comes back unchanged.
        Uri uri = getUrlDecodedDeeplinkUri();

        return CommonUtils.isNull(uri) ? deeplink : uri.toString();
    }

    public Uri getUrlDecodedDeeplinkUri() {
        if (CommonUtils.isNullOrEmpty(deeplink)) {
            return null;
        }

        try {
            return Uri.parse(Uri.decode(deeplink));
        } catch (Exception e) {
            AbxLog.e(e, false);
            return null;
        }
    }

    public void openViewByDeeplink() {
        if (CommonUtils.isNullOrEmpty(deeplink)) {
            AbxLog.d("deeplink is empty", false);
            return;
        }

        Uri uri = null;

        try {
            uri = Uri.parse(deeplink);
        } catch (Exception e) {
            AbxLog.d("deeplink parsing error", false);
            return;
        }

        Intent iBrowser = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a Context that is not an Activity.
        iBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        iBrowser.setData(uri);
        try {
            context.startActivity(iBrowser);
        } catch (ActivityNotFoundException e) {
            AbxLog.d("no activity found to handle deeplink", false);
        }
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    @Override
    public String toString() {
        return a_2.a(new StringBuilder("Result{deeplink='"), deeplink, "'}");
    }
}
