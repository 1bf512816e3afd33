/*
 * Holds one certificate and its private key bytes, either built in memory from a certificate and
 * an encoded key or loaded from a folder holding signCert.der and signPri.key. When loaded from a
 * folder, the key bytes are read from keyFile on first use by readKeyBytes and then cached in
 * priKeyEncoded, which saveKey also replaces. unlock, getEncodedKey and parseKey each first parse
 * those bytes as a Pkcs8Vault. If that fails and the password type is the plain Password, they
 * fall back to treating the bytes as a single encrypted PKCS#8 key, and for any other type they
 * throw WCryptoException.
 */
package npki;

import com.unboundid.w.f_2;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WPassword;
import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.delfino.android.constants.WPasswordType;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import crypto.asn1.keys.Pkcs8Oids;

import pkcs7.NpkiKeyPair;
import pkcs7.PemCertificateReader;
import pkcs7.Pkcs12Store;
import pkcs7.Pkcs8Codec;
import pkcs7.Pkcs8Vault;

import app.selletor.FileUtils;
import app.selletor.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;

public final class KeyPairInfo {
    /**
     * findFile matches these names ignoring case, so SIGNPRI.KEY is also found.
     */
    static String KEY_FILE_NAME = "signPri.key";
    static String CERT_FILE_NAME = "signCert.der";

    public boolean initialized = false;
    public boolean keyDeleted = false;
    public File certFile;
    public File keyFile;

    public X509Certificate cert;
    public byte[] certEncoded;
    public byte[] priKeyEncoded;

    /**
     * Encodes the store's key pair with the password as its secret before storing it as the key
     * bytes.
     */
    public KeyPairInfo(Pkcs12Store pkcs12, char[] password) throws f_2 , CertificateEncodingException {
        this(pkcs12.certificate,  pkcs12.keyPair.encodeWithSecret(password));
    }

    public KeyPairInfo(X509Certificate cert, byte[] priKeyEncoded) throws CertificateEncodingException {
        this.cert = cert;
        this.certEncoded = cert.getEncoded();
        this.priKeyEncoded = priKeyEncoded;
    }

    /**
     * Returns the first file in the folder whose name equals fileName ignoring case, or null when
     * the folder can't be listed or nothing matches. listFiles gives no order, so the chosen file
     * among several matches is not fixed.
     */
    private File findFile(File folder, final String fileName) {
        File []files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.equalsIgnoreCase(fileName);
            }
        });
        if(files == null || files.length == 0)
            return null;
        return files[0];
    }

    /**
     * Only the certificate is parsed here. The key file is just located and checked, and its bytes
     * are read later by readKeyBytes.
     */
    private KeyPairInfo(File folder) throws Exception {
        this.certFile = findFile(folder, CERT_FILE_NAME);
        this.keyFile = findFile(folder, KEY_FILE_NAME);

        if(certFile.exists() == false )
            throw new FileNotFoundException(CERT_FILE_NAME);

        if(keyFile.exists() == false )
            throw new FileNotFoundException(KEY_FILE_NAME);

        this.cert = PemCertificateReader.readCertificate(certFile);
    }

    /**
     * Any exception while loading is logged and turned into null, which refresh uses to skip the
     * folder.
     */
    public static KeyPairInfo load(File folder) {
        try {
            KeyPairInfo k = new KeyPairInfo(folder);
            return k;
        } catch (Exception e) {
            Log.logError("Dolphin", "exception:" + e, e);
        }
        return  null;
    }

    /**
     * Replaces the cached key bytes with the vault's encoding and rewrites keyFile encrypted. A
     * write failure is reported as WERR_FILE_WRITE_FAIL, and by then the cache already holds the
     * new bytes.
     */
    public final void saveKey(Pkcs8Vault vault)  throws WCryptoException{
        try {
            priKeyEncoded = vault.store.getEncoded();
            FileUtils.writeEncrypted(keyFile, priKeyEncoded);
        } catch (IOException e) {
            throw new WCryptoException(e, WErrorCode.WERR_FILE_WRITE_FAIL);
        }
    }

    public final Pkcs12Store unlock(WPassword wPassword) throws f_2, WCryptoException {
        Pkcs8Vault vault;
        try {
            vault = new Pkcs8Vault(readKeyBytes());
        } catch (Exception e) {
            // If the bytes don't parse as a vault, only the plain Password type may go on to
            // decrypt them as a single encrypted key.
            if(wPassword.getType() != WPasswordType.Password)
                throw new WCryptoException(e, WErrorCode.WERR_NOT_SUPPORT_PASSWORD_TYPE);
            return decryptKey(wPassword.getSecret());
        }
        try {
            // Decrypts the vault entry whose algorithm matches the password type's OID. A null
            // result means the vault has no entry for that type.
            PrivateKeyInfo decryptedKey = vault.findAndDecrypt(wPassword.getType().toASN1ObjectIdentifier(), wPassword.getSecret());
            if (decryptedKey == null)
                throw new WCryptoException("not found passwordType:" + wPassword.getType(), WErrorCode.WERR_NOT_SUPPORT_PASSWORD_TYPE);
            NpkiKeyPair pri = new NpkiKeyPair(decryptedKey);
            return new Pkcs12Store(cert, pri);
        } catch (IOException e) {
            throw new f_2("IOException", e);
        } catch (NoSuchAlgorithmException e) {
            throw new f_2("NoSuchAlgorithmException", e);
        } catch (InvalidKeySpecException e) {
            throw new f_2("InvalidKeySpecException", e);
        }
    }

    /**
     * Once priKeyEncoded is set, whether from the constructor, this method or saveKey, keyFile is
     * never read again.
     */
    private byte[] readKeyBytes() throws IOException, WCryptoException {
        if (priKeyEncoded != null)
            return priKeyEncoded;

        priKeyEncoded = FileUtils.readDecrypted(keyFile);
        return priKeyEncoded;
    }

    private Pkcs12Store decryptKey(char[] password) throws f_2, WCryptoException {
        try {
            byte[] pribuf = readKeyBytes();
            PrivateKeyInfo pri = Pkcs8Codec.decryptBytes(pribuf, password);
            NpkiKeyPair keyPair = new NpkiKeyPair(pri);
            return new Pkcs12Store(cert, keyPair);
        } catch (IOException e) {
            throw new f_2("IOException", e);
        } catch (NoSuchAlgorithmException e) {
            throw new f_2("NoSuchAlgorithmException", e);
        } catch (InvalidKeySpecException e) {
            throw new f_2("InvalidKeySpecException", e);
        }
    }


    /**
     * Returns the DER of the vault entry for the type's OID. For the PBES2 OID with no matching
     * entry, the vault's default entry is used instead.
     */
    public final byte[] getEncodedKey(WPasswordType type) throws WCryptoException {
        try {
            Pkcs8Vault vault = new Pkcs8Vault(readKeyBytes());
            ASN1ObjectIdentifier oid = type.toASN1ObjectIdentifier();
            ASN1Object object = vault.store.getByAlgorithm(oid);
            if (object == null) {
                if( oid.equals(Pkcs8Oids.pbes2Oid ))
                    object = vault.store.getDefault();
            }
            return object.getEncoded();

        } catch (Exception e) {
            // Any failure above lands here. For the plain Password type, the raw bytes are
            // re-parsed as one EncryptedPrivateKeyInfo and re-encoded.
            if(type != WPasswordType.Password)
                throw new WCryptoException(e, WErrorCode.WERR_INVALID_PRIKEY_DATA);
            try {
                byte []buf = readKeyBytes();
                ASN1InputStream is = new ASN1InputStream(new ByteArrayInputStream(buf));
                EncryptedPrivateKeyInfo p = EncryptedPrivateKeyInfo.getInstance(is.readObject());
                return p.getEncoded();
            } catch (IOException ex) {
                throw new WCryptoException(ex, WErrorCode.WERR_INVALID_PRIKEY_DATA);
            }
        }
    }

    /**
     * Returns the bytes parsed as a vault. Failing that, and only for the plain Password type, it
     * imports them as one encrypted key into a new empty vault.
     */
    public final Pkcs8Vault parseKey(WPasswordType type) throws WCryptoException {
            try {
                return new Pkcs8Vault(readKeyBytes());
            } catch (Exception e) {
                if(type != WPasswordType.Password)
                    throw new WCryptoException(e, WErrorCode.WERR_INVALID_PRIKEY_DATA);
            }
            Pkcs8Vault vault = new Pkcs8Vault();
            try {
                vault.importEncrypted(readKeyBytes());
            } catch (IOException ex) {
                throw new WCryptoException(ex, WErrorCode.WERR_INVALID_PRIKEY_DATA);
            }
            return vault;
    }
}
