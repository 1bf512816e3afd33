package bg;

import kr.co.calronex.cha.android.sendbird.ChatMsgBroadcastReceiver;

public interface ChatMsgBroadcastReceiverInjector {
    void injectChatMsgBroadcastReceiver(ChatMsgBroadcastReceiver receiver);
}
