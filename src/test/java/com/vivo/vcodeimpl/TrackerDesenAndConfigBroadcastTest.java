/*
 * Each test starts the backend and launches the app's main activity so the tracker is set up, and
 * AccountSignIn.drain runs afterwards. The first test swaps in a config in which event 10098 masks
 * phone numbers and removes names. It then desensitizes an event whose _s_contact holds a name
 * followed directly by a number, and expects only the masked number to remain. The second test
 * registers ConfigImmediate's receivers and sends its config broadcast with no mid extra. It has
 * no assert and passes as long as handling that broadcast throws nothing.
 */
package com.vivo.vcodeimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmerel.account.base.passport.AccountSignIn;
import com.vivo.familycare.activity.MainActivity;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodeimpl.config.ConfigImmediate;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.desen.DesenManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.HashMap;

import stubs.backend.BackendServer;

/**
 * A name written right before a phone number is masked as well; the tracker's config broadcast sent without a
 * module id is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerDesenAndConfigBroadcastTest {
    @Before
    public void start() throws Exception {
        BackendServer.start();
        // The launcher intent starts MainActivity as a home-screen launch would, so the app's
        // startup runs, including the tracker's.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    @After
    public void drain() {
        AccountSignIn.drain();
    }

    @Test
    public void aNameRightBeforeAPhoneNumberIsMaskedToo() throws Exception {
        ModuleConfig started = ConfigManager.getInstance().getModuleConfig("A562");
        // The desensitize rules are a JSON string nested inside the JSON, hence the doubled
        // escaping.
        ConfigManager.getInstance().updateConfig(ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"events\":"
                + "[{\"eventId\":\"10098\",\"postType\":\"1\",\"desensitize\":\"{\\\"phoneNum\\\":\\\"mask\\\",\\\"name\\\":\\\"remove\\\"}\"}]}"), false));
        HashMap<String, String> params = new HashMap<>();
        params.put("_s_contact", "张三13812345678");
        SingleEvent event = new SingleEvent("A562", "10098", System.currentTimeMillis(), 0, params);
        DesenManager.getInstance().deSensitization(event);
        // The earlier config is put back before the assert, so a failing assert does not leave
        // this rule set for later tests.
        ConfigManager.getInstance().updateConfig(started);
        // The 11-digit number keeps its first two and last two digits with seven asterisks between
        // (2+7+2), and the name in front is removed entirely.
        assertEquals("13*******78", event.getParams().get("_s_contact"));
    }

    @Test
    public void theConfigBroadcastWithoutAModuleIdIsIgnored() {
        ShadowSystemProperties.override("com.vivo.vcode.imme", "yes");
        Context app = RuntimeEnvironment.getApplication();
        // The property is set only around registration; finally clears it even if registering
        // throws, so later tests do not inherit it.
        try {
            ConfigImmediate.getInstance().registerReceivers(app);
        } finally {
            ShadowSystemProperties.override("com.vivo.vcode.imme", "");
        }
        // Without a "mid" extra the broadcast names no module; idling delivers it, and the test
        // fails only if that throws.
        app.sendBroadcast(new Intent("com.vivo.vcode.imme_config"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
