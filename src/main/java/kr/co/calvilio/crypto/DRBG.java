/*
 * Returns length bytes from the native random bit generator, asking for length times 8 bits;
 * returns null for a negative length or a native failure.
 */
package kr.co.calvilio.crypto;

public class DRBG
{
    static
    {
        System.loadLibrary("VPCrypto_JNI");
    }

    public static byte[] randomGen(int length)
    {
        if (length < 0) return null;

        byte[] outputBuffer = new byte[length];
        if (DRBG.nativeDRBGRandomGen(outputBuffer, 0, length * 8) == 1)
        {
            return outputBuffer;
        }
        return null;
    }
    private native static int nativeDRBGRandomGen(byte[] outputBuffer, int outputBuffer_Length, int produceBitLength);
}
