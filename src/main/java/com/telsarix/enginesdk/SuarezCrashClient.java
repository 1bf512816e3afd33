/*
 * Uploads one crash dump from a directory. sendRequest reads the only file there, encrypts its
 * text with a fresh AES key and IV, and encrypts that key and IV with an embedded public key. It
 * then prefixes the header from makeHeader and posts the Base64 text through httpsRequest.
 * sendSuarezCrashFile runs this on a one-thread executor, wraps it in static command 37 and waits
 * at most 60 seconds. Results are httpsRequest's value, -15 for a null path, or -1 for any failure
 * or timeout.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.util.Base64;

import com.telsarix.digest.AES;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class SuarezCrashClient extends EngineLogClient {

    private final static String TAG = "SuarezCrashClient";
    private final static int PRODUCT_CODE = 1;
    private final static String PUBLIC_KEY_BASE64_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxJVOMcpP+S6gwTRxzvte61qcOZGhMks0VXzi4gm/qMCdZaXRkEpIXNDh/nrS13Icc32wIAv7ocP0Muzp1X11ZHWg3P6nIVClz0y+/IIrDHzKPrNr+q6E5KHB4TvbnJtTzws/88zO85Nf9IsjivdfQi6/MUXur3dlBnPjgf/QbkQIDAQAB";

    private String dumpFilePath;

    SuarezCrashClient(String dumpFilePath, Context context) {
        super(context);

        this.dumpFilePath = dumpFilePath;
    }

    /**
     * Proceeds only when the directory holds exactly one entry. An empty directory, several dumps,
     * or a path that is not a directory (listFiles gives null) all return -1.
     */
    private int sendRequest() {
        File[] files;
        String aesKey;
        String aesIV;
        byte[] encAESKey;
        byte[] encAESIV;
        FileReader fr = null;
        BufferedReader br = null;
        StringBuffer strBuffer = new StringBuffer();

        try {
            files = new File(dumpFilePath).listFiles();
            if (files != null && files.length == 1) {

                aesKey = SDKUtils.randomString(16);
                aesIV = SDKUtils.randomString(16);

                encAESKey = encryptWithPublicKey(aesKey, PUBLIC_KEY_BASE64_STR);
                encAESIV = encryptWithPublicKey(aesIV, PUBLIC_KEY_BASE64_STR);

                fr = new FileReader(files[0]);
                br = new BufferedReader(fr);

                String buffer = null;
                // readLine drops line terminators, so each line gets "\n" back. CRLF files are
                // sent with LF only, and a final newline is added even if the file had none.
                while ((buffer = br.readLine()) != null) {
                    strBuffer.append(buffer);
                    strBuffer.append("\n");
                }

                byte[] encLog = AES.encrypt(strBuffer.toString(), aesKey.getBytes(), aesIV.getBytes());
                byte[] header = makeHeader(encAESKey, encAESIV, files[0].getName(), PRODUCT_CODE);
                if (header == null) return -1;

                // The payload is the header bytes immediately followed by the encrypted log.
                byte[] sendData = new byte[header.length + encLog.length];
                System.arraycopy(header, 0, sendData, 0, header.length);
                System.arraycopy(encLog, 0, sendData, header.length, encLog.length);

                return httpsRequest(Base64.encodeToString(sendData, Base64.NO_WRAP));
            }
        } catch (Throwable t) {
            SDKLogger.normalLog(TAG, "Suarez crash log send request failed");
        } finally {
            SDKUtils.close(br);
            SDKUtils.close(fr);
        }

        return -1;
    }

    public int sendSuarezCrashFile() {
        if (dumpFilePath == null) {
            return -15;
        }

        int result;
        ExecutorService service = Executors.newSingleThreadExecutor();
        try {
            // future is inherited instance state and is cleared to null after each call.
            future = service.submit( new Callable<Integer>() {
                @Override
                public Integer call() {
                    SDKCommandManager.CommandInfo info =
                            SDKCommandManager.createStaticCommand(37, Updater.getCommandHistoryPath(context));
                    int r = sendRequest() ;
                    SDKCommandManager.destroyStaticCommand(info);
                    return r;
                }
            });

            // A timeout, an interruption and an execution failure all land in the catch and become
            // -1.
            result = (Integer) future.get(60000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            result = -1;
        } finally {
            // cancel(true) interrupts the worker if it is still running after a timeout.
            if (future != null) future.cancel(true);
            future = null;
            service.shutdown();
        }

        return result;
    }
}
