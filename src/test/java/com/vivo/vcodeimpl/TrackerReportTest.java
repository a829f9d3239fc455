package com.vivo.vcodeimpl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vivo.common.model.AuthInfoObservable;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.R;
import com.vivo.familycare.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import eventdb.EventDbConfig;
import model.EventRecord;
import stubs.backend.BackendServer;

/**
 * Event tracking: the app's report of agreeing to the licence without an account (A562|10063,
 * made through DataCollectCenter) is kept in the tracker's single-event database under the app's
 * module id (the manifest's com.vivo.vcode.moduleId).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerReportTest {
    @After
    public void forgetConsent() {
        AuthInfoObservable.Companion.getInstance().setAuthorization(false);
        HomeDataModel.Companion.getInstance().setAuthorization(false);
    }

    @Test
    public void agreeingToTheLicenceIsKeptInTheTrackersStore() throws Exception {
        BackendServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        activity.findViewById(R.id.agree_bt).performClick();
        boolean kept = false;
        // The tracker stores on its own threads.
        for (int i = 0; i < 40 && !kept; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
            List<EventRecord> records = EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
            for (EventRecord r : records == null ? List.<EventRecord>of() : records) {
                kept |= "10063".equals(r.getEventId());
            }
        }
        assertTrue(kept);
    }
}
