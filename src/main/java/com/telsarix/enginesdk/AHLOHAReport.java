/*
 * Holds one fault report and the two builders that make it. Builder, used by AHLOHAClient,
 * requires module, fault type and function ids. It packs these with the error id into errCode via
 * makeErrId, and composes errMsg from app metadata, the license and an optional message.
 * ExternBuilder sets the product code, error codes, version and license directly and marks the
 * report EXTERNAL. Throughout, the value -17 marks a field as not set.
 */
package com.telsarix.enginesdk;

public class AHLOHAReport {
    private static final int INT_INIT_VALUE = -17;
    /**
     * Matches the 20-character limit the Builder constructor applies to the package name, which
     * writes the literal 20.
     */
    private static final int MAX_PACKAGE_NAME = 20;
    private static final String TAG = "AHLOHAReport";
    int caller;
    private int errCode;
    int errCodeEx;
    /**
     * Final, so each constructor assigns it exactly once; Builder reports hold the composed
     * metadata string, ExternBuilder reports the message as given.
     */
    final String errMsg;
    /**
     * Package-visible so AHLOHAClient.send can fill it when empty; for 2.0-licensed Builder
     * reports it holds the activation code.
     */
    String license;
    int licenseVersion;
    String clientId;
    int productCode = -17;
    private String activationCode = null;
    int verMajor = -17;
    int verMinor = -17;
    int verPatch = -17;
    int verBuild = -17;
    private final int faultType;
    private final int funcID;
    private final int moduleID;
    private final int errID;

    static final int CRASH_CODE = 0x8000;

    public static class ExternBuilder {
        private String clientId = null;
        private int productCode = -17;
        private int errCode = -17;
        private int errCodeEx = -17;
        private String errMsg = null;
        private int verMajor = -17;
        private int verMinor = -17;
        private int verPatch = -17;
        private int verBuild = -17;
        private String license = null;

        /**
         * Checks the product code, then the error code, then the extension, in that order, and
         * throws for the first one still at -17. A null message, license or client id becomes an
         * empty string. The version fields are not checked and stay -17 when unset.
         */
        public AHLOHAReport build() {
            if (this.productCode != -17) {
                if (this.errCode != -17) {
                    if (this.errCodeEx != -17) {
                        if (this.errMsg == null) {
                            this.errMsg = "";
                        }
                        if (this.license == null) {
                            this.license = "";
                        }
                        if (clientId == null) {
                            this.clientId = "";
                        }

                        return new AHLOHAReport(this);
                    }
                    throw new IllegalStateException("error code extension not setted");
                }
                throw new IllegalStateException("error code not setted");
            }
            throw new IllegalStateException("product code not setted");
        }

        public ExternBuilder setClientId(final String clientId) {
            this.clientId = clientId;
            return this;
        }
        public ExternBuilder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public ExternBuilder setErrorCode(int errorCode) {
            this.errCode = errorCode;
            return this;
        }

        public ExternBuilder setErrorCodeEx(int errorCodeEx) {
            this.errCodeEx = errorCodeEx;
            return this;
        }

        public ExternBuilder setLicense(String license) {
            this.license = license;
            return this;
        }

        public ExternBuilder setProductCode(int productCode) {
            this.productCode = productCode;
            return this;
        }

        public ExternBuilder setProductVersion(int major, int minor, int patch, int build) {
            this.verMajor = major;
            this.verMinor = minor;
            this.verPatch = patch;
            this.verBuild = build;
            return this;
        }
    }

    /**
     * The values are multiples of 16, so when makeErrId ORs one with a module id below 16, both
     * stay readable in the top byte.
     */
    static final class FAULT_TYPE {
        static int CRASH = 0;
        static int ERROR = 16;
        static int EXCEPTION = 32;
        static int STATISTICS = 48;

    }

    static final class CALLER {
        static int EXTERNAL = 2;
        static int INTERNAL = 1;

    }

    /**
     * The ids start at -17 so build can tell which were never set; errID is not checked, and an
     * unset -17 packs into the low 16 bits as 0xFFEF.
     */
    static class Builder {
        private String activationCode = null;
        private String clientId = null;
        private int faultType = -17;
        private int moduleID = -17;
        private int errID = -17;
        private int funcID = -17;
        private String errMsg = null;
        private String license = null;
        private int licenseVersion = 0;

        public Builder() {
        }

        /**
         * Checks the module id, then the fault type, then the function id; the setters already
         * reject negative values, so only a setter that was never called fails here.
         */
        AHLOHAReport build() {
            if (this.moduleID != -17) {
                if (this.faultType != -17) {
                    if (this.funcID != -17) {
                        return new AHLOHAReport(this);
                    }
                    throw new IllegalStateException("func id not setted");
                }
                throw new IllegalStateException("fault type not setted");
            }
            throw new IllegalStateException("module id not setted");
        }

        Builder setFaultType(int faultType) throws IllegalArgumentException {
            if (faultType >= 0) {
                this.faultType = faultType;
                return this;
            }
            throw new IllegalArgumentException("fault type cannot be negative");
        }

        Builder setFuncID(int funcID) throws IllegalArgumentException {
            if (funcID >= 0) {
                this.funcID = funcID;
                return this;
            }
            throw new IllegalArgumentException("function ID cannot be negative");
        }

        Builder setModuleID(int processID) throws IllegalArgumentException {
            if (processID >= 0) {
                this.moduleID = processID;
                return this;
            }
            throw new IllegalArgumentException("module ID cannot be negative");
        }

        Builder setActivationCode(String activationCode) {
            this.activationCode = activationCode;
            return this;
        }

        Builder setClientId(final String clientId) {
            this.clientId = clientId;
            return this;
        }

        Builder setErrID(int errID) {
            this.errID = errID;
            return this;
        }

        Builder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        /**
         * The version given here decides, in the constructor, whether the activation code or the
         * license becomes the report's license.
         */
        Builder setLicense(String license, int licenseVersion) {
            this.license = license;
            this.licenseVersion = licenseVersion;
            return this;
        }
    }

    /**
     * Packs the fault type ORed with the module id into bits 24-31, the low 8 bits of the function
     * id into bits 16-23, and the low 16 bits of the error id into bits 0-15. Example: ERROR 16,
     * module 1, function 2, error 3 gives (17<<24)|(2<<16)|3 = 0x11020003. A top-byte value of 128
     * or more sets the sign bit, giving a negative int. Module bits above bit 7 are shifted out of
     * the int.
     */
    public static int makeErrId(int faultType, int moduleId, int functionId, int errorId) {
        return ((faultType | moduleId) << 24) | ((functionId & 255) << 16) | (65535 & errorId);
    }

    /**
     * Marks the report INTERNAL with every id at 0 and every optional field at -17 or null;
     * errCode keeps the int default 0.
     */
    AHLOHAReport() {
        this.caller = CALLER.INTERNAL;
        this.productCode = -17;
        this.verMajor = -17;
        this.verMinor = -17;
        this.verPatch = -17;
        this.verBuild = -17;
        this.license = null;
        this.activationCode = null;
        this.licenseVersion = 0;
        this.clientId = null;
        this.moduleID = 0;
        this.faultType = 0;
        this.funcID = 0;
        this.errID = 0;
        this.errMsg = null;
    }

    private AHLOHAReport(Builder builder) {
        this.caller = CALLER.INTERNAL;
        this.productCode = -17;
        this.verMajor = -17;
        this.verMinor = -17;
        this.verPatch = -17;
        this.verBuild = -17;
        this.license = null;
        this.activationCode = null;
        this.licenseVersion = 0;
        this.clientId = null;
        this.caller = CALLER.INTERNAL;
        this.moduleID = builder.moduleID;
        this.faultType = builder.faultType;
        this.funcID = builder.funcID;
        this.errID = builder.errID;
        this.licenseVersion = builder.licenseVersion;
        // For 2.0 licenses the activation code becomes the report license, while builder.license
        // still goes into errMsg below.
        if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
            this.license = builder.activationCode;
        } else {
            this.license = builder.license;
        }
        clientId = builder.clientId;

        this.errCode = makeErrId(this.faultType, this.moduleID, this.funcID, this.errID);
        int appVersion = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        String deviceName = MetadataManager.getString(MetadataManager.ID.METADATA_ID_DEVICE_NAME);
        String packageName = MetadataManager.getString(MetadataManager.ID.METADATA_ID_APP_PACKAGE_NAME);
        // A package name longer than 20 characters keeps only its last 20; a 25-character name
        // loses its first 5.
        if (packageName != null) {
            int packageSize = packageName.length();
            if (packageSize > 20) {
                int offset = packageSize - 20;
                packageName = packageName.substring(offset);
            }
        }
        // errMsg becomes package;appVersion;deviceName;license, with ';' and the caller message
        // appended only when one was given. StringBuilder appends a null package name, device name
        // or license as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append(";");
        sb.append(appVersion);
        sb.append(";");
        sb.append(deviceName);
        sb.append(";");
        sb.append(builder.license);
        if (builder.errMsg != null) {
            sb.append(";");
            sb.append(builder.errMsg);
        }
        this.errMsg = sb.toString();
    }

    /**
     * Copies the builder's fields and sets caller to EXTERNAL; the id fields are 0, so getErrID
     * and getFaultType return 0 for such reports.
     */
    private AHLOHAReport(ExternBuilder builder) {
        this.caller = CALLER.INTERNAL;
        this.productCode = -17;
        this.verMajor = -17;
        this.verMinor = -17;
        this.verPatch = -17;
        this.verBuild = -17;
        this.license = null;
        this.activationCode = null;
        this.licenseVersion = 0;
        this.clientId = null;
        this.caller = CALLER.EXTERNAL;
        this.productCode = builder.productCode;
        this.errCode = builder.errCode;
        this.errCodeEx = builder.errCodeEx;
        this.errMsg = builder.errMsg;
        this.verMajor = builder.verMajor;
        this.verMinor = builder.verMinor;
        this.verPatch = builder.verPatch;
        this.verBuild = builder.verBuild;
        this.license = builder.license;
        this.clientId = builder.clientId;
        this.moduleID = 0;
        this.faultType = 0;
        this.funcID = 0;
        this.errID = 0;
    }

    public int getErrCode() {
        return this.errCode;
    }

    public int getErrID() {
        return this.errID;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public int getFaultType() {
        return this.faultType;
    }

    public int getFuncID() {
        return this.funcID;
    }

    public int getModuleID() {
        return this.moduleID;
    }
}
