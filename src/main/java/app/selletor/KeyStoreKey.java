/*
 * Loads, or creates on first use, a 2048-bit RSA key pair kept in the AndroidKeyStore under one
 * fixed alias, for wrapping file encryption keys. The constructor first tries a plain lookup. On a
 * miss it either fails or generates the pair and looks it up again. The static SecureRandom is
 * shared with FileUtils, which draws its IVs from it.
 */
package app.selletor;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

import lombok.Lombok;

public class KeyStoreKey {

    private final Context context;
    /**
     * Package-private so FileUtils can read the certificate's public key for wrapping and the
     * private key for unwrapping.
     */
    KeyStore.PrivateKeyEntry keyEntry;

    private static final String keyAlias = "a";
    static SecureRandom random = new SecureRandom();

    /**
     * Loads the file encryption key pair from the AndroidKeyStore,
     * generating it first when it is missing and initIfNotExist is set.
     */
    public KeyStoreKey(Context ctx,boolean initIfNotExist) throws GeneralSecurityException, IOException {
        this.context = ctx;
        this.keyEntry = loadKeyEntry();
        if(this.keyEntry == null){
            // A missing key is an error when the caller only wants to read, because a freshly
            // generated pair could never unwrap keys written under the old one.
            if(initIfNotExist == false) throw new IllegalStateException("Not exist File Encrypt Key in AndroidKeyStore");
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The key stays valid for 30 years from the moment it is created.
            end.add(Calendar.YEAR, 30);

            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA","AndroidKeyStore");
            // The padding set here, PKCS1, matches the "RSA/ECB/PKCS1Padding" ciphers in
            // FileUtils. No user authentication is required, so the key works without an unlock
            // prompt.
            kpg.initialize(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_DECRYPT|KeyProperties.PURPOSE_ENCRYPT)
                    .setKeySize(2048)
                    .setCertificateSubject(new X500Principal("CN="+keyAlias))
                    .setCertificateSerialNumber(BigInteger.valueOf(1))
                    .setKeyValidityStart(start.getTime())
                    .setKeyValidityEnd(end.getTime())
                    .setDigests("SHA-512","SHA-256")
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setUserAuthenticationRequired(false)
                    .build());
            kpg.generateKeyPair();
            // generateKeyPair stores the pair in the keystore under the alias, so a second lookup
            // returns the entry together with its self-signed certificate.
            this.keyEntry = loadKeyEntry();
        }
    }

    /**
     * Opens the keystore on every call, since load(null) must run before entries can be read.
     * Returns null when the alias is absent or is not a private-key entry. Any exception is
     * rethrown unchecked through sneakyThrow.
     */
    private static KeyStore.PrivateKeyEntry loadKeyEntry() {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            KeyStore.Entry entry = ks.getEntry(keyAlias, null);
            if(entry instanceof KeyStore.PrivateKeyEntry) return (KeyStore.PrivateKeyEntry) entry;
            return null;
        } catch (Exception e) {
           throw Lombok.sneakyThrow(e);
        }
    }

}
