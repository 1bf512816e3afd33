package com.telsarix.enginesdk.av;

import android.content.Context;
import android.net.Uri;

/** What a list scan covers: installed apps (target app scope), a directory or document trees, and the MDTI options. */
public class ListScanElement extends ScanElementBase {
    int targetAppScope = 0;
    String targetDirectory;
    Uri[] targetTreeUris;
    int downUriIndex = -1;
    boolean mdtiScan = false;
    boolean scanMdtiDownDir = false;
    boolean pupEnabled = false;
    boolean storeInfoCollection = false;
    boolean scanMalware = true;
    boolean report = false;
    int optionThreatScan = 0;
    int mdtiServiceNumber;
    public String[] mdtiExceptionList;
    public FileCollector fileCollector;

    public ListScanElement() {
        super(null);
    }

    ListScanElement(Context context) {
        super(context);
    }

    public int getTargetAppScope() { return targetAppScope; }
    public String getTargetDirectory() { return targetDirectory; }
    public void setTargetDir(String directory) { this.targetDirectory = directory; }
    public Uri[] getTargetTreeUris() { return targetTreeUris; }
    public int getDownUriIndex() { return downUriIndex; }
    public boolean isMdtiScanOn() { return mdtiScan; }
    public boolean isScanMdtiDownDir() { return scanMdtiDownDir; }
    public boolean isPupEnabled() { return pupEnabled; }
    public boolean isStoreInfoCollectionEnabled() { return storeInfoCollection; }
    public void setOptionThreatScan(int option) { this.optionThreatScan = option; }
    public void setScanMalware(boolean scan) { this.scanMalware = scan; }
    public void enableReport(boolean enable) { this.report = enable; }
    public void setMdtiServiceNumber(int number) { this.mdtiServiceNumber = number; }

    /** Adds the Download tree to the scanned trees; its index is kept apart. */
    public void setScanMdtiDownDir(Uri downUri) {
        if (downUri == null)
            return;
        Uri[] uris = targetTreeUris == null ? new Uri[0] : targetTreeUris;
        Uri[] joined = new Uri[uris.length + 1];
        System.arraycopy(uris, 0, joined, 0, uris.length);
        joined[uris.length] = downUri;
        targetTreeUris = joined;
        downUriIndex = uris.length;
    }

    public static class Builder {
        private final ListScanElement element;

        public Builder(Context context) {
            element = new ListScanElement(context);
        }

        public Builder setTargetAppScope(int scope) {
            element.targetAppScope = scope;
            return this;
        }

        /** Packages that the MDTI result leaves out. */
        public Builder addMdtiException(String[] packages) {
            element.mdtiExceptionList = packages;
            return this;
        }

        public ListScanElement build() {
            return element;
        }
    }
}
