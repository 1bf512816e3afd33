// Stand-in for the chat UI kit's channel fragment (the UI kit cannot be had here): loads the channel
// and its latest messages from the chat service, lists them, sends the typed text, and adds messages
// that arrive while it is shown. Subclasses hook in before loading and after each load/send/receive.
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.MessageListParams;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;

import app.resources4.ViewIds;

public class ChannelFragment extends Fragment {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, BaseMessage message);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, BaseMessage message);
    }

    static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";
    static final String KEY_USE_HEADER = "KEY_USE_HEADER";
    static final String KEY_HEADER_TITLE = "KEY_HEADER_TITLE";
    static final String KEY_INPUT_HINT = "KEY_INPUT_HINT";

    private final String handlerId = "CHANNEL_FRAGMENT_" + System.identityHashCode(this);
    private final List<BaseMessage> messages = new ArrayList<>();
    private MessageListParams messageListParams;
    private View.OnClickListener headerLeftButtonListener;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private GroupChannel channel;
    private ArrayAdapter<String> adapter;
    private TextView header;

    void setMessageListParams(MessageListParams params) {
        this.messageListParams = params;
    }

    void setHeaderLeftButtonListener(View.OnClickListener listener) {
        this.headerLeftButtonListener = listener;
    }

    void setItemListeners(OnItemClickListener click, OnItemLongClickListener longClick) {
        this.itemClickListener = click;
        this.itemLongClickListener = longClick;
    }

    protected String getChannelUrl() {
        return getArguments() == null ? "" : getArguments().getString(KEY_CHANNEL_URL, "");
    }

    protected GroupChannel getChannel() {
        return channel;
    }

    protected MessageListParams getMessageListParams() {
        if (messageListParams == null) messageListParams = new MessageListParams();
        return messageListParams;
    }

    /** Called before the service is asked for the channel. */
    protected void onBeforeLoad(String channelUrl) {
    }

    /** Called with the channel and the messages the service returned. */
    protected void onMessagesLoaded(GroupChannel channel, List<BaseMessage> messages) {
    }

    /** Called when the service could not give the channel. */
    protected void onChannelLoadFailed(String channelUrl, SendBirdException e) {
    }

    protected void onMessageSent(GroupChannel channel, UserMessage message) {
    }

    protected void onMessageReceived(GroupChannel channel, BaseMessage message) {
    }

    /** Replaces the listed messages. */
    protected void showMessages(List<BaseMessage> list) {
        messages.clear();
        messages.addAll(list);
        refresh();
    }

    private void refresh() {
        if (adapter == null) return;
        adapter.clear();
        for (BaseMessage message : messages) adapter.add(message.getMessage());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        header = new TextView(context);
        header.setId(ViewIds.tvAppBarTitle);
        header.setVisibility(args.getBoolean(KEY_USE_HEADER, true) ? View.VISIBLE : View.GONE);
        header.setOnClickListener(headerLeftButtonListener);
        root.addView(header);

        ListView list = new ListView(context);
        list.setId(ViewIds.rvMessageList);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) itemClickListener.onItemClick(view, position, messages.get(position));
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            if (itemLongClickListener == null) return false;
            itemLongClickListener.onItemLongClick(view, position, messages.get(position));
            return true;
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        EditText input = new EditText(context);
        input.setId(ViewIds.etInputText);
        input.setHint(args.getString(KEY_INPUT_HINT));
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setId(ViewIds.ibtnSend);
        send.setText(">");
        send.setOnClickListener(v -> send(input));
        inputRow.addView(send);
        root.addView(inputRow);
        refresh();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getChannelUrl();
        onBeforeLoad(url);
        GroupChannel.getChannel(url, (loaded, e) -> {
            if (getView() == null) return;
            if (e != null) {
                onChannelLoadFailed(url, e);
                return;
            }
            channel = loaded;
            String title = getArguments() == null ? null : getArguments().getString(KEY_HEADER_TITLE);
            header.setText(title != null ? title : loaded.getName());
            loaded.getMessagesByTimestamp(Long.MAX_VALUE, getMessageListParams(), (list, e2) -> {
                if (e2 != null || getView() == null) return;
                showMessages(list);
                loaded.markAsRead(null);
                onMessagesLoaded(loaded, list);
            });
        });
        SendBird.addChannelHandler(handlerId, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel from, BaseMessage message) {
                if (!from.getUrl().equals(url) || getView() == null) return;
                channel = (GroupChannel) from;
                messages.add(message);
                refresh();
                channel.markAsRead(null);
                ChannelFragment.this.onMessageReceived(channel, message);
            }
        });
    }

    private void send(EditText input) {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || channel == null) return;
        GroupChannel target = channel;
        target.sendUserMessage(text, (message, e) -> {
            if (e != null || getView() == null) return;
            input.setText("");
            messages.add(message);
            refresh();
            onMessageSent(target, message);
        });
    }

    @Override
    public void onDestroyView() {
        SendBird.removeChannelHandler(handlerId);
        super.onDestroyView();
    }
}
