/*
 * Sends a text payload in encrypted form. A fresh random 16-character AES key and IV are each
 * encrypted with an embedded public key, and the payload is AES-encrypted. A header is prepended
 * holding the encrypted key and IV, a name built from the Android ID and the time, and product
 * code 4. The result is Base64-encoded without line breaks and handed to httpsRequest.
 * sendThreatPermissionInfo runs this on a worker thread and waits up to 60 seconds.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.util.Base64;

import com.telsarix.digest.AES;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class ThreatPermissionClient extends EngineLogClient
{
	private static final String TAG = "ThreatPermissionClient";
	private static final String PUBLIC_KEY_BASE64 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvo76N8OHVnaLGXNmczdiWfjMiWvyAPyNHe2EVBAdfGJ02MMU5R+5pUd3lFm9y9muGLspG3EPM1fNfnUgwEyIQoR5PufNPxW0gryShhupBq4yGi5vUfHahdvDOtdPEb0c2l7ZPpXKpaB0ABKln9btYvP503mJEPRsa/vfl8pBetQIDAQAB";
	private static final int PRODUCT_CODE = 4;
	
	ThreatPermissionClient(Context context) {
		super(context);
	}
	
	/**
	 * Joins the Android ID without its first two characters, an underscore and the current millis:
	 * ID 0xab12 at time 12345 gives ab12_12345. Returns null when no ID exists or building the
	 * name throws.
	 */
	private String makeThreatPermissionFileName() {
		String fileName = null;
		try
		{
			String androidID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
			
			if(androidID == null)
				return null;
			
			// Remove 0x
			androidID = androidID.substring(2);
			
			long time = System.currentTimeMillis();			
			
			fileName = String.format(Locale.US, "%s_%d", androidID, time);
		}
		catch(Exception e)
		{
			fileName = null;
		}
		
		return fileName;
	}
    
    /**
     * Returns httpsRequest's result, or -1 when the name or header cannot be made or any step
     * throws.
     */
    private int sendRequest(String threat_permission_info) {
		try
		{
			/* generate byte key array */
			String aes_key = SDKUtils.randomString(16);
			String aes_iv = SDKUtils.randomString(16);
			
			/* public key encrypted data */
			byte[] enc_aes_key = encryptWithPublicKey(aes_key, PUBLIC_KEY_BASE64);
			byte[] enc_aes_iv = encryptWithPublicKey(aes_iv, PUBLIC_KEY_BASE64);
			
			/* encrypt with AES */
			byte[] enc_eula = AES.encrypt(threat_permission_info, aes_key.getBytes(), aes_iv.getBytes());
			
			String fileName = makeThreatPermissionFileName();
			if(fileName == null)
				return -1;
			
			/* make header */
			byte[] header = makeHeader(enc_aes_key, enc_aes_iv, fileName, PRODUCT_CODE);
			
			if(header == null)
				return -1;
			
			/* append header and encrypted info */
			byte[] data = new byte[header.length + enc_eula.length];
			
			System.arraycopy(header, 0, data, 0, header.length);
			System.arraycopy(enc_eula, 0, data, header.length, enc_eula.length);
			
			return httpsRequest(Base64.encodeToString(data, Base64.NO_WRAP));
		}
		catch (Throwable t)
		{
			SDKLogger.normalLog(TAG, "Threat Permission send request failed");
		}
			
		return -1;
	}

    /**
     * Returns the worker's result, or -1 on timeout, interruption or any other exception. The task
     * sits in the inherited future field only during the wait, and shutdownNow interrupts a worker
     * still running.
     */
    int sendThreatPermissionInfo(final String threatPermission) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        try {
            future = service.submit(new Callable<Integer>() {
                @Override
                public Integer call() {
                    SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(45, AntiVirus.getCommandHistoryPath(context));

                    int retValue = sendRequest(threatPermission);
                    SDKCommandManager.destroyStaticCommand(commandInfo);
                    return retValue;
                }
            });

            return (Integer) future.get(60000L, TimeUnit.MILLISECONDS);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            service.shutdownNow();
            future = null;
        }

        return -1;
    }
}
