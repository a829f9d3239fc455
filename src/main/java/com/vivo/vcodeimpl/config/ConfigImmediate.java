/*
 * Lets a system-property switch force configuration changes and cache copies at runtime through
 * broadcasts. registerReceivers is reached through the lazily built singleton. Only when the
 * property reads "yes" does it register three receivers: one sets every event of a module to post
 * type "0" and saves the config, one copies the quality and discard cache files, and one resets a
 * module's stored check and update times. The copy path runs copyCacheFiles → listCacheFiles →
 * parseCacheId over the files in the app's temp directory.
 */
package com.vivo.vcodeimpl.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;


import mmkvslim.CacheFileEditor;
import app.config.store.ConfigSpManager;
import app.shadow.AccountReceiverCompat;

import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.cache.CacheFile;
import com.vivo.vcodecommon.cache.CacheUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigImmediate {


    /**
     * Extracts the cache id from a temp file name, or returns null when the name is empty or does
     * not match. In original mode the main regex for eventId must match, and group 1 is the id.
     * Otherwise the process regex must match and group 2 is the id. Group 1 must equal event plus
     * "_" when event is given; for event "quality" that is "quality_". A null event skips this
     * check.
     */
    private String parseCacheId(String file, String eventId, String event) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        if (SystemUtil.isUseOriginal()) {
            Pattern compile = Pattern.compile(CacheUtil.getMainRegex(eventId));
            Matcher matcher = compile.matcher(file);
            if (!matcher.matches() || matcher.groupCount() < 1) {
                return null;
            }
            return matcher.group(1);
        }
        Pattern compile = Pattern.compile(CacheUtil.getProcessRegex(eventId));
        Matcher matcher = compile.matcher(file);
        if (!matcher.matches() || matcher.groupCount() < 2 || (event != null && !(event + "_").equals(matcher.group(1)))) {
            return null;
        }
        return matcher.group(2);
    }

    /**
     * Lists the temp files whose names yield a cache id for eventId, pairing each file with its
     * id. Returns null when eventId is null, when the temp directory cannot be created, or when it
     * is empty. Otherwise it returns a list, which is still empty if no name matches.
     */
    private List<CacheFile> listCacheFiles(String eventId, String event) {
        if (eventId == null) {
            return null;
        }
        File tmpDir = new File(TrackerConfigImpl.getInstance().getContext().getFilesDir() + "/temp");
        // mkdirs returns false when the directory already exists, so the exists check that follows
        // decides whether to go on.
        tmpDir.mkdirs();
        if (!tmpDir.exists()) {
            return null;
        }
        // 找到本地快存文件
        String[] allFiles = tmpDir.list();
        if (allFiles == null || allFiles.length == 0) {
            return null;
        }

        List<CacheFile> dataFiles = new ArrayList<>();
        for (String s : allFiles) {
            String pid = parseCacheId(s, eventId, event);
            if (!TextUtils.isEmpty(pid)) {
                File file = new File(tmpDir.getAbsolutePath(), s);
                // A file removed between the directory listing and this point is skipped rather
                // than wrapped.
                if (file.exists()) {
                    CacheFile cacheFile = new CacheFile(file, pid);
                    dataFiles.add(cacheFile);
                }
            }
        }
        return dataFiles;
    }

    /**
     * Copies each quality cache file, then each discard cache file, into the vcode directory under
     * the same file name. It also writes the file's content into a CacheFileEditor named after the
     * file, under the key "quality" or "discard". The null event passed to listCacheFiles skips
     * the event-prefix match. An empty or missing list only logs, and the discard pass runs either
     * way.
     */
    public void copyCacheFiles() {
        String event = "quality";
        List<CacheFile> lis = listCacheFiles(event, null);
        if (lis == null || lis.size() == 0) {
            LogUtil.w("VCodeI", " quality copy null ");
        } else {
            for (CacheFile cacheFile : lis) {
                String s = FileUtil.readFile(cacheFile.getFile());
                String fileName = cacheFile.getFile().getName();
                FileUtil.writeFile(new File(TrackerConfigImpl.getInstance().getContext().getFilesDir() + "/" + "vcode" + "/" + fileName), s);
                CacheFileEditor editor = new CacheFileEditor(cacheFile.getFile().getName());
                editor.putString(event, s);
                editor.commit();
                LogUtil.w("VCodeI", " quality copy complete ");
            }
        }

        String event1 = "discard";
        List<CacheFile> lis1 = listCacheFiles(event1, null);
        if (lis1 == null || lis1.size() == 0) {
            LogUtil.w("VCodeI", " discard copy null ");
        } else {
            for (CacheFile cacheFile : lis1) {
                String s = FileUtil.readFile(cacheFile.getFile());

                String fileName = cacheFile.getFile().getName();
                FileUtil.writeFile(new File(TrackerConfigImpl.getInstance().getContext().getFilesDir() + "/" + "vcode" + "/" + fileName), s);
                CacheFileEditor editor = new CacheFileEditor(cacheFile.getFile().getName());
                editor.putString(event1, s);
                editor.commit();
                LogUtil.w("VCodeI", " discard copy complete ");
            }
        }
    }

    /**
     * Registers the runtime receivers only when the system property read here equals "yes"; if the
     * property is unset, "no" is used. Each call that passes the check registers three new
     * receiver objects, so a second call adds further registrations. The method is synchronized on
     * the singleton.
     */
    public synchronized void registerReceivers(Context context) {
        String ver = SystemUtil.getSystemProperties("com.vivo.vcode.imme", "no");
        if (!"yes".equals(ver)) {
            LogUtil.d("_V_VCode/ConfigImmediate", " configImmediate can not imme");
            return;
        }
        IntentFilter intentFilter = new IntentFilter("com.vivo.vcode.imme_config");
        // On API levels above 33 the receiver goes through
        // AccountReceiverCompat.registerExportedReceiver, since apps targeting API 34 must declare
        // whether a runtime receiver is exported. Lower levels use the plain
        // Context.registerReceiver call.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.TIRAMISU) {
            AccountReceiverCompat.registerExportedReceiver(context,new ImmeConfigReceiver() ,intentFilter);
        } else {
            context.registerReceiver(new ImmeConfigReceiver(), intentFilter);
        }
        // Makes sure the temp directory that listCacheFiles scans exists before a copy broadcast
        // can arrive.
        File tmpdir = new File(TrackerConfigImpl.getInstance().getContext().getFilesDir() + "/temp");
        tmpdir.mkdirs();
        IntentFilter quality = new IntentFilter("com.vivo.vcode.copy.quality");
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.TIRAMISU) {
            AccountReceiverCompat.registerExportedReceiver(context,new QualityCopyReceiver() ,quality);
        } else {
            context.registerReceiver(new QualityCopyReceiver(), quality);
        }
        IntentFilter time= new IntentFilter("com.vivo.vcode.time");
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.TIRAMISU) {
            AccountReceiverCompat.registerExportedReceiver(context, new ConfigUpdateReceiver() ,time);
        } else {
            context.registerReceiver(new ConfigUpdateReceiver() , time);
        }
    }


    private ConfigImmediate() {
    }

    /**
     * Returns the single instance. The holder class, and with it the instance, is initialized on
     * the first call, and the JVM does this only once even across threads.
     */
    public static ConfigImmediate getInstance() {
        return ConfigImmediate.InstanceHolder.getInstance();
    }


    /**
     * Handles the immediate-config broadcast. It looks up the module named by the "mid" extra in
     * ConfigManager and sets every event's post type to "0", so isPostImmediate reports false for
     * them. It then pushes the changed config back into ConfigManager and saves it. It stops with
     * a log when the module has no config or no events.
     */
    public static class ImmeConfigReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mid = intent.getStringExtra("mid");
            ModuleConfig config = ConfigManager.getInstance().getModuleConfig(mid);
            if (config == null) {
                LogUtil.d("_V_VCode/ConfigImmediate", mid + " config is empty");
                return;
            }

            List<ModuleConfig.EventConfig> events = config.getEventConfigs();
            if (events == null || events.size() == 0) {
                LogUtil.d("_V_VCode/ConfigImmediate", mid + " event is empty");
                return;
            }
            for (ModuleConfig.EventConfig event : events) {
                event.setPostType("0");
            }
            ConfigManager.getInstance().updateConfig(config);
            ConfigSpManager.saveConfig(mid, config);
        }

        private ImmeConfigReceiver() {
        }
    }

    /**
     * A non-static inner class, so each instance is bound to the ConfigImmediate that created it.
     * Any broadcast it receives runs copyCacheFiles.
     */
    public class QualityCopyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            copyCacheFiles();
        }

        private QualityCopyReceiver() {
        }
    }

    /**
     * Loads the module named by "mid" from ConfigSpManager rather than from ConfigManager. It sets
     * the module's last check and last update times to 1, saves it back, and then hands it to
     * ConfigManager. A module with no stored config is ignored.
     */
    public class ConfigUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mid = intent.getStringExtra("mid");
            ModuleConfig config = ConfigSpManager.loadConfig(mid);
            if (config == null) {
                return;
            }
            config.setLastCheck(1);
            config.setLastUpdate(1);
            ConfigSpManager.saveConfig(mid, config);
            ConfigManager.getInstance().updateConfig(config);
        }

        private ConfigUpdateReceiver() {
        }
    }

    /**
     * Holds the singleton in a static field set by the static initializer, so the object is built
     * when this class is first initialized.
     */
    public  static class InstanceHolder {
        private static final ConfigImmediate INSTANCE;

        public static ConfigImmediate getInstance() {
            return INSTANCE;
        }

        static {
            INSTANCE = new ConfigImmediate();
        }
    }
}
