/*
 * Uploads a log held in memory. sendRequest encrypts the bytes with a fresh AES key and IV, and
 * encrypts those with its own embedded public key. It then prefixes makeHeader's output for
 * product code 5 and the caller's file name, and posts the Base64 text. sendSuarezLog runs this
 * inside static command 37 on a one-thread executor with a 60-second wait. It returns
 * httpsRequest's value, -15 for null input, or -1 on failure or timeout.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.util.Base64;

import com.telsarix.digest.AES;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SuarezLogClient extends EngineLogClient {
    private final static String TAG = "SuarezLogClient";
    private final static int PRODUCT_CODE = 5;
    private final static String PUBLIC_KEY_BASE64_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJNJoruC9/e7egwU4z+euV6xtMpCgn9e9DhFl2+88mdpq8/UuXa4O7cT7+lgg6Fd1F/D8Z8hXLYKrRM5lUonv75+T3+y4yHAM6xxKvKtuI8UWlRA6y6psNSLV0tLKP4AkAzrx+dVqrySUylFXFi4xrJQDn0Y1HQEHQb1amLKiYgwIDAQAB";

    SuarezLogClient(Context context) {
        super(context);
    }

    /**
     * Only Exception is caught here. An Error escapes to the executor and reaches sendSuarezLog's
     * future.get as an ExecutionException, which becomes -1.
     */
    private int sendRequest(byte[] suarezLog, String fileName) {
        String aesKey;
        String aesIV;
        byte[] encAESKey;
        byte[] encAESIV;

        try {
            aesKey = SDKUtils.randomString(16);
            aesIV = SDKUtils.randomString(16);

            encAESKey = encryptWithPublicKey(aesKey, PUBLIC_KEY_BASE64_STR);
            encAESIV = encryptWithPublicKey(aesIV, PUBLIC_KEY_BASE64_STR);

            // The bytes are encrypted as given, with no line reassembly as in the crash-file
            // client.
            byte[] encLog = AES.encrypt(suarezLog, aesKey.getBytes(), aesIV.getBytes());
            byte[] header = makeHeader(encAESKey, encAESIV, fileName, PRODUCT_CODE);

            if (header == null) return -1;

            byte[] sendData = new byte[header.length + encLog.length];
            System.arraycopy(header, 0, sendData, 0, header.length);
            System.arraycopy(encLog, 0, sendData, header.length, encLog.length);

            return httpsRequest(Base64.encodeToString(sendData, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.normalLog(TAG, "Suarez log send request failed");
        }

        return -1;
    }

    public int sendSuarezLog(byte[] suarezLog, String fileName) {
        if (suarezLog == null || fileName == null) {
            return -15;
        }

        int result;
        ExecutorService service = Executors.newSingleThreadExecutor();

        try {
            future = service.submit( new Callable<Integer>() {
                @Override
                public Integer call() {

                    SDKCommandManager.CommandInfo info =
                            SDKCommandManager.createStaticCommand(37, Updater.getCommandHistoryPath(context));
                    int r = sendRequest(suarezLog, fileName);
                    SDKCommandManager.destroyStaticCommand(info);
                    return r ;
                }
            });

            result = (Integer) future.get(60000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        } finally {
            // shutdownNow interrupts the worker if it is still running after a timeout, in place
            // of cancelling the future.
            service.shutdownNow();
            future = null;
        }

        return result;
    }
}
