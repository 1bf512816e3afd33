package com.telsarix.enginesdk.av;

/**
 * SendingFileProperties class
 * This class is used to store the path and type of a file to be sent.
 *
 */
public class SendingFileProperties {

    String path;
    int fileType;

    private SendingFileProperties(Builder builder) {
        this.path = builder.path;
        this.fileType = builder.fileType;
    }

    SendingFileProperties() {}

    public static class Builder {
        private String path = null;
        private int fileType = -1;

        public SendingFileProperties build() {
            if(path == null) {
                throw new IllegalArgumentException("SendingFileProperties path cannot be null.");
            }

            // only file types 0 and 1 are accepted
            if(fileType != 0 && fileType != 1) {
                throw new IllegalArgumentException("SendingFileProperties fileType is invalid.");
            }

            return new SendingFileProperties(this);
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
