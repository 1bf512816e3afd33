/*
 * Builds each kind of ad view, hosted views in a caller's FrameLayout plus an interstitial without
 * one, and hands every view the current value of a single static enable flag. The factories come
 * in pairs, one without and one with a timeout argument, and otherwise just forward their
 * arguments to the matching constructor. MoleculeBannerView also reads the flag live before it
 * creates or loads an ad, so setEnabled(false) affects those calls from then on.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Molecule Ad service class.
 */
public class MoleculeAd {
  /**
   * Process-wide switch, true until setEnabled changes it; each factory passes its value at
   * creation time, so a later change doesn't alter the boolean already given to an existing view's
   * constructor.
   */
  private static boolean _isEnabled = true;

  public static boolean getEnabled() {
    return _isEnabled;
  }

  /**
   * No existing view is touched here; only views created afterwards and MoleculeBannerView's own
   * getEnabled checks see the new value.
   */
  public static void setEnabled(boolean enable) {
    _isEnabled = enable;
  }

  public static MoleculeBottomBannerView createMoleculeBottomBannerView(Context context, FrameLayout frameLayout,
                                                                        String appKey, String zoneId, String adUnitId,
                                                                        int advertId) {
    // No timeout is passed here; the overload further down inserts an int timeout before the flag.
    return new MoleculeBottomBannerView(context, frameLayout, appKey, zoneId, adUnitId, advertId, _isEnabled);
  }

  public static MoleculeBottomModalView createMoleculeBottomModalView(Context context, FrameLayout frameLayout,
                                                                      String appKey, String zoneId, String adUnitId,
                                                                      int advertId, int animationType) {
    // The literal 0 sits in the timeout slot, as the timed overload below shows by passing
    // animationType and then timeout in the same positions.
    return new MoleculeBottomModalView(context, frameLayout, appKey, zoneId, adUnitId, advertId, animationType, 0,
        _isEnabled);
  }

  public static MoleculeBottomSheetView createMoleculeBottomSheetView(Context context, FrameLayout frameLayout,
                                                                      String appKey, String zoneId, String adUnitId,
                                                                      int advertId) {
    return new MoleculeBottomSheetView(context, frameLayout, appKey, zoneId, adUnitId, advertId, _isEnabled);
  }

  /**
   * Returns a MoleculeBottomModalView, not a MoleculeBottomSheetView, built with the
   * seven-argument constructor that takes neither an animation type nor a timeout.
   */
  public static MoleculeBottomModalView createMoleculeBottomSheetView2(Context context, FrameLayout frameLayout,
                                                                       String appKey, String zoneId, String adUnitId,
                                                                       int advertId) {
    return new MoleculeBottomModalView(context, frameLayout, appKey, zoneId, adUnitId, advertId, _isEnabled);
  }

  /**
   * location and hasScripts are forwarded as given; the timed overload puts timeout between them.
   */
  public static MoleculeFloatingView createMoleculeFloatingView(Context context, FrameLayout frameLayout,
                                                                String appKey, String zoneId, String adUnitId,
                                                                int advertId, int location, boolean hasScripts) {
    return new MoleculeFloatingView(context, frameLayout, appKey, zoneId, adUnitId, advertId, location, hasScripts,
        _isEnabled);
  }

  /**
   * The interstitial takes no FrameLayout host, unlike every other factory here.
   */
  public static MoleculeInterstitial createMoleculeInterstitial(Context context, String appKey, String zoneId,
                                                                String adUnitId, boolean hasScripts) {
    return new MoleculeInterstitial(context, appKey, zoneId, adUnitId, hasScripts, _isEnabled);
  }

  public static MoleculeModalView createMoleculeModalView(Context context, FrameLayout frameLayout,
                                                          String appKey, String zoneId, String adUnitId,
                                                          boolean hasScripts) {
    return new MoleculeModalView(context, frameLayout, appKey, zoneId, adUnitId, hasScripts, _isEnabled);
  }

  /**
   * Returns a MoleculeScrollBannerView; like the modal factory, it takes no advertId.
   */
  public static MoleculeScrollBannerView createMoleculeScrollView(Context context, FrameLayout frameLayout,
                                                                  String appKey, String zoneId, String adUnitId,
                                                                  boolean hasScripts) {
    return new MoleculeScrollBannerView(context, frameLayout, appKey, zoneId, adUnitId, hasScripts, _isEnabled);
  }

  /**
   * This and the later timed variants pass timeout on unchanged; no range check is done here.
   */
  public static MoleculeBottomBannerView createMoleculeBottomBannerView(Context context, FrameLayout frameLayout,
                                                                        String appKey, String zoneId, String adUnitId,
                                                                        int advertId, int timeout) {
    return new MoleculeBottomBannerView(context, frameLayout, appKey, zoneId, adUnitId, advertId, timeout,
        _isEnabled);
  }

  /**
   * animationType comes before timeout, and both go to the same constructor that the untimed
   * variant calls with 0.
   */
  public static MoleculeBottomModalView createMoleculeBottomModalView(Context context, FrameLayout frameLayout,
                                                                      String appKey, String zoneId, String adUnitId,
                                                                      int advertId, int animationType,
                                                                      int timeout) {
    return new MoleculeBottomModalView(context, frameLayout, appKey, zoneId, adUnitId, advertId, animationType,
        timeout, _isEnabled);
  }

  public static MoleculeBottomSheetView createMoleculeBottomSheetView(Context context, FrameLayout frameLayout,
                                                                      String appKey, String zoneId, String adUnitId,
                                                                      int advertId, int timeout) {
    return new MoleculeBottomSheetView(context, frameLayout, appKey, zoneId, adUnitId, advertId, timeout, _isEnabled);
  }

  /**
   * Differs from the untimed overload only by the timeout placed after location.
   */
  public static MoleculeFloatingView createMoleculeFloatingView(Context context, FrameLayout frameLayout, String appKey,
                                                                String zoneId, String adUnitId, int advertId,
                                                                int location, int timeout, boolean hasScripts) {
    return new MoleculeFloatingView(context, frameLayout, appKey, zoneId, adUnitId, advertId, location, timeout,
        hasScripts, _isEnabled);
  }

  /**
   * timeout precedes hasScripts, matching the order of the constructor call.
   */
  public static MoleculeInterstitial createMoleculeInterstitial(Context context, String appKey, String zoneId,
                                                                String adUnitId, int timeout, boolean hasScripts) {
    return new MoleculeInterstitial(context, appKey, zoneId, adUnitId, timeout, hasScripts, _isEnabled);
  }

  public static MoleculeModalView createMoleculeModalView(Context context, FrameLayout frameLayout, String appKey,
                                                          String zoneId, String adUnitId, int timeout,
                                                          boolean hasScripts) {
    return new MoleculeModalView(context, frameLayout, appKey, zoneId, adUnitId, timeout, hasScripts, _isEnabled);
  }

  public static MoleculeScrollBannerView createMoleculeScrollView(Context context, FrameLayout frameLayout,
                                                                  String appKey, String zoneId, String adUnitId,
                                                                  int timeout, boolean hasScripts) {
    // Same pattern: timeout goes before hasScripts and the current flag is appended last.
    return new MoleculeScrollBannerView(context, frameLayout, appKey, zoneId, adUnitId, timeout, hasScripts, _isEnabled);
  }
}
