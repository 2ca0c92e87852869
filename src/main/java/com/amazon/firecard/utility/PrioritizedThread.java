/*
 * Thread that applies an Android process-level scheduling priority to itself when it starts
 * running, rather than using Thread.setPriority. Each constructor mirrors a Thread constructor and
 * only adds the stored priority. run() later passes that priority to Process.setThreadPriority and
 * then hands off to the normal Runnable handling.
 */
package com.amazon.firecard.utility;

import android.os.Process;

public class PrioritizedThread extends Thread {
    /**
     * Value on Android's Process priority scale, where lower values are more favorable, not the 1
     * to 10 range of Thread.setPriority.
     */
    private final int priority;

    public PrioritizedThread(final int priority) {
        super();
        this.priority = priority;
    }

    public PrioritizedThread(final Runnable runnable,
                             final int priority) {
        super(runnable);
        this.priority = priority;
    }

    public PrioritizedThread(final Runnable runnable,
                             final String threadName,
                             final int priority) {
        super(runnable, threadName);
        this.priority = priority;
    }

    public PrioritizedThread(final String threadName,
                             final int priority) {
        super(threadName);
        this.priority = priority;
    }

    public PrioritizedThread(final ThreadGroup group,
                             final Runnable runnable,
                             final int priority) {
        super(group, runnable);
        this.priority = priority;
    }

    public PrioritizedThread(final ThreadGroup group,
                             final Runnable runnable,
                             final String threadName,
                             final int priority) {
        super(group, runnable, threadName);
        this.priority = priority;
    }

    public PrioritizedThread(final ThreadGroup group,
                             final String threadName,
                             final int priority) {
        super(group, threadName);
        this.priority = priority;
    }

    public PrioritizedThread(final ThreadGroup group,
                             final Runnable runnable,
                             final String threadName,
                             final long minimumStackSize,
                             final int priority) {
        super(group, runnable, threadName, minimumStackSize);
        this.priority = priority;
    }

    @Override
    public void run() {
        // setThreadPriority changes the thread that calls it, so the priority lands on the new
        // thread only when it is started with start(). A subclass that overrides run() without
        // calling super skips this step.
        Process.setThreadPriority(priority);
        super.run();
    }
}
