/*
 * Shared constants: a supported API level range, numeric target IDs, ABI folder names and library
 * subpaths built from those names.
 */
package com.telsarix.enginesdk;

import java.io.File;

public class SDKConstants {
    public static final int SUPPORTED_MIN_API_LEVEL = 10;
    public static final int SUPPORTED_MAX_API_LEVEL = 27;

    public static final int TARGET_ID_AV_ENGINE = 0;
    public static final int TARGET_ID_RC_ENGINE = 1;
    public static final int TARGET_ID_UPDATER = 2;
    public static final int TARGET_ID_AV_DATA = 3;
    public static final int TARGET_ID_RC_DATA = 4;
    public static final int TARGET_ID_ENGINE_MANAGER = 5;
    public static final int TARGET_ID_SUAREZ = 6;
    public static final int TARGET_ID_AMBASS = 7;

    public static final String ABI_ARM32 = "armeabi";
    public static final String ABI_ARM32_V7A = "armeabi-v7a";
    public static final String ABI_ARM64 = "arm64-v8a";
    public static final String ABI_X86 = "x86";
    public static final String ABI_X86_64 = "x86_64";

    public static final String LIB_DIR_NAME = "lib";
    /**
     * Each library path is lib, then the ABI folder, then a trailing separator, for example
     * lib/armeabi/ where the separator is a slash. A file name can be appended directly.
     */
    public static final String ABI_LIB_ARM32 = LIB_DIR_NAME + File.separator + ABI_ARM32 + File.separator;
    public static final String ABI_LIB_ARM64 = LIB_DIR_NAME + File.separator + ABI_ARM64 + File.separator;
    public static final String ABI_LIB_X86 = LIB_DIR_NAME + File.separator + ABI_X86 + File.separator;
    public static final String ABI_LIB_X86_64 = LIB_DIR_NAME + File.separator + ABI_X86_64 + File.separator;
}
