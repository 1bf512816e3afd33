// Stand-in for the PKI SDK's error codes (the codes its callers name; values are this stand-in's own).
package com.bradezo.delfino.android.constants;

public final class WErrorCode {
    public static final int WERR_NOT_INITIALIZE = 1001;
    public static final int WERR_INVALID_PARAMETER = 1002;
    public static final int WERR_CRYPTO_FAIL = 1003;
    public static final int WERR_NO_SUCH_ALGORITHM = 1004;
    public static final int WERR_INVALID_KEYSPEC = 1005;
    public static final int WERR_KEYSTORE_FAIL = 1006;
    public static final int WERR_FILE_READ_FAIL = 1007;
    public static final int WERR_FILE_WRITE_FAIL = 1008;
    public static final int WERR_PASSWORD_INCORRECT = 1009;
    public static final int WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY = 1010;
    public static final int WERR_NOT_SUPPORT_PASSWORD_TYPE = 1011;
    public static final int WERR_CERTSTORE_NOT_SUPPORT_ADD_PASSWORD = 1012;
    public static final int WERR_CERTSTORE_NOT_SUPPORT_REMOVE_PASSWORD = 1013;
    public static final int WERR_INVALID_CERT_DATA = 1014;
    public static final int WERR_INVALID_PRIKEY_DATA = 1015;
    public static final int WERR_INVALID_PKCS12_DATA = 1016;
    public static final int WERR_CMS_INVALID_SIGNED_DATA = 1017;
    public static final int WERR_CMS_SIGNED_DATA_VERIFY_FAIL = 1018;
    public static final int WERR_CMS_MISMATCH_MESSAGE_DIGEST = 1019;

    private WErrorCode() {
    }
}
