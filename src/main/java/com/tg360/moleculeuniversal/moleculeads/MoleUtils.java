/*
 * Forwards browser-list, app-key, location, ad-ID and init calls to static methods of
 * MoleculeConstants, which it finds by name and exact parameter types through reflection and
 * invokes with a null receiver. Every method catches any exception, prints the stack trace and
 * returns a fallback instead of throwing, so callers such as Molecule never see lookup or
 * invocation errors. No state is kept here, and each call does a fresh getMethod lookup.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;

import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;

import java.util.ArrayList;

/**
 * This is a class that performs control related to MoleculeConstants.
 * <p>
 * You don't have to worry about the constructor, just call the method. For example,
 * {@code MoleUtils.init(context);}
 */
class MoleUtils {

  private static final String TAG = "Utils";

  /**
   * The parameter array picks the two-argument overload; the three-argument one further down adds
   * an int. Returns false if the lookup or call throws, or if the target returns null and unboxing
   * fails inside the try.
   */
  static boolean addTargetBrowser(Context context, String browserName) {
    boolean hasTargetBrowser = false;
    Class[] params = new Class[]{Context.class, String.class};
    try {
      hasTargetBrowser = (boolean) MoleculeConstants.class.getMethod("addTargetBrowser", params)
          .invoke(null, context, browserName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasTargetBrowser;
  }

  public static boolean addTargetBrowserList(Context context, ArrayList<String> list) {
    boolean isRemoved = false;
    // getClass() on a new ArrayList yields ArrayList.class, and getMethod matches parameter types
    // exactly, so the target must declare an ArrayList parameter rather than List; otherwise
    // NoSuchMethodException is caught and false is returned.
    Class[] params = new Class[]{Context.class, new ArrayList<String>().getClass()};
    try {
      isRemoved = (boolean) MoleculeConstants.class.getMethod("addTargetBrowserList", params)
          .invoke(null, context, list);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isRemoved;
  }

  static boolean clearTargetBrowser(Context context) {
    boolean isCleared = false;
    Class[] params = new Class[]{Context.class};
    try {
      isCleared = (boolean) MoleculeConstants.class.getMethod("clearTargetBrowser", params)
          .invoke(null, context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isCleared;
  }

  /**
   * Return Google Advertising ID.
   *
   * @return Google Advertising ID as a string, or null on failure.
   */
  public static String getGoogleAdId() {
    // The null receiver means the call succeeds only if getGoogleAdId is static.
    try {
      return (String) MoleculeConstants.class.getMethod("getGoogleAdId").invoke(null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String getTargetBrowser(Context context, int index) {
    // Falls back to an empty string when the call throws, but a null from the target is passed
    // through.
    String browserName = "";
    Class[] params = new Class[]{Context.class, int.class};
    try {
      browserName = (String) MoleculeConstants.class.getMethod("getTargetBrowser", params)
          .invoke(null, context, index);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return browserName;
  }

  public static ArrayList<String> getTargetBrowserList(Context context) {
    // The new empty list is returned only on failure; a null from the target overwrites it and
    // null is returned.
    ArrayList list = new ArrayList();
    Class[] params = new Class[]{Context.class};
    try {
      list = (ArrayList) MoleculeConstants.class.getMethod("getTargetBrowserList", params)
          .invoke(null, context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  public static void init(Context context) {
    // Failures are only printed, so a caller can't tell whether initialisation ran.
    Class[] params = {Context.class};
    try {
      MoleculeConstants.class.getMethod("init", params).invoke(null, context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean removeTargetBrowser(Context context, int index) {
    boolean isRemoved = false;
    // int.class matches only a primitive int parameter; invoke unboxes the autoboxed index.
    Class[] params = new Class[]{Context.class, int.class};
    try {
      isRemoved = (boolean) MoleculeConstants.class.getMethod("removeTargetBrowser", params)
          .invoke(null, context, index);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isRemoved;
  }

  static boolean setAppKey(Context context, String appKey, String mediaId, String spaceId) {
    // Starts true and becomes false only in the catch, so true means the call didn't throw, not
    // that the target reported success; the reflected signature takes just the three strings.
    boolean hasSetAppKey = true;
    Class[] params = new Class[]{String.class, String.class, String.class};
    try {
      MoleculeConstants.class.getMethod("setAppKey", params).invoke(null, appKey, mediaId, spaceId);
    } catch (Exception e) {
      hasSetAppKey = false;
      e.printStackTrace();
    }
    return hasSetAppKey;
  }

  static boolean setLocationDisable(Context context, boolean locationDisable) {
    // As in setAppKey, the result only reflects whether the reflective call threw; any value the
    // target returns is ignored.
    boolean hasSetLocationDisable = true;
    Class[] params = new Class[]{Context.class, boolean.class};
    try {
      MoleculeConstants.class.getMethod("setLocationDisable", params)
          .invoke(null, context, locationDisable);
    } catch (Exception e) {
      hasSetLocationDisable = false;
      e.printStackTrace();
    }
    return hasSetLocationDisable;
  }

  public static boolean setTargetBrowser(Context context, String browserName) {
    boolean hasTargetBrowser = false;
    Class[] params = new Class[]{Context.class, String.class};
    try {
      hasTargetBrowser = (boolean) MoleculeConstants.class.getMethod("setTargetBrowser", params)
          .invoke(null, context, browserName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasTargetBrowser;
  }

  public static boolean setTargetBrowserList(Context context, ArrayList<String> browserList) {
    boolean hasSetTargetBrowserList = false;
    // The same exact-type rule as addTargetBrowserList applies: the target must declare an
    // ArrayList parameter.
    Class[] params = new Class[]{Context.class, new ArrayList<String>().getClass()};
    try {
      hasSetTargetBrowserList = (boolean) MoleculeConstants.class.getMethod("setTargetBrowserList", params)
          .invoke(null, context, browserList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasSetTargetBrowserList;
  }

  public static boolean addTargetBrowser(Context context, String browserName, int index) {
    boolean hasTargetBrowser = false;
    Class[] params = new Class[]{Context.class, String.class, int.class};
    try {
      hasTargetBrowser = (boolean) MoleculeConstants.class.getMethod("addTargetBrowser", params)
          .invoke(null, context, browserName, index);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasTargetBrowser;
  }

  /**
   * String.class in the parameter array selects this overload instead of the index one above;
   * returns false when nothing could be invoked.
   */
  public static boolean removeTargetBrowser(Context context, String browserName) {
    boolean isRemoved = false;
    Class[] params = new Class[]{Context.class, String.class};
    try {
      isRemoved = (boolean) MoleculeConstants.class.getMethod("removeTargetBrowser", params)
          .invoke(null, context, browserName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isRemoved;
  }
}
