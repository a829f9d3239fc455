/*
 * Does the same work as the delayed task, but ReportImpl.reportNow queues it through
 * ReportBase.post to run at once. On the executor thread it checks the owner's enabled flag and a
 * non-empty origin, marks the owner started, then collects the parameters and sends them in one
 * HTTP attempt.
 */
package com.vivo.upgradelibrary.normal.report;

import android.text.TextUtils;

import java.util.Map;

final class ImmediateReportTask implements Runnable {
   final Map extraParams;
   final String level;
   final String origin;
   final ReportImpl owner;
   final String pkgName;
   final String install;
   final String targetVersion;
   final String originLevel;

   public ImmediateReportTask(ReportImpl owner, String origin, String pkgName, String targetVersion, String level, String install, String originLevel, Map extraParams) {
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
      if (this.owner.enabled) {
         // An empty origin drops the report silently here, as a second check after the one in
         // reportNow.
         if (!TextUtils.isEmpty(this.origin)) {
            if (!this.owner.started) {
               ReportImpl.startReporting(this.owner);
            }

            ReportImpl.sendRequest(ReportImpl.collectParams(this.owner, this.pkgName, this.origin, this.targetVersion, this.level, this.install, this.originLevel, this.extraParams));
         }
      }

   }
}
