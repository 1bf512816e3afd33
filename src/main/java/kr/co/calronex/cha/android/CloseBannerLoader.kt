/*
 * Turns the closing-banner response from the main view model into a dialog. A successful response
 * with a non-empty list fills the activity's intent extras and shows the banner dialog. A failed
 * response, or one with an empty or missing list, shows the exit dialog instead.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.session.CommonUtils2

internal class CloseBannerLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.closeBannerData
            .filterNotNull()
            .collectLatest { banner ->
                if (banner.success) {
                    val bannerData = banner.bannerData
                    val list = bannerData?.mapData?.list
                    val imagePath = bannerData?.mapData?.imagePath
                    if (!list.isNullOrEmpty()) {
                        // The last entry of the list is the one shown
                        val item = list?.get(list.lastIndex)
                        val imageMobile = item?.popupImageMobile
                        val linkUrl = item?.linkUrlApp
                        // The image path and the entry's mobile image are joined by a slash, with
                        // a semicolon at the end. For example, "img" and "a.png" give
                        // "img/a.png;". Both parts first pass through getNullCheck.
                        val url = CommonUtils2.getNullCheck(imagePath) + "/" + CommonUtils2.getNullCheck(imageMobile) + ";"
                        val linkGbn = item?.linkOpenGbnApp
                        // The extras are written before showBannerDialog is called. If
                        // intentExtras is null, nothing is stored, but the dialog is still shown.
                        activity.intentExtras?.putString("bannerUrl", url)
                        activity.intentExtras?.putString("linkUrl", linkUrl)
                        activity.intentExtras?.putString("linkOpenGbn", linkGbn)
                        activity.showBannerDialog()
                    } else {
                        activity.showExitDialog()
                    }
                } else {
                    activity.showExitDialog()
                }
            }
    }
}
