/*
 * Holds the application component in one static field. initialize() must run before get() returns
 * anything other than null. The component takes its Context from a ContextModule built at
 * initialize() time; the account module methods take that Context as their argument. From the
 * component, callers obtain a builder for the activity child component, and inject methods fill
 * the fields of receivers, the application, its life-cycle helper and the sync worker.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;

import com.amazon.gamehub.ApplicationLifeCycleHelper;
import com.amazon.gamehub.GameHubApplication;
import com.amazon.gamehub.map.MAPAccountChangedReceiver;
import com.amazon.gamehub.map.MAPRegistrationReceiver;
import com.amazon.gamehub.receivers.AppUpdatedReceiver;
import com.amazon.gamehub.receivers.LocaleChangedReceiver;
import com.amazon.gamehub.workers.SyncContentWorker;

import dagger.FlavorBaseAppComponent;

/**
 * Dagger component for application-scoped objects.
 */
@GameHubAppScope
public abstract class BaseAppComponent extends FlavorBaseAppComponent {
    /**
     * Null until the first initialize() call. It is static, so the component lives as long as the
     * process.
     */
    private static BaseAppComponent instance;

    /**
     * Builds the component on first call, with the given context; later calls return the same instance.
     */
    public static BaseAppComponent initialize(final Context context) {
        if (instance == null) {
            // The context handed to the first call is wrapped in a ContextModule and becomes the
            // Context for the component. A different context passed on a later call is ignored.
            instance = DaggerBaseAppComponent.builder()
                    .contextModule(new ContextModule(context))
                    .build();
        }
        return instance;
    }

    /**
     * Returns null if initialize() has not run yet, so callers must initialize first.
     */
    public static BaseAppComponent get() {
        return instance;
    }

    /**
     * A builder for the GameHubActivitySubComponent child component.
     */
    public abstract GameHubActivitySubComponent.Builder gameHubActivityComponentBuilder();

    /**
     * Each inject overload takes an object the component did not create and fills its injectable
     * members.
     */
    public abstract void inject(final AppUpdatedReceiver injectee);

    public abstract void inject(final ApplicationLifeCycleHelper injectee);

    public abstract void inject(final GameHubApplication injectee);

    public abstract void inject(final LocaleChangedReceiver injectee);

    public abstract void inject(final MAPAccountChangedReceiver injectee);

    public abstract void inject(final MAPRegistrationReceiver injectee);

    public abstract void inject(final SyncContentWorker injectee);
}
