/*
 * Assigns every named symbol a unique int slot in one dense range that starts at 0 and ends just
 * below SYMS_COUNT, and declares the STIndex annotation for tagging a type, field or method with
 * one of those slots. Slots 0 to 105 are written as literals. Each later constant is the previous
 * one plus one, so the range has no gaps and no repeats. STIndex has runtime retention, so
 * reflection can read the index it carries. Every constant is a compile-time constant, so any of
 * them can be used as the annotation's index value. Java also copies these values into the classes
 * that use them when those classes are compiled.
 */
package com.telsarix.enginesdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Symbol indices.
 */
public final class SymIndex {

    /** Marks a symbol index */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
    public @interface STIndex {
        /** get target symbol index */
        int index() default 0;
    }

    /**
     * The literal run from here to IDX_UE_GET_STABLE_ENGINE_OPT covers 0 through 105 with no gap
     * or repeat, and the chained constants depend on that. STIndex returns 0 when index is not
     * given, which is the same slot as IDX_SE_CLASS. An annotated element with no explicit index
     * therefore cannot be told apart from one tagged with this constant.
     */
    public static final int IDX_SE_CLASS                       =   0;
    public static final int IDX_SE_CONTEXT                     =   1;
    public static final int IDX_SE_SCAN_SCOPE                  =   2;
    public static final int IDX_SE_RECURSIVE_SCAN_ON           =   3;
    public static final int IDX_SE_CLOUD_SCAN_TYPE             =   4;
    public static final int IDX_SE_HANDLER                     =   5;
    public static final int IDX_SE_CLOUD_EXT_SCAN_ON           =   6;

    /**
     * Slots 7 to 13 are shared by the IDX_LSE_ and IDX_SSE_ prefixes with no break between them.
     * The next prefix starts at 14, so neither group has a spare slot here.
     */
    public static final int IDX_LSE_CLASS                      =   7;
    public static final int IDX_LSE_APP_SCOPE                  =   8;
    public static final int IDX_LSE_TARGET_DIR                 =   9;
    public static final int IDX_SSE_CLASS                      =  10;
    public static final int IDX_SSE_TARGET                     =  11;
    public static final int IDX_SSE_PKGNAME                    =  12;
    public static final int IDX_SSE_INSTALLED                  =  13;

    /**
     * Slots 14 to 18. Later IDX_LSR_ entries are appended far away at 162, 163 and 164, so the
     * members of one prefix are not one contiguous range.
     */
    public static final int IDX_LSR_CLASS                      =  14;
    public static final int IDX_LSR_TOTAL_CNT                  =  15;
    public static final int IDX_LSR_COMPLETE_CNT               =  16;
    public static final int IDX_LSR_DETECTED_CNT               =  17;
    public static final int IDX_LSR_DETECTED_LIST              =  18;

    /**
     * Slots 19 to 29. More IDX_MI_ entries appear only near the end of the chain, at 249 through
     * 254, so code must not treat 19 to 29 as the whole IDX_MI_ group.
     */
    public static final int IDX_MI_CLASS                       =  19;
    public static final int IDX_MI_SIGNATURE_ID                =  20;
    public static final int IDX_MI_SIGNATURE_NAME              =  21;
    public static final int IDX_MI_SIGNATURE_NAME_ID           =  22;
    public static final int IDX_MI_MALWARE_TYPE                =  23;
    public static final int IDX_MI_FILETYPE                    =  24;
    public static final int IDX_MI_DETECT_SCOPE                =  25;
    public static final int IDX_MI_FILEPATH                    =  26;
    public static final int IDX_MI_PKGNAME                     =  27;
    public static final int IDX_MI_DETECT_DEPTH                =  28;
    public static final int IDX_MI_DETECT_SCANNER              =  29;

    /**
     * Slots 30 to 37 hold IDX_FS_CLASS, followed by seven IDX_FSB_ constants that end at
     * IDX_FSB_BUILD = 37.
     */
    public static final int IDX_FS_CLASS                       =  30;
    public static final int IDX_FSB_CLASS                      =  31;
    public static final int IDX_FSB_SET_PATH                   =  32;
    public static final int IDX_FSB_SET_DEPTH                  =  33;
    public static final int IDX_FSB_SET_FILETYPE               =  34;
    public static final int IDX_FSB_SET_SCAN_RESULT            =  35;
    public static final int IDX_FSB_SET_TASK_RESULT            =  36;
    public static final int IDX_FSB_BUILD                      =  37;

    /**
     * Slots 38 to 40.
     */
    public static final int IDX_SFP_CLASS                      =  38;
    public static final int IDX_SFP_PATH                       =  39;
    public static final int IDX_SFP_FILETYPE                   =  40;

    /**
     * Slots 41 to 45. Later IDX_RCE_ entries are chained at 141, 185, 195, 196, 240, 241 and 248.
     */
    public static final int IDX_RCE_CLASS                      =  41;
    public static final int IDX_RCE_CONTEXT                    =  42;
    public static final int IDX_RCE_OPTIONS                    =  43;
    public static final int IDX_RCE_INTERVAL                   =  44;
    public static final int IDX_RCE_CHECK_SCOPE                =  45;

    /**
     * Slots 46 to 49. IDX_RCI_REASON (133) and IDX_RCI_EXTRA (242) extend this prefix further
     * down.
     */
    public static final int IDX_RCI_CLASS                      =  46;
    public static final int IDX_RCI_RULE_ID                    =  47;
    public static final int IDX_RCI_DESCRIPTION                =  48;
    public static final int IDX_RCI_DETECTED_TYPE              =  49;

    /**
     * Slots 50 to 52, the smallest literal group.
     */
    public static final int IDX_AC_CLASS                       =  50;
    public static final int IDX_AC_RESULT                      =  51;
    public static final int IDX_AC_DESCRIPTION                 =  52;

    /**
     * Slots 53 to 59. IDX_UE_ constants also take 105, 119, 120, 131, 132, 193, 194 and 258, which
     * are scattered across the chained part of the table.
     */
    public static final int IDX_UE_CLASS                       =  53;
    public static final int IDX_UE_CONTEXT                     =  54;
    public static final int IDX_UE_GET_COUNTRY_CODE            =  55;
    public static final int IDX_UE_GET_ABI                     =  56;
    public static final int IDX_UE_GET_CLIENT_ID               =  57;
    public static final int IDX_UE_GET_SE_OPT                  =  58;
    public static final int IDX_UE_GET_ORIGINAL_REQUESTOR_NAME =  59;

    /**
     * Slots 60 to 67.
     */
    public static final int IDX_UR_CLASS                       =  60;
    public static final int IDX_UR_AUTH_RESULT                 =  61;
    public static final int IDX_UR_REMAIN_DAYS                 =  62;
    public static final int IDX_UR_DOWN_COUNT                  =  63;
    public static final int IDX_UR_TOTAL_DOWN_COUNT            =  64;
    public static final int IDX_UR_COPY_COUNT                  =  65;
    public static final int IDX_UR_TOTAL_COPY_COUNT            =  66;
    public static final int IDX_UR_UPDATE_FILES                =  67;

    /**
     * Slots 68 to 72.
     */
    public static final int IDX_CI_CLASS                       =  68;
    public static final int IDX_CI_CURRENT_DOWN_COUNT          =  69;
    public static final int IDX_CI_CURRENT_COPY_COUNT          =  70;
    public static final int IDX_CI_TOTAL_DOWN_COUNT            =  71;
    public static final int IDX_CI_TOTAL_COPY_COUNT            =  72;

    /**
     * Slots 73 to 80. Nothing else in the table uses the IDX_SMTP_ prefix.
     */
    public static final int IDX_SMTP_CLASS                     =  73;
    public static final int IDX_SMTP_APPNAME                   =  74;
    public static final int IDX_SMTP_RECIPIENT                 =  75;
    public static final int IDX_SMTP_WORKPATH                  =  76;
    public static final int IDX_SMTP_TEMPLATE_PATH             =  77;
    public static final int IDX_SMTP_ATTACHMENT_PATH           =  78;
    public static final int IDX_SMTP_ISSUE_ID                  =  79;
    public static final int IDX_SMTP_ISSUER                    =  80;

    /**
     * Slots 81 to 89. These nine constants are all the IDX_OSI_ prefix has.
     */
    public static final int IDX_OSI_CLASS                      =  81;
    public static final int IDX_OSI_API_LEVEL                  =  82;
    public static final int IDX_OSI_BUILD_NUMBER               =  83;
    public static final int IDX_OSI_ANDROID_OS_VERSION         =  84;
    public static final int IDX_OSI_ANDROID_ID                 =  85;
    public static final int IDX_OSI_ARCHITECTURE               =  86;
    public static final int IDX_OSI_MAJOR_VERSION              =  87;
    public static final int IDX_OSI_MINOR_VERSION              =  88;
    public static final int IDX_OSI_PATCH_VERSION              =  89;

    /**
     * Slots 90 to 105 mix several prefixes on consecutive lines, each taking only the slots it
     * needs. IDX_UE_GET_STABLE_ENGINE_OPT at 105 is the last literal.
     */
    public static final int IDX_OE_CLASS                       =  90;
    public static final int IDX_OE_INSTANCE                    =  91;
    public static final int IDX_OE_HANDLER                     =  92;
    public static final int IDX_OE_USE_MEM_CHECK               =  93;
    public static final int IDX_OE_MEM_CHECK_INTERVAL          =  94;
    public static final int IDX_OE_MEM_CHECK_TARGETS           =  95;
    public static final int IDX_SM_CLASS                       =  96;
    public static final int IDX_SM_INITIALIZE                  =  97;
    public static final int IDX_RC_CLASS                       =  98;
    public static final int IDX_RC_RUNNERBLE_CLASS             =  99;
    public static final int IDX_MSDK_PACKAGE                   = 100;
    public static final int IDX_EIM_CLASS                      = 101;
    public static final int IDX_EIM_UPDATE_ENGINE_INFO         = 102;
    public static final int IDX_TDE_CLASS                      = 103;
    public static final int IDX_TDE_CONTEXT                    = 104;
    /**
     * 105 is the highest literal value, and every constant below is chained from it. Changing this
     * number shifts each later slot and SYMS_COUNT by the same amount.
     */
    public static final int IDX_UE_GET_STABLE_ENGINE_OPT       = 105;

    /**
     * From here on each value is the previous constant plus one, so 105 + 1 gives 106. Inserting a
     * line in the middle of the chain renumbers everything after it. For example, a new constant
     * right after this one would move IDX_AE_LICENSE_NUM from 107 to 108 and SYMS_COUNT from 268
     * to 269. Classes compiled against the old numbers keep them until they are recompiled.
     */
    public static final int IDX_AE_CLASS                       = IDX_UE_GET_STABLE_ENGINE_OPT + 1;
    public static final int IDX_AE_LICENSE_NUM                 = IDX_AE_CLASS + 1;
    public static final int IDX_AE_PROFILE_DIR_PATH            = IDX_AE_LICENSE_NUM + 1;
    public static final int IDX_AE_TIME_OUT_VALUE              = IDX_AE_PROFILE_DIR_PATH + 1;
    public static final int IDX_AE_COUNTRY_CODE                = IDX_AE_TIME_OUT_VALUE + 1;
    public static final int IDX_AE_ABI                         = IDX_AE_COUNTRY_CODE + 1;
    /**
     * The chain reaches 112 here. IDX_AR_ constants continue at 113 to 115 and are later joined by
     * many appended entries between 134 and 243.
     */
    public static final int IDX_AR_CLASS                       = IDX_AE_ABI + 1;
    public static final int IDX_AR_RET                         = IDX_AR_CLASS + 1;
    public static final int IDX_AR_REMAIN_DAYS                 = IDX_AR_RET + 1;
    public static final int IDX_AR_PROFILE_DIR_PATH            = IDX_AR_REMAIN_DAYS + 1;
    /**
     * Slots 116 to 118.
     */
    public static final int IDX_METADATA_MANAGER_CLASS         = IDX_AR_PROFILE_DIR_PATH + 1;
    public static final int IDX_METADATA_MANAGER_GET_INT       = IDX_METADATA_MANAGER_CLASS + 1;
    public static final int IDX_METADATA_MANAGER_GET_STRING    = IDX_METADATA_MANAGER_GET_INT + 1;
    public static final int IDX_UE_IS_ILT_ENABLED              = IDX_METADATA_MANAGER_GET_STRING + 1;
    public static final int IDX_UE_IS_EARLY_ADOPTER_ENABLED    = IDX_UE_IS_ILT_ENABLED + 1;

    /**
     * The chain reaches 121. IDX_SV_GET_AV_ENGINE_MTD_FILES at 154 extends this group later.
     */
    public static final int IDX_SV_CLASS                       = IDX_UE_IS_EARLY_ADOPTER_ENABLED + 1;
    public static final int IDX_SV_VERIFY_FILES                 = IDX_SV_CLASS + 1;
    public static final int IDX_SV_GET_AV_ENGINE_SIG_FILES     = IDX_SV_VERIFY_FILES + 1;
    public static final int IDX_SCM_CLASS                      = IDX_SV_GET_AV_ENGINE_SIG_FILES + 1;
    public static final int IDX_SCM_CREATE_STATIC_CMD          = IDX_SCM_CLASS + 1;
    public static final int IDX_SCM_DESTROY_STATIC_CMD         = IDX_SCM_CREATE_STATIC_CMD + 1;
    public static final int IDX_CMI_CLASS                      = IDX_SCM_DESTROY_STATIC_CMD + 1;
    /**
     * Slots 128 to 130. Many more IDX_AHLOHA_REPORT_ constants are appended at 210 to 217, 237 and
     * 238.
     */
    public static final int IDX_AHLOHA_REPORT_CLASS            = IDX_CMI_CLASS + 1;
    public static final int IDX_AHLOHA_REPORT_GET_ERR_CODE     = IDX_AHLOHA_REPORT_CLASS + 1;
    public static final int IDX_AHLOHA_REPORT_GET_ERR_MESSAGE  = IDX_AHLOHA_REPORT_GET_ERR_CODE + 1;
    public static final int IDX_UE_GET_SELECT_SERVER           = IDX_AHLOHA_REPORT_GET_ERR_MESSAGE + 1;
    public static final int IDX_UE_GET_UPDATE_SERVER_URL       = IDX_UE_GET_SELECT_SERVER + 1;
    public static final int IDX_RCI_REASON                     = IDX_UE_GET_UPDATE_SERVER_URL + 1;
    public static final int IDX_AR_SUAREZ_RET                  = IDX_RCI_REASON + 1;
    /**
     * Slots 135 to 139. These five constants are all of the IDX_TC_ prefix.
     */
    public static final int IDX_TC_CLASS                       = IDX_AR_SUAREZ_RET + 1;
    public static final int IDX_TC_CONTEXT                     = IDX_TC_CLASS + 1;
    public static final int IDX_TC_SEND_HTTPS_REQUEST          = IDX_TC_CONTEXT + 1;
    public static final int IDX_TC_BUILD_REQUEST               = IDX_TC_SEND_HTTPS_REQUEST + 1;
    public static final int IDX_TC_CANCEL                      = IDX_TC_BUILD_REQUEST + 1;
    public static final int IDX_RC_AUTH_RUNNABLE_CLASS         = IDX_TC_CANCEL + 1;

    /**
     * Slot 141 is an IDX_RCE_ member placed after unrelated entries, so it sits far from that
     * prefix's literal block at 41 to 45.
     */
    public static final int IDX_RCE_CHECK_PROPERTY             = IDX_RC_AUTH_RUNNABLE_CLASS + 1;

    /**
     * Slots 142 to 146. IDX_STORAGE_ACCESS_CALLBACK at 152 does not follow on from them.
     */
    public static final int IDX_STORAGE_ACCESS_MANAGER             = IDX_RCE_CHECK_PROPERTY + 1;
    public static final int IDX_STORAGE_ACCESS_MANAGER_START_TRAVERSE = IDX_STORAGE_ACCESS_MANAGER + 1;
    public static final int IDX_STORAGE_ACCESS_MANAGER_STOP_TRAVERSE = IDX_STORAGE_ACCESS_MANAGER_START_TRAVERSE + 1;
    public static final int IDX_STORAGE_ACCESS_MANAGER_INIT_TRAVERSE = IDX_STORAGE_ACCESS_MANAGER_STOP_TRAVERSE + 1;
    public static final int IDX_STORAGE_ACCESS_MANAGER_GET_COUNT = IDX_STORAGE_ACCESS_MANAGER_INIT_TRAVERSE + 1;

    /**
     * Slot 147. IDX_SE_ members are found at 0 to 6, 147, 148, 178, 183, 184, 189, 197, 223, 228,
     * 229, 245 and 259. Code that scans a prefix must list these slots and cannot rely on a
     * numeric range.
     */
    public static final int IDX_SE_STORAGE_ACCESS_MANAGER      = IDX_STORAGE_ACCESS_MANAGER_GET_COUNT + 1;
    public static final int IDX_SE_TARGET_TYPE                 = IDX_SE_STORAGE_ACCESS_MANAGER + 1;

    /**
     * Slots 149 to 151.
     */
    public static final int IDX_FILE_COLLECTOR_CLASS           = IDX_SE_TARGET_TYPE + 1;
    public static final int IDX_LSE_FILE_COLLECTOR             = IDX_FILE_COLLECTOR_CLASS + 1;
    public static final int IDX_LSE_TARGET_TREE_URIS           = IDX_LSE_FILE_COLLECTOR + 1;

    /**
     * Slots 152 to 154, each from a different prefix.
     */
    public static final int IDX_STORAGE_ACCESS_CALLBACK        = IDX_LSE_TARGET_TREE_URIS + 1;
    public static final int IDX_SSE_FD                         = IDX_STORAGE_ACCESS_CALLBACK + 1;
    public static final int IDX_SV_GET_AV_ENGINE_MTD_FILES     = IDX_SSE_FD + 1;

    /**
     * Slots 155 and 156.
     */
    public static final int IDX_HUNTER_CLASS                   = IDX_SV_GET_AV_ENGINE_MTD_FILES + 1;
    public static final int IDX_HUNTER_START_HUNTING_SERVICE = IDX_HUNTER_CLASS + 1;

    /**
     * Slots 157 to 159. IDX_MP_ADD_TO_TABLE and IDX_MP_CLEAR_TABLE follow
     * IDX_MDTI_PERMISSION_CLASS directly.
     */
    public static final int IDX_MDTI_PERMISSION_CLASS = IDX_HUNTER_START_HUNTING_SERVICE + 1;
    public static final int IDX_MP_ADD_TO_TABLE = IDX_MDTI_PERMISSION_CLASS + 1;
    public static final int IDX_MP_CLEAR_TABLE = IDX_MP_ADD_TO_TABLE + 1;

    /**
     * Slots 160 and 161, appended to the IDX_LSE_ prefix, whose literal slots end at 9.
     */
    public static final int IDX_LSE_OPTION_THREAT_SCAN = IDX_MP_CLEAR_TABLE + 1;
    public static final int IDX_LSE_SCAN_MALWARE = IDX_LSE_OPTION_THREAT_SCAN + 1;

    /**
     * Slots 162 to 164.
     */
    public static final int IDX_LSR_THREAT_APP_CNT = IDX_LSE_SCAN_MALWARE + 1;
    public static final int IDX_LSR_THREAT_APP_REPORT_CNT = IDX_LSR_THREAT_APP_CNT + 1;
    public static final int IDX_LSR_THREAT_APP_LIST = IDX_LSR_THREAT_APP_REPORT_CNT + 1;

    /**
     * Slots 165 to 172 begin the IDX_TAI_ prefix. Members appended later include 173, 179, 180,
     * 191, 192, 221, 222, 224, 230, 239, 244 and 255.
     */
    public static final int IDX_TAI_CLASS = IDX_LSR_THREAT_APP_LIST + 1;
    public static final int IDX_TAI_PACKAGE_NAME = IDX_TAI_CLASS + 1;
    public static final int IDX_TAI_CATEGORY = IDX_TAI_PACKAGE_NAME + 1;
    public static final int IDX_TAI_VERSION_CODE = IDX_TAI_CATEGORY + 1;
    public static final int IDX_TAI_INSTALLER = IDX_TAI_VERSION_CODE + 1;
    public static final int IDX_TAI_DETECT_TYPE = IDX_TAI_INSTALLER + 1;
    public static final int IDX_TAI_PERMISSION_LIST = IDX_TAI_DETECT_TYPE + 1;
    public static final int IDX_TAI_APP_TYPE = IDX_TAI_PERMISSION_LIST + 1;

    /**
     * Slots 173 and 174. A blank line splits the IDX_TAI_ constants here, but the chain runs
     * straight through it.
     */
    public static final int IDX_TAI_APK_PATH = IDX_TAI_APP_TYPE + 1;
    public static final int IDX_OE_MEM_CHECK_TID = IDX_TAI_APK_PATH + 1;

    /**
     * Slots 175 and 176.
     */
    public static final int IDX_PENDING_TASK_THREAD_CLASS = IDX_OE_MEM_CHECK_TID + 1;
    public static final int IDX_SM_INSEPCT_CALLSTACK = IDX_PENDING_TASK_THREAD_CLASS + 1;

    /**
     * Slots 177 to 180.
     */
    public static final int IDX_OE_USE_HOOKING_CHECK = IDX_SM_INSEPCT_CALLSTACK + 1;
    public static final int IDX_SE_OPERATION_FLAG = IDX_OE_USE_HOOKING_CHECK + 1;
    public static final int IDX_TAI_CERT_HASH = IDX_SE_OPERATION_FLAG + 1;
    public static final int IDX_TAI_SEVERITY = IDX_TAI_CERT_HASH + 1;

    /**
     * Slots 181 and 182. These two constants are all of the IDX_SU_ prefix.
     */
    public static final int IDX_SU_CLASS = IDX_TAI_SEVERITY + 1;
    public static final int IDX_SU_GET_NETWORK_TYPE = IDX_SU_CLASS + 1;

    /**
     * Slots 183 to 185 are three flags from two prefixes, chained one after another.
     */
    public static final int IDX_SE_BLIND_DETECTION_LOG_ON = IDX_SU_GET_NETWORK_TYPE + 1;
    public static final int IDX_SE_BLIND_DETECTION_FILE_UPLOAD_ON = IDX_SE_BLIND_DETECTION_LOG_ON + 1;
    public static final int IDX_RCE_BLIND_DETECTION_LOG_ON = IDX_SE_BLIND_DETECTION_FILE_UPLOAD_ON + 1;

    /**
     * Slot 186.
     */
    public static final int IDX_AR_IS_SERVER_RESPONSE_PERIOD = IDX_RCE_BLIND_DETECTION_LOG_ON + 1;

    /**
     * Slots 187 and 188.
     */
    public static final int IDX_OE_BLIND_DETECTION_LOG_ON = IDX_AR_IS_SERVER_RESPONSE_PERIOD + 1;
    public static final int IDX_OE_BLIND_DETECTION_FILE_UPLOAD = IDX_OE_BLIND_DETECTION_LOG_ON + 1;

    /**
     * Slots 189 and 190.
     */
    public static final int IDX_SE_ORIGINAL_REQUESTOR = IDX_OE_BLIND_DETECTION_FILE_UPLOAD + 1;
    public static final int IDX_LSE_SCAN_MDTI_DOWN_DIR = IDX_SE_ORIGINAL_REQUESTOR + 1;

    /**
     * Slots 191 and 192.
     */
    public static final int IDX_TAI_CERT_SHA1 = IDX_LSE_SCAN_MDTI_DOWN_DIR + 1;
    public static final int IDX_TAI_CERT_SHA256 = IDX_TAI_CERT_SHA1 + 1;

    /**
     * Slots 193 to 195.
     */
    public static final int IDX_UE_IS_IHLT_ENABLED = IDX_TAI_CERT_SHA256 + 1;
    public static final int IDX_UE_GET_IHLT_TARGET = IDX_UE_IS_IHLT_ENABLED + 1;
    public static final int IDX_RCE_ORIGINAL_REQUESTOR = IDX_UE_GET_IHLT_TARGET + 1;

    /**
     * Slots 196 and 197.
     */
    public static final int IDX_RCE_BLIND_PURPOSE = IDX_RCE_ORIGINAL_REQUESTOR + 1;
    public static final int IDX_SE_BLIND_PURPOSE = IDX_RCE_BLIND_PURPOSE + 1;

    /**
     * Slots 198 to 209 form the largest run with one prefix. The three numbered int fields are
     * 203, 204 and 205, the long field is 206, and the two descriptions are 208 and 209. The
     * prefix is extended later by IDX_BLIND_DETECTION_DATA_DUPLICATION at 225 and
     * IDX_BLIND_DETECTION_DATA_SERVICE_NUMBER at 267.
     */
    public static final int IDX_BLIND_DETECTION_DATA_CLASS = IDX_SE_BLIND_PURPOSE + 1;
    public static final int IDX_BLIND_DETECTION_DATA_DIAG_STYLE = IDX_BLIND_DETECTION_DATA_CLASS + 1;
    public static final int IDX_BLIND_DETECTION_DATA_ID = IDX_BLIND_DETECTION_DATA_DIAG_STYLE + 1;
    public static final int IDX_BLIND_DETECTION_DATA_TYPE = IDX_BLIND_DETECTION_DATA_ID + 1;
    public static final int IDX_BLIND_DETECTION_DATA_PURPOSE = IDX_BLIND_DETECTION_DATA_TYPE + 1;
    public static final int IDX_BLIND_DETECTION_DATA_INT_FIELD_1 = IDX_BLIND_DETECTION_DATA_PURPOSE + 1;
    public static final int IDX_BLIND_DETECTION_DATA_INT_FIELD_2 = IDX_BLIND_DETECTION_DATA_INT_FIELD_1 + 1;
    public static final int IDX_BLIND_DETECTION_DATA_INT_FIELD_3 = IDX_BLIND_DETECTION_DATA_INT_FIELD_2 + 1;

    public static final int IDX_BLIND_DETECTION_DATA_LONG_FIELD = IDX_BLIND_DETECTION_DATA_INT_FIELD_3 + 1;
    public static final int IDX_BLIND_DETECTION_DATA_ENVRIONMENT = IDX_BLIND_DETECTION_DATA_LONG_FIELD + 1;
    public static final int IDX_BLIND_DETECTION_DATA_DESCRIPTION_1 = IDX_BLIND_DETECTION_DATA_ENVRIONMENT + 1;
    public static final int IDX_BLIND_DETECTION_DATA_DESCRIPTION_2 = IDX_BLIND_DETECTION_DATA_DESCRIPTION_1 + 1;

    /**
     * Slots 210 to 217.
     */
    public static final int IDX_AHLOHA_REPORT_CALLER = IDX_BLIND_DETECTION_DATA_DESCRIPTION_2 + 1;
    public static final int IDX_AHLOHA_REPORT_ERR_CODE_EX = IDX_AHLOHA_REPORT_CALLER + 1;
    public static final int IDX_AHLOHA_REPORT_PRODUCT_CODE = IDX_AHLOHA_REPORT_ERR_CODE_EX + 1;
    public static final int IDX_AHLOHA_REPORT_VER_MAJOR = IDX_AHLOHA_REPORT_PRODUCT_CODE + 1;
    public static final int IDX_AHLOHA_REPORT_VER_MINOR = IDX_AHLOHA_REPORT_VER_MAJOR + 1;
    public static final int IDX_AHLOHA_REPORT_VER_PATCH = IDX_AHLOHA_REPORT_VER_MINOR + 1;
    public static final int IDX_AHLOHA_REPORT_VER_BUILD = IDX_AHLOHA_REPORT_VER_PATCH + 1;
    public static final int IDX_AHLOHA_REPORT_LICENSE = IDX_AHLOHA_REPORT_VER_BUILD + 1;
    /**
     * Slots 218 to 220. These are all three IDX_ALE_ constants.
     */
    public static final int IDX_ALE_CLASS = IDX_AHLOHA_REPORT_LICENSE + 1;
    public static final int IDX_ALE_CONTEXT = IDX_ALE_CLASS + 1;
    public static final int IDX_ALE_TYPE = IDX_ALE_CONTEXT + 1;

    /**
     * Slots 221 and 222.
     */
    public static final int IDX_TAI_LAST_UPDATE_TIME = IDX_ALE_TYPE + 1;
    public static final int IDX_TAI_FIRST_INSTALL_TIME = IDX_TAI_LAST_UPDATE_TIME + 1;

    /**
     * Slots 223 and 224.
     */
    public static final int IDX_SE_RESCAN_CLOUD = IDX_TAI_FIRST_INSTALL_TIME + 1;
    public static final int IDX_TAI_LABEL = IDX_SE_RESCAN_CLOUD + 1;

    /**
     * Slot 225.
     */
    public static final int IDX_BLIND_DETECTION_DATA_DUPLICATION = IDX_TAI_LABEL + 1;

    /**
     * Slots 226 and 227.
     */
    public static final int IDX_AR_SUAREZ_HTTP_STATUS_CODE = IDX_BLIND_DETECTION_DATA_DUPLICATION + 1;
    public static final int IDX_AR_SUAREZ_CURL_ERROR_CODE = IDX_AR_SUAREZ_HTTP_STATUS_CODE + 1;

    /**
     * Slots 228 and 229.
     */
    public static final int IDX_SE_BLIND_DETECTION_SEND_UNIDEN_INSTALLER = IDX_AR_SUAREZ_CURL_ERROR_CODE + 1;
    public static final int IDX_SE_SERVICE_NUMBER = IDX_SE_BLIND_DETECTION_SEND_UNIDEN_INSTALLER + 1;

    /**
     * Slots 230 to 232. The IDX_AR_ entries from here through 236 continue without a break, apart
     * from the IDX_TAI_RULE_ID slot at 230.
     */
    public static final int IDX_TAI_RULE_ID = IDX_SE_SERVICE_NUMBER + 1;
    public static final int IDX_AR_LICENSE_VERSION = IDX_TAI_RULE_ID + 1;
    public static final int IDX_AR_PAY_TYPE = IDX_AR_LICENSE_VERSION + 1;

    /**
     * Slots 233 and 234.
     */
    public static final int IDX_AR_IS_AUTO_PAY = IDX_AR_PAY_TYPE + 1;
    public static final int IDX_AR_NEED_USER_INFO = IDX_AR_IS_AUTO_PAY + 1;

    /**
     * Slot 235.
     */
    public static final int IDX_AR_ALARM_LEVEL = IDX_AR_NEED_USER_INFO + 1;

    /**
     * Slots 236 and 237.
     */
    public static final int IDX_AR_RESTRICT_DAY = IDX_AR_ALARM_LEVEL + 1;
    public static final int IDX_AHLOHA_REPORT_LICENSE_VERSION = IDX_AR_RESTRICT_DAY + 1;

    /**
     * Slot 238.
     */
    public static final int IDX_AHLOHA_REPORT_CLIENT_ID = IDX_AHLOHA_REPORT_LICENSE_VERSION + 1;

    /**
     * Slots 239 to 241.
     */
    public static final int IDX_TAI_DIGEST = IDX_AHLOHA_REPORT_CLIENT_ID + 1;
    public static final int IDX_RCE_REMOTE_FILTER_FLAG = IDX_TAI_DIGEST + 1;
    public static final int IDX_RCE_SERVICE_NUMBER = IDX_RCE_REMOTE_FILTER_FLAG + 1;

    /**
     * Slot 242.
     */
    public static final int IDX_RCI_EXTRA = IDX_RCE_SERVICE_NUMBER + 1;

    /**
     * Slots 243 and 244.
     */
    public static final int IDX_AR_EXPIRE_DATE = IDX_RCI_EXTRA + 1;
    public static final int IDX_TAI_DETECTED_TIME = IDX_AR_EXPIRE_DATE + 1;

    /**
     * Slot 245.
     */
    public static final int IDX_SE_MULTIDEX_SCAN = IDX_TAI_DETECTED_TIME + 1;

    /**
     * Slots 246 and 247. These are the only IDX_RSC_ constants.
     */
    public static final int IDX_RSC_CLASS = IDX_SE_MULTIDEX_SCAN + 1;
    public static final int IDX_RSC_GET_STATUS = IDX_RSC_CLASS + 1;

    /**
     * Slots 248 to 252. The IDX_MI_ entries here resume that prefix about two hundred slots after
     * its literal block.
     */
    public static final int IDX_RCE_MULTI_CHECK_FLAG = IDX_RSC_GET_STATUS + 1;
    public static final int IDX_MI_INSTALLER = IDX_RCE_MULTI_CHECK_FLAG + 1;
    public static final int IDX_MI_DETECT_TIME = IDX_MI_INSTALLER + 1;
    public static final int IDX_MI_IS_INSTALLED_APP = IDX_MI_DETECT_TIME + 1;
    public static final int IDX_MI_LABEL = IDX_MI_IS_INSTALLED_APP + 1;

    /**
     * Slots 253 to 255.
     */
    public static final int IDX_MI_CERT_CRC = IDX_MI_LABEL + 1;
    public static final int IDX_MI_RULE_VERSION = IDX_MI_CERT_CRC + 1;
    public static final int IDX_TAI_RULE_VERSION = IDX_MI_RULE_VERSION + 1;

    /**
     * Slots 256 to 259.
     */
    public static final int IDX_AE_GET_ORIGINAL_REQUESTOR_NAME = IDX_TAI_RULE_VERSION + 1;
    public static final int IDX_AE_AUTH_RAW_DATA = IDX_AE_GET_ORIGINAL_REQUESTOR_NAME + 1;
    public static final int IDX_UE_AUTH_RAW_DATA = IDX_AE_AUTH_RAW_DATA + 1;
    public static final int IDX_SE_ICON_DENSITY = IDX_UE_AUTH_RAW_DATA + 1;

    /**
     * Slots 260 and 261.
     */
    public static final int IDX_OE_USE_HOOKING_PREVENTION = IDX_SE_ICON_DENSITY + 1;
    public static final int IDX_OE_HOOKING_PREVENTION_TARGETS = IDX_OE_USE_HOOKING_PREVENTION + 1;

    /**
     * Slots 262 to 264. The IDX_TDE_ prefix otherwise holds only 103 and 104 in the literal block.
     */
    public static final int IDX_TDE_CACHE_TTL = IDX_OE_HOOKING_PREVENTION_TARGETS + 1;
    public static final int IDX_TDE_CACHE_TARGETS_PACKAGES = IDX_TDE_CACHE_TTL + 1;
    public static final int IDX_TDE_ORIGINAL_REQUESTOR = IDX_TDE_CACHE_TARGETS_PACKAGES + 1;

    /**
     * Slots 265 and 266.
     */
    public static final int IDX_TDE_ISSUE_DOMAIN = IDX_TDE_ORIGINAL_REQUESTOR + 1;
    public static final int IDX_TDE_VERIFY_DOMAIN = IDX_TDE_ISSUE_DOMAIN + 1;
    /**
     * Slot 267 is the highest index. A new constant appended to the table should chain from this
     * line, and SYMS_COUNT must then chain from the new constant.
     */
    public static final int IDX_BLIND_DETECTION_DATA_SERVICE_NUMBER = IDX_TDE_VERIFY_DOMAIN + 1;

    /**
     * The value is 267 + 1 = 268, one more than the highest index. Every valid index therefore
     * lies in 0 to SYMS_COUNT - 1, and a table of length SYMS_COUNT has exactly one slot for each
     * constant.
     */
    public static final int SYMS_COUNT = IDX_BLIND_DETECTION_DATA_SERVICE_NUMBER + 1;
}
