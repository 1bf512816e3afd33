package com.quarira.transkey.pattern;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.me.zhanghai.android.patternlock.a_2;
import com.me.zhanghai.android.patternlock.b_2;
import com.me.zhanghai.android.patternlock.g_2;
import com.me.zhanghai.android.patternlock.h_2;
import com.me.zhanghai.android.patternlock.k_2;
import com.quarira.transkey.TransKeyCallback;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.TransKeyUtils;
import com.quarira.transkey.TransKeyViewData;

import java.security.GeneralSecurityException;
import java.util.List;

import integrity.CheckSum;
import kdf.Pbkdf;
import rsa.RsaDataFormat;
import text.StringDecoder;
import util.Logger;
import util.RandomSource;

/**
 * Activity class for pattern GUI
 * Implements the pattern listener in order to respond to pattern events.
 */

public class TransKeyPatternActivity extends a_2 implements b_2 {
   public static final int REQUEST_PATTERN = 1;

   TransKeyCipher cipher;
   TransKeyViewData viewData;

   private final String tag = getClass().getSimpleName();

   private byte[] password = null;

   protected boolean isInStealthMode() {
      return false;
   }

   protected void cancelAndFinish() {
      TransKeyCallback callback = viewData.callback;
      if (callback != null) {
         callback.cancel(null);
      } else {
         setResult(RESULT_CANCELED);
         finish();
      }
   }

   private Intent buildResultIntent() {
      Intent intent = new Intent();

      TransKeyCipher cipher = H.getTransKeyCipher();
      TransKeyViewData viewData = H.getTransKeyViewData();
      intent.putExtra("mTK_secureKey", cipher.getSecureKey());
      intent.putExtra("mTK_dataLength", viewData.dataLength);

      /* cipher data */
      String strCipherData = TransKeyCipher.asHexString(viewData.cipherData);
      intent.putExtra("mTK_cipherData", strCipherData);

      /* cipher data for exclusive */
      byte[] pbEtK = cipher.getSecureKey();
      String strCipherDataCheckSum = TransKeyCipher.asHexString(CheckSum.compute(strCipherData.toLowerCase(), pbEtK, 16));
      String strCipherDataEx = strCipherDataCheckSum + strCipherData;
      intent.putExtra("mTK_cipherDataEx", strCipherDataEx);

      /* RSA Format */
      if (viewData.rsaPublicKey != null && !viewData.rsaPublicKey.equals("")) {
         String rsaEncryptedData = RsaDataFormat.encode(viewData.rsaPublicKey, strCipherDataEx,
                                              pbEtK);
         intent.putExtra("mTK_rsa_data_format", rsaEncryptedData);
      }

      /* cipher data for exclusive + padding*/
      if (viewData.dataLength > 0 && viewData.dataLength < viewData.maxLength) {
         int dummyCount = viewData.maxLength - viewData.dataLength;
         for (int i = 0; i < dummyCount; i++) {
            byte[] data2enc = new byte[16];
            data2enc[0] = (byte) 0x0;
            data2enc[1] = (byte) 0x0;
            if (viewData.randomPadding) {
               RandomSource random = RandomSource.getInstance();
               byte[] iv = new byte[14];
               random.nextBytes(iv);
               System.arraycopy(iv, 0, data2enc, 2, iv.length);
            } else {
               System.arraycopy(new byte[14], 0, data2enc, 2, 14);
            }
            byte[] encDummyCipher = cipher.encryptData(data2enc, data2enc.length);
            strCipherData += TransKeyUtils.byteArrayToHex(encDummyCipher);
         }
      }
      strCipherDataCheckSum = TransKeyCipher.asHexString(CheckSum.compute(strCipherData.toLowerCase(),
                                                                        pbEtK, 16));
      String strCipherDataExPadding = strCipherDataCheckSum + strCipherData;
      intent.putExtra("mTK_cipherDataExPadding", strCipherDataExPadding);

      return intent;
   }

   protected void submitResult() {
      Intent intent = buildResultIntent();
      TransKeyCallback callback = viewData.callback;
      if (callback != null) {
         callback.done(buildResultIntent());
      } else {
         setResult(RESULT_OK, intent);
         finish();
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      H.setInStealthMode(isInStealthMode());
      H.setOnPatternListener(this);

      f.setContentDescription(StringDecoder.decode(""));
      f.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            cancelAndFinish();
         }
      });

      Bundle bundlePattern = getIntent().getExtras();
      if (bundlePattern != null) {
         Logger.debug(tag, g_2.E(""));
         bundlePattern.getInt("mTK_cryptType", 0);
         Logger.debug(tag, StringDecoder.decode(""));
         String cryptAlg = bundlePattern.getString("mTK_cryptAlgorithm");
         if (cryptAlg == null) {
            cryptAlg = "SEED";
         }
         Logger.debug(tag, g_2.E(""));
         cipher = new TransKeyCipher(cryptAlg);
         password = bundlePattern.getByteArray("");
         int mTk_pbkdf_initialVector = bundlePattern.getInt("mTK_Pbkdf_initalVector", 0);
         byte[] salt = bundlePattern.getByteArray("");

         byte[] key = null;
         if (password == null) {
            key = bundlePattern.getByteArray("mTK_secureKey");
            Logger.debug(tag, StringDecoder.decode("") + key);
            if (key != null) {
               cipher.setSecureKey(key);
            } else {
               cipher.generateSecureKey();
            }

         } else {
            try {
               if(salt != null && salt.length != 0)
                  key = generateKey(password, salt, mTk_pbkdf_initialVector);
               else
                  key = generateKey(password);
            } catch (Exception e) {
               Logger.debug(tag, StringDecoder.decode("") + e.getMessage());
            }
            if (key != null) {
               cipher.setSecureKey(key);
            } else {
               key = bundlePattern.getByteArray("mTK_secureKey");
               cipher.setSecureKey(key);
            }
         }

         viewData = new TransKeyViewData(bundlePattern);
         H.setTransKeyViewData(viewData);
         H.setTalkBack(viewData.talkBack);
         H.setTransKeyCipher(cipher);
         H.setPatternColor(viewData.patternWrongColor, viewData.patternRightColor);
         H.setLineColor(viewData.lineColor);
         H.setInStealthMode(viewData.stealthMode);
         H.setDotSizeRatio(viewData.dotSizeRatio);
         H.setLineSizeRatio(viewData.lineSizeRatio);
         a_2.K = viewData.sharedOption;
         A = viewData.minPatternLength;
         B = viewData.messageText;
         i = viewData.messageOption;
         I = viewData.messageTextColor;
         h = viewData.extraOption;
         b.setText(viewData.messageText);
         b.setTextColor(I);
         if (viewData.animatedBackground) {
            a_5.setBackgroundResource(C);
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) a_5.getBackground();
            frameAnimation.start();
         } else {
            int keyboardBgId = E.getResources().getIdentifier(g_2.E(""), StringDecoder.decode(""), E.getPackageName());
            a_5.setBackgroundResource(keyboardBgId);
         }
         int ret = TransKeyUtils.checkLicense(viewData.licenseKey, this);
         if (ret < 0) {
            Intent intent = new Intent();
            intent.putExtra("mTK_errorMessage", g_2.E("") + ret);
            setResult(RESULT_CANCELED, intent);
            finish();
            return;
         }
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
   }

   @Override
   public void onPatternStart() {
      b();
      H.setDisplayMode(k_2.g);
   }

   @Override
   public void onPatternCleared() {
      b();
   }

   @Override
   public void onPatternCellAdded(List<g_2> pattern) {
   }

   @Override
   public void onPatternDetected(List<g_2> pattern) {
      if (pattern.size() < A) {
         // no -- too short
         TransKeyUtils.announceForAccessibility(H, g_2.E(""));
         Logger.debug(tag, StringDecoder.decode(""));
         c(h_2.G);
      } else {
         // yes -- long enough
         TransKeyUtils.announceForAccessibility(H, g_2.E(""));
         submitResult();
      }
   }

   public byte[] generateKey(byte[] username, byte[] salt, int pbkdf_iv) throws GeneralSecurityException {
      return Pbkdf.deriveKey(g_2.E(""), username, salt, pbkdf_iv, 16);

   }

   public byte[] generateKey(byte[] username) throws GeneralSecurityException {
      return Pbkdf.deriveKey(StringDecoder.decode(""), username, new byte[]{}, 1024, 16);
   }

}
