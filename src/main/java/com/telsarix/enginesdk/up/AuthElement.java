package com.telsarix.enginesdk.up;

/** A licence to authenticate: its number, the profile directory, the country and the time-out. */
public class AuthElement {
    private String licenseNum;
    private String profileDirPath;
    private int countryCode;
    private long timeOutValue = 30000;
    private String originalRequestor;

    public String getLicenseNum() { return licenseNum; }
    public String getProfileDirPath() { return profileDirPath; }
    public long getTimeOutValue() { return timeOutValue; }

    public String getOriginalRequestorName(int maxLength) {
        if (originalRequestor == null || originalRequestor.length() <= maxLength)
            return originalRequestor;
        return originalRequestor.substring(0, maxLength);
    }

    public static class Builder {
        private final AuthElement element = new AuthElement();

        public Builder setLicenseNum(String licenseNum) {
            element.licenseNum = licenseNum;
            return this;
        }

        public Builder setProfileDirPath(String path) {
            element.profileDirPath = path;
            return this;
        }

        public Builder setCountryCode(int countryCode) {
            element.countryCode = countryCode;
            return this;
        }

        public AuthElement build() {
            return element;
        }
    }
}
