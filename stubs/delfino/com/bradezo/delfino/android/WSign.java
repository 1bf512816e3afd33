// Stand-in for the PKI SDK's signing entry, written on the tree's pkcs7/PKCS7Util.
// multiSignForMyData: the certificate's key signs the page's data (the nonce) as a detached CMS
// SignedData over its SHA-256 digest (SHA256withRSA, signing time now); returned as Base64 DER.
// Further signers can be added to that SignedData with PKCS7Util.appendSignature.
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WErrorCode;
import com.unboundid.w.f_2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import pkcs7.PKCS7Util;
import pkcs7.Pkcs12Store;

public final class WSign {
    private WSign() {
    }

    public static String multiSignForMyData(WCertID certID, WPassword password, String data) throws WCryptoException {
        Pkcs12Store keyPair = certID.getNPKIKeyPair(password);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            byte[] signedData = PKCS7Util.signData(digest, keyPair.keyPair.privateKey, keyPair.certificate, null);
            return Base64.getEncoder().encodeToString(signedData);
        } catch (NoSuchAlgorithmException e) {
            throw new WCryptoException(e, WErrorCode.WERR_NO_SUCH_ALGORITHM);
        } catch (f_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }
    }
}
