/*
 * Builds the dependency graph by hand as five nested components that each keep only what they
 * need: SingletonC keeps the application and one lazily built Room database, ActivityRetainedC and
 * ActivityC keep the SingletonC, FragmentC keeps its ActivityC, and ViewModelC keeps the
 * SingletonC. Hilt asks ActivityC or FragmentC for a view-model factory factory, which pairs the
 * key set of ViewModelC's map with a builder that makes a fresh ViewModelC. Hilt's factory then
 * finds a view model's provider in that map by key. Every builder setter drops its argument, so no
 * component holds an activity, fragment, saved-state handle or view-model lifecycle.
 */
package com.artifex.sonui;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.obrino.slideshow.viewer.powerpointofficereader.features.create_file.CreateFileVM;
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.FrgHomVM;
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainActivity;
import com.obrino.slideshow.viewer.powerpointofficereader.features.main.MainVM;
import com.obrino.slideshow.viewer.powerpointofficereader.features.recent.FrgRecentVM;
import com.obrino.slideshow.viewer.powerpointofficereader.features.splash.SplashVM;
import com.obrino.slideshow.viewer.powerpointofficereader.room.AppDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.events.DocumentScannerHelper;
import app.fragments.*;
import config.RemoteConfigHelper;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import database.FileDao;

/**
 * MainApp's components, written by hand where Hilt's generator would write them: application,
 * activity-retained, activity, fragment and view-model. hilt-android's managers build each one
 * from its parent through the entry points they implement.
 */
final class MainAppComponents {
    /**
     * No instances are made; the class only groups the component types.
     */
    private MainAppComponents() {
    }

    /** Application component: holds the one Room database. */
    static final class SingletonC implements SingletonComponent, GeneratedComponent,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        /**
         * Kept for the Room builder and for the DocumentScannerHelper made in ViewModelC.
         */
        private final Application application;
        /**
         * Volatile so that a thread reading a non-null value outside the lock sees a fully built
         * database.
         */
        private volatile AppDatabase database;

        SingletonC(Application application) {
            this.application = application;
        }

        /**
         * Each call returns the DAO of the same database. The outer check skips the lock once the
         * database exists, and the inner check stops two threads that both saw null from building
         * two databases.
         */
        FileDao fileDao() {
            if (database == null) {
                synchronized (this) {
                    if (database == null) {
                        // "app_database" is the database file name, so changing it would point the
                        // app at a new, empty database.
                        database = Room.databaseBuilder(application, AppDatabase.class, "app_database").build();
                    }
                }
            }
            // The volatile field is read again here, and after the checks above it is never null.
            return database.fileDao();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder, and each build gives a new ActivityRetainedC.
            return new ActivityRetainedComponentBuilder() {
                @Override
                public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                    return this;
                }

                @Override
                public ActivityRetainedComponent build() {
                    // The retained component is made from the application component alone, because
                    // the holder passed in above is not kept.
                    return new ActivityRetainedC(SingletonC.this);
                }
            };
        }

        /** No module binds the flag, so Hilt's fragments keep the fix off (the flag reads true). */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }
    }

    /** Lives as long as an activity's view-model store; view models are built under it. */
    static final class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private final SingletonC singletonC;
        /**
         * One lifecycle for each retained component, handed to Hilt through
         * getActivityRetainedLifecycle below.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        ActivityRetainedC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The activity passed in is dropped, so ActivityC gets only the application component.
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // Each build gives a separate ActivityC, and none of them share state except
                    // through the SingletonC.
                    return new ActivityC(singletonC);
                }
            };
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Activity component: it supplies the view-model factory and fragment components, and it is
     * the injector for MainActivity.
     */
    static final class ActivityC implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            MainActivityComponent {
        private final SingletonC singletonC;

        ActivityC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        /** The key set is the view-model map's keys: the @HiltViewModel class names. */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Both setters return the builder unchanged, so view models get neither the
            // SavedStateHandle nor the ViewModelLifecycle.
            ViewModelComponentBuilder builder = new ViewModelComponentBuilder() {
                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                    return this;
                }

                @Override
                public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
                    return this;
                }

                @Override
                public ViewModelComponent build() {
                    return new ViewModelC(singletonC);
                }
            };
            // A spare ViewModelC is made only to read its map's keys. Its providers are lambdas
            // that are not called here, so no view model is built and no database is opened.
            // Because the key set and the lookup map come from the same method, they always list
            // the same keys.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    new ViewModelC(singletonC).getHiltViewModelMap().keySet(), builder);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call returns a new builder. The fragment passed in is dropped.
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    // FragmentC keeps the ActivityC so it can reuse that activity's factory.
                    return new FragmentC(ActivityC.this);
                }
            };
        }

        /** MainActivity has no injected members. */
        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }
    }

    static final class FragmentC implements FragmentComponent, GeneratedComponent,
            DefaultViewModelFactories.FragmentEntryPoint, MainFragmentComponent, HomeFragmentComponent,
            FileAllFragmentComponent, SlideFragmentComponent, PdfFragmentComponent, WordFragmentComponent,
            ExcelFragmentComponent, TxtFragmentComponent {
        /**
         * Used only to reach the activity's view-model factory.
         */
        private final ActivityC activityC;

        FragmentC(ActivityC activityC) {
            this.activityC = activityC;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragment view models come from the same map as the activity's, but each call builds
            // a new factory.
            return activityC.getHiltInternalFactoryFactory();
        }

        /** The main screen's fragments have no injected members. */
        @Override public void injectFrgMain(MainFragment f) {}
        /**
         * Like the others below, this injector does nothing, so an injected field added to one of
         * these fragments stays unset unless its method assigns it.
         */
        @Override public void injectFrgHome(HomeFragment f) {}
        @Override public void injectFrgFileAll(FilesAllFragment f) {}
        @Override public void injectFrgFileSlide(SlideFileFragment f) {}
        @Override public void injectFrgFilePdf(PdfFragment f) {}
        @Override public void injectFrgFileWord(WordFileFragment f) {}
        @Override public void injectFrgFileExcel(ExcelFragment f) {}
        @Override public void injectFrgFileTxt(TxtFileFragment f) {}
    }

    /** Builds each view model with its constructor's arguments, keyed by class name. */
    static final class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Gives the view models the database DAO and the application.
         */
        private final SingletonC singletonC;

        ViewModelC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // A new map on each call. A provider builds a new view model each time it is called,
            // but all of them share the one database through fileDao().
            Map<String, Provider<ViewModel>> map = new HashMap<>();
            // Each SplashVM also gets its own new RemoteConfigHelper.
            map.put(SplashVM.class.getName(), () -> new SplashVM(singletonC.fileDao(), new RemoteConfigHelper()));
            map.put(FrgRecentVM.class.getName(), () -> new FrgRecentVM(singletonC.fileDao()));
            // The key comes from MainViewModelKeyProvider rather than getName(), and Hilt's lookup
            // must ask for that same key.
            map.put(MainViewModelKeyProvider.getMainViewModelKey(), () -> new MainVM(singletonC.fileDao()));
            map.put(CreateFileVM.class.getName(), () -> new CreateFileVM(singletonC.fileDao()));
            // The helper is given the application, not an activity, so this view model holds no
            // activity.
            map.put(HomeViewModelKeyProvider.getHomeViewModelKey(), () -> new FrgHomVM(new DocumentScannerHelper(singletonC.application)));
            return map;
        }

        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            // No view model is built with assisted arguments.
            return Collections.emptyMap();
        }
    }
}
