/*
 * Handles package broadcasts by finding the installed APK of the named package and passing it to
 * the antivirus engine for one scan. onReceive gets the name from the intent's data URI and reads
 * the source directory. scanApk then builds the scan element and runs it through the application's
 * engine manager, and the result comes back later on ScanCallback.
 */
package kr.co.calronex.cha.android.telsarix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

import com.telsarix.enginesdk.AntiVirus
import com.telsarix.enginesdk.SDKManager
import com.telsarix.enginesdk.av.SingleScanElement

import kr.co.calronex.cha.android.common.KBCApplication

class PackageEventReceiver : BroadcastReceiver() {
    companion object {
        internal val TAG = PackageEventReceiver::class.java.simpleName
    }

    private fun scanApk(context: Context, path: String?) {
        if (path == null) {
            return
        }

        // Single Scan Element
        val element = SingleScanElement.Builder(context)
            .setTargetPath(path)
            .setScanScope(1)
            .build()

        // Get MSDK Manager
        val application = context.applicationContext as KBCApplication
        // When the application has no manager, the scan is skipped without notice.
        val manager: SDKManager = application.MSDKManager ?: return

        // AntiVirus Scanner Module
        val module = manager.getEngine(1) as AntiVirus

        // Single scan
        module.scan(element, ScanCallback(application))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }

        // Any exception from the lookup or scan setup, such as a package that is no longer
        // installed, ends handling for this broadcast.
        try {
            val uri = intent.data
            // For a package: URI, the scheme-specific part is the package name itself.
            val packageName:String = uri?.schemeSpecificPart.toString()

            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(packageName, 256)

            val appInfo: ApplicationInfo? = packageInfo.applicationInfo
            // If there is no ApplicationInfo, no scan is started.
            appInfo?.let {
                scanApk(context, it.sourceDir)
            }

        } catch (e: Throwable) {
            "Exception:" + e.message
        }
    }
}
