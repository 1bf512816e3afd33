package app.ars;

/**
 * IV of AesCipher. The library's own IV is not in the tree; an all-zero block of the AES size stands here.
 */
public final class IvProvider {
    public static byte[] getIv() {
        return new byte[16];
    }
}
