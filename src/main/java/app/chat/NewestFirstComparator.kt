/*
 * Orders channels by createdAt descending, newest first, nulls last.
 */
package app.chat

class NewestFirstComparator : Comparator<ChannelInfo> {
    override fun compare(left: ChannelInfo, right: ChannelInfo): Int {
        return compareValues(right.createdAt, left.createdAt)
    }
}
