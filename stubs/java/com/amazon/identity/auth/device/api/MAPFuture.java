/*
 * Stand-in for the sign-in service client (MAP): the result of a call, already complete, since
 * the stand-in answers at once.
 */
package com.amazon.identity.auth.device.api;

import java.util.concurrent.ExecutionException;

public interface MAPFuture<T> {
    T get() throws MAPCallbackErrorException, InterruptedException, ExecutionException;
}
