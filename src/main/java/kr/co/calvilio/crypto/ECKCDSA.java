/*
 * Signs and verifies ECKCDSA signatures through native calls, on the two curve ids P224 and P256.
 * The static methods reject bad ids, offsets and sizes with null or false before any native call.
 * The Base64 variants take string keys as their UTF-8 bytes and either encode the signature or
 * decode it. An instance holds one key pair: genKeypair fills three 32-byte buffers and records
 * how many bytes are valid, and each getter crops to that length or returns null until a
 * generation succeeds.
 */
package kr.co.calvilio.crypto;

import java.io.UnsupportedEncodingException;

import util.Base64Util;
import util.AppInfo;

public class ECKCDSA
{
    /**
     * Curve ids passed straight to native code; every method that takes an id accepts only these
     * two.
     */
    public static final int P224 = 0x11;
    public static final int P256 = 0x12;
    /**
     * Fixed 32-byte buffers; the matching length fields say how many bytes are valid, and 0 means
     * none yet.
     */
    private byte[] privateD;
    private byte[] publicQx;
    private byte[] publicQy;
    private int privateDLength;
    private int publicQxLength;
    private int publicQyLength;
    static
    {
        System.loadLibrary("VPCrypto_JNI");
    }

    public ECKCDSA()
    {
        clear();
    }

    /**
     * The hash must be 28 or 32 bytes and lie inside its array. r and s come back in 32-byte
     * buffers with their own lengths, and the result is r followed by s; for example, 32 plus 32
     * gives a 64-byte signature.
     */
    public static byte[] sign(
            int CryptoAlgo,
            byte[] hash,
            int hash_offset,
            int hash_length,
            byte[] privateKey,
            int privateKey_offset,
            int privateKey_length
    )
    {
        if ((CryptoAlgo != P224) && (CryptoAlgo != P256)) return null;
        if (hash == null) return null;
        if ((hash_offset < 0) || (hash_offset + hash_length > hash.length)) return null;
        // A negative hash_length can pass the bounds check above but always fails here.
        if ((hash_length != 28) && (hash_length != 32)) return null;

        if (privateKey == null) return null;
        if ((privateKey_offset < 0) || (privateKey_offset + privateKey_length > privateKey.length))
            return null;
        if (privateKey_length < 0) return null;

        byte[] rPointer = new byte[32];
        int[] rPointer_length = new int[1];
        byte[] sPointer = new byte[32];
        int[] sPointer_length = new int[1];
        // r and s lengths come back through the one-element arrays, and only a result of 1 counts
        // as success.
        if (nativeECKCDSAgeneratesignature(
                CryptoAlgo,
                hash, hash_offset, hash_length,
                privateKey, privateKey_offset, privateKey_length,
                rPointer, 0, rPointer_length,
                sPointer, 0, sPointer_length
        ) == 1)
        {
            return AppInfo.concatByteArray(
                    AppInfo.cropByteArray(rPointer, 0, rPointer_length[0]),
                    AppInfo.cropByteArray(sPointer, 0, sPointer_length[0])
            );
        }
        return null;
    }

    /**
     * Passes the whole data array and the whole key, with no offsets or size checks; the signature
     * is written into a 64-byte buffer and cropped to the length the native call reports.
     */
    public static byte[] signWithPrivKey(
            int CryptoAlgo,
            byte[] data,
            byte[] privKey
    )
    {
        if ((CryptoAlgo != P224) && (CryptoAlgo != P256)) return null;
        if (data == null) return null;
        if (privKey == null) return null;

        byte[] rPointer = new byte[64];
        int[] pLen = new int[1];
        if (nativeECKCDSAsignWithPrivkey(
                CryptoAlgo,
                data, data.length,
                privKey, privKey.length,
                rPointer, pLen
        ) == 1)
        {
            return AppInfo.cropByteArray(rPointer, 0, pLen[0]);
        }
        return null;
    }

    /**
     * 문자열로 받기 위함
     */
    public static String signB64(
            int CryptoAlgo,
            byte[] data,
            int data_offset,
            int data_length,
            String privKey) {
        // The string key's UTF-8 bytes are passed as the raw key bytes, and the Base64 text of
        // sign's result is returned.
        try {
            return Base64Util.encodeBase64(sign(CryptoAlgo, data, data_offset, data_length, privKey.getBytes("utf-8"), 0, privKey.getBytes("utf-8").length));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 문자열로 받기 위함
     */
    public static String signWithPrivKeyB64(
            int CryptoAlgo,
            byte[] data,
            String privKey) {
        try {
            // Same idea as signB64, but over whole data with signWithPrivKey.
            return Base64Util.encodeBase64(signWithPrivKey(CryptoAlgo, data, privKey.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The hash and Qx must be the same size, 28 or 32 bytes, and the signature twice that, split
     * so r is the first half and s the second. For example, a 28-byte hash needs a 56-byte
     * signature, with s starting 28 bytes after rPointer_offset.
     */
    public static boolean verify(
            int CryptoAlgo,
            byte[] hash,
            int hash_offset,
            int hash_length,
            byte[] publicQx,
            int publicQx_offset,
            int publicQx_length,
            byte[] publicQy,
            int publicQy_offset,
            int publicQy_length,
            byte[] rPointer,
            int rPointer_offset,
            int rPointer_length)
    {
        if ((CryptoAlgo != P224) && (CryptoAlgo != P256)) return false;
        if (hash == null) return false;
        if ((hash_offset < 0) || (hash_offset + hash_length > hash.length)) return false;
        if ((hash_length != 28) && (hash_length != 32)) return false;

        if (publicQx == null) return false;
        if ((publicQx_offset < 0) || (publicQx_offset + publicQx_length > publicQx.length))
            return false;
        if ((publicQx_length != 28) && (publicQx_length != 32)) return false;
        if (hash_length != publicQx_length) return false;

        if (publicQy == null) return false;
        if ((publicQy_offset < 0) || (publicQy_offset + publicQy_length > publicQy.length))
            return false;
        if (publicQy_length < 0) return false;

        if (rPointer == null) return false;
        if ((rPointer_offset < 0) || (rPointer_offset + rPointer_length > rPointer.length))
            return false;
        if (rPointer_length != hash_length * 2) return false;

        if (nativeECKCDSAverifysignature(
                CryptoAlgo,
                hash, hash_offset, hash_length,
                publicQx, publicQx_offset, publicQx_length,
                publicQy, publicQy_offset, publicQy_length,
                rPointer, rPointer_offset, hash_length,
                rPointer, rPointer_offset + hash_length, hash_length
        ) == 1)
        {
            return true;
        }
        return false;
    }

    /**
     * Accepts only 56- or 64-byte signatures, twice the two hash sizes verify allows; data and
     * cert are passed whole, and only a native result of 1 means valid.
     */
    public static boolean verifyWithCert(
            byte[] data,
            byte[] cert,
            byte[] sign)
    {
        if (data == null) return false;
        if (cert == null) return false;
        if (sign == null) return false;
        if ((sign.length != 56) && (sign.length != 64)) return false;
        return nativeECKCDSAverifyWithCert(data, data.length, cert, cert.length, sign, sign.length)
                == 1;
    }

    /**
     * 문자열로 받기 위함
     */
    public static boolean verifyB64(
            int CryptoAlgo,
            byte[] hash,
            int hash_offset,
            int hash_length,
            byte[] publicQx,
            int publicQx_offset,
            int publicQx_length,
            String publicQy,
            String signature
    ) {
        // The signature is Base64-decoded and the Qy string's UTF-8 bytes serve as Qy, so verify's
        // size rules then apply to the decoded bytes.
        byte[] sig = Base64Util.decodeBase64(signature);

        try {
            return verify(CryptoAlgo, hash, hash_offset, hash_length, publicQx, publicQx_offset, publicQx_length, publicQy.getBytes("utf-8"), 0, publicQy.getBytes("utf-8").length, sig, 0, sig.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 문자열로 받기 위함
     */
    public static boolean verifyWithCertB64(
            byte[] data,
            String cert,
            String signature
    ) {
        try {
            // The cert string is passed as UTF-8 bytes and the signature is decoded from Base64.
            return verifyWithCert(data, cert.getBytes("utf-8"), Base64Util.decodeBase64(signature));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calls clear first, so a failed generation leaves every length at 0 and the getters return
     * null; returns 1 on success, -1 otherwise.
     */
    public int genKeypair(int CryptoAlgo)
    {
        if ((CryptoAlgo != P224) && (CryptoAlgo != P256)) return -1;
        clear();

        int[] piQx = new int[1];
        int[] piQy = new int[1];
        int[] piD = new int[1];
        // The native call writes into this instance's 32-byte buffers at offset 0 and reports each
        // part's length through the one-element arrays.
        if (nativeECKCDSAgenkeypair(
                CryptoAlgo,
                this.publicQx, 0, piQx,
                this.publicQy, 0, piQy,
                this.privateD, 0, piD
        ) == 1)
        {
            this.publicQxLength = piQx[0];
            this.publicQyLength = piQy[0];
            this.privateDLength = piD[0];
            return 1;
        }
        return -1;
    }

    /**
     * Null until genKeypair succeeds; after that, the first privateDLength bytes of the buffer.
     */
    public byte[] getPrivateD()
    {
        if (this.privateDLength == 0)
        {
            return null;
        }
        return AppInfo.cropByteArray(this.privateD, 0, this.privateDLength);
    }

    public byte[] getPublicQx()
    {
        if (this.publicQxLength == 0)
        {
            return null;
        }
        return AppInfo.cropByteArray(this.publicQx, 0, this.publicQxLength);
    }

    public byte[] getPublicQy()
    {
        if (this.publicQyLength == 0)
        {
            return null;
        }
        return AppInfo.cropByteArray(this.publicQy, 0, this.publicQyLength);
    }

    /**
     * Replaces the buffers with new zeroed arrays instead of overwriting the old ones, and marks
     * every part empty.
     */
    public void clear()
    {
        this.privateD = new byte[32];
        this.publicQx = new byte[32];
        this.publicQy = new byte[32];

        this.privateDLength = 0;
        this.publicQxLength = 0;
        this.publicQyLength = 0;
    }

    private native static int nativeECKCDSAverifysignature(
            int CryptoAlgo,
            byte[] hash, int hash_offset, int hash_length,
            byte[] Qx, int Qx_offset, int Qx_length,
            byte[] Qy, int Qy_offset, int Qy_length,
            byte[] rPointer, int rPointer_offset, int rPointer_length,
            byte[] sPointer, int sPointer_offset, int sPonter_length
    );

    /**
     * Unlike the other natives, this one is an instance method.
     */
    private native int nativeECKCDSAgenkeypair(
            int CryptoAlgo,
            byte[] Qx, int Qx_offset, int[] Qxlen,
            byte[] Qy, int Qy_offset, int[] Qylen,
            byte[] privateD, int privateD_offset, int[] Dlen
    );

    private static native int nativeECKCDSAgeneratesignature(
            int CryptoAlgo,
            byte[] hash, int hash_offset, int hash_length,
            byte[] privateKey, int privateKey_offset, int privateKey_length,
            byte[] rPointer, int rPointer_offset, int[] rPointer_length,
            byte[] sPointer, int sPointer_offset, int[] sPonter_length
    );

    private native static int nativeECKCDSAsignWithPrivkey(
            int CryptoAlgo,
            byte[] data, int data_length,
            byte[] privKey, int privKey_length,
            byte[] result, int[] result_length
    );

    private static native int nativeECKCDSAverifyWithCert(
            byte[] data, int data_length,
            byte[] inputDigest, int inputDigest_length,
            byte[] result, int result_length
    );
}
