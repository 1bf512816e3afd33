// Stand-in for the PKI SDK's decrypted private key: the PKCS#8 structure and its JCA key. Encryption
// and decryption of the key file go through the tree's pkcs7/Pkcs8Codec.
package pkcs7;

import com.unboundid.w.f_2;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public final class NpkiKeyPair {
    public final PrivateKeyInfo privateKeyInfo;
    public final PrivateKey privateKey;

    public NpkiKeyPair(PrivateKeyInfo privateKeyInfo) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        this.privateKeyInfo = privateKeyInfo;
        String algorithm = privateKeyInfo.getPrivateKeyAlgorithm().getAlgorithm().getId();
        this.privateKey = KeyFactory.getInstance(algorithm, CryptoProviders.provider)
                .generatePrivate(new PKCS8EncodedKeySpec(privateKeyInfo.getEncoded()));
    }

    public NpkiKeyPair(PrivateKey privateKey) {
        this.privateKeyInfo = PrivateKeyInfo.getInstance(privateKey.getEncoded());
        this.privateKey = privateKey;
    }

    /** Reads an encrypted PKCS#8 key (EncryptedPrivateKeyInfo) and decrypts it with the password. */
    public static NpkiKeyPair load(InputStream in, char[] password) throws f_2, IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        return new NpkiKeyPair(Pkcs8Codec.decryptStream(in, password));
    }

    /** The key encrypted with the password, as an encoded EncryptedPrivateKeyInfo. */
    public byte[] encodeWithSecret(char[] password) throws f_2 {
        return Pkcs8Codec.encryptPrivateKey(privateKeyInfo, password);
    }
}
