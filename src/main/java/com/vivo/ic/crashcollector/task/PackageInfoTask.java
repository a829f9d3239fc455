/*
 * Refreshes the crash collector's runtime limits from persisted preferences each time the task
 * runs. execute reads each tunable value from the CrashSharedPreferences singleton, falling back
 * to hard-coded defaults, including two embedded JSON documents for the SDK list and the stack
 * aggregation rules. It then zeroes the per-day report counters when the stored launch day differs
 * from today, stamps a new launch time and commits. Finally it packs all values into a fresh
 * ConfigInfo, publishes it through ConfigHolder.config, and sets the UploadManager singleton's
 * initialized flag if it is not already set.
 */
package com.vivo.ic.crashcollector.task;

import android.content.SharedPreferences;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.config.LimitConfig;
import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.ic.crashcollector.model.ConfigInfo;
import com.vivo.ic.crashcollector.upload.UploadManager;
import com.vivo.ic.crashcollector.utils.AppInfoHolder;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtil;
import com.vivo.ic.crashcollector.utils.CrashSharedPreferences;
import com.vivo.ic.crashcollector.utils.DateUtils2;

import java.util.List;

import vivo.util.VLog;

/**
 * Holds no instance state; everything it touches lives in shared singletons (TaskHolder,
 * ConfigHolder, CrashSharedPreferences, AppInfoHolder, UploadManager), so running execute again
 * re-reads preferences and replaces the published limits rather than accumulating anything here.
 */
public class PackageInfoTask implements ITask {
    /**
     * Built-in SDK list, used when preferences are unavailable or nothing is stored under
     * vivo_crashsdk_sdk_list, and parsed a second time as a fallback in execute. It is a JSON
     * object whose sdk_list array holds entries with an sdkname, a pkgname_list of objects each
     * carrying one pkgname, and an sdktype of "0" or "1". Because it goes through
     * CrashCollectorUtil.parseSdkList on every run, edits must keep it valid JSON with these field
     * names.
     */
    private static final String SDKLIST = "{\n"
            + "  \"sdk_list\": [\n"
            + "    {\n"
            + "      \"sdkname\": \"CrashSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.crashcollector\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"UpgradeSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.upgradelibrary\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"WarnSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.warnsdk\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"VCardSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.vcard\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"ABTestSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.abtest\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"VLogSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"vivo.util.VLog\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"AccountSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.evmerel.account.base\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"DownloadSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.dm\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"AnalyticsSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.analytics\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"SecuritySDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.security\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"CommonWebView\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.webview\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"CommonLib\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.imei\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.jsonparser\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.minidownload\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.ic.spmanager\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"SecKeySDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.seckeysdk\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"IdentifySDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.identifier\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"VivoLiveSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.live\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"KxkSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.kxk.vv\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"UnionPaySDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.unionsdk\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.union\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"VivoPlaySDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"pushSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.vivo.push\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"0\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"lottie\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.airbnb.lottie\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"Arouter\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.alibaba.android.arouter\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"sohuSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.sohu\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"MGTVSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.mgtv\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.hunantv\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"cn.com.iresearch.mgtv\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.yunfan.net\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"cn.com.mma.mobile\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.mgmi\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"mgadplus.com\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"LeLinkSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.hpplay\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.dd.plist\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"YYSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.yy\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.duowan.mobile\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"com.medialib.video\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"OKHttp3\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"okhttp3\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"okio\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"LuBanSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"top.zibin.luban\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"ImageLoader\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.imageloader.core\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"AspectJ\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"org.aspectj\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"WechatOpenSDK\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.tencent.mm.opensdk\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"Glide\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.bumptech.glide\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"Reactive\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"io.reactivex.android\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"EventBus\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"org.greenrobot.eventbus\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"MMKV\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.tencent.mmkv\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"Retrofit\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"retrofit2.converter.gson\"\n"
            + "        },\n"
            + "        {\n"
            + "          \"pkgname\": \"retrofit2.adapter.rxjava2\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"UltraViewPager\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.tmall.ultraviewpager\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    },\n"
            + "    {\n"
            + "      \"sdkname\": \"stickyheadersrecyclerview\",\n"
            + "      \"pkgname_list\": [\n"
            + "        {\n"
            + "          \"pkgname\": \"com.timehop.stickyheadersrecyclerview\"\n"
            + "        }\n"
            + "      ],\n"
            + "      \"sdktype\": \"1\"\n"
            + "    }\n"
            + "  ]\n"
            + "}";

    /**
     * Default stack aggregation rules, a JSON array of rule objects with groupNumOfReplace,
     * minLineOfMerge, maxLineOfReplace, reg, replace, id and priority fields, handed to
     * CrashCollectorUtil.parseRuleList when nothing is stored under vivo_crashsdk_stack_cal_rules.
     * The reg values are escaped twice, once for the Java literal and once for JSON: for example
     * \\\\d+ in this source becomes \\d+ in the JSON text and \d+ after JSON decoding, so keep
     * both layers when changing a pattern.
     */
    private static final String STACK_RULE_LIST = "[{\"groupNumOfReplace\":0,\"minLineOfMerge"
            + "\":-1,\"maxLineOfReplace\":-1,\"reg\":\"[ \\\\t\\\\f\\\\r]|\\\\d+|\\\\b\\\\d+\\\\b|"
            + "[\\/;；\\\\':\\\\\\\"]\",\"replace\":\"\",\"id\":\"2\",\"priority\":1000},"
            + "{\"groupNumOfReplace\":0,\"minLineOfMerge\":-1,\"maxLineOfReplace\":-1,\"reg"
            + "\":\"at(\\\\s+)|\\\\(.*:[0-9]+\\\\)|(0x\\\\w+)|-[\\\\w-]*==|~~([\\\\w-]*)==|\\\\b\\\\d"
            + "+(G?)(M?)(K?)B|\\\\+\\\\d+|\\\\s?\\\\{.*\\\\}\\\\s?|\\\\s?<.*>\\\\s?|\\\\s?\\\\[.*\\\\]"
            + "\\\\s?|[@].*\\\\s?|#[0-9]+\\\\s?pc\\\\s?[0-9a-f]+|-.*==|~~(.*)==|\\\\s?[(]offset.*[)]"
            + "\\\\s?|\\\\s?[(]BuildId.*[)]\\\\s?\",\"replace\":\"\",\"id\":\"1\",\"priority\":0}]";

    /**
     * Runs the whole refresh in one pass and in a fixed order: the stored launch time is read
     * before the new one is written further down, otherwise the day comparison would always see
     * today and never reset the counters. All preference reads happen before the commit, so values
     * written by this run do not feed back into the same ConfigInfo.
     */
    @Override
    public void execute() {
        // Declared up front and filled from preferences later; both end up in the ConfigInfo under
        // the matching field names.
        int maxForegroundTimes;
        int maxBackTimes;

        // TaskHolder's shared CollectorInfo can be null; then this step is skipped and the rest of
        // the refresh still runs.
        CollectorInfo info = TaskHolder.instance.collectorInfo;
        if (info != null) {
            // The process name is taken from the package name that AppInfoHolder reports, not from
            // the running process.
            info.processName = AppInfoHolder.sharedInfo.getPackageName();
            info.apkMd5 = "";
        }

        long launchTime;
        LimitConfig limitConfig = ConfigHolder.config;

        // The preferences object itself can be null; in that case the error is only logged and the
        // launch time is treated as 0 instead of throwing.
        SharedPreferences sharedPreferencesImpl = CrashSharedPreferences.getInstance()
                .preferences;
        if (sharedPreferencesImpl == null) {
            VLog.e("CrashSDK " +
                    "SharedPreferencesImpl", "mSharePreferences is null ");
            launchTime = 0;
        } else {
            // Key absent (for example on a first run) also yields 0, the same value as the
            // null-preferences branch.
            launchTime = sharedPreferencesImpl.getLong("vivo_crashsdk_launchTime", 0);
        }
        // Both timestamps are reduced with DateUtils2.getDay before comparing, so two launches
        // hours apart still compare equal when getDay maps them to the same day; only inequality
        // matters below.
        long lastTime = DateUtils2.getDay(launchTime);
        long currentTime = DateUtils2.getDay(System.currentTimeMillis());

        // getIntOrDefault takes the default first and the key second, and every limit below
        // follows this pattern: an unset key yields the literal shown, e.g. 50 here when
        // vivo_crashsdk_back_maxTimes was never stored.
        maxBackTimes = CrashSharedPreferences.getInstance()
                .getIntOrDefault(50, "vivo_crashsdk_back_maxTimes");
        maxForegroundTimes = CrashSharedPreferences.getInstance()
                .getIntOrDefault(50, "vivo_crashsdk_foregroundmaxTimes");

        // Defaults to 15 when the key is unset; copied unchanged into requestBaseTime.
        int requestBaseTime = CrashSharedPreferences.getInstance()
                .getIntOrDefault(15, "vivo_crashsdk_request_dealy_base_time");

        // Default interval of 30 and default switch of 1, so hot start is on unless a stored value
        // says otherwise.
        int hotStartInterval = CrashSharedPreferences.getInstance()
                .getIntOrDefault(30, "vivo_crashsdk_hot_start_interval");

        int hotStartSwitch = CrashSharedPreferences.getInstance().getIntOrDefault(
                1, "vivo_crashsdk_hot_start_enable");

        // Go by the keys, not the local names: this value comes from
        // vivo_crashsdk_anr_catch_enable and lands in anrCatchEnable, and the next one comes from
        // vivo_crashsdk_hprof_enable and lands in hprofEnable; both default to 0.
        int anrUsePrioritySwitch = CrashSharedPreferences.getInstance().getIntOrDefault(
                0, "vivo_crashsdk_anr_catch_enable");
        int anrReportBySuSwitch = CrashSharedPreferences.getInstance().getIntOrDefault(
                0, "vivo_crashsdk_hprof_enable");

        // The SDK list is read as a raw JSON string; with preferences missing or the key unset the
        // built-in SDKLIST text is used, so parsing below always receives some string.
        SharedPreferences sharedPreferencesImpl1 = CrashSharedPreferences.getInstance()
                .preferences;
        String sdkListString;
        if (sharedPreferencesImpl1 == null) {
            VLog.e("CrashSDK " +
                    "SharedPreferencesImpl", "getString mSharePreferences is null ");
            sdkListString = SDKLIST;
        } else {
            sdkListString = sharedPreferencesImpl1.getString("vivo_crashsdk_sdk_list", SDKLIST);
        }

        // Background-start merge limit defaults to 10 and report interval to 24; both are copied
        // through without range checks.
        int backStartMergeLimit = CrashSharedPreferences.getInstance()
                .getIntOrDefault(10, "vivo_crashsdk_back_start_merge_limit");
        int backStartReportInterval = CrashSharedPreferences.getInstance()
                .getIntOrDefault(24, "vivo_crashsdk_back_start_report_interval");
        // Defaults to 1 and is stored as defaultValueReport; the dmp tag size below defaults to
        // 10.
        int defaultValueReport = CrashSharedPreferences.getInstance()
                .getIntOrDefault(1, "vivo_crashsdk_default_value_report");

        int dmpTagSize = CrashSharedPreferences.getInstance()
                .getIntOrDefault(10, "vivo_crashsdk_dmp_tag_size");

        SharedPreferences sharedPreferencesImpl2 = CrashSharedPreferences.getInstance()
                .preferences;
        // Initialised to the built-in rules so the null-preferences branch needs no assignment of
        // its own.
        String stackRuleListString = STACK_RULE_LIST;
        if (sharedPreferencesImpl2 == null) {
            VLog.e("CrashSDK " +
                    "SharedPreferencesImpl", "getString mSharePreferences is null ");
        } else {
            stackRuleListString = sharedPreferencesImpl2.getString("vivo_crashsdk_stack_cal_rules",
                    STACK_RULE_LIST);
        }

        // Flash crash collection defaults to 0; the recrash settings default to a time frame of 8
        // and a count of 4, with native recrash off (0) unless configured.
        int flashCrash = CrashSharedPreferences.getInstance()
                .getIntOrDefault(0, "vivo_crashsdk_flash_crash");
        int recrashTimeFrame = CrashSharedPreferences.getInstance()
                .getIntOrDefault(8, "vivo_crashsdk_recrash_time_frame");
        int recrashTimes = CrashSharedPreferences.getInstance()
                .getIntOrDefault(4, "vivo_crashsdk_recrash_times");
        int neRecrashEnable = CrashSharedPreferences.getInstance()
                .getIntOrDefault(0, "vivo_crashsdk_ne_recrash_enable");

        // Upload settings with their defaults: need 0, max count 3, max size 1024, time 30 and
        // failed count 10; none of them is validated here, so a stored negative or zero passes
        // straight into ConfigInfo.
        int needUpload = CrashSharedPreferences.getInstance()
                .getIntOrDefault(0, "vivo_crashsdk_upload_need");
        int maxUploadCount = CrashSharedPreferences.getInstance()
                .getIntOrDefault(3, "vivo_crashsdk_upload_max_count");
        int maxUploadSize = CrashSharedPreferences.getInstance()
                .getIntOrDefault(1024, "vivo_crashsdk_upload_max_size");
        int maxUploadTime = CrashSharedPreferences.getInstance()
                .getIntOrDefault(30, "vivo_crashsdk_upload_time");
        int maxUploadFailedCount = CrashSharedPreferences.getInstance()
                .getIntOrDefault(10, "vivo_crashsdk_upload_failed_count");

        // Defaults to -1 and is passed on as is to crashLogUploadLimit.
        int crashLogUploadLimit = CrashSharedPreferences.getInstance()
                .getIntOrDefault(-1, "vivo_crashsdk_crash_log_upload_limit_an");

        // On a new day the background, foreground and flash-crash report counters are reset to 0.
        // Example: the last launch maps to one day and this run to the next, so the getDay values
        // differ and all three are zeroed; a second launch on the same day leaves them untouched.
        if (lastTime != currentTime) {
            SharedPreferences.Editor backEditor = CrashSharedPreferences.getInstance()
                    .editor;
            // The editor can be null, so each put is guarded separately; with no editor the
            // counters simply keep their old values.
            if (backEditor != null) {
                backEditor.putInt("vivo_crashsdk_background_reportTimes", 0);
            }
            SharedPreferences.Editor foreEditor = CrashSharedPreferences.getInstance()
                    .editor;
            if (foreEditor != null) {
                foreEditor.putInt("vivo_crashsdk_foreground_reportTimes", 0);
            }
            SharedPreferences.Editor flashEditor = CrashSharedPreferences.getInstance()
                    .editor;
            if (flashEditor != null) {
                flashEditor.putInt("vivo_crashsdk_flash_crash_reportTimes", 0);
            }
        }
        // Written on every run, not only on a new day, so the next run compares against this
        // launch rather than the first one of the day.
        SharedPreferences.Editor timeEditor = CrashSharedPreferences.getInstance().editor;
        if (timeEditor != null) {
            timeEditor.putLong("vivo_crashsdk_launchTime",
                    System.currentTimeMillis());
        }

        // The puts above are only staged in the editor; this commit writes the counters and launch
        // time out, so without it the next run would see the old launch time and the counters
        // would not reset.
        SharedPreferences.Editor commitEditor = CrashSharedPreferences.getInstance().editor;
        if (commitEditor != null) {
            commitEditor.commit();
        }

        // A new ConfigInfo is built on each run and replaces the previous one wholesale, so a
        // value can only be changed through preferences or the defaults above, not by editing the
        // old object.
        ConfigInfo configInfo = new ConfigInfo();

        // Foreground and background maximums are copied across in swapped read order; each still
        // goes to its same-named field.
        configInfo.maxForegroundTimes = maxForegroundTimes;
        configInfo.maxBackTimes = maxBackTimes;
        configInfo.requestBaseTime = requestBaseTime;
        configInfo.hotStartInterval = hotStartInterval;
        configInfo.hotStartEnable = hotStartSwitch;

        // Fields here take the values read from the anr catch and hprof keys respectively.
        configInfo.anrCatchEnable = anrUsePrioritySwitch;
        configInfo.hprofEnable = anrReportBySuSwitch;

        // The stored or default list is parsed first; a null or empty result adds nothing and
        // leaves sdkInfoList as it came from ConfigInfo.
        List sdkInfoList = CrashCollectorUtil.parseSdkList(sdkListString);
        if (null != sdkInfoList && !sdkInfoList.isEmpty()) {
            configInfo.sdkInfoList.addAll(sdkInfoList);
        }

        //保底
        List tempInfo = CrashCollectorUtil.parseSdkList(SDKLIST);
        // The built-in list is appended after the stored one whatever was stored, so its entries
        // are present even when the stored list parsed to null or to nothing.
        if (null != tempInfo && !tempInfo.isEmpty()) {
            configInfo.sdkInfoList.addAll(tempInfo);
        }

        // Assigned directly with no null or empty check, so ConfigInfo holds whatever
        // parseRuleList returns for the stored or default rule text.
        configInfo.stackAggCalRules = CrashCollectorUtil.parseRuleList(stackRuleListString);
        // The remaining values are copied one-to-one from the preference reads above; changing a
        // default means changing the literal in the matching getIntOrDefault call.
        configInfo.backStartMergeLimit = backStartMergeLimit;
        configInfo.backStartReportInterval = backStartReportInterval;
        configInfo.defaultValueReport = defaultValueReport;
        configInfo.dmpTagSize = dmpTagSize;
        configInfo.collectFlashCrash = flashCrash;
        configInfo.recrashTimeFrame = recrashTimeFrame;
        configInfo.recrashTimes = recrashTimes;
        configInfo.isNERecrashEnable = neRecrashEnable;

        // Upload limits are grouped here; crashLogUploadLimit keeps -1 when its key was never
        // stored.
        configInfo.needUpload = needUpload;
        configInfo.maxUploadCount = maxUploadCount;
        configInfo.maxUploadSize = maxUploadSize;
        configInfo.maxUploadTime = maxUploadTime;
        configInfo.maxUploadFailedCount = maxUploadFailedCount;
        configInfo.crashLogUploadLimit = crashLogUploadLimit;

        // Every field is set before this single assignment, so the new object is complete when it
        // becomes reachable through ConfigHolder.config.
        limitConfig.limits = configInfo;

        // Only the flag is touched here: a run that finds it already set returns, one that finds
        // it clear sets it. Either way the limits above have already been published, since that
        // step comes first.
        UploadManager un = UploadManager.getInstance();
        if (un.initialized) {
            return;
        }
        un.initialized = true;
    }

    /**
     * Returns false on every call; nothing in execute changes the answer.
     */
    @Override
    public boolean isPersistTask() {
        return false;
    }
}
