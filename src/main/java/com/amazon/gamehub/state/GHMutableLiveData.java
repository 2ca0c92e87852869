package com.amazon.gamehub.state;

import static com.google.common.base.Preconditions.checkArgument;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * Gamehub MutableLiveData. Forwarding class for now to enable future fixes and debugging.
 * Longterm, the common fixes applied here need to all be pushed down into the approved
 * MutableLiveData override class.
 *
 * @param <T> value type
 */
public class GHMutableLiveData<T> extends MutableLiveData<T> {
    private static final boolean GH_LIVE_DATA_DEBUGGING_ENABLED = false;

    /**
     * Weak keys, so an entry goes away once its owner is unreachable. Until then, or until LiveData
     * removes its wrapper, the lambda is held strongly.
     */
    private final Map<Object, Observer<? super T>> observerOwnerToObserver = new WeakHashMap<>();

    private final String name;
    private final AtomicLong updateCounter = new AtomicLong(0);
    private ValidityChecker<T> validityChecker;
    /**
     * One wrapper per observer, so later observe and removeObserver calls hand LiveData the same
     * wrapper object.
     */
    private final BiMap<Observer<? super T>, ObserverWrapper> observerToObserverWrapper = HashBiMap.create();

    /**
     * No initial value: getValue() returns null until the first update.
     */
    public GHMutableLiveData(String name) {
        this.name = name;
    }

    public GHMutableLiveData(String name, T t) {
        super(t);
        this.name = name;
    }

    public GHMutableLiveData(String name, T t, ValidityChecker<T> validityChecker) {
        super(t);
        this.name = name;
        this.validityChecker = validityChecker;
    }

    /**
     * Recreate the observe(owner, observer) method, but add the ability to add and observe a lambda
     * that is attached to an owner. This addresses problems storing lambdas, which tend to be lost
     * early by the weak reference observer system.
     *
     * We provide an owner object that is keyed to be able implement operations like removal. We
     * allow client based implementation of removal, rather than automatically using a lifecycle
     * owner.
     *
     * @param lifecycleOwner the lifecycleOwner who owns the observation
     * @param observerOwner the owner of the observer who is actually observing
     * @param observer      the observer, ie lambda
     */
    public void observeWithLambda(@NonNull LifecycleOwner lifecycleOwner,
                                  @NonNull Object observerOwner,
                                  @NonNull Observer<? super T> observer) {
        checkArgument(observerOwner != null);

        // This replaces any lambda the owner registered before, so each owner has at most one.
        removeLambdaObserverByOwner(observerOwner);
        observerOwnerToObserver.put(observerOwner, observer);
        observe(lifecycleOwner, observer);
    }

    public void removeLambdaObserverByOwner(@NonNull Object observerOwner) {
        checkArgument(observerOwner != null);

        Observer<? super T> oldObserver = observerOwnerToObserver.get(observerOwner);
        if (oldObserver == null) {
            return;
        }
        removeObserver(oldObserver);
        observerOwnerToObserver.remove(observerOwner);
    }


    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, getOrCreateObserverWrapper(observer));
    }

    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(getOrCreateObserverWrapper(observer));
    }

    @MainThread
    @Override
    public void removeObserver(@NonNull Observer<? super T> registeredObserver) {
        Observer<? super T> observerToRemove = registeredObserver;
        // Either the original observer or its wrapper is accepted. In both cases LiveData is given
        // the wrapper it registered.
        ObserverWrapper observerWrapper = observerToObserverWrapper.get(registeredObserver);
        if (observerWrapper != null) {
            observerToRemove = observerWrapper;
            observerToObserverWrapper.remove(registeredObserver);
        } else {
            // Try invert look up observer wrapper -> registered.
            BiMap<ObserverWrapper, Observer<? super T>> observerWrapperToObserver =
                    observerToObserverWrapper.inverse();
            if (observerWrapperToObserver.containsKey(registeredObserver)) {
                observerOwnerToObserver.values().remove(observerWrapperToObserver.remove(registeredObserver));
            }
        }
        super.removeObserver(observerToRemove);
    }

    private ObserverWrapper getOrCreateObserverWrapper(Observer<? super T> registeredObserver) {
        ObserverWrapper observerWrapper;

        // Because the wrapper is reused, observing the same observer under a second LifecycleOwner
        // makes LiveData throw, as it would for a plain observer.
        if ((observerWrapper = observerToObserverWrapper.get(registeredObserver)) == null) {
            observerWrapper = new ObserverWrapper(registeredObserver);
            observerToObserverWrapper.put(registeredObserver, observerWrapper);
        }

        return observerWrapper;
    }

    @Override
    public void postValue(T value) {
        // Both checks compare with getValue(), which does not include values posted but not yet
        // dispatched.
        if (validityChecker != null && !validityChecker.isStateUpdateAllowed(this.getValue(), value)) {
            return;
        }
        // Equal values, null included, are dropped and reach no observer.
        if (checkValueMatches(value)) {
            return;
        }

        logValueChange(value);
        super.postValue(value);
        // TODO fix postValue / setValue counters
    }

    @MainThread
    @Override
    public void setValue(T value) {
        if (validityChecker != null && !validityChecker.isStateUpdateAllowed(this.getValue(), value)) {
            return;
        }
        if (checkValueMatches(value)) {
            return;
        }

        logValueChange(value);
        // Incremented before dispatch, so wrappers called inside super.setValue see the new count.
        updateCounter.incrementAndGet();
        super.setValue(value);
    }

    /**
     * Returns true if the value equals the current value of the data.
     *
     * @param value - value to check.
     * @return boolean if the value matches.
     */
    private boolean checkValueMatches(T value) {
        return Objects.equals(getValue(), value);
    }

    private void logValueChange(T value) {
    }

    /**
     * Return false to drop the update. currentValue may be null.
     */
    interface ValidityChecker<T> {
         boolean isStateUpdateAllowed(T currentValue, T newValue);
    }

    @Override
    protected void finalize() throws Throwable {
        Timber.d("GHFinalize GHMutableLiveData: " + this + " collected");
        super.finalize();
    }

    /**
     * Drops the replay LiveData sends when an observer becomes active, unless setValue ran after
     * the wrapper was made. Example: with counter 5 at creation, a first callback at 5 is dropped,
     * but at 6 it is delivered.
     */
    private class ObserverWrapper implements Observer<T> {
        private final Observer<? super T> observer;
        private boolean isFirstChange;
        // This counter needs to be over ridden by the the postValue flow.
        private final long updateCountOnObserverRegistration;

        public ObserverWrapper(Observer<? super T> observer) {
            this.observer = observer;
            this.isFirstChange = true;
            this.updateCountOnObserverRegistration = updateCounter.get();
        }

        @Override
        public void onChanged(@Nullable T t) {
            // Require atleast one value change.
            if (isFirstChange) {
                isFirstChange = false;
                if (updateCounter.get() == updateCountOnObserverRegistration) {
                    return;
                }
            }

            observer.onChanged(t);
        }

    }

}
