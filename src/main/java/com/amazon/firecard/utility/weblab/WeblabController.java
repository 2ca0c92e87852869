package com.amazon.firecard.utility.weblab;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.amazon.firecard.utility.Initialized;
import com.amazon.weblab.mobile.model.MobileWeblabException;

import java.util.Collection;
import java.util.concurrent.TimeoutException;

/**
 * Allows retrieval of deltas from the lw-weblab backend, and performing decisions on these
 * locally after instances are registered.
 */
public interface WeblabController extends Initialized<WeblabController> {
    /**
     * Key under which WeblabUtils fetches the controller via getSystemService on the application
     * context.
     */
    String SERVICE_NAME = "WeblabController";

    /** A listener class that should be used when you want to know when weblab controller data has been updated. */
    interface UpdateListener {
        /**
         * Called with the controller whose data was updated. Listeners are registered through
         * addUpdateListener and removed through removeUpdateListener.
         */
        void onUpdated(WeblabController weblabController);
    }

    /**
     * This call will go out and perform weblab decisions on any trigger calls.
     *
     * @throws TimeoutException If the communication between the runtime AIDL interface and
     * the Controller Service times out.
     * @throws InterruptedException If any of the threads were interrupted while waiting
     * for responses to be returned.
     * @throws MobileWeblabException If there was a problem with the Weblab SDK.
     */
    void update() throws MobileWeblabException, InterruptedException, TimeoutException;

    /**
     * This call will block and go out and perform a weblab trigger.
     * @param weblab a weblab instance
     * @return The treatment determined by the weblab socket.
     */
    @NonNull
    Weblab.Treatment getTreatmentAndRecordTrigger(@NonNull Weblab weblab);

    /**
     * This call adds an update listener to the weblab controller.
     * This listener will be notified whenever weblab data is updated.
     *
     */
    void addUpdateListener(@Nullable final UpdateListener updateListener);

    /**
     * Remove the update listener from the controller.
     *
     */
    void removeUpdateListener(@Nullable final UpdateListener updateListener);

    /** @return The list of weblabs registered for syncing. */
    @NonNull
    Collection<Weblab> getWeblabs();

    /**
     * Bulk sets a list of weblabs to the controller
     *
     */
    void setWeblabs(String owner, @NonNull Collection<Weblab> weblabs);
}
