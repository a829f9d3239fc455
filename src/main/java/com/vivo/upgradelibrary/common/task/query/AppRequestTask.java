/*
 * Network side of the upgrade query. It builds request parameters, fetches update info over HTTP
 * with retries and an HTTP-DNS mirror fallback, parses it, and reports failures through the
 * module's upgrade callback. convertResult is the entry point and turns the local info into the
 * server's answer. parsePatchInfo splits the server's patch string into a PatchProperty. Flags
 * come from currentFlags, which ChainTaskBase.run sets for the query thread.
 */
package com.vivo.upgradelibrary.common.task.query;

import android.content.ContentResolver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.network.HttpConnectionFactory;
import com.vivo.upgradelibrary.common.network.MirrorConnectionFactory;
import com.vivo.upgradelibrary.common.network.UpgradeHandler;
import com.vivo.upgradelibrary.common.patch.PatchManager;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.manager.UpgradeFlags;
import com.vivo.upgradelibrary.common.manager.provider.DeviceInfoProvider;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.common.utils.SerialReporter;
import com.vivo.upgradelibrary.common.utils.SettingsUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AppRequestTask extends UpgradeHandler {
    /**
     * 将服务器返回的数据的appinfo转换为本地的info对象
     */
    @Override
    public final Object convertResult(Object appInfo) {
        return requestUpgradeInfo((AppUpdateInfo) appInfo);
    }

    @Override
    public Map<String, String> buildParams(AppUpdateInfo info) {
        // Starts from the base parameters; keys put below replace any base values of the same
        // name.
        final Map<String, String> params = super.buildParams(info);
        final ContentResolver cr = ModuleBridgeManager.getInstance().getContext().getContentResolver();
        final String sn1 = SettingsUtils.getSetting(cr, "sn1");
        final String sn2 = SettingsUtils.getSetting(cr, "sn2");
        // When neither the sn1 nor the sn2 setting is present, SerialReporter runs before the
        // request; the params are built either way.
        if (sn1 == null && sn2 == null) {
            SerialReporter.report(ModuleBridgeManager.getInstance().getContext());
        }

        // 检查是否支援 patch,并上报patch版本
        params.put("pkgName", (info != null && !TextUtils.isEmpty(info.getPkgName()))
                ? info.getPkgName() : PackageInfoManager.getInstance().getPackageName());
        params.put("origin", Integer.toString(1));
        // supPatch carries the patcher's version only when flag 2 is set, otherwise "0"; manual is
        // "1" when flag 4 or flag 67108864 is set.
        params.put("supPatch", UpgradeFlags.containsFlag(currentFlags.get(), 2) ?
                PatchManager.getInstance().getPatcher().getPatchVersion() : "0");
        params.put("manual", UpgradeFlags.containsFlag(currentFlags.get(), 4) ||
                UpgradeFlags.containsFlag(currentFlags.get(), 67108864) ? "1" : "0");
        params.put("locale", Locale.getDefault().getLanguage());
        params.put("country", Locale.getDefault().getCountry());
        params.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
        params.put("nt", NetworkUtils2.getNetworkType(ModuleBridgeManager.getInstance().getContext()));
        params.put("build_number", SystemUtils.getBuildNumber());
        return params;
    }

    /**
     * 解析补丁版本号 失败：null 成功：返回返回拆分后的数组
     */
    private static long[] parsePatchVersions(String patch) {
        // Accepts only v2_<new>_<old>:<size>:<newSha>:<oldSha> with digits only. For
        // "v2_12_10:2048:5:7" the prefix is removed, the loop cuts at '_' and then at three ':' to
        // give 12, 10, 2048 and 5, and the rest, "7", becomes the fifth value. A number too large
        // for a long throws inside the try and yields null.
        if (patch == null || !patch.matches("v2_[0-9]+_[0-9]+:[0-9]+:[0-9]+:[0-9]+")) { // 规则不匹配
            // 新格式的patch匹配为 v2_new_old:size:new_sha:old_sha
            return null;
        }
        patch = patch.replaceAll("v2_", "");
        char[] splitter = {'_', ':', ':', ':'};
        long[] result = new long[5]; // newV oldV size newSha oldSha
        try { // 使用异常保护机制
            int i = 0;
            // Each pass parses the text before the next expected separator and keeps what follows
            // it; the regex guarantees that every separator exists, so indexOf finds one each
            // time.
            while (patch.length() > 0 && i < 4) { // 以 _ 分隔为前缀的new old
                int idx = patch.indexOf(splitter[i]);
                result[i] = Long.parseLong(patch.substring(0, idx));
                patch = patch.substring(idx + 1);
                i++;
            }

            if (patch.length() > 0) {
                result[4] = Long.parseLong(patch);
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 解析补丁属性
     */
    public static void parsePatchInfo(AppUpdateInfo info) {
        if (info == null) return;
        // An empty or malformed patch string resets patchProperties to null and drops any earlier
        // parse; otherwise a new PatchProperty replaces it.
        if (TextUtils.isEmpty(info.patch)) {
            info.patchProperties = null;
            return;
        }

        long[] parsed = parsePatchVersions(info.patch);
        if (parsed == null) {
            info.patchProperties = null;
            return;
        }

        info.patchProperties = new AppUpdateInfo.PatchProperty();
        // The two version codes are narrowed from long to int; the size and both sha fields stay
        // long.
        info.patchProperties.newVersionCode = (int) parsed[0];
        info.patchProperties.oldVersionCode = (int) parsed[1];
        info.patchProperties.patchSize = parsed[2];
        info.patchProperties.patchSha256 = parsed[3];
        info.patchProperties.oldSha256 = parsed[4];
    }

    private AppUpdateInfo requestUpgradeInfo(AppUpdateInfo appInfo) {
        String pkgName;

        if (appInfo == null) {
            pkgName = PackageInfoManager.getInstance().getPackageName();
        } else {
            pkgName = appInfo.getPkgName();
        }

        // onRequestStart receives the package name and the same patch version that is sent as
        // supPatch.
        ModuleBridgeManager.getInstance().getUpgradeCallback().onRequestStart(pkgName, UpgradeFlags.containsFlag(currentFlags.get(), 2) ?
                PatchManager.getInstance().getPatcher().getPatchVersion() : "0");

        // Setup http connection
        HttpURLConnection conn = null;
        boolean needRetry = true;
        AppUpdateInfo result = null;

        String rawResult = null;
        int responseCode = -1;
        String url = this.buildUrl(appInfo, null);
        int retry = 0;
        String errorCode = "";

        // Makes at most three attempts. The loop stops on the first body read, or after a non-OK
        // status that shouldRetry rejects. An exception leaves needRetry unchanged, so it uses up
        // the remaining attempts. Example: if shouldRetry accepts the first status and the second
        // is 200, two attempts run and errorCode is cleared.
        while (needRetry && retry < 3 && rawResult == null) {
            retry++;
            try {
                try {
                    conn = HttpConnectionFactory.openConnection(ModuleBridgeManager.getInstance().getDeviceId(), url);
                } catch (UnknownHostException e) {
                    Logger.debug("RequestApp", "unknown host and try request http dns!");
                    DeviceInfoProvider deviceInfoProvider = ModuleBridgeManager.getInstance().getDeviceInfoProvider();
                    if (deviceInfoProvider != null) {
                        List<String> ips = deviceInfoProvider.getHttpDnsIps();
                        if (ips != null && !ips.isEmpty()) {
                            if (conn != null) {
                                conn.disconnect();
                            }
                            conn = MirrorConnectionFactory.openConnection(ips, ModuleBridgeManager.getInstance().getDeviceId(), url);
                        } else {
                            throw e;
                        }

                        if (conn == null) {
                            throw e;
                        }
                    } else {
                        throw e;
                    }
                }
                if (conn != null) {
                    responseCode = conn.getResponseCode();
                    Logger.info("RequestApp", "doHttpRequest responseCode = " + responseCode + " thread id:" + Thread.currentThread().getId());
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        errorCode = "";
                        rawResult = HttpConnectionFactory.readResponse(conn);
                    } else {
                        needRetry = HttpConnectionFactory.shouldRetry(responseCode);
                        Logger.info("RequestApp", "doHttpRequest response code not ok, return null");
                        rawResult = null;
                        // A non-OK status is kept as the error code; it is cleared if a later
                        // attempt gets an OK status.
                        errorCode = String.valueOf(responseCode);
                    }
                }
            } catch (Exception e) {
                Logger.error("RequestApp", "request error " + e);
                // The exception message, or the exception's text when it has no message, becomes
                // this attempt's error code.
                errorCode = e.getMessage() != null ? e.getMessage() : e.toString();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // Parse response
        if (rawResult != null) {
            // A parsed stat of 300 or 303 still returns the result but records an error code that
            // includes the raw body; an unparsable body returns null.
            result = (AppUpdateInfo) parseResponse(rawResult, appInfo);
            if (result == null) {
                errorCode = "parse error ";
                errorCode += rawResult;
            } else if (result.stat == 300) {
                errorCode = "SERVER_FAILED ";
                errorCode += rawResult;
            } else if (result.stat == 303) {
                errorCode = "QUERY_FAILED ";
                errorCode += rawResult;
            }
        }

        // callback
        if (!TextUtils.isEmpty(errorCode)) {
            String patchVersion = UpgradeFlags.containsFlag(currentFlags.get(), 2) ?
                    PatchManager.getInstance().getPatcher().getPatchVersion() : "0";
            ModuleBridgeManager.getInstance().getUpgradeCallback().onRequestError(pkgName, result, errorCode,
                    ModuleBridgeManager.getInstance().getDeviceId() + " " + url);
        }
        return result;
    }
}
