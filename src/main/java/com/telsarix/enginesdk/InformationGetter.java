/*
 * Gathers diagnostic text about the device and the host app. getAppInfo combines Build fields,
 * storage sizes from SDKUtils, package and installer details, supported ABIs and the ANDROID_ID
 * into a sectioned report. getApplicationList lists every installed application with its label and
 * APK path. getShellCmdResult runs one command and captures its standard output, and
 * getFileListInEnvPaths calls it once for each directory on PATH. All methods are static and keep
 * no state; each one builds and returns a new string.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.telsarix.enginesdk.up.EngineManagerWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Android environment information
 */
public class InformationGetter {
    /**
     * Builds a text report of device and application information, or null if the package is not found.
     */
    @SuppressLint("HardwareIds")
    protected static String getAppInfo(Context context) {
        // A null context throws an exception here, whereas getApplicationList returns null for the
        // same input.
        if (context == null)
            throw new IllegalArgumentException("context is null.");
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // This runs before the try block, so the installer name is fetched even if later lookups
        // fail; if it is null, it is printed as "null".
        String installedMarket = pm.getInstallerPackageName(packageName);

        StringBuilder stringBuilder = new StringBuilder();

        String abiList = EngineManagerWrapper.getCurrentABI();
        try {
            String appName = context.getPackageName();
            // Throws NameNotFoundException if the app's own package cannot be resolved; the method
            // then returns null and discards everything already appended.
            PackageInfo pi = pm.getPackageInfo(appName, 0);

            /* output operating system information */
            stringBuilder.append("[DEVICE INFORMATION]");
            stringBuilder.append("\n - OS_VERSION: " + Build.VERSION.RELEASE);
            stringBuilder.append("\n - API_LEVEL: " + Build.VERSION.SDK_INT);
            stringBuilder.append("\n - API_LEVEL: " + Build.VERSION.SDK_INT);
            stringBuilder.append("\n - DEVICE_MODEL: " + Build.MANUFACTURER + " " + Build.MODEL);
            stringBuilder.append("\n - FIRMWARE_STRING: " + Build.FINGERPRINT);

            // Sizes are divided twice by 1024 to turn bytes into whole megabytes with integer
            // truncation; for example, 3,221,225,472 bytes becomes 3072 (MB).
            stringBuilder.append("\n - INTERNAL_MEMORY_SIZE: " + SDKUtils.getAvailableInternalSize() / 1024 / 1024 + "(MB) FREE / " + SDKUtils.getTotalInternalSize() / 1024 / 1024 + "(MB) TOTAL");
            stringBuilder.append("\n - EXTERNAL_MEMORY_SIZE: " + SDKUtils.getAvailableExternalSize() / 1024 / 1024 + "(MB) FREE / " + SDKUtils.getTotalExternalSize() / 1024 / 1024 + "(MB) TOTAL");

            /* output application information */
            stringBuilder.append("\n[APPLICATION INFORMATION]");
            stringBuilder.append("\n - PACKAGE_NAME: " + packageName);
            stringBuilder.append("\n - APPLICATION_VERSION: " + pi.versionName + " (versionCode " + pi.versionCode + ")");
            stringBuilder.append("\n - INSTALL_MARKET: " + installedMarket);
            stringBuilder.append("\n - APPLICATION_ABI: " + abiList);

            stringBuilder.append("\n - CPU_ABI:");
            // A null or empty ABI array prints ERROR directly after the label, with no separating
            // space.
            String[] cpu_abis = SDKUtils.getDeviceSupportedABIs(context);
            if (cpu_abis != null && cpu_abis.length > 0) {
                for (String cpu_abi : cpu_abis) {
                    stringBuilder.append(" " + cpu_abi);
                }
            } else {
                stringBuilder.append("ERROR");
            }

            String pcid = null;
            String pcid_asd = null;
            try {
                pcid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Derived from the ANDROID_ID by SDKUtils.swapLongHex with argument 16; an
                // exception from either call sends control to the catch below.
                pcid_asd = SDKUtils.swapLongHex(pcid, 16);
            } catch (Throwable e) {
                // On failure the partial report is returned at once, with the exception message in
                // the PCID line and a null ASD value, so both lines appear in either case.
                stringBuilder.append("\n - PCID: ").append(e.getMessage()).append("\n");
                stringBuilder.append("\n - PCID(ASD): ").append(pcid_asd).append("\n");
                return stringBuilder.toString();
            }
            stringBuilder.append("\n - PCID: ").append(pcid).append("\n");
            stringBuilder.append("\n - PCID(ASD): ").append(pcid_asd).append("\n");

            return stringBuilder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    protected static String getApplicationList(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        if (context == null)
            return null;

        List<ApplicationInfo> packages = new ArrayList<ApplicationInfo>();
        try {
            // If the query throws, the empty list created above is kept and the report contains
            // only its header line.
            packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
        }
        stringBuilder.append("[getInstalledApplications]\n");
        for (ApplicationInfo info : packages) {
            String name = "";
            try {
                // Prefers publicSourceDir, then sourceDir, and reports whether that APK path
                // currently exists on disk; with neither path set, only the label and package name
                // are shown.
                String label = (String) context.getPackageManager().getApplicationLabel(info);
                if (info.publicSourceDir != null) {
                    File file = new File(info.publicSourceDir);
                    name = label + "(" + info.packageName + ")\n" + info.publicSourceDir + ", isExist: " + file.exists();
                } else if (info.sourceDir != null) {
                    File file = new File(info.sourceDir);
                    name = label + "(" + info.packageName + ")\n" + info.sourceDir + ", isExist: " + file.exists();
                } else {
                    name = label + "(" + info.packageName + ")";
                }
            } catch (Throwable e) {
            }
            // Any failure for one app leaves its name empty, so that app adds a blank line and the
            // listing continues.
            stringBuilder.append(name).append("\n");
        }

        return stringBuilder.toString();
    }

    protected static String getFileListInEnvPaths() throws Exception {
        // Each colon-separated PATH entry becomes one "ls -l" call, and the outputs, each headed
        // by its command in brackets, are joined in PATH order.
        String[] paths = System.getenv("PATH").split(":");
        StringBuilder stringBuilder = new StringBuilder();
        for (String path : paths) {
            String ls_data = getShellCmdResult("ls -l " + path);
            stringBuilder.append(ls_data);
        }
        return stringBuilder.toString();
    }

    protected static String getShellCmdResult(String cmd) throws Exception {
        StringBuilder stringBuilder = new StringBuilder();
        if (cmd == null) {
            return null;
        }
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // Only standard output is collected; lines written to the process's error stream do
            // not appear in the result.
            Process process = runtime.exec(cmd);
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            // The command is echoed in brackets as a header, so the result is never empty once
            // exec succeeds.
            stringBuilder.append("[" + cmd + "]\n");
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
        } finally {
            // Each close is attempted separately and its own exception is ignored, so a failure
            // closing one stream does not skip the others; an exception from exec or from reading
            // still reaches the caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
        return stringBuilder.toString();
    }
}
