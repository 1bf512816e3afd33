package app.security

import android.widget.Toast

import com.telsarix.enginesdk.up.UpdateCallback
import com.telsarix.enginesdk.up.UpdateResult

import kr.co.calronex.cha.android.common.KBCApplication

object SecurityScanner {
    private val LOG_TAG = "kbc_V3"

    fun scanInstallApplications(app: KBCApplication, isAbsolutePrivilege: Boolean) {
        val context = app.applicationContext
        val deviceStatusManager = DeviceStatusManager.getInstance(app)

        if (isAbsolutePrivilege) {
            if (deviceStatusManager.isSupportAppList) {
                SecurityScanUtil.scanInstallapp(SV.SCAN_TYPE_ALL, 1, context)
            }
        } else {
            SecurityScanUtil.scanInstallapp(SV.SCAN_TYPE_ALL, 1, context)
        }
    }

    fun scanDeviceVulnerability(app: KBCApplication, isAbsolutePrivilege: Boolean) {
        val context = app.applicationContext
        val deviceStatusManager = DeviceStatusManager.getInstance(app)

        if (isAbsolutePrivilege) {
            if (deviceStatusManager.getisSupportDeviceCheckup()) {
                SecurityScanUtil.scanDevicevul(context)
            }
        } else {
            SecurityScanUtil.scanDevicevul(context)
        }
    }

    class UpdateProgressCallback(private val tag: String, private val application: KBCApplication) : UpdateCallback {
        override fun onCancel(resultCode: Int, updateResult: UpdateResult) {
            "$LOG_TAG$tag"
        }

        override fun onComplete(resultCode: Int, updateResult: UpdateResult) {
            "$LOG_TAG$tag"

            if (resultCode == 0) {
                scanInstallApplications(application, true)
                scanDeviceVulnerability(application, true)
            }
        }

        override fun onError(resultCode: Int, updateResult: UpdateResult) {
            "$LOG_TAG$tag"
            "Update error ($resultCode)"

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
