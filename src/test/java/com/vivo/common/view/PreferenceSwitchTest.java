package com.vivo.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.app_manager.R;
import com.vivo.app_manager.activity.SetAppLimitTimeFragment2;
import com.vivo.familycare.activity.MainActivity;

import com.vivo.common.database.AppDatabase;
import com.vivo.common.manager.MinorGuideManager;
import com.vivo.common.database.dao.TimeLimitDao;
import com.vivo.common.database.entity.TimeLimitDO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The move-bool switch rows of the app limit's time page, tapped as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSwitchTest {

    /** A finger down and up on the row's switch, then the switch's animation runs to its end. */
    private static void tap(BbkMoveBoolPreferenceView row) {
        View knob = row.findViewById(R.id.preference_switch);
        long now = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The minor guide's state lives in a singleton that outlasts a test that left a guide open. */
    @Before
    public void noGuide() {
        MinorGuideManager.Companion.getInstance().exitGuide();
    }

    @After
    public void forget() {
        AccountSignIn.forget();
    }

    @Test
    public void theSwitchRowsSetWhatTheLimitSavesAndTheDoneText() throws Exception {
        MainActivity main = AccountSignIn.signIn().get();
        main.getChildFragmentAction().startSetAppLimitTimeFragment2();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        SetAppLimitTimeFragment2 page = main.getChildFragmentAction().setAppLimitTimeFragment2;
        BbkMoveBoolPreferenceView daily = page.requireView().findViewById(R.id.mAvailableTimeSwitch2);
        BbkMoveBoolPreferenceView sleep = page.requireView().findViewById(R.id.mStopTimeSwitch2);
        CenterTitleView bar = page.requireView().findViewById(R.id.mSetLimitTimeCenterTitle2);
        View done = bar.getRightText();
        // The bar offers Cancel and Done (BBKTitleView shows its side texts only once set).
        assertEquals(main.getString(R.string.done), bar.getRightText().getText().toString());
        assertEquals(main.getString(R.string.cancel), bar.getLeftText().getText().toString());
        assertTrue(done.isShown() && bar.getLeftText().isShown());
        assertTrue(daily.getChecked());
        assertFalse(sleep.getChecked());

        tap(sleep);
        assertTrue(sleep.getChecked());
        assertEquals(SetAppLimitTimeFragment2.SWITCH_OPEN, page.mDetailData.getSleepTimeSwitch());
        tap(daily);
        assertFalse(daily.getChecked());
        assertEquals(SetAppLimitTimeFragment2.SWITCH_CLOSE, page.mDetailData.getLimitSwitch());
        assertTrue(done.isEnabled());
        // With both switches off there is nothing to save.
        tap(sleep);
        assertEquals(SetAppLimitTimeFragment2.SWITCH_CLOSE, page.mDetailData.getSleepTimeSwitch());
        assertFalse(done.isEnabled());

        // Saving sends the new limit and keeps it locally.
        tap(sleep);
        TimeLimitDao limits = AppDatabase.Companion.getInstance().timeLimitDao();
        // The database outlasts a test: limits that earlier tests kept are cleared first.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(limits::deleteAllData).get();
        done.performClick();
        List<TimeLimitDO> kept = new ArrayList<>();
        AccountSignIn.await(() -> offMain(limits::getAllTimeLimitData, kept));
        assertEquals(SetAppLimitTimeFragment2.SWITCH_CLOSE, kept.get(0).getLimitSwitch());
        assertEquals(SetAppLimitTimeFragment2.SWITCH_OPEN, kept.get(0).getSleepTimeSwitch());
        // and goes back from the limit pages.
        AccountSignIn.await(() -> !page.isAdded());
    }

    private static boolean offMain(Callable<List<TimeLimitDO>> read, List<TimeLimitDO> into) {
        try {
            into.addAll(Executors.newSingleThreadExecutor().submit(read).get());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return !into.isEmpty();
    }
}
