/*
 * Orders Named items by name for sorting, with compareNames doing the ranking through CharRanks.
 * The raw Comparator casts both arguments to Named, so any other type throws ClassCastException,
 * while a null element is treated like a blank name.
 */
package com.kakao.sdk.friend.ui;

import java.util.Comparator;

import textutils.StringReplacer;

public final class NameComparator2 implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        Named named = (Named) first;
        Named otherNamed = (Named) second;
        return compareNames(named != null ? named.getName() : null, otherNamed != null ? otherNamed.getName() : null);
    }

    // Blank or missing names sort last; otherwise by character rank, then character, then full text.
    public final int compareNames(String str, String otherStr) {
        if ((str == null || StringReplacer.isBlank(str)) && (otherStr == null || StringReplacer.isBlank(otherStr))) {
            return 0;
        }
        if (str == null || StringReplacer.isBlank(str)) {
            return 1;
        }
        if (otherStr == null || StringReplacer.isBlank(otherStr)) {
            return -1;
        }
        char firstChar = CharRanks.firstChar(str);
        char otherFirstChar = CharRanks.firstChar(otherStr);
        CharRanks ranks = CharRanks.INSTANCE;
        int diff = ranks.rank(firstChar) - ranks.rank(otherFirstChar);
        // The assignment in the condition runs only when ranks tie; e.g. first characters 'b' and
        // 'a' with equal rank return 1 without comparing whole strings.
        if (diff != 0 || (diff = firstChar - otherFirstChar) != 0) {
            return diff;
        }
        return str.compareTo(otherStr);
    }
}
