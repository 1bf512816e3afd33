package com.telsarix.enginesdk.up;

/** The result of a licence authentication: the result code, the days left on the licence, and the server's answer. */
public class AuthResult {
    int ret;
    int remainDays;
    String profileDirPath;
    int licenseVer;
    boolean isServerResponsePeriod;
    int suarezRet;
    int httpStatusCode;
    int curlErrorCode;
    int payType;
    boolean isAutoPay;
    boolean needUserInfo;
    int alarmLevel;
    int restrictDay;
    String expireDate;

    public AuthResult() {
        this(-1, 0, null);
    }

    public AuthResult(int ret, int remainDays, String profileDirPath) {
        this.ret = ret;
        this.remainDays = remainDays;
        this.profileDirPath = profileDirPath;
    }

    public AuthResult(int ret, int remainDays, String profileDirPath, int licenseVer) {
        this(ret, remainDays, profileDirPath);
        this.licenseVer = licenseVer;
    }

    public int getResult() { return ret; }
    public String getProfileDirPath() { return profileDirPath; }
    public int getLicenseVer() { return licenseVer; }
    public boolean getServerResponsePeriodFlag() { return isServerResponsePeriod; }
    public int getSuarezRet() { return suarezRet; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public int getCurlErrorCode() { return curlErrorCode; }
    public int getRemainDays() { return getRemainDays(ret); }
    public int getAvailableDays() { return getAvailableDays(ret); }

    /** Days left on the licence as the server counted them. */
    protected int getRemainDays(int result) {
        return remainDays;
    }

    /** Days the licence can still be used: none unless the authentication succeeded (0). */
    protected int getAvailableDays(int result) {
        return result == 0 ? Math.max(remainDays, 0) : 0;
    }
}
