package com.telsarix.enginesdk.av;

/**
 * This class is a class of information about files that are currently being scanned.
 */
public class FileState {
    /**
     * Scanning just started.
     */
    public static final int STATE_SIGNATURE_SCANNER_START = 10;

    /**
     * Signature scan completed.
     */
    public static final int STATE_SIGNATURE_SCANNER_DONE = 11;

    /**
     * Analyzer started.
     */
    public static final int STATE_ANALYZER_START = 20;

    /**
     * Analyzer is complete.
     */
    public static final int STATE_ANALYZER_DONE = 21;

    /**
     * Scanning started.
     */
    public static final int STATE_SCANNER_START = 30;

    /**
     * Scan completed.
     */
    public static final int STATE_SCANNER_DONE = 31;

    /**
     * Extractor started
     */
    public static final int STATE_EXTRACTOR_START = 40;


    /**
     * Extractor completed.
     */
    public static final int STATE_EXTRACTOR_DONE = 41;

    /**
     * cloud scan started.
     */
    public static final int STATE_CLOUD_SCANNER_START = 50;

    /**
     * cloud scan completed.
     */
    public static final int STATE_CLOUD_SCANNER_DONE = 51;

    /**
     * Cloud Scanner sent a request to cloud server.
     */
    public static final int STATE_CLOUD_SCANNER_REQUEST_SEND = 52;

    /**
     * Sending to the server began.
     */
    public static final int STATE_SEND_SERVER_START = 60;

    /**
     * Sending to the server is complete.
     */
    public static final int STATE_SEND_SERVER_DONE = 61;

    /**
     * Additional scan started.
     */
    public static final int STATE_EXTRA_SCANNER_START = 70;

    /**
     * Additional scan completed.
     */
    public static final int STATE_EXTRA_SCANNER_DONE = 71;

    /**
     * The path of the file in scan.
     */
    public final String path;
    /**
     * Hierarchical depth of the file currently being scanned.
     */
    public final int depth;
    /**
     * The type of file being scanned.
     */
    public final int fileType;
    /**
     * The result of the current scan.
     */
    public final int scanResult;

    /**
     * Result code of the current task.
     */
    public final int taskResult;

    private FileState(Builder builder) {
        this.path = builder.path;
        this.depth = builder.depth;
        this.fileType = builder.fileType;
        this.scanResult = builder.scanResult;
        this.taskResult = builder.taskResult;
    }

    /**
     * @exclude
     */
    public static class Builder {
        private String path;
        private int depth;
        private int fileType;
        private int scanResult;
        private int taskResult;

        /**
         * @exclude
         */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * @exclude
         */
        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        /**
         * @exclude
         */
        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * @exclude
         */
        public Builder setScanResult(int scanResult) {
            this.scanResult = scanResult;
            return this;
        }

        /**
         * @exclude
         */
        public Builder setTaskResult(int taskResult) {
            this.taskResult = taskResult;
            return this;
        }

        /**
         * @exclude
         */
        public FileState build() {
            return new FileState(this);
        }
    }

    /**
     * @return
     * strings of files that are currently being scanned.
     */
    @Override
    public String toString() {
        return "file path: " + path + ", file type: " + fileType + ", current depth: " + depth + ", scan result: " + scanResult + ", task result: " + taskResult + ", " + super.toString();
    }
}
