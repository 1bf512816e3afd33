/*
 * Orders friend users by nickname for the first system locale. At construction it picks a
 * collation strategy from that locale's language and builds a Collator for it. Each comparison
 * trims the nicknames and pushes blank or missing ones to the end. It then ranks each name by the
 * character group of its first character, as the Jamo table reports it, and uses the Collator only
 * when both names share a rank. The strategy decides which two group codes rank first and second.
 */
package com.kakao.sdk.friend.ui

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.kakao.sdk.friend.picker2.FriendItem
import java.text.Collator
import java.util.Locale

internal class NameComparator : Comparator<FriendItem.UserItem?> {
    interface CollationStrategy {
        val locale: Locale
        val primaryGroup: Int
        val secondaryGroup: Int

        // Rank of a character group in the sort order
        fun getGroupIndex(groupCode: Int): Int {
            // primaryGroup is tested first, so a code equal to both takes rank 1. For
            // KoreanCollation, code 1 gives 1, code 3 gives 2, code 2 gives 3 and code 8 gives 4;
            // a lower rank sorts earlier.
            return when (groupCode) {
                primaryGroup -> 1
                secondaryGroup -> 2
                8 -> 4
                9 -> 5
                else -> 3
            }
        }

        /**
         * Called once from init, so the comparator keeps a single Collator for its lifetime.
         */
        fun createCollator(): Collator = Collator.getInstance(locale)
    }

    class KoreanCollation : CollationStrategy {
        override val locale = Locale.KOREAN
        override val primaryGroup = 1
        override val secondaryGroup = 3
    }

    class JapaneseCollation : CollationStrategy {
        override val locale = Locale.JAPANESE
        override val primaryGroup = 2
        override val secondaryGroup = 1
    }

    class RussianCollation : CollationStrategy {
        override val locale = Locale("ru")
        override val primaryGroup = 4
        override val secondaryGroup = 1
    }

    class ThaiCollation : CollationStrategy {
        override val locale = Locale("th")
        override val primaryGroup = 5
        override val secondaryGroup = 1
    }

    class ArabicCollation : CollationStrategy {
        override val locale = Locale("ar")
        override val primaryGroup = 6
        override val secondaryGroup = 1
    }

    class ChineseCollation : CollationStrategy {
        override val locale = Locale.CHINESE
        override val primaryGroup = 7
        override val secondaryGroup = 1
    }

    /**
     * Takes its locale from the caller: English when no locale is configured, otherwise the
     * unmatched language.
     */
    class DefaultCollation(override val locale: Locale) : CollationStrategy {
        override val primaryGroup = 3
        override val secondaryGroup = 1
    }


    /**
     * Built once from the chosen strategy and reused for every comparison whose group ranks tie.
     */
    val collator: Collator
    private var localeStrategy: CollationStrategy

    init {
        localeStrategy = resolveLocaleStrategy()
        collator = localeStrategy.createCollator()
    }

    /**
     * Null or blank names sort after any real name and equal each other, e.g. compareNames(null,
     * "Ann") is 1. Otherwise the group comes from the first character: as a full code point when
     * that char is a surrogate, and through Jamo.decompose of the whole name otherwise.
     */
    private fun compareNames(name1: String?, name2: String?): Int {
        val item1Empty = name1 == null || name1.isBlank()
        val item2Empty = name2 == null || name2.isBlank()

        if (item1Empty && item2Empty) return 0
        if (item1Empty) return 1
        if (item2Empty) return -1

        val code1 = if (Character.isSurrogate(name1!!.first()))
            Jamo.table.groupOf(Character.codePointAt(name1, 0))
        else
            Jamo.table.groupOfJamo(Jamo.decompose(name1))

        val code2 = if (Character.isSurrogate(name2!!.first()))
            Jamo.table.groupOf(Character.codePointAt(name2, 0))
        else
            Jamo.table.groupOfJamo(Jamo.decompose(name2))

        // With KoreanCollation, codes 1 and 3 give ranks 1 and 2, so diff is -1 and the first name
        // sorts first without consulting the collator; callers should read only the sign.
        val diff = localeStrategy.getGroupIndex(code1) - localeStrategy.getGroupIndex(code2)
        return if (diff == 0) {
            collator.compare(name1, name2)
        } else {
            diff
        }
    }



    override fun compare(o1: FriendItem.UserItem?, o2: FriendItem.UserItem?): Int {
        // A null item or null nickname becomes a null name; nicknames are trimmed of
        // Whitespace.chars before any blank check.
        val name1 = o1?.nickname?.trim(*Whitespace.chars)
        val name2 = o2?.nickname?.trim(*Whitespace.chars)

        return compareNames(name1, name2)
    }

    /**
     * Only the first system locale counts, and only its language code, so every region of Korean
     * maps to KoreanCollation; an empty list falls back to English.
     */
    private fun resolveLocaleStrategy(): CollationStrategy {
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        if (locales.isEmpty) return DefaultCollation(Locale.ENGLISH)

        val locale = locales[0]
        val localeLang = locale!!.language
        return when {
            localeLang == Locale.KOREAN.language -> KoreanCollation()
            localeLang == Locale.JAPANESE.language -> JapaneseCollation()
            localeLang == "ru" -> RussianCollation()
            localeLang == "th" -> ThaiCollation()
            localeLang == "ar" -> ArabicCollation()
            localeLang == Locale.CHINESE.language -> ChineseCollation()
            else -> DefaultCollation(Locale(localeLang))
        }
    }
}
