/*
 * Supplies the JobScheduler system service, unless a replacement has been set through
 * setJobScheduler, which then takes precedence for every caller in the process.
 */
package com.amazon.firecard.utility;

import android.app.job.JobScheduler;
import android.content.Context;
import android.support.annotation.VisibleForTesting;

public final class JobSchedulerUtil {
    private static JobScheduler jobSchedulerOverride;

    @SuppressWarnings("NewApi")
    public static JobScheduler getJobScheduler(Context context) {
        return null != jobSchedulerOverride ? jobSchedulerOverride :
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @VisibleForTesting
    @SuppressWarnings("NewApi")
    public static void setJobScheduler(JobScheduler jobScheduler) {
        // Passing null restores the system service lookup.
        jobSchedulerOverride = jobScheduler;
    }
}
