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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** Room refuses the main thread, as on a device; the app's repositories run off it. */
    private static <T> T offMain(Callable<T> block) throws Exception {
        return Executors.newSingleThreadExecutor().submit(block).get();
    }

    @Test
    public void parentRolesAreKeptAndReadBackPerChild() throws Exception {
        ParentRoleRepository repository = ParentRoleRepository.Companion.getInstance(AppDatabase.Companion.getInstance().parentRoleDao());
        List<ParentRoleDO> roles = offMain(() -> {
            repository.insertParentRoleInfo(new ParentRoleDO("child-1", "138****5678", "parent-a", "father", 1));
            repository.insertParentRoleInfo(new ParentRoleDO("child-1", "139****0000", "parent-b", "mother", 2));
            repository.insertParentRoleInfo(new ParentRoleDO("child-2", "137****1111", "parent-a", "father", 3));
            return repository.queryParentRole("child-1");
        });
        assertEquals(Arrays.asList("father", "mother"),
                roles.stream().map(ParentRoleDO::getRole).sorted().collect(Collectors.toList()));
        List<ParentRoleDO> left = offMain(() -> {
            repository.deleteParentRoleInfo("parent-a");
            return repository.queryParentRole("child-2");
        });
        assertEquals(0, left.size());
    }

    @Test
    public void homeUsageCacheKeepsOneRowPerAccount() throws Exception {
        HomeUsageRepository repository = HomeUsageRepository.Companion.getInstance(AppDatabase.Companion.getInstance().homeUsageDao());
        List<HomeUsageDO> rows = offMain(() -> {
            repository.saveHomeUsage(new HomeUsageDO("child-1", "{\"day\":1}", 0));
            repository.saveHomeUsage(new HomeUsageDO("child-1", "{\"day\":2}", 0));
            repository.saveHomeUsage(new HomeUsageDO("child-2", "{\"day\":3}", 0));
            return repository.getHomeUsage("child-1");
        });
        assertEquals(1, rows.size());
        assertEquals("{\"day\":2}", rows.get(0).getHomeUsageMsg());
    }

    /** An edited disable time keeps its row (found by its id), as the limit screens save it. */
    @Test
    public void aDisableTimeIsEditedInItsOwnRow() throws Exception {
        StopTimeRepository repository = StopTimeRepository.Companion.getInstance(AppDatabase.Companion.getInstance().stopTimeDao());
        List<StopTimeDO> rows = offMain(() -> {
            repository.insertStopTimeData(new StopTimeDO("period-1", "child-3", 60_000L, 120_000L, "1,2", ""));
            repository.updateStopTimeDataById("period-1", 180_000L, 240_000L, "3");
            return repository.getStopTimeByAccountId("child-3");
        });
        assertEquals(1, rows.size());
        assertEquals(180_000L, rows.get(0).getStartTime());
        assertEquals("3", rows.get(0).getPeriod());
    }

    /** The usage screens fall back on the figures last kept for the child and the period, newest first. */
    @Test
    public void keptUsageFiguresAreReadBackPerPeriodNewestFirst() throws Exception {
        UsageStatsRepository repository = UsageStatsRepository.Companion.getInstance(AppDatabase.Companion.getInstance().usageStatsDao());
        List<UsageStatsDO> rows = offMain(() -> {
            repository.insertUsageStatsData(new UsageStatsDO("child-4", "day-1", 1, "1700000000000", 0));
            repository.insertUsageStatsData(new UsageStatsDO("child-4", "day-2", 1, "1700000100000", 0));
            repository.insertUsageStatsData(new UsageStatsDO("child-4", "week", 2, "1700000200000", 0));
            repository.insertUsageStatsData(new UsageStatsDO("child-5", "other", 1, "1700000300000", 0));
            return repository.getDataByAccount("child-4", 1);
        });
        assertEquals(Arrays.asList("day-2", "day-1"),
                rows.stream().map(UsageStatsDO::getUsageMessage).collect(Collectors.toList()));
    }

    /** The eye-care settings saved for a child in one step are read back switch by switch, with the rest times apart. */
    @Test
    public void eyeCareSettingsSavedForAChildAreReadBackAsSet() throws Exception {
        VisionProtectRepository repository = VisionProtectRepository.Companion.getInstance(AppDatabase.Companion.getInstance().visionProtectDao());
        VisionProtectDO kept = offMain(() -> {
            repository.addVisionDataToDB(new VisionProtectDO(false, false, false, 45, 10, false, false, false, false, false, "", "child-6", 0));
            repository.updateVisionProtectDataByAccountId("child-6", true, false, true, 30, 5, false, true, false, true, false);
            return repository.getVisionDataByAccountID("child-6");
        });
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
            repository.updateChildAppInfo(new ChildAppInfoDO("child-7", 1, "com.game", "Game", "icon-g", 0));
            repository.updateChildAppInfo(new ChildAppInfoDO("child-8", 2, "com.read", "Reader", "icon-r", 0));
            repository.deleteAllData("child-7");
            repository.updateChildAppInfo(new ChildAppInfoDO("child-7", 3, "com.draw", "Draw", "icon-d", 0));
            return repository.getChildAppInfoByAccountId("child-7");
        });
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList("com.draw", "Draw", "icon-d"), Arrays.asList(rows.get(0).getPkgName(), rows.get(0).getAppName(), rows.get(0).getIcon()));
        assertEquals(3, rows.get(0).getAppTypeId());
        assertEquals("com.read", offMain(() -> repository.getChildAppInfoByAccountId("child-8")).get(0).getPkgName());
    }
}
