/*
 * Shows a paged list of chat channels in a RecyclerView. Each row loads the channel photo through
 * Glide, highlights any search text in the title and car name, and reports taps to the click
 * listener after logging an analytics event. init must run first, because it supplies the backing
 * list and the image loader and attaches the scroll listener. Scrolling near the end calls the
 * load-more listener once and sets isLoading. setItems clears that flag and diffs the new list
 * against the current one with ChannelDiffCallback, so only changed rows get notified, and keeps it.
 */
package app.chat

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import app.main.LayoutIds
import app.resources4.DrawableResources

class ChannelListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the list object the caller passed to init, not a copy, until setItems or clearItem puts
     * its new list in its place.
     */
    private var items = ArrayList<ChannelInfo>()
    private var recyclerView: RecyclerView? = null
    private var clickListener: OnChannelClickListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null

    /**
     * Both are refreshed from the layout manager on every scroll, and become -1 when it is not a
     * LinearLayoutManager.
     */
    private var lastVisiblePosition = 0
    private var totalItemCount = 0

    /**
     * Position of the last tapped row, which notifyListItem redraws; it starts at 0, so before any
     * tap the first row is refreshed.
     */
    private var lastClickedPosition = 0
    /**
     * True while a page is being requested; it blocks further load-more calls until setItems
     * resets it.
     */
    private var isLoading = false
    private val tag = ChannelListAdapter::class.java.simpleName

    private var requestManager: RequestManager? = null
    /**
     * How many rows from the end of the list the next page is requested.
     */
    private val preloadThreshold = 4

    fun init(channelList: ArrayList<ChannelInfo>, recyclerView: RecyclerView, requestManager: RequestManager?) {
        this.items = channelList
        this.recyclerView = recyclerView
        this.requestManager = requestManager
        addScrollListener(recyclerView)
    }

    fun notifyListItem() {
        notifyItemChanged(lastClickedPosition)
    }

    /**
     * Sets isLoading so that scrolling the emptied list requests no page until setItems delivers
     * data.
     */
    fun clearItem() {
        lastVisiblePosition = 0
        totalItemCount = 0
        isLoading = true
        applyDiff(ArrayList<ChannelInfo>())
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val resId = LayoutIds.sb_channels_row

        val v = LayoutInflater.from(viewGroup.context).inflate(resId, viewGroup, false)
        viewHolder = ChannelViewHolder(v)


        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val channelViewHolder = viewHolder as ChannelViewHolder
        val channel = items[position]
        // Uses one placeholder for both loading and failure, and applies the same caching and
        // priority to every row photo.
        val requestOptions = RequestOptions()
                .placeholder(DrawableResources.sb_icon_noimage)
                .error(DrawableResources.sb_icon_noimage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)


        // Clips the photo to its view's outline, so a shaped background also shapes the image.
        channelViewHolder.photo.clipToOutline = true
        requestManager?.load(channel.photo)?.apply(requestOptions)?.into(channelViewHolder.photo)

        val search = channel.searchText

        val title = "[구매상담] "+ channel.customer_name
        val carName = channel.car_no + "\u318D" + channel.car_name

        // Highlight the search text in the title and car name
        if (search != "") {
            // Wraps every exact, case-sensitive occurrence of search in a colored font tag and
            // parses the result as HTML. For example, search "12" in car number "12A34" colors
            // only "12".
            channelViewHolder.title.text = Html.fromHtml(search?.let { title.replace(it, "<font color=\"#2589ff\">$it</font>") })
            channelViewHolder.carName.text = Html.fromHtml(search?.let { carName.replace(it, "<font color=\"#2589ff\">$it</font>") })

        } else {
            channelViewHolder.title.text = title
            channelViewHolder.carName.text = carName
        }

        channelViewHolder.lastMsg.text = channel.lastMsg
        channelViewHolder.regiDate.text = channel.regiDate
        channelViewHolder.msgCount.text = channel?.msgCount
        channelViewHolder.bind(channel)
        // The lambda captures the position at bind time, and onItemClick reports and stores that
        // value.
        channelViewHolder.itemView.setOnClickListener { v -> onItemClick(channel, position, v) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Logs a view_chat analytics event, forwards the tap, and then records position for
     * notifyListItem.
     */
    private fun onItemClick(channel: ChannelInfo, position: Int, view: View) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(view.context)
        mFirebaseAnalytics.logEvent("view_chat", bundleOf(
            "page_category" to "채팅",
            "button_name" to "채팅 내용 보기"
        ))
        if (clickListener != null) clickListener!!.onClick(view, channel, position)
        lastClickedPosition = position
    }

    private fun addScrollListener(recyclerView: RecyclerView?) {
        // The layout manager is read once, when the listener is attached; any type other than
        // LinearLayoutManager yields null here.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: 20 items with last visible position 16 gives 20 <= 16 + 4, so the next
                // page is requested. Without a LinearLayoutManager both values are -1, and -1 <= 3
                // always passes.
                totalItemCount = layoutManager?.itemCount ?: -1
                lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: -1
                // Ask for the next page once the last visible item is close to the end of the list
                if (!isLoading && totalItemCount <= lastVisiblePosition + preloadThreshold) {
                    loadMoreListener?.onLoadMore()
                    // Set after the callback, so a setItems call made inside onLoadMore itself has
                    // its reset overwritten here.
                    isLoading = true
                }
            }
        })
    }


    /**
     * Delivers a page: it re-enables load-more requests and diffs the passed list against the
     * current items.
     */
    fun setItems(channelList: ArrayList<ChannelInfo>) {
        isLoading = false
        applyDiff(channelList)
    }

    private fun applyDiff(list: ArrayList<ChannelInfo>) {
        // Computes the diff on the calling thread, takes the new list, then sends granular insert,
        // remove, move and change notifications to this adapter.
        val result = DiffUtil.calculateDiff(ChannelDiffCallback(items, list))
        items = list
        result.dispatchUpdatesTo(this)

    }

    fun setOnClickListener(listener: OnChannelClickListener?) {
        clickListener = listener
    }

    interface OnChannelClickListener {
        fun onClick(view: View, channel: ChannelInfo, position: Int)
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
