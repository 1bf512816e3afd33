/*
 * Collects a snapshot of device, app, carrier and network details once, in the constructor, and
 * serves them through getters. One shared instance is built lazily by getInstance(Context) and
 * read afterwards by the no-argument getInstance(). Most fields are fixed at construction, so
 * values such as the network type or font scale do not follow later changes unless the d_network
 * setters are called. The identifier starts as the ANDROID_ID setting. setAdvertisingInfo replaces
 * it, together with its type label and the do-not-track flag, and those fields are read and
 * written under the instance lock.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tg360.moleculeuniversal.moleculeads.lib.utils.DeviceUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.Preconditions;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TGInternalUtils;

import java.util.Locale;

public class ClientMetaData {

	/**
	 * Codes returned by getOrientationString: one for each Configuration orientation value it
	 * checks, plus a fallback.
	 */
	private static final String DEVICE_ORIENTATION_UNKNOWN = "0";
	private static final String DEVICE_ORIENTATION_PORTRAIT = "1";
	private static final String DEVICE_ORIENTATION_LANDSCAPE = "2";
	private static final String DEVICE_ORIENTATION_SQUARE = "3";

	private static final String UID_TYPE_ANDROID_ID_STR = "android_id";
	private static final String UID_TYPE_AD_UID_STR = "ad_uid";
	
	private static final int UNKNOWN_NETWORK = -1;
	private static final int TYPE_ETHERNET = 9;
	
	/**
	 * Volatile so that the unlocked first read in both getInstance methods sees a fully built
	 * object.
	 */
	private static volatile ClientMetaData sInstance;
	
	private final Context mContext;
	private final ConnectivityManager mConnectivityManager;
	
	private final String mDeviceManufacturer;

	private final String mDeviceModel;

	private final String mDeviceProduct;

	private final String mDeviceOsVersion;

	private final String mSdkVersion;

	private final String mAppVersion;

	private final String mAppPackageName;
	/**
	 * Stays null when the package lookup in the constructor fails.
	 */
	private String mAppName;

	/**
	 * Holds the network operator code, except on a CDMA phone with a ready SIM, where it holds the
	 * SIM operator code.
	 */
	private String mNetworkOperatorForUrl;

	private boolean mDoNotTrack = false;
	private boolean mAdvertisingInfoSet = false;
	
	private boolean mHasWifiScanPermission = false;
	
	private float mFontScale = 0;


	private final String mNetworkOperator;
	/**
	 * Set only in the CDMA-with-ready-SIM case and null otherwise.
	 */
	private String mSimOperator;

	private final String mIsoCountryCode;
	
	private final String mSimIsoCountryCode;
	private String mNetworkOperatorName;
	private String mSimOperatorName;
	
	/**
	 * Both stay empty until setNetoworkInfo finds a connected or connecting network. An index of
	 * "2" means Wi-Fi, and other index values come from getNetworkClass.
	 */
	private String d_network = "";
	private String d_network_index = "";
	private String mUdid;
	private String mUidType;
	private String mIdfv;
	
	public ClientMetaData(Context context) {
        super();
        // The application context is stored because this object is kept as a shared instance
        // beyond any single caller.
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs mConnectivityManager, so it runs after that is assigned. With a null manager both
        // network fields stay empty.
        setNetoworkInfo(context);
		mDeviceManufacturer = Build.MANUFACTURER;
		mDeviceModel = Build.MODEL;
		mDeviceProduct = Build.PRODUCT;
		mDeviceOsVersion = Build.VERSION.RELEASE;
		mSdkVersion = "u_2.0.29";
		mAppVersion = getAppVersionFromContext(mContext);
		PackageManager packageManager = mContext.getPackageManager();
		mAppPackageName = context.getPackageName();

		ApplicationInfo applicationInfo = null;
        try {
			applicationInfo = packageManager.getApplicationInfo(mAppPackageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            // The application name stays unset
        }

		if (applicationInfo != null) {
			mAppName = (String)packageManager.getApplicationLabel(applicationInfo);
		}

		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(
                Context.TELEPHONY_SERVICE);
		mNetworkOperatorForUrl = telephonyManager.getNetworkOperator();

		mNetworkOperator = telephonyManager.getNetworkOperator();
		// On a CDMA phone with a ready SIM, the URL operator value switches to the SIM operator,
		// while mNetworkOperator keeps the network one.
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA && telephonyManager
				.getSimState() == TelephonyManager.SIM_STATE_READY) {
			mNetworkOperatorForUrl = telephonyManager.getSimOperator();

			mSimOperator = telephonyManager.getSimOperator();
		}
		mIsoCountryCode = telephonyManager.getNetworkCountryIso();

		mSimIsoCountryCode = telephonyManager.getSimCountryIso();
		
        try {
            mNetworkOperatorName = telephonyManager.getNetworkOperatorName();

            // The SIM operator name is read only when the SIM is ready; otherwise it stays null.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                mSimOperatorName = telephonyManager.getSimOperatorName();
            }
        } catch (SecurityException e) {
            // Leaving operator names as null.
            mNetworkOperatorName = null;
            mSimOperatorName = null;
        }
        
        // Both mUdid and mIdfv start as ANDROID_ID. Only mUdid is later replaced by
        // setAdvertisingInfo.
        mUdid = getDeviceIdFromContext(mContext);
        mUidType = UID_TYPE_ANDROID_ID_STR;

        mIdfv = getDeviceIdFromContext(mContext);

        
        mFontScale = context.getResources().getConfiguration().fontScale;
		
	}

	/**
	 * Logs at debug level and returns null when the package lookup throws.
	 */
	private static String getAppVersionFromContext(Context context) {
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			return packageInfo.versionName;
		} catch (Exception exception) {
			MoleLog.d("Failed to retrieve PackageInfo#versionName.");
			return null;
		}
	}
	
    private static String getDeviceIdFromContext(Context context) {
    	   return Settings.Secure.getString(context.getContentResolver(),
                   Settings.Secure.ANDROID_ID);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The context from
     * the first call builds the instance, and contexts passed in later calls are ignored.
     */
    public static ClientMetaData getInstance(Context context) {
	    ClientMetaData result = sInstance;
        if (result == null) {
            synchronized (ClientMetaData.class) {
            	result = sInstance;
                if (result == null) {
                    sInstance = result = new ClientMetaData(context);
                }
            }
        }
        return result;
	}
	
	/*
	 * Reads the network state then assigns d_network and d_network_index
     */
    private void setNetoworkInfo(Context context) {
        if (mConnectivityManager != null) {

            // Only a CONNECTED/CONNECTING network is assigned here. Otherwise the values stay empty

            // Check for the connection with the Wi-Fi service of the mobile phone
            NetworkInfo.State connectionInfoState = mConnectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();

            // Wi-Fi is checked first and mobile second, so when both are connected or connecting
            // the mobile values overwrite the Wi-Fi ones. For example, Wi-Fi connected plus LTE
            // connected gives index "6" and the mobile subtype name.
            if (connectionInfoState == NetworkInfo.State.CONNECTED
                    || connectionInfoState == NetworkInfo.State.CONNECTING) {
                d_network_index = "2";

                d_network = mConnectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI).getTypeName();
            }

            // Check for the connection with the mobile data of the mobile phone
            try {
                // Any exception in the mobile check is swallowed, leaving whatever values the
                // Wi-Fi check set.
                connectionInfoState = mConnectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE).getState();
                if (connectionInfoState == NetworkInfo.State.CONNECTED
                        || connectionInfoState == NetworkInfo.State.CONNECTING) {
                    d_network_index = this.getNetworkClass(context);

                    d_network = mConnectivityManager.getNetworkInfo(
                            ConnectivityManager.TYPE_MOBILE).getSubtypeName();
                }
            } catch (Exception e) {
            }
        }
    }

    public float getDensity() {
        return mContext.getResources().getDisplayMetrics().density;
    }
    
    public Point getDeviceDimensions() {
        // Falls back to a 0x0 point when the check on the stored context fails.
        if (!Preconditions.Check.checkNotNull(mContext)) {
            return new Point(0, 0);
        }

        return DeviceUtils.getDeviceDimensions(mContext);
    }

    /**
     * Synchronized with setAdvertisingInfo, which replaces this value.
     */
    public synchronized String getDeviceId() {
    	return mUdid;
    }

    public Locale getDeviceLocale() {
        return mContext.getResources().getConfiguration().locale;
    }

	public int getDeviceScreenHeightDip() {
		return TGInternalUtils.screenHeightAsIntDips(mContext);
	}

	public int getDeviceScreenWidthDip() {
		return TGInternalUtils.screenWidthAsIntDips(mContext);
	}

	/*
	 * Returns a code for the type of the mobile network
	 */
	public String getNetworkClass(Context context) {
		try {
			// "phone" is the value of Context.TELEPHONY_SERVICE. Only three network types get
			// distinct codes: iDEN gives "4", HSPA+ gives "5" and LTE gives "6". Every other type,
			// and any exception, gives "0".
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
			int nType = mTelephonyManager.getNetworkType();
			switch (nType) {
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "4";
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return "5";
				case TelephonyManager.NETWORK_TYPE_LTE:
					return "6";
				default:
					return "0";
			}
		} catch (Exception e) {
			return "0";
		}
	}

    public String getOrientationString() {
        Configuration configuration =  mContext.getResources().getConfiguration();

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return DEVICE_ORIENTATION_PORTRAIT;
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return DEVICE_ORIENTATION_LANDSCAPE;
        } else if (configuration.orientation == Configuration.ORIENTATION_SQUARE) {
            return DEVICE_ORIENTATION_SQUARE;
        } else {
            return DEVICE_ORIENTATION_UNKNOWN;
        }
    }
    
    public synchronized String getUidType() {
    	return mUidType;
    }

    public synchronized boolean isAdvertisingInfoSet() {
        return mAdvertisingInfoSet;
    }

    public synchronized boolean isDoNotTrackSet() {
        return mDoNotTrack;
    }

    /**
     * Switches the identifier from ANDROID_ID to the given advertising id, sets the type label to
     * ad_uid and records the do-not-track flag. This runs under the instance lock shared with the
     * synchronized getters of these four fields.
     */
    public synchronized void setAdvertisingInfo(String googleAdId,
            boolean dnt) {
        mUdid = googleAdId;
        mUidType = UID_TYPE_AD_UID_STR;
        mDoNotTrack = dnt;
        mAdvertisingInfoSet = true;
    }

	/**
	 * Returns null until getInstance(Context) has built the instance; this method never creates
	 * one.
	 */
	public static ClientMetaData getInstance() {
        ClientMetaData result = sInstance;
        if (result == null) {
            synchronized (ClientMetaData.class) {
            	result = sInstance;
            }
        }
        return result;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getAppPackageName() {
		return mAppPackageName;
	}

	public String getAppVersion() {
		return mAppVersion;
	}

	public String getD_network() {
		return d_network;
	}
	
	public String getD_network_index() {
		return d_network_index;
	}

	public String getDeviceManufacturer() {
		return mDeviceManufacturer;
	}

	public String getDeviceModel() {
		return mDeviceModel;
	}

	public String getDeviceOsVersion() {
		return mDeviceOsVersion;
	}

	public String getDeviceProduct() {
		return mDeviceProduct;
	}

	public float getFontScale() {
		return mFontScale;
	}

	public String getIdfv() {
		return mIdfv;
	}

	public String getIsoCountryCode() {
		return mIsoCountryCode;
	}

	public String getNetworkOperator() {
		return mNetworkOperator;
	}

	public String getNetworkOperatorForUrl() {
		return mNetworkOperatorForUrl;
	}

	public String getNetworkOperatorName() {
		return mNetworkOperatorName;
	}

	public String getSdkVersion() {
		return mSdkVersion;
	}

	public String getSimIsoCountryCode() {
		return mSimIsoCountryCode;
	}

	public String getSimOperator() {
		return mSimOperator;
	}

	public String getSimOperatorName() {
		return mSimOperatorName;
	}

	public boolean hasWifiScanPermission() {
		return mHasWifiScanPermission;
	}

	/**
	 * Lets callers overwrite the network values captured at construction.
	 */
	public void setD_network(String d_network) {
		this.d_network = d_network;
	}

	public void setD_network_index(String d_network_index) {
		this.d_network_index = d_network_index;
	}
	
	
	

}
