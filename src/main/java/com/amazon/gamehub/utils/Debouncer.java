package com.amazon.gamehub.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Debounce class used to filter out fast (rapid)consecutive event calls.
 */
public class Debouncer {

    /**
     * Delay in milliseconds applied to each call.
     */
    private final int mDebouncePeriod;
    private final Handler mHandler;
    private Runnable mRunnable;

    /**
     * Constructs an instance of this class.
     *
     * @param debouncePeriod the debounce period in milliseconds
     * @param runnable the routine to debounce
     */
    public Debouncer(int debouncePeriod, Runnable runnable) {
        this(debouncePeriod, runnable, null);
    }

    /**
     * Constructs an instance of this class.
     *
     * @param debouncePeriod the debounce period in milliseconds
     * @param runnable the routine to debounce
     * @param handler optional handler
     */
    public Debouncer(int debouncePeriod, Runnable runnable, Handler handler) {
        this.mDebouncePeriod = debouncePeriod;
        this.mRunnable = runnable;
        if (handler == null) {
            // Without a handler the routine runs on the main thread.
            this.mHandler = new Handler(Looper.getMainLooper());
        } else {
            this.mHandler = handler;
        }
    }

    /**
     * Constructs an instance of this class.
     *
     * @param debouncePeriod the debounce period in milliseconds
     */
    public Debouncer(int debouncePeriod) {
        this(debouncePeriod, null, null);
    }

    /**
     * Constructs an instance of this class.
     *
     * @param another the another Debouncer object to clone.
     * @param debouncePeriod the debounce period in milliseconds
     */
    public Debouncer(Debouncer another, int debouncePeriod) {
        // Only the runnable is copied; the copy gets its own main-looper handler, so posts pending
        // on the other instance are unaffected.
        this(debouncePeriod, another.mRunnable, null);
    }

    /**
     * Call this method to debounce the routine.
     */
    public void call() {
        call(mRunnable);
    }

    /**
     * Call this method to debounce the routine.
     *
     * @param runnable the routine to debounce.
     */
    public void call(Runnable runnable) {
        // Must cancel before mRunnable is swapped, otherwise the new runnable is removed and the
        // pending old one still fires.
        cancel();
        mRunnable = runnable;
        // A null argument still cancels the pending post and clears the stored runnable before
        // throwing, so a later call() throws too.
        if (runnable == null) {
            throw new IllegalStateException("use call with a runnable argument or specify a runnable in the constructor");
        }
        // Each call restarts the wait: with a 300 ms period, calls at 0, 100 and 200 ms give one
        // run at 500 ms.
        mHandler.postDelayed(runnable, mDebouncePeriod);
    }

    /**
     * Cancels any current runnable about to execute.
     */
    public void cancel() {
        // Removes only posts of the current runnable on this handler.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * @return the {@link Handler}
     */
    protected Handler getHandler() {
        return mHandler;
    }
}
