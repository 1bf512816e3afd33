/*
 * Fills an activity with one full-screen HTML interstitial ad; the host activity drives it by
 * calling onCreate and onDestory from its own lifecycle. onCreate reads the ad data and a
 * broadcast identifier from the launching intent. It then builds a CloseableLayout that holds the
 * web view and an optional ad-info icon, and finishes the activity when the data or the web view
 * is missing. The web view listener and onDestory send broadcasts for show, success, failure,
 * click and dismiss. Each broadcast carries the identifier and is sent only when an identifier
 * other than -1 was supplied.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdData;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdFormat;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdViewFactory;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.CloseableLayout;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.HtmlInterstitialWebView;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.OnHtmlWebViewListener;
import com.tg360.moleculeuniversal.moleculeads.lib.common.CommonUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.ImageLoader;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.IntentUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;

public class AdInterstitialController {

    private Activity                    mActivity;
    private String                      mChannel;
    private String                      mSlot;
    private String                      mSection;
    private ImageLoader                 mImageLoader = ImageLoader.getInstance();
    private CloseableLayout             mCloseableLayout;
    private HtmlInterstitialWebView     mHtmlInterstitialWebView;
    private ImageView                   mAdInfoImg;
    /**
     * A value of -1 means no identifier was passed, and it suppresses every broadcast.
     */
    private long                        mBroadcastIdentifier = -1;

    /**
     * Turns web view events into broadcasts. A finished page sends both a show and a success
     * broadcast, and a redirect is reported as a click.
     */
    private OnHtmlWebViewListener mWebViewListener = new OnHtmlWebViewListener() {

        @Override
        public void onPageError() {
            if (mActivity == null) {
                return;
            }

            if (mBroadcastIdentifier != -1) {
                final Intent intent = new Intent("com.tg360tech.sdks.interstitial.fail_web");
                intent.putExtra("Identifier",
                        mBroadcastIdentifier);
                mActivity.sendBroadcast(intent);
            }
        }

        @Override
        public void onClicked() {
        }

        @Override
        public void onPageFinished(View view) {
            if (mActivity == null) {
                return;
            }

            if (mBroadcastIdentifier != -1) {
                Intent intent = new Intent("com.tg360tech.sdks.interstitial.show");
                intent.putExtra("Identifier",
                        mBroadcastIdentifier);
                mActivity.sendBroadcast(intent);

                Intent intent2 = new Intent("com.tg360tech.sdks.interstitial.success_web");
                intent2.putExtra("Identifier",
                        mBroadcastIdentifier);
                mActivity.sendBroadcast(intent2);
            }
        }

        @Override
        public void onPageRedirect(View view, String url) {
            if (mActivity == null) {
                return;
            }

            if (mBroadcastIdentifier != -1) {
                Intent intent = new Intent("com.tg360tech.sdks.interstitial.click");
                intent.putExtra("Identifier",
                        mBroadcastIdentifier);
                mActivity.sendBroadcast(intent);
            }
        }
    };

    public AdInterstitialController(Activity activity, String channel, String slot, String section) {
        super();

        MoleLog.e(" AdInterstitialController " + channel);
        mActivity = activity;
        mChannel = channel;
        mSlot = slot;
        mSection = section;

        // The image loader is a shared instance, so it is configured only when it has not been
        // initialized yet.
        if (!mImageLoader.isInited()) {
            mImageLoader.init(MoleculeConstants.getImageLoaderConfiguration(mActivity));
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }


    public void onCreate() {
        if (mActivity == null) {
            return;
        }

        // requestWindowFeature must be called before setContentView, which happens at the end of
        // this method.
        mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final AdData adData = (AdData) mActivity.getIntent().getSerializableExtra("data");

        // The identifier is read before the data check. So even when the activity finishes because
        // the data is missing, a later onDestory still sends the dismiss broadcast.
        mBroadcastIdentifier =
                mActivity.getIntent().getLongExtra("Identifier", -1);

        if (adData == null) {
            mActivity.finish();
            return;
        }

        final FrameLayout layout = new FrameLayout(mActivity);

        mCloseableLayout = new CloseableLayout(mActivity);
        mCloseableLayout.setBackgroundColor(Color.parseColor("#000000"));
        mCloseableLayout.setOnCloseListener(new CloseableLayout.OnCloseListener() {
            @Override
            public void onClose() {
                if (mActivity == null) {
                    return;
                }

                mActivity.finish();
            }
        });

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        mHtmlInterstitialWebView =
                (HtmlInterstitialWebView) AdViewFactory.getAdView(mActivity, adData,
                        AdFormat.INTERSTITIAL);

        // With no web view for this data there is nothing to show, so the activity finishes.
        if (mHtmlInterstitialWebView == null) {
            if (mActivity == null) {
                return;
            }

            mActivity.finish();
            return;
        }

        // Initialized before loadHtmlResponse, with the listener that sends the broadcasts above.
        mHtmlInterstitialWebView.initialize(mWebViewListener,
                mChannel, mSlot, mSection);

        // The ad HTML is filled in from its template data before it is loaded.
        String replace = CommonUtils.getInstance().replaceTemplate(adData.mHtml,
                adData.mTemplateData);

        MoleLog.d("replace = " + replace);

        mHtmlInterstitialWebView.loadHtmlResponse(replace);
        mCloseableLayout.addView(mHtmlInterstitialWebView, params);

        // The ad-info icon is added whenever an image path exists, but its image is loaded only
        // when the ad also has HTML.
        if (!TextUtils.isEmpty(adData.mImgPath)) {
            mAdInfoImg = new ImageView(mCloseableLayout.getContext());

            if (!TextUtils.isEmpty(adData.mHtml)) {
                mImageLoader.displayImage(adData.mImgPath, mAdInfoImg,
                        MoleculeConstants.getImageOptionBuilder().build());
            }

            final String clickTrackUrl = adData.mLandingUrl;
            mAdInfoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon opens the ad's landing URL through IntentUtils.
                    IntentUtils.clickLink(mActivity, clickTrackUrl, true);
                }
            });

            // The icon is a square of 20 units converted to pixels, pinned to the bottom-end
            // corner with a quarter of its size as margin. For a 40 px size the margins are 10 px,
            // and integer division drops any remainder.
            final int size = TGInternalUtils.asIntPixels(20.0f, mActivity);
            FrameLayout.LayoutParams adInfoLayoutParams =
                    new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            adInfoLayoutParams.setMargins(0, 0, size / 4, size / 4);

            mCloseableLayout.addView(mAdInfoImg, adInfoLayoutParams);
        }

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        layout.addView(mCloseableLayout, layoutParams);

        // The outer FrameLayout becomes the activity content.
        mActivity.setContentView(layout);
    }

    /**
     * Views are removed and the web view is destroyed before the activity check, so that cleanup
     * runs even without an activity. The dismiss broadcast is sent last.
     */
    public void onDestory() {
        if (mCloseableLayout != null) {
            mCloseableLayout.removeAllViews();
        }

        if (mHtmlInterstitialWebView != null) {
            mHtmlInterstitialWebView.destroy();
        }

        if (mActivity == null) {
            return;
        }

        if (mBroadcastIdentifier != -1) {
            final Intent broadcastIntent =
                    new Intent("com.tg360tech.sdks.interstitial.dismiss");
            broadcastIntent
                    .putExtra("Identifier",
                            mBroadcastIdentifier);
            mActivity.sendBroadcast(broadcastIntent);
        }
    }

}
