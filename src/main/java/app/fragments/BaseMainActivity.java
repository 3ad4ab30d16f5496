/*
 * Adds Hilt injection to a view-binding activity. The constructor registers a context-available
 * listener that injects the MainActivity subclass once, through a lazily built
 * ActivityComponentManager. generatedComponent goes through that manager, and the view-model
 * factory goes through Hilt's activity factory.
 */
package app.fragments;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import splash.ComponentActivityBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseMainActivity<T extends ViewBinding> extends ComponentActivityBase<T> implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Keeps injectMembers to a single injection even if the context-available listener fires more
     * than once.
     */
    public boolean injected = false;

    /**
     * Registering in the constructor means injection runs when ComponentActivity dispatches
     * context availability during onCreate, so no later setup step has to trigger it.
     */
    public BaseMainActivity() {
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    /**
     * Double-checked locking on a volatile field: the outer read skips the lock once the manager
     * exists, and the inner check prevents a second manager being created.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectMembers() {
        if (!injected) {
            injected = true;
            ((MainActivityComponent) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Wraps the default factory so that view models requested for this activity can be built by
     * Hilt.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
