package kr.co.calronex.cha.android.ui.data

data class UpLoadPhoto(
    val imageType: String,
    val cameraType: String,
    val maxCount: String,
    val funcName: String,
    val refNo: String
)
