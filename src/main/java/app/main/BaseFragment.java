/*
 * Lets a fragment obtain a Hilt component. Its context is wrapped lazily through
 * FragmentComponentManager. Both onAttach overloads build that wrapper and then call inject, which
 * casts the generated component to MainFragmentInjector and passes this fragment as a
 * MainWebFragment. Layout inflation and the default ViewModel factory are routed through Hilt
 * helpers as well.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.fragment.app.Fragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of the main fragment: wraps the context for the component and injects members once on attach.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManagerHolder {

	/**
	 * Built on the first initializeComponentContext call and then kept for the fragment's
	 * lifetime.
	 */
	private ContextWrapper componentContext;
	/**
	 * Read from the host context at the same moment the wrapper is built. It decides whether
	 * getContext may still answer after the fragment loses its host.
	 */
	private boolean disableGetContextFix;
	/**
	 * Volatile so the unlocked null check in componentManager sees a manager that another thread
	 * has fully published.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentManagerLock = new Object();
	/**
	 * Guard that turns repeated inject calls from the two onAttach paths into a single injection.
	 */
	private boolean injected = false;

	private void initializeComponentContext() {
		// Because the wrapper is built only once, a later attach to a different activity would
		// keep the first wrapper. onAttach(Activity) checks for that case.
		if (componentContext == null) {
			componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
		// With no host context and the fix enabled, this returns null rather than a wrapper around
		// a detached context.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initializeComponentContext();
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Clones the inflater with a Hilt wrapper so views inflated for this fragment resolve the
		// component context.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected void inject() {
		if (!injected) {
			// The flag is set before the component call, so a second or re-entrant call skips
			// injection.
			injected = true;
			((MainFragmentInjector) generatedComponent()).injectMainFragment((MainWebFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// Double-checked locking: only the first caller to find the field null creates the manager
		// under componentManagerLock.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The old wrapper is read before initializeComponentContext, so the check compares the
		// activity from any earlier attach with the new one.
		ContextWrapper context = this.componentContext;
		Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initializeComponentContext();
		inject();
	}
}
