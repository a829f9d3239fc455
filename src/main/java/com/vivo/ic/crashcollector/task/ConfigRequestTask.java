/*
 * Fetches the collector's limit, upload and aggregation settings from a server at most once per
 * day, comparing DateUtils2.getDay of the stored request time with that of the current time. run
 * posts the app details held in TaskHolder.instance to ServerUrls.browserUrl and reads the first
 * element of the response's data array. Its integer settings, SDK rule text and aggregation rule
 * text are written into the ConfigInfo held by ConfigHolder.config. Every value that ConfigInfo
 * then holds, plus the request time, is staged on the shared preferences editor and written in one
 * commit.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.LimitConfig;
import com.vivo.ic.crashcollector.http.HttpRequest;
import com.vivo.ic.crashcollector.http.ServerUrls;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.DateUtils2;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vivo.util.VLog;

/*
 * 下载config
 */
public final class ConfigRequestTask implements Runnable {
    /**
     * Fetching, parsing and persisting all happen synchronously inside run on the calling thread,
     * and it waits for the String result of postParams before going on.
     */
    @Override
    public final void run() {
        // config is captured once here, and its limits object is the one changed in place below.
        LimitConfig config = ConfigHolder.config;
        SharedPreferences preferences = CrashSharedPreferences.getInstance().preferences;
        long lastRequestTime = 0L;
        // Without preferences, lastRequestTime stays 0, so the day check compares today with the
        // day DateUtils2 gives for time 0.
        if (preferences == null) {
            VLog.e("CrashSDK ".concat("SharedPreferencesImpl"), "mSharePreferences is null ");
        } else {
            // The stored time is the one written near the end of this method, whether or not that
            // earlier request got usable data.
            lastRequestTime = preferences.getLong("vivo_crashsdk_request_config_time", 0L);
        }
        // 每天只请求一次
        boolean isNewDay = DateUtils2.getDay(lastRequestTime) != DateUtils2.getDay(System.currentTimeMillis());
        // On the same day the method does nothing else: no network call, no change to ConfigHolder
        // and no preference writes.
        if (isNewDay) {
            LogUtils2.log("HttpRequest", "getConfigFromNginx");
            // configInfo is a reference to the held ConfigInfo, not a copy, so each field assigned
            // below is visible at once to other holders of that object, before any commit.
            ConfigInfo configInfo = config.limits;
            try {
                // With no collectorInfo the request is still sent, and each of the four app fields
                // goes out as an empty string.
                CollectorInfo mInfo = TaskHolder.instance.collectorInfo;
                String strAppPackage = mInfo == null ? "" : mInfo.pkgName;
                String pkgVerCode = mInfo == null ? "" : (String.valueOf(mInfo.versionCode));
                String av = mInfo == null ? "" : (String.valueOf(mInfo.av));
                String model = mInfo == null ? "" : mInfo.model;
                HashMap<String, String> userMap = new HashMap<>();
                // Five parameters are posted: this fixed code and the four app fields.
                userMap.put("code", "CRASH0001");
                userMap.put("strAppPackage", strAppPackage);
                userMap.put("pkgVerCode", pkgVerCode);
                userMap.put("model", model);
                userMap.put("av", av);
                String resultInfo = HttpRequest.postParams(ServerUrls.browserUrl, userMap);
                // A null or empty body skips parsing. configInfo keeps its previous values, which
                // are still persisted below along with today's time, so no further request is made
                // until the day changes.
                if (!TextUtils.isEmpty(resultInfo)) {
                    JSONObject jObject = new JSONObject(resultInfo);
                    // getJSONArray throws when data is absent or not an array, and the catch below
                    // then leaves configInfo untouched.
                    JSONArray data = jObject.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        // Only the first element is used. Turning it into text and parsing it
                        // again accepts either a JSON object or a string holding object text, and
                        // anything else throws into the catch.
                        JSONObject item = new JSONObject(data.get(0).toString());
                        // 添加上传异常逻辑配置
                        int maxForegroundTimes = HttpRequest.getIntOrDefault(item, "foreground_start_report_times", 50);
                        int maxBackTimes = HttpRequest.getIntOrDefault(item, "back_start_report_times", 50);
                        int requestBaseTime = HttpRequest.getIntOrDefault(item, "request_base_random_time", 15);
                        int hotStartInterval = HttpRequest.getIntOrDefault(item, "hot_start_interval", 30);
                        int hotStartEnable = HttpRequest.getIntOrDefault(item, "hot_start_enable", 1);
                        int anrCatchEnable = HttpRequest.getIntOrDefault(item, "anr_catch_enable", 0);
                        int hprofEnable = HttpRequest.getIntOrDefault(item, "hprof_enable", 0);
                        int needUpload = HttpRequest.getIntOrDefault(item, "needUpload", 0);
                        int maxUploadCount = HttpRequest.getIntOrDefault(item, "maxUploadCount", 3);
                        int maxUploadSize = HttpRequest.getIntOrDefault(item, "maxUploadSize", 1024);
                        int maxUploadTime = HttpRequest.getIntOrDefault(item, "maxUploadTime", 30);
                        int maxUploadFailedCount = HttpRequest.getIntOrDefault(item, "maxUploadFailedCount", 10);
                        int crashLogUploadLimit = HttpRequest.getIntOrDefault(item, "crash_log_upload_limit_an", -1);
                        int backStartMergeLimit = HttpRequest.getIntOrDefault(item, "backStartMergeLimit", 10);
                        int backStartReportInterval = HttpRequest.getIntOrDefault(item, "backStartReportInterval", 24);
                        int defaultValueReport = HttpRequest.getIntOrDefault(item, "defaultValueReport", 1);
                        int dmpTagSize = HttpRequest.getIntOrDefault(item, "dmpTagSize", 10);
                        int collectFlashCrash = HttpRequest.getIntOrDefault(item, "collectFlashCrash", 0);
                        int recrashTimeFrame = HttpRequest.getIntOrDefault(item, "recrashTimeFrame", 8);
                        int recrashTimes = HttpRequest.getIntOrDefault(item, "recrashTimes", 4);
                        int isNeRecrashEnable = HttpRequest.getIntOrDefault(item, "isNERecrashEnable", 0);
                        // From here configInfo changes field by field. If a later parse call
                        // throws, the fields set before it keep their new values and those after
                        // it keep their old ones.
                        configInfo.maxForegroundTimes = maxForegroundTimes;
                        configInfo.maxBackTimes = maxBackTimes;
                        configInfo.requestBaseTime = requestBaseTime;
                        configInfo.hotStartInterval = hotStartInterval;
                        configInfo.hotStartEnable = hotStartEnable;
                        configInfo.anrCatchEnable = anrCatchEnable;
                        configInfo.hprofEnable = hprofEnable;
                        // optString yields an empty string when commonRule is absent, so
                        // sdkInfoString becomes empty, not null.
                        String json = item.optString("commonRule");
                        // Only the server text is kept in sdkInfoString. The built-in entries
                        // added below never enter it, so they are not part of what gets persisted.
                        configInfo.sdkInfoString = json;
                        List sdkInfoList = CrashCollectorUtil.parseSdkList(json);
                        // The list is cleared before the null check, so a missing or empty
                        // commonRule leaves only the built-in entries afterwards.
                        configInfo.sdkInfoList.clear();
                        if (null != sdkInfoList && !sdkInfoList.isEmpty()) {
                            // The held list is cleared first, so each successful daily request
                            // rebuilds it from the server and built-in entries without duplicates.
                            configInfo.sdkInfoList.addAll(sdkInfoList);
                        }

                        // 内置的SDK列表
                        List sdkInfoList2 = CrashCollectorUtil.parseSdkList("{\n  \"sdk_list\": [\n    {\n      \"sdkname\": \"CrashSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.ic.crashcollector\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"UpgradeSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.upgradelibrary\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"WarnSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.warnsdk\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"VCardSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.vcard\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"ABTestSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.abtest\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"VLogSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"vivo.util.VLog\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"AccountSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.evmerel.account.base\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"DownloadSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.ic.dm\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"AnalyticsSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.analytics\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"SecuritySDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.security\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"CommonWebView\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.ic.webview\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"CommonLib\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.ic.imei\"\n        },\n        {\n          \"pkgname\": \"com.vivo.ic.jsonparser\"\n        },\n        {\n          \"pkgname\": \"com.vivo.ic.minidownload\"\n        },\n        {\n          \"pkgname\": \"com.vivo.ic.spmanager\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"SecKeySDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.seckeysdk\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"IdentifySDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.identifier\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"VivoLiveSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.live\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"KxkSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.kxk.vv\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"UnionPaySDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.unionsdk\"\n        },\n        {\n          \"pkgname\": \"com.vivo.union\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"VivoPlaySDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"pushSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.vivo.push\"\n        }\n      ],\n      \"sdktype\": \"0\"\n    },\n    {\n      \"sdkname\": \"lottie\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.airbnb.lottie\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"Arouter\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.alibaba.android.arouter\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"sohuSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.sohu\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"MGTVSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.mgtv\"\n        },\n        {\n          \"pkgname\": \"com.hunantv\"\n        },\n        {\n          \"pkgname\": \"cn.com.iresearch.mgtv\"\n        },\n        {\n          \"pkgname\": \"com.yunfan.net\"\n        },\n        {\n          \"pkgname\": \"cn.com.mma.mobile\"\n        },\n        {\n          \"pkgname\": \"com.mgmi\"\n        },\n        {\n          \"pkgname\": \"mgadplus.com\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"LeLinkSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.hpplay\"\n        },\n        {\n          \"pkgname\": \"com.dd.plist\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"YYSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.yy\"\n        },\n        {\n          \"pkgname\": \"com.duowan.mobile\"\n        },\n        {\n          \"pkgname\": \"com.medialib.video\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"OKHttp3\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"okhttp3\"\n        },\n        {\n          \"pkgname\": \"okio\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"LuBanSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"top.zibin.luban\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"ImageLoader\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.imageloader.core\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"AspectJ\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"org.aspectj\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"WechatOpenSDK\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.tencent.mm.opensdk\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"Glide\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.bumptech.glide\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"Reactive\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"io.reactivex.android\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"EventBus\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"org.greenrobot.eventbus\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"MMKV\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.tencent.mmkv\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"Retrofit\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"retrofit2.converter.gson\"\n        },\n        {\n          \"pkgname\": \"retrofit2.adapter.rxjava2\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"UltraViewPager\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.tmall.ultraviewpager\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    },\n    {\n      \"sdkname\": \"stickyheadersrecyclerview\",\n      \"pkgname_list\": [\n        {\n          \"pkgname\": \"com.timehop.stickyheadersrecyclerview\"\n        }\n      ],\n      \"sdktype\": \"1\"\n    }\n  ]\n}");
                        // The built-in list is parsed from the constant above on every successful
                        // request and appended after the server entries, so server entries come
                        // first in sdkInfoList. Each built-in entry has an sdkname, a pkgname_list
                        // of one or more package names, and an sdktype of 0 or 1.
                        if (null != sdkInfoList2 && !sdkInfoList2.isEmpty()) {
                            configInfo.sdkInfoList.addAll(sdkInfoList2);
                        }

                        // 上传控制
                        configInfo.needUpload = needUpload;
                        // The upload limits are assigned only after both SDK parses, so a throw
                        // from either parse leaves these and every later field at their old
                        // values.
                        configInfo.maxUploadCount = maxUploadCount;
                        configInfo.maxUploadSize = maxUploadSize;
                        configInfo.maxUploadTime = maxUploadTime;
                        configInfo.maxUploadFailedCount = maxUploadFailedCount;
                        configInfo.crashLogUploadLimit = crashLogUploadLimit;

                        // 行为聚合
                        String rules = item.optString("rules");
                        configInfo.stackAggCalRulesString = rules;
                        // parseRuleList runs before the remaining assignments. If it throws,
                        // stackAggCalRulesString already holds the new text while the merge,
                        // report, dmp and recrash fields below keep their old values.
                        configInfo.stackAggCalRules = CrashCollectorUtil.parseRuleList(rules);
                        configInfo.backStartMergeLimit = backStartMergeLimit;
                        configInfo.backStartReportInterval = backStartReportInterval;
                        configInfo.defaultValueReport = defaultValueReport;
                        configInfo.dmpTagSize = dmpTagSize;
                        configInfo.collectFlashCrash = collectFlashCrash;
                        configInfo.recrashTimeFrame = recrashTimeFrame;
                        configInfo.recrashTimes = recrashTimes;
                        configInfo.isNERecrashEnable = isNeRecrashEnable;
                    }
                }
            } catch (Exception e) {
                String message = "getBackStartReportTimes:  " + e.getMessage();
                VLog.e("CrashSDK ".concat("HttpRequest"), String.valueOf(message));
            }
            // Values are read back from configInfo, not from the try block's locals, so what is
            // stored always matches the held ConfigInfo, whether the request succeeded, failed
            // partway or returned nothing.
            int requestBaseTime = configInfo.requestBaseTime;
            int maxForegroundTimes = configInfo.maxForegroundTimes;
            int maxBackTimes = configInfo.maxBackTimes;
            int hotStartInterval = configInfo.hotStartInterval;
            int hotStartEnable = configInfo.hotStartEnable;
            int anrCatchEnable = configInfo.anrCatchEnable;
            int hprofEnable = configInfo.hprofEnable;
            int backStartMergeLimit = configInfo.backStartMergeLimit;
            int backStartReportInterval = configInfo.backStartReportInterval;
            int defaultValueReport = configInfo.defaultValueReport;
            int dmpTagSize = configInfo.dmpTagSize;
            int collectFlashCrash = configInfo.collectFlashCrash;
            int recrashTimeFrame = configInfo.recrashTimeFrame;
            int recrashTimes = configInfo.recrashTimes;
            int isNERecrashEnable = configInfo.isNERecrashEnable;
            // SDK聚合信息
            String sdkString = configInfo.sdkInfoString;
            // 行为聚合配置
            String stackAggCalRules = configInfo.stackAggCalRulesString;

            // 开始设置
            // 存储请求时间
            long nowTimes = System.currentTimeMillis();
            // The editor is re-read from the singleton before each put, and each put is guarded on
            // its own. Puts only stage changes; nothing reaches storage until the commit at the
            // end.
            SharedPreferences.Editor editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putLong("vivo_crashsdk_request_config_time", nowTimes);
            }
            // 存储后台日志上报次数
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_back_maxTimes", maxBackTimes);
            }
            // 存储前台日志上报次数
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_foregroundmaxTimes", maxForegroundTimes);
            }
            // 存储请求延迟基准时间
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_request_dealy_base_time", requestBaseTime);
            }
            // 热启动配置
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_hot_start_interval", hotStartInterval);
            }
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_hot_start_enable", hotStartEnable);
            }
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_anr_catch_enable", anrCatchEnable);
            }
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_hprof_enable", hprofEnable);
            }
            // sdk聚合信息
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                // An empty string is stored when the response had no commonRule. After a failed or
                // empty request, the text configInfo already held is stored again.
                editor.putString("vivo_crashsdk_sdk_list", sdkString);
            }
            // 行为聚合规则
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                // Only raw rule text is stored, so getting the parsed list back from preferences
                // takes another parseRuleList call.
                editor.putString("vivo_crashsdk_stack_cal_rules", stackAggCalRules);
            }
            // 后台日志合并阈值
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_back_start_merge_limit", backStartMergeLimit);
            }
            // 后台日志合并时间
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_back_start_report_interval", backStartReportInterval);
            }
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_default_value_report", defaultValueReport);
            }
            // dmp tag大小
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_dmp_tag_size", dmpTagSize);
            }
            // 是否收集flash crash
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_flash_crash", collectFlashCrash);
            }
            // 重复崩溃统计时间范围
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_recrash_time_frame", recrashTimeFrame);
            }
            // 重复崩溃次数
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_recrash_times", recrashTimes);
            }
            // native重复崩溃是否启用
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_ne_recrash_enable", isNERecrashEnable);
            }
            // 上传控制
            CrashSharedPreferences uploadPreferences = CrashSharedPreferences.getInstance();
            int needUpload = configInfo.needUpload;
            editor = uploadPreferences.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_need", needUpload);
            }
            uploadPreferences = CrashSharedPreferences.getInstance();
            int maxUploadCount = configInfo.maxUploadCount;
            editor = uploadPreferences.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_max_count", maxUploadCount);
            }
            uploadPreferences = CrashSharedPreferences.getInstance();
            int maxUploadSize = configInfo.maxUploadSize;
            editor = uploadPreferences.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_max_size", maxUploadSize);
            }
            uploadPreferences = CrashSharedPreferences.getInstance();
            int maxUploadTime = configInfo.maxUploadTime;
            editor = uploadPreferences.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_time", maxUploadTime);
            }
            uploadPreferences = CrashSharedPreferences.getInstance();
            int maxUploadFailedCount = configInfo.maxUploadFailedCount;
            editor = uploadPreferences.editor;
            if (editor != null) {
                editor.putInt("vivo_crashsdk_upload_failed_count", maxUploadFailedCount);
            }
            uploadPreferences = CrashSharedPreferences.getInstance();
            int crashLogUploadLimit = configInfo.crashLogUploadLimit;
            editor = uploadPreferences.editor;
            if (editor != null) {
                // -1 was the literal handed to getIntOrDefault for this key, so when the server
                // omits it, whatever the helper returns for that case is what gets stored.
                editor.putInt("vivo_crashsdk_crash_log_upload_limit_an", crashLogUploadLimit);
            }
            // One synchronous commit writes every staged put together. Its boolean result is not
            // checked, and the in-memory publish below runs either way.
            editor = CrashSharedPreferences.getInstance().editor;
            if (editor != null) {
                editor.commit();
            }
            // configInfo came from config.limits and was changed in place, so this usually
            // reassigns the same object. If ConfigHolder.config was replaced after run captured
            // config, the new config receives these limits.
            ConfigHolder.config.limits = configInfo;
        }
    }
}
