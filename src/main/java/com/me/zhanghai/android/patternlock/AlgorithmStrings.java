/*
 * Represents one grid cell by row and column, with an id of row * 3 + column, so a three-column
 * grid numbers its cells 0 to 8 in row order; e.g. row 1, column 2 gives 5. Instances are built
 * only through of(), and toString joins row, column and id with decoded separators. decode is a
 * standalone static string helper that reads no fields.
 */
package com.me.zhanghai.android.patternlock;

import codec.KeyFactoryStrings;

import com.quarira.transkey.TransKeyStrings;

public class AlgorithmStrings {

    final int column;

    public final int id;

    public final int size = 10;

    final int row;

    private AlgorithmStrings(int row, int column) {
        this.row = row;
        this.column = column;
        this.id = (row * 3) + column;
    }

    public static AlgorithmStrings of(int row, int column) {
        return new AlgorithmStrings(row, column);
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }

    @Override
    public String toString() {
        return TransKeyStrings.decode("") + this.row + KeyFactoryStrings.decode("") + this.column + TransKeyStrings.decode("") + this.id + KeyFactoryStrings.decode("");
    }

    // Undoes an XOR mask that alternates between two keys, walking from the last character.
    public static String decode(String x) {
        int l = x.length();
        char[] ch = new char[l];
        int i = l - 1;
        while (i >= 0) {
            char c = x.charAt(i);
            int prev = i - 1;
            ch[i] = (char) (c ^ '\u005F');
            if (prev < 0) {
                break;
            }
            // Each pass fills a pair, position i with one key and i - 1 with the other, so a
            // character's key depends on its distance from the end; an odd-length input's first
            // character is masked in the last pass before the break.
            i -= 2;
            ch[prev] = (char) (x.charAt(prev) ^ 'c');
        }
        return new String(ch);
    }
}
