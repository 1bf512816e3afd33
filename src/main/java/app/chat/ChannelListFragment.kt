/*
 * The member's chat channel list. It asks the chat service for the member's channels page by page,
 * turns each into a ChannelInfo row (car data from the channel's data, last message, unread count),
 * shows them newest first and the empty view when there are none. Typing in the search field keeps
 * only the rows whose title or car matches and highlights the text. A tap loads the car and sender
 * details through the repository and opens the channel screen. New messages refresh the list.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth3.AuthRepository
import app.session.AppConfig
import app.session.SessionStore
import com.bumptech.glide.Glide
import com.sendbird.android.BaseChannel
import com.sendbird.android.BaseMessage
import com.sendbird.android.GroupChannel
import com.sendbird.android.GroupChannelListQuery
import com.sendbird.android.SendBird
import com.sendbird.uikit.activities.ChannelActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kr.co.calronex.cha.android.databinding.SbChannellistfragmentBinding
import kr.co.calronex.cha.android.sendbird.CustomChannelActivity
import org.json.JSONObject

@AndroidEntryPoint
class ChannelListFragment : InjectableFragment() {

    @Inject
    lateinit var auth: AuthRepository

    private var binding: SbChannellistfragmentBinding? = null
    private val adapter = ChannelListAdapter()
    /** Every channel loaded so far, before the search filter. */
    private val loaded = ArrayList<ChannelInfo>()
    private var query: GroupChannelListQuery? = null
    private val disposables = CompositeDisposable()
    private val handlerId = "CHANNEL_LIST_" + System.currentTimeMillis()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = SbChannellistfragmentBinding.inflate(inflater, container, false)
        binding = b
        b.recyclerViewChannelListFragment.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerViewChannelListFragment.adapter = adapter
        adapter.init(ArrayList(), b.recyclerViewChannelListFragment, Glide.with(this))
        adapter.setOnClickListener(object : ChannelListAdapter.OnChannelClickListener {
            override fun onClick(view: View, channel: ChannelInfo, position: Int) = openChannel(channel)
        })
        adapter.setOnLoadMoreListener(object : ChannelListAdapter.OnLoadMoreListener {
            override fun onLoadMore() = loadNextPage()
        })
        b.swiperefreshLayoutChannelListFragment.setOnRefreshListener { refresh() }
        b.editTextChannelListFragmentSearchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = show()
        })
        b.textViewBack.setOnClickListener { activity?.finish() }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        SendBird.addChannelHandler(handlerId, object : SendBird.ChannelHandler() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                if (channel is GroupChannel) update(channel)
            }
        })
        refresh()
    }

    override fun onPause() {
        SendBird.removeChannelHandler(handlerId)
        super.onPause()
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    private fun refresh() {
        // the chat SDK connects as the logged-in member with the chat service's check-in token, then the list loads
        val memberNo = SessionStore(context ?: return).memberNo
        if (SendBird.getCurrentUser()?.userId != memberNo) return AppConfig.setCheckInSendbird(requireContext()) { refresh() }
        loaded.clear()
        query = GroupChannel.createMyGroupChannelListQuery().apply {
            isIncludeEmpty = false
            order = GroupChannelListQuery.Order.LATEST_LAST_MESSAGE
            limit = 20
        }
        loadNextPage()
    }

    private fun loadNextPage() {
        val q = query ?: return
        if (!q.hasNext()) return
        q.next { channels, e ->
            binding?.swiperefreshLayoutChannelListFragment?.isRefreshing = false
            if (e != null || channels == null) {
                show()
                return@next
            }
            for (channel in channels) {
                loaded.removeAll { it.channelUrl == channel.url }
                loaded.add(toInfo(channel))
            }
            show()
        }
    }

    /** A channel that changed (e.g. a new message) moves to its place with its new data. */
    private fun update(channel: GroupChannel) {
        loaded.removeAll { it.channelUrl == channel.url }
        loaded.add(toInfo(channel))
        show()
    }

    /** Shows the loaded rows that match the search text, newest first, or the empty view. */
    private fun show() {
        val b = binding ?: return
        val search = b.editTextChannelListFragmentSearchField.text?.toString()?.trim() ?: ""
        val rows = ArrayList<ChannelInfo>()
        for (info in loaded.sortedWith(NewestFirstComparator())) {
            val title = "[구매상담] " + info.customer_name
            val carName = info.car_no + "\u318D" + info.car_name
            if (search == "" || title.contains(search) || carName.contains(search)) {
                info.searchText = search
                rows.add(info)
            }
        }
        adapter.setItems(rows)
        b.textViewChannelListFragmentNoti.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openChannel(channel: ChannelInfo) {
        disposables.add(openChannel(requireContext(), auth, channel, arguments ?: Bundle()) { adapter.notifyListItem() })
    }

    companion object {
        /** Loads the car and the sender's details into the chat session, then opens the channel (a row's tap, the page's OpenChatting). */
        fun openChannel(context: Context, auth: AuthRepository, channel: ChannelInfo, extras: Bundle, onOpened: () -> Unit = {}): Disposable =
            auth.checkCarDetail(channel.car_Seq ?: "").flatMap { auth.checkSenderId(channel.customer_id ?: "") }.subscribe {
                val url = channel.channelUrl ?: return@subscribe
                val intent = ChannelActivity.newIntent(context, CustomChannelActivity::class.java, url)
                intent.putExtras(extras)
                intent.putExtra("curChannelUrl", url)
                intent.putExtra("profileImageUrl", channel.photo)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(intent)
                onOpened()
            }

        /** A channel's row: the car from the channel's data, the other member, the last message and the unread count. */
        fun toInfo(channel: GroupChannel): ChannelInfo {
            val data = try { JSONObject(channel.data ?: "") } catch (e: Exception) { JSONObject() }
            val me = SendBird.getCurrentUser()?.userId
            val other = channel.members.firstOrNull { it.userId != me }
            val last = channel.lastMessage
            val time = last?.createdAt ?: channel.createdAt
            return ChannelInfo().apply {
                channelUrl = channel.url
                mainTitle = channel.name
                car_Seq = data.optString("car_seq")
                carpic_url = data.optString("carpic_url")
                maker_name = data.optString("maker_name")
                model_name = data.optString("model_name")
                grade_name = data.optString("grade_name")
                car_no = data.optString("car_no")
                car_name = data.optString("car_name")
                customer_id = data.optString("customer_id", other?.userId ?: "")
                customer_name = data.optString("customer_name", other?.nickname ?: "")
                photo = if (carpic_url.isNullOrEmpty()) channel.coverUrl else carpic_url
                lastMsg = last?.message ?: ""
                msgCount = channel.unreadMessageCount.toString()
                createdAt = time
                regiDate = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA).format(Date(time))
                searchText = ""
            }
        }
    }
}
