package com.amazon.firecard.utility.job;

import java.util.Objects;
import java.util.Set;

/**
 * Contains information for a specific job scheduling event.
 *
 * The ID is required to be unique across all jobs.
 *
 * @param <Action> the type of action to perform.
 * @param <Reason> the type of reason for performing the action.
 * @param <Target> the type of target to perform the action on.
 */
public class JobId<Action, Reason, Target> {
    /**
     * The id takes no part in equals, hashCode or toString. Jobs with equal action, reason and
     * targets compare equal whatever their ids.
     */
    private final int id;
    private final Action action;
    private final Reason reason;
    private final Set<Target> targets;

    public JobId(int id, Action action, Reason reason, Set<Target> targets) {
        this.id = id;
        this.action = action;
        this.reason = reason;
        // The targets set is kept as given, not copied. Changing it later changes this job's
        // equals and hashCode.
        this.targets = targets;
    }

    /**
     * @return the job ID.
     */
    public int getId() {
        return id;
    }

    /**
     * @return the job action.
     */
    public Action getAction() {
        return action;
    }

    /**
     * @return the job reason.
     */
    public Reason getReason() {
        return reason;
    }

    /**
     * @return the set of job targets, possibly empty.
     */
    public Set<Target> getTargets() {
        return targets;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@code true} if action, reason, and targets are equal. The job ID is not considered.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so a subclass such as JobIntentServiceId never equals a
        // plain JobId with the same attributes.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobId<?, ?, ?> jobId = (JobId<?, ?, ?>) o;
        return Objects.equals(action, jobId.action)
                && Objects.equals(reason, jobId.reason)
                && Objects.equals(targets, jobId.targets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, reason, targets);
    }

    @Override
    public String toString() {
        return String.format("%s(%s, %s, %s)",
                getClass().getSimpleName(), action, reason, targets);
    }
}
