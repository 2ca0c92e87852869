/*
 * Extends SQLiteOpenHelper so that a caller who catches an exception from database access can pass
 * it to handleDbRebuildWorthyException. If a corrupt-database or cannot-open error appears
 * anywhere in its cause chain, the helper closes itself and deletes the database file. The next
 * open then starts from a fresh file and runs the subclass's creation path.
 */
package com.amazon.firecard.utility;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wrapper that buffers around {@link SQLiteOpenHelper}, deleting the underlying
 * database file and "rebuilding" it when the underlying file is corrupted.
 */
public abstract class RebuildingDatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = FireLog.getTag(RebuildingDatabaseOpenHelper.class);

    private final Context context;
    private final String dbName;

    // Cheaply proxy to SQLiteOpenHelper(..)
    public RebuildingDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                        int version) {
        this(context, name, factory, version, null);
    }

    // Cheaply proxy to SQLiteOpenHelper(..)
    public RebuildingDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                        int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        // The application context is kept so that deleteDatabase still has a usable context after
        // a shorter-lived context passed in here, such as an activity, has finished.
        this.context = context.getApplicationContext();
        dbName = name;
    }

    public boolean deleteDatabaseFile() {
        try {
            // Closing first releases the open connection before the file is removed. A failure
            // here is only logged, so deletion is still attempted.
            close();
        } catch (Exception e) {
            // We were trying to close the database anyway, swallow to proceed.
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Closing database failed when trying to rebuild database.", e);
            }
        }

        return context.deleteDatabase(dbName);
    }

    public boolean handleDbRebuildWorthyException(Exception e) {
        if (isDbRebuildWorthyException(e)) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Database corrupted or failed to open. Attempting to rebuild.", e);
            }
            if (!deleteDatabaseFile() && FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Database rebuild failed.");
            }

            // True means the exception was recognized, even when deletion failed, which lets the
            // caller tell it apart from unrelated errors, which return false.
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDbRebuildWorthyException(Throwable e) {
        // Walks the whole cause chain, so a RuntimeException wrapping a
        // SQLiteDatabaseCorruptException still returns true. A null argument returns false.
        for (Throwable exception = e; exception != null; exception = exception.getCause()) {
            if (exception instanceof SQLiteDatabaseCorruptException
                    || exception instanceof SQLiteCantOpenDatabaseException) {
                return true;
            }
        }

        return false;
    }
}
