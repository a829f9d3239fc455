/*
 * Converts module and event tracking configuration between org.json objects and ModuleConfig
 * models, and answers whether a module may report or fetch configuration. parseModuleConfig drives
 * parsing: it reads the module-level fields, hands the nested "module" object to parseModule and
 * each "events" entry to parseEventConfig, which calls parseParam to decrypt parameter names.
 * configToJson does the reverse through moduleToJson, eventToJson, paramToJson and
 * pageConfigToJson, and paramToJson writes names in a form that parseParam with isEncrypt true can
 * read back. The policy and limit helpers look up the current ModuleConfig through the
 * ConfigManager singleton and fall back to fixed defaults when a module has no stored config.
 */
package com.vivo.vcodeimpl.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.text.AppUtils;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.event.alert.FuseManager;
import crypto.EncryptedData;
import security.SecManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置处理
 */
public class ConfigUtils {
    /**
     * Log tag built once through RuleUtil.genTag and used by every log call in this class.
     */
    private static final String logTag = RuleUtil.genTag("ConfigUtils");

    /**
     * Builds an EventConfig from one entry of a module's "events" array, or returns null when
     * "eventId" is missing or empty, and parseModuleConfig then skips that entry. Most string
     * fields are set only when non-empty, so absent keys keep the EventConfig's own defaults.
     * isEncrypt is passed through to parseParam; a failed name decryption is recorded on the
     * returned object rather than aborting the parse.
     */
    public static ModuleConfig.EventConfig parseEventConfig(JSONObject jsonObject, boolean isEncrypt) {
        String eventId = jsonObject.optString("eventId");
        if (TextUtils.isEmpty(eventId)) {
            return null;
        }
        ModuleConfig.EventConfig eventConfig = new ModuleConfig.EventConfig(eventId);
        String type = jsonObject.optString("postType");
        if (!TextUtils.isEmpty(type)) {
            eventConfig.setPostType(type);
        }
        String jump = jsonObject.optString("jump");
        if (!TextUtils.isEmpty(jump)) {
            eventConfig.setJump(jump);
        }
        String ground = jsonObject.optString("ground");
        if (!TextUtils.isEmpty(ground)) {
            eventConfig.setGround(ground);
        }
        String security = jsonObject.optString("security");
        if (!TextUtils.isEmpty(security)) {
            eventConfig.setSecurity(security);
        }
        String synSwitch = jsonObject.optString("synSwitch");
        if (!TextUtils.isEmpty(synSwitch)) {
            eventConfig.setSynSwitch(synSwitch);
        }
        String postSwitch = jsonObject.optString("postSwitch");
        if (!TextUtils.isEmpty(postSwitch)) {
            eventConfig.setPostSwitch(postSwitch);
        }
        String netType = jsonObject.optString("netType");
        if (!TextUtils.isEmpty(netType)) {
            eventConfig.setNetType(netType);
        }

        // Unlike its neighbours, desensitize is set even when the key is absent, so optString's
        // empty result replaces any default.
        eventConfig.setDesensitize(jsonObject.optString("desensitize"));
        String type1 = jsonObject.optString("type");
        if (!TextUtils.isEmpty(type1)) {
            eventConfig.setType(type1);
        }
        String auto = jsonObject.optString("auto");
        if (!TextUtils.isEmpty(auto)) {
            eventConfig.setAuto(auto);
        }
        // -1 is the marker for a missing key, so a server value of exactly -1 is treated as absent
        // and leaves the default in place.
        int randomDelay = jsonObject.optInt("randomDelay", -1);
        if (randomDelay != -1) {
            eventConfig.setRandomDelay(randomDelay);
        }
        // Every element is converted with optString and kept, so an empty array still sets an
        // empty list.
        JSONArray eventArgs = jsonObject.optJSONArray("eventArgs");
        if (eventArgs != null) {
            ArrayList<String> eventArgList = new ArrayList<>();
            for (int i = 0; i < eventArgs.length(); i++) {
                eventArgList.add(eventArgs.optString(i));
            }
            eventConfig.setEventArgs(eventArgList);
        }
        JSONArray params = jsonObject.optJSONArray("params");
        // An empty or absent "params" array leaves params unset. Entries that are not objects are
        // skipped, but each object yields a Param even when its name could not be decrypted.
        if (params != null && params.length() != 0) {
            List<ModuleConfig.Param> paramList = new ArrayList<>();
            for (int i = 0; i < params.length(); i++) {
                JSONObject o = params.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                // parseParam may mark eventConfig as failed, and parseModuleConfig reads that
                // through isDecryptSuccess.
                ModuleConfig.Param param = parseParam(o, isEncrypt, eventConfig);
                paramList.add(param);
            }
            eventConfig.setParams(paramList);
        }
        JSONArray pageConfig = jsonObject.optJSONArray("pageConfig");
        if (pageConfig != null && pageConfig.length() != 0) {
            List<ModuleConfig.PageConfig> pageConfigList = new ArrayList<>();
            for (int i = 0; i < pageConfig.length(); i++) {
                JSONObject o = pageConfig.optJSONObject(i);
                if (o == null) {
                    continue;
                }
                ModuleConfig.PageConfig page = new ModuleConfig.PageConfig();
                // The short keys "pa" and "oc" hold path and name; pageConfigToJson writes the
                // same keys, so the two methods must change together.
                page.setPagePath(o.optString("pa"));
                page.setPageName(o.optString("oc"));
                pageConfigList.add(page);
            }
            eventConfig.setPageConfig(pageConfigList);
        }
        // Unlike "params" and "pageConfig", an empty array here still sets an empty list.
        JSONArray mobileStatusList = jsonObject.optJSONArray("mobileStatusList");
        if (mobileStatusList != null) {
            List<String> statusList = new ArrayList<>();
            for (int i = 0; i < mobileStatusList.length(); i++) {
                statusList.add(mobileStatusList.optString(i));
            }
            eventConfig.setMobileStatusList(statusList);
        }
        return eventConfig;
    }

    /**
     * Parses a full module config and returns null for a null object or a missing "mid". The
     * result is flagged illegal when its final event list is empty, and isReportAllowed then
     * blocks reporting. Example: an "events" array of two entries, one lacking "eventId", yields
     * one EventConfig, so illegal is false.
     */
    public static ModuleConfig parseModuleConfig(JSONObject jsonObject, boolean isEncrypt) {
        if (jsonObject == null) {
            return null;
        }
        String mid = jsonObject.optString("mid");
        if (TextUtils.isEmpty(mid)) {
            return null;
        }
        ModuleConfig moduleConfig = new ModuleConfig(mid);
        // "ptime" and "ctime" become the last-check and last-update times; configToJson writes
        // them back under the same keys.
        long ptime = jsonObject.optLong("ptime", -1);
        if (ptime != -1) {
            moduleConfig.setLastCheck(ptime);
        }
        long ctime = jsonObject.optLong("ctime", -1);
        if (ctime != -1) {
            moduleConfig.setLastUpdate(ctime);
        }
        String mvs = jsonObject.optString("mvs");
        if (!TextUtils.isEmpty(mvs)) {
            moduleConfig.setModuleVer(mvs);
        }
        // parseModule runs only when a "module" object is present; otherwise the ModuleConfig
        // keeps whatever module its constructor gives it.
        JSONObject moduleJson = jsonObject.optJSONObject("module");
        if (moduleJson != null) {
            ModuleConfig.Module module = parseModule(moduleJson);
            moduleConfig.setModule(module);
        }
        // eventIds records the parsed ids so that the supplement loop below adds only events the
        // server did not send.
        List<String> eventIds = new ArrayList<>();
        JSONArray eventConfigArray = jsonObject.optJSONArray("events");
        List<ModuleConfig.EventConfig> eventConfigs = new ArrayList<>();
        if (eventConfigArray != null && eventConfigArray.length() != 0) {
            for (int i = 0; i < eventConfigArray.length(); i++) {
                JSONObject jEventConfig = eventConfigArray.optJSONObject(i);
                if (jEventConfig == null) {
                    continue;
                }
                ModuleConfig.EventConfig eventConfig = parseEventConfig(jEventConfig, isEncrypt);
                if (eventConfig != null) {
                    eventIds.add(eventConfig.getEventId());
                    eventConfigs.add(eventConfig);
                    // Once any event reports a decryption failure the whole module is marked
                    // invalid. The guard skips the call once the module is already invalid, and a
                    // later successful event never sets it back.
                    if (moduleConfig.isValid() && !eventConfig.isDecryptSuccess()) {
                        // 有事件参数解密失败时，标记整个模块
                        moduleConfig.setValid(false);
                    }
                }
            }
            // 补充未包含在下发配置中的事件
            List<ModuleConfig.EventConfig> tempCodeConfigs = BlankButton.getEventConfigs(moduleConfig.getModuleId());
            // The extra configs come from BlankButton by module id and are appended only when
            // their id is not already in the list. This runs only inside the branch for a
            // non-empty "events" array, so a module with no events gets none and stays illegal.
            // Example: the server sends A and B, BlankButton returns B and C, and the result is A,
            // B, C.
            if (tempCodeConfigs != null) {
                for (ModuleConfig.EventConfig tempCodeConfig : tempCodeConfigs) {
                    if (!eventIds.contains(tempCodeConfig.getEventId())) {
                        eventConfigs.add(tempCodeConfig);
                    }
                }
            }
        }
        // The raw array is stored without being parsed; configToJson writes it back under
        // "visualEvents".
        JSONArray visualEvents = jsonObject.optJSONArray("visualEvents");
        if (visualEvents != null && visualEvents.length() > 0) {
            moduleConfig.setJsonArgs(visualEvents);
        }
        moduleConfig.setEventConfigs(eventConfigs);
        // The "forbid" key that configToJson writes is never read here; illegal is always
        // recomputed from the size of the final event list.
        moduleConfig.setIllegal(eventConfigs.size() == 0);
        return moduleConfig;
    }

    /**
     * Builds the Module section of a config. Fields absent from the JSON keep the Module's own
     * defaults, so the limit helpers below can return values the server never sent.
     */
    public static ModuleConfig.Module parseModule(JSONObject jsonObject) {
        ModuleConfig.Module module = new ModuleConfig.Module();

        String singleDelayUrl = jsonObject.optString("singleDelayUrl");
        // The four upload URLs are applied only when SystemUtil.isOversea returns false; otherwise
        // the module keeps its default URLs, although moduleToJson still writes them out.
        if (!SystemUtil.isOversea()) {

            if (!TextUtils.isEmpty(singleDelayUrl)) {
                module.setSingleDelayUrl(singleDelayUrl);
            }
            String singleRealUrl = jsonObject.optString("singleRealUrl");
            if (!TextUtils.isEmpty(singleRealUrl)) {
                module.setSingleImdUrl(singleRealUrl);
            }
            String pathDelayUrl = jsonObject.optString("pathDelayUrl");
            if (!TextUtils.isEmpty(pathDelayUrl)) {
                module.setTraceDelayUrl(pathDelayUrl);
            }
            String pathRealUrl = jsonObject.optString("pathRealUrl");
            if (!TextUtils.isEmpty(pathRealUrl)) {
                module.setTraceImdUrl(pathRealUrl);
            }
        }
        // postDelay and the numeric fields after it use the same rule: -1, whether sent or used as
        // the default for a missing key, leaves the Module default.
        int postDelay = jsonObject.optInt("postDelay", -1);
        if (postDelay != -1) {
            module.setReportDelayTime(postDelay);
        }
        int pcq = jsonObject.optInt("pcq", -1);
        if (pcq != -1) {
            module.setTriggerUpSize(pcq);
        }
        int lcq = jsonObject.optInt("lcq", -1);
        if (lcq != -1) {
            module.setMaxSize(lcq);
        }
        // wifiMax and mobileMax are stored as long, and getWifiMaxBytes and getMobileMaxBytes
        // later multiply them by 1048576, so they are counted in mebibytes.
        long wifiMax = jsonObject.optLong("wifiMax", -1);
        if (wifiMax != -1) {
            module.setWifiMax(wifiMax);
        }
        long mobileMax = jsonObject.optLong("mobileMax", -1);
        if (mobileMax != -1) {
            module.setMobileMax(mobileMax);
        }
        String uploadImei = jsonObject.optString("uploadImei");
        if (!TextUtils.isEmpty(uploadImei)) {
            module.setUploadImei(uploadImei);
        }
        int frq = jsonObject.optInt("frq", -1);
        if (frq != -1) {
            module.setFrq(frq);
        }
        int retry = jsonObject.optInt("retry", -1);
        if (retry != -1) {
            module.setFileRetry(retry);
        }
        // The file limits are read with optInt and only widened to long when stored, unlike
        // wifiMax and mobileMax, which are read with optLong.
        int wifiMaxF = jsonObject.optInt("wifiMaxF", -1);
        if (wifiMaxF != -1) {
            module.setFileWifiMax((long) wifiMaxF);
        }
        int mobileMaxF = jsonObject.optInt("mobileMaxF", -1);
        if (mobileMaxF != -1) {
            module.setFileMobileMax((long) mobileMaxF);
        }
        int period = jsonObject.optInt("period", -1);
        // The sync interval is accepted only from 1 to 720 inclusive; 0, negative values and
        // anything above 720 keep the default. Example: 720 is stored, 721 is ignored.
        if (period > 0 && period <= 720) {
            module.setSyncConfigInterval(period);
        }
        String packageName = jsonObject.optString("packageName");
        if (!TextUtils.isEmpty(packageName)) {
            module.setPkgName(packageName);
        }
        String sign = jsonObject.optString("sign");
        if (!TextUtils.isEmpty(sign)) {
            module.setSign(sign);
        }

        int minRptChg = jsonObject.optInt("minRptChg", -1);
        if (minRptChg != -1) {
            module.setMinBatteryReport(minRptChg);
        }
        int sPkPdOnSc = jsonObject.optInt("sPkPdOnSc", -1);
        if (sPkPdOnSc != -1) {
            module.setScreenOnStart(sPkPdOnSc);
        }

        int ePkPdOnSc = jsonObject.optInt("ePkPdOnSc", -1);
        if (ePkPdOnSc != -1) {
            module.setScreenOnEnd(ePkPdOnSc);
        }

        int pkOnScSplRt = jsonObject.optInt("pkOnScSplRt", -1);
        if (pkOnScSplRt != -1) {
            module.setScreenOnSampleReport(pkOnScSplRt);
        }

        int sChgPk = jsonObject.optInt("sChgPk", -1);
        if (sChgPk != -1) {
            module.setChargingStart(sChgPk);
        }
        int eChgPk = jsonObject.optInt("eChgPk", -1);
        if (eChgPk != -1) {
            module.setChargingEnd(eChgPk);
        }
        int chgPkSplRt = jsonObject.optInt("chgPkSplRt", -1);
        if (chgPkSplRt != -1) {
            module.setChargingSampleReport(chgPkSplRt);
        }

        String powerSavingOff = jsonObject.optString("fSavePlcyOff");
        if (!TextUtils.isEmpty(powerSavingOff)) {
            module.setPowerSavingOff(powerSavingOff);
        }

        String security = jsonObject.optString("security");
        if (!TextUtils.isEmpty(security)) {
            module.setSecurity(security);
        }

        int encryptType = jsonObject.optInt("encryptType", -1);
        if (encryptType != -1) {
            module.setEncryptType(encryptType);
        }

        String qualityUpload = jsonObject.optString("qs");
        if (!TextUtils.isEmpty(qualityUpload)) {
            module.setQualityUpload(qualityUpload);
        }
        // Args are copied as strings in array order. moduleToJson omits the key when the list is
        // null, so a null list comes back as an unset list.
        JSONArray args = jsonObject.optJSONArray("args");
        if (args != null) {
            ArrayList<String> argList = new ArrayList<>();
            for (int i = 0; i < args.length(); i++) {
                argList.add(args.optString(i));
            }
            module.setArgs(argList);
        }
        return module;
    }

    /**
     * Serializes a Module using the key names parseModule reads, so the output can be parsed
     * again. Every scalar getter is written as it stands, defaults included. A JSONException is
     * logged and the partly filled object is still returned.
     */
    public static JSONObject moduleToJson(ModuleConfig.Module module) {
        JSONObject object = new JSONObject();
        try {
            object.put("singleDelayUrl", module.getSingleDelayUrl());
            object.put("singleRealUrl", module.getSingleImdUrl());
            object.put("pathDelayUrl", module.getTraceDelayUrl());
            object.put("pathRealUrl", module.getTraceImdUrl());
            object.put("postDelay", module.getReportDelayTime());
            object.put("pcq", module.getTriggerUpSize());
            object.put("lcq", module.getMaxSize());
            object.put("wifiMax", module.getWifiMax());
            object.put("mobileMax", module.getMobileMax());
            object.put("uploadImei", module.getUploadImei());
            object.put("period", module.getSyncConfigInterval());
            object.put("frq", module.getFrq());
            object.put("retry", module.getFileRetry());
            object.put("wifiMaxF", module.getFileWifiMax());
            object.put("mobileMaxF", module.getFileMobileMax());
            object.put("packageName", module.getPkgName());
            object.put("sign", module.getSign());
            object.put("minRptChg", module.getMinBatteryReport());
            object.put("sPkPdOnSc", module.getScreenOnStart());
            object.put("ePkPdOnSc", module.getScreenOnEnd());
            object.put("pkOnScSplRt", module.getScreenOnSampleReport());
            object.put("sChgPk", module.getChargingStart());
            object.put("eChgPk", module.getChargingEnd());
            object.put("chgPkSplRt", module.getChargingSampleReport());
            object.put("fSavePlcyOff", module.getPowerSavingOff());
            object.put("security", module.getSecurity());
            object.put("qs", module.getQualityUpload());
            object.put("encryptType", module.getEncryptType());
            List<String> args = module.getArgs();
            // When args is null, the put below receives null, which org.json treats as removing
            // the key, so "args" is left out rather than written as null.
            JSONArray jsonArgArray = null;
            if (args != null) {
                jsonArgArray = new JSONArray();
                for (String args1 : args) {
                    jsonArgArray.put(args1);
                }
            }
            object.put("args", jsonArgArray);
        } catch (JSONException e) {
            LogUtil.e(logTag, "config2Json put json error ", e);
        }
        return object;
    }

    /**
     * 转JsonObj
     *
     * @param config 配置
     */
    public static JSONObject configToJson(ModuleConfig config) {
        // Writes the module id, version, the illegal flag under "forbid", both timestamps, the
        // nested module, the visual events and every event config. A null or empty event list
        // still produces an empty "events" array, and parseModuleConfig turns that back into an
        // illegal module.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("mid", config.getModuleId());
            jsonObject.put("mvs", config.getModuleVer());
            jsonObject.put("forbid", config.isIllegal());

            jsonObject.put("ptime", config.getLastCheck());
            jsonObject.put("ctime", config.getLastUpdate());

            // moduleToJson dereferences its argument at once, so config.getModule() must be
            // non-null here.
            jsonObject.put("module", moduleToJson(config.getModule()));
            // A null value from getJsonArgs removes the key instead of storing null.
            jsonObject.put("visualEvents", config.getJsonArgs());

            JSONArray jsonEventArray = new JSONArray();
            List<ModuleConfig.EventConfig> eventConfigs = config.getEventConfigs();
            if (eventConfigs != null && eventConfigs.size() != 0) {
                for (ModuleConfig.EventConfig eventConfig : eventConfigs) {
                    jsonEventArray.put(eventToJson(eventConfig));
                }
            }
            jsonObject.put("events", jsonEventArray);

        } catch (JSONException e) {
            LogUtil.e(logTag, "config2Json put json error ", e);
        }
        return jsonObject;
    }

    /**
     * Builds a Param from one "params" entry. With isEncrypt true, a name containing "::" is
     * treated as plain text and has every "::" removed; any other name is decrypted by
     * SecManager.decrypt using the sibling "iv" string. A null result marks the owning event as
     * failed and leaves the name unset, but the Param is still returned. With isEncrypt false the
     * name is taken exactly as sent.
     */
    private static ModuleConfig.Param parseParam(JSONObject jParam, boolean isEncrypt,
                                                 ModuleConfig.EventConfig eventConfig) {
        ModuleConfig.Param param = new ModuleConfig.Param();
        String name = jParam.optString("name");
        if (!TextUtils.isEmpty(name)) {
            if (isEncrypt) {
                // paramToJson adds this marker when SecManager.encrypt returns null, so "page::"
                // comes back here as "page".
                if (name.contains("::")) {
                    //非加密
                    name = name.replace("::", "");
                } else {
                    //加密
                    name = SecManager.decrypt(name, jParam.optString("iv"));
                    if (name == null) {
                        //解密错误
                        eventConfig.setDecryptSuccess(false);
                    }
                }
            }
            if (!TextUtils.isEmpty(name)) {
                param.setName(name);
            }
        }

        // The "ds" rule is copied as sent, whether or not names are encrypted.
        String ds = jParam.optString("ds");
        if (!TextUtils.isEmpty(ds)) {
            param.setDesensitizeRule(ds);
        }

        return param;
    }

    public static boolean canReport(String mid) {
        // True only when the config that ConfigManager holds for mid passes every check in
        // isReportAllowed; a module with no stored config gives false.
        return isReportAllowed(ConfigManager.getInstance().getModuleConfig(mid));
    }


    public static String getEventSecurity(String mid, String eventId) {
        // Returns the event's security value, or "1" when ConfigManager has no config for this
        // module and event pair.
        ModuleConfig.EventConfig config = ConfigManager.getInstance().getEventConfig(mid, eventId);
        if (config != null) {
            return config.getSecurity();
        }
        return "1";
    }

    /**
     * Serializes an EventConfig using the keys parseEventConfig reads: scalar fields as the
     * getters return them, params through paramToJson and page configs through pageConfigToJson. A
     * JSONException is logged and the partly built object is returned.
     */
    public static JSONObject eventToJson(ModuleConfig.EventConfig eventConfig) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("eventId", eventConfig.getEventId());
            jObj.put("postType", eventConfig.getPostType());
            jObj.put("jump", eventConfig.getJump());
            jObj.put("ground", eventConfig.getGround());
            jObj.put("security", eventConfig.getSecurity());
            jObj.put("synSwitch", eventConfig.getSynSwitch());
            jObj.put("postSwitch", eventConfig.getPostSwitch());
            jObj.put("netType", eventConfig.getNetType());
            jObj.put("desensitize", eventConfig.getDesensitize());
            jObj.put("type", eventConfig.getType());
            // 延时
            jObj.put("randomDelay", eventConfig.getRandomDelay());
            jObj.put("auto", eventConfig.getAuto());
            List<String> eventArgs = eventConfig.getEventArgs();
            // A null eventArgs list leaves this array null, and put with null removes the key, so
            // parseEventConfig leaves eventArgs unset.
            JSONArray jsonArrayEventArgs = null;
            if (eventArgs != null) {
                jsonArrayEventArgs = new JSONArray();
                for (String eventArg : eventArgs) {
                    jsonArrayEventArgs.put(eventArg);
                }
            }
            jObj.put("eventArgs", jsonArrayEventArgs);

            // params and pageConfig are always written as arrays, possibly empty, and
            // parseEventConfig skips an empty one.
            JSONArray jsonEventArray = new JSONArray();
            List<ModuleConfig.Param> eventParams = eventConfig.getParams();
            if (eventParams != null && eventParams.size() != 0) {
                for (ModuleConfig.Param eventParam : eventParams) {
                    jsonEventArray.put(paramToJson(eventParam));
                }
            }
            jObj.put("params", jsonEventArray);

            JSONArray jsonEventPageConfigArray = new JSONArray();
            List<ModuleConfig.PageConfig> eventPageConfigs = eventConfig.getPageConfig();
            if (eventPageConfigs != null && eventPageConfigs.size() != 0) {
                for (ModuleConfig.PageConfig pageConfig : eventPageConfigs) {
                    jsonEventPageConfigArray.put(pageConfigToJson(pageConfig));
                }
            }
            jObj.put("pageConfig", jsonEventPageConfigArray);
            // mobileStatusList is always written as an array, empty when the list is null, so a
            // re-parse sets an empty list where there was none before.
            JSONArray jsonMobileArray = new JSONArray();
            List<String> mobileStatusList = eventConfig.getMobileStatusList();
            if (mobileStatusList != null) {
                jsonMobileArray = new JSONArray();
                for (String s : mobileStatusList) {
                    jsonMobileArray.put(s);
                }
            }
            jObj.put("mobileStatusList", jsonMobileArray);

        } catch (JSONException e) {
            LogUtil.e(logTag, "config2Json put json error ", e);
        }
        return jObj;
    }

    /**
     * Only non-empty fields are written; a missing page name or path comes back from
     * parseEventConfig as an empty string through optString.
     */
    private static JSONObject pageConfigToJson(ModuleConfig.PageConfig config) {
        JSONObject jsonObject = new JSONObject();
        try {
            String pageClass = config.getPageName();
            if (!TextUtils.isEmpty(pageClass)) {
                jsonObject.put("oc", pageClass);
            }
            String pagePath = config.getPagePath();
            if (!TextUtils.isEmpty(pagePath)) {
                jsonObject.put("pa", pagePath);
            }
        } catch (JSONException e) {
            LogUtil.e(logTag, "eventPageConfig2Json error ", e);
        }
        return jsonObject;
    }

    /**
     * Writes the param name in a form parseParam can read with isEncrypt true. If
     * SecManager.encrypt returns null, the plain name plus the "::" marker is stored. If the
     * result has a non-empty encText, only that text is written. Otherwise the data and iv bytes
     * are Base64-encoded into "name" and "iv". An empty name writes no "name" key.
     */
    private static JSONObject paramToJson(ModuleConfig.Param eventParam) {
        JSONObject jsonParam = new JSONObject();
        try {
            String name = eventParam.getName();
            if (!TextUtils.isEmpty(name)) {
                // 加密处理
                EncryptedData secData = SecManager.encrypt(name);
                if (secData == null) {
                    jsonParam.put("name", name + "::");
                } else {
                    byte[] ivData = secData.iv;
                    byte[] dataBytes = secData.data;
                    String securityString = secData.encText;
                    try {
                        if (!TextUtils.isEmpty(securityString)) {
                            jsonParam.put("name", securityString);
                        } else {
                            jsonParam.put("name",
                                    Base64.encodeToString(dataBytes, Base64.DEFAULT));
                            jsonParam.put("iv",
                                    Base64.encodeToString(ivData, Base64.DEFAULT));
                        }

                    } catch (Exception e) {
                        // An exception while writing the encrypted name is reported through
                        // SecManager.reportError, with the raw bytes decoded as UTF-8, and then
                        // logged. The param is then written with no name but keeps its "ds" rule.
                        SecManager.reportError("4",
                                new String(dataBytes, StandardCharsets.UTF_8), new String(ivData, StandardCharsets.UTF_8));
                        LogUtil.e(logTag, "encrypt error", e);
                    }
                }
            }
            String rule = eventParam.getDesensitizeRule();
            if (!TextUtils.isEmpty(rule)) {
                jsonParam.put("ds", rule);
            }

        } catch (JSONException e) {
            LogUtil.e(logTag, "eventParam2Json error ", e);
        }
        return jsonParam;
    }


    //=========================配置策略判断========================================//

    /**
     * 配置上是否打开上报
     *
     * @return true允许上报
     */

    public static boolean isTrackerEnabled2() {
        // Consults only TrackerConfigImpl and logs when tracking is disabled; isReportAllowed
        // calls this as its first check after the null test.
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            LogUtil.i(logTag, "tracker not enabled");
            return false;
        }
        return true;
    }

    /**
     * 是否大于支持事件的数据大小
     *
     * @return true超出限制
     */
    public static boolean isOverSizeLimit(long dataSize) {
        //20K
        return dataSize > 20480L;
    }

    /**
     * Returns true only when ConfigManager has a config for the event and the network is
     * available. An event whose net type code is 1 also needs NetworkUtils.getNetWorkType to
     * return 1. Example: code 1 with network type 2 gives false, while code 0 gives true on any
     * available network.
     */
    public static boolean isEventAllowed(Context context, String module, String eventId) {
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(module,
                eventId);
        //未配置该事件
        if (eventConfig == null) {
            return false;
        }
        //无网络
        if (!NetworkUtils.isAvailable()) {
            return false;
        }
        return !(eventConfig.getNetTypeCode() == 1 && NetworkUtils.getNetWorkType()
                != 1);

    }

    /**
     * 判断模块配置是否允许上报
     *
     * @param moduleConfig 模块配置
     * @return true允许上报
     */
    public static boolean isReportAllowed(ModuleConfig moduleConfig) {
        // The checks run in this order: missing config, tracker switch, FuseManager fuse state,
        // illegal flag or null event list, then network availability. The first one that fails
        // returns false, and the checks after the null test log why.
        if (moduleConfig == null) {
            return false;
        }

        //上报开关开启
        if (!isTrackerEnabled2()) {
            return false;
        }
        String moduleId = moduleConfig.getModuleId();
        if (FuseManager.getInstance().isFusing(moduleId)) {
            LogUtil.w(logTag, moduleId + " is fusing! not report!");
            return false;
        }
        //上报被禁止或无事件配置
        if (moduleConfig.isIllegal() || moduleConfig.getEventConfigs() == null) {
            LogUtil.i(logTag, moduleId + " report data is forbid");
            return false;
        }
        if (!NetworkUtils.isAvailable()) {
            LogUtil.i(logTag, "network unavailable!");
            return false;
        }
        return true;
    }


    public static boolean canRequestConfig(String module) {
        // Applies the fuse, tracker-switch and network checks but not the illegal flag, so a
        // module marked illegal can still request a fresh config. Messages go through
        // AppUtils.logDebug rather than LogUtil.
        if (FuseManager.getInstance().isFusing(module)) {
            AppUtils.logDebug(logTag, module + " is fusing, can not request config");
            return false;
        }
        if (!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            AppUtils.logDebug(logTag, "tracker not enable, can not request config");
            return false;
        }
        if (!NetworkUtils.isAvailable()) {
            AppUtils.logDebug(logTag, "network unavailable, can not request config");
            return false;
        }
        return true;
    }


    /**
     * Converts the module's mobileMax to bytes by multiplying by 1048576. With no stored config,
     * the fallback of 20 gives 20971520 bytes. A stored value of zero or below passes through as
     * it stands.
     */
    public static long getMobileMaxBytes(String moduleId) {
        long size = 20L;
        ModuleConfig config = ConfigManager.getInstance()
                .getModuleConfig(moduleId);
        if (config != null) {
            size = config.getModule().getMobileMax();
        }

        return size * 1048576L;
    }

    /**
     * Falls back to 3 only when ConfigManager holds no config; otherwise it returns the module's
     * report delay, which is the Module default if "postDelay" was absent.
     */
    public static long getPostDelay(String moduleId) {
        long frq = 3L;
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            return frq;
        }
        return config.getModule().getReportDelayTime();
    }
    /**
     * Converts the file mobile limit in the same way; with no stored config, the fallback of 5
     * gives 5242880 bytes.
     */
    public static long getMobileMaxFlowBytes(String moduleId) {
        long size = 5L;
        ModuleConfig config = ConfigManager.getInstance()
                .getModuleConfig(moduleId);
        if (config != null) {
            size = config.getModule().getFileMobileMax();
        }

        return size * 1048576L;
    }

    /**
     * With no stored config, the fallback of 100 gives 104857600 bytes; otherwise it returns the
     * module's wifiMaxF value times 1048576.
     */
    public static long getWifiMaxFlowBytes(String moduleId) {
        long size = 100L;
        ModuleConfig config = ConfigManager.getInstance()
                .getModuleConfig(moduleId);
        if (config != null) {
            size = config.getModule().getFileWifiMax();
        }

        return size * 1048576L;
    }

    /**
     * Returns 60 when there is no stored config, otherwise the module's frq widened to long.
     */
    public static long getFrequency(String moduleId) {
        long frq = 60L;
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            return frq;
        }
        return config.getModule().getFrq();
    }


    /**
     * Returns 3000 when there is no stored config, otherwise the module's max size parsed from
     * "lcq".
     */
    public static long getLcqLimit(String moduleId) {
        long lcq = 3000L;
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            return lcq;
        }
        return config.getModule().getMaxSize();
    }

    /**
     * Returns 100 when there is no stored config, otherwise the module's trigger size parsed from
     * "pcq".
     */
    public static long getPcq(String moduleId) {
        long pcq = 100L;
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (config == null) {
            return pcq;
        }
        return config.getModule().getTriggerUpSize();
    }
    /**
     * With no stored config, the fallback of 400 gives 419430400 bytes; the multiplication is done
     * in long arithmetic, as in the other byte helpers.
     */
    public static long getWifiMaxBytes(String moduleId) {
        long size = 400L;
        ModuleConfig config = ConfigManager.getInstance()
                .getModuleConfig(moduleId);
        if (config != null) {
            size = config.getModule().getWifiMax();
        }

        return size * 1048576L;
    }

}
