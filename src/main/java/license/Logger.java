/*
 * Provides a static logging facade whose formatting work is gated by one static flag set through
 * setFLAG. printHex checks the flag, the array and the caller name in that order before handing
 * the bytes to dumpBytes, which lays them out as rows of upper-case hex pairs followed by a text
 * column. printStackTrace builds a message from the exception and from each of its stack frames.
 * Labels and separators come from the anyValidIdentifierName helpers of LicenseData and
 * BitRotation.
 */
package license;

import app.encoding.BitRotation;

public final class Logger {
    public static final String LOGKEY = "";
    /**
     * Shared by all callers; while false, dumpBytes, printHex and printStackTrace return at once.
     */
    private static boolean flag;
    /**
     * Created eagerly, and the private constructor means getInstance always returns this one
     * object.
     */
    private static Logger instance = new Logger();

    private Logger() {
    }

    // Formats the bytes as hex-dump lines of 16 bytes each
    private static void dumpBytes(byte[] baDump) {
        if (!isFLAG()) {
            return;
        }

        int iBaLen = baDump.length;

        // Rows 0 through iTemp are visited: 20 bytes give iTemp 1 and rows of 16 and 4 bytes,
        // while 32 bytes give rows 0 to 2, the last holding zero bytes.
        int iTemp = iBaLen / 16;
        String space = ":";

        // iVer only adjusts the initial capacity of each row buffer; the row content does not
        // depend on it.
        int iVer = LicenseData.anyValidIdentifierName("").length()
                + BitRotation.anyValidIdentifierName("").length();

        for (int i = 0; i <= iTemp;) {
            StringBuffer sDump = new StringBuffer(83 - iVer);

            int iStarter = i * 16;

            // Caps each row at 16 bytes and at the bytes that remain.
            int iCnt16 = Math.min(16, iBaLen - iStarter);

            for (int j = 0; j < iCnt16; j++) {
                // Splits the byte into high and low nibbles; masking after the shift drops the
                // sign bits, so byte -1 yields 'F' and 'F'.
                char c1 = toHexDigit(
                        (baDump[(iStarter + j)] >> 4) & 0xF, 16);
                char c2 = toHexDigit(baDump[(iStarter + j)] & 0xF,
                        16);

                sDump.append(Character.toUpperCase(c1));
                sDump.append(Character.toUpperCase(c2));
                sDump.append(space);
            }

            // Appends the helper result once per slot from iCnt16 through 16 inclusive, so 17 -
            // iCnt16 times, once even for a full row.
            for (int c = iCnt16; c <= 16; c++) {
                sDump.append(LicenseData.anyValidIdentifierName(""));
            }

            for (int j = 0; j < iCnt16; j++) {
                // Printable ASCII bytes appear as themselves, and control bytes and 127 appear as
                // a dot.
                if (isNonPrintable((char) baDump[(iStarter + j)])) {
                    sDump.append('.');
                } else {
                    sDump.append((char) baDump[(iStarter + j)]);
                }
            }

            sDump.insert(
                    0,
                    BitRotation.anyValidIdentifierName(""));

            i++;
        }
    }

    private static boolean isNonPrintable(char ch) {

        // True for 0 to 31 and for 127 to 159; anything above 159 counts as printable.
        return (ch <= 159) && ((ch < 32) || (ch >= 127));
    }

    private static char toHexDigit(int digit, int radix) {
        char c;
        // Out-of-range digits or radixes give the NUL char; digits 0 to 9 map to '0' to '9' and
        // higher ones to lowercase letters, so 11 in radix 16 gives 'b'.
        if ((digit >= radix) || (digit < 0) || (radix < 2) || (radix > 36)) {
            c = '\000';
        } else if (digit < 10)
            c = (char) (48 + digit);
        else {
            c = (char) (97 + digit - 10);
        }
        return c;
    }

    public static void d(String callerName, String msg) {
    }

    public static void e(String callerName, String msg) {
    }

    public static Logger getInstance() {

        return instance;
    }

    public static void i(String callerName, String msg) {
    }

    public static boolean isFLAG() {

        return flag;
    }

    public static void printHex(String callerName, byte[] baDump) {
        if (!isFLAG()) {
            return;
        }
        // The null array check comes before the caller check; both end in an early return without
        // dumping.
        if (baDump == null) {
            String cName = LicenseData.anyValidIdentifierName("") + callerName
                    + BitRotation.anyValidIdentifierName("");
            return;
        }
        if (callerName == null) {
            return;
        }
        String cName = LicenseData.anyValidIdentifierName("") + callerName
                + BitRotation.anyValidIdentifierName("");

        String msg = "" + baDump.length
                + LicenseData.anyValidIdentifierName("");

        // Reached only with the flag on, a non-null array and a non-null caller name; dumpBytes
        // checks the flag again itself.
        dumpBytes(baDump);
    }

    public static void printStackTrace(Exception e) {

        // Passes a null caller, which leaves the caller prefix empty below.
        printStackTrace(null, e);
    }

    public static void printStackTrace(String callerName, Exception e) {
        if (!isFLAG()) {
            return;
        }

        String s = "";
        if (callerName != null) {
            s = BitRotation.anyValidIdentifierName("") + callerName
                    + LicenseData.anyValidIdentifierName("");
        }

        // With the flag on, e must be non-null, since toString, getMessage and getStackTrace are
        // called on it.
        String msg = s + BitRotation.anyValidIdentifierName("")
                + e.toString() + LicenseData.anyValidIdentifierName("")
                + e.getMessage();

        StackTraceElement[] st = e.getStackTrace();
        // msg is reassigned for each frame from the prefix and that frame's class, method, file
        // name and source line.
        for (int i = 0; i < st.length; i++) {
            msg = s + BitRotation.anyValidIdentifierName("")
                    + st[i].getClassName()
                    + LicenseData.anyValidIdentifierName("")
                    + st[i].getMethodName()
                    + BitRotation.anyValidIdentifierName("")
                    + st[i].getFileName()
                    + LicenseData.anyValidIdentifierName("")
                    + st[i].getLineNumber()
                    + BitRotation.anyValidIdentifierName("");
        }
    }

    public static void setFLAG(boolean flag) {
        // Changes the static flag for every caller of the gated methods.
        Logger.flag = flag;
    }

    public static void v(String callerName, String msg) {
    }

    public static void v(String msg) {
        // Forwards with an empty caller name.
        v("", msg);
    }

    public static void w(String callerName, String msg) {
    }
}
