package com.telsarix.digest;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.util.Arrays;

/** SEED (KISA's 128-bit block cipher) in CBC mode with PKCS#7 padding, as the engine's policy files are encrypted. */
public class SEED {

    /** Decrypts the first {@code size} bytes of {@code data}; null when they are not valid cipher text. */
    public byte[] cbcDecrypt(byte[] data, int size, byte[] iv, byte[] key) {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()));
        cipher.init(false, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[cipher.getOutputSize(size)];
        try {
            int length = cipher.processBytes(data, 0, size, out, 0);
            length += cipher.doFinal(out, length);
            return Arrays.copyOf(out, length);
        } catch (InvalidCipherTextException e) {
            return null;
        }
    }
}
