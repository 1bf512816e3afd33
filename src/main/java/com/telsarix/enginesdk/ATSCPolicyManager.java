package com.telsarix.enginesdk;

import android.content.Context;

import com.telsarix.digest.SEED;
import com.telsarix.enginesdk.atsc.ATSCPolicy;
import com.telsarix.enginesdk.atsc.PolicyCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ATSCPolicyManager {

    /**
     * Upper bound, in minutes, on how far in the future the end of a device entry's one-hour
     * window may lie; getDevicePolicyInfo rejects entries beyond it.
     */
    public static final int ALLOWED_TIME = 60;

    private static final String TAG = ATSCPolicyManager.class.getSimpleName();
    /**
     * Shared bound for connect and read timeouts, the in-app future wait, the wait on a previous
     * task's latch and the per-call future wait in getPolicy.
     */
    private static final int REQUEST_TIMEOUT_MILLISECONDS = 2000;
    private static final String POLICY_DIR = "policy";
    private static final String DEVICE_POLICY_DIR = "device";
    private static final String E_TAG_DIR = "etag";

    /**
     * Volatile so the double-checked lock in initialize publishes a fully built instance to
     * threads that read it without locking.
     */
    private static volatile ATSCPolicyManager INSTANCE = null;

    private final byte[] SK = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private final byte[] SIV = {0x01, 0x02, 0x03, 0x04, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final String packageName;
    private final String policyDirectory;
    private final String devicePolicyDirectory;
    private final String eTagDirectory;

    private final String policyPath;

    /**
     * Keyed by the raw target given to getPolicy (port and slashes kept), holding the latch of the
     * latest call so the next call for the same target can wait for it to finish.
     */
    private final Map<String, PrePendingTask> policyTaskPoll;
    /**
     * Set by prepare and cleared in getPolicy() after one wait; null means no background in-app
     * refresh is pending.
     */
    private FutureTask<ATSCPolicy> mPolicyTaskForInApp = null;

    /**
     * Keyed by the normalized target (file name without .json); reads and writes lock on the map
     * itself.
     */
    private final HashMap<String, ATSCPolicy> policyMap = new HashMap<>();
    /**
     * Keyed by target_hash, the device file name without .json, holding the JSON text of an entry
     * that passed the time window check; getDeviceInfo reads it when a download yields nothing.
     */
    private final HashMap<String, String> devicePolicyMap = new HashMap<>();
    /**
     * Keyed like policyMap and written both from .etag files at startup and from response headers
     * after a download.
     */
    private final HashMap<String, String> eTagMap = new HashMap<>();

    private final SDKVerify verifier = new SDKVerify();
    private final SEED decryptor = new SEED();

    /**
     * Construction reads disk only; no network access happens until prepare or getPolicy runs a
     * refresh.
     */
    private ATSCPolicyManager(Context context) throws IOException {

        packageName = context.getPackageName();
        policyDirectory = SDKContext.getWorkingDirectory(context) + POLICY_DIR;
        devicePolicyDirectory = policyDirectory + File.separator + DEVICE_POLICY_DIR;
        eTagDirectory = policyDirectory + File.separator + E_TAG_DIR;

        policyPath = policyDirectory + File.separator + packageName;

        policyTaskPoll = new HashMap<>();

        // Runs first because getPolicyFileList creates the policy directory with a single-level
        // mkdir, which the etag and device subdirectories below need as their parent.
        loadPolicyMap();
        loadETagMap();
        loadDevicePolicyMap();
    }

    /**
     * Device files that fail the integrity check, fail to decrypt or parse, or fall outside the
     * time window are deleted, so each startup keeps only accepted entries.
     */
    private void loadDevicePolicyMap() throws IOException {
        File[] files = getPolicyFileList(devicePolicyDirectory, ".json");

        if (files == null) {
            SDKLogger.normalLog(TAG, "no device policy file to parse");
            return;
        }

        for (File file : files) {
            String fileName = file.getName();
            // Drops the five characters of ".json", so "pkg_hash.json" becomes the key "pkg_hash"
            // that getDeviceInfo later builds.
            String directoryName = fileName.substring(0, fileName.length() - 5);

            String policyFilePath = file.getAbsolutePath();
            if (!verifier.verifyFiles(new String[]{policyFilePath})) {
                SDKLogger.normalLog(TAG, "fail to verify file integrity: " + policyFilePath);
                file.delete();
                continue;
            }

            try {
                byte [] decryptedByte = decrypt(policyFilePath);
                // getDevicePolicyInfo returns null for missing fields or an expired window, which
                // is treated like a parse failure.
                String devicePolicyInfo = getDevicePolicyInfo(new JSONObject(new String(decryptedByte)));
                if(devicePolicyInfo == null) {
                    file.delete();
                    continue;
                }
                devicePolicyMap.put(directoryName, devicePolicyInfo);
            } catch (Exception e) {
                SDKLogger.normalLog(TAG, "fail to parse atsc device json file : " + policyFilePath);
                file.delete();
            }
        }
    }

    /**
     * Unlike the device loader, files that fail verification or parsing are skipped but left on
     * disk.
     */
    private synchronized void loadPolicyMap() throws IOException {
        File[] files = getPolicyFileList(policyDirectory, ".json");

        if (files == null) {
            SDKLogger.normalLog(TAG, "no device policy file to parse");
            return;
        }

        for (File file : files) {
            String policyFilePath = file.getAbsolutePath();
            if (!verifier.verifyFiles(new String[]{policyFilePath})) {
                continue;
            }

            try {
                byte [] decryptedByte = decrypt(policyFilePath);
                JSONObject json = new JSONObject(new String(decryptedByte));

                String fileName = file.getName();
                // Strips ".json" to get the normalized target, the same key getExistingPolicy
                // builds from a host and path.
                String directoryName = fileName.substring(0, fileName.length() - 5);
                updatePolicyMap(directoryName, ATSCPolicy.newPolicy(directoryName, json));
            } catch (Exception e) {
                SDKLogger.normalLog(TAG, "fail to parse atsc json file : " + policyFilePath);
            }
        }
    }

    /**
     * Restores the ETag for each target so the first refresh after startup can already send
     * If-None-Match.
     */
    private void loadETagMap() throws IOException {
        File[] files = getPolicyFileList(eTagDirectory, ".etag");

        if (files == null) {
            SDKLogger.normalLog(TAG, "no ETag file to parse");
            return;
        }

        for (File file : files) {
            String fileName = file.getName();
            // ".etag" is also five characters, so "host_path.etag" yields the key "host_path".
            String directoryName = fileName.substring(0, fileName.length() - 5);

            int size = (int)file.length();

            // An empty file would give an empty ETag header, so it is deleted instead of being
            // stored.
            if (size <= 0) {
                SDKLogger.normalLog(TAG, "empty ETag file : " + fileName);
                file.delete();
                continue;
            }

            byte[] bytes = new byte[size];

            FileInputStream input = null;
            try {
                input = new FileInputStream(file);

                // A single read must return the whole file; a short read throws, and the catch
                // deletes the file.
                if (input.read(bytes, 0, size) != size) {
                    throw new IOException("bytes read size is different from content size");
                }

                updateETagMap(directoryName, new String(bytes));

            } catch (Exception e) {
                SDKLogger.normalLog(TAG, "fail to read ETag file : " + fileName);
                file.delete();
            } finally {
                SDKUtils.close(input);
            }
        }
    }

    /**
     * Reads only the bytes before the signature offset reported by the verifier and decrypts them,
     * so the appended signature never reaches the decryptor.
     */
    private byte[] decrypt(String policyFilePath) throws InvalidParameterException, IOException {
        // Paths containing a parent-directory step are refused before any file is opened.
        if (policyFilePath.contains("../")) {
            throw new InvalidParameterException("Invalid policy path : " + policyFilePath);
        }

        File file = new File(policyFilePath);
        int size = verifier.getSignatureStartOffset(policyFilePath);
        // Zero or a negative offset means there is no content before the signature, so there is
        // nothing to decrypt.
        if (size <= 0) {
            throw new InvalidParameterException("content size is smaller than zero.");
        }

        byte[] bytes = new byte[size];

        FileInputStream input = null;
        try {
            input = new FileInputStream(file);

            if (input.read(bytes, 0, size) != size) {
                throw new IOException("bytes read size is different from content size");
            }

            return decryptor.cbcDecrypt(bytes, size, SIV, SK);
        } finally {
            SDKUtils.close(input);
        }
    }

    /**
     * Returns null when the directory had to be created or holds no file with the extension,
     * letting each loader treat both cases as nothing to load.
     */
    private File[] getPolicyFileList(String directory, final String extension) throws IOException {
        if (directory.contains("../")) {
            throw new InvalidParameterException("Invalid policy directory path");
        }

        File dir = new File(directory);

        if (!dir.exists()) {
            // mkdir creates one level only, so the parent must already exist; failure throws
            // rather than returning null.
            if (!dir.mkdir()) {
                throw new IOException("cannot make dir " + policyDirectory);
            }
            return null;
        }

        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name != null) {
                    return name.endsWith(extension);
                }
                return false;
            }
        });

        if (files == null || files.length == 0) {
            return null;
        }

        return files;
    }

    /**
     * Builds base address + target + ".json"; if the address lookup gives null the string still
     * starts with "null".
     */
    private String policyAddress(String target) {
        return getATSCPolicyAddress() + target + ".json";
    }

    /**
     * Returns the entry's JSON text only when identification, type, remotePackageName and
     * registrationDate are present, the strings and array are non-empty, and the one-hour window
     * after registration is still open; any cast or parse error returns null.
     */
    private String getDevicePolicyInfo(JSONObject jsonObject) {
        try {
            String identification = ((String)jsonObject.get("identification")).trim();
            int type = (Integer)jsonObject.get("type");
            JSONArray packageNameArray = (JSONArray)jsonObject.get("remotePackageName");
            String registrationDate = ((String)jsonObject.get("registrationDate")).trim();

            if (identification.length() == 0 || packageNameArray.length() == 0 || registrationDate.length() == 0) {
                return null;
            }

            // Parsed in the device's default locale and time zone, with no lenient setting
            // changed.
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(registrationDate);
            if (parsedDate == null) {
                return null;
            }

            // The window ends one hour after the registration time; serverTime is the time left
            // until then.
            long allowedTime = parsedDate.getTime() + 1 * 60 * 60 * 1000L;
            long serverTime = allowedTime - System.currentTimeMillis();

            if (serverTime < 0) {
                return null;
            }

            // Integer division to whole minutes: 40 minutes and 59 seconds left becomes 40, which
            // passes the check below.
            serverTime /= 60000;

            // With a registration 20 minutes ago, 40 minutes remain and the entry is kept; a
            // registration 30 minutes in the future leaves 90 minutes, exceeding 60, so the entry
            // is rejected.
            if (serverTime > ATSCPolicyManager.ALLOWED_TIME) {
                return null;
            }

            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Downloads target_hash.json from the policy address into the device directory and returns the
     * local path on success; every failure, including any exception, ends in null.
     */
    private String downloadDevicePolicy(String target, String hashedIdentification) {
        try {
            URL url = new URL(String.format("%s%s_%s.json", getATSCPolicyAddress(), target, hashedIdentification));
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            int downloadResult;
            try {
                connection.setUseCaches(false);
                connection.setConnectTimeout(REQUEST_TIMEOUT_MILLISECONDS);
                connection.setReadTimeout(REQUEST_TIMEOUT_MILLISECONDS);

                // The local name matches the remote one, so loadDevicePolicyMap later derives the
                // same target_hash key from it.
                String downloadFilePath = String.format("%s/%s_%s.json", devicePolicyDirectory, target, hashedIdentification);
                downloadResult = SDKUtils.fileDown(connection, downloadFilePath);

                if (downloadResult == 0) {
                    return downloadFilePath;
                }

                // This result returns null without the failure being logged; other nonzero results
                // are thrown and then logged by the catch below.
                if (downloadResult == -18) {
                    return null;
                }

                throw new IOException("fail to download device policy to " + downloadFilePath);

            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get atsc address, " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the device entry's JSON text for the target, preferring a fresh download and falling
     * back to the entry loaded at startup; getPolicyImpl attaches the result to the policy.
     */
    private String getDeviceInfo(String target) {
        try {
            String androidID;
            if ((androidID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID)) == null) {
                return null;
            }

            // The first two characters of the Android ID are dropped before MD5 hashing; the hash
            // forms the second part of the device file name and map key.
            String hashedIdentification = DigestUtils.getMD5(androidID.substring(2).getBytes());
            String downloadedDevicePolicy = downloadDevicePolicy(target, hashedIdentification);
            if (downloadedDevicePolicy == null) {
                String key = target + "_" + hashedIdentification;
                return devicePolicyMap.get(key);
            }

            // A downloaded file that fails verification yields null rather than the cached entry.
            if(!verifier.verifyFiles(new String[]{downloadedDevicePolicy})) {
                return null;
            }
            byte [] decryptedByte = decrypt(downloadedDevicePolicy);
            return getDevicePolicyInfo(new JSONObject(new String(decryptedByte)));

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requires MMSVManager to be initialized and throws otherwise; a missing address is logged and
     * returned as null.
     */
    private String getATSCPolicyAddress() {
        MMSVManager mmsvManager = MMSVManager.getInstance();

        if (mmsvManager == null) {
            throw new IllegalStateException(MMSVManager.class.getSimpleName() + " is not initialized");
        }

        if (mmsvManager.getAtscPolicyAddress() == null) {
            SDKLogger.normalLog(TAG, "fail to get atsc address");
            return null;
        }

        return mmsvManager.getAtscPolicyAddress();
    }

    /**
     * Returns 4 on HTTP 304, otherwise the result of writing the body to the path given as the
     * second argument; an ETag is stored only when the body download reports 0 and the header is
     * present.
     */
    private int downloadPolicy(String target, String imsiMcc) throws IOException {
        HttpsURLConnection connection = null;
        FileOutputStream fos = null;

        try {
            String uri = policyAddress(target);

            if (uri == null) {
                throw new MalformedURLException("fail to get atsc policy url");
            }

            URL url = new URL(uri);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setConnectTimeout(REQUEST_TIMEOUT_MILLISECONDS);
            connection.setReadTimeout(REQUEST_TIMEOUT_MILLISECONDS);

            ATSCPolicy currentPolicy = getExistingPolicy(target);
            // If-None-Match is sent only when both a cached policy and an ETag exist, so a 304
            // reply normally has a policy to reuse.
            if (currentPolicy != null) {
                String currentEtag = getExistingETag(target);
                if (currentEtag != null) {
                    SDKLogger.normalLog(TAG, "Current etag for target : " + target + ", eTag : " + currentEtag);
                    connection.setRequestProperty("If-None-Match", currentEtag);
                }
            }

            int responseCode = connection.getResponseCode();
            SDKLogger.normalLog(TAG, "connection result for " + target + " : " + responseCode);
            if (responseCode == 304) {
                return 4;
            } else {
                int downloadResult = SDKUtils.fileDown(connection, imsiMcc);
                if (downloadResult == 0 && connection.getHeaderField("ETag") != null) {
                    String eTag = connection.getHeaderField("ETag");
                    updateETagMap(target, eTag);

                    // ETag File 생성
                    String eTagPath = eTagDirectory + File.separator + target + ".etag";
                    if (eTagPath.contains("../")) {
                        throw new InvalidParameterException("Invalid local ETag path: " + eTagPath);
                    }

                    File eTagFile = new File(eTagPath);
                    if (eTagFile.exists()) {
                        eTagFile.delete();
                    }

                    eTagFile.createNewFile();
                    fos = new FileOutputStream(eTagFile);
                    fos.write(eTag.getBytes());
                }

                return downloadResult;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            SDKUtils.close(fos);
        }
    }

    /**
     * Locks on the map itself because refreshes run on executor threads while getExistingETag may
     * read concurrently.
     */
    private void updateETagMap(String target, String eTag) {
        synchronized (eTagMap) {
            eTagMap.put(target, eTag);
            SDKLogger.normalLog(TAG, "put to eTagMap target(" + target + "), eTag value(" + eTag + ")");
        }
    }

    private void updatePolicyMap(String target, ATSCPolicy policy) {
        synchronized (policyMap) {
            policyMap.put(target, policy);
            SDKLogger.normalLog(TAG, "put to policyMap target(" + target + "), categoryFlag(" + policy.getCategoryFlag() + ")");
        }
    }

    /**
     * Never returns null: the cached policy if present, otherwise a default policy built for the
     * target.
     */
    private ATSCPolicy substitutePolicy(String target) {
        ATSCPolicy currentPolicy = getExistingPolicy(target);
        return (currentPolicy != null ? currentPolicy : ATSCPolicy.newDefaultPolicy(target));
    }

    public ATSCPolicy getExistingPolicy(String target) {
        if (target == null) {
            throw new IllegalArgumentException("target string null");
        }

        // strip the port and turn slashes into underscores to build the map key
        target = target.replaceFirst(":\\d+", "");
        String requestor = target.replace("/", "_");
        synchronized (policyMap) {
            return policyMap.get(requestor);
        }
    }

    private String getExistingETag(String target) {
        if (target == null) {
            throw new IllegalArgumentException("target string null");
        }

        // strip the port and turn slashes into underscores to build the map key
        target = target.replaceFirst(":\\d+", "");
        String requestor = target.replace("/", "_");

        synchronized (eTagMap) {
            return eTagMap.get(requestor);
        }
    }

    /**
     * Clears all maps and the pending task registry and drops the singleton, so getInstance
     * returns null until initialize runs again.
     */
    synchronized void destroy() {
        synchronized (policyMap) {
            policyMap.clear();
        }
        policyTaskPoll.clear();
        synchronized (eTagMap) {
            eTagMap.clear();
        }
        devicePolicyMap.clear();

        INSTANCE = null;
    }

    /**
     * Double-checked locking: only the first call builds the instance; later calls with another
     * Context are ignored.
     */
    static void initialize(Context context) throws IOException {
        if (INSTANCE == null) {
            synchronized (ATSCPolicyManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ATSCPolicyManager(context);
                }
            }
        }
    }

    public static ATSCPolicyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Waits up to the request timeout for the task started by prepare; the finally clears it, so a
     * second call without a new prepare returns the cached or default policy at once.
     */
    synchronized public ATSCPolicy getPolicy() {
        SDKLogger.normalLog(TAG, "start get policy file for inapp");
        if (mPolicyTaskForInApp == null) {
            return substitutePolicy(packageName);
        }
        try {
            return mPolicyTaskForInApp.get(REQUEST_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            SDKLogger.normalLog(TAG, "fail to policy task. return existing policy or default policy: " + e.toString());
            return substitutePolicy(packageName);
        } finally {
            mPolicyTaskForInApp = null;
        }
    }

    /**
     * Starts at most one in-app refresh at a time; shutdown lets the submitted task finish while
     * releasing the executor's thread afterwards.
     */
    synchronized public void prepare() {
        SDKLogger.normalLog(TAG, "start download policy file for inapp");
        if (mPolicyTaskForInApp != null) {
            return;
        }
        ExecutorService es = Executors.newSingleThreadExecutor();
        mPolicyTaskForInApp = (FutureTask<ATSCPolicy>) es.submit(new Callable<ATSCPolicy>() {

            @Override
            public ATSCPolicy call() {
                return getPolicyImpl(packageName);
            }
        });
        es.shutdown();
    }

    /**
     * Fetches the device entry, then downloads into a ".json.tmp" file; only after that file
     * verifies, decrypts and parses is the policy cached and the file renamed over the old .json,
     * so a failed download never replaces the stored policy.
     */
    private ATSCPolicy getPolicyImpl(String target) {
        String tempFile = null;
        try {
            String imsiMcc = getDeviceInfo(target);

            tempFile = policyDirectory + File.separator + target + ".json.tmp";
            int connectionResult = downloadPolicy(target, tempFile);
            SDKLogger.normalLog(TAG, "downloadPolicy result for " + target + " : " + connectionResult);

            // Result 4 comes only from a 304 reply, so the cached policy is reused with the fresh
            // device entry attached.
            if (connectionResult == 4) {
                SDKLogger.normalLog(TAG, "etag cache hit, terminate downloading policy file");
                ATSCPolicy policy = getExistingPolicy(target);
                policy.setDeviceInfo(imsiMcc);
                return policy;
            } else if (connectionResult == 0) {
                if(!verifier.verifyFiles(new String[]{tempFile})) {
                    throw new SDKVerify.IntegrityException("fail to verify " + tempFile);
                }
                byte [] decryptedByte = decrypt(tempFile);
                JSONObject json = new JSONObject(new String(decryptedByte));
                ATSCPolicy policy = ATSCPolicy.newPolicy(target, json);
                policy.setDeviceInfo(imsiMcc);

                updatePolicyMap(target, policy);

                // Removes ".tmp", turning ".../policy/host_app.json.tmp" into
                // ".../policy/host_app.json".
                String targetFile = tempFile.substring(0, tempFile.length() - 4);
                if (targetFile.contains("../")) {
                    throw new InvalidParameterException("Invalid local policy path: " + targetFile);
                }

                File policyFile = new File(targetFile);
                // The old file is deleted first because renameTo may fail when the destination
                // exists.
                policyFile.delete();

                if (!new File(tempFile).renameTo(policyFile)) {
                    throw new IOException("fail to rename to policy file " + tempFile);
                }

                SDKLogger.normalLog(TAG, "succeed to download latest atsc policy");

                return policy;
            } else {
                SDKLogger.normalLog(TAG, target + " not supported");
                return null;
            }
        } catch (Exception e) {
            // Any exception removes the temporary file so a partial or unverified download is not
            // left behind.
            if (tempFile != null) {
                new File(tempFile).delete();
            }
            SDKLogger.normalLog(TAG, e.getMessage() + ", use previous policy or default policy");
            return substitutePolicy(target);
        }
    }

    /**
     * Runs one refresh for the target through PendingTaskThread and reports the outcome once
     * through the callback: 0 with the new policy, -18 with null, and -4 or -11 with the cached or
     * default policy; the same value is returned.
     */
    synchronized public int getPolicy(String target, PolicyCallback callback, final SDKCommandManager sdkCommandManager, final boolean isRootChecker) {
        final String getPolicyTarget = target;
        // Normalized like getExistingPolicy, while the raw target stays the key for
        // policyTaskPoll.
        target = target.replaceFirst(":\\d+", "");
        target = target.replace("/", "_");
        final String activityTarget = target;

        if (callback == null) {
            throw new IllegalArgumentException("Invalid argument : callback is null");
        }

        return (int) new PendingTaskThread().execute(null, new PendingTaskThread.TaskRunnable() {

            @Override
            public int execute() {
                int ret = -1;
                SDKCommandManager.CommandInfo commandInfo;
                if(isRootChecker)
                    commandInfo = sdkCommandManager.createCommand(52);
                else
                    commandInfo = sdkCommandManager.createCommand(47);

                PrePendingTask currentTask = new PrePendingTaskImpl();
                ExecutorService es = null;
                try {
                    // Registers this call before waiting, so a later call for the same target
                    // waits on this latch instead of the older one.
                    PrePendingTask beforeTask = policyTaskPoll.get(getPolicyTarget);
                    policyTaskPoll.put(getPolicyTarget, currentTask);

                    SDKLogger.normalLog(TAG, "Started getPolicy(mpl) with target : " + activityTarget);

                    // multiple invocation by one target
                    if (beforeTask != null) {
                        CountDownLatch beforeLock = beforeTask.getLock();
                        // A count of zero means the previous call already finished, so no wait is
                        // needed.
                        if (beforeLock.getCount() != 0L) {
                            SDKLogger.normalLog(TAG, "Waiting for " + beforeLock.getCount() + " previous tasks with target : " + activityTarget + " to be done");
                            boolean await = beforeLock.await(REQUEST_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
                            if (!await) {
                                SDKLogger.normalLog(TAG, "Timed out waiting for previous tasks with target : " + activityTarget);
                                ret = -4;
                                callback.done(-4, substitutePolicy(activityTarget));
                                return ret;
                            }
                        }
                    }

                    es = Executors.newSingleThreadExecutor();
                    SDKLogger.normalLog(TAG, "register future task with target : " + activityTarget);
                    FutureTask<ATSCPolicy> futureTask = (FutureTask<ATSCPolicy>) es.submit(new Callable<ATSCPolicy>() {

                        @Override
                        public ATSCPolicy call() {
                            return getPolicyImpl(activityTarget);
                        }
                    });
                    // Waits at most the request timeout; a timeout leads to -4, an exception
                    // thrown in the task to -11.
                    ATSCPolicy policy = futureTask.get(REQUEST_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS);
                    SDKLogger.normalLog(TAG, "policy task with target : " + activityTarget + " result exists : " + (policy != null));
                    if (policy == null) {
                        ret = -18;
                        callback.done(-18, null);
                        return ret;
                    } else {
                        ret = 0;
                        callback.done(0, policy);
                        return ret;
                    }
                } catch (ExecutionException|InterruptedException e) {
                    ret = -11;
                    callback.done(-11, substitutePolicy(activityTarget));
                    return ret;
                } catch (TimeoutException e) {
                    ret = -4;
                    callback.done(-4, substitutePolicy(activityTarget));
                    return ret;
                } finally {
                    // Error reports are sent only for -4 and -11; success and the unsupported
                    // result -18 send none.
                    if (ret != 0  && ret != -18) {
                        if (isRootChecker) {
                            AHLOHAClient.sendError(2, 52, ret);
                        } else {
                            AHLOHAClient.sendError(1, 47, ret);
                        }
                    }
                    if (es != null) {
                        // shutdownNow interrupts a refresh still running after a timeout.
                        es.shutdownNow();
                    }
                    // Counting down in finally releases any later call for the same target on
                    // every exit path, including the early timeout return.
                    currentTask.getLock().countDown();
                    SDKCommandManager.destroyStaticCommand(commandInfo);
                }
            }

            @Override
            public void done(int result) {
                SDKLogger.normalLog(TAG, "getPolicy: done: ret: " + result);
            }
        }, null);
    }
}
