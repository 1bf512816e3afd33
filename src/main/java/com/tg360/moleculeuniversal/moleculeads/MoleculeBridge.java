/*
 * Exposes ad requests to page script in a WebView, where each @JavascriptInterface method builds
 * one kind of ad view for the hosting Activity. Overloads without a timeout fill in
 * MoleculeConstants.CONNECTION_TIMEOUT_SECOND and delegate to the full form. The full form posts
 * its work to a Handler, because WebView calls these methods on its own background thread rather
 * than the UI thread. The inline banner methods report back to the page by loading javascript:
 * URLs that call page-side functions. The overlay methods attach their view to the Activity's
 * content FrameLayout and drop the request silently when that container is missing or is not a
 * FrameLayout.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tg360.moleculeuniversal.moleculeads.common.NetworkError;
import com.tg360.moleculeuniversal.moleculeads.common.OnInterstitialAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdData;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;

public class MoleculeBridge  {

    /**
     * Each posted task uses this Activity as the Context for the ad view and to look up
     * android.R.id.content, so ads attach to this Activity's window.
     */
    private Activity activity;
    private WebView webView;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the bridge. Posted
     * work therefore runs there, and it must be the UI thread for view creation to be legal.
     */
    private final Handler handler = new Handler();

    /**
     * Build the bridge on the UI thread so that the handler created in the field initializer posts
     * to the main looper.
     */
    public MoleculeBridge(Activity act, WebView wv) {
        activity = act;
        webView = wv;
    }

    @JavascriptInterface
    public void moleculeBanner(String channel,String section,String slot)  {
        moleculeBanner(channel,section,slot,MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeBanner(String channel,String section,String slot,int timeout)  {
        handler.post(() -> {
            MoleculeBannerView bannerView = new MoleculeBannerView(activity,channel,section,slot,timeout);
            // The listener's channel, section and slot parameters shadow the outer ones, so the
            // values reported to the page come from the banner view. For example, "news", "top",
            // "1", "<div>" become javascript:moleculeBannerSuccess('news', 'top', '1', '<div>');
            // and the page must define matching four-argument functions.
            bannerView.loadAdHtml(new OnReceiveHtmlListener() {
                @Override
                public void onReceiveHtml(String channel, String section, String slot, String html) {
                    String jsCallback = String.format("javascript:moleculeBannerSuccess('%s', '%s', '%s', '%s');", channel,section,slot,html);
                    webView.loadUrl(jsCallback);
                }
                @Override
                public void onReceiveHtmlFail(String channel, String section, String slot, String html) {
                    String jsCallback = String.format("javascript:moleculeBannerFail('%s', '%s', '%s', '%s');", channel,section,slot,html);
                    webView.loadUrl(jsCallback);
                }
            });
        });
    }

    @JavascriptInterface
    public void moleculeBannerApi(String channel,String section,String slot)  {
        // With no size given, this overload requests size 1.
        moleculeBannerApi(channel,section,slot, 1, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeBannerApi(String channel,String section,String slot, int size)  {
        moleculeBannerApi(channel,section,slot, size, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeBannerApi(String channel,String section,String slot,int size,int timeout)  {
        handler.post(() -> {
            MoleculeBannerView bannerView = new MoleculeBannerView(activity,channel,section,slot,timeout);
            // Mirrors the HTML banner, but the page receives the data string through
            // moleculeBannerApiSuccess or moleculeBannerApiFail instead.
            bannerView.loadAdApi(size, new OnReceiveApiListener(){
                @Override
                public void onReceiveApi(String channel, String section, String slot, String data) {
                    String jsCallback = String.format("javascript:moleculeBannerApiSuccess('%s', '%s', '%s', '%s');", channel,section,slot,data);
                    webView.loadUrl(jsCallback);
                }
                @Override
                public void onReceiveApiFail(String channel, String section, String slot, String data) {
                    String jsCallback = String.format("javascript:moleculeBannerApiFail('%s', '%s', '%s', '%s');", channel,section,slot,data);
                    webView.loadUrl(jsCallback);
                }
            });
        });
    }


    @JavascriptInterface
    public void moleculeBottomBanner(String channel,String section,String slot,int bottomMargin)  {
        moleculeBottomBanner(channel,section,slot,bottomMargin,MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeBottomBanner(String channel,String section,String slot,int bottomMargin,int timeout)  {
        handler.post(() -> {
            // If the content root is absent or is not a FrameLayout, nothing is created and the
            // page gets no callback.
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                // The constructor takes timeout before bottomMargin, which is the reverse of this
                // method's parameter order.
                MoleculeBottomBannerView bottomBanner = new MoleculeBottomBannerView(activity,
                        (FrameLayout)vg,channel,section,slot,timeout,bottomMargin);
                bottomBanner.loadAd();
            }
        });
    }

    @JavascriptInterface
    public void moleculeBottomModal(String channel,String section,String slot,int bottomMargin)  {
        // This four-argument form uses the shorter MoleculeBottomModalView constructor with no
        // timeout or option, so it does not delegate to the six-argument overload.
        handler.post(() -> {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                MoleculeBottomModalView bottomAd = new MoleculeBottomModalView(activity,
                        (FrameLayout)vg,channel,section,slot,bottomMargin);
                bottomAd.loadAd();
            }
        });
    }

    @JavascriptInterface
    public void moleculeBottomModal(String channel,String section,String slot,int bottomMargin,int option)  {
        moleculeBottomModal(channel, section, slot, bottomMargin, option, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeBottomModal(String channel,String section,String slot,int bottomMargin,int option,int timeout)  {
        handler.post(() -> {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                MoleculeBottomModalView bottomAd = new MoleculeBottomModalView(activity,
                        (FrameLayout)vg,channel,section,slot,timeout,bottomMargin,option,true);
                bottomAd.loadAd();
            }
        });
    }

    @JavascriptInterface
    public void moleculeFloating(String channel,String section,String slot, int posX, int posY, boolean showClose)  {
        moleculeFloating(channel,section,slot,posX,posY,showClose,MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeFloating(String channel,String section,String slot, int posX, int posY, boolean showClose, int timeout)  {
        handler.post(() -> {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                // MoleculeFloatingView adds itself to vg inside its constructor, so loadAd only
                // starts the fetch; posX and posY become its layout offsets.
                MoleculeFloatingView v = new MoleculeFloatingView(activity,
                        (FrameLayout)vg,channel,section,slot, timeout,posX,posY,showClose);
                v.loadAd();
            }
        });
    }

    @JavascriptInterface
    public void moleculeInterstitial(String channel,String section,String slot, boolean loadImage)  {
        moleculeInterstitial(channel,section,slot, loadImage, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeInterstitial(String channel,String section,String slot, boolean loadImage, int timeout)  {
        handler.post(() -> {
            MoleculeInterstitial i = new MoleculeInterstitial(activity,channel,section,slot, timeout, loadImage);
            // The listener is set before loadAd so that the load callback cannot be missed. Only
            // onInterstitialLoaded acts, and every other event is ignored.
            i.setInterstitialAdListener(new OnInterstitialAdListener(){

                @Override public void onInterstitialDownload() { }
                @Override public void onInterstitialSuccessWeb(){ }
                @Override public void onInterstitialFailWeb(){ }
                @Override public void onInterstitialDismiss(){ }
                @Override public void onInterstitialClicked(){ }

                @Override public void onInterstitialLoaded(AdData data) {
                    // If the ad is not ready at load time, it is simply not shown and no retry
                    // happens. If it was already shown today, MoleculeInterstitial.loadAd returns
                    // early and this callback is never reached.
                    if( i.isReady()) {
                        i.show();
                    }
                }
                @Override public void onInterstitialClosed(int action) { }
                @Override public void onInterstitialFailed(NetworkError error) { }
                @Override public void onInterstitialShow() { }

            });
            i.loadAd();
        });
    }

    @JavascriptInterface
    public void moleculeModal(String channel,String section,String slot, boolean showClose)  {
        moleculeModal(channel,section,slot,showClose, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeModal(String channel,String section,String slot, boolean showClose, int timeout)  {
        handler.post(() -> {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                // Like the other overlays, the modal view is attached to the content FrameLayout,
                // and showClose decides whether it offers a close control.
                MoleculeModalView v = new MoleculeModalView(activity,
                        (FrameLayout)vg,channel,section,slot, timeout, showClose);
                v.loadAd();
            }
        });
    }

    @JavascriptInterface
    public void moleculeModalBottom(String channel, String section, String slot, int offsetY)  {
        moleculeModalBottom(channel,section,slot,offsetY,MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculeModalBottom(String channel, String section, String slot, int offsetY, int timeout)  {
        handler.post(() -> {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                // offsetY is forwarded unchanged to MoleculeBottomSheetView along with the
                // timeout.
                MoleculeBottomSheetView v = new MoleculeBottomSheetView(activity,
                        (FrameLayout)vg,channel,section,slot, timeout, offsetY);
                v.loadAd();
            }
        });
    }

    @JavascriptInterface
    public void moleculePush(String channel, String section, String slot,  boolean showClose)  {
        moleculePush(channel,section,slot,showClose,MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
    }

    @JavascriptInterface
    public void moleculePush(String channel, String section, String slot,  boolean showClose,  int timeout)  {
        handler.post(() -> {
            ViewGroup vg = activity.findViewById(android.R.id.content);
            if(vg != null && (vg instanceof FrameLayout)){
                // moleculePush is served by MoleculeScrollBannerView, not by a push-specific view.
                MoleculeScrollBannerView v = new MoleculeScrollBannerView(activity,
                        (FrameLayout)vg,channel,section,slot, timeout, showClose);
                v.loadAd();
            }
        });
    }
}
