package kr.co.calronex.cha.android.ui.data

import android.content.Context
import android.content.Intent
import kr.co.calronex.cha.android.ui.photo.PhotoMainActivity

data class UpLoadPhoto(
    val imageType: String,
    val cameraType: String,
    val maxCount: String,
    val funcName: String,
    val refNo: String
) {
    /** The photo screen (camera or album, as [menuTitle] says) for these parameters. */
    fun photoIntent(context: Context, menuTitle: String): Intent = Intent(context, PhotoMainActivity::class.java)
        .putExtra("menuTitle", menuTitle).putExtra("imageType", imageType).putExtra("maxCount", maxCount)
        .putExtra("refNo", refNo).putExtra("cameraType", cameraType)

    /** The page's function called with the photo screen's files (as PopupCommonFragment calls it). */
    fun pageCall(result: Intent?): String = "javascript:" + funcName + "('" + imageType + "' ,'" + jsQuote(result?.getStringExtra("fileNames")) +
        "' ,'" + jsQuote(result?.getStringExtra("filePaths")) + "' ,'" + refNo + "') "
}

/** [value] escaped for a single-quoted JavaScript string. */
internal fun jsQuote(value: String?): String? = value?.replace("\\", "\\\\")?.replace("'", "\\'")
