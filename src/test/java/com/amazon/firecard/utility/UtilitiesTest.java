/*
 * Tests firecard utilities one at a time. It covers JobSpace's id layout, lookup, routing and
 * duplicate checks, and NumericVersion and BrazilVersion parsing and ordering. It also covers
 * ConcurrentCache's one-time creation with cached failures, SerialExecutor's one-at-a-time order,
 * and which exceptions make RebuildingDatabaseOpenHelper delete its file. The last two tests check
 * FtueFlag's per-account flag and the file-name stamps of RollingSyncLogCollector.
 */
package com.amazon.firecard.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.support.v4.app.JobIntentService;

import com.amazon.firecard.utility.job.JobId;
import com.amazon.firecard.utility.job.JobSpace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(HostRunner.class)
public class UtilitiesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Work for JobSpace to route. */
    public static class SyncWork extends JobIntentService {
        /**
         * Empty work: only the service's class matters, as the target that JobSpace routes work
         * to.
         */
        @Override
        protected void onHandleWork(Intent intent) {
        }
    }

    /** A job space as a library user declares one. */
    static final class CardJobs extends JobSpace<JobId<String, String, String>, String, String, String> {
        /**
         * A key-based job, looked up again later by its three keys.
         */
        final JobId<String, String, String> refresh;
        /**
         * The job that routes JobIntentService work to SyncWork.
         */
        final JobIntentServiceId sync;

        CardJobs(short space) {
            super(space, JobId::new);
            refresh = registerJob((short) 1, "refresh", "boot", "home");
            sync = registerJob((short) 2, SyncWork.class);
        }

        /**
         * Lets the test register more jobs after construction, to hit the duplicate checks.
         */
        void register(short id, String action) {
            registerJob(id, action, "boot");
        }
    }

    @Test
    public void jobSpaceRoutesWorkToItsServiceUnderItsSpacedId() {
        CardJobs jobs = new CardJobs((short) 7);
        // The space fills the high 16 bits and the local id the low 16 bits, so 7 << 16 | 1 =
        // 0x00070001.
        assertEquals(0x00070001, jobs.refresh.getId());
        // The same keys return the very instance that was registered.
        assertSame(jobs.refresh, jobs.getJobId("refresh", "boot", "home"));
        // Space 7 with local id 2 is sync's id.
        assertTrue(jobs.isJobSupported(0x00070002));

        // Work aimed at SyncWork is scheduled under sync's id, so the pending job there names
        // SyncWork as its service.
        jobs.enqueueJobIntentServiceWork(app, new Intent().setComponent(new ComponentName(app, SyncWork.class)));
        JobInfo pending = JobSchedulerUtil.getJobScheduler(app).getPendingJob(jobs.sync.getId());
        assertEquals(SyncWork.class.getName(), pending.getService().getClassName());

        try {
            // Local id 1 already belongs to refresh.
            jobs.register((short) 1, "other");
            fail("id taken twice");
        } catch (IllegalArgumentException expected) {
            // each local id names one job
        }
        try {
            jobs.register((short) 3, "refresh");
            // This second call repeats the first call's keys under a new id.
            jobs.register((short) 4, "refresh");
            fail("job registered under two ids");
        } catch (IllegalArgumentException expected) {
            // each job has one id
        }
        try {
            // Space 7 is still held by the jobs object built above.
            new CardJobs((short) 7);
            fail("space taken twice");
        } catch (IllegalArgumentException expected) {
            // each space is taken once per process
        }
    }

    @Test
    public void versionsCompareByNumberThenLength() {
        // Parts compare as numbers, so 2 < 10; with equal leading parts the shorter version sorts
        // first, so 1.2 < 1.2.0.
        assertTrue(new NumericVersion("1.2").compareTo(new NumericVersion("1.10")) < 0);
        assertTrue(new NumericVersion("1.2").compareTo(new NumericVersion("1.2.0")) < 0);
        // subversion(0, 3) keeps parts 0 to 2, giving 5.3.1.
        assertEquals(new NumericVersion(5, 3, 1), new NumericVersion("5.3.1.7").subversion(0, 3));
        // The version is parsed from the digits after the name and before -beta; major is the
        // first two parts (1.5) and minor is the third (2).
        BrazilVersion version = BrazilVersion.parseVersionPrefix("FireCardProducerApi-1.5.2-beta", null);
        assertEquals(new BrazilVersion(1, 5, 2), version);
        assertEquals(new NumericVersion(1, 5), version.getMajorVersion());
        assertEquals(new NumericVersion(2), version.getMinorVersion());
        BrazilVersion fallback = new BrazilVersion(1, 1);
        // The empty part makes parsing fail, and the very fallback object is returned.
        assertSame(fallback, BrazilVersion.fromString("1..2", fallback));
    }

    @Test
    public void cacheCreatesEachValueOnceAndKeepsFailures() throws Exception {
        ConcurrentCache<String, Integer> cache = new ConcurrentCache<>();
        AtomicInteger calls = new AtomicInteger();
        // calls goes to 1 and a holds 1; the second get returns the cached 1 without calling the
        // creator.
        assertEquals(1, (int) cache.getOrCreate("a", calls::incrementAndGet));
        assertEquals(1, (int) cache.getOrCreate("a", calls::incrementAndGet));
        // b's creator raises calls to 2 and returns 1.
        assertEquals(1, (int) cache.getOrCreate("b", () -> calls.incrementAndGet() - 1));
        // equal values under two keys are one value
        assertEquals(1, cache.values().size());
        for (int i = 0; i < 2; i++) {
            try {
                // In the first pass the creator runs and raises calls to 3; in the second pass the
                // cached failure is only rethrown, wrapped in ExecutionException.
                cache.getOrCreate("bad", () -> {
                    calls.incrementAndGet();
                    throw new IllegalStateException("no value");
                });
                fail("failure not passed on");
            } catch (ExecutionException expected) {
                // the failed creation stays cached
            }
        }
        // The total is 1 for a, 1 for b and 1 for the single failed creation.
        assertEquals(3, calls.get());
    }

    @Test
    public void serialExecutorRunsTasksOneAtATimeInOrder() throws Exception {
        SerialExecutor executor = SerialExecutor.Factory.newSingleThreadExecutor(Executors.defaultThreadFactory());
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final AtomicInteger running = new AtomicInteger();
        final CountDownLatch overlap = new CountDownLatch(1);
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            final int task = i;
            futures.add(executor.submit(() -> {
                // A count above 1 means two tasks ran at once, and the latch records it.
                if (running.incrementAndGet() > 1) {
                    overlap.countDown();
                }
                order.add(task);
                running.decrementAndGet();
            }));
        }
        for (Future<?> future : futures) {
            // Waits for all five tasks, up to 5 seconds each, before the order is checked.
            future.get(5, TimeUnit.SECONDS);
        }
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // A count still at 1 means no overlap was ever seen.
        assertEquals(1, overlap.getCount());
        assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4), order);
    }

    @Test
    public void databaseHelperRebuildsOnlyForCorruptOrUnopenableFiles() {
        RebuildingDatabaseOpenHelper helper = new RebuildingDatabaseOpenHelper(app, "cards.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cards (id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // A row is written so that the database file exists on disk.
        helper.getWritableDatabase().execSQL("INSERT INTO cards VALUES ('a')");
        File file = app.getDatabasePath("cards.db");
        assertTrue(file.exists());

        // A plain IllegalStateException is not rebuild-worthy, so the call returns false and the
        // file stays.
        assertFalse(helper.handleDbRebuildWorthyException(new IllegalStateException("busy")));
        assertTrue(file.exists());
        // A corruption exception wrapped as the cause still counts, so the call returns true and
        // the file is deleted.
        assertTrue(helper.handleDbRebuildWorthyException(
                new RuntimeException(new SQLiteDatabaseCorruptException("bad page"))));
        assertFalse(file.exists());
        // the next open starts from an empty table
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "cards"));
    }

    @Test
    public void ftueFlagIsRaisedForEachNewAccount() {
        FtueFlag flag = new FtueFlag(app, "cards_ftue");
        // A new account starts with the flag raised; getAndClear returns it once and lowers it.
        assertTrue(flag.get("alice"));
        assertTrue(flag.getAndClear("alice"));
        assertFalse(flag.get("alice"));
        assertFalse(flag.getAndClear("alice"));
        // With no account, the flag is never raised.
        assertFalse(flag.get(null));
        assertTrue(flag.getAndClear("bob"));
        // After bob clears the flag, alice reads as new again, so only the last cleared account
        // counts as seen.
        assertTrue(flag.get("alice"));
    }

    @Test
    public void syncLogFilesAreNamedAndReadByDay() {
        java.util.Date day = new java.util.GregorianCalendar(2024, java.util.Calendar.MARCH, 7).getTime();
        // The name is built the way the collector names log files, with the day's stamp between
        // the prefix and the extension.
        File log = new File("FireLauncherLog_" + RollingSyncLogCollector.getFileTimeStamp(day) + ".txt");
        // The stamp reads back as one integer made of the year, month and day digits.
        assertEquals(20240307, RollingSyncLogCollector.getTimeStampFromFileName(log));
    }
}
