/*
 * Shows an ad as a floating overlay. A vertical LinearLayout places itself at fixed offsets inside
 * a parent FrameLayout, optionally topped by a close button, and hosts an AdView. The AdView is
 * built through its reflected constructor, and every later operation (load, listener, destroy) is
 * looked up by name and invoked reflectively. Reflection failures are printed and swallowed. When
 * isShow is false or construction failed, the guarded methods quietly do nothing.
 */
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

import com.tg360.moleculeuniversal.R;
import com.tg360.moleculeuniversal.moleculeads.common.OnLoadAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.AdView;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;

import java.lang.reflect.Method;

public class MoleculeFloatingView extends LinearLayout {

    /**
     * This is the container the view adds itself to during init, and the close button detaches the
     * view from it.
     */
    private FrameLayout mParent;
    private int mX;
    private int mY;
    private boolean mShowClose;

    /**
     * Both fields stay null when isShow is false, and mTGBidAdView stays null if the reflected
     * constructor throws. Every public operation checks both before invoking anything.
     */
    private Class<?> mClass;
    private Object mTGBidAdView;

    public MoleculeFloatingView(Context context, FrameLayout parent, String channel,String section,String slot, int expireSecond, int x, int y, boolean showClose) {
        // Convenience constructors default isShow to true, and one of them also defaults the
        // timeout.
        this(context,parent,channel,section,slot,expireSecond,x,y,showClose,true);
    }

    public MoleculeFloatingView(Context context, FrameLayout parent, String channel,String section,String slot, int x, int y, boolean showClose) {
        this(context,parent,channel,section,slot, MoleculeConstants.CONNECTION_TIMEOUT_SECOND,x,y,showClose,true);
    }

    public MoleculeFloatingView(Context context, FrameLayout parent, String channel,String section,String slot, int x, int y, boolean showClose, boolean isShow) {
        this(context,parent,channel,section,slot, MoleculeConstants.CONNECTION_TIMEOUT_SECOND,x,y,showClose,isShow);
    }

    public MoleculeFloatingView(Context context, FrameLayout parent, String channel,String section,String slot, int expireSecond, int x, int y, boolean showClose, boolean isShow) {
        super(context, null);
        // With isShow false, nothing is stored and the view is never attached, so loadAd,
        // setAdListener and onDestroy all return immediately.
        if (!isShow) {
            return;
        }
        mParent = parent;
        mShowClose = showClose;
        mX = x;
        mY = y;
        // init takes slot before section, and the AdView constructor receives them in that order.
        init(context, channel,slot,section,expireSecond);
    }

    private void init(Context context, String channel,String slot,String section, int expireSecond) {

        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        fparams.leftMargin = TGInternalUtils.asIntPixels(mX, context);
        // The top margin is raised by 38 when the close button is shown so the button sits above
        // the requested y. For example, y=100 with showClose gives asIntPixels(62).
        fparams.topMargin =  TGInternalUtils.asIntPixels(mY - (mShowClose ? 38 : 0), context);

        setLayoutParams(fparams);
        // The view attaches itself before its children are added, and the FrameLayout margins act
        // as absolute left and top offsets.
        mParent.addView(this, fparams);

        // #00000000 is fully transparent ARGB, so only the close button and the ad are visible.
        setBackgroundColor(Color.parseColor("#00000000"));
        setOrientation(LinearLayout.VERTICAL);

        if (mShowClose) {
            final ImageButton close = new ImageButton(context);
            close.setBackgroundResource(R.drawable.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mParent.removeView(MoleculeFloatingView.this);
                }
            });

            final LayoutParams buttonparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            buttonparams.gravity = Gravity.RIGHT;
            buttonparams.bottomMargin = TGInternalUtils.asIntPixels(8.0f, context);
            addView(close, buttonparams);

        }

        // getConstructor matches types exactly, so AdView needs a public constructor with
        // primitive int and boolean in this order.
        Class[] paramTypes = {Context.class,
                AttributeSet.class,
                String.class,
                String.class,
                String.class,
                int.class,
                boolean.class};

        try {
            final LayoutParams fillparams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mClass = AdView.class;
            // The arguments are a null AttributeSet, then channel, slot, section, the timeout, and
            // a final false.
            mTGBidAdView = AdView.class.getConstructor(paramTypes).newInstance(
                    context,
                    null,
                    channel,
                    slot,
                    section,
                    expireSecond,
                    false
            );

            // The container is hidden (GONE) before the ad is added, so it starts invisible.
            setVisibility(GONE);
            // The cast requires AdView to be a FrameLayout. A ClassCastException here is caught
            // below, and mTGBidAdView is then set but not added.
            addView((FrameLayout)mTGBidAdView, fillparams);
        } catch (Exception e) {
            // On failure the view stays attached to mParent, including any close button, without
            // an ad inside.
            e.printStackTrace();
        }
    }

    /**
     * 释放资源.
     */
    public void destroy() {
        onDestroy();
    }

    /**
     * 加载广告.
     */
    public void loadAd() {
        loadAd(true);
    }

    /**
     * 释放广告.
     */
    public void onDestroy() {
        // Destroy is skipped when isShow was false or the AdView could not be built.
        if(mClass == null || mTGBidAdView == null){
            return;
        }
        try {
            Method destroy = mClass.getMethod("destroy");
            destroy.invoke(mTGBidAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除广告.
     */
    public void removeAd() {
        // removeAd detaches from whatever the current parent is and does nothing if the view is
        // already detached. Neither it nor the close button calls destroy.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 设置广告监听.
     * @param adListener 广告回调监听
     */
    public void setAdListener(OnLoadAdListener adListener) {
        if(mClass == null || mTGBidAdView == null){
            return;
        }

        try {
            // The lookup requires a public setAdListener that takes exactly OnLoadAdListener.
            Method setAdListener = mClass.getMethod("setAdListener", OnLoadAdListener.class);
            setAdListener.invoke(mTGBidAdView, adListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告.
     */
    public void loadAd(boolean isClose) {
        if(mClass == null || mTGBidAdView == null){
            return;
        }

        try {
            // The lookup uses boxed Boolean.class, so AdView must declare loadAd(Boolean). A
            // primitive boolean signature would throw NoSuchMethodException, which is caught and
            // printed.
            Method loadAd = mClass.getMethod("loadAd", Boolean.class);
            loadAd.invoke(mTGBidAdView, isClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
