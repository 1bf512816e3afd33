/*
 * Application-wide component type. It holds the injectors for the application class and the chat
 * message broadcast receiver. It also holds the entry points Hilt uses to build activity-retained
 * and service components and to read the fragment getContext flag that BaseFragment checks.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import bg.ChatMsgBroadcastReceiverInjector;

import kr.co.calronex.cha.android.common.KBCApplication;
import kr.co.calronex.cha.android.sendbird.ChatMsgBroadcastReceiver;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationComponent implements GeneratedComponent,
        ApplicationComponent2,
        ChatMsgBroadcastReceiverInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    @Override
    public abstract void injectChatMsgBroadcastReceiver(ChatMsgBroadcastReceiver receiver);

    /**
     * Satisfies ApplicationComponent2, the type InjectableApplication casts its component to.
     */
    @Override
    public abstract void injectKBCApplication(KBCApplication kbcApplication);
}
