/*
 * Base for fragments whose members are injected from a per-fragment component. componentManager
 * creates a single FragmentComponentManager on first use with double-checked locking, and
 * generatedComponent reads the component from it. Both onAttach overloads wrap the host context
 * and then inject once. getContext and onGetLayoutInflater hand out context wrappers that
 * FragmentComponentManager creates for this fragment. The default view-model factory is routed
 * through Hilt's fragment factory.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.result.SyncResultFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseFragment extends SyncResultFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private boolean fragmentGetContextFixDisabled;

    /**
     * The wrapper and the flag are both taken from super.getContext, so this needs the fragment
     * attached first; once set, they are kept for later calls.
     */
    private void createContextWrapperIfNeeded(){
        if (contextWrapper == null){
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext(){
        // While detached, null is returned unless the flag says the fix is disabled, in which case
        // a wrapper from an earlier attach is handed out.
        if (super.getContext() == null && !fragmentGetContextFixDisabled){
            return null;
        }
        createContextWrapperIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * volatile, so the unlocked null check in componentManager sees a fully published instance.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    protected FragmentComponentManager createComponentManager(){
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private boolean injected = false;

    /**
     * The flag is set before the call, so an injection that throws is not retried.
     */
    protected void injectFragmentIfNeeded(){
        if (!injected){
            injected = true;
            ((WebFragmentComponent) generatedComponent()).injectWebCommonFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if(componentManagerInstance == null) {
            Object lock = componentManagerLock;
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity; attaching to a
        // different activity fails the state check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createContextWrapperIfNeeded();
        injectFragmentIfNeeded();
    }
}
