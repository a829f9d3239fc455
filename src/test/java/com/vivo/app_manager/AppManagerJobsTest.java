package com.vivo.app_manager;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vivo.app_manager.activity.AlwaysAllowFragment;
import com.vivo.app_manager.activity.AppLimitTimeConfirmFragment;
import com.vivo.app_manager.activity.AppTimeLimitOutFragment;
import com.vivo.app_manager.activity.ChildBirthdayFragment;
import com.vivo.app_manager.activity.ControlSettingsContentActivity;
import com.vivo.app_manager.activity.DeviceLimitTimeFragment;
import com.vivo.app_manager.activity.GuideBaseFragment;
import com.vivo.app_manager.activity.LimitDetailFragment;
import com.vivo.app_manager.activity.MinorGuideActivity;
import com.vivo.app_manager.activity.VisionProtectFragment;
import com.vivo.common.manager.MinorGuideManager;
import com.vivo.common.view.FCToolbar;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** App and time controls, reached the way the app opens them (usage stats' limits, the minor guide). */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobsTest {
    private static final String LIMIT = "{\"limitContents\":[{\"mType\":1,\"mAppTypeId\":0,"
            + "\"mPkgName\":\"com.example.game\",\"mAppName\":\"Game\",\"limitState\":0,\"limitTime\":0}],"
            + "\"eventId\":7,\"limitSwitch\":1,\"limitTime\":60,\"sleepTimeSwitch\":0,\"sleepStartTime\":0,"
            + "\"sleepEndTime\":0,\"id\":7}";

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void aLimitTappedInUsageStatsOpensItsDetail() {
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game").putExtra("app_detail", LIMIT).putExtra("app_index", 0)
                .putExtra("coming_from_usage_stats", true);
        ControlSettingsContentActivity activity = Robolectric.buildActivity(ControlSettingsContentActivity.class, intent)
                .setup().get();
        LimitDetailFragment detail = shown(activity, LimitDetailFragment.class);
        FCToolbar title = detail.requireView().findViewById(R.id.mAppLimitDetailTitle);
        assertTrue(String.valueOf(title.getTitle()), String.valueOf(title.getTitle()).contains("Game"));
    }

    @Test
    public void anAppNameAloneOpensTheConfirmStep() {
        Intent intent = new Intent().setClassName("com.vivo.familycare", ControlSettingsContentActivity.class.getName())
                .putExtra("limit_app_name", "Game");
        ControlSettingsContentActivity activity = Robolectric.buildActivity(ControlSettingsContentActivity.class, intent)
                .setup().get();
        shown(activity, AppLimitTimeConfirmFragment.class);
    }

    /** Taps a guide page's next button, as a user does, after the double-tap guard's interval. */
    private static void next(GuideBaseFragment page) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.requireView().findViewById(R.id.next_step).performClick();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theMinorGuideWalksThroughTheChildsSettingsAndSubmitsThem() throws Exception {
        BackendServer server = BackendServer.start();
        server.store.put("appmanager.apps.child1", JsonParser.parseString(
                "[{\"pkgName\":\"com.example.game\",\"appName\":\"Game\",\"minorState\":0,\"appTypeId\":1}]"));
        MinorGuideManager.Companion.getInstance().initMinorGuideData("child1", "2015-03-04", "open1");
        MinorGuideActivity activity = Robolectric.buildActivity(MinorGuideActivity.class).setup().get();
        next(shown(activity, ChildBirthdayFragment.class));
        next(shown(activity, DeviceLimitTimeFragment.class));
        next(shown(activity, AlwaysAllowFragment.class));
        next(shown(activity, AppTimeLimitOutFragment.class));
        VisionProtectFragment vision = shown(activity, VisionProtectFragment.class);
        next(vision);
        await(() -> server.store.containsKey("appmanager.minorGuide"));
        String sent = server.store.get("appmanager.minorGuide").toString();
        assertTrue(sent, sent.contains("2015-03-04") && sent.contains("child1"));
        assertTrue(activity.isFinishing());
    }
}
