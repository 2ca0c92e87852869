package com.amazon.firecard.utility.service;

import android.os.RemoteException;

/**
 * One interaction with a bound service.
 *
 * @param <R> Result type
 * @param <S> Service type
 */
public interface ServiceCall<R, S> {

    R execute(S service) throws RemoteException;

    /**
     * The outcome of a call: its result, or the error that ended it.
     */
    final class Result<R> {
        public final R result;
        public final Exception error;

        public Result(R result, Exception error) {
            this.result = result;
            this.error = error;
        }
    }
}
