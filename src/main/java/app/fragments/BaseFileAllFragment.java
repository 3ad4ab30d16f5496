/*
 * Adds Hilt injection to a file-list fragment through one lazily built FragmentComponentManager, a
 * wrapped host context, and a single injection of the FilesAllFragment subclass. Either onAttach
 * overload first wraps the context and then injects. getContext, the layout inflater and the
 * view-model factory then hand out the wrapped context or Hilt-aware objects.
 */
package app.fragments;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseFileAllFragment<T extends ViewBinding> extends BaseFileListFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the double-checked lock in getComponentManager publishes a fully built
     * manager to every thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Stores the FragmentGetContextFix disabled flag; when it is true, getContext keeps returning
     * the wrapper after the host context is gone.
     */
    public boolean contextIsActivity;
    /**
     * Set before the injection call, so repeated or re-entrant calls to injectMembers do nothing.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Before any attach the flag is false, so a fragment without a host context gets null rather
     * than a wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextIsActivity) {
            return null;
        }
        setupContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The second null check inside the lock stops two racing threads from each creating a manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Reads super.getContext() because this class's getContext calls back into here and would
     * recurse; only the first call builds the wrapper.
     */
    public final void setupContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextIsActivity = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectMembers() {
        if (!injected) {
            injected = true;
            ((FileAllFragmentComponent) generatedComponent()).injectFrgFileAll(UnsafeCasts.<FilesAllFragment>unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        setupContext();
        injectMembers();
    }

    /**
     * Clones the parent's inflater around a context wrapper so that views inflated here resolve
     * through this fragment's component.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the wrapper already belongs to another activity, for
        // example when a kept instance is reattached after recreation.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        setupContext();
        injectMembers();
    }
}
