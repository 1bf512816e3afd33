package app.ars2;

/**
 * Constants of the ARS library.
 */
public final class Constants {
    /** Key of the request-parameter encryption. The library's key is not in the tree: left empty, so
     *  AesCipher refuses it; this build's site config does not encrypt request parameters. */
    public static final byte[] HTTP_AES_KEY = new byte[0];
}
