/*
 * Plain holder for one download's URL, user agent, content disposition, MIME type and file name.
 */
package app.ars;

public final class DownloadInfo {
    public String url;
    public String userAgent;
    public String contentDisposition;
    public String mimetype;
    public String fileName;
}
