package com.amazon.firecard.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * An executor service explicitly for serialized executions. Submissions to this executor service
 * are guaranteed to execute serially, no two callables in the same instance of SerialExecutor will
 * ever run concurrently.
 */
public interface SerialExecutor extends ExecutorService {

    /**
     * A utility class for creating default SerialExecutors.
     * Intended for use as a static utility method
     * using a static import to import this class's newSingleThreadExecutor(ThreadFactory) method.
     */
    final class Factory {

        /**
         * Creates an executor that uses a single worker thread operating off an unbounded queue to decouple
         * the producer end of the queue from the consumer (Worker thread).
         * @see Executors#newSingleThreadExecutor(ThreadFactory)
         * @param factory the factory used to create the worker thread
         * @return the newly create SerialExecutor
         * @throws NullPointerException if factory is null
         */
        public static SerialExecutor newSingleThreadExecutor(ThreadFactory factory) {
            return new SerialExecutorWrapper(Executors.newSingleThreadExecutor(factory));
        }

        private Factory() {
            // hide constructor since this is util class
        }

        private static class SerialExecutorWrapper extends ExecutorServiceWrapper implements SerialExecutor {
            public SerialExecutorWrapper(ExecutorService executorService) {
                super(executorService);
            }
        }
    }
}
