/*
 * Same descending createdAt order; equal createdAt values compare as zero.
 */
package app.chat

class NewestFirstTieComparator : Comparator<ChannelInfo> {
    override fun compare(left: ChannelInfo, right: ChannelInfo): Int {
        return compareValues(right.createdAt, left.createdAt)
    }


}
