/*
 * Fragment base that wraps its context on attach and then injects itself once, through a lazily
 * built FragmentComponentManager whose generated component is cast to ChannelListComponent.
 * getContext and the layout inflater both hand out component-aware wrappers. The default ViewModel
 * factory is routed through Hilt's fragment factory. When onAttach(Activity) runs again, it checks
 * that the new activity is the same one, and a retained instance moved to another activity throws
 * IllegalStateException.
 */
package app.chat;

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

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    private boolean contextFixDisabled;
    private boolean injected = false;

    InjectableFragment() {
    }

    /**
     * Builds the wrapper only on the first call, so later attaches reuse it; this is why
     * onAttach(Activity) compares activities before calling this.
     */
    private final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context p0) {
        super.onAttach(p0);
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle p0) {
        LayoutInflater par = super.onGetLayoutInflater(p0);
        // Clones the inflater with a wrapper around its context, so views inflated here see the
        // component-aware context.
        return par.cloneInContext(FragmentComponentManager.createContextWrapper(par, this));
    }

    /**
     * The injected flag limits injection to one run even though both onAttach overloads call this.
     * The cast throws ClassCastException if the component does not implement ChannelListComponent.
     */
    protected void injectFragment() {
        if(!injected){
            injected = true;
            ((ChannelListComponent)generatedComponent()).injectChannelListFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With a null base context this returns null, unless the context fix is disabled, in which
        // case it still builds and returns the wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field together with componentLock makes racing
        // threads share a single manager.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A null wrapper means this is the first attach, which always passes; otherwise the
        // wrapper's activity must be the same object as the new one.
        boolean sameActivity = this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }
}
