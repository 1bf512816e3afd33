package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

public class SDKUtils
{
    public static final int TYPE_ETHERNET = 3;

    private static final String TAG = "SDKUtils";    // Log Tag.

    @SymIndex.STIndex(index = 182)
    @SuppressLint("MissingPermission")
    public static int getConnectedNetworkType(final Context context) throws IllegalArgumentException
    {
        int result = -1;

        if (null == context)
        {
            throw new IllegalArgumentException("Invalid application context.");
        }

        try
        {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == cm)
            {
                SDKLogger.normalLog(TAG, "connectivity manager is null");
                return result;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                final Network network = cm.getActiveNetwork();
                if (null != network)
                {
                    final NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (null == capabilities)
                    {
                        SDKLogger.normalLog(TAG, "capabilities are null");
                        return result;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        result = NetworkCapabilities.TRANSPORT_WIFI;
                    }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    {
                        result = NetworkCapabilities.TRANSPORT_CELLULAR;
                    }
                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    {
                        result = TYPE_ETHERNET;
                    }
                    else
                    {
                        SDKLogger.normalLog(TAG, "capabilities doesn't have wifi or cellular");
                        result = -1;
                    }
                    SDKLogger.normalLog(TAG, "network type(upper Q): " + result);
                }
                else
                {
                    SDKLogger.normalLog(TAG, "current network is null");

                    return result;
                }
            }
            else
            {
                final NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                if (null != activeInfo && activeInfo.isConnected())
                {
                    result = activeInfo.getType();
                    if (ConnectivityManager.TYPE_ETHERNET == result)
                    {
                        // Report ethernet with this class's own type value.
                        result = TYPE_ETHERNET;
                    }

                    SDKLogger.normalLog(TAG, "network type: " + result);
                }
            }
        }
        catch (Exception e)
        {
            SDKLogger.normalLog(TAG, "fail to get network type: " + e.toString());
        }

        return result;
    }

    /**
     * Returns a random string of given length.
     *
     * @param length String length.
     * @return Random string.
     * @throws IllegalArgumentException If length is invalid.
     */
    public static String randomString(int length)
    {
        // Available characters.
        final char[] available = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

        // Check string length.
        if (length < 1)
        {
            throw new IllegalArgumentException("length < 1 ");
        }

        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < length; i++)
        {
            sb.append(available[rand.nextInt(available.length)]);
        }
        return sb.toString();
    }

    /**
     * Returns whether given string is empty.
     *
     * @param string Source string.
     * @return whether string is empty.
     */
    public static boolean isEmptyString(String string)
    {
        return (null == string || 0 == string.trim().length());
    }

    /**
     * Returns whether given objects is equal.
     *
     * @param object1 Source object.
     * @param object2 Compared object.
     * @return whether objects are the same.
     */
    public static boolean equals(Object object1, Object object2)
    {
        return (object1 == object2 || null != object1 && object1.equals(object2));
    }

    /**
     * Copies a file from source to target.
     *
     * @param srcFile     Source to copy file.
     * @param currentFile Target to paste file.
     * @return Error code.
     * @throws IllegalArgumentException If paramter is null.
     */
    public static int copy(final File srcFile, final File currentFile) throws IllegalArgumentException
    {
        final int bufferSize = 1024;
        byte[] byteBuffer    = new byte[bufferSize];
        int bytesRead        = 0;
        long modified        = 0;
        File copyFile        = null;

        if(null == srcFile || null == currentFile)
        {
            throw new IllegalArgumentException("Invalid parameter.");
        }

        FileInputStream istream2;
        FileOutputStream ostream2;

        // List target files.
        File[] files = srcFile.listFiles();
        if (null == files)
        {
            // It is already file.
            return -1;
        }

        // For all target files,
        for (File eachFile : files)
        {
            istream2 = null;
            ostream2 = null;

            try
            {
                String dstPath = currentFile.getAbsolutePath() + File.separator + eachFile.getName();
                File dstFile = new File(dstPath);
                copyFile = dstFile;

                if (eachFile.isDirectory())
                {
                    if (!dstFile.exists())
                    {
                        if (!dstFile.mkdirs())
                        {
                            throw new IOException("Failed mkdirs(" + dstPath + ")");
                        }
                    }

                    int error = copy(eachFile, dstFile);
                    if (0 != error)
                    {
                        return error;
                    }
                }
                else    // If it is not directory.
                {
                    long srcLength = eachFile.length();
                    long dstLength = dstFile.length();
                    long srcTime   = eachFile.lastModified();
                    long dstTime   = dstFile.lastModified();

                    if (dstFile.exists() && srcLength == dstLength && srcTime == dstTime)    // If file is already copied.
                    {
                        // Do not copy.
                        continue;
                    }

                    if (null == dstFile.getParentFile() || !dstFile.getParentFile().exists())
                    {
                        if (!dstFile.getParentFile().mkdirs())
                        {
                            throw new IOException("Failed mkdirs(" + dstPath + ")");
                        }
                    }

                    istream2 = new FileInputStream(eachFile);
                    ostream2 = new FileOutputStream(dstFile);

                    bytesRead = 0;
                    modified = 0;
                    while (-1 != (bytesRead = istream2.read(byteBuffer)))
                    {
                        ostream2.write(byteBuffer, 0, bytesRead);
                        modified += bytesRead;
                    }

                    if (srcLength != modified)    // If files are not same.
                    {
                        throw new IOException("Failed to copy file(" + dstPath + ")");
                    }

                    if (!dstFile.setLastModified(srcTime))
                    {
                        throw new IOException("Failed to set modified time(" + dstPath + ")");
                    }

                    // Close and flush.
                    ostream2.close();
                    istream2.close();

                    ostream2 = null;
                    istream2 = null;
                }
            }
            catch (Exception e)
            {
                close(istream2);
                close(ostream2);

                delete(copyFile);
                return -252;
            }
            finally
            {
                close(istream2);
                close(ostream2);
            }
        }

        return 0;
    }

    /**
     * Deletes target file or directory.
     *
     * @param file Target file or directory.
     * @return Whether delete succeed or not without any exception.
     */
    public static boolean delete(File file)
    {
        if (null == file)
        {
            return false;
        }

        if (file.isDirectory())
        {
            // Delete from children file.
            String[] children = file.list();
            if (null == children)
            {
                return false;
            }

            boolean success = false;
            for (String fileName : children)
            {
                success = delete(new File(file, fileName));
                if (!success)
                {
                    return false;
                }
            }
        }

        // After delete all children, delete itself.
        return file.delete();
    }

    /**
     * Closes resource and supress exception.
     *
     * @param closeable Closeable resource.
     */
    public static void close(Closeable closeable)
    {
        try
        {
            if (null == closeable)
            {
                return;
            }

            closeable.close();
        }
        catch (Throwable e)
        {
            // Suppress exception.
        }
    }

    public static PublicKey getPublicKey(byte[] keyByte, String algorithm) throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        byte[] keyBuffer = Base64.decode(keyByte, Base64.NO_WRAP);

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBuffer);

        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

        return publicKey;
    }

    /**
     * Make string to request format.
     *
     * @param param key of request.
     * @param value value of request.
     * @return encoded string for request.
     * @throws UnsupportedEncodingException If UTF-8 is not supported.
     */
    public static String buildRequest(String param, String value) throws UnsupportedEncodingException
    {
        StringBuilder sb = new StringBuilder();

        SDKLogger.debugLog(TAG, "buildRequest start.");

        try
        {
            if (null == param || null == value)
            {
                throw new IllegalArgumentException("Cannot build requests - invalid key or value.");
            }

            sb.append(URLEncoder.encode(param, "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(value, "UTF-8"));
        }
        catch (Throwable t)
        {
            SDKLogger.debugLog(TAG, "buildRequest error. " + t.toString());

            throw t;
        }

        return sb.toString();
    }

    /**
     * Reads whole stream from HttpURLConnection
     *
     * @param connection HttpURLConnection
     * @return Returns read data from HttpUrlConnection
     * @throws IOException If fail to read stream, IO error occurred, response code is crror.
     */
    public static String readStream(HttpURLConnection connection) throws IOException
    {
        BufferedReader reader = null;
        StringBuilder data = new StringBuilder();
        String buffer = "";

        try
        {
            // Get method, success is 200 only.
            if (HttpsURLConnection.HTTP_OK != connection.getResponseCode())    // Response code error.
            {
                throw new ConnectException("HTTP Error, Response: [" + connection.getResponseCode() + "]");
            }

            // Read whole line for response.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            while (null != (buffer = reader.readLine()))
            {
                data.append(buffer);
            }

            reader.close();
            reader = null;

            return data.toString();
        }
        finally
        {
            if (null != reader)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Write whole stream from HttpURLConnection.
     *
     * @param connection source HttpURLConnection.
     * @param query      request query.
     * @throws IOException If fail to write stream, IO error occurred.
     */
    public static void writeStream(HttpURLConnection connection, String query) throws IOException
    {
        BufferedWriter writer = null;

        try
        {
            // Write query.
            OutputStream ostream = connection.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(ostream));
            writer.write(query);

            writer.close();
            writer = null;
        }
        finally
        {
            if (null != writer)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads file from HttpsURLConnection.
     *
     * @param connection HttpsURLConnection.
     * @param location   target location.
     * @return 0 when success, error code when it is not success.
     * @throws IOException If fail to read stream, IO error occurred, response code is crror, file download is failed.
     */
    public static int fileDown(HttpsURLConnection connection, String location) throws IOException
    {
        BufferedInputStream istream = null;
        FileOutputStream ostream = null;
        final int bufferSize = 1024;
        byte[] byteBuffer = new byte[bufferSize]; // 1kb
        int bytesRead = 0;

        try
        {
            switch (connection.getResponseCode())
            {
                case HttpsURLConnection.HTTP_NOT_FOUND:
                    return -18;
                case HttpsURLConnection.HTTP_OK:
                    istream = new BufferedInputStream(connection.getInputStream());
                    ostream = new FileOutputStream(location);
                    while (-1 != (bytesRead = istream.read(byteBuffer, 0, 1024)))
                    {
                        ostream.write(byteBuffer, 0, bytesRead);
                    }
                    break;
                default:
                    throw new ConnectException("HTTP Error, Response: " + connection.getResponseCode());
            }
        }
        finally
        {
            if (null != ostream)
            {
                try
                {
                    ostream.close();
                }
                catch (IOException e)
                {
                    // Suppress
                }
            }

            if (null != istream)
            {
                try
                {
                    istream.close();
                }
                catch (IOException e)
                {
                    // Suppress
                }
            }
        }
        return 0;
    }

    /**
     * Extracts zipped asset file to /data/data/package/files directory.
     *
     * @param context Application context.
     * @param target  target zipped asset.
     * @return 0 for success, -1 if failed, else other error codes.
     */
    public static int extractFromAsset(Context context, final String target)
    {
        int size         = 0;
        byte[] byteBuffer    = new byte[1024];
        String prefix    = null;
        String canonicalPath = null;

        // Target file which will be located in application's private storage (/data/data/...).
        File extractedFile = new File(context.getFilesDir() + File.separator + target);

        InputStream istream = null;
        FileOutputStream ostream = null;
        ZipInputStream zistream = null;
        File newFile = null;

        try
        {
            // Open input stream.
            istream = context.getAssets().open(new File(target).getPath());
            zistream = new ZipInputStream(istream);

            String parent = extractedFile.getParent();
            if (null != parent)
            {
                // To prevent zip path traversal vulnerability.
                canonicalPath = new File(parent).getCanonicalPath();
                prefix = canonicalPath + File.separator;
            }
            else
            {
                return -231;
            }

            // Zip extraction.
            ZipEntry entry = null;
            newFile = null;
            while (null != (entry = zistream.getNextEntry()))
            {
                String fileName = entry.getName();
                newFile = new File(prefix + fileName);
                canonicalPath = newFile.getCanonicalPath();    // To prevent path traversal vulnerability.
                if (!canonicalPath.startsWith(prefix))
                {
                    throw new SecurityException("zip path traversal vulnerability found!");
                }

                // If entry is directory.
                if (entry.isDirectory())
                {
                    newFile.mkdirs();
                    if (!newFile.isDirectory())
                    {
                        throw new IOException("Cannot create directory: " + newFile.getPath());
                    }
                    zistream.closeEntry();
                }
                else    // Extract file.
                {
                    // Create File.
                    if (!newFile.getParentFile().exists())
                    {
                        if (!newFile.getParentFile().mkdirs())
                        {
                            throw new IOException("Failed mkdirs(" + newFile + ")");
                        }
                    }
                    ostream = new FileOutputStream(newFile);

                    // Write exacted file.
                    size = 0;
                    int written = 0;
                    while (-1 != (size = zistream.read(byteBuffer)))
                    {
                        ostream.write(byteBuffer, 0, size);
                        written += size;
                    }

                    // Check file size written.
                    if (written != entry.getSize())
                    {
                        throw new IOException("Cannot extract file: " + fileName + ", fwrite failed.");
                    }

                    ostream.close();
                    ostream = null;

                    zistream.closeEntry();
                }

                // Finished entry is no longer removed on a later failure.
                newFile = null;
            }
            return 0;
        }
        catch (Throwable t)
        {
            t.printStackTrace();

            // Fail
            if (null != zistream)
            {
                try
                {
                    zistream.closeEntry();
                }
                catch (Throwable ignore)
                {
                    // Ignore.
                }
            }

            // Remove partially extracted entry.
            close(ostream);
            if (null != newFile)
            {
                delete(newFile);
            }
            return -1;
        }
        finally
        {
            close(zistream);
            close(istream);
            close(ostream);
        }
    }

    /**
     * Copies files from asset to filesystem.
     *
     * @param context   Application context
     * @param assetName asset path
     * @param fileName  target path
     * @param timestamp modified time to set on the target, 0 to leave it unchanged
     * @return error code
     * @throws IllegalArgumentException invalid parameter detected.
     */
    public static int copyFromAsset(final Context context, String assetName, String fileName, long timestamp) throws IllegalArgumentException
    {
        InputStream istream = null;
        FileOutputStream ostream = null;
        File toFile = null;

        if (null == context || isEmptyString(assetName) || isEmptyString(fileName) || 0 > timestamp)
        {
            throw new IllegalArgumentException("Invalid parameter.");
        }

        try
        {
            // If directory to write not exists, make it and check.
            toFile = new File(fileName);
            toFile.getParentFile().mkdirs();
            if (!toFile.getParentFile().isDirectory())
            {
                return -11;
            }

            // Open src and dest file.
            istream = context.getAssets().open(new File(assetName).getPath());
            ostream = new FileOutputStream(toFile);

            // Write file.
            if (!copyStream(istream, ostream))
            {
                throw new IOException("File Copy failed.");
            }

            // Change modified timestamp.
            if (0 != timestamp && !toFile.setLastModified(timestamp))
            {
                throw new IOException("Change File Time failed.");
            }
        }
        catch (Exception e)
        {
            // Erase file if error happened.
            if (null != toFile)
            {
                if (!toFile.delete())
                {
                    SDKLogger.normalLog(TAG, "Copy failed: [" + fileName + "], delete failed.");
                }
                else
                {
                    SDKLogger.normalLog(TAG, "Copy failed: [" + fileName + "]");
                }
            }
            e.printStackTrace();

            return -252;
        }
        finally
        {
            if (null != istream)
            {
                try
                {
                    istream.close();
                }
                catch (Exception e)
                {
                }
            }

            if (null != ostream)
            {
                try
                {
                    ostream.close();
                }
                catch (Exception e)
                {
                }
            }
        }

        return 0;
    }

    /**
     * Copies stream data from source to destination, not closing streams after writing.
     *
     * @param istream Source stream
     * @param ostream Destination stream
     * @return true if as many bytes were copied as were initially available, false otherwise or when a stream is null
     * @throws IOException If reading or writing fails.
     */
    public static boolean copyStream(InputStream istream, OutputStream ostream) throws IOException
    {
        if (null == istream || null == ostream)
        {
            return false;
        }

        byte[] byteBuffer = new byte[1024];
        int bytesRead = 0;
        int available = istream.available();
        int len = 0;

        // Copy. Stream must be flushed and closed by caller.
        while (-1 != (bytesRead = istream.read(byteBuffer)))
        {
            ostream.write(byteBuffer, 0, bytesRead);
            len += bytesRead;
        }

        return available == len;
    }

    /**
     * Converts int to byte array.
     *
     * @param value source number
     * @return byte array
     */
    public static byte[] intToByteArray(final int value)
    {
        final byte[] bytes = new byte[4];
        bytes[3] = (byte) (value >> 24);
        bytes[2] = (byte) (value >> 16);
        bytes[1] = (byte) (value >> 8);
        bytes[0] = (byte) (value);

        return bytes;
    }

    /**
     * @return true if scoped storage mode, false if legacy external storage mode
     */
    public static boolean isScopedStorageRequired(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            // Q is required for scoped storage.
            return false;
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        if (null == appInfo)
        {
            return false;
        }

        int targetSdkVersion = appInfo.targetSdkVersion;
        if (targetSdkVersion < Build.VERSION_CODES.Q)
        {
            // target version should be Q or above.
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                targetSdkVersion >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
        {
            // If application has manage all files permission, it doesn't need scoped storage.
            return false;
        }

        if (Environment.isExternalStorageLegacy())
        {
            // Mode for legacy(Unscoped) storage.
            SDKLogger.debugLog(TAG, "LegacyExternalStorage true");
            return false;
        }
        else
        {
            SDKLogger.debugLog(TAG, "ScopedStorage mode");
            return true;
        }
    }

    public static boolean checkFileUriAccessPermission(final Context context, final Uri target)
    {
        return PackageManager.PERMISSION_GRANTED == context.checkUriPermission(target, Process.myPid(), Process.myUid(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static String getApplicationABI(final Context context, final String packageName) throws IllegalArgumentException
    {
        if (null == context || isEmptyString(packageName))
        {
            throw new IllegalArgumentException("Invalid application context.");
        }

        try
        {
            String[] deviceABIs = getDeviceSupportedABIs(context);
            if (null == deviceABIs)
            {
                return null;
            }

            String[] applicationABIs = getPackageNativeLibraryABIs(context, packageName);
            if (null == applicationABIs)
            {
                return null;
            }

            if (0 == applicationABIs.length)
            {
                return deviceABIs[0];
            }

            // Check application has same ABI with device.
            for (String deviceABI : deviceABIs)
            {
                for (String applicationABI : applicationABIs)
                {
                    if (deviceABI.equals(applicationABI))
                    {
                        // armeabi-v7a is reported as armeabi.
                        if (applicationABI.equals("armeabi-v7a"))
                        {
                            applicationABI = "armeabi";
                        }

                        return applicationABI;
                    }
                }
            }
        }
        catch (Exception ignore)
        {
            ignore.printStackTrace();
        }

        return null;
    }

    /**
     * Returns available bytes of external storage.
     *
     * @return -1 if storage is not mounted, or available size of external storage.
     */
    public static long getAvailableExternalSize()
    {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stats.getAvailableBytes();
        }
        else
        {
            return -1;
        }
    }

    /**
     * Returns available bytes of internal storage.
     *
     * @return Available bytes of internal storage
     */
    public static long getAvailableInternalSize()
    {
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        return stats.getAvailableBytes();
    }

    public static long getTotalExternalSize()
    {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stats.getTotalBytes();
        }
        else
        {
            return -1;
        }
    }

    public static long getTotalInternalSize()
    {
        StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
        return stats.getTotalBytes();
    }

    @SuppressLint("InlinedApi")
    public static String[] getDeviceSupportedABIs(final Context context) throws IllegalArgumentException
    {
        if (null == context)
        {
            throw new IllegalArgumentException("Invalid application context.");
        }

        try
        {
            return Build.SUPPORTED_ABIS;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static String[] getPackageNativeLibraryABIs(final Context context, final String packageName) throws IllegalArgumentException
    {
        if (null == context || isEmptyString(packageName))
        {
            throw new IllegalArgumentException("Invalid application context.");
        }

        ZipFile apkFile = null;

        try
        {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0x2000);
            if (null == appInfo)
            {
                return null;
            }

            apkFile = new ZipFile(appInfo.sourceDir);
            Set<String> abiSet = new HashSet<String>();
            Enumeration<? extends ZipEntry> zipEntryList = apkFile.entries();
            if (null == zipEntryList)
            {
                return null;
            }

            String entryName = null;
            while (zipEntryList.hasMoreElements())
            {
                ZipEntry entry = zipEntryList.nextElement();
                entryName = entry.getName();

                if (entryName.startsWith(SDKConstants.ABI_LIB_ARM32))
                {
                    abiSet.add("armeabi");
                }
                else if (entryName.startsWith(SDKConstants.ABI_LIB_ARM64))
                {
                    abiSet.add("arm64-v8a");
                }
                else if (entryName.startsWith(SDKConstants.ABI_LIB_X86))
                {
                    abiSet.add("x86");
                }
                else if (entryName.startsWith(SDKConstants.ABI_LIB_X86_64))
                {
                    abiSet.add("x86_64");
                }
            }

            return abiSet.toArray(new String[abiSet.size()]);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != apkFile)
            {
                try
                {
                    apkFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * @param sourcePath Path to source file.
     * @param targetPath Path to target file.
     * @return 0 if success.
     * @throws IOException If reading or writing fails.
     */
    public static int base64Decode(String sourcePath, String targetPath) throws IOException
    {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        if (sourcePath.contains("../"))
        {
            throw new IllegalArgumentException(sourcePath + "has invalid character");
        }
        if (targetPath.contains("../"))
        {
            throw new IllegalArgumentException(targetPath + "has invalid character");
        }

        try
        {
            File file = new File(sourcePath);
            fis = new FileInputStream(sourcePath);
            fos = new FileOutputStream(targetPath);

            int fileLen = (int)file.length() - 2;
            byte[] buffer = new byte[fileLen];

            int read = fis.read();

            if (1 != read)
            {
                throw new IOException("initial read length error");
            }

            if (fileLen != fis.read(buffer, 0, fileLen))
            {
                throw new IOException("read length error");
            }
            fos.write(Base64.decode(buffer, Base64.DEFAULT));
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            close(fos);
            close(fis);
        }

        return 0;
    }

    /**
     * Checks whether device entered idle mode.
     *
     * @param context application context.
     * @return true if device is idle mode.
     */
    public static boolean isDeviceInIdleMode(Context context)
    {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (null != pm)
        {
            return pm.isDeviceIdleMode();
        }
        else
        {
            return false;
        }
    }

    /**
     * Reverses the byte order of the long value given as hex string.
     *
     * @param longHex Long hex string.
     * @param radix   radix of hex string.
     * @return swapped hex string, or empty string on failure.
     */
    public static String swapLongHex(String longHex, int radix)
    {
        try
        {
            if (null == longHex)
            {
                return "";
            }

            if (longHex.length() > 2 && longHex.startsWith("0x") || longHex.startsWith("0X"))
            {
                // Remove 0x which is indicating that it is hex.
                longHex = longHex.substring(2);
            }
            long longValue = new BigInteger(longHex, radix).longValue();
            long reversed = Long.reverseBytes(longValue);

            return Long.toHexString(reversed);
        }
        catch (Throwable ignored)
        {
            // Return empty string.
        }
        return "";
    }
}
