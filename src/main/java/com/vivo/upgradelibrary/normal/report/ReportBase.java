/*
 * Holds the enabled and started flags and a lazily created scheduled executor that runs reports
 * either at once or after 30 seconds. Enabled starts false and both post methods drop the runnable
 * while it is false, so nothing runs until refreshEnabled has been called.
 */
package com.vivo.upgradelibrary.normal.report;

import com.vivo.upgradelibrary.UpgradeConfig;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.net.BaseTask;
import com.vivo.upgradelibrary.common.utils.DeviceUtils;

import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportBase extends BaseTask {
   protected volatile boolean enabled = false;
   ScheduledThreadPoolExecutor executor;
   protected volatile boolean started = false;

   /**
    * Creates at most one pool with two threads. allowCoreThreadTimeOut lets even core threads exit
    * after 60 idle seconds, so an idle reporter keeps no threads alive.
    */
   private void initExecutor() {
      if (this.executor == null) {
         this.executor = new ScheduledThreadPoolExecutor(2);
         this.executor.setMaximumPoolSize(2);
         this.executor.setKeepAliveTime(60L, TimeUnit.SECONDS);
         this.executor.allowCoreThreadTimeOut(true);
         this.executor.allowCoreThreadTimeOut(true);
      }

   }

   public final void refreshEnabled() {
      boolean reportEnabled = true;
      // Reporting is turned off only when the device is overseas and the overseas switch is off;
      // every other case enables it.
      if (DeviceUtils.isOverseas() && !UpgradeConfig.isOverseaReportEnabled()) {
         Logger.info("ReportBase", "it's overSea environment and close report");
         reportEnabled = false;
      }

      this.enabled = reportEnabled;
   }

   public final void post(Runnable runnable) {
      if (this.enabled) {
         this.initExecutor();
         this.executor.execute(runnable);
      }

   }

   public final void postDelayed(Runnable runnable) {
      if (this.enabled) {
         this.initExecutor();
         this.executor.schedule(runnable, 30L, TimeUnit.SECONDS);
      }

   }

   /**
    * Both report hooks do nothing here; ReportImpl overrides them.
    */
   public void reportDelayed(String pkgName, String origin, String targetVerCode, String level, String install, String originLevel, Map<String, String> params) {
   }

   public void reportNow(String pkgName, String origin, String targetVerCode, String level, String install, String originLevel, Map<String, String> params) {
   }
}
