/*
 * Keeps a static registry of tracking modules. Sources are the module in the app's own metadata,
 * module descriptions cached under "module_info" in the "modules" store (a CacheFileEditor when
 * memory optimization is on, otherwise SharedPreferences), and pending F, N and K id lists filled
 * by a server request. init() loads the self module first, then, in the isAIEMainProcess process,
 * cached infos, pending ids and groups, and finally compat and uninstall ids from assets.
 * getOrInitModule resolves an unknown id lazily: from the cached info list, from the pending
 * lists, by a default info chosen by type, or by a throttled server request gated by
 * shouldRequestModule. Package add, replace and remove broadcasts run on the tracker executor and
 * rewrite the cached "module_info" JSON.
 */
package com.vivo.vcodeimpl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.ModuleUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.bean.CompatModulesId;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.event.alert.FuseManager;
import app.shadow.AccountReceiverCompat;
import event.QualityManager;
import mmkvslim.CacheFileEditor;
import app.salt.RandomOffset;
import app.text.AppUtils;
import app.common.CommonParamsUtils;
import app.common.CommonUtils;
import app.http.Listener;
import module.request.ModuleHttpRequest;
import tracker.thread.TrackerExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleIdManager
{
  /**
   * Set only by loadSelfModuleInfo when the metadata id is legal; while null, getSelfModuleId,
   * getCurrentModuleInfo and shouldRequestModule fall back or return null/false.
   */
  private static ModuleInfo selfModuleInfo;
  /**
   * Parsed from assets logsystemids.json by loadCompatModuleIds; while null, getCompatLayer
   * answers 0.
   */
  private static CompatModulesId compatModulesId;
  private static final String logTag = RuleUtil.genTag("ModuleIdManager");
  private static final Object lock = new Object();
  /**
   * Infos loaded by loadModuleInfos or added on package install; initModule removes an entry when
   * it hands it out, so each cached info is claimed once. Compound scans synchronize on the list
   * itself.
   */
  private static final List<ModuleInfo> moduleInfoList = new CopyOnWriteArrayList();
  /**
   * Pending ids per type, restored from preferences or appended from the server reply; initModule
   * removes an id on first use, and isAllModulesLoaded turns true once all three lists are empty.
   */
  private static final List<String> fModuleIds = Collections.synchronizedList(new ArrayList());
  private static final List<String> nModuleIds = Collections.synchronizedList(new ArrayList());
  private static final List<String> kModuleIds = Collections.synchronizedList(new ArrayList());
  /**
   * Module id to group name; filled from the "module_group" JSON or putModuleGroups and written
   * back only by saveModuleGroups.
   */
  private static final Map<String, String> moduleGroups = new ConcurrentHashMap();
  /**
   * Ids from assets uninstall.json; getUninstallModuleIds hands out copies.
   */
  private static final List<String> uninstallModuleIds = Collections.synchronizedList(new ArrayList());
  /**
   * Registered modules keyed by id, filled by addModule and trimmed on package removal.
   */
  private static final Map<String, ModuleInfo> moduleInfoMap = new ConcurrentHashMap();
  /**
   * Order matters: getCurrentModuleId falls back to the first entry. Every read and write here
   * holds lock.
   */
  private static final List<String> activeModuleIds = new ArrayList(1); // 刚开始只有一个，线程不安全
  // 记录模块请求次数
  private static int requestCount = 0;
  // 记录模块上次请求时间
  private static long lastRequestTime = 0;
  /**
   * In-memory copy of the persisted "last_update_time"; 0 means not read yet, so
   * loadLastUpdateTime reads the store again.
   */
  private static long lastUpdateTime = 0;

  /**
   * Returns 0 when no compat list was loaded, which getModuleType treats as no compat match.
   */
  private static int getCompatLayer(String moduleId)
  {
    if(compatModulesId == null)
      return 0;
    return compatModulesId.getLayer(moduleId);
  }

  /**
   * Reads the store only while the cached value is 0, so a stored 0 is re-read on every call until
   * saveLastUpdateTime sets a real time.
   */
  private static long loadLastUpdateTime(Context context) {
    if(lastUpdateTime == 0) {
      lastUpdateTime = SPUtils.getLong(SystemUtil.isMemoryOptimization(context)
          ? new CacheFileEditor("modules")
          : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "last_update_time", 0L);
    }
    return lastUpdateTime;
  }

  public static ModuleInfo getModuleInfo(String moduleId) {
    // The null check matters because ConcurrentHashMap.get throws on a null key.
    if(moduleId == null) return null;
    return moduleInfoMap.get(moduleId);
  }

  /**
   * module类型
   */
  public static int getModuleType(String moduleId) {
    // A registered info's type wins. Type 3 maps to 3, 4 to 2 and 5 to 1; any other type falls
    // through to the id-prefix rules below. For example, an unregistered "K..." id yields 1.
    ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
    if(moduleInfo != null) {
      int type = moduleInfo.getType();
      if(type == 3) {
        return 3;
      } else if(type == 4) {
        return 2;
      } else if(type == 5) {
        return 1;
      }
    }
    // Legality is checked before charAt, so the prefix switch only sees legal ids. An illegal id
    // returns 0.
    if(!RuleUtil.isLegalModuleId(moduleId)) {
      LogUtil.e(logTag, StringUtil.concat("invalid module id: ", moduleId));
      return 0;
    }
    // 按模块id首字母判断类型
    char prefix = moduleId.charAt(0);
    int result;
    switch (prefix) {
      case 'A':
        result = 4;
        break;
      case 'F':
        result = 3;
        break;
      case 'K':
        result = 1;
        break;
      case 'N':
        result = 2;
        break;
      case 'S':
        result = 5;
        break;
      default:
        // Unprefixed ids try the compat layer first, then a numeric parse. An id whose parse2Int
        // gives a non-zero number, such as "1234", yields 4. One that parses to 0 is logged and
        // yields 0.
        result = getCompatLayer(moduleId);
        if(result != 0) {
          return result;
        }
        if(StringUtil.parse2Int(moduleId, 0) != 0) {
          result = 4;
        } else {
          LogUtil.e(logTag, StringUtil.concat("invalid module id: ", moduleId));
          result = 0;
        }
    }
    return result;
  }

  public static ModuleInfo getSelfModuleInfo() {
    return selfModuleInfo;
  }

  public static int nextRequestCount() {
    // Returns the count before incrementing it; onEvent calls this on every failed request, and
    // shouldRequestModule passes the count to getRetryIntervalMs.
    return requestCount++;
  }

  public static String getSelfModuleId() {
    return selfModuleInfo == null ? null : selfModuleInfo.getModuleId();
  }

  /**
   * 获取当前Module，和getCurrentModuleId代表同一个
   */
  public static ModuleInfo getCurrentModuleInfo() {
    return selfModuleInfo;
  }

  /**
   * 获取当前Module id，自身模块不存在时取第一个已添加的模块
   */
  public static String getCurrentModuleId() {
    // The self module always wins. Otherwise the earliest added module is used, read under lock
    // because activeModuleIds is a plain ArrayList.
    if(selfModuleInfo != null) {
      return selfModuleInfo.getModuleId();
    }
    synchronized (lock) {
      if(activeModuleIds.size() > 0) {
        return activeModuleIds.get(0);
      }
      return null;
    }
  }

  /**
   * 从服务端请求模块列表（F/N/K）
   */
  private static void requestSelfModule() {
    // Requires selfModuleInfo to be set, since its id is dereferenced here and in both callbacks.
    // The reply is a map whose "fids", "nids" and "kids" lists feed the pending id lists.
    LogUtil.d(logTag, "request module:" + selfModuleInfo.getModuleId());
    ModuleHttpRequest moduleHttpRequest = new ModuleHttpRequest(selfModuleInfo.getModuleId(), null,
        new Listener<Map<String, List<String>>>() {

          @Override
          public void onItem(Map<String, List<String>> item) {
            Context context = TrackerConfigImpl.getInstance().getContext();

            List<String> fids = item.get("fids");
            List<String> nids = item.get("nids");
            List<String> kids = item.get("kids");
            // Each non-empty list is appended under its own monitor, and the whole list is then
            // persisted as JSON under its key. This lets loadModuleIds restore pending ids on the
            // next start.
            if(fids != null && fids.size() > 0) {
              synchronized (ModuleIdManager.getFModuleIds()) {
                ModuleIdManager.getFModuleIds().addAll(fids);
                SPUtils.apply(SystemUtil.isMemoryOptimization(context)
                    ? new CacheFileEditor("modules")
                    : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "f_module_info",
                    JsonUtil.strList2json(ModuleIdManager.getFModuleIds()));
              }
            }
            if(nids != null && nids.size() > 0) {
              synchronized (ModuleIdManager.getNModuleIds()) {
                ModuleIdManager.getNModuleIds().addAll(nids);
                SPUtils.apply(SystemUtil.isMemoryOptimization(context)
                    ? new CacheFileEditor("modules")
                    : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "n_module_info",
                    JsonUtil.strList2json(ModuleIdManager.getNModuleIds()));
              }
            }
            if(kids != null && kids.size() > 0) {
              synchronized (ModuleIdManager.getKModuleIds()) {
                ModuleIdManager.getKModuleIds().addAll(kids);
                SPUtils.apply(SystemUtil.isMemoryOptimization(context)
                    ? new CacheFileEditor("modules")
                    : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "k_module_info",
                    JsonUtil.strList2json(ModuleIdManager.getKModuleIds()));
              }
            }
            // Only a successful reply stamps last_update_time, which starts the sync interval that
            // shouldRequestModule compares against.
            ModuleIdManager.refreshModules(context);
          }

          @Override
          public void onEvent(int code, String msg) {
            LogUtil.w(logTag, ModuleIdManager.getSelfModuleInfo().getModuleId() + " get module fail " + code + ", " + msg);
            int responseCode;
            // Counting the failure changes the retry interval that shouldRequestModule asks
            // ConfigManager for on the next attempt.
            ModuleIdManager.nextRequestCount();
            // Maps the result code to a recorded failure code: 400 gives 2, 500 gives 1, 501 gives
            // 7, 1 gives 5, and anything else gives 6.
            switch (code) {
              case 400:
                responseCode = 2;
                QualityManager.getInstance().recordModuleFailure(responseCode,
                    ModuleIdManager.getSelfModuleInfo().getModuleId());
                break;
              case 500:
                responseCode = 1;
                QualityManager.getInstance().recordModuleFailure(responseCode,
                    ModuleIdManager.getSelfModuleInfo().getModuleId());
                break;
              case 501:
                responseCode = 7;
                QualityManager.getInstance().recordModuleFailure(responseCode,
                    ModuleIdManager.getSelfModuleInfo().getModuleId());
                break;
              case 1:
                responseCode = 5;
                QualityManager.getInstance().recordModuleFailure(responseCode,
                    ModuleIdManager.getSelfModuleInfo().getModuleId());
                break;
              default:
                responseCode = 6;
                QualityManager.getInstance().recordModuleFailure(responseCode,
                    ModuleIdManager.getSelfModuleInfo().getModuleId());
                break;
            }
          }
        });
    moduleHttpRequest.execute();
  }

  public static void saveModuleGroups() {
    // Writes the whole group map as one JSON object under "module_group". A failure is only
    // logged, so callers never see an exception.
    try {
      Context context = TrackerConfigImpl.getInstance().getContext();
      SPUtils.apply(SystemUtil.isMemoryOptimization(context)
          ? new CacheFileEditor("modules")
          : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "module_group",
          new JSONObject(moduleGroups).toString());
    } catch (Exception e) {
      LogUtil.e(logTag, "group error", e);
    }
  }

  /**
   * 获取模块类型对应的前缀，比如 F   N   K  等
   *
   * @param type 类型
   * @return 名字
   */
  public static String getModuleIdPrefix(int type) {
    // Mirrors the prefix switch in getModuleType: 4 gives A, 3 gives F, 1 gives K, 2 gives N and 5
    // gives S. Other types give "unknown".
    String prefix = "unknown";
    switch (type) {
      case 4:
        prefix = "A";
        break;
      case 3:
        prefix = "F";
        break;
      case 1:
        prefix = "K";
        break;
      case 2:
        prefix = "N";
        break;
      case 5:
        prefix = "S";
        break;
    }
    return prefix;
  }

  /**
   * KModuleIds
   */
  public static List getKModuleIds() {
    // Returns the live synchronized list, not a copy; compound updates such as onItem's
    // addAll-then-save hold its monitor.
    return kModuleIds;
  }

  public static String getLogTag() {
    return logTag;
  }

  public static ModuleInfo getOrInitModule(String moduleId) {
    // The lookup and initModule run under lock, so two threads asking for the same unknown id do
    // not both claim a cached info or pending id.
    synchronized (lock) {
      ModuleInfo moduleInfo = moduleInfoMap.get(moduleId);
      if(moduleInfo == null) {
        moduleInfo = initModule(moduleId);
      }
      return moduleInfo;
    }
  }

  public static void loadModuleInfos(Context context) {
    // checkSoftVersion returning true forces a rebuild. The cache is read only when the software
    // version is unchanged and memory optimization is on.
    boolean loadFailed = checkSoftVersion(context);
    List<ModuleInfo> infoList = null;
    if(!loadFailed && SystemUtil.isMemoryOptimization(context)) {
      String moduleInfoString = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
          ? new CacheFileEditor("modules")
          : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "module_info", "");
      // A stored string that parses to nothing counts as a failed load. For example, "[]" gives an
      // empty list, so the rebuild below runs.
      if(TextUtils.isEmpty(moduleInfoString) == false) {
        infoList = JsonUtil.json2moduleArray(moduleInfoString);
        if(infoList == null || infoList.size() == 0) {
          loadFailed = true;
        } else {
          registerPackageReceiver(context);
          if(infoList.size() > 0) {
            synchronized (moduleInfoList) {
              moduleInfoList.addAll(infoList);
            }
          }
          // Returning here skips the rebuild block, because the cached list is already loaded and
          // the receiver registered.
          return;
        }
      } else {
        loadFailed = true;
      }
    } else {
      loadFailed = true;
    }
    if(loadFailed) {
      // Rebuilds from ModuleUtil.loadNoNetModuleList. The result is cached, and the package
      // receiver registered, only under memory optimization with a non-empty list.
      infoList = ModuleUtil.loadNoNetModuleList(context);

      if(infoList != null && infoList.size() != 0 && SystemUtil.isMemoryOptimization(context)) {
        String moduleinfoJson = JsonUtil.moduleArray2json(infoList);
        SPUtils.apply(SystemUtil.isMemoryOptimization(context)
            ? new CacheFileEditor("modules")
            : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "module_info", moduleinfoJson);
        registerPackageReceiver(context);
      }
    }

    // Without memory optimization the rebuilt list is still used in memory, but it is neither
    // cached nor watched for package changes.
    if(infoList != null && infoList.size() > 0) {
      synchronized (moduleInfoList) {
        moduleInfoList.addAll(infoList);
      }
    }
  }

  private static void registerPackageReceiver(Context context) {
    // Matches add, replace and remove of any package; the "package" scheme is needed because these
    // broadcasts carry a package: data URI.
    IntentFilter packageFilter = new IntentFilter();
    packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
    packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    packageFilter.addDataScheme("package");
    // On API levels above TIRAMISU, registration goes through the AccountReceiverCompat
    // exported-receiver helper. Lower levels use plain registerReceiver. Each call creates a new
    // receiver instance.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
      AccountReceiverCompat.registerExportedReceiver(context,new PackageChangeReceiver(),packageFilter);
    } else {
      context.registerReceiver(new PackageChangeReceiver(), packageFilter);
    }

  }

  /**
   * 模块初始化，判断模块id是否解析过
   */
  private synchronized static ModuleInfo initModule(String moduleId) {
    ModuleInfo moduleInfo = null;
    Context context = TrackerConfigImpl.getInstance().getContext();
    // Outside the isAIEMainProcess process nothing is resolved and null is returned.
    if(!SystemUtil.isAIEMainProcess(context)) {
      return moduleInfo;
    }
    LogUtil.i(logTag, "aie may init module , maybe manually add moduleInfo "+moduleId);
    // 从moduleInfoList中获取
    int index;
    // A match is removed from moduleInfoList and returned after ModuleStateRecorder.initModule, so
    // a later call for the same id no longer finds it here.
    if(moduleInfoList != null && moduleInfoList.size() > 0) {
      ModuleInfo info = null;
      synchronized (moduleInfoList) {
        for (index = 0; index < moduleInfoList.size(); ++index) {
          info = moduleInfoList.get(index);
          if(info != null && moduleId.equals(info.getModuleId())) {
            break;
          }
        }
        // When the loop ends without a match, index equals size and info still holds the last
        // scanned entry. Resetting both stops that entry from being returned as a match.
        if(index >= moduleInfoList.size()) {
          index = -1;
          info = null;
        }
        if(index >= 0) {
          moduleInfoList.remove(index);
        }
      }
      if(info != null) {
        moduleInfo = info;
        ModuleStateRecorder.getInstance().initModule(moduleInfo);
        return moduleInfo;
      }
    }
    // With no pending ids left, the default info is picked by getModuleType: 3 gives FW, 2 gives
    // NT and 1 gives KN. Types 4, 5 and 0 leave moduleInfo null. For example, an unregistered
    // "N..." id gets the NT default with its own id set, and is registered through addModule.
    boolean allModulesLoaded = isAllModulesLoaded();
    if(allModulesLoaded) {
      if(shouldRequestModule(context, moduleId)) {
        requestSelfModule();
      }
      int moduleType = getModuleType(moduleId);
      //手动addModule
      switch (moduleType) {
        case 3:
          moduleInfo = ModuleUtil.getFWInitModuleInfo();
          break;
        case 2:
          moduleInfo = ModuleUtil.getNTInitModuleInfo();
          break;
        case 1:
          moduleInfo = ModuleUtil.getKNInitModuleInfo();
          break;
      }
      if(moduleInfo != null) {
        moduleInfo.setModuleId(moduleId);
        ModuleIdManager.addModule(moduleInfo);
        LogUtil.d(logTag, moduleInfo.getModuleId() + " is not null , init");
        ModuleStateRecorder.getInstance().initDb(moduleId);
      }
    } else {
      // With pending ids present, the id is consumed from the first list that holds it; remove
      // returns false when absent. If no list holds the id, a server request may be sent instead.
      if(fModuleIds.remove(moduleId)) {
        moduleInfo = ModuleUtil.getFWInitModuleInfo();
      } else if(nModuleIds.remove(moduleId)) {
        moduleInfo = ModuleUtil.getNTInitModuleInfo();
      }else if(kModuleIds.remove(moduleId)) {
        moduleInfo = ModuleUtil.getKNInitModuleInfo();
      }
      if(moduleInfo != null) {
        moduleInfo.setModuleId(moduleId);
        ModuleStateRecorder.getInstance().initModule(moduleInfo);
      } else {
        if(shouldRequestModule(context, moduleId)) {
          requestSelfModule();
        }
      }
    }
    return moduleInfo;
  }

  private static String readAssetFile(String file) {
    // Joins lines with "\n" and drops the final newline. A two-line file "a", "b" gives "a\nb", an
    // empty file gives "". On IOException the method returns null.
    BufferedReader reader = null;
    InputStream inputStream = null;
    String text = null;
    StringBuilder sb;
    try {
      inputStream = TrackerConfigImpl.getInstance().getContext().getAssets().open(file);
      reader = new BufferedReader(new InputStreamReader(inputStream));
      sb = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        sb.append(line).append("\n");
      }
      if(sb.length() != 0)
        sb.deleteCharAt(sb.length() - 1);
      text = sb.toString();
    } catch (IOException ex) {
      LogUtil.e(logTag, "load assets file error " + ex);
    } finally {
      IoUtil.closeQuietly(inputStream);
      IoUtil.closeQuietly(reader);
    }
    return text;
  }

  public static String getModuleGroup(String moduleId, int moduleType) {
    // With groups loaded, returns the stored group or "unknown". Only when no groups are loaded
    // does it fall back to the type letter: 1 gives K, 2 gives N, 3 gives F, and 4 or 5 gives
    // "unknown".
    if(moduleGroups != null && moduleGroups.size() > 0) {
      String group = moduleGroups.get(moduleId);
      if(!TextUtils.isEmpty(group)) {
        return group;
      }
    } else {
      if(moduleType == 1) {
        return "K";
      } else if(moduleType == 2) {
        return "N";
      } else if(moduleType == 3) {
        return "F";
      }
    }
    return "unknown";
  }

  /**
   * Returns true ("treat cache as invalid") when the version is unknown, nothing was saved, or the
   * version changed. A changed version is stored right away, so the next start reads the cache
   * again. A first run stores the version as well, so later starts can use the cache.
   */
  private static boolean checkSoftVersion(Context context) {
    String softwareVersion = SystemUtil.getSoftwareVersion();
    if(TextUtils.isEmpty(softwareVersion) || "unknown".equals(softwareVersion)) {
      return true;
    }

    String savedSofteware = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "soft_version", "");
    // An empty or "unknown" saved value differs from the known version here, so it is stored too.
    if(!softwareVersion.equals(savedSofteware)) {
      SPUtils.apply(SystemUtil.isMemoryOptimization(context)
          ? new CacheFileEditor("modules")
          : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "soft_version", softwareVersion);
      return true;
    }

    return false;
  }

  private static void loadModuleGroups(Context context) {

    // Empty keys and values are skipped. Entries put before a JSONException stay in the map,
    // because the error is only logged.
    String result = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "module_group", "");
    if(!TextUtils.isEmpty(result)) {
      try {
        JSONObject jsonObject = new JSONObject(result);
        if(jsonObject.length() > 0) {
          synchronized (moduleGroups) {
            String key;
            String value;
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
              key = keys.next();
              value = jsonObject.getString(key);
              if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                moduleGroups.put(key, value);
              }
            }
          }
        }
      } catch (JSONException e) {
        LogUtil.e(logTag, " group error ", e);
      }
    }
  }

  public static void loadModuleIds(Context context) {
    // initSelfAndLoad calls this only after selfModuleInfo is set, which the request check below
    // dereferences.
    String fids = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "f_module_info", "");
    String nids = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "n_module_info", "");
    String kids = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "k_module_info", "");
    List<String> ids = null;
    // An empty stored string leaves that list untouched; ids from the previous server reply are
    // appended to the current list.
    if(!TextUtils.isEmpty(fids)) {
      ids = JsonUtil.json2strArray(fids);
      if(ids != null && ids.size() != 0) {
        synchronized (fModuleIds) {
          fModuleIds.addAll(ids);
        }
      }
    }
    if(!TextUtils.isEmpty(nids)) {
      ids = JsonUtil.json2strArray(nids);
      if(ids != null && ids.size() != 0) {
        synchronized (nModuleIds) {
          nModuleIds.addAll(ids);
        }
      }
    }
    if(!TextUtils.isEmpty(kids)) {
      ids = JsonUtil.json2strArray(kids);
      if(ids != null && ids.size() != 0) {
        synchronized (kModuleIds) {
          kModuleIds.addAll(ids);
        }
      }
    }
    // When all three stored lists are empty, nothing is pending, so a request for the self module
    // may be sent, subject to shouldRequestModule.
    if(isAllModulesLoaded()) {
      if(shouldRequestModule(context, selfModuleInfo.getModuleId())) {
        requestSelfModule();
      }
    }
  }

  /**
   * 是否是默认moduleId
   */
  public static boolean isDefaultModuleId(String moduleId) {
    // Exact match against three fixed ids only; null gives false.
    return "F-----1".equals(moduleId) || "K-----1".equals(moduleId) ||
        "N-----1".equals(moduleId);
  }

  private static void saveLastUpdateTime(Context context) {
    // Memory and store are updated together, so loadLastUpdateTime will not read the store again
    // in this process.
    lastUpdateTime = System.currentTimeMillis();
    SPUtils.apply(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "last_update_time", lastUpdateTime);
  }

  private static String findModuleIdByPkg(List<ModuleInfo> infos, String pkgName) {
    // Returns the first info whose package name equals pkgName, or null for empty input or no
    // match.
    if(infos == null || infos.size() == 0 || TextUtils.isEmpty(pkgName)) {
      return null;
    }

    for (ModuleInfo info : infos) {
      if(info != null && !TextUtils.isEmpty(info.getPkgName()) && info.getPkgName().equals(pkgName)) {
        return info.getModuleId();
      }
    }

    return null;
  }

  public static List getFModuleIds() {
    return fModuleIds;
  }

  public static List getNModuleIds() {
    return nModuleIds;
  }

  public static void refreshModules(Context context) {
    // Only records the current time as the last update.
    saveLastUpdateTime(context);
  }

  /**
   * 获取同组模块
   */
  public static List<String> getGroupMembers(String moduleId) {
    // Returns every id sharing the given id's group, the id itself included. Order follows map
    // iteration. For example, with {A1:g, A2:g, A3:h}, A1 gives A1 and A2. It returns null when no
    // groups are loaded or the id has no group.
    if(moduleGroups != null && moduleGroups.size() > 0) {
      List<String> list = new ArrayList<>();
      String moduleGroup = moduleGroups.get(moduleId);
      if(!TextUtils.isEmpty(moduleGroup)) {
        synchronized (moduleGroups) {
          String key = null;
          String value = null;
          for (Map.Entry<String, String> entry : moduleGroups.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            if(!TextUtils.isEmpty(value) && value.equals(moduleGroup)) {
              list.add(key);
            }
          }
        }
        return list;
      }
    }
    return null;
  }

  public static void addModule(ModuleInfo moduleInfo) {
    // Null infos and illegal ids are ignored. The active list stays free of duplicates under lock,
    // while the map put replaces any earlier info with the same id.
    if(moduleInfo == null) {
      return;
    }
    LogUtil.d(logTag," addModule "+moduleInfo);
    String moduleId = moduleInfo.getModuleId();
    if(!RuleUtil.isLegalModuleId(moduleId)) {
      LogUtil.d(logTag, "add module, illegal moduleId " + moduleId);
      return;
    }
    synchronized (lock) {
      if(!activeModuleIds.contains(moduleId)) {
        activeModuleIds.add(moduleId);
      }
    }
    moduleInfoMap.put(moduleId, moduleInfo);
  }


  public static void removeModuleById(List<ModuleInfo> moduleInfos, String moduleId) {
    // Removes only the first match from the given list. From moduleInfoList it removes the last
    // match, since index is overwritten on every hit.
    if(moduleInfos == null || TextUtils.isEmpty(moduleId) || moduleInfos.size() == 0) {
      return;
    }
    ModuleInfo info = null;
    int index;
    for (Iterator<ModuleInfo> iterator = moduleInfos.iterator(); iterator.hasNext(); ) {
      info = iterator.next();
      if(info != null && !TextUtils.isEmpty(info.getModuleId()) && info.getModuleId().equals(moduleId)) {
        iterator.remove();
        break;
      }
    }

    if(moduleInfoList != null && moduleInfoList.size() > 0) {
      synchronized (moduleInfoList) {
        index = -1;
        for (int i = 0; i < moduleInfoList.size(); i++) {
          ModuleInfo moduleInfo = moduleInfoList.get(i);
          if(moduleInfo != null && !TextUtils.isEmpty(moduleInfo.getModuleId()) && moduleInfo.getModuleId().equals(
              moduleId)) {
            index = i;
          }
        }
        if(index >= 0) {
          moduleInfoList.remove(index);
        }
      }
    }
  }

  public static void handlePackageChange(String dataString, String action) {
    LogUtil.d(logTag, " action : " + action + " , name : " + dataString);
    // Nothing happens until at least one module is registered in moduleInfoMap. The "package:"
    // prefix is then stripped from the data string to get the package name.
    if(TextUtils.isEmpty(dataString) || TextUtils.isEmpty(action) || CommonUtils.isMapEmpty(moduleInfoMap)) {
      return;
    }
    String name = dataString.replace("package:", "");
    if(TextUtils.isEmpty(name)) {
      return;
    }
    List<ModuleInfo> moduleInfos = null;

    Context context = TrackerConfigImpl.getInstance().getContext();
    // The cached "module_info" list is loaded, edited by the action below, and written back at the
    // end. An unreadable cache starts from an empty list.
    String moduleIds = SPUtils.getString(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE), "module_info", "");

    if(!TextUtils.isEmpty(moduleIds)) {
      moduleInfos = JsonUtil.json2moduleArray(moduleIds);
    }
    if(moduleInfos == null) {
      moduleInfos = new ArrayList<>();
    }
    switch (action) {
      case Intent.ACTION_PACKAGE_ADDED:
      case Intent.ACTION_PACKAGE_REPLACED:
        // Only infos of type 2 are tracked. The old entry with the same id is replaced, so a
        // reinstall does not duplicate it. The info is also appended to moduleInfoList, where
        // initModule can claim it.
        ModuleInfo moduleInfo = ModuleUtil.getModuleInfo(context, name);
        if(moduleInfo == null || 2 != moduleInfo.getType()) {
          return;
        }
        removeModuleById(moduleInfos, moduleInfo.getModuleId());
        moduleInfos.add(moduleInfo);
        synchronized (moduleInfoList) {
          moduleInfoList.add(moduleInfo);
        }
        CommonParamsUtils.cacheVersionInfo(moduleInfo);
        break;
      case Intent.ACTION_PACKAGE_REMOVED:
        // The removed package can no longer be queried, so its module id is looked up in the
        // cached list. The id is then dropped from the registry, the cache and the active list.
        String moduleId = findModuleIdByPkg(moduleInfos, name);
        if(TextUtils.isEmpty(moduleId)) {
          return;
        }
        moduleInfoMap.remove(moduleId);
        removeModuleById(moduleInfos, moduleId);
        // activeModuleIds is a plain ArrayList guarded by lock; this removal runs on the
        // tracker executor under that lock.
        synchronized (lock) {
          activeModuleIds.remove(moduleId);
        }
        break;
      default:
        break;
    }

    // An empty result is stored as an empty string, so the next load rebuilds the list.
    if(CommonUtils.isCollectionEmpty(moduleInfos)) {
      SPUtils.apply(SystemUtil.isMemoryOptimization(context)
          ? new CacheFileEditor("modules")
          : context.getSharedPreferences("modules", Context.MODE_PRIVATE),
          "module_info", "");
      return;
    }
    // 保存modules到sp
    String modulesJson = JsonUtil.moduleArray2json(moduleInfos);
    // Rewrites the whole cached list as JSON; SPUtils.apply is the only write here.
    SPUtils.apply(SystemUtil.isMemoryOptimization(context)
        ? new CacheFileEditor("modules")
        : context.getSharedPreferences("modules", Context.MODE_PRIVATE),
        "module_info", modulesJson);
  }

  /**
   * 判断是否自身模块id
   *
   * @param moduleId 模块id
   */
  public static boolean isSelfModuleId(String moduleId) {
    // False for an empty id, and false for every id when no self module was loaded.
    return !TextUtils.isEmpty(moduleId) && moduleId.equals(getSelfModuleId());
  }

  public synchronized static void putModuleGroups(Map<String, String> moduleGroup) {
    // Merges and overwrites existing keys. Nothing is persisted until saveModuleGroups runs.
    if(moduleGroup != null && moduleGroup.size() > 0) {
      ModuleIdManager.moduleGroups.putAll(moduleGroup);
    }
  }

  /**
   * 是否可以进行模块请求
   *
   * @param context application Context
   * @return true模块信息过期
   */
  private static boolean shouldRequestModule(Context context, String moduleId) {
    // Checks run in order: network, fuse state of the id, tracker enabled, retry interval, self
    // module present, then the sync interval. lastRequestTime is set only when every check passes,
    // so a rejected check does not restart the throttle.
    if(!NetworkUtils.isAvailable()) {
      AppUtils.logDebug(logTag, "network unavailable, can not request module");
      return false;
    }
    if(!TextUtils.isEmpty(moduleId) && FuseManager.getInstance().isFusing(moduleId)) {
      AppUtils.logDebug(logTag, moduleId + " is fusing, can not request module");
      return false;
    }
    if(!TrackerConfigImpl.getInstance().isTrackerEnabled()) {
      AppUtils.logDebug(logTag, "tracker not enable, can not request module");
      return false;
    }
    if(!NetworkUtils.isAvailable()) {
      AppUtils.logDebug(logTag, "network unavailable, can not request module");
      return false;
    }
    long retryTime = ConfigManager.getInstance().getRetryIntervalMs(requestCount);
    long nowTime = System.currentTimeMillis();

    // Math.abs keeps the gap positive if the clock moved backwards. For example, a retry interval
    // of 30000 ms with the last request 10000 ms ago gives 10000 <= 30000, so the request is
    // refused.
    long interval1 = Math.abs(nowTime - lastRequestTime);
    if(interval1 <= retryTime) {
      AppUtils.logInfo(logTag, StringUtil.concat("module check time ", interval1, " and retryTime ", retryTime));
      return false;
    }
    if(selfModuleInfo == null) {
      return false;
    }
    ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(selfModuleInfo.getModuleId());
    // 配置间隔（小时）加上0~59分钟的随机偏移
    long randomInterval = (new Random()).nextInt(60) * 60000;
    // For example, a sync interval of 24 hours with a random 15 minutes gives 15*60000 +
    // 24*3600000 = 87,300,000 ms. Without a module config, RandomOffset.RANDOM_OFFSET is used as
    // the hour count.
    long interval = randomInterval + (moduleConfig != null ? moduleConfig.getModule().getSyncConfigInterval() : RandomOffset.RANDOM_OFFSET) * 3600000L;
    long spUpdateTime = loadLastUpdateTime(context);
    long spInterval = Math.abs(System.currentTimeMillis() - spUpdateTime);
    // The recent-update skip applies only when a config exists and its module version equals the
    // self versionCode. A missing config or a version mismatch lets the request through however
    // recent the last update was.
    if(moduleConfig != null
        && TextUtils.equals(selfModuleInfo.getVersionCode(), moduleConfig.getModuleVer())
        && spInterval <= interval) {
      AppUtils.logInfo(logTag, StringUtil.concat("module check spTime ", spInterval, " and configInterval ", interval));
      return false;
    }

    lastRequestTime = System.currentTimeMillis();
    return true;
  }

  /**
   * 获取 activeModuleIds
   */
  public static List<String> getActiveModuleIds() {
    // The copy is taken under lock and then wrapped, so callers can neither modify the list nor
    // see later changes.
    synchronized (lock) {
      return Collections.unmodifiableList(new ArrayList(activeModuleIds));
    }
  }

  /**
   * 获取 uninstall
   */
  public static List<String> getUninstallModuleIds() {
    // Returns a fresh copy, or null rather than an empty list when nothing was loaded.
    if(uninstallModuleIds != null && uninstallModuleIds.size() > 0) {
      List<String> list = new ArrayList<>();
      list.addAll(uninstallModuleIds);
      return list;
    }
    return null;
  }

  public static void init() {
    // initSelfAndLoad must run first, because the cache loads are skipped without a self module
    // and loadModuleIds reads its id.
    initSelfAndLoad();
    loadCompatModuleIds();
    loadUninstallModuleIds();
    LogUtil.d(logTag, "ModuleIdManager init");
  }

  private static void initSelfAndLoad() {
    Context context = TrackerConfigImpl.getInstance().getContext();
    loadSelfModuleInfo();
    // Without a legal self module, or outside the isAIEMainProcess process, the cache, pending ids
    // and groups stay empty.
    if(selfModuleInfo != null && SystemUtil.isAIEMainProcess(context)) { // AIE内才进行初始化
      loadModuleInfos(context);
      loadModuleIds(context);
      loadModuleGroups(context);
    }
  }

  public static boolean isAllModulesLoaded() {
    // Also true before any ids were loaded, since the lists start empty.
    return nModuleIds.size() == 0 && fModuleIds.size() == 0 && kModuleIds.size() == 0;
  }

  /**
   * 加载assets/logsystemids.json中的兼容模块id
   */
  private static void loadCompatModuleIds() {
    Context context = TrackerConfigImpl.getInstance().getContext();
    if(!SystemUtil.isAIEMainProcess(context)) {
      return;
    }
    String json = readAssetFile("logsystemids.json");
    if(TextUtils.isEmpty(json)) {
      return;
    }
    try {
      // On a parse error compatModulesId keeps its previous value, null on first init, so
      // getCompatLayer keeps answering 0.
      compatModulesId = JsonUtil.json2compatModulesId(json);
      LogUtil.i(logTag, "compat moduleIds = " + compatModulesId);
    } catch (Exception ex) {
      LogUtil.e(logTag, "parse compat modules id error " + ex);
    }
  }

  /**
   * 从自身METADATA获取模块信息
   */
  private static void loadSelfModuleInfo() {
    LogUtil.d(logTag, "loadSelfModuleId");
    Context context = TrackerConfigImpl.getInstance().getContext();
    ModuleInfo moduleInfo = ModuleUtil.getMyModuleInfo(context);
    LogUtil.d(logTag, "moduleInfo = " + moduleInfo);
    // On a missing or illegal id, selfModuleInfo stays null and no module is registered.
    if(moduleInfo == null || !RuleUtil.isLegalModuleId(moduleInfo.getModuleId())) { // 必须有MetaData
      LogUtil.i(logTag, "has no module meta-data!!!");
      return;
    }
    selfModuleInfo = moduleInfo;
    // 加入数组
    ModuleIdManager.addModule(selfModuleInfo);
    LogUtil.d(logTag, "load self module success! " + moduleInfo);
  }

  /**
   * 加载assets/uninstall.json中
   */
  private static void loadUninstallModuleIds() {
    Context context = TrackerConfigImpl.getInstance().getContext();
    if(!SystemUtil.isAIEMainProcess(context)) {
      return;
    }
    // The file uses the same JSON shape as the compat ids; its F, N and K lists are merged into
    // one list in that order.
    String json = readAssetFile("uninstall.json");
    if(TextUtils.isEmpty(json)) {
      return;
    }
    try {
      CompatModulesId compatIds = JsonUtil.json2compatModulesId(json);
      if(compatIds != null) {
        List<String> fCompat = compatIds.getfCompat();
        List<String> nCompat = compatIds.getnCompat();
        List<String> kCompat = compatIds.getkCompat();
        if(fCompat != null && fCompat.size() > 0 && uninstallModuleIds != null) {
          uninstallModuleIds.addAll(fCompat);
        }
        if(nCompat != null && nCompat.size() > 0 && uninstallModuleIds != null) {
          uninstallModuleIds.addAll(nCompat);
        }
        if(kCompat != null && kCompat.size() > 0 && uninstallModuleIds != null) {
          uninstallModuleIds.addAll(kCompat);
        }
      }
      LogUtil.i(logTag, "Uninstall moduleIds = " + uninstallModuleIds);
    } catch (Exception ex) {
      LogUtil.e(logTag, "parse uninstall modules id error " + ex);
    }
  }

  /**
   * Registered by registerPackageReceiver; it forwards the intent's data string and action to
   * handlePackageChange.
   */
  public static class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

      if(intent == null) {
        return;
      }
      // The store reads and writes and the JSON parsing of handlePackageChange run on the tracker
      // executor, not inside onReceive.
      TrackerExecutor.execute(new Runnable() {
        @Override
        public void run() {
          ModuleIdManager.handlePackageChange(intent.getDataString(), intent.getAction());
        }
      });
    }
  }
}
