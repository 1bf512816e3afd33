/*
 * Writes and reads files. Those inside the in-app NPKI folder get hybrid encryption: a fresh
 * AES-256 key is wrapped with the keystore RSA public key. The stored layout is a 0 flag byte, the
 * 256-byte wrapped key, a 16-byte IV, then AES-CBC ciphertext. readDecrypted uses the first byte
 * to decide: 0x30 returns the file unchanged, 0 decrypts it and anything else throws. Writing
 * creates the RSA key if it is missing, but reading requires that it already exists.
 */
package app.selletor;

import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WDelfino;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public abstract class FileUtils {

    public static void writeEncrypted(File file,byte[] binary) throws WCryptoException {
        try {
            // Canonical paths resolve relative segments and links before the prefix test. Files
            // outside the folder are written unencrypted.
            File npki = WDelfino.getNPKIFolder(WCertStoreType.IN_APP);
            String npkiPath = npki.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if(filePath.startsWith(npkiPath)) {
                KeyStoreKey keyStore = new KeyStoreKey(WDelfino.getContext(),true);
                // hybrid 암호화
                // [EncryptKey with Public][16-byte IV][Encrypt data]
                ByteArrayOutputStream out = new ByteArrayOutputStream(binary.length+288);
                // 1. AES key 생성
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                kgen.init(256);
                SecretKey aesKey = kgen.generateKey();
                Cipher encRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // 2. AES Key를 RSA Key로 암호화
                encRSA.init(Cipher.WRAP_MODE,keyStore.keyEntry.getCertificate().getPublicKey());
                // Wrapping with a 2048-bit RSA key always yields 256 bytes, the fixed length
                // readDecrypted reads back.
                out.write(encRSA.wrap(aesKey));
                // 3. IV 생성
                byte[] iv = new byte[16];
                KeyStoreKey.random.nextBytes(iv);
                out.write(iv);
                // 4. AES key로 binary 암호화
                Cipher encAES = Cipher.getInstance("AES/CBC/PKCS5Padding");
                encAES.init(Cipher.ENCRYPT_MODE,aesKey,new IvParameterSpec(iv));
                out.write(encAES.doFinal(binary));
                binary = out.toByteArray();
                byte[] requires287bytes = binary;
                // Prepends the 0 flag. For example, 100 input bytes pad to 112 ciphertext bytes,
                // giving 256+16+112=384 bytes, and 385 with the flag.
                out = new ByteArrayOutputStream(requires287bytes.length+1);
                out.write(0); // encrypt flag
                out.write(requires287bytes);
                binary = out.toByteArray();
            }
            FileIO.writeFile(file,binary);
        } catch (GeneralSecurityException ex) {
            // Every crypto or IO failure during a write maps to WERR_FILE_WRITE_FAIL.
            throw new WCryptoException(ex, WErrorCode.WERR_FILE_WRITE_FAIL);
        } catch (IOException e) {
            throw new WCryptoException(e,WErrorCode.WERR_FILE_WRITE_FAIL);
        }
    }

    // 0 암호화된파일, '0' plain key, otherwise WERR_INVALID_PRIKEY_DATA
    public static boolean checkFormatByte(byte flag) throws WCryptoException {
        if(flag == 0x30) return false;
        else if(flag == 0) {
            return true;
        }
        else throw new WCryptoException("invalid encrypt file",WErrorCode.WERR_INVALID_PRIKEY_DATA);

    }
    /**
     * The first byte is consumed as the flag. On the plain path the original array is returned
     * whole, flag byte included.
     */
    public static byte[] readDecrypted(File file) throws WCryptoException {
        byte[] binary = FileIO.readFile(file);
        if(binary == null || binary.length == 0) throw new WCryptoException("empty or unreadable file",WErrorCode.WERR_INVALID_PRIKEY_DATA);
        ByteBuffer bb = ByteBuffer.wrap(binary);
        byte flag = bb.get();
        if(checkFormatByte(flag) == false) return binary;
        binary = new byte[bb.remaining()];
        bb.get(binary);
        try {
            // Passing false means a missing keystore key raises IllegalStateException, which
            // neither catch below handles.
            KeyStoreKey keyStore = new KeyStoreKey(WDelfino.getContext(),false);

            // 1. EncryptKey with Public
            ByteBuffer bb2 = ByteBuffer.wrap(binary);
            byte[] enKey = new byte[256];
            bb2.get(enKey);

            Cipher decRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            decRSA.init(Cipher.UNWRAP_MODE,keyStore.keyEntry.getPrivateKey());
            SecretKey aesKey = (SecretKey) decRSA.unwrap(enKey,"AES",Cipher.SECRET_KEY);

            // 2. IV
            byte[] iv = new byte[16];
            bb2.get(iv);

            // Everything after the wrapped key and the IV is ciphertext; CBC with PKCS5 padding
            // removes the padding on doFinal.
            byte[] enBinary = new byte[bb2.remaining()];
            bb2.get(enBinary);

            // 3. data 복호화
            Cipher decAES = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decAES.init(Cipher.DECRYPT_MODE,aesKey,new IvParameterSpec(iv));
            byte[] plainBinary = decAES.doFinal(enBinary);
            return plainBinary;
        } catch (GeneralSecurityException e) {
            // A wrong key, corrupt padding or a bad wrapped key all map to
            // WERR_INVALID_PRIKEY_DATA.
            throw new WCryptoException(e,WErrorCode.WERR_INVALID_PRIKEY_DATA);
        } catch (IOException e) {
            throw new WCryptoException(e,WErrorCode.WERR_INVALID_PRIKEY_DATA);
        }
    }
}
