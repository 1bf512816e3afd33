package com.telsarix.enginesdk.av;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

/** One file (an installed APK, a path or a document URI) to scan. */
public class SingleScanElement extends ScanElementBase {
    String targetPath;
    Uri targetUri;
    ParcelFileDescriptor fd;

    SingleScanElement(Context context) {
        super(context);
    }

    public String getTargetPath() { return targetPath; }
    public Uri getTargetUri() { return targetUri; }

    /** True when the target is the APK of an installed package. */
    public boolean isInstalled() {
        if (targetPath == null || context == null)
            return false;
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (targetPath.equals(info.sourceDir))
                return true;
        }
        return false;
    }

    /** Opens the target URI for the native scan. */
    public boolean openFd() {
        try {
            fd = context.getContentResolver().openFileDescriptor(targetUri, "r");
            return fd != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static class Builder {
        private final SingleScanElement element;

        public Builder(Context context) {
            element = new SingleScanElement(context);
        }

        public Builder setTargetPath(String path) {
            element.targetPath = path;
            element.targetType = 1;
            return this;
        }

        public Builder setScanScope(int scope) {
            element.scanScope = scope;
            return this;
        }

        public SingleScanElement build() {
            if (element.targetPath != null && !new File(element.targetPath).exists())
                throw new IllegalArgumentException("Target not found: " + element.targetPath);
            return element;
        }
    }
}
