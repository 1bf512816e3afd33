/*
 * Drives the security engines taken from application.MSDKManager: an antivirus scan of installed
 * apps, a root checker in periodic and one-shot form, and an engine updater, plus a receiver for
 * package add/change broadcasts. runEngineSDK is the entry point. It reads the rcDetected and
 * avDetected flags from the "dInfo" preferences, runs both scans only when neither flag is set,
 * registers the receiver, then calls checkEnginePatchState. That call either starts an update,
 * whose successful completion reruns both scans, or runs the scans directly. The nested callbacks
 * record outcomes through KBCApplication.saveDetectedState, log engine versions on detection and
 * open alert activities after 1.5 seconds.
 */
package app.security

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.os.bundleOf

import com.telsarix.enginesdk.AntiVirus
import com.telsarix.enginesdk.RootChecker
import com.telsarix.enginesdk.Updater
import com.telsarix.enginesdk.av.ListScanCallback
import com.telsarix.enginesdk.av.ListScanElement
import com.telsarix.enginesdk.av.ListScanResult
import com.telsarix.enginesdk.rc.RootCheckCallback
import com.telsarix.enginesdk.rc.RootCheckElement
import com.telsarix.enginesdk.rc.RootCheckInfo
import com.telsarix.enginesdk.up.UpdateElement
import com.telsarix.enginesdk.up.UpdateResult
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.internal.Ref

import kr.co.calronex.cha.android.telsarix.PackageEventReceiver
import kr.co.calronex.cha.android.common.KBCApplication
import kr.co.calronex.cha.android.ui.dialog.RemoteAppDetectActivity
import kr.co.calronex.cha.android.ui.popup.PopupExit

import org.json.JSONException
import org.json.JSONObject

object SecurityScanner {
    /**
     * Non-null exactly while a receiver registered here is held; registerPackageEventReceiver
     * returns early when it is set, and stopEngineSDK resets it to null so a later registration
     * works again.
     */
    private var packageReceiver: PackageEventReceiver? = null
    private var isUpdating = false
    /**
     * Prefix for every log tag in the object; the callbacks prepend it to their own tag, so
     * ":SCAN" logs as "EngineLib:SCAN".
     */
    private val TAG = "EngineLib"
    private val LOG_TAG = "kbc_V3"

    /**
     * Idempotent: a second call while a receiver is held does nothing, so repeated runEngineSDK
     * calls never register two receivers.
     */
    fun registerPackageEventReceiver(application: KBCApplication) {
        if (packageReceiver != null)
            return

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED)
        // Package broadcasts carry a "package:" data URI, and an IntentFilter that lists actions
        // but no data scheme does not match intents that have data, so this line is needed for the
        // receiver to fire.
        filter.addDataScheme("package")

        packageReceiver = PackageEventReceiver()
        application.registerReceiver(packageReceiver, filter)
    }

    /**
     * Entry point for engine work; callers need a loaded MSDKManager, since every scan reaches its
     * engine through it.
     */
    fun runEngineSDK(application: KBCApplication) {
        val ctx = application.applicationContext
        val pref = ctx.getSharedPreferences("dInfo", Context.MODE_PRIVATE)

        var rcDetected = false
        var avDetected = false
        // If the preferences object is null, both flags stay false and the initial scans run.
        if (pref != null) {
            rcDetected = pref.getBoolean("rcDetected", false)
            avDetected = pref.getBoolean("avDetected", false)
        }

        // A stored detection from an earlier run skips the initial scans, but registration and the
        // patch check below still happen, and the patch check can start the scans anyway.
        if (!rcDetected && !avDetected) {
            scanDeviceVulnerability(application, false)
            scanInstallApplications(application, false)
        }

        registerPackageEventReceiver(application)
        checkEnginePatchState(application)
    }

    /**
     * 디바이스의 취약성 점검을 수행한다.
     * @param application KBCApplication 인스턴스
     * @param ignoreIfNoSupport RootChecker(이하 "검사 엔진")엔진 지원 불가시 예외/로깅 여부. true 일 경우 예외 발생, false일 경우 로그 기록.
     */
    fun scanDeviceVulnerability(application: KBCApplication, ignoreIfNoSupport: Boolean) {
        try {
            // On a null manager or a null engine, restoreMSDK is called once and the lookup is
            // retried with a non-null cast. A second miss throws, and the Throwable catch below
            // only logs it.
            var rootChecker =
                application.MSDKManager?.getEngine(2) as RootChecker?
                    ?: run {
                        // retry
                        application.restoreMSDK()
                        application.MSDKManager?.getEngine(2) as RootChecker
                    }

            // Unlike the one-shot check, this element sets an interval and enables
            // "detect-remoteapp"; IntervalRootCheckCallback has the extra branch that reacts to a
            // remote-app detection.
            var element: RootCheckElement = RootCheckElement.Builder(application)
                .setCheckScope(56)
                .setOptions(65536)
                .setInterval(60)
                .setCheckProperty("detect-selfdebugger", "true")
                .setCheckProperty("default-scope", "true")
                .setCheckProperty("detect-remoteapp", "true")
                .build()

            // The checker is wrapped in a Ref.ObjectRef so the callback can call stopCheck on the
            // same instance that started the check. A non-zero return is only logged, with no
            // retry.
            var ret = rootChecker.startCheck(
                element, IntervalRootCheckCallback(
                    ":Root Checker Interval",
                    application,
                    Ref.ObjectRef<RootChecker>().apply { this.element = rootChecker })
            )
            if (ret != 0) {
                Log.d(TAG, ":Root Checker Interval")
                Log.d(TAG, "Vulnerable check(Periodic) result: " + ret.toString())
            }
        } catch (e: UnsupportedOperationException) {
            // Only UnsupportedOperationException can escape, and only when ignoreIfNoSupport is
            // true. checkEnginePatchState passes true, so there the exception reaches that
            // method's own catch and is logged.
            if (ignoreIfNoSupport)
                throw e
            else
                Log.d("Exception:", e.message.toString())
        } catch (t: Throwable) {
            // Every other failure, including a bad cast or missing engine, is logged and
            // swallowed, so callers never see it.
            Log.d("Exception:", t.message.toString())
        }
    }

    /**
     * 취약성 검사 수행. 1회성 검사.
     * @param application KBCApplication 인스턴스
     */
    fun scanDeviceVulnerabilityOneShot(application: KBCApplication) {
        try {
            // There is no restore-and-retry here: a null manager or engine makes this cast throw,
            // and the catch below logs it without starting a check.
            var rootChecker = application.MSDKManager?.getEngine(2) as RootChecker
            // No interval is set, so this runs as a single check. Remote-app detection is not
            // enabled, which matches the callback having no remote-app branch.
            var element: RootCheckElement = RootCheckElement.Builder(application)
                .setCheckScope(24)
                .setOptions(0)
                .setCheckProperty("detect-selfdebugger", "true")
                .setCheckProperty("default-scope", "true")
                .build()

            val ret = rootChecker.startCheck(
                element,
                OneShotRootCheckCallback(":Root Checker One-Shot", application)
            )
            if (ret != 0) {
                Log.d(TAG, ":Root Checker One-Shot")
                Log.d(TAG, "Vulnerable check(OneShot) result: " + ret.toString())
            }
        } catch (t: Throwable) {
            Log.d("Exception:", t.message.toString())
        }
    }

    /**
     * 설치된 어플리케이션 검사.
     * @param application KBCApplication 인스턴스
     * @param ignoreIfNoSupport 검사 엔진 엔진 지원 불가시 예외/로깅 여부. true 일 경우 예외 발생, false일 경우 로그 기록.
     */
    fun scanInstallApplications(application: KBCApplication, ignoreIfNoSupport: Boolean) {
        // The AntiVirus engine is found through getEngine(1); findings arrive through
        // AppScanCallback, which sets or clears avDetected.
        try {
            val antiVirus = application.MSDKManager?.getEngine(1) as AntiVirus
            val element = ListScanElement.Builder(application)
            element.setTargetAppScope(2)
            // Package names in this array are handed to the builder through addMdtiException.
            val excludeList = arrayOf("com.sample.exclude")
            element.addMdtiException(excludeList)
            antiVirus.scan(element.build(), AppScanCallback(":SCAN", application))
        } catch (e: UnsupportedOperationException) {
            if (ignoreIfNoSupport)
                throw e
            else
                Log.d("Exception:", e.message.toString())
        } catch (t: Throwable) {
            Log.d("Exception:", t.message.toString())
        }
    }

    /**
     * Unregister failures, such as a receiver that is no longer registered, are logged.
     * packageReceiver is cleared and unloadMSDK still runs, so a stop always resets the state for
     * the next registerPackageEventReceiver.
     */
    fun stopEngineSDK(application: KBCApplication, handler: Handler) {
        try {
            if (packageReceiver != null)
                application.unregisterReceiver(packageReceiver)
        } catch (t: Throwable) {
            Log.d("Exception:", t.message.toString())
        }
        packageReceiver = null
        application.unloadMSDK(handler)
    }

    /**
     * Opens the system uninstall prompt for packageName through ACTION_DELETE with a "package:"
     * URI; the user confirms, and nothing here waits for the result.
     */
    fun uninstallApplication(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_DELETE)
        intent.data = Uri.parse("package:$packageName")
        context.startActivity(intent)
    }

    /**
     * Result handler for scanDeviceVulnerabilityOneShot. A negative ret is treated as failure and
     * leaves the stored rcDetected flag untouched. A ruleID of 0 clears the flag, and any other
     * ruleID logs the rule details and engine versions and sets it to true.
     */
    class OneShotRootCheckCallback(private val tag:String, private val application: KBCApplication) :
        RootCheckCallback {
        override fun onCheck(ret: Int, element: RootCheckElement, info: RootCheckInfo) {
            // This local shadows the tag property, so ":Root Checker One-Shot" logs as
            // "EngineLib:Root Checker One-Shot".
            val tag = TAG + tag
            if (ret < 0) {
                Log.d(tag, "One-shot Root Checker failed: $ret")
            } else {
                if (info.ruleID == 0) {
                    Log.d(tag, "No vulnerability found")
                    KBCApplication.saveDetectedState(element.context, "rcDetected", false)
                } else {
                    Log.d(tag, "Device is vulnerable?, rule id: " + info.ruleID)
                    Log.d(tag, "Device is vulnerable?, reason: " + info.reason)
                    if (info.description != null)
                        Log.d(tag, "Device is vulnerable?, rule description: " + info.description)

                    // 버전 로깅
                    logEngineVersions(application)
                    KBCApplication.saveDetectedState(element.context, "rcDetected", true)
                }
            }
        }

        /**
         * Nothing is done when the check stops.
         */
        override fun onStop() {
            // not used
        }

    }

    /**
     * Result handler for the periodic check, with the same flag rules as OneShotRootCheckCallback.
     * When detectedType equals 0x10 it also logs a Firebase event, schedules
     * RemoteAppDetectActivity and stops the checker through checkerRef, so no further interval
     * checks are requested from that instance.
     */
    class IntervalRootCheckCallback(private val tag:String, private val application: KBCApplication, private val checkerRef:Ref.ObjectRef<RootChecker>) :
        RootCheckCallback {
        /**
         * May be called once per interval; each call overwrites rcDetected with that pass's
         * outcome.
         */
        override fun onCheck(ret: Int, element: RootCheckElement, info: RootCheckInfo) {
            val tag = TAG + tag

            if (ret < 0) {
                Log.d(tag, "Interval Root Checker failed: $ret")
            } else {
                if (info.ruleID == 0) {
                    Log.d(tag, "No vulnerability found")
                    KBCApplication.saveDetectedState(element.context, "rcDetected", false)
                } else {
                    Log.d(tag, "Device is vulnerable?, rule id: " + info.ruleID)
                    Log.d(tag, "Device is vulnerable?, detectedType: " + info.detectedType)
                    Log.d(tag, "Device is vulnerable?, reason: " + info.reason)
                    if (info.description != null)
                        Log.d(
                            tag,
                            "Device is vulnerable?, rule description: " + info.description
                        )

                    // 버전 로깅
                    logEngineVersions(application)
                    KBCApplication.saveDetectedState(element.context, "rcDetected", true)
                    Log.d(TAG, "???? $info")
                    Log.d(TAG, "???? ${info.detectedType}")
                    Log.d(TAG, "???? $element")
                    Log.d(TAG, "???? $ret")

                    // 원격 앱사용으로 탐지된 경우
                    if (info.detectedType == 0x10) {
                        // 파이어베이스서 원격 앱으로 탐지된 경우 로깅
                        val bundle = bundleOf(
                            "v3_root_checker_detected" to true,
                            "v3_root_checker_packages" to info.description
                        )
                        // The event carries a true marker and info.description under
                        // "v3_root_checker_packages"; a null description is put into the bundle as
                        // is.
                        FirebaseAnalytics.getInstance(application).logEvent("v3_root_checker_detected", bundle)

                        // 원격 앱사용으로 탐지된 경우 팝업 표시 (1.5초 후)
                        Handler(Looper.getMainLooper()).postDelayed({
                            showRemoteAppDetectActivity()
                        }, 1500)

                        // 루트 체크 탐색 멈추기
                        checkerRef.element.stopCheck()
                    }
                }
            }
        }

        /**
         * Only logs the stop under the combined tag.
         */
        override fun onStop() {
            Log.d(TAG + tag, "Stopped")
        }

        private fun showRemoteAppDetectActivity() {
            var itn = Intent(KBCApplication.ApplicationContext(), RemoteAppDetectActivity::class.java)
            // NEW_TASK is required to start an activity from the application context, which is not
            // an Activity. CLEAR_TOP reuses an instance already in that task instead of stacking
            // another.
            itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            KBCApplication.ApplicationContext().startActivity(itn)
        }
    }

    /**
     * Result handler for scanInstallApplications. It sets avDetected from the detected count and
     * may show a threat popup.
     */
    class AppScanCallback(private val tag:String, private val application: KBCApplication) : ListScanCallback {
        override fun onCancel(resultCode: Int, element: ListScanElement, result: ListScanResult) {
            Log.d(TAG + tag, "Cancel")
        }

        /**
         * The flag and the popup are decided separately. With detectedCount 0, avDetected is
         * cleared, but a threatAppCnt above 0 can still lead to a popup.
         */
        override fun onComplete(resultCode: Int, element: ListScanElement, result: ListScanResult) {
            Log.d(TAG, "List Scan done. " + result.detectedCount)

            if (result.detectedCount > 0) {
                KBCApplication.saveDetectedState(element.context, "avDetected", true)
                // Each detected entry is logged field by field before the engine versions are
                // logged once.
                for (info in result.detectedList) {
                    Log.d(TAG, "File Path: " + info.filePath)
                    Log.d(TAG, "File Type: " + info.fileType)
                    Log.d(TAG, "Package Name: " + info.pkgName)
                    Log.d(TAG, "Signature ID: " + info.signatureId)
                    Log.d(TAG, "Signature Name: " + info.signatureName)
                    Log.d(TAG, "Signature Name ID: " + info.signatureNameId)
                    Log.d(TAG, "Malicious Type: " + info.malwareType)
                    Log.d(TAG, "Detected Scanner: " + info.detectScanner)
                }
                // 버전 로깅
                logEngineVersions(application)
            } else {
                KBCApplication.saveDetectedState(element.context, "avDetected", false)
            }

            // 위협 앱이 있는 경우 팝업 표시 (1.5초 후)
            if (result.threatAppCnt > 0) {
                val threatAppList: JSONObject? = result.getThreatAppInfo(103)

                if (threatAppList != null) {
                    try {
                        Log.d(
                            TAG + tag,
                            "threat app info: " + threatAppList.toString(2)
                        )

                        // get throws JSONException when "severity" is missing, which leads to the
                        // default popup. A present value other than the string "high" shows
                        // nothing. For example, {"severity":"high"} shows the threat popup and
                        // {"severity":"low"} shows none.
                        val severity = threatAppList.get("severity")
                        if (severity == "high") {
                            // 이력 뜬 경우 각종 정보 팝업 표시 (1.5초 후)
                            Handler().postDelayed({ showThreatPopup(threatAppList) }, 1500)
                        }
                    } catch (ex: JSONException) {
                        // 기본 정보 팝업 표시 (1.5초 후)
                        Handler().postDelayed({ showDefaultPopup() }, 1500)
                    }
                }
            }
        }

        override fun onScanError(resultCode: Int, element: ListScanElement) {
            // For -3017 the engines are restored, but the scan is not restarted here; a new scan
            // needs another call to scanInstallApplications.
            if (resultCode == -3017) {
                application.restoreMSDK()
            }
            Log.d(TAG + tag, "List Scan error ( $resultCode)")
        }

        override fun onUpdateProgress(progress: Int, completeCnt: Int, totalCnt: Int) {
            Log.d(
                TAG + tag, "progress: " + progress + "%" + ", completedCount: "
                        + completeCnt + ", totalCount: " + totalCnt
            )
        }

        /**
         * Opens PopupExit with a fixed menu title and the threat JSON pretty-printed with an
         * indent of 2 under "appInfo".
         */
        private fun showThreatPopup(threatAppList: JSONObject) {
            val bundle = Bundle()
            bundle.putString("menuTitle", "바이러스")
            bundle.putString("appInfo", "App Info : " + threatAppList.toString(2))

            var itn = Intent(KBCApplication.ApplicationContext(), PopupExit::class.java)
            itn.putExtras(bundle)
            itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            KBCApplication.ApplicationContext().startActivity(itn)
        }

        /**
         * Same popup as showThreatPopup but without "appInfo"; used when the threat JSON lacks a
         * readable severity.
         */
        private fun showDefaultPopup() {
            val bundle = Bundle()
            bundle.putString("menuTitle", "바이러스")

            var itn = Intent(KBCApplication.ApplicationContext(), PopupExit::class.java)
            itn.putExtras(bundle)
            itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            KBCApplication.ApplicationContext().startActivity(itn)
        }
    }

    /**
     * Starts an engine update through getEngine(3). Progress and outcome arrive in
     * UpdateProgressCallback, whose onComplete reruns both scans when resultCode is 0, and any
     * exception is only logged.
     */
    fun updateEngine(application: KBCApplication) {
        try {
            var updater =
                application.MSDKManager?.getEngine(3) as Updater
            var element = UpdateElement.Builder(application)
                .setCountryCode(82)  // 국가 코드
                .setNetworkOpt(0)  // 네트워크 연결 옵션
                .setStableEngineUpdate(true)  // 패치 여부 설정
                .build()

            val startTime = System.currentTimeMillis()
            val nResult = updater.update(element, UpdateProgressCallback(":UPDATE", application))
            // Only a zero return from update touches isUpdating.
            if (nResult == 0) {
                isUpdating = false
            }
        } catch (t: Throwable) {
            Log.d("Exception:", t.message.toString())
        }
    }

    /**
     * Either updates or scans, never both in one call. All three engines are cast to non-null
     * types first, so if any is missing, the cast throws, the catch logs it, and no update or scan
     * starts.
     */
    private fun checkEnginePatchState(application: KBCApplication) {
        val msdkManager = application.MSDKManager
        try {
            val antiVirus = msdkManager?.getEngine(1) as AntiVirus
            val rootChecker = msdkManager?.getEngine(2) as RootChecker
            val updateManager = msdkManager?.getEngine(3) as Updater

            // If any engine reports a patch, the user sees a toast, the update starts and the
            // method returns. The scans then wait for a successful update in
            // UpdateProgressCallback.onComplete.
            if (antiVirus.isEnginePatchable || rootChecker.isEnginePatchable || updateManager.isEnginePatchable) {
                Log.d(TAG, ":PATCH")
                Toast.makeText(application, "안전한 앱 사용을 위해 V3 엔진을 업데이트 중 입니다.", Toast.LENGTH_SHORT).show()
                updateEngine(application)
                return
            }
            Log.d(TAG, ":PATCH")
            // engine scan
            scanInstallApplications(application, false)

            // root checker scan
            scanDeviceVulnerability(
                application, true
            )
        } catch (t: Throwable) {
            Log.d("Exception:", t.message.toString())
        }
    }

    /**
     * Logs each file name and version from versionAll. The three casts make it throw, with only
     * the exception logged, if any engine is missing, and a null map does the same through the !!
     * on the next lines.
     */
    private fun logEngineVersions(application: KBCApplication) {
        val msdkManager = application.MSDKManager
        try {
            val antiVirus = msdkManager?.getEngine(1) as AntiVirus
            val rootChecker = msdkManager?.getEngine(2) as RootChecker
            val updateManager = msdkManager?.getEngine(3) as Updater

            val map = msdkManager?.versionAll
            for (key in map!!.keys) {
                Log.d(TAG, ":VERS")
                Log.d(TAG, "File Name: $key, Version: ${map[key]}")
            }
        } catch (t: Throwable) {
            Log.d("Exception:", t.message.toString())
        }
    }

    /**
     * Update outcome handler used by updateEngine. On success it starts both scans; on error it
     * either restores the engines or shows a message chosen by resultCode.
     */
    class UpdateProgressCallback(private val tag: String, private val application: KBCApplication) : com.telsarix.enginesdk.up.UpdateCallback {
        override fun onCancel(resultCode: Int, updateResult: UpdateResult) {
            "$LOG_TAG$tag"
        }

        override fun onComplete(resultCode: Int, updateResult: UpdateResult) {
            "$LOG_TAG$tag"

            // Only resultCode 0 starts the scans; the app scan is started before the root check,
            // and false means an unsupported engine is only logged.
            if (resultCode == 0) {
                scanInstallApplications(application, false)
                scanDeviceVulnerability(application, false)
            }
        }

        override fun onError(resultCode: Int, updateResult: UpdateResult) {
            "$LOG_TAG$tag"
            "Update error ($resultCode)"

            // Codes -401 and -3017 restore the engines with no toast. The listed -10xx codes each
            // show their own message, and any other code shows a server-connection failure. For
            // example, -1033 shows the authentication-failure text, while -500 falls through to
            // the server-connection message.
            when (resultCode) {
                -401 -> {
                    application.restoreMSDK()
                }
                -1032 -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 과정에서 파일 다운로드 준비 중 오류입니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                -1033 -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 과정에서 인증 실패 오류입니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                -1034 -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 과정 중 비정상 종료입니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                -1035 -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 결과 반환 실패입니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                -1036 -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 과정에서 허용되지않는 네트워크 상태로 변경되었습니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                -1042 -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 과정에서 파일 교체 준비 중 오류입니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                -3017 -> {
                    application.restoreMSDK()
                }
                else -> {
                    Toast.makeText(
                        application.applicationContext,
                        "업데이트 서버 연결에 실패했습니다. ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        override fun onUpdateProgress(
            progress: Int, currentStep: Int,
            currentDownCount: Int, totalDownCount: Int,
            currentCopyCount: Int, totalCopyCount: Int
        ) {
            "$LOG_TAG$tag"
            "progress: $progress%"
            "$LOG_TAG$tag"
            "currentStep: $currentStep"
            "$LOG_TAG$tag"
            "currentDownCount: $currentDownCount, totalDownCount: $totalDownCount"
            "$LOG_TAG$tag"
            "currentCopyCount: $currentCopyCount, totalDownCount: $totalCopyCount"
        }
    }
}
