package kr.co.calronex.cha.android

import android.net.Uri
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

internal fun LaunchActivity.Companion.DynamicLinkHandler(activity: LaunchActivity): (data: PendingDynamicLinkData?) -> Unit
    = { d: PendingDynamicLinkData? ->
        if (d != null && d.link.let { it != null && !it.equals("null") })
        {
            d.link?.let { deepLink: Uri ->
                activity.bundle?.putString("menuTitle","")
                activity.bundle?.putString("from","dynamicLink")
                activity.bundle?.putString("targetUrl",deepLink.toString())
                // "t" carries the login token and "s" the device id
                if (d.link?.getQueryParameter("t") !=null
                    && d.link?.getQueryParameter("s") !=null)
                {
                    activity.bundle?.putString("intentData", "")
                    activity.bundle?.putString("loginToken", d.link?.getQueryParameter("t"))
                    activity.bundle?.putString("did", d.link?.getQueryParameter("s"))
                }
                else
                {
                    activity.bundle?.putString("intentData", deepLink.toString())
                    activity.bundle?.putString("loginToken", "")
                    activity.bundle?.putString("did", "")
                }

            }
        }
    }
