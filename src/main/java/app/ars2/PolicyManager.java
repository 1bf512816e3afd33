/*
 * Caches a list of site policy entries and a policy version number, each read from a local file
 * or, failing that, a bundled asset. In those files each line holds one JSON document, and the
 * line used is chosen by the current connection type. Lookups load the list lazily when it is null
 * or empty. The remote update path fetches the server's version and compares it with the cached
 * one; only if it is newer does it fetch, validate and save the policy and then the version. It
 * then resets the cache (list null, version -1) under the instance lock so the next lookup rereads
 * from disk. updateByTopic can instead write policy content pushed in a message map. Preference
 * flags record whether an update is still needed and whether a downloaded policy failed to parse.
 */
package app.ars2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ars.ArsPreferences;
import app.ars.FileStorage;
import app.ars.HttpResponse;
import app.ars.HttpRequest;
import app.ars.Logger;
import app.ars3.ArsSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyManager {

	/**
	 * One element of the "mlpolicy" array, filled from the short keys pa, sc, url, pry, ci and ba.
	 * A key absent from the JSON leaves its field null, or 0 for priority.
	 */
	public class SiteInfo {

		private String packageName;
		private String siteCode;
		private String url;
		private String compID;
		private int priority;
		private String browser;

		public String getBrowser() {
			return browser;
		}

		public String getCompID() {
			return compID;
		}

		public String getPackageName() {
			return packageName;
		}

		public int getPriority() {
			return priority;
		}

		public String getSiteCode() {
			return siteCode;
		}

		public String getUrl() {
			return url;
		}

		public void setBrowser(String browser) {
			this.browser = browser;
		}

		public void setCompID(String compID) {
			this.compID = compID;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setSiteCode(String siteCode) {
			this.siteCode = siteCode;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			return "SiteInfo{" +
					"packageName='" + packageName + '\'' +
					", siteCode='" + siteCode + '\'' +
					", url='" + url + '\'' +
					", compID='" + compID + '\'' +
					", priority=" + priority +
					", browser=" + browser +
					'}';
		}
	}

	/**
	 * Null or empty means not loaded. It is set back to null after a new policy is saved so the
	 * next lookup reloads it.
	 */
	private List<SiteInfo> policies;
	/**
	 * -1 means not loaded. If the version file lacks a "version" key the value stays -1, so every
	 * getPolicyVer call rereads the files.
	 */
	private int policyVersion = -1;

	private static PolicyManager instance;

	private PolicyManager() {

	}

	public static PolicyManager getInstance() {
		if (instance == null) {
			instance = new PolicyManager();
		}
		return instance;
	}

	/**
	 * Returns the first entry whose site code equals compId, loading the list first if needed. An
	 * empty compId returns null without touching the cache. Synchronized so a lookup cannot
	 * interleave with the cache reset done by the update paths.
	 */
	public synchronized SiteInfo getPolicyItem(Context context, String compId) {
		if (TextUtils.isEmpty(compId)) {
			return null;
		}

		// Empty counts as unloaded too, so an empty "mlpolicy" array is reread on every lookup.
		if (policies == null || policies.size() == 0) {
			loadMlPolicy(context);
		}

		// loadMlPolicy leaves the list null when neither the local file nor the asset yields a
		// line.
		if (policies == null) {
			return null;
		}

		for (SiteInfo siteInfo : policies) {

			if (siteInfo.getSiteCode().equals(compId)) {
				return siteInfo;
			}
		}
		return null;
	}

	/**
	 * Same as getPolicyItem but matches on package name.
	 */
	public synchronized SiteInfo getPolicyItemByPackageName(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}

		if (policies == null || policies.size() == 0) {
			loadMlPolicy(context);
		}

		if (policies == null) {
			return null;
		}

		for (SiteInfo siteInfo : policies) {

			if (siteInfo.getPackageName().equals(packageName)) {
				return siteInfo;
			}
		}
		return null;
	}

	/**
	 * Not synchronized, and it returns the cached list itself, which is null if loading failed.
	 */
	public List<SiteInfo> getPolicyList(Context context) {

		if (policies == null || policies.size() == 0) {
			loadMlPolicy(context);
		}

		return policies;
	}

	/**
	 * Returns -1 when no version could be read.
	 */
	public int getPolicyVer(Context context) {

		if (policyVersion == -1) {
			loadMlPolicyVer(context);
		}

		return policyVersion;
	}

	/**
	 * Tries the local file first. It falls back to the asset when that file is missing or has no
	 * non-empty line for the current connection type, then parses the "mlpolicy" array from the
	 * chosen line.
	 */
	public void loadMlPolicy(Context context) {

		try {
			String json = FileStorage.readFile(context, "/digitalars/mlpolicy.txt");
			json = selectPolicyLine(context, json);

			if (TextUtils.isEmpty(json)) {
				Logger.debug("fail local file load");
				json = FileStorage.readAsset(context, "mlpolicy.txt");
				json = selectPolicyLine(context, json);
			}

			if (TextUtils.isEmpty(json)) {
				Logger.debug("fail asset file load");
				return;
			}

			JSONObject jsonObject = new JSONObject(json);
			JSONArray siteInfos = (JSONArray) jsonObject.get("mlpolicy");
			Logger.debug("siteInfos: " + siteInfos);
			// This is reached only after "mlpolicy" was found, so a document without that key
			// throws earlier and leaves the previous list untouched.
			if (policies == null) {
				policies = new ArrayList<SiteInfo>();
			} else {
				policies.clear();
			}

			JSONObject jo;

			// If an element fails its cast or a typed getter, the loop stops and the list keeps
			// only the entries added before it; the catch just logs.
			for (int i = 0; i < siteInfos.length(); i++) {
				jo = (JSONObject) siteInfos.get(i);
				SiteInfo siteInfo = new SiteInfo();

				if (jo.has("pa"))
					siteInfo.setPackageName(jo.getString("pa"));

				if (jo.has("sc"))
					siteInfo.setSiteCode(jo.getString("sc"));

				if (jo.has("url"))
					siteInfo.setUrl(jo.getString("url"));

				if (jo.has("pry"))
					siteInfo.setPriority(jo.getInt("pry"));

				if (jo.has("ci"))
					siteInfo.setCompID(jo.getString("ci"));

				if (jo.has("ba"))
					siteInfo.setBrowser(jo.getString("ba"));

				policies.add(siteInfo);
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	// Policy files hold one line per connection type; returns the line for the current one.
	private String selectPolicyLine(Context context, String policyText) {
		try {
			if (TextUtils.isEmpty(policyText)) {
				return null;
			}
			// split without a limit drops trailing empty lines. For example, "A\n\n" yields one
			// element, so types 1 and 2 fall out of range and return null, the same as an empty
			// line.
			String[] lines = policyText.split("\n");

			int connectionType = ArsSettings.getInstance().getConnectionType(context);

			String selectedLine = lines[connectionType];
			Logger.debug("return: " + selectedLine);
			return selectedLine;
		} catch (ArrayIndexOutOfBoundsException e) {
			Logger.log(Log.ERROR, null, "policy is not saved", new Object[0]);
		} catch (Exception e) {
			Logger.error(e);
		}
		return null;
	}

	public void loadMlPolicyVer(Context context) {

		try {
			String json = FileStorage.readFile(context, "/digitalars/mlpolicy_v.txt");
			json = selectPolicyLine(context, json);

			if (TextUtils.isEmpty(json)) {
				Logger.debug("fail local file load");
				json = FileStorage.readAsset(context, "mlpolicy_v.txt");
				json = selectPolicyLine(context, json);
			}

			if (TextUtils.isEmpty(json)) {
				Logger.debug("fail asset file load");
				return;
			}

			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.has("version"))
				policyVersion = jsonObject.getInt("version");

		} catch (Exception e) {
			Logger.error(e);
		}

	}

	/**
	 * Fetches "mlpolicy_v.txt" over HTTPS using the connection's IP, SSL port and the site's sub
	 * path. The fetch runs on a new single-thread executor while the caller blocks in future.get.
	 * The result is the remote "version", or -1 on any failure. A JSON parse failure also sets
	 * IS_INVALID_MLPOLICY.
	 */
	private int loadRemoteMlPolicyVer(final Context context) {
		try {
			Integer version = null;

			Callable<Integer> getMlVersion = new Callable<Integer>() {

				@Override
				public Integer call() {

					try {
						int connectionType = ArsSettings.getInstance().getConnectionType(context);
						ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, connectionType);
						String urlString = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + SiteConfig.getInstance().getMlPolicyUriSubPath(context) + "/mlpolicy_v.txt";
						Logger.debug("url:" + urlString);
						HttpRequest httpRequest = new HttpRequest(urlString, "GET", null);
						HttpResponse httpResponse = httpRequest.execute();
						Logger.debug("response:" + httpResponse);
						String bodyStr = httpResponse.getBodyText();

						JSONObject jsonObject = new JSONObject(bodyStr);
						int curMlVersion = jsonObject.getInt("version");

						return curMlVersion;
					} catch (JSONException e) {
						Logger.error(e);
						ArsPreferences
								.getInstance().putBoolean(context, "IS_INVALID_MLPOLICY", true);
					} catch (Exception e) {
						Logger.error(e);
					}

					return -1;
				}
			};

			ExecutorService versionPool = Executors.newSingleThreadExecutor();
			Future<Integer> future = versionPool.submit(getMlVersion);
			// shutdown lets the already submitted task finish and then lets the pool thread end,
			// so nothing lingers after the call.
			versionPool.shutdown();

			try {
				version = future.get();
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}

			// a failed wait leaves version null; unboxing then lands in the catch below
			int versionValue = version;
			Logger.debug("loadRemoteMlPolicyVer version:" + versionValue);

			return versionValue;

		} catch (Exception e) {
			Logger.error(e);
		}

		return -1;
	}

	/**
	 * Fetches the full policy document on a separate thread and blocks for it. It returns the
	 * re-serialized JSON, or null on failure. Any JSON problem, including a missing "mlpolicy"
	 * array or a non-object element, sets IS_INVALID_MLPOLICY.
	 */
	private String loadRemoteMlPolicy(final Context context) {
		try {
			String policy = null;

			Callable<String> getMlVersion = new Callable<String>() {

				@Override
				public String call() {

					try {
						int connectionType = ArsSettings.getInstance().getConnectionType(context);
						ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, connectionType);
						String urlString = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + SiteConfig.getInstance().getMlPolicyUriSubPath(context) + "/mlpolicy.txt";
						Logger.debug("url:" + urlString);
						HttpRequest httpRequest = new HttpRequest(urlString, "GET", null);
						HttpResponse httpResponse = httpRequest.execute();
						Logger.debug("response:" + httpResponse);
						String bodyStr = httpResponse.getBodyText();

						JSONObject jsonObject = new JSONObject(bodyStr);
						JSONArray policies = jsonObject.getJSONArray("mlpolicy");

						// every entry must carry an integer "pry", otherwise a JSONException is thrown
						int curMlVersion;
						for (int i = 0; i < policies.length(); i++) {
							curMlVersion = policies.getJSONObject(i).getInt("pry");
						}

						// The compact toString form has no raw newlines, which keeps the saved
						// policy on the single line that the line-per-connection-type file format
						// needs.
						return jsonObject.toString();
					} catch (JSONException e) {
						Logger.error(e);
						ArsPreferences
								.getInstance().putBoolean(context, "IS_INVALID_MLPOLICY", true);
					} catch (Exception e) {
						Logger.error(e);
					}

					return null;
				}
			};

			ExecutorService versionPool = Executors.newSingleThreadExecutor();
			Future<String> future = versionPool.submit(getMlVersion);
			versionPool.shutdown();

			try {
				policy = future.get();
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}

			Logger.debug("loadRemoteMlPolicy policy: " + policy);

			return policy;

		} catch (Exception e) {
			Logger.error(e);
		}

		return null;
	}

	// type 0: version file, type 1: policy file; replaces the line of the current connection type.
	private String buildPolicyText(Context context, int type, String text) {
		try {

			String lines[] = null;
			String policyText = null;

			// Any type other than 0 or 1 leaves policyText null and falls into the fresh-file
			// branch.
			if (type == 0) {
				policyText = FileStorage.readFile(context, "/digitalars/mlpolicy_v.txt");
			} else if (type == 1) {
				policyText = FileStorage.readFile(context, "/digitalars/mlpolicy.txt");
			}

			// Without a stored file this builds three lines with the text at the connection-type
			// index. Type 1 gives "\nTEXT\n", and a type outside 0..2 stores the text nowhere.
			if (TextUtils.isEmpty(policyText)) {
				int linesLength = 3;
				lines = new String[linesLength];
				int connectionType = ArsSettings.getInstance().getConnectionType(context);
				for (int i = 0; i < linesLength; i++) {
					if (i == connectionType) {
						lines[i] = text;
					} else {
						lines[i] = "";
					}
				}
			} else {
				// A limit of -1 keeps trailing empty lines so the line count survives a rewrite.
				// For example, "a\n\nc" with type 1 becomes "a\nX\nc". A type beyond the existing
				// line count throws, and the method returns null.
				lines = policyText.split("\n", -1);
				int connectionType = ArsSettings.getInstance().getConnectionType(context);
				lines[connectionType] = text;
			}

			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				stringBuilder.append(line);
				if (i != lines.length - 1) {
					stringBuilder.append("\n");
				}
			}

			Logger.debug("return:" + stringBuilder.toString());
			return stringBuilder.toString();
		} catch (Exception e) {
			Logger.error(e);
		}

		return null;
	}

	/**
	 * Returns the writer's result, or false if building or writing throws.
	 */
	private boolean savePolicy(Context context, String data) {
		try {
			boolean result = FileStorage.writeFile(context, "mlpolicy.txt",
					buildPolicyText(context, 1, data));
			Logger.debug("result:" + result);
			return result;
		} catch (Exception e) {
			try {
				Logger.error(e);
			} catch (Exception e1) {
				Logger.error(e1);
			}
		}

		return false;
	}

	/**
	 * Stores the number as a one-line {"version":n} document in the current connection type's
	 * line.
	 */
	private boolean saveVersion(Context context, int versionNum) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("version", versionNum);

			boolean result = FileStorage.writeFile(context, "mlpolicy_v.txt", buildPolicyText(context, 0, jsonObject.toString()));
			Logger.debug("result: " + result);
			return result;
		} catch (Exception e) {
			Logger.error(e);
		}

		return false;
	}

	/**
	 * Submits the check and returns at once without waiting. The update only runs when the remote
	 * version is strictly newer; for example, current 5 and remote 5 skips straight to clearing
	 * the flags. The policy is written before the version, so if the version write fails the older
	 * stored version makes the next check fetch again. Both flags stay set when the remote check
	 * fails or any save fails.
	 */
	public void mlPolicyUpdateIfNeed(final Context context) {
		try {

			Callable<Void> savePolicyCallable = new Callable<Void>() {

				@Override
				public Void call() {

					// May load the local version from disk on this background thread. Each remote
					// call below starts its own executor and blocks this thread until it finishes.
					int currentVer = getPolicyVer(context);
					int remoteVer = loadRemoteMlPolicyVer(context);

					if (remoteVer < 0)
						return null;

					Logger.debug("currentVer: " + currentVer);
					Logger.debug("remoteVer: " + remoteVer);
					if (currentVer < remoteVer) {
						String policyData = loadRemoteMlPolicy(context);

						if (TextUtils.isEmpty(policyData))
							return null;

						boolean isSuccessPolicy = savePolicy(context, policyData);
						if (!isSuccessPolicy) {
							return null;
						}

						if (!saveVersion(context, remoteVer)) {
							return null;
						}

						// The lock is the same monitor used by the synchronized lookups, so they
						// never see a half-reset cache.
						synchronized (PolicyManager.this) {
							policies = null;
							policyVersion = -1;
						}
					}

					ArsPreferences.getInstance().putBoolean(context, "NEED_POLICY_UPDATE",
							false);
					ArsPreferences.getInstance().putBoolean(context, "IS_INVALID_MLPOLICY",
							false);

					return null;
				}
			};

			ExecutorService savePolicyPool = Executors.newSingleThreadExecutor();
			savePolicyPool.submit(savePolicyCallable);
			savePolicyPool.shutdown();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * The map is ignored; this only triggers the remote check.
	 */
	public void updateByAccessUrl(final Context context, Map<String, String> data) {

		mlPolicyUpdateIfNeed(context);
	}

	/**
	 * "Y" (any case) saves the pushed content and version directly on the caller's thread. "N"
	 * runs the remote check, and any other value does nothing. A missing policyInclude throws at
	 * toUpperCase, and that is caught and printed. The policy is saved before policyVersion is
	 * parsed, so a non-numeric version leaves new policy text beside the old version file.
	 */
	public void updateByTopic(final Context context, Map<String, String> data) {

		try {
			String policyInclude = data.get("policyInclude");
			Logger.debug("policyInclude:" + policyInclude);

			if ("Y".equals(policyInclude.toUpperCase())) {
				String policyContent = data.get("policyContent");
				String policyVersion = data.get("policyVersion");

				boolean isSuccessPolicy = savePolicy(context, policyContent);

				boolean isSuccessVersion = saveVersion(context, Integer.valueOf(policyVersion));

				Logger.debug("isSuccessPolicy: " + isSuccessPolicy);
				Logger.debug("isSuccessVersion: " + isSuccessVersion);

				// The cache is reset only when both writes succeed. Only NEED_POLICY_UPDATE is
				// cleared here, not IS_INVALID_MLPOLICY.
				if (isSuccessPolicy && isSuccessVersion) {
					ArsPreferences.getInstance().putBoolean(context, "NEED_POLICY_UPDATE",
							false);
					synchronized (this) {
						policies = null;
						this.policyVersion = -1;
					}
				}
			} else if ("N".equals(policyInclude.toUpperCase())) {
				updateByAccessUrl(context, data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
