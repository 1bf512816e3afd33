/*
 * Shows a bottom sheet ad inside a FrameLayout that the caller supplies. Setup is skipped when the
 * view is inactive or when the stored show date for the channel, slot and section equals today.
 * Otherwise the sheet layout is inflated, the view attaches itself hidden to the parent, and an
 * AdView built by reflection goes into the layout's CardView. A tap on the layout background, the
 * close button or the do-not-show button detaches the sheet and destroys the ad. loadAd,
 * setAdListener and destroy pass their calls on by reflection, and the view methods return early
 * when setup was skipped.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tg360.moleculeuniversal.R;
import com.tg360.moleculeuniversal.moleculeads.common.OnLoadAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdView;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.common.TGSharedPreferencesHelper;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TimeUtils;

import java.lang.reflect.Constructor;

public class MoleculeBottomSheetView extends LinearLayout {
    private View viewFromLayout;
    private FrameLayout mParent;
    /**
     * The AdView built by reflection. It stays null when setup was skipped or construction threw,
     * and then the forwarding methods do nothing.
     */
    private Object mTGBidAdView;
    /**
     * Set to AdView.class just before the constructor lookup and used for every reflective call.
     */
    private Class<?> mClass;
    private String mChannel, mSlot, mSection;
    /**
     * Only setDoNotShowBottomSheet toggles this flag and only the getter reads it. Nothing in this
     * class stores it.
     */
    private boolean doNotShowBottomSheet = false;

    /**
     * The shorter overloads fill in CONNECTION_TIMEOUT_SECOND for millis and true for isActive.
     */
    public MoleculeBottomSheetView(Context context, FrameLayout parentView, String channelCode, String section, String slotCode, int bottomMargin) {
        this(context, parentView, channelCode, section, slotCode, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, bottomMargin, true);
    }

    public MoleculeBottomSheetView(Context context, FrameLayout parentView, String channelCode, String section, String slotCode, int bottomMargin, boolean isActive) {
        this(context, parentView, channelCode, section, slotCode, MoleculeConstants.CONNECTION_TIMEOUT_SECOND, bottomMargin, isActive);
    }

    public MoleculeBottomSheetView(Context context, FrameLayout parentView, String channelCode, String sectionCode, String slotCode, int millis, int bottomMargin) {
        this(context, parentView, channelCode, sectionCode, slotCode, millis, bottomMargin, true);
    }

    public MoleculeBottomSheetView(Context context, FrameLayout parentView, String channelCode, String sectionCode, String slotCode, int millis, int bottomMargin, boolean isActive) {
        super(context);
        // An inactive sheet stays empty: no fields are set and nothing is inflated or attached.
        if (!isActive) return;

        // getTodayShow must return non-null, because equals is called on the result. A stored date
        // equal to today keeps the sheet empty for that day.
        String showDate = TGSharedPreferencesHelper.getInstance().getTodayShow(getContext(), channelCode, slotCode, sectionCode);

        if (showDate.equals(TimeUtils.today())) {
            return;
        }

        // These fields are set before init because the click handlers use mParent and loadAd uses
        // the three codes.
        mParent = parentView;
        mChannel = channelCode;
        mSlot = slotCode;
        mSection = sectionCode;
        init(context, channelCode, slotCode, sectionCode, millis, bottomMargin);

    }

    private void init(Context context, String channelCode, String slotCode, String sectionCode, int millis, int bottomMargin) {
        // -1 means MATCH_PARENT for both dimensions. This one params object is reused across three
        // addView calls with different bottom margins.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        viewFromLayout = inflater.inflate(R.layout.molecule_bottom_sheet_view, null);

        // A tap on the inflated root that no child consumes closes the sheet.
        // setParentOnClickListener replaces this listener.
        viewFromLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mParent.removeView(MoleculeBottomSheetView.this);
                destroy();
            }
        });

        // This button only detaches the sheet and destroys the ad. It does not toggle the flag or
        // record a date here.
        viewFromLayout.findViewById(R.id.bottomSheet_doNotShowForever).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mParent.removeView(MoleculeBottomSheetView.this);
                destroy();
            }
        });

        viewFromLayout.findViewById(R.id.bottomSheet_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mParent.removeView(MoleculeBottomSheetView.this);
                destroy();
            }
        });

        addView(viewFromLayout , layoutParams);

        // The caller's bottomMargin is converted with asIntPixels before it places the sheet
        // within mParent.
        layoutParams.bottomMargin = TGInternalUtils.asIntPixels(bottomMargin, getContext());
        mParent.addView(this, layoutParams);

        // The sheet starts GONE, and nothing in this class sets it visible again.
        setVisibility(View.GONE);

        Constructor<?> constructor = null;
        // These types must match an AdView constructor exactly, including the primitive int and
        // boolean.
        Class[] parameterTypes = {Context.class, AttributeSet.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE};

        try {
            mClass = AdView.class;
            constructor = mClass.getConstructor(parameterTypes);
            // The Strings are passed in channel, slot, section order, with a null AttributeSet and
            // false as the last argument.
            mTGBidAdView = constructor.newInstance(context, null, channelCode, slotCode, sectionCode, millis, false);
            ((AdView)mTGBidAdView).setParentView(this);
            // The margin is zeroed so the ad view gets no bottom margin inside the CardView.
            layoutParams.bottomMargin = 0;
            ((CardView)viewFromLayout.findViewById(R.id.layout_for_adView)).addView(((FrameLayout)mTGBidAdView), layoutParams);
        } catch (Exception e) {
            // Any reflection or cast failure is printed and swallowed. The sheet then stays
            // attached with no ad.
            e.printStackTrace();
        }
    }

    public boolean getDoNotShowBottomSheet() {
        return doNotShowBottomSheet;
    }

    /**
     * INVISIBLE hides the checkbox, the left text and the do-not-show button but keeps their space
     * in the layout.
     */
    public void checkBoxInvisible() {
        if (viewFromLayout == null) return;
        viewFromLayout.findViewById(R.id.bottomSheet_checkBox).setVisibility(View.INVISIBLE);
        viewFromLayout.findViewById(R.id.bottomSheet_leftText).setVisibility(View.INVISIBLE);
        viewFromLayout.findViewById(R.id.bottomSheet_doNotShowForever).setVisibility(View.INVISIBLE);
    }

    /**
     * Only tells the ad view to destroy itself. It does not detach this view, unlike the click
     * handlers.
     */
    public void destroy() {
        onDestroy();
    }

    public View getCloseButton() {
        if (viewFromLayout == null) return null;
        return viewFromLayout.findViewById(R.id.bottomSheet_close);
    }

    public View getDoNotShowButton() {
        if (viewFromLayout == null) return null;
        return viewFromLayout.findViewById(R.id.bottomSheet_doNotShowForever);
    }

    public View getBottomLayout() {
        if (viewFromLayout == null) return null;
        return viewFromLayout.findViewById(R.id.bottomSheet_bottomLayout);
    }

    public void loadAd() {
        loadAd(true);
    }

    public void loadAd(boolean force) {
        // The date is checked again on every load, so a sheet built earlier stays idle once
        // today's date has been stored.
        String showDate = TGSharedPreferencesHelper.getInstance().getTodayShow(getContext(), mChannel, mSlot, mSection);

        if (showDate.equals(TimeUtils.today())) {
            return;
        } else {
            if (mClass != null && mTGBidAdView != null) {
                try {
                    // getMethod matches parameter types exactly, so this finds a loadAd declared
                    // with a boxed Boolean parameter.
                    mClass.getMethod("loadAd", new Class[]{Boolean.class}).invoke(mTGBidAdView, new Boolean(force));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onDestroy() {
        if (mClass != null && mTGBidAdView != null) {
            try {
                mClass.getMethod("destroy").invoke(mTGBidAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches this view from its current parent without destroying the ad view.
     */
    public void removeAd() {
        if (getParent() != null) {
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    public void setAdListener(OnLoadAdListener listener) {
        if (mClass != null && mTGBidAdView != null) {
            try {
                mClass.getMethod("setAdListener", new Class[]{OnLoadAdListener.class}).invoke(mTGBidAdView, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDoNotShowBottomSheet() {
        if (viewFromLayout == null) return;
        // Each call flips the flag and shows the checkbox image that matches the new value.
        doNotShowBottomSheet = !doNotShowBottomSheet;
        if (doNotShowBottomSheet) {
            ((ImageView)viewFromLayout.findViewById(R.id.bottomSheet_checkBox)).setImageResource(R.drawable.icon_checkbox01_clicked);
        } else {
            ((ImageView)viewFromLayout.findViewById(R.id.bottomSheet_checkBox)).setImageResource(R.drawable.icon_checkbox01_unclicked);
        }
    }

    public void setLeftText(String text) {
        if (viewFromLayout == null) return;
        TextView tempTextView = viewFromLayout.findViewById(R.id.bottomSheet_leftText);
        tempTextView.setText(text);
    }

    /**
     * A view holds only one click listener, so this replaces the close-on-tap listener that init
     * set on the root.
     */
    public void setParentOnClickListener(OnClickListener onClickListener) {
        if (viewFromLayout == null) return;
        viewFromLayout.setOnClickListener(onClickListener);
    }

    public void setRightText(String text) {
        if (viewFromLayout == null) return;
        TextView tempTextView = viewFromLayout.findViewById(R.id.bottomSheet_rightText);
        tempTextView.setText(text);
    }
}
