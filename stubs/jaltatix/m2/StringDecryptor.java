// Stand-in for the app's hidden-string helper (m2.StringDecryptor, not in the tree). The hidden
// strings stay hidden: this decodes nothing and hands its argument back unchanged.
package m2;

public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String s) {
        return s;
    }
}
