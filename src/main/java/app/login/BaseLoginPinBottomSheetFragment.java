/*
 * Hilt plumbing for a bottom-sheet dialog, LoginPinBottomSheetFragment. On attach it wraps the
 * host context and then injects the fragment's members once. The injector comes from a component
 * manager that is created lazily, one per instance. initContext sets both the wrapper and the fix
 * flag, so getContext can return a wrapper only after an attach.
 */
package app.login;

import login.LoginPinBottomSheetFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseLoginPinBottomSheetFragment
    extends BottomSheetDialogFragment
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;
    private boolean fragmentGetContextFixDisabled;
    private final Object componentManagerLock = new Object();

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper =
                FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled =
                FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before any attach the flag is still false, so a sheet with no host context returns null;
        // with the fix disabled, the wrapper from an earlier attach is returned.
        if (super.getContext() == null
            && !fragmentGetContextFixDisabled
        ) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build view models for this sheet.
        return DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt wrapper, so views in the sheet get the injecting
        // context.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // Both onAttach overloads call this, and both can run for one attach, so the flag limits
        // injection to one call per instance.
        if (!injected) {
            injected = true;
            LoginPinBottomSheetFragmentInjector loginPinBottomSheetFragmentInjector = (LoginPinBottomSheetFragmentInjector) generatedComponent();
            // Throws ClassCastException unless this object is a login.LoginPinBottomSheetFragment.
            loginPinBottomSheetFragmentInjector.injectLoginPinBottomSheetFragment((LoginPinBottomSheetFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private volatile FragmentComponentManager componentManagerHolder;

    /**
     * Return a {@link FragmentComponentManager} to be utilized by this {@link BaseLoginPinBottomSheetFragment}. Generated code
     * in the method should ensure the component manager is kept in memory once created.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile holder and the lock together ensure only one manager is ever created, even
        // when threads race.
        if (componentManagerHolder == null) {
            synchronized (componentManagerLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = createComponentManager();
                }
            }
        }
        return componentManagerHolder;
    }

    private boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects attaching the same instance to a different activity; a first attach passes
        // because the wrapper is still null.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
