/*
 * Saves a module config parsed from a server JSON object under its module id, loads it back
 * through the same store and checks that each server field lands on the matching getter. A second
 * save, of a config whose events array is empty, replaces the first and reads back as illegal.
 */
package com.vivo.vcodeimpl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.store.ConfigSpManager;

/**
 * The tracker keeps a module's server config for the next start (its event param names encrypted) and reads it back as
 * the server sent it; a config without events is kept as forbidden (isReportAllowed then refuses its uploads).
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleConfigStoreTest {
    @Test
    public void aKeptConfigIsReadBackAndOneWithoutEventsForbidsReports() throws Exception {
        // Server keys map to getters with other names: pcq 50 is read as getTriggerUpSize, lcq
        // 2000 as getMaxSize, period 12 as getSyncConfigInterval and postDelay 7 as
        // getReportDelayTime. The event's postType "1" is read as isPostImmediate and ds "2" as
        // getDesensitizeRule.
        JSONObject server = new JSONObject("{\"mid\":\"A562\",\"mvs\":\"3\",\"module\":{\"pcq\":50,\"lcq\":2000,"
                + "\"period\":12,\"postDelay\":7},\"events\":[{\"eventId\":\"10063\",\"postType\":\"1\",\"netType\":\"0\","
                + "\"randomDelay\":5,\"params\":[{\"name\":\"page\",\"ds\":\"2\"}]}]}");
        ConfigSpManager.saveConfig("A562", ConfigUtils.parseModuleConfig(server, false));

        ModuleConfig kept = ConfigSpManager.loadConfig("A562");
        assertEquals("3", kept.getModuleVer());
        assertEquals(50, kept.getModule().getTriggerUpSize());
        assertEquals(2000, kept.getModule().getMaxSize());
        assertEquals(12, kept.getModule().getSyncConfigInterval());
        assertEquals(7, kept.getModule().getReportDelayTime());
        ModuleConfig.EventConfig event = kept.getEventConfig("10063");
        assertTrue(event.isPostImmediate());
        assertEquals(0, event.getNetTypeCode());
        assertEquals(5, event.getRandomDelay());
        assertEquals("page", event.getParams().get(0).getName());
        assertEquals("2", event.getParams().get(0).getDesensitizeRule());
        assertFalse(kept.isIllegal());

        // Stored under the same key "A562", so this overwrites the config kept above before it is
        // loaded again.
        ConfigSpManager.saveConfig("A562", ConfigUtils.parseModuleConfig(new JSONObject("{\"mid\":\"A562\",\"events\":[]}"), false));
        assertTrue(ConfigSpManager.loadConfig("A562").isIllegal());
    }
}
