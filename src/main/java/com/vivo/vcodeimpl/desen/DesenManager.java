/*
 * Desensitizes the parameters of an outgoing event according to that event's configuration. For an
 * event whose config has a desensitize JSON, each parameter whose key starts with "_s_" and has a
 * non-empty value goes through the string path. That path parses the JSON into entities ordered by
 * priority, lets each entity mark ranges on one shared DesenContent in that order, and renders the
 * result. Any failure while parsing or processing leaves the value as it was. The event receives a
 * new map rather than an edited one.
 */
package com.vivo.vcodeimpl.desen;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.vivo.vcodeimpl.desen.entity.DesenEntity;
import com.vivo.vcodecommon.logcat.DebugLog;

@androidx.annotation.Keep
public class DesenManager {
    public final static String TAG = RuleUtil.genTag("DesenManager");

    private DesenManager() {}

    public static class DesenManagerHolder {
        private final static DesenManager INSTANCE = new DesenManager();

        public static DesenManager getInstance() {
            return INSTANCE;
        }
    }

    public static DesenManager getInstance() {
        return DesenManagerHolder.getInstance();
    }

    private String deSensitization(String content, String desenConfig) {
        LogUtil.d(TAG, "deSensitization");
        long startTime = System.currentTimeMillis();
        // The config JSON is parsed again on every call, so an event with several "_s_" params
        // parses it once per param.
        String desenContent = deSensitization(content, parseEntitiesByConfig(desenConfig));
        LogUtil.i(TAG, "desen cost time = "
                + (System.currentTimeMillis() - startTime) + " ms");
        return desenContent;
    }

    private String deSensitization(String content, List<DesenEntity> entities) {
        // A null config also lands here, because the parser returns null for empty or invalid
        // JSON.
        if (TextUtils.isEmpty(content) || entities == null || entities.size() == 0) {
            return content;
        }

        try {
            // DesenContent throws for whitespace-only content. The catch below then returns the
            // original value unchanged.
            DesenContent desenContent = new DesenContent(content);
            // Order matters: an entity earlier in the list marks its ranges first, and later
            // entities cannot mark anything overlapping them.
            for (DesenEntity entity : entities) {
                entity.process(desenContent);
            }
            return desenContent.render();
        } catch (Exception e) {
            LogUtil.e(TAG, "desen error", e);
            return content;
        }
    }

    public void deSensitization(SingleEvent event) {
        Map<String, String> params = event.getParams();
        if (params != null) {
            ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance()
                    .getEventConfig(event.getModuleId(), event.getEventId());
            if (eventConfig == null || TextUtils.isEmpty(eventConfig.getDesensitize())) {
                return;
            }
            LogUtil.d(TAG, "do desen");

            // The event's own map is not changed until setParams. Replacing the value of an
            // existing key is not a structural change, so putting into newParams while iterating
            // its keySet is allowed.
            Map<String, String> newParams = new HashMap<>(params);
            Set<String> keys = newParams.keySet();
            for (String key : keys) {
                // only "_s_" prefixed params are desensitized
                if (key == null || !key.startsWith("_s_")) {
                    continue;
                }

                String value = newParams.get(key);
                if (!TextUtils.isEmpty(value)) {
                    DebugLog.log(TAG, key + " , before desen = " + value);
                    String deSenValue = DesenManager.getInstance()
                            .deSensitization(value, eventConfig.getDesensitize());
                    DebugLog.log(TAG, key + " , after desen = " + deSenValue);
                    newParams.put(key, deSenValue);
                }
            }
            event.setParams(newParams);
        }
    }

    private List<DesenEntity> parseEntitiesByConfig(String config) {
        LogUtil.d(TAG, "parseEntitiesByConfig");
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        try {
            JSONObject configJson = new JSONObject(config);
            List<DesenEntity> entityList = new ArrayList<>();
            Iterator<String> keys = configJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!TextUtils.isEmpty(key)) {
                    // optString gives "" for a missing value, which the factory maps to the remove
                    // strategy.
                    String strategy = configJson.optString(key);
                    DesenEntity entity = DesenEntityFactory.getInstance().createEntity(key, strategy);
                    // Unknown keys produce null from the factory and are skipped.
                    if (entity != null) {
                        entityList.add(entity);
                    }
                }
            }
            // higher priority first, nulls last
            Collections.sort(entityList, new Comparator<DesenEntity>() {
                @Override
                public int compare(DesenEntity o1, DesenEntity o2) {
                    if (o1 == null || o2 == null) {
                        return o1 != null ? -1 : 1;
                    }
                    return o1.getPriority() > o2.getPriority() ? -1 : 1;
                }
            });

            return entityList;
        } catch (Exception e) {
            LogUtil.e(TAG, "parseEntitiesByConfig error", e);
            return null;
        }
    }
}
