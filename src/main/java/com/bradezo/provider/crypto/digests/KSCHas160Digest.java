/*
 * Implements Bouncy Castle's ExtendedDigest for HAS-160 by forwarding input, finalisation and
 * reset to a native KSC Hash created under the name "HAS160". Bytes flow through update into the
 * native object, and doFinal copies the native result into the caller's buffer at the given
 * offset. Checked exceptions from the native layer are turned into IllegalStateException, so
 * callers of update and doFinal see only unchecked failures.
 */
package com.bradezo.provider.crypto.digests;

import com.bradezo.crypto.ksc.jni.Hash;
import com.bradezo.crypto.ksc.jni.KSCException;
import org.bouncycastle.crypto.ExtendedDigest;

import java.security.NoSuchAlgorithmException;

/**
 * HAS-160 digest backed by the native KSC hash implementation.
 */
public class KSCHas160Digest implements ExtendedDigest {

    /**
     * Holds the native engine; every hashing call goes through it.
     */
    private Hash has160Hash = null;
    /**
     * Fixed HAS-160 output length, returned by doFinal, getDigestSize and getByteLength.
     */
    private static final int DIGEST_LENGTH = 20;



    /**
     * An unknown algorithm and a failed creation get separate messages so the two can be told
     * apart.
     */
    public KSCHas160Digest() {
        try {
            this.has160Hash = Hash.getInstance("HAS160");
        } catch (NoSuchAlgorithmException nsae) {
            throw new IllegalStateException("HAS160 hash not available", nsae);
        } catch (KSCException ksce) {
            throw new IllegalStateException("HAS160 hash could not be created", ksce);
        }
    }

    /**
     * Assigns the same Hash reference, so updates through either instance change one shared state.
     */
    public KSCHas160Digest(KSCHas160Digest digest) {
        this.has160Hash = digest.has160Hash;
    }

    @Override
    public void update(byte input) {
        // Forwards to the array form with offset 0 and length 1.
        update(new byte[] { input }, 0, 1);
    }

    @Override
    public void update(byte[] input, int inOff, int len) {
        try {
            has160Hash.update(input, inOff, len);
        } catch (KSCException ksce) {
            throw new IllegalStateException("HAS160 update failed", ksce);
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte hashValue[] = null;
        try {
            hashValue = has160Hash.digest();
        } catch (KSCException ksce) {
            throw new IllegalStateException("HAS160 digest failed", ksce);
        }
        // Copies as many bytes as the native result holds, starting at outOff.
        System.arraycopy(hashValue, 0, out, outOff, hashValue.length);
        return DIGEST_LENGTH;
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public String getAlgorithmName() {
        return "HAS-160";
    }

    @Override
    public void reset() {
        try {
            // Clears the native state so a new message can be hashed.
            has160Hash.reset();
        } catch (KSCException ksce) {
            ksce.printStackTrace();
        }
    }

    @Override
    public int getByteLength() {
        return DIGEST_LENGTH;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return null;
    }
}
