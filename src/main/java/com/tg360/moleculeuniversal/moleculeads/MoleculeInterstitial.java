/*
 * Wraps an Interstitial ad object that is built and driven entirely through reflection. Each
 * overloaded constructor ends in the eight-argument one, which creates the Interstitial or leaves
 * it null. Each public method checks that the wrapped object exists, looks up the same-named
 * method, invokes it, and swallows any exception; boolean methods report false on failure. Callers
 * set the listener, then call loadAd, then check isReady before show, as MoleculeBridge does.
 * Loading is skipped when shared preferences record today's date as the last show for this
 * channel, slot and section.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;
import android.view.ViewGroup;

import com.tg360.moleculeuniversal.moleculeads.common.OnInterstitialAdListener;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.view.Interstitial;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.common.TGSharedPreferencesHelper;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TimeUtils;

import java.lang.reflect.Method;

public class MoleculeInterstitial {
    /**
     * mClass and mTGBidInterstitial are either both set or leave every method a no-op. The context
     * and ids are kept for the per-day show check in loadAd.
     */
    private Class<?> mClass;
    private Object mTGBidInterstitial;
    private Context mContext;
    private String mChannel;
    private String mSlot;
    private String mSection;

    public MoleculeInterstitial(Context context, String channel, String section, String slot, int expireSecond, boolean isLoadImage, boolean isVertical, boolean isShow) {
        // With isShow false, every field stays null, so each method returns early and isReady and
        // show(int) return false.
        if (!isShow) {
            return;
        }
        mContext = context;
        mChannel = channel;
        mSlot = slot;
        mSection = section;

        // Interstitial's constructor takes slot before section, which is the reverse of this
        // class's parameter order.
        Class[] paramTypes = {Context.class, String.class, String.class, String.class, int.class, boolean.class,boolean.class};
        try {
            mClass = Interstitial.class;
            mTGBidInterstitial = Interstitial.class.getConstructor(paramTypes)
                    .newInstance(context, channel, slot, section, expireSecond, isLoadImage, isVertical);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MoleculeInterstitial(Context context, String channel, String section, String slot, boolean isLoadImage,boolean isVertical, boolean isShow) {
        this(context, channel, section, slot,MoleculeConstants.CONNECTION_TIMEOUT_SECOND,false, isVertical,isShow);
    }

    public MoleculeInterstitial(Context context, String channel, String section, String slot, boolean isLoadImage,boolean isShow) {
        this(context, channel, section, slot,false, isLoadImage, isShow);
    }

    public MoleculeInterstitial(Context context, String channel, String section, String slot, int expireSecond, boolean isLoadImage,boolean isShow) {
        this(context, channel, section, slot,expireSecond,false, isLoadImage, isShow);
    }

    public MoleculeInterstitial(Context context, String channel, String section, String slot, boolean isVertical) {
        // The two overloads that take only a vertical flag always pass isShow as true.
        this(context, channel, section, slot,false,isVertical,true);
    }

    public MoleculeInterstitial(Context context, String channel, String section, String slot, int expireSecond, boolean isVertical) {
        this(context, channel, section, slot,expireSecond,false,isVertical,true);
    }

    /**
     * 释放资源.
     */
    public void destroy() {
        onDestroy();
    }

    /**
     * 检查结果.
     */
    public boolean isReady() {
        // If construction failed or isShow was false, the ad reports not ready.
        if (mClass == null || mTGBidInterstitial == null) {
            return false;
        }
        try {
            Method isReady = mClass.getMethod("isReady");
            // A null result from the wrapped isReady fails when unboxed, and that exception is
            // caught so the method returns false.
            return (Boolean) isReady.invoke(mTGBidInterstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加载广告.
     */
    public void loadAd() {
        // The public load always passes true to the private loadAd as isTestUrl.
        loadAd(true);
    }

    public void loadView() {
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }
        try {
            Method loadView = mClass.getMethod("loadView");
            loadView.invoke(mTGBidInterstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放.
     */
    public void onDestroy() {
        // onDestroy, onPause and onResume forward to destroy, pause and resume on the wrapped
        // object when it exists.
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            Method destroy = mClass.getMethod("destroy");
            destroy.invoke(mTGBidInterstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            Method pause = mClass.getMethod("pause");
            pause.invoke(mTGBidInterstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            Method resume = mClass.getMethod("resume");
            resume.invoke(mTGBidInterstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置广告绑定Layout.
     *
     * @param adBindLayout 广告绑定Layout对象.
     */
    public void setAdBindLayout(ViewGroup adBindLayout) {
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            Method setAdBindLayout = mClass.getMethod("setAdBindLayout", ViewGroup.class);
            setAdBindLayout.invoke(mTGBidInterstitial, adBindLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置广告单元ID.
     *
     * @param channel 广告单元ID.
     * @param section 广告单元
     * @param slot 广告单元
     */
    public void setAdUnitId(String channel, String section, String slot) {
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            // setAdUnitId passes channel, section, slot in that order, unlike the constructor's
            // channel, slot, section.
            Method setAdUnitId = mClass.getMethod("setAdUnitId", String.class, String.class, String.class );
            setAdUnitId.invoke(mTGBidInterstitial, channel, section, slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置广告监听.
     *
     * @param listener 监听回调.
     */
    public void setInterstitialAdListener(OnInterstitialAdListener listener) {
        // Set the listener before loadAd so that load results reach it.
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            Method setInterstitialAdListener = mClass.getMethod("setInterstitialAdListener", OnInterstitialAdListener.class);
            setInterstitialAdListener.invoke(mTGBidInterstitial, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告.
     */
    public void show() {
        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            Method show = mClass.getMethod("show");
            show.invoke(mTGBidInterstitial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告.
     */
    private void loadAd(boolean isTestUrl) {
        // Skip loading if the ad was already shown today
        String today = TGSharedPreferencesHelper.getInstance().getTodayShow(mContext,mChannel, mSlot, mSection);
        // The stored date string is compared with TimeUtils.today(). When they match, this returns
        // before the null guard and without calling the wrapped loadAd.
        String currentDate = TimeUtils.today();
        if (today.equals(currentDate)) {
            return;
        }

        if (mClass == null || mTGBidInterstitial == null) {
            return;
        }

        try {
            // Like the floating view, the lookup needs loadAd declared with a boxed Boolean
            // parameter.
            Method loadAd = mClass.getMethod("loadAd", Boolean.class);
            loadAd.invoke(mTGBidInterstitial, isTestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查结果.
     */
    public boolean isReady(int expandIndex) {
        if (mClass == null || mTGBidInterstitial == null) {
            return false;
        }

        try {
            // These indexed variants look up methods with a primitive int parameter and return
            // false on any failure or when there is no wrapped ad.
            Method isReady = mClass.getMethod("isReady", int.class);
            return (Boolean) isReady.invoke(mTGBidInterstitial, expandIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示广告.
     */
    public boolean show(int expandIndex) {
        if (mClass == null || mTGBidInterstitial == null) {
            return false;
        }

        try {
            Method show = mClass.getMethod("show", int.class);
            // show(int) passes back the wrapped Boolean, while the no-argument show returns
            // nothing.
            return (Boolean) show.invoke(mTGBidInterstitial, expandIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
