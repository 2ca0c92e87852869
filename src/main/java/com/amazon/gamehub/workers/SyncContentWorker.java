/*
 * Runs a one-off content resync as WorkManager background work. It clears the response cache and
 * Glide's disk cache, refreshes app and feature config, updates translations, then syncs recents,
 * in that order. All steps share one try block, so an exception stops the steps after it. The run
 * still reports success, which means the error is only logged. `scheduleSync` enqueues this under
 * a unique name with a short delay and a network requirement.
 */
package com.amazon.gamehub.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.dagger.GlideApp;
import com.amazon.gamehub.proxy.ServiceRequestExecutor;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.translations.TranslationManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class SyncContentWorker extends Worker {
    private static final String WORK_ID = "AMAZON_SYNC_CONTENT_WORKER";
    /**
     * Delay before the sync starts, in milliseconds (2.5 s).
     */
    private static final long INITIAL_DELAY_MILLIS = 2500;

    @Inject
    CacheManager cacheManager;

    @Inject
    ServiceRequestExecutor serviceRequestExecutor;

    @Inject
    TranslationManager translationManager;

    @Inject
    RecentsManager recentsManager;

    public SyncContentWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        BaseAppComponent.get().inject(this);
    }

    @Override
    public Result doWork() {
        try {
            Timber.i("Clearing caches.");
            cacheManager.evictAll();
            // Glide requires disk-cache clearing off the main thread; a `Worker` runs `doWork` on
            // a background thread.
            GlideApp.get(getApplicationContext()).clearDiskCache();

            Timber.i("Refreshing app and feature config.");
            serviceRequestExecutor.refreshAppAndFeatureConfig();

            Timber.i("Updating translations.");
            translationManager.refresh();

            Timber.i("Syncing recents.");
            recentsManager.sync();
        } catch (Exception ex) {
            Timber.e(ex, "Failed to sync content.");
        }

        // Returned on both the normal and the exception path, so WorkManager never retries this
        // work.
        return Result.success();
    }

    public static void scheduleSync(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest syncContentWork = createWorkRequest();
        // `REPLACE` cancels any pending or running sync under this name, so calls made within 2.5
        // s of each other restart the delay and only the last one runs.
        workManager.enqueueUniqueWork(WORK_ID, ExistingWorkPolicy.REPLACE, syncContentWork);
    }

    private static OneTimeWorkRequest createWorkRequest() {
        Data.Builder inputDataBuilder = new Data.Builder();

        return new OneTimeWorkRequest.Builder(SyncContentWorker.class)
                .setInputData(inputDataBuilder.build())
                .setInitialDelay(INITIAL_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
    }
}
