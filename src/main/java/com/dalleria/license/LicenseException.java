/*
 * Defines a checked exception that carries an integer error code from the license checks, together
 * with the table of those codes grouped by failure stage. Success is 0 and file access is -1 and
 * -2. Parsing counts down from -100, verification from -200, validity checks from -300 and online
 * activation from -500. Most codes are derived from the previous one, so each group counts down by
 * one from its base.
 */
package com.dalleria.license;

public final class LicenseException extends Exception {
    public static final int RSL_SUCCESS = 0;
    /* Error code */
    public static final int RSL_ERR_LICENSEFILE_NOT_EXIST = -1;
    public static final int RSL_ERR_LICENSEFILE_READ_FAILED = -2;

    /* RSL_ERR_VERIFY */
    public static final int RSL_ERR_VERIFY = -200;
    public static final int RSL_ERR_VERIFY_TOO_SHORT = -201;
    /**
     * Derived codes count down from RSL_ERR_VERIFY_TOO_SHORT: this one is -202, then -203, -204
     * and -205 for UNSUPPORTED_CHARSET. Inserting a line into the chain renumbers every code after
     * it, which changes values callers may already compare against.
     */
    public static final int RSL_ERR_VERIFY_INVALID_FORMAT  = RSL_ERR_VERIFY_TOO_SHORT - 1;
    public static final int RSL_ERR_VERIFY_INVALID_INPUT  = RSL_ERR_VERIFY_INVALID_FORMAT  - 1;
    public static final int RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL = RSL_ERR_VERIFY_INVALID_INPUT - 1;
    public static final int RSL_ERR_VERIFY_UNSUPPORTED_CHARSET = RSL_ERR_VERIFY_INTEGRITY_CHECK_FAIL - 1;

    /* RSL_ERR_CHK_VALIDITY */
    public static final int RSL_ERR_CHK_VALIDITY = -300;
    /**
     * This chain runs from -301 for the MAC check down to -310 for INVALID_OS. The values -311 to
     * -350 are still free before the chain would reach the literal -351 below.
     */
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_MAC = RSL_ERR_CHK_VALIDITY - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_IP  = RSL_ERR_CHK_VALIDITY_INVALID_MAC - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_DOMAIN = RSL_ERR_CHK_VALIDITY_INVALID_IP - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_CPU_CORE_COUNT  = RSL_ERR_CHK_VALIDITY_INVALID_DOMAIN - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_WAS_INSTANCE_COUNT = RSL_ERR_CHK_VALIDITY_INVALID_CPU_CORE_COUNT - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_HOST_ID = RSL_ERR_CHK_VALIDITY_INVALID_WAS_INSTANCE_COUNT - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_BROWSER = RSL_ERR_CHK_VALIDITY_INVALID_HOST_ID - 1;
    public static final int RSL_ERR_CHK_VALIDITY_LICENSE_EXPIRED = RSL_ERR_CHK_VALIDITY_INVALID_BROWSER - 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_APP_ID = RSL_ERR_CHK_VALIDITY_LICENSE_EXPIRED- 1;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_OS  = RSL_ERR_CHK_VALIDITY_INVALID_APP_ID - 1;
    /**
     * These are fixed literals and do not follow from the chain above, so they keep their values
     * if the chain grows. Note that -352 is listed before -351.
     */
    public static final int RSL_ERR_CHK_VALIDITY_GET_MACADDR_FAIL = -352;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_FORMAT = -351;
    public static final int RSL_ERR_CHK_VALIDITY_CONVERT_TO_INT_FAIL = -371;
    public static final int RSL_ERR_CHK_VALIDITY_INVALID_FEATURE_NAME = -372;

    /*RSL_ERR_ONACT (On line 인증 설정 및 수행)*/
    public static final int RSL_ERR_ONACT = -500;
    /**
     * Unlike the other groups, the activation codes are all literals, -501 to -504, under the base
     * -500.
     */
    public static final int RSL_ERR_ONACT_CONN_FAIL = -501;
    public static final int RSL_ERR_ONACT_NOT_TRUSTED_SVR = -502;
    public static final int RSL_ERR_ONACT_TIMEOUT = -503;
    public static final int RSL_ERR_ONACT_SVR_ERR = -504;

    /*RSL_ERR_PARSEJSON - 필수 항목인 필드에 대해 default로 두었을 때 오류. 라이선스에 상기 필드가 없을 경우 */
    public static final int RSL_ERR_PARSEJSON = -100;
    /**
     * This one is -101, and the chain ends at -110 for the missing issued-date field.
     */
    public static final int RSL_ERR_PARSEJSON_MANDATORY_ITEM_NOT_EXIST = RSL_ERR_PARSEJSON - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_SITENM_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_ITEM_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_SITECD_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_SITENM_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_PRODNM_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_SITECD_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_LCSTYPE_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_PRODNM_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_LCSCD_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_LCSTYPE_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_EXPDT_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_LCSCD_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_ISSUER_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_EXPDT_NOT_EXIST - 1;
    public static final int RSL_ERR_PARSEJSON_MANDATORY_ISSUEDDT_NOT_EXIST  = RSL_ERR_PARSEJSON_MANDATORY_ISSUER_NOT_EXIST - 1;


    /**
     * Stores the code and text in this class's own fields; neither constructor passes anything to
     * the Exception superclass.
     */
    public LicenseException(int code, String msg) {
        errCode = code;
        message = msg;
    }

    /**
     * Leaves message null, so only errCode identifies the failure.
     */
    public LicenseException(int code) {
        errCode = code;
    }

    /**
     * Public and non-final, so a catcher reads it directly and compares it against the constants
     * above.
     */
    public int errCode;
    private String message;
}
