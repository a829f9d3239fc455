package com.vivo.vcodeimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.vivo.common.dataReport.version.DataCollector;
import com.vivo.common.model.AuthInfoObservable;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodeimpl.config.ConfigImmediate;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.event.exception.VCodeUncaughtExceptionHandler;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;
import com.vivo.vcodeimpl.event.alert.FuseManager;
import com.vivo.common.model.HomeDataModel;
import com.vivo.familycare.R;
import com.vivo.familycare.activity.MainActivity;

import org.json.JSONObject;
import com.evmerel.account.base.passport.AccountSignIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import app.config.ConfigHttpRequest;
import app.config.ConfigResponseParser;
import app.config.store.ConfigSpManager;
import app.trace.TraceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import limit.FrequencyLimiter;

import event.QualityManager;
import eventdb.EventDbConfig;
import model.EventRecord;
import services.TrackerServices;
import stubs.backend.BackendServer;
import stubs.backend.TrackerReports;

/**
 * Event tracking: the app's report of agreeing to the licence without an account (A562|10063,
 * made through DataCollectCenter) is kept in the tracker's single-event database under the app's
 * module id (the manifest's com.vivo.vcode.moduleId) and, once a config answer allows it, uploaded to the report
 * receiver the answer names and deleted from the store; a module's calls past its configured limit in a minute are dropped;
 * sensitive params are masked by their event's rules before they are kept; the next config request hands the server
 * back the pull and change stamps of its last answer (a trace upload's answer moves them too); the tracker's config broadcasts (where the device allows them) send a
 * module's events directly and make it ask for its config again; an answer changing only the module part keeps the events; a module's store at its limit drops its oldest events; a trace batch with an event
 * without random delay asks for an upload; a delayed event waits in the store; a module past its day's traffic stops sending; an event whose params pass 20 KB is not kept; the tracker
 * stopped by its own crashes counts the stop and the next day's restart in its quality report.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerReportTest {
    @After
    public void forgetConsent() {
        AccountSignIn.drain();
        AuthInfoObservable.Companion.getInstance().setAuthorization(false);
        HomeDataModel.Companion.getInstance().setAuthorization(false);
    }

    /** The app reads the backend's addresses once, at its first start. */
    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * The licence's report waits in the store until the module's config allows its upload; the config answer names
     * the report receiver (here the stand-in's address), and the next upload run sends it there and empties the store.
     */
    @Test
    public void agreeingToTheLicenceIsKeptInTheTrackersStoreAndUploadedWhereTheConfigSays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        activity.findViewById(R.id.agree_bt).performClick();
        // The tracker stores on its own threads.
        AccountSignIn.await(() -> offeredIds().contains("10063"));
        // The config server's host is fixed (https), so its answer is handed to the tracker's parser and applied (its
        // refresh stamp is left alone: the module's events stay kept whatever their config, as the other cases expect).
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        List<com.google.gson.JsonObject> received = TrackerReports.reports(BackendServer.start());
        try {
            List<ModuleConfig> answer = (List<ModuleConfig>) new ConfigResponseParser("A562").parse(new JSONObject(
                    "{\"code\":200,\"data\":[{\"mid\":\"A562\",\"pstatus\":\"1\",\"cstatus\":\"1\",\"module\":{\"singleDelayUrl\":\""
                    + BackendServer.start().baseUrl() + "/api/v1/data/reportod\"},"
                    + "\"events\":[{\"eventId\":\"10063\",\"postType\":\"1\",\"postSwitch\":\"1\",\"netType\":\"0\"}]}]}"));
            ConfigManager.getInstance().updateConfig(answer.get(0));
            // A report that doesn't wait for the next batch (DataCollectCenter) asks the tracker for an upload run.
            Tracker.manualReport();
            AccountSignIn.await(() -> received.toString().contains("\"eventId\":\"10063\"") && !offeredIds().contains("10063"));
        } finally {
            ConfigManager.getInstance().updateConfig(started);
        }
        // The receiver kept the module's upload; on its answer the tracker deleted what it had sent.
        assertEquals("A562", received.get(0).get("mid").getAsString());
        assertEquals("A562", received.get(0).getAsJsonObject("body").get("mid").getAsString());
    }

    @Test
    public void eventsPastTheModulesCallLimitInAMinuteAreDropped() throws Exception {
        // The app's start set the tracker up for its module; the module's config allows it 3 calls a minute (the event
        // goes on any network).
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject(
                "{\"mid\":\"A562\",\"module\":{\"frq\":3},\"events\":[{\"eventId\":\"10099\",\"postType\":\"1\",\"netType\":\"0\"}]}"), false));
        // The start's own reports (run on the app's shared pool, the tracker's executor) are counted before this minute's calls start.
        shadowOf(Looper.getMainLooper()).idle();
        awaitThePool();
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        // One after another on this thread (Tracker's own executor runs calls side by side, which the count doesn't guard).
        ITracker tracker = TrackerServices.getTracker();
        for (int i = 0; i < 5; i++) {
            tracker.onSingleEvent(new SingleEvent("A562", "10099", System.currentTimeMillis(), 0, new HashMap<>()));
        }
        int kept = 0;
        for (int i = 0; i < 24; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
            kept = 0;
            List<EventRecord> records = EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
            for (EventRecord r : records == null ? List.<EventRecord>of() : records) {
                kept += "10099".equals(r.getEventId()) ? 1 : 0;
            }
        }
        ConfigManager.getInstance().updateConfig(started);
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        // The count includes the call being made: the third call of the minute reaches the limit.
        assertEquals(2, kept);
    }

    @Test
    public void aSensitiveParamIsMaskedByItsEventsRulesBeforeItIsKept() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"events\":"
                + "[{\"eventId\":\"10098\",\"postType\":\"1\",\"netType\":\"0\",\"desensitize\":\"{\\\"phoneNum\\\":\\\"mask\\\",\\\"email\\\":\\\"remove\\\"}\"}]}"), false));
        HashMap<String, String> params = new HashMap<>();
        params.put("_s_contact", "call 13812345678 or kid@mail.example.com");
        params.put("phone", "13812345678");
        // The module's minute allows 60 calls: earlier starts in this process have counted theirs.
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        Tracker.onSingleEvent(new SingleEvent("A562", "10098", System.currentTimeMillis(), 0, params));
        JSONObject kept = keptParams("10098");
        ConfigManager.getInstance().updateConfig(started);
        // Only the params the app marks as sensitive ("_s_") are masked.
        assertEquals("call 13*******78 or ", kept.getString("_s_contact"));
        assertEquals("13812345678", kept.getString("phone"));
    }

    @Test
    public void aDisableTimeReportKeepsTheOldSettingUnderTimeSetOld() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        ArrayList<String> newSets = new ArrayList<>();
        newSets.add("1_22:00_07:00");
        DataCollector.INSTANCE.reportGurardDisableTimePeriodUpload(DataCollector.INSTANCE, "1", "1", "0_21:00_07:00",
                newSets, "", new ArrayList<>());
        JSONObject kept = keptParams("10112");
        // The old setting sits beside the new ones (time_set0...) under time_set_old.
        assertEquals("0_21:00_07:00", kept.optString("time_set_old"));
        assertEquals("1_22:00_07:00", kept.getString("time_set0"));
    }

    @Test
    public void theNextConfigRequestHandsTheServerBackItsOwnStamps() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        // The server's answer stamps the module's pull (ptime) and its config's change (ctime).
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"mvs\":\""
                + ModuleIdManager.getModuleInfo("A562").getVersionCode() + "\",\"ptime\":111,\"ctime\":222,\"events\":[{\"eventId\":\"10063\"}]}"), false));
        JSONObject sent = new JSONObject(new String(new ConfigHttpRequest("A562", null, null).buildBody(), "UTF-8"))
                .getJSONArray("mdls").getJSONObject(0);
        ConfigManager.getInstance().updateConfig(started);
        assertEquals(111, sent.getLong("ptime"));
        assertEquals(222, sent.getLong("ctime"));
    }

    @Test
    public void aConfigAnswerChangingOnlyTheModulePartIsAppliedWithTheKeptEvents() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject(
                "{\"mid\":\"A562\",\"events\":[{\"eventId\":\"10063\"}]}"), false));
        // pstatus 1: only the module part changed, so the answer carries no events.
        List<ModuleConfig> parsed = (List<ModuleConfig>) new ConfigResponseParser("A562").parse(new JSONObject(
                "{\"data\":[{\"mid\":\"A562\",\"pstatus\":\"1\",\"cstatus\":\"0\",\"module\":{\"lcq\":1234}}]}"));
        ConfigManager.getInstance().updateConfig(started);
        // ConfigManager.putConfig drops an illegal (forbidden) answer and keeps the old module part.
        assertFalse(parsed.get(0).isIllegal());
        assertEquals(1234, parsed.get(0).getModule().getMaxSize());
        assertTrue(parsed.get(0).getEventConfig("10063") != null);
    }

    /** The stamps that a trace upload's answer carries are the ones the next config check compares. */
    @Test
    public void aTraceUploadsAnswerMovesTheKeptConfigStamps() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ConfigManager config = ConfigManager.getInstance();
        long pull = config.getPullTime("A562");
        long change = config.getConfigTime("A562");
        config.setPullTime("A562", 111);
        config.setConfigTime("A562", 222);
        TraceManager.updateConfigTimes(TraceManager.getInstance(), new JSONObject("{\"data\":{\"ptime\":333,\"ctime\":444}}"), "A562");
        long keptPull = config.getPullTime("A562");
        long keptChange = config.getConfigTime("A562");
        config.setPullTime("A562", pull);
        config.setConfigTime("A562", change);
        assertEquals(333, keptPull);
        assertEquals(444, keptChange);
    }

    @Test
    public void theConfigBroadcastsSendAModulesEventsDirectlyAndAskForItsConfigAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"mvs\":\""
                + ModuleIdManager.getModuleInfo("A562").getVersionCode() + "\",\"ptime\":111,\"ctime\":222,"
                + "\"events\":[{\"eventId\":\"10097\",\"postType\":\"1\"}]}"), false));
        // On a device that allows it, the tracker's start listens for the two broadcasts.
        ShadowSystemProperties.override("com.vivo.vcode.imme", "yes");
        Context app = RuntimeEnvironment.getApplication();
        ConfigImmediate.getInstance().registerReceivers(app);
        app.sendBroadcast(new Intent("com.vivo.vcode.imme_config").putExtra("mid", "A562"));
        shadowOf(Looper.getMainLooper()).idle();
        // The module's events leave the kept, delayed path (postType 1) for the direct one, also in the kept config.
        assertFalse(ConfigManager.getInstance().getEventConfig("A562", "10097").isPostImmediate());
        assertFalse(ConfigSpManager.loadConfig("A562").getEventConfig("10097").isPostImmediate());
        app.sendBroadcast(new Intent("com.vivo.vcode.time").putExtra("mid", "A562"));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject sent = new JSONObject(new String(new ConfigHttpRequest("A562", null, null).buildBody(), "UTF-8"))
                .getJSONArray("mdls").getJSONObject(0);
        ShadowSystemProperties.override("com.vivo.vcode.imme", "");
        ConfigManager.getInstance().updateConfig(started);
        ConfigSpManager.saveConfig("A562", started);
        // The kept stamps are reset, so the server can't find the config unchanged and sends it again.
        assertEquals(1, sent.getLong("ptime"));
        assertEquals(1, sent.getLong("ctime"));
    }

    /** A batch of trace events holding one without random delay runs the upload check, as a single insert does. */
    @Test
    public void aTraceBatchWithAnUndelayedEventAsksForAnUpload() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        boolean enabled = TrackerConfigImpl.getInstance().isTrackerEnabled();
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"module\":{\"pcq\":1},"
                + "\"events\":[{\"eventId\":\"10094\",\"netType\":\"0\"}]}"), false));
        TrackerConfigImpl.getInstance().setTrackerEnable(true);
        // An upload asked for while one is pending only clears the pending mark, which shows the ask.
        TraceManager.pendingUploads.put("A562", Boolean.TRUE);
        try {
            com.vivo.vcodeimpl.db.trace.TraceDbEntity entity = new com.vivo.vcodeimpl.db.trace.TraceDbEntity("r10094");
            entity.setModuleId("A562");
            entity.setEventId("10094");
            com.vivo.vcodeimpl.db.trace.TraceDao.getInstance().insertAll(new ArrayList<>(List.of(entity)));
            AccountSignIn.await(() -> Boolean.FALSE.equals(TraceManager.pendingUploads.get("A562")));
        } finally {
            TraceManager.pendingUploads.remove("A562");
            TrackerConfigImpl.getInstance().setTrackerEnable(enabled);
            ConfigManager.getInstance().updateConfig(started);
        }
    }

    @Test
    public void aModuleStoreAtItsLimitDropsItsOldestEvents() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        // The module keeps at most 10 events (lcq); a delayed event (randomDelay) is stored, and the store trimmed, at once.
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"module\":{\"lcq\":10},"
                + "\"events\":[{\"eventId\":\"10096\",\"postType\":\"1\",\"netType\":\"0\",\"randomDelay\":5}]}"), false));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        ITracker tracker = TrackerServices.getTracker();
        for (int i = 0; i < 14; i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put("n", String.valueOf(i));
            tracker.onSingleEvent(new SingleEvent("A562", "10096", System.currentTimeMillis(), 0, params));
            Thread.sleep(50);
        }
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < 40 && !kept.contains("13"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
            kept = storedParam("10096", "n");
        }
        ConfigManager.getInstance().updateConfig(started);
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        // Each insert that fills the store removes its oldest rows; the newest stay.
        assertTrue(kept.toString(), kept.contains("13"));
        assertFalse(kept.toString(), kept.contains("0"));
        assertTrue(kept.toString(), kept.size() < 10);
    }

    @Test
    public void aModulePastItsDaysTrafficStopsSendingForTheDay() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ModuleConfig config = ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"events\":[{\"eventId\":\"10063\"}]}"), false);
        boolean enabled = TrackerConfigImpl.getInstance().isTrackerEnabled();
        TrackerConfigImpl.getInstance().setTrackerEnable(true);
        try {
            assertTrue(ConfigUtils.isReportAllowed(config));
            // 401 MB uploaded on Wi-Fi, past the module's 400 MB a day.
            QualityManager.getInstance().recordTraffic(0, 401L * 1024 * 1024, "A562", true);
            assertTrue(FuseManager.getInstance().isFusing("A562"));
            // The uploads' check holds the module's reports back.
            assertFalse(ConfigUtils.isReportAllowed(config));
        } finally {
            // The day's count and the fuse go back, so later tests' traffic stays under the limit.
            QualityManager.getInstance().recordTraffic(0, -401L * 1024 * 1024, "A562", true);
            FuseManager.getInstance().onAnotherDay("");
            TrackerConfigImpl.getInstance().setTrackerEnable(enabled);
        }
    }

    @Test
    public void aDelayedEventIsKeptButNotOfferedForUploadBeforeItsDelay() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("_vcode_regular_report", "12");
        params.put("n", "late");
        Tracker.onSingleEvent(new SingleEvent("A562", "10095", System.currentTimeMillis(), 0, params));
        List<String> stored = List.of();
        for (int i = 0; i < 40 && stored.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
            stored = storedParam("10095", "n");
        }
        assertEquals("[late]", stored.toString());
        // Its random part of the twelve hours has not passed: the upload's query leaves it in the store.
        List<EventRecord> offered = EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
        for (EventRecord r : offered == null ? List.<EventRecord>of() : offered) {
            assertFalse("10095".equals(r.getEventId()));
        }
    }

    @Test
    public void anEventWhoseParamsPassTwentyKilobytesIsNotKept() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        FrequencyLimiter.Holder.INSTANCE.counters.clear();
        HashMap<String, String> big = new HashMap<>();
        big.put("n", "big");
        big.put("text", "x".repeat(20 * 1024));
        Tracker.onSingleEvent(new SingleEvent("A562", "10093", System.currentTimeMillis(), 0, big));
        HashMap<String, String> small = new HashMap<>();
        small.put("n", "small");
        Tracker.onSingleEvent(new SingleEvent("A562", "10093", System.currentTimeMillis(), 0, small));
        List<String> stored = List.of();
        for (int i = 0; i < 40 && !stored.contains("small"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
            stored = storedParam("10093", "n");
        }
        // The params' keys and values together may hold 20 KB (20480 bytes) at most.
        assertEquals("[small]", stored.toString());
    }

    @Test
    public void theTrackerStoppedByItsOwnCrashesCountsTheStopAndTheNextDaysRestart() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        QualityInfo quality = QualityManager.getInstance().getQualityInfo(ModuleIdManager.getSelfModuleId());
        long stops = quality.getStopVCode();
        long restarts = quality.getReStartVCode();
        // Ten crashes of the tracker's own code off the main thread in a day stop it.
        Throwable crash = new IllegalStateException("boom");
        crash.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.vivo.vcodeimpl.core.VCodeDispatcher", "upload", "VCodeDispatcher.java", 1)});
        VCodeUncaughtExceptionHandler handler = VCodeUncaughtExceptionHandler.getInstance();
        boolean enabled = TrackerConfigImpl.getInstance().isTrackerEnabled();
        TrackerServices.getTrackerConfig().setTrackerEnable(true);
        try {
            Thread worker = new Thread(() -> {
                for (int i = 0; i < 10; i++) handler.uncaughtException(Thread.currentThread(), crash);
            });
            worker.start();
            worker.join();
            for (int i = 0; i < 40 && quality.getStopVCode() == stops; i++) Thread.sleep(50);
            // The next day it starts again.
            handler.onAnotherDay("");
            for (int i = 0; i < 40 && quality.getReStartVCode() == restarts; i++) Thread.sleep(50);
        } finally {
            TrackerServices.getTrackerConfig().setTrackerEnable(enabled);
        }
        // The quality report tells both (sv, rsv).
        assertEquals(stops + 1, quality.getStopVCode());
        assertEquals(restarts + 1, quality.getReStartVCode());
    }

    /** A key's first check of the day is its first launch, whatever another key's checks said before. */
    @Test
    public void aKeysFirstCheckOfTheDayIsItsFirstLaunchAfterAnotherKeysRepeat() {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        SystemUtil.isFirstLaunch("launch_a");
        assertFalse(SystemUtil.isFirstLaunch("launch_a"));
        assertTrue(SystemUtil.isFirstLaunch("launch_b"));
    }

    /** The ids of the module A562's kept events that an upload run would send now. */
    private static List<String> offeredIds() {
        List<String> ids = new ArrayList<>();
        List<EventRecord> records = EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
        for (EventRecord r : records == null ? List.<EventRecord>of() : records) ids.add(r.getEventId());
        return ids;
    }

    /** The given param of each event of this id in the module A562's table, delayed or not, oldest first. */
    private static List<String> storedParam(String eventId, String param) throws Exception {
        // The tracker's store stays where the tracker's first start opened it.
        Context app = TrackerConfigImpl.getInstance().getContext();
        List<String> values = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(
                SystemUtil.getProcessDBName(app, "VCodeSingleEvent.db")).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("single_event_A562", new String[]{"event_json"}, "event_id = ? and deleted = 0",
                     new String[]{eventId}, null, null, "_id")) {
            while (c.moveToNext()) values.add(new JSONObject(c.getString(0)).getJSONObject("mParams").getString(param));
        } catch (android.database.sqlite.SQLiteException e) {
            // no table yet
        }
        return values;
    }

    /** The params of the module's kept event of this id, once the tracker's threads have kept it (null if none came). */
    private static JSONObject keptParams(String eventId) throws Exception {
        JSONObject kept = null;
        for (int i = 0; i < 40 && kept == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
            List<EventRecord> records = EventDbConfig.EventDbHolder.INSTANCE.queryEvents("A562");
            for (EventRecord r : records == null ? List.<EventRecord>of() : records) {
                if (eventId.equals(r.getEventId())) kept = new JSONObject(r.getEventJson()).getJSONObject("mParams");
            }
        }
        return kept;
    }

    /** Waits until the app's shared pool, on which the tracker's executor runs, has run what it was given. */
    private static void awaitThePool() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = com.vivo.common.manager.ThreadPoolManager.instance().getCPU_EXECUTOR();
        com.evmerel.account.base.passport.AccountSignIn.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }
}
