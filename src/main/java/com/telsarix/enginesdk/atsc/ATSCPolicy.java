/*
 * Holds one policy for a target: the policy JSON, a service number, two package-name exception
 * lists and a seven-bit category flag built from the serviceItems booleans. Instances come only
 * from newPolicy, which parses a supplied JSON object, or from newDefaultPolicy, which uses a
 * lazily built shared JSON with every category on and service number -1. Callers test categories
 * with isEnabled against the flag bits. The only state that changes after construction is the
 * device-info string set through setDeviceInfo.
 */
package com.telsarix.enginesdk.atsc;

import com.telsarix.enginesdk.SDKLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATSCPolicy {
	private static final String TAG = "ATSCPolicy";

	/**
	 * Kept as given, not copied; for default policies this is the one cached JSON instance shared
	 * by all of them.
	 */
	private final JSONObject jsonObject;
	private final String target;
	private final int serviceNumber;
	private final String[] exceptions;
	private final String[] rcRemoteExceptions;
	/**
	 * Bits are 0x01 forceCall, 0x02 remoteControl, 0x04 rooting, 0x08 unidentifiedInstaller, 0x10
	 * specialPermission, 0x20 phishing and 0x40 tampering; the default 0x7f sets all seven.
	 */
	private final int categoryFlag;

	/**
	 * The only mutable field; it starts null, changes only through setDeviceInfo and is never read
	 * from the JSON.
	 */
	private String rcDeviceInfo = null;

	private static class JSON_KEY {
		static final String SERVICE_ITEMS = "serviceItems",
				EXCEPTIONS = "exceptions", PACKAGE_NAME = "packageName",
				FORCE_CALL = "forceCall", REMOTE_CONTROL = "remoteControl",
				ROOTING = "rooting",
				UNIDENTIFIED_INSTALLER = "unIdentifiedInstaller",
				SPECIAL_PERMISSION = "specialPermission",
				PHISHING = "phishing", TAMPERING = "tampering",
				SERVICE_NUMBER = "serviceNumber",
				REGISTRATION_DATE = "registrationDate",
				RC_REMOTE_EXCEPTIONS = "rcRemoteExceptions";
	}

	public static class DEVICE_JSON_KEY {
		public static final String TYPE = "type",
				IDENTIFICATION = "identification",
				REGISTRATION_DATE = "registrationDate",
				REMOTE_PACKAGE_NAME = "remotePackageName";
	}

	public static class IDENTIFICATION_TYPE {
		public static final int ANDROID_ID = 1;
	}

	private static class DefaultPolicy {
		private static JSONObject defaultPolicyJSON = null;

		/**
		 * Builds the JSON once under the class lock and returns that same instance afterwards; if
		 * building fails the field is reset to null, this call returns null and a later call tries
		 * again.
		 */
		static synchronized JSONObject getJSONObject() {
			if (defaultPolicyJSON == null) {
				try {
					defaultPolicyJSON = new JSONObject();
					JSONObject serviceItemJSON = new JSONObject();

					defaultPolicyJSON.put(JSON_KEY.SERVICE_NUMBER, -1);
					// In org.json a put with a null value drops the key, so the default JSON
					// carries no exception lists.
					defaultPolicyJSON.put(JSON_KEY.EXCEPTIONS, null);
					defaultPolicyJSON.put(JSON_KEY.RC_REMOTE_EXCEPTIONS, null);

					serviceItemJSON.put(JSON_KEY.FORCE_CALL, true);
					serviceItemJSON.put(JSON_KEY.REMOTE_CONTROL, true);
					serviceItemJSON.put(JSON_KEY.ROOTING, true);
					serviceItemJSON.put(JSON_KEY.UNIDENTIFIED_INSTALLER, true);
					serviceItemJSON.put(JSON_KEY.SPECIAL_PERMISSION, true);
					serviceItemJSON.put(JSON_KEY.PHISHING, true);
					serviceItemJSON.put(JSON_KEY.TAMPERING, true);

					defaultPolicyJSON.put(JSON_KEY.SERVICE_ITEMS,
							serviceItemJSON);
				} catch (Throwable e) {
					SDKLogger.normalLog(TAG,
							"fail to create default policy json: "
									+ e.getMessage());
					defaultPolicyJSON = null;
				}
			}

			return defaultPolicyJSON;
		}
	}

	private ATSCPolicy(JSONObject jsonObject, String target, int serviceNumber,
			String[] exceptions, String[] rcRemoteExceptions, int categoryFlag) {

		if (jsonObject == null)
			throw new IllegalArgumentException(
					"Invalid argument : jsonObject is null");
		if (target == null)
			throw new IllegalArgumentException(
					"Invalid argument : target is null");

		this.jsonObject = jsonObject;
		this.target = target;
		this.serviceNumber = serviceNumber;
		this.exceptions = exceptions;
		this.categoryFlag = categoryFlag;
		this.rcRemoteExceptions = rcRemoteExceptions;
		this.rcDeviceInfo = null;
	}

	public static ATSCPolicy newDefaultPolicy(String target) {
		// (byte) 0x7f is 127, every bit newPolicy can set; if the default JSON could not be built,
		// the constructor throws IllegalArgumentException.
		return new ATSCPolicy(DefaultPolicy.getJSONObject(), target, -1, null,
				null, (byte) 0x7f);
	}

	public static ATSCPolicy newPolicy(String target, JSONObject policy)
			throws JSONException {
		try {
			JSONObject serviceItems = policy
					.getJSONObject(JSON_KEY.SERVICE_ITEMS);
			// Each true serviceItems entry ORs in its bit; for example, only rooting and phishing
			// true gives 0x04 | 0x20 = 0x24. A missing key makes getBoolean throw JSONException.
			int categoryFlag = 0x00;

			if (serviceItems.getBoolean(JSON_KEY.FORCE_CALL)) {
				categoryFlag |= 0x01;
			}

			if (serviceItems.getBoolean(JSON_KEY.REMOTE_CONTROL)) {
				categoryFlag |= 0x02;
			}

			if (serviceItems.getBoolean(JSON_KEY.ROOTING)) {
				categoryFlag |= 0x04;
			}

			if (serviceItems.getBoolean(JSON_KEY.UNIDENTIFIED_INSTALLER)) {
				categoryFlag |= 0x08;
			}

			if (serviceItems.getBoolean(JSON_KEY.SPECIAL_PERMISSION)) {
				categoryFlag |= 0x10;
			}

			if (serviceItems.getBoolean(JSON_KEY.PHISHING)) {
				categoryFlag |= 0x20;
			}

			if (serviceItems.getBoolean(JSON_KEY.TAMPERING)) {
				categoryFlag |= 0x40;
			}

			String[] exceptions = null;
			String[] rcRemoteExceptions = null;

			// An absent key leaves null, but an empty array yields a zero-length array, unlike the
			// remote list below.
			if (policy.has(JSON_KEY.EXCEPTIONS)) {
				JSONArray exceptionArray = policy
						.getJSONArray(JSON_KEY.EXCEPTIONS);
				exceptions = new String[exceptionArray.length()];

				for (int i = 0; i < exceptionArray.length(); i++)
					exceptions[i] = exceptionArray.getJSONObject(i).getString(
							JSON_KEY.PACKAGE_NAME).trim();
			}

			if (policy.has(JSON_KEY.RC_REMOTE_EXCEPTIONS)) {
				JSONArray rcRemoteExceptionsArray = policy
						.getJSONArray(JSON_KEY.RC_REMOTE_EXCEPTIONS);

				// An empty list is kept as null, so callers see null both when the key is absent
				// and when the list is empty.
				if (rcRemoteExceptionsArray.length() != 0) {
					rcRemoteExceptions = new String[rcRemoteExceptionsArray
							.length()];

					for (int i = 0; i < rcRemoteExceptionsArray.length(); i++) {
						rcRemoteExceptions[i] = rcRemoteExceptionsArray
								.getJSONObject(i)
								.getString(JSON_KEY.PACKAGE_NAME).trim();
					}
				}
			}

			// serviceNumber is read last, so a policy lacking it fails only after both lists were
			// parsed.
			return new ATSCPolicy(policy, target,
					policy.getInt(JSON_KEY.SERVICE_NUMBER), exceptions,
					rcRemoteExceptions, categoryFlag);
		} catch (Throwable e) {
			// Logs and rethrows the same exception, so callers still see the original failure.
			SDKLogger.normalLog(TAG, "fail to parse Policy JSON: "
					+ e.toString());
			throw e;
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ATSCPolicy \n" + "target: " + target + ", \n"
				+ "serviceNumber: " + serviceNumber + ", \n" + "categoryFlag: "
				+ categoryFlag + ", \n" + "rcDeviceInfo: " + rcDeviceInfo
				+ ", \n" + "exceptions: ");

		if (exceptions != null) {
			// Every element, the last included, is followed by ", ".
			for (String exception : exceptions) {
				builder.append(exception + ", ");
			}
		} else {
			builder.append("null");
		}
		builder.append("\n");

		builder.append("rcRemoteExceptions: ");

		if (rcRemoteExceptions != null) {
			for (String rcRemoteException : rcRemoteExceptions) {
				builder.append(rcRemoteException + ", ");
			}
		} else {
			builder.append("null");
		}

		return builder.toString();
	}

	public int getCategoryFlag() {
		return this.categoryFlag;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it alter this policy.
	 */
	public String[] getExceptions() {
		return this.exceptions;
	}

	public JSONObject getJsonObject() {
		return this.jsonObject;
	}

	public String getRcDeviceInfo() {
		return this.rcDeviceInfo;
	}

	public String[] getRcRemoteExceptions() {
		return this.rcRemoteExceptions;
	}

	public int getServiceNumber() {
		return this.serviceNumber;
	}

	public String getTarget() {
		return this.target;
	}

	public boolean isEnabled(int category) {
		// True only when every bit of category is set; with flag 0x24, isEnabled(0x04) is true but
		// isEnabled(0x05) is false, and isEnabled(0) is always true.
		return (categoryFlag & category) == category;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.rcDeviceInfo = deviceInfo;
	}

}
