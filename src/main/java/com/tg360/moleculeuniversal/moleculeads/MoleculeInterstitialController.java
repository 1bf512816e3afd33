/*
 * Wraps an AdInterstitialController that is created and driven only through reflection. The
 * constructor looks up the four-argument constructor and keeps the instance. Each lifecycle method
 * looks up the public method with the same name on every call and invokes it. Lookup and
 * invocation errors are printed and swallowed, and a missing instance turns every forwarding call
 * into a no-op.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.app.Activity;
import android.content.Intent;

import com.tg360.moleculeuniversal.moleculeads.lib.ads.controller.AdInterstitialController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MoleculeInterstitialController {
	private Class<?> mClass;
	private Object mTGInterstitalController;

	public MoleculeInterstitialController(Activity activity, String channelid, String productid, String mSection) {

		Class<?>[] mFormalParams = new Class<?>[] { Activity.class, String.class, String.class, String.class };

		try {
			// mClass is set before the constructor lookup, so after a failure mClass is non-null
			// while the instance stays null; this is why the forwarding guards check both fields.
			mClass = AdInterstitialController.class;
			Constructor<?> mConstructor = mClass.getConstructor(mFormalParams);
			mTGInterstitalController = mConstructor.newInstance(activity, channelid, productid, mSection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the activity result to the interstitial controller.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mClass != null && mTGInterstitalController != null) {
			try {
				// The types must match the target signature exactly, with primitive int.class
				// rather than Integer, or getMethod throws NoSuchMethodException, which is caught
				// below.
				Class<?>[] mFormalParams = new Class<?>[] { int.class, int.class, Intent.class };
				Method mMethod = mClass.getMethod("onActivityResult", mFormalParams);
				mMethod.invoke(mTGInterstitalController, requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************onCreate******************
	public void onCreate() {
		if (mClass != null && mTGInterstitalController != null) {
			try {
				Method mMethod = mClass.getMethod("onCreate");
				mMethod.invoke(mTGInterstitalController);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************onDestory******************
	public void onDestory() {
		if (mClass != null && mTGInterstitalController != null) {
			try {
				Method mMethod = mClass.getMethod("onDestory");
				mMethod.invoke(mTGInterstitalController);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************onPause******************
	public void onPause() {
		if (mClass != null && mTGInterstitalController != null) {
			try {
				Method mMethod = mClass.getMethod("onPause");
				mMethod.invoke(mTGInterstitalController);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ***************onResume******************
	public void onResume() {
		if (mClass != null && mTGInterstitalController != null) {
			try {
				Method mMethod = mClass.getMethod("onResume");
				mMethod.invoke(mTGInterstitalController);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
