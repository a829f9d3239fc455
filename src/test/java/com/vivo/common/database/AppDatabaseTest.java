/*
 * Robolectric tests that drive the app's Room database through its repository singletons, plus one
 * upgrade from an old schema. Each test builds a repository with Companion.getInstance over a DAO
 * from the shared AppDatabase singleton, runs its writes and reads on a worker thread through
 * offMain, then checks what comes back. Tests that touch the same table use different account or
 * row ids, so rows one test leaves cannot change another's counts, whatever order they run in. The
 * upgrade test swaps AppDatabase's private static instance by reflection so it can open a
 * hand-built version-4 file, and puts the earlier instance back when it ends.
 */
package com.vivo.common.database;

import static org.junit.Assert.assertEquals;

import com.vivo.common.database.entity.ChildAppInfoDO;
import com.vivo.common.database.entity.HomeUsageDO;
import com.vivo.common.database.entity.ParentRoleDO;
import com.vivo.common.database.entity.StopTimeDO;
import com.vivo.common.database.entity.UsageStatsDO;
import com.vivo.common.database.entity.VisionProtectDO;
import com.vivo.common.database.repository.ChildAppInfoRepository;
import com.vivo.common.database.repository.HomeUsageRepository;
import com.vivo.common.database.repository.ParentRoleRepository;
import com.vivo.common.database.repository.StopTimeRepository;
import com.vivo.common.database.repository.UsageStatsRepository;
import com.vivo.common.database.repository.VisionProtectRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Field;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * The Robolectric runner supplies Android framework classes on the JVM, so Room, SQLiteDatabase
 * and the application's database path work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** Room refuses the main thread, as on a device; the app's repositories run off it. */
    private static <T> T offMain(Callable<T> block) throws Exception {
        // Each call submits to a fresh single-thread executor; get() blocks until the block
        // returns and rethrows any failure wrapped in an ExecutionException, so a failing DAO call
        // still fails the test.
        return Executors.newSingleThreadExecutor().submit(block).get();
    }

    @Test
    public void parentRolesAreKeptAndReadBackPerChild() throws Exception {
        ParentRoleRepository repository = ParentRoleRepository.Companion.getInstance(AppDatabase.Companion.getInstance().parentRoleDao());
        // Two roles are saved for child-1 and one for child-2; parent-a appears under both
        // children, which the delete below relies on.
        List<ParentRoleDO> roles = offMain(() -> {
            repository.insertParentRoleInfo(new ParentRoleDO("child-1", "138****5678", "parent-a", "father", 1));
            repository.insertParentRoleInfo(new ParentRoleDO("child-1", "139****0000", "parent-b", "mother", 2));
            repository.insertParentRoleInfo(new ParentRoleDO("child-2", "137****1111", "parent-a", "father", 3));
            return repository.queryParentRole("child-1");
        });
        // The roles are sorted before comparing, so the check does not depend on the order the
        // query returns rows in; child-2's row must not appear.
        assertEquals(Arrays.asList("father", "mother"),
                roles.stream().map(ParentRoleDO::getRole).sorted().collect(Collectors.toList()));
        // Deleting by parent account parent-a removes the only row child-2 had, so its query is
        // expected to come back empty.
        List<ParentRoleDO> left = offMain(() -> {
            repository.deleteParentRoleInfo("parent-a");
            return repository.queryParentRole("child-2");
        });
        assertEquals(0, left.size());
    }

    @Test
    public void homeUsageCacheKeepsOneRowPerAccount() throws Exception {
        HomeUsageRepository repository = HomeUsageRepository.Companion.getInstance(AppDatabase.Companion.getInstance().homeUsageDao());
        // child-1 is saved twice; the second save must replace the first rather than add a row,
        // and child-2's row shows another account's cache is not counted.
        List<HomeUsageDO> rows = offMain(() -> {
            repository.saveHomeUsage(new HomeUsageDO("child-1", "{\"day\":1}", 0));
            repository.saveHomeUsage(new HomeUsageDO("child-1", "{\"day\":2}", 0));
            repository.saveHomeUsage(new HomeUsageDO("child-2", "{\"day\":3}", 0));
            return repository.getHomeUsage("child-1");
        });
        // One row, and it holds the later message (day 2), not the first one saved.
        assertEquals(1, rows.size());
        assertEquals("{\"day\":2}", rows.get(0).getHomeUsageMsg());
    }

    /** An edited disable time keeps its row (found by its id), as the limit screens save it. */
    @Test
    public void aDisableTimeIsEditedInItsOwnRow() throws Exception {
        StopTimeRepository repository = StopTimeRepository.Companion.getInstance(AppDatabase.Companion.getInstance().stopTimeDao());
        List<StopTimeDO> rows = offMain(() -> {
            // The row is inserted under id period-1 and then edited through that same id; start,
            // end and period all change.
            repository.insertStopTimeData(new StopTimeDO("period-1", "child-3", 60_000L, 120_000L, "1,2", ""));
            repository.updateStopTimeDataById("period-1", 180_000L, 240_000L, "3");
            return repository.getStopTimeByAccountId("child-3");
        });
        assertEquals(1, rows.size());
        // 180_000 is the start passed to the update, replacing the inserted 60_000, so the edit
        // reached the existing row instead of adding a second one.
        assertEquals(180_000L, rows.get(0).getStartTime());
        assertEquals("3", rows.get(0).getPeriod());
    }

    /** A disable time saved by its id before any row has it is kept under that id, and saving it again edits that row. */
    @Test
    public void aDisableTimeSavedWithoutARowIsKeptUnderItsId() throws Exception {
        StopTimeRepository repository = StopTimeRepository.Companion.getInstance(AppDatabase.Companion.getInstance().stopTimeDao());
        StopTimeDO kept = offMain(() -> {
            // The first call finds no row with id period-new, so it must create one; the second
            // call then finds it and edits it in place.
            repository.updateStopTimeDataById("period-new", 60_000L, 120_000L, "1,2");
            repository.updateStopTimeDataById("period-new", 180_000L, 240_000L, "3");
            return repository.getStopTimeById("period-new");
        });
        // Start time and period are compared as one list, so a failure shows both values at once.
        assertEquals(Arrays.asList(180_000L, "3"), Arrays.asList(kept.getStartTime(), kept.getPeriod()));
    }

    /** The usage screens fall back on the figures last kept for the child and the period, newest first. */
    @Test
    public void keptUsageFiguresAreReadBackPerPeriodNewestFirst() throws Exception {
        UsageStatsRepository repository = UsageStatsRepository.Companion.getInstance(AppDatabase.Companion.getInstance().usageStatsDao());
        List<UsageStatsDO> rows = offMain(() -> {
            // child-4 gets two type-1 rows and one type-2 row, and child-5 one type-1 row; the
            // update_time strings rise by 100000 each, so day-2 is newer than day-1.
            repository.insertUsageStatsData(new UsageStatsDO("child-4", "day-1", 1, "1700000000000", 0));
            repository.insertUsageStatsData(new UsageStatsDO("child-4", "day-2", 1, "1700000100000", 0));
            repository.insertUsageStatsData(new UsageStatsDO("child-4", "week", 2, "1700000200000", 0));
            repository.insertUsageStatsData(new UsageStatsDO("child-5", "other", 1, "1700000300000", 0));
            // Only child-4's type-1 rows qualify, so the week row and child-5's row must both be
            // left out.
            return repository.getDataByAccount("child-4", 1);
        });
        // No sorting here, since the order, newest update_time first, is what is tested.
        assertEquals(Arrays.asList("day-2", "day-1"),
                rows.stream().map(UsageStatsDO::getUsageMessage).collect(Collectors.toList()));
    }

    /** The eye-care settings saved for a child in one step are read back switch by switch, with the rest times apart. */
    @Test
    public void eyeCareSettingsSavedForAChildAreReadBackAsSet() throws Exception {
        VisionProtectRepository repository = VisionProtectRepository.Companion.getInstance(AppDatabase.Companion.getInstance().visionProtectDao());
        VisionProtectDO kept = offMain(() -> {
            // The starting row has every switch off, a rest value of 45 and a single rest of 10,
            // so each value the update sets differs from it.
            repository.addVisionDataToDB(new VisionProtectDO(false, false, false, 45, 10, false, false, false, false, false, "", "child-6", 0));
            // Going by the assertions below, the arguments after the account id are the eye, light
            // and rest switches, the rest value 30, the single rest 5, then the walk, shake,
            // distance, lying and sitting switches.
            repository.updateVisionProtectDataByAccountId("child-6", true, false, true, 30, 5, false, true, false, true, false);
            return repository.getVisionDataByAccountID("child-6");
        });
        // The expected switches alternate true and false, so two columns swapped by the update or
        // the mapping would show up as a mismatch.
        assertEquals(Arrays.asList(true, false, true, false, true, false, true, false),
                Arrays.asList(kept.getEyeSwitch(), kept.getLightRemindSwitch(), kept.getRestRemindSwitch(), kept.getWalkRemindSwitch(),
                        kept.getShakeRemindSwitch(), kept.getDistanceRemindSwitch(), kept.getLyingRemindSwitch(), kept.getSittingRemindSwitch()));
        assertEquals(30, kept.getRestRemindValue());
        assertEquals(5, kept.getSingleRestValue());
    }

    /** A child's app list kept for the limit screens is replaced as a whole; another child's stays. */
    @Test
    public void aChildsKeptAppListIsReplacedAndAnotherChildsStays() throws Exception {
        ChildAppInfoRepository repository = ChildAppInfoRepository.Companion.getInstance(AppDatabase.Companion.getInstance().childAppInfoDao());
        List<ChildAppInfoDO> rows = offMain(() -> {
            // child-7 first gets Game and child-8 gets Reader; child-7's list is then cleared and
            // refilled with Draw alone.
            repository.updateChildAppInfo(new ChildAppInfoDO("child-7", 1, "com.game", "Game", "icon-g", 0));
            repository.updateChildAppInfo(new ChildAppInfoDO("child-8", 2, "com.read", "Reader", "icon-r", 0));
            repository.deleteAllData("child-7");
            repository.updateChildAppInfo(new ChildAppInfoDO("child-7", 3, "com.draw", "Draw", "icon-d", 0));
            return repository.getChildAppInfoByAccountId("child-7");
        });
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList("com.draw", "Draw", "icon-d"), Arrays.asList(rows.get(0).getPkgName(), rows.get(0).getAppName(), rows.get(0).getIcon()));
        // Type id 3 comes from the Draw row, which shows the Game row (type 1) did not survive the
        // delete.
        assertEquals(3, rows.get(0).getAppTypeId());
        // The delete for child-7 must leave child-8's Reader row in place.
        assertEquals("com.read", offMain(() -> repository.getChildAppInfoByAccountId("child-8")).get(0).getPkgName());
    }

    /**
     * An install still on database version 4 keeps its eye-care settings through the upgrade (the
     * single rest time it never had reads 10) and can keep disable times in the table version 7 adds.
     */
    @Test
    public void anOlderInstallsDatabaseIsUpgradedWithItsRowsKept() throws Exception {
        // instance is AppDatabase's private static singleton field; making it accessible lets the
        // test read it, clear it and restore it.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object before = instance.get(null); // the other tests' database and repositories stay as they are
        // With the field null, the next getInstance call builds a new database from the file
        // prepared below instead of reusing the open one.
        instance.set(null, null);
        // FamilyCare-db is the file name this test expects AppDatabase to open in the
        // application's database directory.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("FamilyCare-db");
        // The database directory may not exist yet, and any file left from an earlier run is
        // removed so the schema is exactly the one built below.
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The tables as they stood at version 4; vision_protect has no single-rest column yet, and
        // its shake, distance, recline and sit switches default to 1.
        for (String table : new String[]{
                "vision_protect (protect_eye_mode_switch INTEGER NOT NULL, light_remind_switch INTEGER NOT NULL, rest_remind_switch INTEGER NOT NULL, "
                        + "rest_time_value INTEGER NOT NULL DEFAULT 45, walk_remind_switch INTEGER NOT NULL, shake_remind_switch INTEGER NOT NULL DEFAULT 1, "
                        + "distance_remind_switch INTEGER NOT NULL DEFAULT 1, recline_remind_switch INTEGER NOT NULL DEFAULT 1, sit_remind_switch INTEGER NOT NULL DEFAULT 1, "
                        + "update_time TEXT, account_id TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "authority_grant (networking_authority INTEGER NOT NULL DEFAULT 0, id INTEGER PRIMARY KEY NOT NULL DEFAULT 0)",
                "always_allow (app_name TEXT NOT NULL, package_name TEXT NOT NULL, app_icon_url TEXT NOT NULL, allowOpen INTEGER NOT NULL, update_time TEXT, account_id TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "available_time (switch_open INTEGER NOT NULL, set_mode INTEGER NOT NULL, everyday_set_time INTEGER NOT NULL, monday_time INTEGER NOT NULL, tuesday_time INTEGER NOT NULL, "
                        + "wednesday_time INTEGER NOT NULL, thursday_time INTEGER NOT NULL, friday_time INTEGER NOT NULL, saturday_time INTEGER NOT NULL, sunday_time INTEGER NOT NULL, "
                        + "update_time TEXT, account_id TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "account_switch (accountId TEXT NOT NULL, app_limit_switch INTEGER NOT NULL, PRIMARY KEY(accountId))",
                "extend_usage_stats (account_id TEXT NOT NULL, extendTotalTime TEXT, extendTimeCount INTEGER, update_time TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "stop_time (switch_open INTEGER NOT NULL, begin_time INTEGER NOT NULL, end_time INTEGER NOT NULL, update_time TEXT, account_id TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "time_limited (account_id TEXT NOT NULL, event_id INTEGER NOT NULL DEFAULT 0, limit_contents TEXT NOT NULL, limit_switch INTEGER NOT NULL, limit_time INTEGER NOT NULL, "
                        + "sleep_time_switch INTEGER NOT NULL, sleep_start_time INTEGER NOT NULL, sleep_end_time INTEGER NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "usage_stats (account_id TEXT NOT NULL, usage_message TEXT, usage_type INTEGER, update_time TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "child_app_list (account_id TEXT NOT NULL, app_type_id INTEGER NOT NULL, package_name TEXT NOT NULL, app_name TEXT NOT NULL, app_icon_url TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "child_account (account_id TEXT NOT NULL, show_account TEXT NOT NULL DEFAULT '', nick_name TEXT, avatar_url TEXT, parent_role TEXT, update_time TEXT, "
                        + "device_Type INTEGER NOT NULL DEFAULT 0, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "parent_role (child_account TEXT NOT NULL, show_account TEXT NOT NULL DEFAULT '', parent_account TEXT, parent_role TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "home_usage (account_id TEXT NOT NULL, home_usage_msg TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "devote_detection_app_list (package_name TEXT PRIMARY KEY NOT NULL DEFAULT '', app_name TEXT NOT NULL DEFAULT '', app_icon TEXT NOT NULL DEFAULT '', type INTEGER NOT NULL DEFAULT 0)"}) {
            // Each entry holds only the table name and columns, so CREATE TABLE is put in front of
            // it here.
            old.execSQL("CREATE TABLE " + table);
        }
        // The insert leaves shake, distance, recline and sit to their column defaults of 1, and
        // the id to AUTOINCREMENT.
        old.execSQL("INSERT INTO vision_protect (protect_eye_mode_switch, light_remind_switch, rest_remind_switch, rest_time_value, walk_remind_switch, "
                + "update_time, account_id) VALUES (1, 0, 1, 30, 0, '', 'child-9')");
        // setVersion writes SQLite's user_version, which Room reads on open to choose the
        // migrations starting from version 4.
        old.setVersion(4);
        old.close();
        try {
            // Opening the database here runs those migrations on the old file before any DAO call.
            AppDatabase upgraded = AppDatabase.Companion.getInstance();
            VisionProtectDO kept = offMain(() -> upgraded.visionProtectDao().getVisionDataByAccountId("child-9"));
            // The eye switch 1 reads as true, the rest value 30 is carried over, and the single
            // rest value, absent at version 4, reads 10.
            assertEquals(Arrays.asList(true, 30, 10), Arrays.asList(kept.getEyeSwitch(), kept.getRestRemindValue(), kept.getSingleRestValue()));
            List<StopTimeDO> rows = offMain(() -> {
                // This insert goes through the new DAO with a string row id, which the old
                // stop_time table above has no column for, so its success shows the upgraded table
                // is in use.
                upgraded.stopTimeDao().insertStopTimeData(new StopTimeDO("period-9", "child-9", 60_000L, 120_000L, "1,2", ""));
                return upgraded.stopTimeDao().getStopTimeByAccountId("child-9");
            });
            assertEquals(1, rows.size());
        } finally {
            ((AppDatabase) instance.get(null)).close();
            instance.set(null, before);
        }
    }
}
