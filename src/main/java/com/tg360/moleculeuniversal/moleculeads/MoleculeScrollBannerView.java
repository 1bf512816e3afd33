/*
 * Builds a vertical LinearLayout with an optional close button above an AdView created by
 * reflection, and attaches itself bottom-centred to a parent FrameLayout when one is given.
 * Loading, lifecycle, configuration and visibility calls are forwarded to that AdView by looking
 * up its public methods by name on each call. Every constructor runs init unless isproduct is
 * false; then nothing is built and every call to the AdView is skipped. Reflection errors are
 * printed and swallowed, so a failed lookup only skips that one call.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tg360.moleculeuniversal.R;
import com.tg360.moleculeuniversal.moleculeads.common.OnLoadAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdView;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

// MoleculeScrollBannerView is a banner view pinned to the bottom center of
// its parent FrameLayout.
public class MoleculeScrollBannerView extends LinearLayout {
	/**
	 * Held as Object and reached only through reflection; null when init never ran or the
	 * constructor lookup or call failed.
	 */
	private Object mTGBidAdView;

	/**
	 * Set only by the constructors that take a parent and only when isproduct is true; removeAd
	 * detaches from the current parent rather than from this field.
	 */
	private FrameLayout mParent;

	/**
	 * Set to AdView.class before the constructor lookup, so it can be non-null while mTGBidAdView
	 * is null; every forwarding method checks both.
	 */
	private Class<?> mClass;

	private void init(Context context, AttributeSet attributeSet, String channel, String productid, String section, int conntimeout, boolean showClose) {
		// The close button is added before the ad view, so it sits above the ad in the vertical
		// layout; a click detaches this view and then destroys the ad view.
		if (showClose) {
			// Image close icon on top-right corner
			ImageButton closeIcon = new ImageButton(context);
			closeIcon.setBackgroundResource(R.drawable.close);
			closeIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					removeAd();
					destroy();
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT;
			lp.bottomMargin = TGInternalUtils.asIntPixels(8, context);
			addView(closeIcon, lp);
		}

		// Initialize FrameParent's params here so that the floating ad can
		// automatically adjust its width and height according to content
		// The gravity must be BOTTOM CENTER
		FrameLayout.LayoutParams ParentLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ParentLp.gravity = Gravity.BOTTOM | Gravity.CENTER;
		setLayoutParams(ParentLp);
		// The parentless constructor leaves mParent null, so the view is not attached here and the
		// caller must add it to a layout itself.
		if (mParent != null) {
			mParent.addView(this, ParentLp);
		}

		// Initialize the vertical layout
		setOrientation(LinearLayout.VERTICAL);

		Class<?>[] mFormalParams = new Class<?>[] { Context.class, AttributeSet.class, String.class, String.class, String.class, int.class, boolean.class };
		try {
			mClass = AdView.class;
			Constructor<?> mConstructor = mClass.getConstructor(mFormalParams);
			// The boxed Boolean.TRUE is unboxed by reflection to match the boolean.class
			// parameter; the attributeSet passed in is null from every constructor in this class.
			mTGBidAdView = mConstructor.newInstance(context, attributeSet, channel, productid, section, conntimeout, Boolean.TRUE);
			// Re-applies the current visibility now that both fields are set, so the overridden
			// setVisibility forwards it to the new ad view.
			setVisibility(getVisibility());
			// Reached only if newInstance succeeded; a ClassCastException here is caught below,
			// leaving mTGBidAdView set but not added as a child.
			addView((FrameLayout) mTGBidAdView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * MoleculeScrollBannerView constructor
	 * 
	 * @param context
	 *            activity.
	 * @param parent
	 *            parent FrameLayout which has reference to the activity and the
	 *            content view.
	 * @param channel
	 *            MoleculeAds provides channel code.
	 * @param section
	 *            MoleculeAds provides section code.
	 * @param productid
	 *            MoleculeAds provides productid code.
	 * @param conntimeout
	 *            Https connection timeout.
	 * @param showClose
	 *            Show close button to hide scroll banner.
	 */
	public MoleculeScrollBannerView(Context context, FrameLayout parent, String channel, String section, String productid, int conntimeout, boolean showClose,
			boolean isproduct) {
		super(context, null);
		// Returning before init leaves mClass and mTGBidAdView null, so the view stays empty and
		// unattached.
		if (!isproduct) {
			return;
		}
		mParent = parent;
		init(context, null, channel, productid, section, conntimeout, showClose);
	}

	/**
	 * Uses MoleculeConstants.CONNECTION_TIMEOUT_SECOND as the connection timeout.
	 */
	public MoleculeScrollBannerView(Context context, FrameLayout parent, String channel, String section, String productid, boolean showClose, boolean isproduct) {
		this(context, parent, channel, section, productid, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, showClose, isproduct);
	}

	public MoleculeScrollBannerView(Context context, FrameLayout parent, String channel, String section, String productid, boolean showClose) {
		this(context, parent, channel, section, productid, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, showClose, true);
	}

	public MoleculeScrollBannerView(Context context, FrameLayout parent, String channel, String section, String productid, int conntimeout, boolean showClose) {
		this(context, parent, channel, section, productid, conntimeout, showClose, true);
	}

	/**
	 * This constructor takes productid before section, unlike the others, and never sets mParent,
	 * so init does not attach the view.
	 */
	public MoleculeScrollBannerView(Context context, String channel, String productid, String section, boolean showClose) {
		super(context, null);
		init(context, null, channel, productid, section, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, showClose);
	}

	// ***************Destroy**************************
	public void destroy() {
		this.onDestroy();
	}

	// ***************OnLoad**************************
	public void loadAd() {
		this.loadAd(true);
	}

	// ***************OnLoad**************************
	public void loadAd(boolean canRefresh) {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				// The lookup uses Boolean.class, so the target must declare a boxed Boolean
				// parameter; a primitive boolean signature would not match and the load would be
				// skipped.
				Method mAdLoad = mClass.getMethod("loadAd", Boolean.class);
				mAdLoad.invoke(mTGBidAdView, new Boolean(canRefresh));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************OnLoadAdHtml**************************
	public void loadAdHtml(OnReceiveHtmlListener onReceiveHtmlListener) {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				// The fetched HTML or the failure arrives through the listener's callbacks, not as
				// a return value.
				Method mAdLoadAdHtml = mClass.getMethod("loadAdHtml", OnReceiveHtmlListener.class);
				mAdLoadAdHtml.invoke(mTGBidAdView, onReceiveHtmlListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************Destroy**************************
	public void onDestroy() {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				// Forwards to the ad view's destroy method but does not detach this view; the
				// close button calls removeAd first for that.
				Method mAdDestroy = mClass.getMethod("destroy");
				mAdDestroy.invoke(mTGBidAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************onPause**************************
	public void onPause() {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				// The wrapper's onPause maps to the ad view's method named pause, and onResume
				// below maps to resume.
				Method mAdPause = mClass.getMethod("pause");
				mAdPause.invoke(mTGBidAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************onResume**************************
	public void onResume() {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				Method mAdResume = mClass.getMethod("resume");
				mAdResume.invoke(mTGBidAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************Remove**************************
	public void removeAd() {
		// Detaches only this wrapper and does nothing if it has no parent; the ad view is not
		// destroyed.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	// ***************setAdListener**************************
	public void setAdListener(OnLoadAdListener listener) {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				Method mAdLoad = mClass.getMethod("setAdListener", OnLoadAdListener.class);
				mAdLoad.invoke(mTGBidAdView, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************setAdUnitId**************************
	public void setAdUnitId(String channel, String productid, String section) {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				Method mAdSetAdUnitId = mClass.getMethod("setAdUnitId", String.class, String.class, String.class);
				mAdSetAdUnitId.invoke(mTGBidAdView, channel, productid, section);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************setAutoreflashDisable**************************
	// Use this method to disable the auto-reflash function
	public void setAutoreflashDisable() {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				Method mAdSetAutoreflashDisable = mClass.getMethod("setAutoreflashDisable");
				mAdSetAutoreflashDisable.invoke(mTGBidAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************setFullWebview**************************
	public void setFullWebview(boolean fullWebview) {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				// Looked up with primitive boolean.class, unlike loadAd's Boolean.class; each
				// lookup must match the declared parameter type exactly.
				Method mAdSetFullWebview = mClass.getMethod("setFullWebview", boolean.class);
				mAdSetFullWebview.invoke(mTGBidAdView, fullWebview);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************setVisibility**************************
	@Override
	public void setVisibility(int visibility) {
		// Calls super first so this layout's own visibility changes even when no ad view exists,
		// then mirrors the value onto the ad view.
		super.setVisibility(visibility);
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				Method mAdSetVisibility = mClass.getMethod("setVisibility", int.class);
				mAdSetVisibility.invoke(mTGBidAdView, visibility);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
