/*
 * Loads an interstitial ad through an inner AdView subclass and tracks whether it is ready. show()
 * then opens TGActivity with the ad data and a per-instance identifier. TGActivity's events come
 * back as broadcasts, and the receiver forwards to the listener only those carrying this
 * instance's identifier. The inner view's overrides set the shared state: it becomes AD_READY on
 * load, NOT_READY on failure, and show() resets it. Expected order: construct, set the listener,
 * loadAd, then isReady/show, and finally destroy to unregister the receiver. As an alternative to
 * show(), loadView renders the ad into a layout set by setAdBindLayout.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tg360.moleculeuniversal.moleculeads.common.NetworkError;
import com.tg360.moleculeuniversal.moleculeads.common.OnInterstitialAdListener;
import com.tg360.moleculeuniversal.moleculeads.common.TGActivity;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdData;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdFormat;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.ImageLoader;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.IntentUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.ManifestUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleculeInterface;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;

public class Interstitial {
    private ViewGroup mBindLayout;
    private Context mContext;
    private OnInterstitialAdListener mInterstitialAdListener;
    private InterstitialView mInterstitialView;
    private String mChannel;
    private String mSlot;
    private String mSection;

    private boolean mShowClose;
    private InterstitialState mCurrentInterstitialState;
    protected long mAdLoadTime;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * A value of -1 means no identifier has been assigned yet, and while it holds, the receiver
     * ignores every broadcast.
     */
    protected long mBroadcastIdentifier = -1;

    private ImageView mAdInfoImg;

    /**
     * Translates the six interstitial broadcast actions into listener callbacks. Other actions
     * fall through the if-chain and are ignored.
     */
    private BroadcastReceiver mInterstitialBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mBroadcastIdentifier == -1 || intent == null) return;
            long identifier = intent.getLongExtra("Identifier", -1);
            // Other Interstitial instances share the same action strings, so matching on the
            // identifier keeps their events out. A broadcast without the extra reads as -1 and is
            // dropped.
            if (identifier == -1 || identifier != mBroadcastIdentifier) return;
            if (mInterstitialAdListener == null) return;
            String action = intent.getAction();
            if ("com.tg360tech.sdks.interstitial.dismiss".equals(action)) {
                mInterstitialAdListener.onInterstitialDismiss();
            } else if ("com.tg360tech.sdks.interstitial.show".equals(action)) {
                mInterstitialAdListener.onInterstitialShow();
            } else if ("com.tg360tech.sdks.interstitial.click".equals(action)) {
                mInterstitialAdListener.onInterstitialClicked();
            } else if ("com.tg360tech.sdks.interstitial.close".equals(action)) {
                // If the sender omitted "type", the close type defaults to 2.
                int closeType = intent.getIntExtra("type", 2);
                mInterstitialAdListener.onInterstitialClosed(closeType);
            } else if ("com.tg360tech.sdks.interstitial.success_web".equals(action)) {
                mInterstitialAdListener.onInterstitialSuccessWeb();
            } else if ("com.tg360tech.sdks.interstitial.fail_web".equals(action)) {
                mInterstitialAdListener.onInterstitialFailWeb();
            }
        }
    };

    @MoleculeInterface
    public Interstitial(Context context, String channel, String slot, String section, boolean showClose) {
        // Uses the SDK's default connection timeout and keeps the manifest check enabled.
        this(context, channel, slot, section, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, false, showClose);
    }

    @MoleculeInterface
    public Interstitial(Context context, String channel, String slot, String section, int timeOut, boolean ignoreManifest, boolean showClose) {
        mContext = context;
        mChannel = channel;
        mSlot = slot;
        mSection = section;
        mShowClose = showClose;
        mInterstitialView = new InterstitialView(mContext, mChannel, mSlot, mSection, timeOut, ignoreManifest);
        mInterstitialView.setAdUnitId(mChannel, mSlot, mSection);
        mCurrentInterstitialState = InterstitialState.NOT_READY;
        // Generated once per instance; show() puts this value into the launch intent as
        // "Identifier", and the receiver compares against it.
        mBroadcastIdentifier = TGInternalUtils.generateUniqueId();

        // The ImageLoader is a process-wide singleton, so it is configured only by the first
        // instance that finds it uninitialised.
        if (!mImageLoader.isInited()) {
            mImageLoader.init(MoleculeConstants.getImageLoaderConfiguration(context));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tg360tech.sdks.interstitial.show");
        filter.addAction("com.tg360tech.sdks.interstitial.dismiss");
        filter.addAction("com.tg360tech.sdks.interstitial.click");
        filter.addAction("com.tg360tech.sdks.interstitial.close");
        filter.addAction("com.tg360tech.sdks.interstitial.success_web");
        filter.addAction("com.tg360tech.sdks.interstitial.fail_web");
        // Registered on the supplied context until destroy() unregisters it.
        mContext.registerReceiver(mInterstitialBroadcastReceiver, filter);
    }


    @MoleculeInterface
    public void setAdBindLayout(ViewGroup viewGroup) {
        mBindLayout = viewGroup;
    }
    @MoleculeInterface
    public void destroy() {
        if (mContext != null) {
            mContext.unregisterReceiver(mInterstitialBroadcastReceiver);
        }
        if (mInterstitialView != null) {
            mInterstitialView.destroy();
        }
    }

    @MoleculeInterface
    public boolean isReady() {
        // Only the inner view's load override sets AD_READY, and show() clears it again.
        return mCurrentInterstitialState == InterstitialState.AD_READY;
    }

    @MoleculeInterface
    public void loadAd(Boolean autoDisplay) {
        // The ready state changes only when the base AdView calls back into the overrides of
        // InterstitialView.
        mInterstitialView.loadAd(autoDisplay);
    }

    @MoleculeInterface
    public void loadView() {
        // Renders into the bind layout, so setAdBindLayout must come first and ad data must
        // already be loaded; otherwise nothing is added.
        mInterstitialView.loadView();
    }

    @MoleculeInterface
    public void pause() {
        if (mInterstitialView != null) mInterstitialView.pause();
    }

    @MoleculeInterface
    public void resume() {
        if (mInterstitialView != null) mInterstitialView.resume();
    }

    @MoleculeInterface
    public void setAdUnitId(String channel, String slot, String section) {
        mChannel = channel;
        mSlot = slot;
        mSection = section;
        // Keeps the outer fields in sync because show() and loadView read the outer copies, not
        // the view's.
        if (mInterstitialView != null) mInterstitialView.setAdUnitId(channel, slot, section);
    }

    @MoleculeInterface
    public void setInterstitialAdListener(OnInterstitialAdListener interstitialAdListener) {
        mInterstitialAdListener = interstitialAdListener;
    }

    @MoleculeInterface
    public boolean show() {
        // Any state other than AD_READY returns false without launching anything.
        switch (mCurrentInterstitialState) {
            case AD_READY:
                Intent intent = new Intent(mContext, TGActivity.class);
                // String.valueOf turns a null id into the text "null" rather than leaving the
                // extra null.
                intent.putExtra("CHANNEL", String.valueOf(mChannel));
                intent.putExtra("SLOT", String.valueOf(mSlot));
                intent.putExtra("SECTION", String.valueOf(mSection));
                // Tells the launched activity whether to show a close control.
                intent.putExtra("CLOSE", mShowClose);
                MoleLog.e(" channel - " + mChannel + " slot -" + mSlot + " section - " + mSection);
                intent.putExtra("data", mInterstitialView.getAdData());
                // The activity includes this identifier in its broadcasts so that the receiver can
                // match them back to this instance.
                intent.putExtra("Identifier", mBroadcastIdentifier);

                if (!(mContext instanceof Activity)) {
                    // Starting an activity from a non-activity context requires a new task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                mContext.startActivity(intent);
                // Resetting the state means each load permits a single show; a second call returns
                // false until another load succeeds.
                mCurrentInterstitialState = InterstitialState.NOT_READY;
                return true;
            default:
                return false;
        }
    }

    @MoleculeInterface
    public boolean isReady(int timeOutSecond) {
        boolean isReady = false;
        // The elapsed time runs from the last successful load. If nothing has loaded yet,
        // mAdLoadTime is 0, the elapsed time is huge, and the result is false.
        long timeOutMilli = System.currentTimeMillis() - mAdLoadTime;
        // Integer division truncates the seconds, so the check is lenient. With a 60 s timeout,
        // 60,900 ms gives 60, which is not > 60, so the ad still counts as ready; 61,000 ms gives
        // 61 and it is treated as expired.
        if (timeOutMilli / 1000 > timeOutSecond) {
            isReady = false;
        } else {
            isReady = isReady();
        }

        return isReady;
    }

    @MoleculeInterface
    public boolean show(int timeOutSecond) {
        boolean isShown = false;
        long timeOutMilli = System.currentTimeMillis() - mAdLoadTime;
        // Uses the same truncated-seconds expiry as isReady(int); an expired ad returns false
        // without touching the state.
        if (timeOutMilli / 1000 > timeOutSecond) {
            isShown = false;
        } else {
            isShown = show();
        }

        return isShown;
    }

    private enum InterstitialState {
        AD_READY,
        NOT_READY
    }

    /**
     * A non-static inner class, so its overrides write the enclosing instance's state, load time
     * and listener directly.
     */
    public class InterstitialView extends AdView {
        public InterstitialView(Context context, String channel, String slot, String section, boolean ignoreManifest) {
            super(context, channel, slot, section, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
            if (!ignoreManifest) ManifestUtils.checkWebViewActivitiesDeclared(context);
            // Auto refresh is turned off, so each ad is fetched only by an explicit loadAd.
            setAutoreflashDisable(); // Disable auto refresh
        }

        public InterstitialView(Context context, String channel, String slot, String section) {
            this(context, channel, slot, section, false);
        }

        public InterstitialView(Context context, String channel, String slot, String section, int timeOut, boolean ignoreManifest) {
            super(context, channel, slot, section, timeOut);
            if (!ignoreManifest) ManifestUtils.checkWebViewActivitiesDeclared(context);
            setAutoreflashDisable(); // Disable auto refresh
        }

        @Override
        public AdFormat getAdFormat() {
            return AdFormat.INTERSTITIAL;
        }

        @Override
        protected void loadInternalAdView(AdData adData) {
            // Without a controller, the ad stays NOT_READY and the load time is not stamped.
            if (mAdViewController == null) {
                return;
            }
            MoleLog.e("Loading custom event adapter."+ adData.mWidth);
            mCurrentInterstitialState = InterstitialState.AD_READY;
            // This timestamp is the starting point for the timeout checks in isReady(int) and
            // show(int).
            mAdLoadTime = System.currentTimeMillis();
        }

        @Override
        protected void onAdLoadFailed(NetworkError errorCode) {
            // Clearing the state here means an ad that loaded earlier can no longer be shown after
            // a later load fails.
            mCurrentInterstitialState = InterstitialState.NOT_READY;
            if (mInterstitialAdListener != null) {
                mInterstitialAdListener.onInterstitialFailed(errorCode);
            }
        }

        @Override
        public void onPageFinished(View view) { }

        @Override
        protected void onAdLoadSuccess(AdData adData) {
            if (mInterstitialAdListener != null) {
                mInterstitialAdListener.onInterstitialDownload();
            }

            if (mInterstitialAdListener != null) {
                mInterstitialAdListener.onInterstitialLoaded(adData);
            }
        }

        /**
         * Builds the HTML web view from the loaded ad data and adds it to the bind layout, sized
         * from the ad's width and height when both are present. When a landing URL exists, it also
         * adds an ad-info icon that opens that URL on click.
         */
        protected void loadView() {
            if (mAdData == null) {
                MoleLog.e("Loading mAdData = null");
                return;
            }

            if(mBindLayout == null) {
                MoleLog.e("mBindLayout mAdData  = null");
                return;
            }

            MoleLog.e("mBindLayout mAdData != null");
            // The cast relies on AdViewFactory returning an HtmlInterstitialWebView for the
            // INTERSTITIAL format.
            HtmlInterstitialWebView htmlWebView =
                    (HtmlInterstitialWebView) AdViewFactory.getAdView(getContext(), mAdData, getAdFormat());
            if (htmlWebView == null) {
                return;
            }

            MoleLog.e("mBindLayout mAdData != null 2");

            htmlWebView.initialize(this, Interstitial.this.mChannel, Interstitial.this.mSlot, Interstitial.this.mSection);
            htmlWebView.loadHtmlResponse(mAdData.mHtml);

            // Width and height arrive as strings, are parsed as floats and converted with
            // asIntPixels before resizing the bind layout's existing layout params.
            if (mAdData != null && mAdData.mWidth != null && mAdData.mHeight != null) {
                mBindLayout.getLayoutParams().height = TGInternalUtils.asIntPixels(Float.parseFloat(mAdData.mHeight), getContext());
                mBindLayout.getLayoutParams().width = TGInternalUtils.asIntPixels(Float.parseFloat(mAdData.mWidth), getContext());
            }

            mBindLayout.addView(htmlWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Without a landing URL, no info icon is added; the web view stays on its own.
            if (TextUtils.isEmpty(mAdData.mLandingUrl)) {
                return;
            }

            mAdInfoImg = new ImageView(getContext());

            if (!TextUtils.isEmpty(mAdData.mImgPath)) {
                // The icon image loads asynchronously through the shared ImageLoader, and the
                // ImageView is added even when no image path is given.
                mImageLoader.displayImage(mAdData.mImgPath, mAdInfoImg, MoleculeConstants.getImageOptionBuilder().build());
            }

            final String adInfoUrl = mAdData.mLandingUrl;

            mAdInfoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.clickLink(Interstitial.this.mContext, adInfoUrl, true);
                }
            });

            mAdInfoImg.setVisibility(View.VISIBLE);

            // The icon is a square 20 units on a side, converted to pixels.
            int adInfoImgSize = TGInternalUtils.asIntPixels(20, Interstitial.this.mContext);

            FrameLayout.LayoutParams imgAdInfoLayout = new FrameLayout.LayoutParams(adInfoImgSize, adInfoImgSize, Gravity.CENTER);

            int marginLeft = 0;
            int marginTop = 0;
            if (mAdData != null && mAdData.mWidth != null && mAdData.mHeight != null) {
                // The margin is the ad's half-width in pixels minus half the icon size. If
                // asIntPixels returned its input unchanged, a width of "300" and a 20 icon would
                // give 150 - 10 = 140.
                marginLeft = TGInternalUtils.asIntPixels(Float.parseFloat(mAdData.mWidth) / 2, Interstitial.this.mContext) - (adInfoImgSize / 2);
                marginTop = TGInternalUtils.asIntPixels(Float.parseFloat(mAdData.mHeight) / 2, Interstitial.this.mContext) - (adInfoImgSize / 2);
            }

            // setMargins takes left, top, right, bottom, so marginTop is applied as the bottom
            // margin while the top margin stays 0.
            imgAdInfoLayout.setMargins(marginLeft, 0, 0, marginTop);
            mBindLayout.addView(mAdInfoImg, imgAdInfoLayout);
        }
    }
}
