/*
 * Shows a server-fetched HTML ad in a FrameLayout and also hands results to custom listeners. An
 * AdViewController makes the request, and the callback built in the constructor routes each
 * response to the HTML listener, the API listener, or an HtmlBannerWebView that this view hosts.
 * After a banner load, loadInternalAdView checks the view tree to size this view and wire its
 * close and do-not-show buttons: the direct parent, the grandparent and a separately set
 * parentView. It then shows or hides the container according to the flag passed to loadAd. Window
 * visibility changes pause or resume the controller's refresh, and every close button removes its
 * container, reports a close code and calls destroy.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg360.moleculeuniversal.R;
import com.tg360.moleculeuniversal.moleculeads.MoleculeBannerView;
import com.tg360.moleculeuniversal.moleculeads.MoleculeBottomBannerView;
import com.tg360.moleculeuniversal.moleculeads.MoleculeBottomModalView;
import com.tg360.moleculeuniversal.moleculeads.MoleculeBottomSheetView;
import com.tg360.moleculeuniversal.moleculeads.MoleculeFloatingView;
import com.tg360.moleculeuniversal.moleculeads.MoleculeModalView;
import com.tg360.moleculeuniversal.moleculeads.MoleculeScrollBannerView;
import com.tg360.moleculeuniversal.moleculeads.OnReceiveApiListener;
import com.tg360.moleculeuniversal.moleculeads.OnReceiveHtmlListener;
import com.tg360.moleculeuniversal.moleculeads.common.NetworkError;
import com.tg360.moleculeuniversal.moleculeads.common.OnLoadAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.controller.AdViewController;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdData;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdFormat;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.request.AdResponse;
import com.tg360.moleculeuniversal.moleculeads.lib.common.TGSharedPreferencesHelper;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleculeInterface;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.ViewUtils;

import org.json.JSONObject;

/**
 * Implements OnHtmlWebViewListener so the hosted banner web view can report clicks, page errors
 * and finished pages back here, where they are forwarded to mAdListener.
 */
public class AdView extends FrameLayout implements OnHtmlWebViewListener {

    /**
     * Receives download, show, load, failure, click, close and web page events. Every use is
     * null-checked, so the listener may stay unset.
     */
    private OnLoadAdListener mAdListener;
    /**
     * Created on the first banner load and reused afterwards; later loads only swap in new AdData
     * and HTML.
     */
    private HtmlBannerWebView mBannerWebView;

    /**
     * Ad most recently shown on the banner path. It is assigned in loadAdSuccess before
     * loadInternalAdView reads it.
     */
    protected AdData mAdData;
    /**
     * Stays null when the constructor returns early, and becomes null again after destroy; the
     * public entry points check it before use.
     */
    protected AdViewController mAdViewController;
    private AdViewController.ControllerCallbackListener mControllerCallBackCallbackListener;

    /**
     * Keeps the receiver instance so the same object can later be passed to unregisterReceiver.
     */
    private BroadcastReceiver mScreenStateReceiver;
    /**
     * Last window visibility applied by onWindowVisibilityChanged. It starts at 0, the value of
     * View.VISIBLE, and the screen receiver also reads it.
     */
    private int mScreenVisibility;

    /**
     * Outer container set through setParentView. The bottom sheet, bottom modal and bottom banner
     * are found only through this field, never through getParent.
     */
    private View parentView;
    /**
     * Copied from loadAd; once the ad is laid out, it decides whether the matching container
     * becomes VISIBLE or GONE.
     */
    private boolean mShowAd;
    /**
     * Once set, successful responses go to this listener instead of the web view. The HTML
     * listener below takes precedence over it.
     */
    private OnReceiveApiListener onReceiveApiListener;
    private OnReceiveHtmlListener onReceiveHtmlListener;

    /**
     * Set to true when new ad data arrives and back to false after loadInternalAdView has applied
     * it.
     */
    private boolean isDataChanged;
    /**
     * Identifiers handed to AdViewController. The close buttons also use them as the key for the
     * today-show preference.
     */
    private String mMedia;
    private String mPage;
    private String mSection;
    private int mTimeout;
    /**
     * When true, the container is hidden before each request and revealed with a slide-up
     * animation once the banner arrives.
     */
    private boolean isUpAnimation;

    /**
     * Delegates with no attributes and with the slide-up animation turned off.
     */
    @MoleculeInterface
    public AdView(Context context, String media, String page, String section, int timout) {
        this(context, (AttributeSet) null, media, page, section, timout, false);
    }

    @MoleculeInterface
    public AdView(Context context, String media, String page, String section, int timout, boolean isUpAnimation) {
        this(context, (AttributeSet) null, media, page, section, timout, isUpAnimation);
    }

    /**
     * The identifiers are stored before the early returns, so they are set even in edit mode or
     * without WebView support. In those two cases no controller is created, and later calls that
     * check mAdViewController do nothing.
     */
    @MoleculeInterface
    public AdView(Context context, AttributeSet attrs, String media, String page, String section, int timeout, boolean isUpAnimation) {
        super(context, attrs);

        mMedia = media;
        mPage = page;
        mSection = section;
        mTimeout = timeout;
        this.isUpAnimation = isUpAnimation;
        if (isInEditMode()) {
            return;
        }

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Some devices cannot provide a WebViewDatabase; creating a WebView would then fail.
        if (WebViewDatabase.getInstance(context) == null) {
            MoleLog.e("fail if we try to create a WebView. Details of this Android bug found at:" + "https://code.google.com/p/android/issues/detail?id=10789");
            return;
        }

        // The callback has to exist before the controller is built below, because the controller
        // receives it as an argument.
        mControllerCallBackCallbackListener = new AdViewController.ControllerCallbackListener() {

            @Override
            public void loadAdSuccess(AdResponse response) {
                // Only the first AdData of the response is used, whichever listener receives the
                // result.
                AdData adData = response.mAdData.get(0);

                if (onReceiveHtmlListener != null) {
                    // Backslash-escapes single quotes and replaces the two-character sequences
                    // backslash-n, backslash-r, backslash-f and backslash-t with a space. For
                    // example, a template holding it's a\nb becomes it\'s a b.
                    String html = adData.mTemplate.replaceAll("\'", "\\\\'")
                            .replaceAll("\\\\n", " ")
                            .replaceAll("\\\\r", " ")
                            .replaceAll("\\\\f", " ")
                            .replaceAll("\\\\t", " ");

                    onReceiveHtmlListener.onReceiveHtml(html, media, section, page);
                } else if (onReceiveApiListener != null) {
                    JSONObject responseJSON = response.mJsonBody;
                    // When the response carries no JSON body, the listener receives the text of an
                    // empty object.
                    String data = "{}";

                    if (responseJSON != null) {
                        // Backslash-escapes single and double quotes, then doubles the backslash
                        // of each backslash-r, -n, -t or -f sequence. For example, {"k":"a\nb"}
                        // becomes {\"k\":\"a\\nb\"}.
                        data = responseJSON.toString()
                                .replaceAll("'", "\\\\'")
                                .replaceAll("\"", "\\\\\"")
                                .replaceAll("\\\\r", "\\\\\\\\r")
                                .replaceAll("\\\\n", "\\\\\\\\n")
                                .replaceAll("\\\\t", "\\\\\\\\t")
                                .replaceAll("\\\\f", "\\\\\\\\f");
                    }

                    onReceiveApiListener.onReceiveApi(data, media, section, page);
                } else {

                    // With the slide-up option on, the container hidden in loadAd is made visible
                    // again before the animation starts. That container is a
                    // MoleculeScrollBannerView parent if there is one, otherwise the FrameLayout
                    // three levels up.
                    if (isUpAnimation) {
                        if (getParent() instanceof MoleculeScrollBannerView) {
                            ((MoleculeScrollBannerView)getParent()).setVisibility(VISIBLE);
                        } else {
                            FrameLayout mParent = (FrameLayout) getParent().getParent().getParent();
                            mParent.setVisibility(VISIBLE);
                        }
                        animateUpSlide();
                    }

                    // The order matters. onDownload fires before the view is built, mAdData and
                    // isDataChanged are set before loadInternalAdView reads them, and onShow fires
                    // only after onLoad.
                    if (mAdListener != null) mAdListener.onDownload();
                    mAdData = adData;
                    isDataChanged = true;
                    loadInternalAdView(mAdData);
                    onAdLoadSuccess(adData);
                    if (mAdListener != null) mAdListener.onShow();
                }
            }

            // Failures use the same precedence as successes: HTML listener, then API listener,
            // then mAdListener.onFailed through onAdLoadFailed.
            @Override
            public void loadAdFailed(NetworkError error, AdData adData) {
                if (onReceiveHtmlListener != null) {
                    onReceiveHtmlListener.onReceiveHtmlFail(error.getErrorMessage(), media, section, page);
                } else if (onReceiveApiListener != null) {
                    onReceiveApiListener.onReceiveApiFail(error.getErrorMessage(), media, section, page);
                } else {
                    onAdLoadFailed(error);
                }
            }
        };

        // The controller gets this view and the callback, so its results come back through
        // loadAdSuccess and loadAdFailed above.
        mAdViewController = new AdViewController(context, this, mControllerCallBackCallbackListener, mMedia, mPage, mSection, mTimeout);
    }

    /**
     * Listens for screen-off and user-present broadcasts: refresh pauses when the screen turns off
     * and resumes when the user unlocks the device.
     */
    private void registerScreenStateBroadcastReceiver() {
        mScreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen broadcasts are ignored while this window is not visible, so unlocking the
                // device cannot resume refresh for an ad that is hidden.
                if (!ViewUtils.isScreenVisible(mScreenVisibility)) {
                    return;
                }

                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    setAdVisibility(View.VISIBLE);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    setAdVisibility(View.GONE);
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(mScreenStateReceiver, filter);
    }

    /**
     * Turns a View visibility value into the controller's refresh state. It does nothing once the
     * controller has been released.
     */
    private void setAdVisibility(int visibility) {
        if (mAdViewController == null) {
            return;
        }

        if (ViewUtils.isScreenVisible(visibility)) {
            mAdViewController.resumeRefresh();
        } else {
            mAdViewController.pauseRefresh();
        }
    }

    /**
     * Context.unregisterReceiver throws if the receiver was never registered. That case is only
     * logged, so calling this first is harmless.
     */
    private void unregisterScreenStateBroadcastReceiver() {
        try {
            getContext().unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
            MoleLog.d("Failed to unregister screen state broadcast receiver (never registered).");
        }
    }

    /**
     * A MoleculeScrollBannerView parent gets the slideup animation; otherwise slideup2 runs on the
     * FrameLayout three levels up, the same container that loadAd hides.
     */
    public void animateUpSlide() {
        if (this.getParent() instanceof MoleculeScrollBannerView) {
            Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.slideup);
            ((MoleculeScrollBannerView)this.getParent()).startAnimation(ani);
        } else {
            Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.slideup2);
            FrameLayout layout = (FrameLayout) this.getParent().getParent().getParent();
            layout.startAnimation(ani);
        }
    }

    @MoleculeInterface
    public void destroy() {
        // Removes the web view from this container, then releases the controller. Nulling the
        // controller turns later load, pause and resume calls into no-ops and makes
        // loadInternalAdView return at once. Every close button calls this after removing its
        // container.
        removeAllViews();

        if (mAdViewController != null) {
            mAdViewController.release();
            mAdViewController = null;
        }
    }

    /**
     * AdViewFactory receives this value to choose the kind of view it builds for this container.
     */
    public AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    public AdData getAdData() {
        return mAdData;
    }

    public void setAdListener(OnLoadAdListener listener) {
        mAdListener = listener;
    }

    public View getParentView() {
        return parentView;
    }

    public boolean isParentViewExisting() {
        return parentView != null;
    }

    @MoleculeInterface
    public void loadAd(Boolean showAd) {
        // Records whether the container should be shown, hides the animated container so it can
        // slide up later, and then starts the request. The result arrives through the callback
        // built in the constructor.
        mShowAd = showAd;

        if (null != mAdViewController) {
            if (isUpAnimation) {
                if (getParent() instanceof MoleculeScrollBannerView) {
                    ((MoleculeScrollBannerView)getParent()).setVisibility(INVISIBLE);
                } else {
                    FrameLayout mParent = (FrameLayout) getParent().getParent().getParent();
                    mParent.setVisibility(INVISIBLE);
                }
            }
            mAdViewController.loadAd();
        }
    }

    @MoleculeInterface
    public void loadAdApi(Integer adsQuantity, OnReceiveApiListener listener) {
        // Sends results to the API listener from now on. A null quantity requests one ad. The
        // listener stays set, so later loads also deliver JSON instead of a banner unless an HTML
        // listener takes precedence.
        if (mAdViewController != null) {
            this.onReceiveApiListener = listener;
            mAdViewController.setAdsCount((adsQuantity == null) ? 1 : adsQuantity);
            mAdViewController.loadAd();
        }
    }

    @MoleculeInterface
    public void loadAdHtml(OnReceiveHtmlListener listener) {
        // Once set, the HTML listener wins over both the API listener and the banner path for
        // every later response.
        if (mAdViewController != null) {
            this.onReceiveHtmlListener = listener;
            mAdViewController.loadAd();
        }
    }

    /**
     * Builds or updates the banner web view, then configures whichever container hosts this view.
     * It returns early, leaving the previous content in place, if the controller is released or
     * the factory returns no view.
     */
    protected void loadInternalAdView(AdData data) {
        if (mAdViewController == null) {
            return;
        }

        HtmlBannerWebView bannerWebView = mBannerWebView;
        if (bannerWebView == null) {
            // The factory's result is cast to HtmlBannerWebView. A new view is initialized with
            // this listener and the ad unit identifiers only once.
            bannerWebView = (HtmlBannerWebView) AdViewFactory.getAdView(getContext(), data, getAdFormat());
            if (bannerWebView == null) {
                return;
            }
            bannerWebView.initialize(this, mMedia, mPage, mSection);
        } else {
            bannerWebView.setAdData(data);
        }

        // A colour value of 0 is fully transparent, so the container's own background shows around
        // the HTML.
        bannerWebView.setBackgroundColor(0);
        bannerWebView.loadHtmlResponse(data.mHtml);

        // Only the first web view is registered with the controller as its content view; later
        // loads reuse that view.
        if (mBannerWebView == null) {
            mBannerWebView = bannerWebView;
            if (mAdViewController != null) {
                mAdViewController.setAdContentView(mBannerWebView);
            }
        }

        isDataChanged = false;
        // Containers are matched by type. Banner, floating and scroll banner are the direct
        // parent; the bottom types come from parentView; the centered modal is the grandparent.
        ViewParent multiAdViewParent = getParent();

        if (multiAdViewParent instanceof MoleculeBannerView) {
            MoleculeBannerView multiAdView = (MoleculeBannerView) multiAdViewParent;
            if (mShowAd) {
                multiAdView.setVisibility(View.VISIBLE);
            } else {
                multiAdView.setVisibility(View.GONE);
            }
        } else if (multiAdViewParent instanceof MoleculeFloatingView) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            // The ad supplies its size as numeric strings, which are converted with
            // TGInternalUtils.asIntPixels. For example, an mWidth of "320" is parsed to 320 before
            // conversion, while a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            layoutParams.width = TGInternalUtils.asIntPixels(Integer.parseInt(data.mWidth), getContext());
            layoutParams.height = TGInternalUtils.asIntPixels(Integer.parseInt(data.mHeight), getContext());

            MoleculeFloatingView floating = (MoleculeFloatingView) multiAdViewParent;
            if (mShowAd) {
                floating.setVisibility(View.VISIBLE);
            } else {
                floating.setVisibility(View.GONE);
            }

        } else if (multiAdViewParent instanceof MoleculeScrollBannerView) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            layoutParams.width = TGInternalUtils.asIntPixels(Integer.parseInt(data.mWidth), getContext());
            layoutParams.height = TGInternalUtils.asIntPixels(Integer.parseInt(data.mHeight), getContext());

            MoleculeScrollBannerView scrollBanner = (MoleculeScrollBannerView) multiAdViewParent;
            if (mShowAd) {
                scrollBanner.setVisibility(View.VISIBLE);
            } else {
                scrollBanner.setVisibility(View.GONE);
            }

        } else {

            // The grandparent is read here because the MoleculeModalView case at the end of this
            // branch needs it.
            ViewParent modalParent = multiAdViewParent.getParent();

            if ((parentView != null) && (parentView instanceof MoleculeBottomSheetView)) {
                final MoleculeBottomSheetView bottomSheet = (MoleculeBottomSheetView) parentView;

                // A tap outside the sheet closes it. If the do-not-show toggle was set it saves
                // the today-show preference, then it reports close code 2, removes the sheet and
                // destroys this view.
                bottomSheet.setParentOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (bottomSheet.getDoNotShowBottomSheet()) {
                            TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                        }

                        if (null != mAdListener) {
                            mAdListener.onClosed(2);
                        }
                        ((ViewGroup) bottomSheet.getParent()).removeView(bottomSheet);
                        destroy();
                    }
                });

                // bottomSheet 영역 Click시
                bottomSheet.getBottomLayout().setOnClickListener(new OnClickListener() {

                    // An empty listener on the sheet body consumes taps there, so they do not
                    // reach the outer listener that closes the sheet.
                    @Override
                    public void onClick(View view) {
                        // This is clicking prevent.
                    }
                });

                // The layout depends on the button count. With no first button the checkbox is
                // hidden; with two, the first becomes a do-not-show toggle and the second the
                // close button; with one, it becomes the close button.
                if (data.mTemplateButton1 == null) {
                    bottomSheet.checkBoxInvisible();

                } else if (data.mTemplateButton2 != null) {
                    // CheckBox
                    bottomSheet.setLeftText(data.mTemplateButton1.mText);

                    ((TextView) bottomSheet.getDoNotShowButton()).setText(data.mTemplateButton1.mText);
                    // This only flips the sheet's flag. The preference is written later, when the
                    // sheet is closed by the second button or by an outside tap.
                    bottomSheet.getDoNotShowButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            bottomSheet.setDoNotShowBottomSheet();
                        }
                    });

                } else {

                    bottomSheet.checkBoxInvisible();

                    bottomSheet.setRightText(data.mTemplateButton1.mText);
                    ((TextView) bottomSheet.getCloseButton()).setText(data.mTemplateButton1.mText);
                    // For type "3" the button shows the landing URL title instead of its own text,
                    // and a click opens mClickUrl.
                    if (data.mTemplateButton1.mType.equals("3")) {
                        ((TextView) bottomSheet.getCloseButton()).setText(data.mLandingUrlTitle);
                    }

                    // Closing reports the button's type as the close code, parsed with
                    // Integer.parseInt, so a non-numeric mType throws before the sheet is removed.
                    bottomSheet.getCloseButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            if (data.mTemplateButton1.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's
                                // context is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }

                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton1.mType));
                            }
                            ((ViewGroup) bottomSheet.getParent()).removeView(bottomSheet);
                            destroy();
                        }
                    });
                }

                // A second button takes over the close button and replaces the text and listener
                // that the single-button branch would set.
                if (data.mTemplateButton2 != null) {

                    bottomSheet.setRightText(data.mTemplateButton2.mText);

                    ((TextView) bottomSheet.getCloseButton()).setText(data.mTemplateButton2.mText);
                    if (data.mTemplateButton2.mType.equals("3")) {
                        ((TextView) bottomSheet.getCloseButton()).setText(data.mLandingUrlTitle);
                    }

                    bottomSheet.getCloseButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // The today-show preference is saved only if the toggle on the first
                            // button was set before this close.
                            if (bottomSheet.getDoNotShowBottomSheet()) {
                                TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                            }

                            if (data.mTemplateButton2.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton2.mType));
                            }
                            ((ViewGroup) bottomSheet.getParent()).removeView(bottomSheet);
                            destroy();
                        }
                    });
                }

                // Applied last, after every listener is in place, so a visible sheet never has
                // unwired buttons.
                if (mShowAd) {
                    bottomSheet.setVisibility(View.VISIBLE);
                } else {
                    bottomSheet.setVisibility(View.GONE);
                }
            }

            // Styles the bottom modal from the ad's theme and colours. A thema type of "0" selects
            // the ic_close_b icon, and anything else selects ic_close_w. Color.parseColor throws
            // IllegalArgumentException for an unparseable colour string.
            if (parentView != null && parentView instanceof MoleculeBottomModalView) {
                MoleculeBottomModalView modalView = (MoleculeBottomModalView) parentView;

                //기본 Button
                modalView.getTopCloseButton().setImageResource("0".equals(data.mThemaType) ? R.drawable.ic_close_b : R.drawable.ic_close_w);

                modalView.getBottomLayout().setBackgroundColor(Color.parseColor(data.mBgColor));

                // bottomSheet 영역 Click시
                modalView.getBottomLayout().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // This is clicking prevent.
                    }
                });

                // Unlike the bottom sheet, the first of two buttons here closes the modal at once.
                // It writes the preference itself when its type is "1" and opens the click URL
                // when its type is "3".
                if (data.mTemplateButton1 == null) {
                    modalView.checkBoxInvisible();
                } else if (data.mTemplateButton2 != null) {
                    // CheckBox
                    modalView.setLeftText(data.mTemplateButton1.mText);

                    ((TextView) modalView.getDoNotShowButton()).setText(data.mTemplateButton1.mText);
                    ((TextView) modalView.getDoNotShowButton()).setTextColor(Color.parseColor(data.mTemplateButton1.mFontColor));
                    // Sets the rounded background first, then recolours its GradientDrawable with
                    // a stroke 4 pixels wide. The cast expects tags_rounded_corners to produce a
                    // GradientDrawable.
                    modalView.getDoNotShowButton().setBackgroundResource(R.drawable.tags_rounded_corners);
                    GradientDrawable backgroundGradient = (GradientDrawable) modalView.getDoNotShowButton().getBackground();
                    backgroundGradient.setStroke(4, Color.parseColor(data.mTemplateButton1.mBorderColor));
                    backgroundGradient.setColor(Color.parseColor(data.mTemplateButton1.mBackgroundColor));
                    modalView.getDoNotShowButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (data.mTemplateButton1.mType.equals("1")) {
                                TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                            }
                            if (data.mTemplateButton1.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton1.mType));
                            }
                            ((ViewGroup) modalView.getParent()).removeView(modalView);
                            destroy();
                        }
                    });
                } else {
                    // Single-button case: the checkbox is hidden and the only button becomes the
                    // styled close button.
                    modalView.checkBoxInvisible();
                    modalView.setRightText(data.mTemplateButton1.mText);
                    ((TextView) modalView.getCloseButton()).setText(data.mTemplateButton1.mText);
                    ((TextView) modalView.getCloseButton()).setTextColor(Color.parseColor(data.mTemplateButton1.mFontColor));
                    modalView.getCloseButton().setBackgroundResource(R.drawable.tags_rounded_corners);
                    GradientDrawable backgroundGradient = (GradientDrawable) modalView.getCloseButton().getBackground();
                    backgroundGradient.setStroke(4, Color.parseColor(data.mTemplateButton1.mBorderColor));
                    backgroundGradient.setColor(Color.parseColor(data.mTemplateButton1.mBackgroundColor));
                    modalView.getCloseButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (data.mTemplateButton1.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton1.mType));
                            }
                            ((ViewGroup) modalView.getParent()).removeView(modalView);
                            destroy();
                        }
                    });
                }

                // A second button restyles the close button and replaces its listener; this close
                // never writes the today-show preference.
                if (data.mTemplateButton2 != null) {
                    modalView.setRightText(data.mTemplateButton2.mText);

                    ((TextView) modalView.getCloseButton()).setText(data.mTemplateButton2.mText);
                    ((TextView) modalView.getCloseButton()).setTextColor(Color.parseColor(data.mTemplateButton2.mFontColor));
                    modalView.getCloseButton().setBackgroundResource(R.drawable.tags_rounded_corners);
                    GradientDrawable backgroundGradient = (GradientDrawable) modalView.getCloseButton().getBackground();
                    backgroundGradient.setStroke(4, Color.parseColor(data.mTemplateButton2.mBorderColor));
                    backgroundGradient.setColor(Color.parseColor(data.mTemplateButton2.mBackgroundColor));

                    modalView.getCloseButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (data.mTemplateButton2.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton2.mType));
                            }
                            ((ViewGroup) modalView.getParent()).removeView(modalView);
                            destroy();
                        }
                    });
                }

                // Visibility is applied after styling and wiring, matching the other containers.
                if (mShowAd) {
                    modalView.setVisibility(View.VISIBLE);
                } else {
                    modalView.setVisibility(View.GONE);
                }

            } else if (parentView != null && parentView instanceof MoleculeBottomBannerView) {
                final MoleculeBottomBannerView bottomBanner = (MoleculeBottomBannerView) parentView;
                //dimmed add
                if ("true".equals(data.mDimmed)) {
                    bottomBanner.setDimmedView();

                    bottomBanner.setParentOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (bottomBanner.getDoNotShowBottomSheet()) {
                                TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                            }

                            if (null != mAdListener) {
                                mAdListener.onClosed(2);
                            }
                            ((ViewGroup) bottomBanner.getParent()).removeView(bottomBanner);
                            destroy();
                        }
                    });
                }

                // The button layout follows the bottom sheet's rules: a do-not-show toggle plus a
                // close button when both exist, otherwise one close button.
                if (data.mTemplateButton1 == null) {
                    bottomBanner.checkBoxInvisible();
                } else if (data.mTemplateButton2 != null) {
                    bottomBanner.setLeftText(data.mTemplateButton1.mText);

                    // CheckBox to TextView
                    ((TextView) bottomBanner.getDoNotShowButton()).setText(data.mTemplateButton1.mText);

                    bottomBanner.getDoNotShowButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The toggle only sets the banner's flag; the dimmed backdrop or the
                            // second button reads it later when closing.
                            bottomBanner.setDoNotShowBottomBanner();
                        }
                    });


                } else {

                    bottomBanner.checkBoxInvisible();

                    bottomBanner.setRightText(data.mTemplateButton1.mText);
                    ((TextView) bottomBanner.getCloseButton()).setText(data.mTemplateButton1.mText);
                    if (data.mTemplateButton1.mType.equals("3")) {
                        ((TextView) bottomBanner.getCloseButton()).setText(data.mLandingUrlTitle);
                    }

                    // The single close button opens the click URL for type "3", reports its type
                    // as the close code, and removes the banner.
                    bottomBanner.getCloseButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (data.mTemplateButton1.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }

                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton1.mType));
                            }
                            ((ViewGroup) bottomBanner.getParent()).removeView(bottomBanner);
                            destroy();
                        }
                    });
                }

                if (data.mTemplateButton2 != null) {
                    bottomBanner.setRightText(data.mTemplateButton2.mText);

                    ((TextView) bottomBanner.getCloseButton()).setText(data.mTemplateButton2.mText);
                    if (data.mTemplateButton2.mType.equals("3")) {
                        ((TextView) bottomBanner.getCloseButton()).setText(data.mLandingUrlTitle);
                    }

                    // The preference is written only if the toggle was set, and then the URL is
                    // opened for type "3".
                    bottomBanner.getCloseButton().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            if (bottomBanner.getDoNotShowBottomSheet()) {
                                TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                            }

                            if (data.mTemplateButton2.mType.equals("3")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }

                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton2.mType));
                            }
                            ((ViewGroup) bottomBanner.getParent()).removeView(bottomBanner);
                            destroy();
                        }
                    });
                }

                if (mShowAd) {
                    bottomBanner.setVisibility(View.VISIBLE);
                } else {
                    bottomBanner.setVisibility(View.GONE);
                }
            } else if (modalParent instanceof MoleculeModalView) {
                // Centered modal: its first child is cast to LinearLayout, and that layout is
                // expected to hold this view together with a BottomButtonLayout.
                MoleculeModalView relativeParent = (MoleculeModalView) modalParent;
                LinearLayout mainLayout = (LinearLayout) relativeParent.getChildAt(0);
                BottomButtonLayout buttonLayout = null;

                // Takes the first BottomButtonLayout child. If there is none, button setup is
                // skipped but sizing and the background colour still apply.
                for (int i = 0; i < mainLayout.getChildCount(); i++) {
                    if (mainLayout.getChildAt(i) instanceof BottomButtonLayout) {
                        buttonLayout = (BottomButtonLayout) mainLayout.getChildAt(i);
                        break;
                    }
                }
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();

                // The width goes on the modal's main layout and the height on this view, so the
                // modal's width follows the ad's size.
                relativeLayoutParams.width = TGInternalUtils.asIntPixels(Integer.parseInt(data.mWidth), getContext());
                linearLayoutParams.height = TGInternalUtils.asIntPixels(Integer.parseInt(data.mHeight), getContext());
                relativeParent.setBackgroundColor(Color.parseColor(data.mBgColor));

                // The left button is wired only when the ad defines a first button; without one it
                // keeps whatever state the layout already has.
                if (buttonLayout != null && data.mTemplateButton1 != null) {
                    buttonLayout.setLeftButtonText(data.mTemplateButton1.mText);
                    buttonLayout.setLeftButtonBackgroundColor(data.mTemplateButton1.mBackgroundColor);
                    buttonLayout.setLeftListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Type "1" stores the today-show preference and type "3" opens the
                            // click URL. Every type then reports its code, removes the modal and
                            // destroys this view.
                            if ("1".equals(data.mTemplateButton1.mType)) {
                                TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                            } else if ("3".equals(data.mTemplateButton1.mType)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton1.mType));
                            }
                            ((ViewGroup) relativeParent.getParent()).removeView(relativeParent);
                            destroy();
                        }
                    });
                }

                if (buttonLayout != null && data.mTemplateButton2 != null) {
                    buttonLayout.setRightVisible(true);
                    buttonLayout.setRightButtonText(data.mTemplateButton2.mText);
                    buttonLayout.setRightButtonBackgroundColor(data.mTemplateButton2.mBackgroundColor);
                    buttonLayout.setRightListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if ("1".equals(data.mTemplateButton2.mType)) {
                                TGSharedPreferencesHelper.getInstance().setTodayShow(getContext(), mMedia, mPage, mSection);
                            } else if ("3".equals(data.mTemplateButton2.mType)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.mClickUrl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                            if (null != mAdListener) {
                                mAdListener.onClosed(Integer.parseInt(data.mTemplateButton2.mType));
                            }
                            ((ViewGroup) relativeParent.getParent()).removeView(relativeParent);
                            destroy();
                        }
                    });
                } else if (buttonLayout != null) {
                    // Without a second button the right slot is hidden, so the left button stands
                    // alone.
                    buttonLayout.setRightVisible(false);
                }

                if (mShowAd) {
                    relativeParent.setVisibility(View.VISIBLE);
                } else {
                    relativeParent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Overridable hook; the base version only forwards the error to mAdListener.
     */
    protected void onAdLoadFailed(NetworkError networkError) {
        if (mAdListener != null) {
            mAdListener.onFailed(networkError);
        }
    }

    /**
     * Overridable hook, called after loadInternalAdView, that forwards the ad to
     * mAdListener.onLoad.
     */
    protected void onAdLoadSuccess(AdData data) {
        if (mAdListener != null) {
            mAdListener.onLoad(data);
        }
    }

    @Override
    public void onClicked() {
        // Click reporting is skipped when no listener is set. Otherwise the click is reported with
        // the outermost container: parentView for the bottom sheet and bottom banner, else this
        // view's grandparent, so the view must be attached at least two levels deep.
        if (mAdListener == null) {
            return;
        }

        ViewParent modalParent = getParent().getParent();

        if ((parentView != null) && (parentView instanceof MoleculeBottomSheetView)) {
            mAdListener.onClicked(parentView);

        } else if ((parentView != null) && (parentView instanceof MoleculeBottomBannerView)) {
            mAdListener.onClicked(parentView);

        } else if (modalParent instanceof MoleculeModalView) {
            mAdListener.onClicked((View) modalParent);
        } else {
            mAdListener.onClicked((View) modalParent);
        }
    }

    @Override
    public void onPageError() {
        if (null != mAdListener) {
            mAdListener.onFailWeb();
        }
    }

    /**
     * Redirects are not forwarded to mAdListener.
     */
    @Override
    public void onPageRedirect(View view, String url) {
    }

    @Override
    public void onPageFinished(View view) {
        if (null != mAdListener) {
            mAdListener.onSuccessWeb();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The stored visibility and the refresh state are updated only when
        // ViewUtils.hasScreenVisibilityChanged reports a change from the stored value.
        if (ViewUtils.hasScreenVisibilityChanged(mScreenVisibility, visibility)) {
            mScreenVisibility = visibility;
            setAdVisibility(visibility);
        }
    }

    @MoleculeInterface
    public void pause() {
        if (mAdViewController != null) {
            mAdViewController.pause();
        }
    }

    @MoleculeInterface
    public void resume() {
        if (mAdViewController != null) {
            mAdViewController.resume();
        }
    }

    /**
     * Must be set before an ad is laid out, or the bottom sheet, bottom modal and bottom banner
     * branches of loadInternalAdView are skipped.
     */
    public void setParentView(View view) {
        parentView = view;
    }

    @MoleculeInterface
    public void setAdUnitId(String media, String page, String section) {
        if (mAdViewController != null) {
            mAdViewController.setAdUnitId(media, page, section);
        }
    }

    /**
     * Turns off the controller's automatic refresh; ignored once the controller has been released.
     */
    public void setAutoreflashDisable() {
        if (mAdViewController != null) {
            mAdViewController.autorefreshDisable();
        }
    }

    /**
     * Passes the full-screen web view state on to the controller.
     * @param isFullWebView whether the web view is full screen
     */
    public void setFullWebview(boolean isFullWebView) {
        if (mAdViewController != null) {
            mAdViewController.setFullWebview(isFullWebView);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
