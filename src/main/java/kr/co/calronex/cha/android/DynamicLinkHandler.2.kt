package kr.co.calronex.cha.android

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import app.main.MainWebFragment

class DynamicLinkHandler(
    private val webFragment: MainWebFragment?,
    private val activity: MainActivity
) : (PendingDynamicLinkData?) -> Unit {

    override fun invoke(
        data: PendingDynamicLinkData?
    ) {
        data?.link?.let { link ->
            webFragment?.loadWebUrl(link.toString())
        }
    }
}
