/*
 * Maps each upgrade event to a report call on one ReportImpl instance. Each call passes an origin
 * code, the target version, level, install type and original level from AppUpdateInfo, plus an
 * extras map. The request-failure and download-failure events choose between immediate and
 * 30-second-delayed sending based on current network availability; every other event is sent at
 * once. Nothing is sent until init has enabled the reporter.
 */
package com.vivo.upgradelibrary.normal.report;

import android.support.v4.media.session.MapHelper;

import com.vivo.upgradelibrary.common.info.cache.AppInfoCacheManager;
import com.vivo.upgradelibrary.common.manager.ContextManager;
import com.vivo.upgradelibrary.common.report.Reporter;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.HashMap;
import java.util.Map;

public final class ReportManager implements Reporter {
   /**
    * Single reporter shared by all methods; its enabled flag and its executor live in this object.
    */
   public ReportImpl reporter = new ReportImpl();

   @Override
   public final void init() {
      // Must run before any report, because until then the reporter's enabled flag is false and
      // every post is dropped.
      this.reporter.refreshEnabled();
   }

   @Override
   public final void reportFailure(String pkgName, AppUpdateInfo info, String failedType, String reason) {
      HashMap params = MapHelper.hashMapOf("failed_type", failedType, "reason", reason);
      // With null info, the version, level and original level each become the string -1.
      this.reporter.reportNow(pkgName, "107", String.valueOf(info == null ? -1 : info.vercode),
            String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
            String.valueOf(info != null ? info.originalLevel : -1), params);
   }

   @Override
   public final void post(Runnable runnable) {
      this.reporter.post(runnable);
   }

   @Override
   public final void reportAllowSiUpdate(String pkgName, AppUpdateInfo info) {
      // Without info nothing is reported, unlike the other events, which fall back to -1.
      if (info != null) {
         HashMap<String, String> params = new HashMap<>();
         params.put("allowSiUpdate", Integer.toString(info.allowSiUpdate));
         this.reporter.reportNow(pkgName, "134", String.valueOf(info.vercode), String.valueOf(info.level),
               DeviceUtils.getInstallType(info), String.valueOf(info.originalLevel), params);
      }
   }

   @Override
   public final void reportParamEvent(String pkgName, AppUpdateInfo info, String param) {
      HashMap<String, String> params = new HashMap<>();
      params.put("d_param1", param);
      this.reporter.reportNow(pkgName, "137", String.valueOf(info == null ? -1 : info.vercode),
            String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
            String.valueOf(info != null ? info.originalLevel : -1), params);
   }

   @Override
   public final void reportRequestFailed(String pkgName, AppUpdateInfo info, String reason, String requestUrl) {
      // failed_type is fixed at 3 here, unlike reportFailure, where the caller supplies it.
      HashMap params = MapHelper.hashMapOf("failed_type", "3", "reason", reason);
      params.put("request_url", requestUrl);
      boolean networkAvailable = NetworkUtils2.isNetworkAvailable(ContextManager.getInstance().getContext());
      ReportImpl reporter = this.reporter;
      // Report right away when the network is available, otherwise defer the report.
      if (networkAvailable) {
         reporter.reportNow(pkgName, "105", String.valueOf(info == null ? -1 : info.vercode),
               String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
               String.valueOf(info != null ? info.originalLevel : -1), params);
      } else {
         reporter.reportDelayed(pkgName, "105", String.valueOf(info == null ? -1 : info.vercode),
               String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
               String.valueOf(info != null ? info.originalLevel : -1), params);
      }

   }

   @Override
   public final void reportDownloadResult(String pkgName, AppUpdateInfo info, boolean success, String failedType, String reason) {
      if (success) {
         // A successful download passes no extras, so buildParams creates a new map for the fixed
         // keys.
         this.reporter.reportNow(pkgName, "13", String.valueOf(info == null ? -1 : info.vercode),
               String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
               String.valueOf(info != null ? info.originalLevel : -1), (Map) null);
      } else {
         HashMap params = MapHelper.hashMapOf("failed_type", failedType, "reason", reason);
         // The download URL falls back to an empty string when info is null.
         params.put("download_url", info == null ? "" : info.durl);
         boolean networkAvailable = NetworkUtils2.isNetworkAvailable(ContextManager.getInstance().getContext());
         ReportImpl reporter = this.reporter;
         // Same network choice as reportRequestFailed: when online the report is sent now, and
         // when offline it waits 30 seconds on the executor.
         if (networkAvailable) {
            reporter.reportNow(pkgName, "106", String.valueOf(info == null ? -1 : info.vercode),
                  String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
                  String.valueOf(info != null ? info.originalLevel : -1), params);
         } else {
            reporter.reportDelayed(pkgName, "106", String.valueOf(info == null ? -1 : info.vercode),
                  String.valueOf(info == null ? -1 : info.level), DeviceUtils.getInstallType(info),
                  String.valueOf(info != null ? info.originalLevel : -1), params);
         }
      }

   }

   @Override
   public final void reportInstallState(String pkgName, String state) {
      // Info comes from the app info cache and may be null, which gives -1 fields.
      AppUpdateInfo info = (AppUpdateInfo) AppInfoCacheManager.getInstance().getAppInfoCache().get(pkgName);
      // State 0 maps install to 1; any other state, including null, maps it to 2.
      String install = "0".equals(state) ? "1" : "2";
      HashMap<String, String> params = new HashMap<>();
      params.put("d_param4", state);
      this.reporter.reportNow(pkgName, "138", String.valueOf(info == null ? -1 : info.vercode),
            String.valueOf(info == null ? -1 : info.level), install,
            String.valueOf(info != null ? info.originalLevel : -1), params);
   }

   @Override
   public final void reportVersionEvent(String pkgName, String verCode, String param) {
      HashMap<String, String> params = new HashMap<>();
      params.put("d_param1", param);
      // Level and original level are fixed at -1 and install is empty; verCode is passed as given.
      this.reporter.reportNow(pkgName, "14", verCode, "-1", "", "-1", params);
   }

   @Override
   public final void report(String pkgName, String origin, String targetVerCode, String level, String install, String originLevel, Map<String, String> params) {
      // Passes the arguments straight through, so the empty-origin and 165 filters in reportNow
      // still apply.
      this.reporter.reportNow(pkgName, origin, targetVerCode, level, install, originLevel, params);
   }
}
