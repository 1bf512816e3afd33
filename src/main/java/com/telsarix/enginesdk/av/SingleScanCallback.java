package com.telsarix.enginesdk.av;

/**
 * A callback interface for receiving results of scanning a single file.<br>
 */
public interface SingleScanCallback {

    /**
     * <b>Callback method when the scan is finished</b><br>
     * This method is invoked when the scanning of a single file is finished.<br>
     *
     * @param retValue Result code of the scan
     * @param element Instance of SingleScanElement. An object containing the path of the file to scan.
     * @param info Instance of MalwareInfo. An object containing information about the malware detected by the scan.
     * */
    void onComplete(int retValue, SingleScanElement element, MalwareInfo info);

    /**
     * Callback method when a scan error occurs.<br>
     *
     * @param retValue Error code of the scan
     * @param element Instance of SingleScanElement. An object containing the path of the file to scan.
     * */
    void onScanError(int retValue, SingleScanElement element);
}
