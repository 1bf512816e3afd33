// Stand-in for the Base64 helper of the crypto vendor's util package (not in the tree).
package util;

import java.util.Base64;

public class Base64Util {
    public static String encodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.getDecoder().decode(data);
    }
}
