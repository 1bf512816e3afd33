/*
 * Lazily builds a per-activity dependency component, uses it to inject the ChannelList subclass's
 * members once when the context becomes available, and ties a SavedStateHandle holder to the
 * activity's lifetime. The constructor registers the injection listener, onCreate fetches the
 * holder after super.onCreate, and onDestroy clears it. generatedComponent() and
 * initSavedStateHandle() both go through componentManager(), so they share one manager.
 */
package kr.co.calronex.cha.android.sendbird.channel;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.chat.ChannelListInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ChannelListBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Created on first use under componentManagerLock; volatile so a thread that reads it non-null
   * also sees the finished manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Keeps injectMembers from injecting twice if the context-available event fires again.
   */
  private boolean injected = false;

  /**
   * Package-private, so the concrete subclass must sit in this package; registering here puts the
   * listener in place before the context is dispatched.
   */
  ChannelListBaseActivity() {
    registerContextListener();
  }

  // Register a listener to alert when the base Context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  //  Activity의 멤버 주입을 한 번만 수행한다.
  protected void injectMembers() {
    if (!injected) {
      // The flag is set before the call, so a failed injection is not retried; the concrete
      // activity must be a ChannelList or the checked cast throws.
      injected = true;
      ((ChannelListInjector) this.generatedComponent())
              .injectChannelList((ChannelList) UnsafeCasts.unsafeCast(this));
    }
  }

  //  SavedStateHandleHolder를 가져와 무효 상태이면 기본 ViewModel 생성 extras를 설정한다.
  private void initSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  //  Activity의 기본 ViewModelProvider.Factory를 반환하며, Activity 범위의 ViewModel을 제공한다.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The second null check inside the lock stops two racing first callers from each creating a
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  // Activity의 ComponentManager를 생성한다.
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
