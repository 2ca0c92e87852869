package com.amazon.firecard.utility.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Basic service connector to bind and connect to an AIDL Service.
 *
 * @param <S> Service Type
 */
public class ServiceConnector<S>
        implements ServiceConnection {
    /**
     * Each await in blockingGetConnection waits this long, in CONNECTION_TIMEOUT_UNIT.
     */
    private static final long CONNECTION_TIMEOUT = 5;
    private static final String TAG = FireLog.getTag(ServiceConnector.class);
    private static final TimeUnit CONNECTION_TIMEOUT_UNIT = TimeUnit.SECONDS;

    /**
     * Ensures that only one caller issues bindService until a failed bind or disconnect resets it.
     */
    private final AtomicBoolean bindRequested = new AtomicBoolean(false);
    private final ReentrantLock lock;
    private final Condition connecting;
    private final Context context;
    private final Intent intent;
    private final int flags;
    private final boolean retryOnTimeout;
    private final ServiceBinder binder;
    private final ServiceFactory<S> factory;

    /**
     * Written under the lock by the callbacks. Volatile because disconnect clears it without the
     * lock.
     */
    private volatile S service;

    public interface ServiceFactory<S> {
        S getService(IBinder service);
    }

    /**
     * Creates a ServiceConnector for {@link Messenger}.
     * @param context Context for binding to the service
     * @param intent Intent to identify the service
     * @param flags the same flags as passed to {@link Context#bindService} when binding
     * @param retryOnTimeout whether to retry once on failing to connect to the service within the timeout duration
     * @param binder helper to call {@code bindService()}
     * @return a connector to the service.
     * @see #ServiceConnector(Context, Intent, int, boolean, ServiceBinder, ServiceFactory)
     */
    public static ServiceConnector<Messenger> newMessengerConnector(
                                                                    Context context,
                                                                    Intent intent,
                                                                    int flags,
                                                                    boolean retryOnTimeout,
                                                                    ServiceBinder binder) {
        return new ServiceConnector<>(
                context, intent, flags, retryOnTimeout, binder, Messenger::new);
    }

    /**
     * Creates a ServiceConnector.
     * @param context Context for binding to the service.
     * @param intent Intent to identify the service.
     * @param flags the same flags as passed to {@link Context#bindService} when binding, usually 0.
     * @param retryOnTimeout whether to retry once on failing to connect to the service within the timeout duration.
     * @param binder helper to call {@code bindService()}.
     * @param factory a way to generate the service wrapper (usually a typed interface) from a binder.
     */
    public ServiceConnector(Context context, Intent intent, int flags,
                            final boolean retryOnTimeout,
                            final ServiceBinder binder, final ServiceFactory<S> factory) {
        this.context = context;
        this.intent = intent;
        this.flags = flags;
        this.retryOnTimeout = retryOnTimeout;
        this.binder = binder;
        this.factory = factory;
        lock = new ReentrantLock();
        connecting = lock.newCondition();
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        lock.lock();
        try {
            // Set and signalled under the lock, so a waiter can't miss the wakeup between its null
            // check and its await.
            service = factory.getService(binder);
            connecting.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        lock.lock();
        try {
            // Waiters wake, see null and go back to waiting.
            service = null;
            connecting.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Execute a service call, binding the service if need to.
     * <p> This will return when the service call returns or an exception is thrown.
     *
     * @param call the service interaction to perform
     * @return the service call result
     */
    public <R> ServiceCall.Result<R> execute(ServiceCall<R, S> call) {
        S connection = null;
        try {
            // Binds lazily on the first call and blocks until connected.
            connection = blockingGetConnection();
            return new ServiceCall.Result<>(call.execute(connection), null);
        } catch (DeadObjectException unused) {
            // The binder died. The whole call is repeated from the start, which again waits for a
            // connection.
            lock.lock();
            try {
                if (service == connection) {
                    service = null;
                }
            } finally {
                lock.unlock();
            }
            return execute(call);
        } catch (Exception e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Error trying to call into service specified by " + intent, e);
            }

            // Other failures are returned inside the Result rather than thrown. This includes "not
            // found" and interrupt errors from blockingGetConnection.
            return new ServiceCall.Result<>(null, e);
        }
    }

    /** Disconnects from the service. */
    public void disconnect() {
        // Only the caller that flips true to false unbinds, so concurrent disconnects unbind once.
        final boolean wasConnected = bindRequested.compareAndSet(true, false);
        if (wasConnected) {
            try {
                // Android throws IllegalArgumentException when the connection is not registered.
                context.unbindService(this);
            } catch (IllegalArgumentException unused) {
                // Ignored exception
            }

            service = null;
        }
    }

    /**
     * Try to bind to the service and block until it is connected or the wait times out, logging each time binding
     * takes too long.
     *
     * @return an S implementer created from the returned IBinder by the {@link ServiceFactory}.
     */
    private S blockingGetConnection() throws TimeoutException {
        // Only the caller that flips false to true requests the bind.
        if (bindRequested.compareAndSet(false, true)) {
            if (!binder.bindService(context, intent, this, flags)) {
                // Reset so that a later call can try binding again.
                bindRequested.set(false);
                throw new RuntimeException("Service specified by " + intent + " not found");
            }
        }

        lock.lock();
        try {
            // Rechecked after every wakeup, because a disconnect signal or a spurious wakeup
            // leaves service null.
            while (service == null) {
                int timesFailed = 0;
                try {
                    // A timeout is logged, and the wait gives up once the allowed timeouts are used.
                    // The count restarts at each pass of the outer loop.
                    while (!connecting.await(CONNECTION_TIMEOUT, CONNECTION_TIMEOUT_UNIT)) {
                        if (FireLog.isLoggable(TAG, Log.ERROR)) {
                            FireLog.e(TAG, "Binding to Service specified by " + Objects.toString(intent)
                                    + " takes longer than " + Objects.toString(CONNECTION_TIMEOUT)
                                    + " " + ++timesFailed + " times");
                        }
                        if (timesFailed >= (retryOnTimeout ? 2 : 1)) {
                            throw new TimeoutException("Timed out connecting to service specified by " + intent);
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException("Interrupted with connecting to service specified by " + intent);
                }
            }
            return service;
        } finally {
            lock.unlock();
        }
    }
}
