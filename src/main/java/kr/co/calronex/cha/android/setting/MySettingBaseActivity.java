/*
 * Wires the MySetting activity into Hilt on top of BaseActivity. Construction registers a
 * context-available listener whose single run injects the subclass through the activity's
 * component. The component comes from an ActivityComponentManager made on demand and shared by
 * generatedComponent() and initSavedStateHandle(). onCreate obtains the SavedStateHandle holder
 * from that manager, and onDestroy clears it after super.onDestroy.
 */
package kr.co.calronex.cha.android.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.autologin.MySettingInjector;
import app.main.BaseActivity;

public abstract class MySettingBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Set true on the first injection so repeated context-available events inject nothing more.
   */
  private boolean injected = false;

  MySettingBaseActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }

    });
  }

  /**
   * The generated component must implement MySettingInjector and the concrete activity must be a
   * MySetting, otherwise a cast throws.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      MySettingInjector component = (MySettingInjector) generatedComponent();
      component.injectMySetting((MySetting) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initSavedStateHandle() {
    // Skipped entirely when the Application is not a GeneratedComponentManager, leaving the holder
    // null.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder =
          (componentManager().getSavedStateHandleHolder());

      // Extras are filled in only when the holder reports itself invalid.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Activity-scoped factory that falls back to the superclass's factory for ViewModels Hilt does
    // not provide.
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

    // Guards against the null holder left when initSavedStateHandle skipped its work.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked creation: at most one manager per instance even if two threads make the first
    // call together.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

}
