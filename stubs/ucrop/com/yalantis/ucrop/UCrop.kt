/*
 * Stand-in for the crop library com.yalantis.ucrop (the registry serves only 2.2.0, built on the old
 * support library, whose start() takes android.support.v4.app.Fragment). Builds the crop request and
 * reads its result; the crop itself is done by UCropActivity.
 */
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

class UCrop private constructor(source: Uri, destination: Uri) {

    private val cropOptions = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        cropOptions.putFloat(EXTRA_ASPECT_RATIO_X, x)
        cropOptions.putFloat(EXTRA_ASPECT_RATIO_Y, y)
    }

    fun withOptions(options: Options): UCrop = apply { cropOptions.putAll(options.optionBundle) }

    fun start(context: Context, fragment: Fragment) {
        fragment.startActivityForResult(Intent(context, UCropActivity::class.java).putExtras(cropOptions), REQUEST_CROP)
    }

    class Options {
        internal val optionBundle = Bundle()

        fun setToolbarTitle(text: String?) = optionBundle.putString(EXTRA_TOOLBAR_TITLE, text)
        fun setToolbarWidgetColor(color: Int) = optionBundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color)
        fun setToolbarColor(color: Int) = optionBundle.putInt(EXTRA_TOOLBAR_COLOR, color)
        fun setStatusBarColor(color: Int) = optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color)
        fun setActiveWidgetColor(color: Int) = optionBundle.putInt(EXTRA_ACTIVE_WIDGET_COLOR, color)
        fun setFreeStyleCropEnabled(enable: Boolean) = optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enable)
    }

    companion object {
        const val REQUEST_CROP = 69

        internal const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        internal const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
        internal const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
        internal const val EXTRA_TOOLBAR_TITLE = "com.yalantis.ucrop.UcropToolbarTitleText"
        internal const val EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor"
        internal const val EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor"
        internal const val EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.UcropToolbarWidgetColor"
        internal const val EXTRA_ACTIVE_WIDGET_COLOR = "com.yalantis.ucrop.UcropColorWidgetActive"
        internal const val EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}
