package com.amazon.firecard.utility.job;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.JobIntentService;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Manages job IDs in a namespace tied to a unique 16-bit space ID.
 *
 * Create a subclass to establish the specific action, reason, and target types for {@link JobId}.
 *
 * <p>Subclasses may define APIs that provide a suitably typed {@link JobId} as needed
 * by delegating to {@link #registerJob}. For example:</p>
 *
 * <pre class="prettyprint">
 * public class MyJobSpace extends JobSpace&lt;JobId&lt;MyJobAction,
 *         MyJobReason, Application&gt;, MyJobAction, MyJobReason, Application&gt; {
 *
 *     public MyJobSpace(short spaceId) {
 *         super(spaceId, JobId&lt;MyJobAction, MyJobReason, Application&gt;::new);
 *     }
 *
 *     public JobId&lt;MyJobAction, MyJobReason, Application&gt; myJobId(short jobId, Application app) {
 *         return registerJob(jobId, DO_JOB, DO_JOB_SHOULD_RUN, app);
 *     }
 * }
 * </pre>
 *
 * <p>{@link JobIntentService} work is registered with {@link #registerJob(short, Class)}.</p>
 */
public class JobSpace<JobIdType extends JobId<Action, Reason, Target>, Action, Reason, Target> {
    /**
     * Background job actions intended for use with {@link JobIntentService}.
     */
    public enum JobIntentServiceAction {
        HANDLE_JOB_INTENT_SERVICE_WORK
    }

    /**
     * For now, the only reason is that there is work to handle in the {@link JobIntentService}.
     */
    public enum JobIntentServiceReason {
        JOB_INTENT_SERVICE_WORK_SCHEDULED
    }

    /**
     * Job ID specialization for {@link JobIntentService}.
     * {@link JobIntentServiceId} instances are obtained through
     * {@link #getJobId(Class)} and variants.
     *
     * No new job IDs can be created by client code.
     */
    public static class JobIntentServiceId
            extends JobId<JobIntentServiceAction, JobIntentServiceReason,
            Class<? extends JobIntentService>> {
        /**
         * Repeats the single entry of targets so equals can compare the service class directly.
         */
        private final Class<? extends JobIntentService> target;

        /**
         * id is the encoded 32-bit id. The constructor is package-private, so only JobSpace
         * creates these.
         */
        JobIntentServiceId(int id, Class<? extends JobIntentService> target) {
            super(id,
                    JobIntentServiceAction.HANDLE_JOB_INTENT_SERVICE_WORK,
                    JobIntentServiceReason.JOB_INTENT_SERVICE_WORK_SCHEDULED,
                    Collections.singleton(target));
            this.target = target;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // As in JobId, the id is not compared, so an instance built with id 0 matches the
            // registered one.
            if (!super.equals(o)) {
                return false;
            }
            JobIntentServiceId that = (JobIntentServiceId) o;
            return Objects.equals(target, that.target);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), target);
        }
    }

    /**
     * Create a new instance of a {@link JobId} for a given job ID, action, reason and targets.
     *
     * @param <JobIdType> the type of jobId.
     * @param <Action> the type of action.
     * @param <Reason> the type of reason.
     * @param <Target> the type of target.
     */
    public interface JobIdFactory<JobIdType extends JobId<Action, Reason, Target>,
            Action, Reason, Target> {
        /**
         * id is the encoded 32-bit id from encodeId, not the 16-bit local id.
         */
        JobIdType create(int id, Action action, Reason reason, Set<Target> targets);
    }

    /**
     * A wrapper class to allow store Job ID instance based by action, reason, targets and 
     * JobIntentService class.
     *
     * Require a custom wrapper class instead of just store JobId as 
     * 1. need a unique key and JobId does not guarantee an unique mapping;
     * 2. need an abstraction class to present both action/reason/targets and 
     * JobIntentService class.
     */
    private final class JobIdHolder {
        /**
         * Equality uses action, reason, targets and jobIntentServiceId only, never the stored
         * JobId or any id. This lets a holder built for a query match the holder stored at
         * registration.
         */
        private final Object action;
        private final Object reason;
        private final Set<Target> targets;

        /**
         * A registered holder has exactly one of jobId and jobIntentServiceId set; a query holder
         * has neither.
         */
        private final JobId jobId;
        private final JobIntentServiceId jobIntentServiceId;

        // Used when register JobId.
        JobIdHolder(JobIdType jobId) {
            this.jobId = jobId;
            this.jobIntentServiceId = null;
            this.action = jobId.getAction();
            this.reason = jobId.getReason();
            this.targets = jobId.getTargets();
        }

        // Used when query JobIdType based on Job Action/Reason/Target
        JobIdHolder(Action action, Reason reason, Set<Target> targets) {
            this.jobId = null;
            this.jobIntentServiceId = null;
            this.action = action;
            this.reason = reason;
            this.targets = targets;
        }

        // Used when register JobIntentService's JobIntentServiceId.
        JobIdHolder(int id, Class<? extends JobIntentService> jobIntentService) {
            this.jobId = null;
            this.jobIntentServiceId = new JobIntentServiceId(id, jobIntentService);
            // A service holder differs from every JobId holder because its jobIntentServiceId is
            // never null.
            this.action = null;
            this.reason = null;
            this.targets = null;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Compared by exact class; JobIdHolder is final.
            if (other == null || JobIdHolder.class != other.getClass()) {
                return false;
            }
            JobIdHolder otherJobIdHolder = (JobIdHolder) other;
            return Objects.equals(action, otherJobIdHolder.action)
                    && Objects.equals(reason, otherJobIdHolder.reason)
                    && Objects.equals(targets, otherJobIdHolder.targets)
                    && Objects.equals(jobIntentServiceId, otherJobIdHolder.jobIntentServiceId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(action, reason, targets, jobIntentServiceId);
        }

        @Override
        public String toString() {
            // Service holders have null targets, so they take this branch before TextUtils.join
            // could see null.
            if (jobIntentServiceId != null) {
                return String.format("%s(%s)",
                        JobIntentServiceId.class.getSimpleName(), jobIntentServiceId.target);
            }
            return String.format("%s(%s,%s,[%s])",
                    JobIdHolder.class.getSimpleName(), action, reason, TextUtils.join(", ", targets));
        }
    }

    private static final String TAG = FireLog.getTag(JobSpace.class);

    private static final int SPACE_ID_WIDTH = Short.SIZE;
    /**
     * Keeps the low 16 bits of the sign-extended short. For example, (short) -1 becomes 0xFFFF, so
     * space ids run from 0 to 0xFFFF.
     */
    private static final int SPACE_ID_SIGN_MASK = 0xFFFF;
    
    private static final int ART_ID_WIDTH = 16;
    /**
     * The local job id fills the low 16 bits and the space id the high 16.
     */
    private static final int ART_ID_MASK = 0xFFFF;

    private final int spaceId;
    /**
     * registeredJobs maps encoded id to holder, and registeredJobIds maps holder back to encoded
     * id. registerJob writes both together, so each stays the inverse of the other.
     */
    private final SparseArray<JobIdHolder> registeredJobs = new SparseArray<>();
    private final SimpleArrayMap<JobIdHolder, Integer> registeredJobIds = new SimpleArrayMap<>();
    private JobIdFactory<JobIdType, Action, Reason, Target> jobIdFactory;

    /**
     * Process-wide set of space ids in use by any JobSpace, guarded by synchronizing on itself.
     */
    private static final SparseBooleanArray REGISTERED_SPACES = new SparseBooleanArray();

    /**
     * Creates a new JobSpace, checking whether the given spaceId is already registered,
     * and throwing an {@link IllegalArgumentException} if so.
     *
     * @param spaceIdShort the spaceId that will be used to uniquely identify this namespace;
     *                     this id can encompass the full range of {@link Short} values from
     *                     {@link Short#MIN_VALUE} to {@link Short#MAX_VALUE},
     *                     inclusive, and is not sign-extended.
     * @param jobIdFactory the factory to generate new instance of jobIdType.
     */
    public JobSpace(short spaceIdShort, JobIdFactory<JobIdType, Action, Reason, Target> jobIdFactory) {
        // Convert a signed 16-bit spaceId to a bitfield (a nonnegative number from zero to 0xFFFF,
        // where the "sign bit" is actually the 16th most-significant bit).
        spaceId = spaceIdShort & SPACE_ID_SIGN_MASK;

        // Check and insert happen under one lock, so two constructors with the same id cannot both
        // succeed. Entries are only removed by the test hook, so a later instance with the same id
        // throws even after the first is gone.
        synchronized (REGISTERED_SPACES) {
            if (REGISTERED_SPACES.get(spaceId, false)) {
                throw new IllegalArgumentException("Space ID is already in use: " + spaceId);
            }
            REGISTERED_SPACES.put(spaceId, true);
        }
        this.jobIdFactory = jobIdFactory;
    }

    /**
     * @param id     the unique 16-bit localized job ID in this JobSpace.
     * @param action the job action.
     * @param reason the job reason.
     * @return the registered {@link JobId}.
     * @throws IllegalArgumentException when attempting to register the same id or attributes.
     */
    @NonNull
    protected final JobIdType registerJob(short id, Action action, Reason reason) {
        // No targets means the empty set, which equals any other empty target set at lookup.
        return registerJob(id, action, reason, Collections.<Target>emptySet());
    }

    /**
     * @param id     the unique 16-bit localized job ID in this JobSpace.
     * @param action the job action.
     * @param reason the job reason.
     * @param target the job target.
     * @return the registered {@link JobId}.
     * @throws IllegalArgumentException when attempting to register the same id or attributes.
     */
    @NonNull
    protected final JobIdType registerJob(short id, Action action, Reason reason, Target target) {
        return registerJob(id, action, reason, Collections.singleton(target));
    }

    /**
     * @param id      the unique 16-bit localized job ID in this JobSpace.
     * @param action  the job action.
     * @param reason  the job reason.
     * @param targets the job targets, if any.
     * @return the registered {@link JobId}.
     * @throws IllegalArgumentException when attempting to register the same id or attributes.
     */
    @NonNull
    protected final JobIdType registerJob(
            short id, Action action, Reason reason, Set<Target> targets) {
        // Checked in registerJob(short, JobIdHolder);
        // we need a JobIdHolder to query whether it has been registered or not.
        int spacedId = encodeId(id);
        // The factory gets the encoded id, so getId on the result returns the 32-bit value.
        JobIdHolder jobIdHolder = new JobIdHolder(jobIdFactory.create(spacedId, action, reason, targets));

        // In case that jobIdHolder had been used for register an ID before.
        registerJob(id, jobIdHolder);

        // Unchecked cast; this holder's jobId came from the factory as JobIdType.
        return (JobIdType)jobIdHolder.jobId;
    }

    /**
     * Register a new JobIntentService with an ID
     *
     * Corresponding JobIntentService's receiving J.I.S. data intents should invoke enqueueWork as 
     * {@link JobIntentService}'s design.
     *
     * The new ID will be mapping with the given JobIntentService, calling {@link #enqueueJobIntentServiceWork} 
     * will pass data intent and automatically route to the corresponding jobIntentService.
     *
     * @param id the unique 16-bit localized job ID for the given JobIntentService.
     * @param jobIntentService the corresponding JobIntentService which will host work item
     *
     * @return A {@link JobIntentServiceId} dedicated to current {@link JobIntentService}.
     */
    @NonNull
    protected final JobIntentServiceId registerJob(short id, Class<? extends JobIntentService> jobIntentService) {
        // Checked in registerJob(short, JobIdHolder);
        // we need a JobIdHolder to query whether it has been registered or not.
        int spacedId = encodeId(id);
        JobIdHolder jobIdHolder = new JobIdHolder(spacedId, jobIntentService);

        // Throws if the id or the service class is already registered, and nothing is stored then.
        registerJob(id, jobIdHolder);

        return jobIdHolder.jobIntentServiceId;
    }

    /**
     * When possible, call registerJob APIs instead.
     * 
     * Register a new Job ID and corresponding JobIdHolder into current Job Space maps.
     *
     * @param id     the unique 16-bit localized job ID in this JobSpace.
     * @param jobIdHolder the JobIdHolder including either a JobId or a JobIntentServiceId.
     */
    private void registerJob(short id, JobIdHolder jobIdHolder) {
        // Re-encoded from the short id so both public overloads share one duplicate check.
        int spacedId = encodeId(id);
        // A taken id is rejected before the attribute check. Neither map changes on failure.
        if (registeredJobs.indexOfKey(spacedId) >= 0) {
            throw new IllegalArgumentException(String.format(
                    "Trying to re-register id %s for %s", id, jobIdHolder));
        }
        // Matches by attributes or service class regardless of id, so the same job under a second
        // id is rejected. Stored values are never null, so null means absent.
        if (registeredJobIds.get(jobIdHolder) != null) {
            throw new IllegalArgumentException(String.format(
                    "Trying to register new id %s for %s", id, jobIdHolder));
        }
        // Both maps are written together to stay inverse.
        registeredJobs.put(spacedId, jobIdHolder);
        registeredJobIds.put(jobIdHolder, spacedId);
    }

    /**
     * Enqueue JobIntentService work according to a given {@link ComponentName}.
     *
     * @param context the Context from which the work is being enqueued.
     * @param component name of the component for this work.
     * @param work the Intent of work to enqueue.
     */
    public void enqueueJobIntentServiceWork(@NonNull Context context,
        @NonNull ComponentName component, @NonNull Intent work) {
        // Components must match the application context's package, and this context is what
        // reaches enqueueWork.
        context = context.getApplicationContext();
        Class<? extends JobIntentService> jobIntentService = serviceClassFromComponent(context, component);
        // Work for an unrecognized component is dropped if warnOrDie returns.
        if (jobIntentService == null) {
            RuntimeUtils.warnOrDie(TAG,
                    "Trying to enqueue work for unrecognized component " + component);
            return;
        }

        enqueueJobIntentServiceWork(context, jobIntentService, work);
    }

    /**
     * Transform a ComponentName to a JobIntentService class for current Job Space.
     *
     * @param context the Context from which the work is being enqueued.
     * @param component name of the component for this work.
     */
    @Nullable
    private Class<? extends JobIntentService> serviceClassFromComponent(@NonNull Context context,
        @NonNull ComponentName component) {
        // Only components in this app's own package can map to a local service class.
        if (!Objects.equals(context.getPackageName(), component.getPackageName())) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, String.format("Package from component (%s) and context (%s) don't match",
                    component.getPackageName(), context.getPackageName()));
            }
            return null;
        }

        try {
            // The name is loaded through this class's class loader. A name that cannot be loaded
            // gives null.
            return (Class<? extends JobIntentService>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException | ClassCastException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, String.format("Component %s not recognized as a JobIntentService class", component.getClassName()));
            }
            return null;
        }
    }

    /**
     * Enqueue JobIntentService work according to a given {@link JobIntentService} class.
     *
     * @param context the Context from which the work is being enqueued.
     * @param jobIntentService class of the component for this work.
     * @param work the Intent of work to enqueue.
     */
    public void enqueueJobIntentServiceWork(@NonNull Context context,
        @NonNull Class<? extends JobIntentService> jobIntentService, @NonNull Intent work) {
        // Lookup key with placeholder id 0; the id is not part of equality.
        JobIdHolder jobIdHolder = new JobIdHolder(0, jobIntentService);
        Integer jobId = registeredJobIds.get(jobIdHolder);
        if (jobId == null) {
            RuntimeUtils.warnOrDie(TAG,
                    "Trying to enqueue work for an unregistered class: " + jobIntentService);
            return;
        }
        // The encoded id is passed as the JobIntentService job id. Registration ties each service
        // class to exactly one id, and enqueueWork expects the same id for all work on one class.
        JobIntentService.enqueueWork(context.getApplicationContext(), jobIntentService, jobId, work);
    }

    /**
     * @param context the Context from which the work is being enqueued.
     * @param work the Intent of work to enqueue.
     *
     * Work must explicitly include a target class with {@link android.content.Intent#setClass} or
     * {@link Intent#setComponent}.
     *
     * UnRecognized class will be ignored.
     */
    public void enqueueJobIntentServiceWork(Context context, Intent work) {
        // The target class comes only from the explicit component set on work.
        enqueueJobIntentServiceWork(context, work.getComponent(), work);
    }

    /**
     * @param action the job action.
     * @param reason the job reason.
     * @param targets the job targets, if any.
     * @return the registered {@link JobId}.
     */
    @SafeVarargs
    @NonNull
    public final JobIdType getJobId(@NonNull Action action, @NonNull Reason reason, Target... targets) {
        // null varargs mean no targets. Duplicates collapse and order does not matter, since
        // targets compare with Set.equals.
        Set<Target> targetsSet = (targets == null)
            ? Collections.<Target>emptySet()
            : new HashSet<>(Arrays.asList(targets));
        return getJobId(action, reason, targetsSet);
    }

    /**
     * @param action the job action.
     * @param reason the job reason.
     * @param targets the job targets, if any.
     * @return the registered {@link JobId}.
     */
    @NonNull
    public JobIdType getJobId(@NonNull Action action, @NonNull Reason reason, Set<Target> targets) {
        // This query holder equals the registered one because the stored JobId is not compared.
        JobIdHolder jobIdHolder = new JobIdHolder(action, reason, targets);
        Integer spacedId = registeredJobIds.get(jobIdHolder);
        if (spacedId == null) {
            throw new IllegalArgumentException(
                    String.format("Job with id %s is not registered", jobIdHolder));
        }
        // Never null: registeredJobIds only holds ids that are also keys of registeredJobs.
        return (JobIdType)registeredJobs.get(spacedId).jobId;
    }

    /**
     * @param spacedId the globally unique 32-bit job ID.
     * @return the registered {@link JobId}.
     */
    @NonNull
    public JobIdType getJobId(int spacedId) {
        // Expects the encoded 32-bit id, as from getId or encodeId, not the 16-bit local id.
        JobIdHolder jobIdHolder = registeredJobs.get(spacedId);
        if (jobIdHolder == null) {
            throw new IllegalArgumentException(
                    String.format("Job with id %s is not registered", spacedId));
        }
        return (JobIdType)jobIdHolder.jobId;
    }

    /**
     * @param jobIntentService The class of {@link JobIntentService} to use.
     * @return the registered {@link JobIntentService} work ID,
     * which can be passed into {@link JobIntentService#enqueueWork} as jobId.
     */
    @NonNull
    public JobIntentServiceId getJobId(@NonNull Class<? extends JobIntentService> jobIntentService) {
        // Lookup key with placeholder id 0; the id is not part of equality.
        JobIdHolder jobIdHolder = new JobIdHolder(0, jobIntentService);
        Integer spacedId = registeredJobIds.get(jobIdHolder);
        if (spacedId == null) {
            throw new IllegalArgumentException(
                    String.format("Job for service %s is not registered", jobIdHolder));
        }
        return registeredJobs.get(spacedId).jobIntentServiceId;
    }

    /**
     * @param context the Context from which the work is being enqueued.
     * @param component the component target intended for the work to enqueue.
     * @return the registered {@link JobIntentService} work ID,
     * which can be passed into {@link JobIntentService#enqueueWork} as jobId.
     */
    @NonNull
    public JobIntentServiceId getJobId(@NonNull Context context, @NonNull ComponentName component) {
        // Throws IllegalArgumentException for a foreign package or an unloadable class, where
        // enqueueJobIntentServiceWork only warns.
        Class<? extends JobIntentService> jobIntentService =
            serviceClassFromComponent(context.getApplicationContext(), component);
        if (jobIntentService == null) {
            throw new IllegalArgumentException(String.format(
                    "%s not recognized as a JobIntentService class", component));
        }
        return getJobId(jobIntentService);
    }

    /**
     * @param action the job action.
     * @return the list of {@link JobId} with this action (ignoring reason or targets).
     */
    @NonNull
    public List<JobIdType> getJobIds(Action action) {
        // Linear scan over every registration. Service holders have a null jobId and are skipped.
        List<JobIdType> jobIds = new ArrayList<>(registeredJobs.size());
        for (int i = 0; i < registeredJobs.size(); ++i) {
            JobIdType jobId = (JobIdType)registeredJobs.valueAt(i).jobId;
            if (jobId != null && jobId.getAction().equals(action)) {
                jobIds.add(jobId);
            }
        }
        return jobIds;
    }

    /**
     * @return the list of {@link JobIntentServiceId} with this action.
     */
    @NonNull
    public List<JobIntentServiceId> getJobIds(JobIntentServiceAction action) {
        List<JobIntentServiceId> jobIds = new ArrayList<>(registeredJobs.size());
        for (int i = 0; i < registeredJobs.size(); ++i) {
            // Holders for plain jobs have a null jobIntentServiceId and are skipped.
            JobIntentServiceId jobId =  registeredJobs.valueAt(i).jobIntentServiceId;
            if (jobId != null && jobId.getAction().equals(action)) {
                jobIds.add(jobId);
            }
        }
        return jobIds;
    }

    /**
     * Returns {@code true} if a job for this id is registered in this JobSpace.
     */
    public boolean isJobSupported(int spacedId) {
        // Takes the encoded id. A bare local id is found only when the space id is 0.
        return registeredJobs.indexOfKey(spacedId) >= 0;
    }

    /**
     * Encodes a valid spaceId into the most significant bits of the 32-bit job ID.
     *
     * @param id the unique 16-bit localized job ID in this JobSpace.
     * @return the globally unique 32-bit job ID.
     */
    public int encodeId(short id) {
        // For example, space 0x0002 with id (short) -1 gives 0x0002FFFF. Masking keeps a negative
        // local id out of the space bits. Space ids from 0x8000 up give negative job ids.
        return (id & ART_ID_MASK) | (spaceId << ART_ID_WIDTH);
    }

    @VisibleForTesting
    static void unregisterAllSpaces() {
        // Test-only hook. It clears without taking the lock, and existing instances keep their
        // registered jobs.
        REGISTERED_SPACES.clear();
    }
}
