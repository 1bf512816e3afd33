/*
 * Turns a string of decimal digits into a key string: each digit picks a character from the table
 * for its position, and that character's code is written as three octal digits, with the
 * terminator added at the end. The constructor fills the table list in order, so input position i
 * always uses codeTable i.
 */
package app.crypto2;

import java.util.ArrayList;

/**
 * crc key 생성
 */

public class CodeKeyGenerator {

    /**
     * Row i serves input position i; each row has nine entries, for indexes 0 to 8.
     */
    private final String[] codeTable0 = {"A", "a", "K", "k", "U", "u", "8", "]", "2"};
    private final String[] codeTable1 = {"B", "b", "L", "l", "V", "v", "9", "^", "3"};
    private final String[] codeTable2 = {"C", "c", "M", "m", "W", "w", ":", "_", "4"};
    private final String[] codeTable3 = {"D", "d", "N", "n", "X", "x", ";", ".", "5"};
    private final String[] codeTable4 = {"E", "e", "O", "o", "Y", "y", "<", "!", "6"};
    private final String[] codeTable5 = {"F", "f", "P", "p", "Z", "z", ">", "$", "7"};
    private final String[] codeTable6 = {"G", "g", "Q", "q", "0", "4", "=", "%", "8"};
    private final String[] codeTable7 = {"H", "h", "R", "r", "1", "5", "?", "&", "9"};
    private final String[] codeTable8 = {"I", "i", "S", "s", "2", "6", "@", "0", "A"};
    private final String[] codeTable9 = {"J", "j", "T", "t", "3", "7", "]", "1", "B"};

    final private String teminator = "==";
    /**
     * Raw list of the ten tables in position order; the cast in crcCodeToAES256Key relies on every
     * element being a String array.
     */
    private final ArrayList tables = new ArrayList();

    public CodeKeyGenerator() {
        initTables();
    }

    private void initTables() {
        tables.add(codeTable0);
        tables.add(codeTable1);
        tables.add(codeTable2);
        tables.add(codeTable3);
        tables.add(codeTable4);
        tables.add(codeTable5);
        tables.add(codeTable6);
        tables.add(codeTable7);
        tables.add(codeTable8);
        tables.add(codeTable9);
    }

    /**
     * 입력 Code로부터 Key 생성
     *
     * @param code 숫자 문자열
     * @return 암호화키
     */
    @SuppressWarnings("SameParameterValue")
    public StringBuilder crcCodeToAES256Key(String code) {
        // A null code throws NullPointerException here; an empty code skips both loops and returns
        // only the terminator.
        int codeLength = code.length();

        String array[] = new String[codeLength];

        for (int i = 0; i < code.length(); i++) {
            array[i] = code.charAt(i) + "";
        }

        StringBuilder codeString = new StringBuilder();

        for (int i = 0; i < array.length; i++) {
            String a = array[i];
            // Position i selects table i, so an input longer than ten characters throws
            // IndexOutOfBoundsException.
            String codeTable[] = (String[]) tables.get(i);
            // Any non-digit character throws NumberFormatException.
            int idx = Integer.parseInt(a);
            // Digits 0 and 1 both map to index 0; digit 9 maps to index 8, the last entry.
            idx = (idx - 1 == -1) ? 0 : idx - 1;
            String tmpCode = codeTable[idx];
            char c = tmpCode.charAt(0);

            tmpCode = Integer.toOctalString(c);

            // Every table entry is a printable ASCII character, so its octal form has two or three
            // digits; this pad makes every position exactly three digits long, for 3n+2 characters
            // in all.
            if (tmpCode.length() <= 2) {
                tmpCode = "0" + tmpCode;
            }

            codeString.append(tmpCode);
        }
        codeString.append(teminator);
        return codeString;
    }


}
