/*
 * Turns one report event into a URL-encoded query and sends it to the report URL. The report
 * methods filter by origin and post a task. The task calls collectParams, which fills the shared
 * packageInfo field for the target package before getCommonParams reads it, then merges the
 * caller's extras and fixed keys. sendRequest then encodes the map and makes one connection
 * attempt, logging the response code or the error.
 */
package com.vivo.upgradelibrary.normal.report;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ContextManager;
import com.vivo.upgradelibrary.common.manager.PackageInfoManager;
import com.vivo.upgradelibrary.common.net.HttpUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.common.utils.SystemUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ReportImpl extends ReportBase {
   /**
    * Written by buildParams and then read by getCommonParams in the same call. It decides the
    * pkgName, versionCode and versionName fields.
    */
   private PackageInfo packageInfo;

   public static Map<String, String> collectParams(ReportImpl owner, String pkgName, String origin, String targetVersion, String level, String install, String originLevel, Map<String, String> extraParams) {
      return owner.buildParams(pkgName, origin, targetVersion, level, install, originLevel, extraParams);
   }

   public static void startReporting(ReportImpl owner) {
      if (owner.enabled && !owner.started) {
         owner.started = true;
      }
   }

   private Map<String, String> buildParams(String pkgName, String origin, String targetVersion, String level, String install, String originLevel, Map<String, String> extraParams) {
      this.packageInfo = PackageInfoManager.getInstance().getPackageInfo2();
      // For another app's package the real PackageInfo is looked up. If that lookup throws, the
      // host app's info from the line above stays in place.
      if (!TextUtils.isEmpty(pkgName) && !pkgName.equals(PackageInfoManager.getInstance().getPackageName())) {
         try {
            this.packageInfo = ContextManager.getInstance().getContext().getPackageManager().getPackageInfo(pkgName, 0);
         } catch (Exception e) {
            Logger.error("ReportImpl", "parse apk error." + e.getMessage());
         }
      }

      Map<String, String> params = getCommonParams((AppUpdateInfo) null);
      // A map passed in by the caller is written into directly, so the four keys below also end up
      // in the caller's map.
      Map<String, String> extra = extraParams;
      if (extraParams == null) {
         extra = new HashMap<>();
      }

      params.put("origin", origin);
      // A null target version, level or original level becomes an empty string; install is stored
      // as given.
      extra.put("targetVerCode", targetVersion == null ? "" : targetVersion);
      extra.put("level", level == null ? "" : level);
      extra.put("install", install);
      extra.put("originLevel", originLevel == null ? "" : originLevel);
      // Extras are copied after the common fields and origin, so an extra with the same key
      // replaces them. s is put last and is always -1.
      params.putAll(extra);
      params.put("s", "-1");
      return params;
   }

   private static String encodeParams(Map<String, String> params) {
      StringBuilder builder = new StringBuilder();

      try {
         for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
               key = URLEncoder.encode(key, "UTF-8");
            }

            if (value != null) {
               value = URLEncoder.encode(value, "UTF-8");
            }

            // Every pair is prefixed with an ampersand and the first one is stripped at the end.
            // For example, {a=1, b=x y} gives &a=1&b=x+y, which becomes a=1&b=x+y. An empty map
            // gives an empty string.
            builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(value);
         }
      } catch (UnsupportedEncodingException e) {
         Logger.error("ReportImpl", "not support encoding type UTF-8");
      }

      return builder.toString().replaceFirst("&", "");
   }

   public static void sendRequest(Map<String, String> params) {
      String query = encodeParams(params);
      HttpURLConnection connection = null;
      boolean retry = true;
      int attempts = 0;

      // The attempt bound allows a single request even when a retry is requested.
      do {
         // On the first pass retry is true and attempts is 0, so the loop goes on. After that
         // attempt, attempts is 1 and the next pass returns, whatever the response code, and also
         // after a null connection or an exception.
         if (!retry || attempts > 0) {
            return;
         }

         try {
            ++attempts;
            connection = HttpUtils.openConnection(ContextManager.getInstance().getReportUrl(), query);
            if (connection != null) {
               int responseCode = connection.getResponseCode();
               Logger.info("ReportImpl", "doHttpRequest responseCode = " + responseCode + " thread id:" + Thread.currentThread().getId());
               // Only 200 clears retry. Other codes set it from HttpUtils.shouldRetry, but the
               // attempt check above ends the loop either way.
               if (responseCode == HttpURLConnection.HTTP_OK) {
                  retry = false;
               } else {
                  retry = HttpUtils.shouldRetry(responseCode);
                  Logger.info("ReportImpl", "doHttpRequest response code not ok, return null");
               }
            }
         } catch (Exception e) {
            Logger.error("ReportImpl", "request error ".concat(String.valueOf(e)));
         } finally {
            if (connection != null) {
               connection.disconnect();
            }

         }
      } while(true);
   }

   @Override
   public final Map<String, String> getCommonParams(AppUpdateInfo info) {
      Map<String, String> params = super.getCommonParams(info);
      params.put("romVersion", SystemUtils.getBbkVersion());
      params.put("product", SystemUtils.getModel());
      PackageInfo currentInfo = this.packageInfo;
      params.put("pkgName", currentInfo == null ? PackageInfoManager.getInstance().getPackageName() : currentInfo.packageName);
      currentInfo = this.packageInfo;
      params.put("versionCode", Long.toString(currentInfo == null ? -1L : currentInfo.versionCode));
      currentInfo = this.packageInfo;
      params.put("versionName", currentInfo == null ? "" : currentInfo.versionName);
      params.put("manual", "0");
      params.put("locale", Locale.getDefault().getLanguage());
      params.put("country", Locale.getDefault().getCountry());
      // Milliseconds since boot, counting deep sleep, so the value is not wall-clock time.
      params.put("elapsedtime", Long.toString(SystemClock.elapsedRealtime()));
      params.put("nt", NetworkUtils2.getNetworkType(ContextManager.getInstance().getContext()));
      return params;
   }

   @Override
   public final void reportDelayed(String pkgName, String origin, String targetVerCode, String level, String install, String originLevel, Map<String, String> params) {
      // Empty origins and any origin containing 165 are dropped here, before a task is created.
      if (!TextUtils.isEmpty(origin) && !origin.contains("165")) {
         this.postDelayed(new DelayedReportTask(this, origin, pkgName, targetVerCode, level, install, originLevel, params));
      }

   }

   @Override
   public final void reportNow(String pkgName, String origin, String targetVerCode, String level, String install, String originLevel, Map<String, String> params) {
      if (!TextUtils.isEmpty(origin) && !origin.contains("165")) {
         this.post(new ImmediateReportTask(this, origin, pkgName, targetVerCode, level, install, originLevel, params));
      }

   }
}
