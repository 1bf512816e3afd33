/*
 * Receives the outcome of one antivirus scan and stores on the application whether malware was
 * found. It also restores the engine when one specific error code is reported.
 */
package kr.co.calronex.cha.android.telsarix

import com.telsarix.enginesdk.av.MalwareInfo
import com.telsarix.enginesdk.av.SingleScanCallback
import com.telsarix.enginesdk.av.SingleScanElement

import kr.co.calronex.cha.android.telsarix.PackageEventReceiver.Companion.TAG
import kr.co.calronex.cha.android.common.KBCApplication

class ScanCallback(private val application: KBCApplication) : SingleScanCallback {
    override fun onComplete(result: Int, element: SingleScanElement, info: MalwareInfo?) {
        TAG.let { "Single Scan done. ${element.targetPath}" }
        // A null MalwareInfo counts as clean, so the stored avDetected flag is set to false, and
        // each later scan overwrites the flag.
        if (info == null) {
            // Clean
            KBCApplication.saveDetectedState(element.context, "avDetected", false)
            TAG.let { "File Path: ${element.targetPath} is normal." }
            return
        }

        // Detect Malware
        KBCApplication.saveDetectedState(element.context, "avDetected", true)
        TAG.let { "File Path: ${info.filePath}" }
        TAG.let { "File Type: ${info.fileType}" }
        TAG.let { "Package Name: ${info.pkgName}" }
        TAG.let { "Signature ID: ${info.signatureId}" }
        TAG.let { "Signature Name: ${info.signatureName}" }
        TAG.let { "Malicious Type: ${info.malwareType}" }
        TAG.let { "Detected Scanner: ${info.detectScanner}" }
    }

    override fun onScanError(errorCode: Int, element: SingleScanElement) {
        // The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps
        // its low 32 bits, which gives the negative Int compared with errorCode.
        if (errorCode == 0xFFFFF437.toInt()) {
            application.restoreMSDK()
        }
        TAG.let { "Single Scan error( $errorCode ), ${element.targetPath}" }
    }
}
