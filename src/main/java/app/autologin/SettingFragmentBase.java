/*
 * Connects SettingFragment to a Hilt fragment component. Either onAttach overload builds the
 * context wrapper once and then runs injectOnce, which takes the component from a lazily built
 * manager, casts it to SettingFragmentInjector and injects this fragment a single time.
 * getContext, the layout inflater and the default view-model factory hand out fragment-level
 * wrappers. injectOnce casts this to SettingFragment, so only that class may extend this base.
 */
package app.autologin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class SettingFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by ensureContextWrapper with a host context and reused afterwards.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured with the wrapper; false until then, which makes getContext return null before
     * attach.
     */
    private boolean contextDisabled;
    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private final Object lockObject = new Object();
    /**
     * Keeps injectOnce to one injection although both onAttach overloads call it.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must be in app.autologin.
     */
    SettingFragmentBase() {
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Uses super.getContext because this class's getContext returns the wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    /**
     * Must implement SettingFragmentInjector, since injectOnce casts this result to it.
     */
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public Context getContext() {
        // Not attached yet: no context unless the get-context fix is disabled
        if (super.getContext() == null && !this.contextDisabled) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    /**
     * Wraps the framework default view-model factory with the Hilt fragment factory.
     */
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Runs at most once per instance, under the lock in componentManager; a subclass may override
     * it.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectOnce();
    }

    /**
     * Views inflated with the clone see a wrapper built around the framework inflater.
     */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectOnce() {
        if (!this.injected) {
            // Set before injecting, so a failed injection is not retried by a later attach.
            this.injected = true;
            SettingFragmentInjector injector = (SettingFragmentInjector)this.generatedComponent();
            SettingFragment fragment = (SettingFragment)UnsafeCasts.unsafeCast(this);
            injector.injectSettingFragment(fragment);
        }

    }

    /**
     * Double-checked locking on lockObject: no lock on the common path, and the inner check
     * prevents a second manager.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerCache == null) {
            Object lock = this.lockObject;
            synchronized(lock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = this.createComponentManager();
                }
            }
        }

        return this.componentManagerCache;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects reattaching this instance to a different activity while a wrapper for the first
        // one is held.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectOnce();
    }
}
