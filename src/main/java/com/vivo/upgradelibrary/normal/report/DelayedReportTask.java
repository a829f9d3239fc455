/*
 * Carries one report's fields until the executor runs it, 30 seconds after
 * ReportImpl.reportDelayed queues it. On run it checks the owner's flags and the origin, marks the
 * owner started, then builds the parameter map through ReportImpl.collectParams and sends it in
 * one request attempt.
 */
package com.vivo.upgradelibrary.normal.report;

import android.text.TextUtils;

import java.util.Map;

final class DelayedReportTask implements Runnable {
   final Map extraParams;
   final String level;
   final String origin;
   final ReportImpl owner;
   final String pkgName;
   final String install;
   final String targetVersion;
   final String originLevel;

   public DelayedReportTask(ReportImpl owner, String origin, String pkgName, String targetVersion, String level, String install, String originLevel, Map extraParams) {
      this.owner = owner;
      this.origin = origin;
      this.pkgName = pkgName;
      this.targetVersion = targetVersion;
      this.level = level;
      this.install = install;
      this.originLevel = originLevel;
      this.extraParams = extraParams;
   }

   @Override
   public final void run() {
      // Enabled is read again at run time because refreshEnabled may have changed it during the
      // 30-second wait; a disabled owner drops the report here.
      if (this.owner.enabled) {
         if (!TextUtils.isEmpty(this.origin)) {
            if (!this.owner.started) {
               ReportImpl.startReporting(this.owner);
            }

            ReportImpl.sendRequest(ReportImpl.collectParams(this.owner, this.pkgName, this.origin, this.targetVersion, this.level, this.install, this.originLevel, this.extraParams));
         }
      }

   }
}
