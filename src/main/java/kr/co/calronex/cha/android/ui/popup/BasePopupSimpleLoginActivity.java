/*
 * Hilt-style base for the simple-login popup activity, on AppCompatActivity, which supplies its
 * injection component and view-model wiring. Its constructor adds a context-available listener
 * that injects the activity once through the component of a lazily created
 * ActivityComponentManager. onCreate connects the saved-state handle holder when the application
 * is a generated component manager, and onDestroy clears it again.
 */
package kr.co.calronex.cha.android.ui.popup;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider.Factory;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import pg.PopupSimpleLoginInjector;

public abstract class BasePopupSimpleLoginActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

  /**
   * Built lazily inside componentManager(); volatile lets the double-checked lock publish it
   * safely between threads.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  /**
   * Prevents a second injection when injectPopupSimpleLogin2 is called again after the context
   * callback.
   */
  private boolean injected = false;

  BasePopupSimpleLoginActivity() {
    registerContextListener();
  }

  /** Injects this activity as soon as a context is available. */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectPopupSimpleLogin2();
      }
    });

  }
  private void initSavedStateHandleHolder() {
    // The holder is taken only from a GeneratedComponentManager application; otherwise the field
    // stays null and onDestroy skips clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      // An invalid holder is missing creation extras, so it gets this activity's default extras
      // before SavedStateHandle use.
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
  public Factory getDefaultViewModelProviderFactory() {
    // Returns Hilt's factory layered over the default one so injected view models can be created.
    Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  protected void injectPopupSimpleLogin2() {
    // The flag is set first; the cast then requires a PopupSimpleLogin instance and a component
    // implementing PopupSimpleLoginInjector, else ClassCastException.
    if (!injected) {
      injected = true;
      ((PopupSimpleLoginInjector) generatedComponent()).injectPopupSimpleLogin((PopupSimpleLogin) UnsafeCasts.<PopupSimpleLogin>unsafeCast(this));
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Outer null check is lock-free after creation; the inner one under componentLock keeps two
    // racing threads to one manager.
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }
}
