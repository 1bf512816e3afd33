package kr.co.calronex.cha.android.sendbird;

import android.content.Context;
import android.os.Bundle;

import contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.sendbird.uikit.activities.ChannelActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class InjectableChannelActivity extends ChannelActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager activityComponentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    InjectableChannelActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager()
                    .getSavedStateHandleHolder();

            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Returns the generated component used by hilt.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /*
     * This returns the instance of the ActivityComponentManager, ensuring it is only created once.
     *
     * However, failed initializations will cause this instance to be re-initialized the next time
     * this is called.
     */
    @Override
    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates the {@link ActivityComponentManager} for this activity.
     *
     * @return a new ActivityComponentManager
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects this activity once; called via the listener when the context becomes available.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((chat.ActivityComponent) generatedComponent()).injectCustomChannelActivity((CustomChannelActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
