/*
 * Handles WebView download requests by logging their details and copying url, user agent, content
 * disposition, MIME type and a resolved file name into the owner's shared DownloadInfo. It starts
 * the download through the owner only if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it
 * requests that permission with code 1007 and returns without starting. The DownloadInfo is
 * created on first use and overwritten by each later download.
 */
package app.ars;

import android.Manifest;
import android.util.Log;
import android.webkit.DownloadListener;

public final class DownloadStartHandler implements DownloadListener {

    public final SmartWebView owner;

    public DownloadStartHandler(SmartWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        Logger.log(TextConcat.concat("url:", url));
        Logger.log("userAgent:" + userAgent);
        Logger.log("contentDisposition:" + contentDisposition);
        Logger.log("mimetype:" + mimetype);
        Logger.log("contentLength:" + contentLength);

        if (owner.downloadInfo == null) {
            owner.downloadInfo = new DownloadInfo();
        }
        DownloadInfo downloadInfo = owner.downloadInfo;
        downloadInfo.url = url;
        downloadInfo.userAgent = userAgent;
        downloadInfo.contentDisposition = contentDisposition;
        downloadInfo.mimetype = mimetype;
        // The file name is resolved by SmartWebView from the owner and the url.
        downloadInfo.fileName = SmartWebView.resolveDownloadFileName(owner, url);

        try {
            boolean isAllowed = PermissionHelper.hasPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!isAllowed) {
                PermissionHelper.requestPermission(owner.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1007);
            } else {
                owner.startDownload();
            }
        } catch (Exception e) {
            // Failures from the permission check or from starting the download are logged at debug
            // level and not rethrown.
            Logger.log(Log.DEBUG, e, null);
        }
    }
}
