/*
 * Decides whether files and folders on shared storage lie in, under or above the Download folder,
 * or under another given folder. It compares canonical paths, so symlinks and ".." segments are
 * resolved before any comparison. Storage-provider document URIs are first turned into file paths
 * by getPathFromDocumentUri, and each URI variant then hands that path to the matching string-path
 * check. Each path check requires the path to exist on disk and answers false, rather than
 * throwing, when input is blank, missing or cannot be canonicalized. Prefix tests share
 * isSameOrUnderDir, which matches whole path components only.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SDCardUtils {
    private static final String TAG = "SDCardUtils";
    /**
     * Download folder spellings used by the Download checks; the first is resolved from
     * Environment when the class loads, the rest are fixed strings. Entries are compared as
     * written, not canonicalized, so a canonical path matches only if it literally equals or
     * begins with one of them.
     */
    @SuppressLint("SdCardPath")
    private static final String[] DOWN_DIR_LIST = {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
            "/sdcard/Download",
            "/storage/emulated/0/Download",
            "/storage/emulated/legacy/Download" };

    /**
     * Maps a document or tree URI of the external storage provider to an absolute path on primary
     * storage. It returns null when the context or URI is null, the API level is below 24, the
     * authority differs, no document id is found, or the volume is not "primary". Example: a tree
     * URI ending in "primary%3ADownload/children" yields the decoded segment "primary:Download",
     * and the result is the external storage directory plus "/Download".
     */
    public static String getPathFromDocumentUri(Context ctx, Uri uri) {
        if (ctx == null || uri == null) return null;
        if (Build.VERSION.SDK_INT < 24) return null;
        if (!isExternalStorageDocument(uri)) return null;

        List<String> segments = uri.getPathSegments();
        String docId;
        // A URI whose last segment is "children" takes its document id from the segment just
        // before it; path segments come back decoded.
        if (segments != null && segments.size() >= 4 &&
                "children".equals(segments.get(segments.size() - 1))) {
            // content://com.android.externalstorage.documents/tree/primary%3ADownload/children
            docId = segments.get(segments.size() - 2);
        } else if (DocumentsContract.isDocumentUri(ctx, uri)) {
            // Document URIs carry their own id; any other URI is read as a tree and its root
            // document id is used.
            docId = DocumentsContract.getDocumentId(uri);
        } else {
            docId = DocumentsContract.getTreeDocumentId(uri);
        }

        // "primary:Download/abc.txt"
        // "primary:Download/abc/abc.txt"
        if (docId == null) return null;

        // Limit 2 splits only at the first colon, so later colons stay in the path: "primary:a:b"
        // gives ["primary", "a:b"].
        String[] split = docId.split(":", 2);
        if (split.length < 1) {
            SDKLogger.normalLog(TAG, "fail to make path from uri: " + docId + "(" + split.length + ")");
            return null;
        }

        String type = split[0];
        // Only the primary volume is mapped, compared case-insensitively; ids naming any other
        // volume give null.
        if (!"primary".equalsIgnoreCase(type)) {
            return null;
        }

        StringBuilder pathBuilder = new StringBuilder();
        // With no colon the loop adds nothing, so an id of just "primary" maps to the storage root
        // itself.
        for (int i=1; i < split.length; i++) {
            pathBuilder.append("/").append(split[i]);
        }
        return Environment.getExternalStorageDirectory() + pathBuilder.toString();
    }

    /**
     * True when filePath, once canonical, is parentDir itself or lies below it; both must be
     * non-blank and exist. Example: "/x/Download/a.txt" under "/x/Download" is true, while
     * "/x/Downloads" is false because the prefix tested is "/x/Download/".
     */
    public static boolean isChildFile(String filePath, String parentDir) {
        if (isEmptyString(filePath) || isEmptyString(parentDir)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() == false) {
            return false;
        }
        File parentDirF = new File(parentDir);
        if (parentDirF.exists() == false) {
            return false;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            if (canonicalPath.length() == 0) {
                return false;
            }
            if (canonicalPath.endsWith("/")) {
                canonicalPath = canonicalPath.substring(0, canonicalPath.length() - 1);
            }
            String canonicalParentPath = parentDirF.getCanonicalPath();
            if (canonicalParentPath.length() == 0) {
                return false;
            }
            if (isSameOrUnderDir(canonicalPath, canonicalParentPath)) {
                return true;
            }
        } catch (IOException e) {
            // Canonicalization failure is printed and the method falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resolves the parent document URI with getPathFromDocumentUri and checks filePath against
     * that directory; a URI that cannot be mapped gives false.
     */
    public static boolean isChildFile(Context ctx, String filePath, Uri docParentUri) {
        if (ctx == null || docParentUri == null) return false;

        String path = getPathFromDocumentUri(ctx, docParentUri);
        if (path == null) {
            return false;
        }

        return isChildFile(filePath, path);
    }

    /**
     * True only for existing paths strictly below a Download entry: the equality test skips the
     * folder itself, so "/storage/emulated/0/Download" is false and ".../Download/a.txt" is true.
     */
    public static boolean isChildOfDownloadDir(String filePath) {
        if (isEmptyString(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() == false) {
            // file not exist
            return false;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            if (canonicalPath.length() == 0) {
                return false;
            }
            for (String downDirPath : DOWN_DIR_LIST) {
                // Logs one line per list entry compared, up to the first match.
                SDKLogger.normalLog(TAG, canonicalPath + " : " + downDirPath);
                if (canonicalPath.equals(downDirPath)) {
                    continue;
                }
                if (isSameOrUnderDir(canonicalPath, downDirPath)) {
                    // It's child path of Download dir.
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies isChildOfDownloadDir to the mapped path, so the Download folder's own URI gives
     * false.
     */
    public static boolean isChildOfDownloadDirDocumentUri(Context ctx, Uri docUri) {
        if (ctx == null || docUri == null) return false;

        String path = getPathFromDocumentUri(ctx, docUri);
        if (path == null) {
            return false;
        }

        return isChildOfDownloadDir(path);
    }

    /**
     * Applies isDownloadPath to the mapped path, so only the Download folder itself gives true.
     */
    public static boolean isDownloadDirDocumentUri(Context ctx, Uri docUri) {
        if (ctx == null || docUri == null) return false;

        String path = getPathFromDocumentUri(ctx, docUri);
        if (path == null) {
            return false;
        }

        return isDownloadPath(path);
    }

    /**
     * True only when the canonical path equals a Download entry exactly; anything inside the
     * folder is false. A trailing slash is dropped before comparing.
     */
    public static boolean isDownloadPath(String filePath) {
        if (isEmptyString(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() == false) {
            // file not exist
            return false;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            if (canonicalPath.length() == 0) {
                return false;
            }
            if (canonicalPath.endsWith("/")) {
                canonicalPath = canonicalPath.substring(0, canonicalPath.length() - 1);
            }
            for (String downDirPath : DOWN_DIR_LIST) {
                SDKLogger.normalLog(TAG, canonicalPath + " : " + downDirPath);
                if (canonicalPath.equals(downDirPath)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Component-aware prefix test: dir gains a trailing slash unless it has one, so "/a/b" matches
     * "/a/b" and "/a/b/c" but not "/a/bc". For dir "/" every absolute path matches.
     */
    private static boolean isSameOrUnderDir(String path, String dir) {
        String prefix = dir.endsWith("/") ? dir : dir + "/";
        return path.equals(dir) || path.startsWith(prefix);
    }

    /**
     * Null and whitespace-only strings count as empty.
     */
    private static boolean isEmptyString(String s) {
        if (s == null || s.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares the authority with that of the platform's external storage documents provider; uri
     * must be non-null, since getAuthority is called on it directly.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Like isChildOfDownloadDir but inclusive: the Download folder itself also gives true.
     */
    public static boolean isInDownloadDir(String filePath) {
        if (isEmptyString(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() == false) {
            // file not exist
            return false;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            if (canonicalPath.length() == 0) {
                return false;
            }
            for (String downDirPath : DOWN_DIR_LIST) {
                SDKLogger.normalLog(TAG, "[isInDownloadDir] " + canonicalPath + " : " + downDirPath);
                if (isSameOrUnderDir(canonicalPath, downDirPath)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the canonical path exactly equals one of five entries: the Download folder, the
     * storage root under three spellings, or "/". Download itself therefore counts as its own
     * parent here, while a folder between the root and Download does not unless listed.
     */
    @SuppressLint("SdCardPath")
    public static boolean isParentOfDownloadDir(String filePath) {
        if (isEmptyString(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() == false) {
            // file not exist
            return false;
        }
        SDKLogger.normalLog(TAG, "[isParentOfDownloadDir] inputFilePath : " + filePath);
        String[] parentDirList = new String[] {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                "/sdcard",
                "/storage/emulated/0",
                "/storage/emulated/legacy",
                "/" };
        try {
            String canonicalPath = file.getCanonicalPath();
            // The bound 5 is the length of parentDirList; adding an entry means raising it.
            for (int i = 0; i < 5; i++) {
                if (canonicalPath.equals(parentDirList[i])) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isParentOfDownloadDirDocumentUri(Context ctx, Uri docUri) {
        if (ctx == null || docUri == null) return false;

        // Maps the document URI to a path and applies isParentOfDownloadDir; an unmappable URI
        // gives false.
        String path = getPathFromDocumentUri(ctx, docUri);
        if (path == null) {
            return false;
        }

        return isParentOfDownloadDir(path);
    }
}
