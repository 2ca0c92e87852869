package com.amazon.firecard.utility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An object that can inform {@link InitializationListener InitializationListeners} once it is
 * initialized.
 * <p>
 * The {@link InitializationHandler InitializationHandler} may be used by implementations to track
 * the initialization state, including prerequisite {@link Initialized} objects that must be
 * initialized first.
 */
public interface Initialized<T> {

    /**
     * @return true if the implementation object is initialized
     */
    boolean isInitialized();

    /**
     * The given listener is registered to execute after {@link #isInitialized() isInitialized()}
     * @param initializationListener a listener pending the initialization of the implementation object
     */
    void addInitializationListener(@Nullable InitializationListener<T> initializationListener);

    /**
     * The listener is deregistered, it will no longer be executed following this implementation's
     * initialization
     * @param initializationListener a listener pending the initialization of the implementation
     *                               object
     */
    void removeInitializationListener(@Nullable InitializationListener<T> initializationListener);

    interface InitializationListener<T> {

        /**
         * Called once the given object is initialized.
         */
        void onInitialized(T initializedObject);
    }

    /**
     * The InitializationHandler is used by Initialized implementations to count
     * prerequisite changes to their 'not initialized' state before being marked 'initialized'. See
     * {@link Initialized Initialized} for details on use.
     */
    class InitializationHandler<T extends Initialized>
            implements Initialized<T> {

        private final Object initLock = new Object();

        private final AtomicInteger initCount;
        private final ArraySet<InitializationListener<T>> listeners = new ArraySet<>();
        private final T initializer;

        private InitializationHandler(@NonNull T initializer, int initCount) {
            this.initCount = new AtomicInteger(initCount);
            this.initializer = Objects.requireNonNull(initializer);
        }

        /**
         * Factory {@link #InitializationHandler(Initialized, int) constructor}: it creates
         * and returns a new {@link InitializationHandler} for the sole purpose of tracking the prerequisite
         * count for an {@link Initialized initialized}
         * The completion of the {@code initializedObjects} is counted as a prerequisite of setting
         * {@link Initialized#isInitialized() initialized} to true.
         *
         * @param initialized        the initialized object for which the InitializationHandler will have its
         *                           {@link Initialized#isInitialized()} state mutated
         * @param initializedObjects the initialized objects on which the {@link
         *                           Initialized#isInitialized()} state of the created
         *                           InitializationHandler's object depends.
         */
        @SuppressWarnings("all")
        public static <T extends Initialized> InitializationHandler<T> create(@NonNull T initialized,
                                                                              Initialized<?>... initializedObjects) {

            // A null varargs array counts as no prerequisites, which leaves a count of 1.
            if (initializedObjects == null) {
                initializedObjects = new Initialized<?>[0];
            }

            // The extra 1 is the owner's own setInitialized call. With two prerequisites the count
            // starts at 3, and the owner is initialized after both report and the owner calls
            // once.
            final InitializationHandler<T> initHandler =
                    new InitializationHandler<>(initialized, initializedObjects.length + 1);

            // One listener is shared by all prerequisites, and each callback decrements once. A
            // prerequisite listed twice only decrements twice if its addInitializationListener
            // runs the listener both times.
            InitializationListener initListener = new InitializationListener() {
                // Held weakly so prerequisites do not keep the handler alive. Once the handler is
                // collected, callbacks do nothing.
                private final Reference<InitializationHandler<T>> initHandlerRef =
                        new WeakReference<>(initHandler);

                @Override
                public void onInitialized(Object initializedObject) {
                    InitializationHandler initHandler = initHandlerRef.get();
                    if (initHandler != null) {
                        initHandler.setInitialized();
                    }
                }
            };

            for (Initialized<?> initializer : initializedObjects) {
                // A prerequisite that is already initialized calls back immediately, decrementing
                // before create returns.
                initializer.addInitializationListener(initListener);
            }

            return initHandler;
        }

        /**
         * Add the given listener to the list of those to be executed once the object is
         * initialized. If the object is already initialized, the listener is executed immediately.
         */
        public void addInitializationListener(@Nullable InitializationListener<T> listener) {
            if (listener == null) {
                return;
            }

            synchronized (initLock) {
                if (isInitialized()) {
                    // Runs on the caller's thread while initLock is held.
                    listener.onInitialized(initializer);
                } else {
                    listeners.add(listener);
                }
            }
        }

        /**
         * Removes the given listener from those to be executed once the object is initialized. If
         * the listener is currently in line for execution, it will nonetheless execute.
         */
        public void removeInitializationListener(@Nullable InitializationListener<T> listener) {
            if (listener == null) {
                return;
            }

            synchronized (initLock) {
                listeners.remove(listener);
            }
        }

        /**
         * @return true if the {@link Initialized} object registered with this {@link
         * #InitializationHandler(Initialized, int) InitializationHandler} is initialized
         */
        public boolean isInitialized() {
            // The check is <= 0 because calls after initialization keep decrementing below zero.
            return initCount.get() <= 0;
        }

        /**
         * A prerequisite has been performed, the count to be performed is decremented. If this brings
         * the count to zero, the object is initialized and listeners are informed of its state.
         */
        public void setInitialized() {
            // The decrement is outside the lock. A listener added after this point sees
            // isInitialized() true and runs at once instead of being queued.
            boolean isInitialized = initCount.decrementAndGet() <= 0;
            if (isInitialized) {
                List<InitializationListener<T>> localListeners = new ArrayList<>(listeners.size());
                synchronized (initLock) {
                    for (int i = 0; i < listeners.size(); ++i) {
                        localListeners.add(listeners.valueAt(i));
                    }
                    // Snapshot and clear under the lock, then call outside it so callbacks can add
                    // or remove listeners. A listener removed after the snapshot still runs.
                    listeners.clear();
                }

                for (int i = 0; i < localListeners.size(); ++i) {
                    localListeners.get(i).onInitialized(initializer);
                }
            }
        }
    }

}
