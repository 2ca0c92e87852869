/*
 * Optionally copies log lines into daily text files in external storage and keeps at most seven of
 * them. The singleton reads a system property once at construction. When it is enabled, a
 * background handler thread starts, and its first queued task scans storage to seed a queue of
 * existing log files and pick the newest as current. Each collectLog call then posts a write to
 * that same thread, which rolls to a new file when the day changes and deletes the oldest files
 * beyond capacity, so all file and queue state is touched only on that thread.
 */
package com.amazon.firecard.utility;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public final class RollingSyncLogCollector {
    private static final String TAG = FireLog.getTag(RollingSyncLogCollector.class);

    private static final long CAPACITY_IN_DAY = 7;
    /**
     * The prefix FireLauncherLog_ is 16 characters long, so characters 16 to 23 of a log file name
     * are the eight yyyyMMdd digits.
     */
    private static final int DATE_START_INDEX = 16;
    private static final int DATE_END_INDEX = 24;
    private static final String LOG_FILE_REGEX = "^FireLauncher.*";
    private static RollingSyncLogCollector INSTANCE;

    private static final SimpleDateFormat FILE_TIME_STAMP_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat LOG_TIME_STAMP_DATE_FORMAT
            = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss.SSS");
    /**
     * Puts non-matching names before matching ones, and orders matching ones by ascending date.
     * The subtraction of two eight-digit integers stays well inside the int range.
     */
    private static final Comparator<? super File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File log, File anotherLog) {
            final boolean logMatches = log.getName().matches(LOG_FILE_REGEX);
            final boolean anotherLogMatches = anotherLog.getName().matches(LOG_FILE_REGEX);
            if (logMatches && anotherLogMatches) {
                return getTimeStampFromFileName(log) - getTimeStampFromFileName(anotherLog);
            }
            return (logMatches ? 1 : 0) - (anotherLogMatches ? 1 : 0);
        }
    };

    private Handler backgroundHandler;
    private File currentLogFile;
    private boolean isLogRedirectingEnabled;

    // min heap
    private final Queue<File> LOG_FILES = new PriorityQueue<>();

    private RollingSyncLogCollector() {
        try {
            // Redirecting stays off unless the property value is exactly "true". Any failure while
            // reading the property also leaves it off, and in that case no handler is ever
            // created.
            isLogRedirectingEnabled = SystemProperties.get("ENABLE_PERM_LOG", false).equals("true");
        } catch (Exception e) {
            Log.e(TAG, "Enabled check failed so falling back to not enabled", e);
        }
        if (isLogRedirectingEnabled) {
            Log.d(TAG, "Sync testing logging enabled");
            startInitialization();
        }
    }

    @VisibleForTesting
    static int getTimeStampFromFileName(File log) {
        return Integer.valueOf(log.getName().substring(DATE_START_INDEX, DATE_END_INDEX));
    }

    @VisibleForTesting
    static String getFileTimeStamp(Date date) {
        return FILE_TIME_STAMP_DATE_FORMAT.format(date);
    }

    @VisibleForTesting
    static String getLogTimeStamp(Date date) {
        return LOG_TIME_STAMP_DATE_FORMAT.format(date);
    }

    public static synchronized RollingSyncLogCollector getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RollingSyncLogCollector();
        }
        return INSTANCE;
    }

    private void startInitialization() {
        final HandlerThread handlerThread = new HandlerThread("SyncLogCollectorThread", 1);
        handlerThread.start();

        backgroundHandler = new Handler(handlerThread.getLooper());
        // This task is queued before any collectLog task can be posted, and the handler runs tasks
        // in order. So the queue and the current file are seeded before the first write.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                initializeQueue();
            }
        });
    }

    /**
     * Collects a log for the given TAG and log Message and writes into a separate file per day
     * maintaining a certain capacity for the sync log file.
     *
     * @param TAG TAG for log
     * @param logMessage log Message to write to file
     */
    public synchronized void collectLog(final String TAG, final String logMessage) {
        if (isLogRedirectingEnabled) {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeLogToFileAndMaintainFiles(TAG, logMessage, Calendar.getInstance().getTime());
                }
            });
        }
    }

    private void writeLogToFileAndMaintainFiles(String tag, String logMessage, Date date) {
        // Dates are compared as yyyyMMdd integers, so a new file is created only when the day
        // moves forward. A clock set to an earlier day keeps appending to the current file.
        if (currentLogFile == null ||
                Integer.valueOf(getFileTimeStamp(date)) > getTimeStampFromFileName(currentLogFile)) {
            createNewLogFile(date);
            deleteExtraLogFiles();
        }

        BufferedWriter bufferedWriter = null;
        try {
            // The file is opened in append mode and closed after each line, so nothing stays
            // buffered between messages.
            bufferedWriter
                    = new BufferedWriter(new FileWriter(currentLogFile, true));
            bufferedWriter.write(String.format("%s %s: %s \n", getLogTimeStamp(date), tag, logMessage));
        } catch (IOException e) {
            Log.e(TAG, "an error occurs when trying writing to " + currentLogFile.getName(), e);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Log.e(TAG, "an error occurs when trying closing " + currentLogFile.getName(), e);
                }
            }
        }
    }

    private void createNewLogFile(final Date date) {
        try {
            Log.d(TAG, "Try to createNewLogFile");
            final String fileName = "FireLauncherLog_" + getFileTimeStamp(date) + ".txt";
            currentLogFile = new File(Environment.getExternalStorageDirectory(), fileName);
            currentLogFile.createNewFile();
            LOG_FILES.add(currentLogFile);
            Log.d(TAG, currentLogFile.getName() + " has been created");
        } catch (IOException e) {
            Log.e(TAG, "Failed to create " + currentLogFile.getName(), e);
        }
    }

    private void deleteExtraLogFiles() {
        Log.d(TAG, "Try to deleteExtraLogFiles");
        // With a capacity of seven, creating an eighth day's file removes the oldest one. A failed
        // delete is only logged, and the file still leaves the queue.
        while (LOG_FILES.size() > CAPACITY_IN_DAY) {
            File toDelete = LOG_FILES.poll();
            if (toDelete.delete()) {
                Log.d(TAG, toDelete.getName() + " has been deleted");
            } else {
                Log.d(TAG, "Failed to delete " + toDelete.getName());
            }
        }
    }

    private void initializeQueue() {
        Log.d(TAG, "initialize queue");
        final File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files == null) {
            Log.e(TAG, "Unable to list files in external storage");
            return;
        }
        final List<File> mLogFiles = Arrays.asList(files);
        // Sorting puts non-matching files first and matching ones in date order, so the loop ends
        // with currentLogFile set to the newest log file. If there are none, it stays null and the
        // first write creates a file.
        Collections.sort(mLogFiles, FILE_COMPARATOR);
        for (int i = 0; i < mLogFiles.size(); i++) {
            if (mLogFiles.get(i).getName().matches(LOG_FILE_REGEX)) {
                LOG_FILES.add(mLogFiles.get(i));
                Log.d(TAG, "add " + mLogFiles.get(i).getName() + " to queue");
                currentLogFile = mLogFiles.get(i);
            }
        }
    }

}
