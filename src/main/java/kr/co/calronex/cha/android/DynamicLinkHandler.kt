/*
 * Turns a pending dynamic link into either launch data or a page load. The companion factory
 * copies the link into the launch activity's intent extras for later screens. It takes login
 * fields from the query or stores the whole link. The class form loads the link straight into the
 * main web fragment.
 */
package kr.co.calronex.cha.android

import android.net.Uri
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import app.main.MainWebFragment

internal fun LaunchActivity.Companion.DynamicLinkHandler(activity: LaunchActivity): (data: PendingDynamicLinkData?) -> Unit
    = { d: PendingDynamicLinkData? ->
        if (d != null && d.link.let { it != null && !it.equals("null") })
        {
            // Nothing happens when the data or its link is null, and each put is skipped when
            // intentExtras is null.
            d.link?.let { deepLink: Uri ->
                activity.intentExtras?.putString("menuTitle","")
                activity.intentExtras?.putString("from","dynamicLink")
                activity.intentExtras?.putString("targetUrl",deepLink.toString())
                // "t" carries the login token and "s" the device id
                if (d.link?.getQueryParameter("t") !=null
                    && d.link?.getQueryParameter("s") !=null)
                {
                    // When both t and s are present, their values are stored and intentData stays
                    // empty, so a link ending ?t=abc&s=42 stores loginToken abc and did 42.
                    activity.intentExtras?.putString("intentData", "")
                    activity.intentExtras?.putString("loginToken", d.link?.getQueryParameter("t"))
                    activity.intentExtras?.putString("did", d.link?.getQueryParameter("s"))
                }
                else
                {
                    // Otherwise the whole link goes to intentData and both login fields are set to
                    // empty strings.
                    activity.intentExtras?.putString("intentData", deepLink.toString())
                    activity.intentExtras?.putString("loginToken", "")
                    activity.intentExtras?.putString("did", "")
                }

            }
        }
    }

/**
 * Loads the link into the given web fragment and does nothing if the data, the link or the
 * fragment is null.
 */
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
