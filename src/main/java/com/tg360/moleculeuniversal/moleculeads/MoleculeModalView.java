package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tg360.moleculeuniversal.R;
import com.tg360.moleculeuniversal.moleculeads.common.OnLoadAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdView;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.BottomButtonLayout;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.common.TGSharedPreferencesHelper;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TimeUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MoleculeModalView extends RelativeLayout {
	private Object mTGBidAdView;
	private FrameLayout mParent;
	private boolean mShowClose;
	private String mChannel;
	private String mSlot;
	private String mSection;
	private Class<?> mClass;

	/**
	 * MoleculeModalView Constructor.
	 * 
	 * @param context
	 *            activity
	 * @param parent
	 *            parent FrameLayout of view.
	 * @param channel
	 *            Molecule Ads Channel code.
	 * @param section
	 *            Molecule Ads section code.
	 * @param productid
	 *            Molecule Ads productid code.
	 * @param conntimeout
	 *            Https connection timeout.
	 * @param showClose
	 *            Show close button to hide modal view.
	 */
	public MoleculeModalView(Context context, FrameLayout parent, String channel, String section, String productid, int conntimeout, boolean showClose,
			boolean isproduct) {
		super(context, null);
		if (!isproduct) {
			return;
		}
		mParent = parent;
		mShowClose = showClose;
		mChannel = channel;
		mSlot = productid;
		mSection = section;
		init(context, channel, productid, section, conntimeout);
	}

	public MoleculeModalView(Context context, FrameLayout parent, String channel, String section, String productid, boolean showClose, boolean isproduct) {
		this(context, parent, channel, section, productid, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, showClose, isproduct);
	}

	/**
	 * MoleculeModalView Constructor.
	 * 
	 * @param context
	 *            activity
	 * @param parent
	 *            parent FrameLayout of view.
	 * @param channel
	 *            Molecule Ads Channel code.
	 * @param section
	 *            Molecule Ads section code.
	 * @param productid
	 *            Molecule Ads productid code.
	 * @param showClose
	 *            Show close button to hide modal view.
	 */
	public MoleculeModalView(Context context, FrameLayout parent, String channel, String section, String productid, boolean showClose) {
		this(context, parent, channel, section, productid, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, showClose, true);
	}

	/**
	 * MoleculeModalView Constructor.
	 * 
	 * @param context
	 *            activity
	 * @param parent
	 *            parent FrameLayout of view.
	 * @param channel
	 *            Molecule Ads Channel code.
	 * @param section
	 *            Molecule Ads section code.
	 * @param productid
	 *            Molecule Ads productid code.
	 * @param conntimeout
	 *            Https connection timeout.
	 * @param showClose
	 *            Show close button to hide modal view.
	 */
	public MoleculeModalView(Context context, FrameLayout parent, String channel, String section, String productid, int conntimeout, boolean showClose) {
		this(context, parent, channel, section, productid, conntimeout, showClose, true);
	}

	private void init(Context context, String channel, String productid, String section, int conntimeout) {
		// Must set FrameLayout's params to match_parent for modal view
		FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lpParent);
		mParent.addView(this, lpParent);

		// Modal View background
		setBackgroundColor(Color.parseColor("#80000000"));
		setClickable(true);
		setFocusable(true);

		LinearLayout vertical = new LinearLayout(context);
		vertical.setOrientation(LinearLayout.VERTICAL);

		// View params here used for position the modal view
		LayoutParams lp = new LayoutParams(TGInternalUtils.asIntPixels(240.0F, context), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		if (mShowClose) {
			// Image close icon on top-right corner
			ImageButton closeIcon = new ImageButton(context);
			closeIcon.setBackgroundResource(R.drawable.close);

			closeIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mParent.removeView(MoleculeModalView.this);
					destroy();
				}
			});

			LinearLayout.LayoutParams lpClose = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpClose.gravity = Gravity.RIGHT;
			lpClose.bottomMargin = TGInternalUtils.asIntPixels(8, context);
			vertical.addView(closeIcon, lpClose);
		}

		// Initialize the AdView
		Class<?>[] mFormalParams = new Class<?>[] { Context.class, AttributeSet.class, String.class, String.class, String.class, int.class, boolean.class };

		try {
			LinearLayout.LayoutParams lpAdView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);

			mClass = AdView.class;
			Constructor<?> mConstructor = mClass.getConstructor(mFormalParams);
			mTGBidAdView = mConstructor.newInstance(context, null, channel, productid, section, conntimeout, Boolean.FALSE);
			// need to tell the advertising view its visibility
			setVisibility(getVisibility());
			vertical.addView((FrameLayout) mTGBidAdView, lpAdView);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Bottom button bar; both buttons close the modal view
		vertical.addView(new BottomButtonLayout(context, new OnClickListener() {
			@Override
			public void onClick(View view) {
				mParent.removeView(MoleculeModalView.this);
				destroy();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View view) {
				mParent.removeView(MoleculeModalView.this);
				destroy();
			}
		}), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TGInternalUtils.asIntPixels(50.0F, context)));

		// Must set ModalView's visibility to gone, otherwise it will cover
		// other views below
		setVisibility(GONE);
		addView(vertical, lp);
	}

	public void destroy() {
		this.onDestroy();
	}

	public void loadAd() {
		loadAd(true);
	}

	public void loadAd(boolean showad) {
		boolean cansave = true;
		String todayshow = TGSharedPreferencesHelper.getInstance().getTodayShow(getContext(), mChannel, mSlot, mSection);
		String today = TimeUtils.today();
		// Skip loading if the ad was already shown today
		if (todayshow.equals(today)) {
			cansave = false;
		}
		if (cansave) {
			if ((mClass != null) && (mTGBidAdView != null)) {
				try {
					Method mAdLoad = mClass.getMethod("loadAd", Boolean.class);
					mAdLoad.invoke(mTGBidAdView, new Boolean(showad));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void onDestroy() {
		if ((mClass != null) && (mTGBidAdView != null)) {
			try {
				Method mAdDestroy = mClass.getMethod("destroy");
				mAdDestroy.invoke(mTGBidAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeAd() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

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
}
