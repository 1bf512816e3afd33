/*
 * Drives one ad view: it requests ads through AdServerManager, reports the outcome to a
 * ControllerCallbackListener on the UI thread, and can reload on a timer. loadAd calls requestAd,
 * whose mIsLoading flag allows only one request in flight at a time. The network callback parses
 * the reply on a background thread and posts the result to the Activity, where onAdLoadSuccess
 * records the rotate time and clears the flag. Refresh works by mHandler posting mRefreshRunnable,
 * which calls loadAd again; pauseRefresh, resumeRefresh and autorefreshDisable turn it off and on
 * while remembering the earlier setting.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tg360.moleculeuniversal.moleculeads.common.NetworkError;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdData;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.request.AdResponse;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdView;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.ImageLoader;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;

import okhttp3.Response;

public class AdViewController {
    private Context mContext;
    private AdView mAdView;
    private String mChannel;
    private String mSlot;
    private String mSection;
    private int mTimeout;

    private AdResponse mAdResponse;
    private ControllerCallbackListener mControllerCallback;

    /**
     * Used when the server sends no rotate time. Refresh delays are capped at the ten-minute
     * maximum below.
     */
    static final int    DEFAULT_REFRESH_TIME_MILLISECONDS = 60000;
    static final int    MAX_REFRESH_TIME_MILLISECONDS = 600000;

    /**
     * Delay multiplier, raised to mBackoffPower in startRefreshRunnable. loadAd resets the power
     * to 1.
     */
    static final double BACKOFF_FACTOR = 1.5;
    int         mBackoffPower = 1;

    private ImageView mAdInfoImg;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private int         adsCount = 1;

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread. The
     * controller must therefore be created on a thread with a Looper, normally the main thread,
     * and content swaps and refreshes run there.
     */
    private Handler                 mHandler = new Handler();
    private final Runnable          mRefreshRunnable;
    private boolean                 mAutoRefreshEnabled = true;
    /**
     * The value resumeRefresh restores. pauseRefresh saves the current setting into it, and
     * autorefreshDisable forces it to false so a later resume keeps refresh off.
     */
    private boolean                 mPreviousAutoRefreshSetting = true;
    /**
     * Set once loadAd passes its channel check. Only after that does enabling refresh schedule a
     * reload.
     */
    private boolean                 mAdWasLoaded;
    private int                     mRefreshTimeMillis;

    /**
     * True from the start of requestAd until reset, so overlapping requests are rejected.
     */
    private boolean                 mIsLoading;
    private boolean                 isFull;

    public interface ControllerCallbackListener {
        void    loadAdSuccess(AdResponse adResponse);
        void    loadAdFailed(NetworkError errorCode, AdData adData);
    }
    public AdViewController(Context context, AdView view, ControllerCallbackListener callback, String channel, String slot, String section, int timeout) {
        mContext = context;
        mAdView = view;
        mControllerCallback = callback;
        mChannel = channel;
        mSlot = slot;
        mSection = section;
        mTimeout = timeout;

        // The shared ImageLoader is initialized once, by the first controller that finds it
        // uninitialized.
        if (!mImageLoader.isInited()) mImageLoader.init(MoleculeConstants.getImageLoaderConfiguration(context));
        mRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        };
    }

    private FrameLayout.LayoutParams getAdLayoutParams(View adView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        return layoutParams;
    }
    private FrameLayout.LayoutParams getInfoLayoutParams() {
        // Width and height are parsed from the first ad's slot size strings.
        Integer width = mAdResponse != null && mAdResponse.mAdData.size() > 0 ? Integer.valueOf(mAdResponse.mAdData.get(0).mWidth) : null;
        Integer height = mAdResponse != null && mAdResponse.mAdData.size() > 0 ? Integer.valueOf(mAdResponse.mAdData.get(0).mHeight) : null;
        int defaultWidth = TGInternalUtils.asIntPixels(15, mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(defaultWidth, defaultWidth, Gravity.CENTER);
        // Offsets the icon from the center by half the slot size, converted through asIntPixels,
        // minus three quarters of the icon size. The subtraction uses integer division, so a
        // 45-pixel icon gives 45 / 4 * 3 = 33, not 33.75.
        layoutParams.setMargins(TGInternalUtils.asIntPixels(width.intValue() / 2, mContext) - defaultWidth / 4 * 3, 0, 0, TGInternalUtils.asIntPixels(height.intValue() / 2, mContext) - defaultWidth / 4 * 3);
        return layoutParams;
    }

    private void setAutorefreshEnabled(boolean enabled) {
        // Logs only a real change after a load. The state update and scheduling below run either
        // way.
        if (mAdWasLoaded && mAutoRefreshEnabled != enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("Refresh ");
            sb.append(enabled ? "enabled" : "disabled");
            sb.append(" for ad unit (");
            sb.append(mChannel);
            sb.append(").");
            MoleLog.d(sb.toString());
        }
        mAutoRefreshEnabled = enabled;
        if (mAdWasLoaded && enabled) {
            startRefreshRunnable();
        } else if (!enabled) {
            cancelRefresh();
        }
    }

    public void autorefreshDisable() {
        mPreviousAutoRefreshSetting = false;
        setAutorefreshEnabled(false);
    }
    void cancelRefresh() {
        mHandler.removeCallbacks(mRefreshRunnable);
    }
    /**
     * Public reload, also run by the refresh timer. Without a channel it returns before marking
     * the ad as loaded, so refresh never starts.
     */
    public void loadAd() {
        MoleLog.e("loadAd => " + mChannel);

        mBackoffPower = 1;
        if (TextUtils.isEmpty(mChannel)) {

            MoleLog.e("Can't load an ad in this ad view because the ad unit ID is not set. Did you forget to call setAdUnitId()?");
            return;
        }
        mAdWasLoaded = true;
        requestAd();
    }
    /**
     * Runs on the UI thread. Any exception, including one thrown by the success callback, is
     * reported as NO_FILL.
     */
    void    onAdLoadSuccess(AdResponse response) {
        try {
            mAdResponse = response;
            // A missing rotate time gives 60000 ms.
            mRefreshTimeMillis = mAdResponse.mRotatetime == null ? DEFAULT_REFRESH_TIME_MILLISECONDS : mAdResponse.mRotatetime;
            reset();
            startRefreshRunnable();
            // A reply with no ad list, or an empty one, counts as no fill and passes null ad data.
            if (response.mAdData == null || response.mAdData.size() <= 0) mControllerCallback.loadAdFailed(NetworkError.NO_FILL, null);
            else mControllerCallback.loadAdSuccess(response);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            mControllerCallback.loadAdFailed(NetworkError.NO_FILL, null);
        }
    }

    public void pauseRefresh() {
        mPreviousAutoRefreshSetting = mAutoRefreshEnabled;
        setAutorefreshEnabled(false);
    }
    public void pause() {
    }
    public void release() {
        reset();
        setAutorefreshEnabled(false);
        cancelRefresh();
    }

    void requestAd() {
        if (mIsLoading) {
            if (!TextUtils.isEmpty(mChannel)) {

                StringBuilder sb = new StringBuilder();
                sb.append("Already loading an ad for ");
                sb.append(mChannel);
                sb.append(", wait to finish.");
                MoleLog.i(sb.toString());
            }
            return;
        }
        mIsLoading = true;
        // mIsLoading was already set above, so reset must clear it here; otherwise every later
        // request would be rejected as already loading.
        if (mContext == null) {
            MoleLog.d("Can't load an ad in this ad view because it was destroyed.");
            reset();
            return;
        }

        // mContext must be an Activity, because both callbacks cast it to post onto the UI thread.
        // A transport failure is reported as CANCEL.
        AdServerManager.fetchAdData(mContext, mChannel, mSection, mSlot, mTimeout, adsCount, new AdServerManager.AdServerListener() {
            @Override
            public void onFailure() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mControllerCallback.loadAdFailed(NetworkError.CANCEL, null);
                        reset();
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                // Parsing, including reading the body, happens on the network thread before the
                // post, which keeps I/O off the UI thread.
                AdResponse adResponse = AdServerManager.createAdResponse(response, mChannel, mSection, mSlot);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAdLoadSuccess(adResponse);
                    }
                });
            }
        });
    }
    public void resume() {
    }
    public void resumeRefresh() {
        setAutorefreshEnabled(mPreviousAutoRefreshSetting);
    }

    void reset() {
        mIsLoading = false;
    }

    public void setAdContentView(View adView) {
        // Posted so the swap runs on mHandler's thread. The old content is removed first, so the
        // view holds only the new ad.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdView == null) {
                    return;
                }
                mAdView.removeAllViews();
                mAdView.addView(adView, getAdLayoutParams(adView));
            }
        });
    }
    public void setAdUnitId(String channel, String slot, String section) {
        mChannel = channel;
        mSlot = slot;
        mSection = section;
    }
    public void setAdsCount(int adsCount) {
        this.adsCount = adsCount;
    }
    public void setFullWebview(boolean value) {
        isFull = value;
    }
    /**
     * Replaces any pending refresh. The backoff factor is truncated to a whole number before
     * multiplying. Power 1 gives 1.5, truncated to 1, so a 60000 ms rotate time waits 60000 ms;
     * power 2 gives 2.25, truncated to 2, so it waits 120000 ms. The result is capped at 600000
     * ms, and a zero rotate time schedules nothing.
     */
    void startRefreshRunnable() {
        cancelRefresh();
        if (mAutoRefreshEnabled && mRefreshTimeMillis > 0) {
            mHandler.postDelayed(mRefreshRunnable, Math.min((long) MAX_REFRESH_TIME_MILLISECONDS, ((long) mRefreshTimeMillis) * ((long) Math.pow(BACKOFF_FACTOR, (double) mBackoffPower))));
        }
    }
}
