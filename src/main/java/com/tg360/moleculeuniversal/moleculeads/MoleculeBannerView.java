/*
 * Wraps an AdView that init creates by reflection, adds it as a child of this FrameLayout, and
 * forwards lifecycle, listener, loading and visibility calls to it by looking up its public
 * methods by name. mClass and mTGBidAdView stay null until init succeeds, which happens when a
 * keyed constructor runs while MoleculeAd is enabled; until then every forwarding method does
 * nothing. Reflective failures are printed and swallowed, except that loadAdApi and loadAdHtml
 * also report them to the listener.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tg360.moleculeuniversal.moleculeads.common.OnLoadAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdView;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;

/**
 * Defines a banner view that is used to load advertisements.
 */
public class MoleculeBannerView extends FrameLayout {
  private Class<?> mClass;
  private Object mTGBidAdView;

  /**
   * Clears the mobile banner ad view and its memory.
   */
  public void destroy() {
    onDestroy();
  }

  public void init(Context context, AttributeSet attrs, String appKey, String zoneId, String adUnitId,
                   int timeout) {
    // Returning early leaves both fields null, so the view stays an empty container whose
    // forwarding methods are no-ops.
    if (!MoleculeAd.getEnabled()) {
      return;
    }
    try {
      // mClass is assigned before the constructor runs, so a throwing constructor leaves it set
      // while mTGBidAdView stays null; that is why each forwarder checks both fields.
      mClass = AdView.class;
      Class[] params = new Class[]{Context.class, AttributeSet.class, String.class, String.class, String.class,
          int.class, boolean.class};
      // The arguments reach the constructor in the order appKey, adUnitId, zoneId, timeout, false.
      mTGBidAdView = AdView.class.getConstructor(params)
          .newInstance(context, attrs, appKey, adUnitId, zoneId, timeout, false);
      // Calls the overridden setVisibility now that the inner view exists, so the inner view
      // starts with this wrapper's current visibility.
      setVisibility(getVisibility());
      addView(((FrameLayout) mTGBidAdView));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Open an advertisement in the mobile banner ad view with auto-refresh enabled.
   */
  public void loadAd() {
    loadAd(true);
  }

  public void loadAdApi(int opCode, OnReceiveApiListener listener) {
    if (mClass != null && mTGBidAdView != null) {
      try {
        // Integer.class rather than int.class means the target must declare a boxed Integer
        // parameter; opCode is autoboxed to match.
        Class[] params = new Class[]{Integer.class, OnReceiveApiListener.class};
        mClass.getMethod("loadAdApi", params).invoke(mTGBidAdView, opCode, listener);
      } catch (Exception e) {
        e.printStackTrace();
        // On failure the listener gets the exception text and three nulls, so reflective errors
        // reach the caller as well as the log.
        if (listener != null) listener.onReceiveApiFail(String.valueOf(e), null, null, null);
      }
    }
  }

  public void loadAdHtml(OnReceiveHtmlListener listener) {
    if (mClass != null && mTGBidAdView != null) {
      try {
        Class[] params = new Class[]{OnReceiveHtmlListener.class};
        mClass.getMethod("loadAdHtml", params).invoke(mTGBidAdView, listener);
      } catch (Exception e) {
        e.printStackTrace();
        if (listener != null) listener.onReceiveHtmlFail(String.valueOf(e), null, null, null);
      }
    }
  }

  /**
   * Clears the mobile banner ad view and its memory.
   */
  public void onDestroy() {
    if (mClass != null && mTGBidAdView != null) {
      try {
        // Releases only the inner view; this wrapper stays attached to its parent until removeAd
        // is called.
        mClass.getMethod("destroy").invoke(mTGBidAdView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Pauses the underlying ad view.
   */
  public void onPause() {
    if (mClass != null && mTGBidAdView != null) {
      try {
        mClass.getMethod("pause").invoke(mTGBidAdView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Resumes the underlying ad view.
   */
  public void onResume() {
    if (mClass != null && mTGBidAdView != null) {
      try {
        mClass.getMethod("resume").invoke(mTGBidAdView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void removeAd() {
    // A detached view has a null parent, so a second call does nothing.
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }

  /**
   * Set up a listener that waits for an ad request from the mobile banner ad view.
   */
  public void setAdListener(OnLoadAdListener listener) {
    if (mClass != null && mTGBidAdView != null) {
      try {
        Class[] params = new Class[]{OnLoadAdListener.class};
        mClass.getMethod("setAdListener", params).invoke(mTGBidAdView, listener);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void setAdUnitId(String appId, String zoneId, String adUnitId) {
    if (mClass != null && mTGBidAdView != null) {
      try {
        Class[] params = new Class[]{String.class, String.class, String.class};
        mClass.getMethod("setAdUnitId", params).invoke(mTGBidAdView, appId, zoneId, adUnitId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Disable auto-refresh for mole ad
   */
  public void setAutoreflashDisable() {
    if (mClass != null && mTGBidAdView != null) {
      try {
        mClass.getMethod("setAutoreflashDisable").invoke(mTGBidAdView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void setFullWebview(boolean isFullWebview) {
    if (mClass != null && mTGBidAdView != null) {
      try {
        Class[] params = new Class[]{boolean.class};
        mClass.getMethod("setFullWebview", params).invoke(mTGBidAdView, isFullWebview);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    // super runs first, so the wrapper's own visibility changes even before init; the inner view
    // follows only once it exists.
    super.setVisibility(visibility);
    if (mClass != null && mTGBidAdView != null) {
      try {
        Class[] params = new Class[]{int.class};
        mClass.getMethod("setVisibility", params).invoke(mTGBidAdView, visibility);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * This constructor never calls init, so the view stays empty until init is called explicitly.
   */
  public MoleculeBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MoleculeBannerView(Context context, String appKey, String zoneId, String adUnitId) {
    this(context, null, appKey, zoneId, adUnitId);
  }

  public MoleculeBannerView(Context context, AttributeSet attrs, String appKey, String zoneId, String adUnitId) {
    super(context, attrs);
    // Without a timeout argument, the CONNECTION_TIMEOUT_SECOND constant from MoleculeConstants is
    // used.
    init(context, attrs, appKey, zoneId, adUnitId, MoleculeConstants.CONNECTION_TIMEOUT_SECOND);
  }

  public MoleculeBannerView(Context context, String appKey, String zoneId, String adUnitId, int timeout) {
    this(context, null, appKey, zoneId, adUnitId, timeout);
  }

  public MoleculeBannerView(Context context, AttributeSet attrs, String appKey, String zoneId, String adUnitId,
                            int timeout) {
    super(context, attrs);
    init(context, attrs, appKey, zoneId, adUnitId, timeout);
  }

  /**
   * Open an advertisement in the mobile banner ad view.
   *
   * @param isRefresh determines whether to use the auto-refresh feature
   */
  public void loadAd(boolean isRefresh) {
    // Checked on every load, not just in init, so disabling MoleculeAd after creation stops new
    // loads.
    if (!MoleculeAd.getEnabled()) {
      return;
    }

    if (mClass != null && mTGBidAdView != null) {
      try {
        // Looked up with Boolean.class, so the target's loadAd must take a boxed Boolean, which
        // new Boolean supplies.
        mClass.getMethod("loadAd", Boolean.class).invoke(mTGBidAdView, new Boolean(isRefresh));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
