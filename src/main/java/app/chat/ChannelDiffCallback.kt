/*
 * Compares an old and a new channel list for DiffUtil, which turns the differences into insert,
 * remove, move and change notifications.
 */
package app.chat

import androidx.recyclerview.widget.DiffUtil

class ChannelDiffCallback(private val oldList: ArrayList<ChannelInfo>,
                               private val newList: ArrayList<ChannelInfo>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    /**
     * Two entries count as the same channel only when both channelUrl and createdAt match.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].channelUrl == newList[newItemPosition].channelUrl
                && oldList[oldItemPosition].createdAt == newList[newItemPosition].createdAt
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
