/*
 * Turns the server's module reply into a map from "fids", "nids" and "kids" to their id lists, and
 * as a side effect registers id groups with ModuleIdManager. parse reads the "data" object, runs
 * parseIds once per key with one shared idMap, and saves the groups after all three keys.
 */
package module.request;

import android.text.TextUtils;

import app.http.ResponseParser;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleIdManager;

import event.QualityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析服务端返回的模块id数据集合（fids、nids、kids）
 */
public class ModuleResponseParser implements ResponseParser {
  public static final String TAG = RuleUtil.genTag("ModuleResponseParser");
  public final String moduleId;

  public ModuleResponseParser(String moduleId) {
    this.moduleId = moduleId;
  }

  /**
   * Adds each non-empty id to list and maps it to its group key, flushing idMap to ModuleIdManager
   * every 20 entries. Example with 45 ids and no empty ones: ids 0–19 map to id 0, ids 20–39 to id
   * 20, and ids 40–44 to id 40, with flushes at 20, at 40 and for the last 5.
   */
  public static void parseIds(JSONArray jsonArray, HashMap<String, List<String>> map, ArrayList<String> list, HashMap<String, String> idMap, String key) {
    if (jsonArray == null || jsonArray.length() <= 0) return;
    // 每 20 个 id 为一组，组内 id 都映射到该组的第一个 id
    String groupKey = null;
    for (int i = 0; i < jsonArray.length(); i++) {
      String id = jsonArray.optString(i);
      if (!TextUtils.isEmpty(id)) {
        list.add(id);
        if (i % 20 == 0) groupKey = id;
        idMap.put(id, groupKey);
        if (idMap.size() == 20) {
          ModuleIdManager.putModuleGroups(idMap);
          idMap.clear();
        }
      }
    }
    // A key goes into the map only if it got at least one id. Leftover entries are flushed here so
    // the next key starts with an empty idMap.
    if (list.size() > 0) {
      map.put(key, list);
      if (idMap.size() > 0) {
        ModuleIdManager.putModuleGroups(idMap);
        idMap.clear();
      }
    }
  }

  @Override
  public final Object parse(JSONObject jsonObject) {
    if (TestUtil.isLogSensitiveTestMode()) LogUtil.i(TAG, "module response = " + jsonObject.toString());
    final JSONObject json = jsonObject.optJSONObject("data");
    HashMap<String, List<String>> map = null;
    // Missing or empty data returns null and records a failure for this module.
    if (json == null || json.length() == 0) {
      // 未返回数据，记录模块请求失败
      QualityManager.getInstance().recordModuleFailure(3, moduleId);
    } else {
      final JSONArray f1s = json.optJSONArray("fids");
      final JSONArray n2s = json.optJSONArray("nids");
      final JSONArray k3s = json.optJSONArray("kids");
      // key 为 fids/nids/kids，value 为对应的 id 列表
      map = new HashMap<>();
      final ArrayList<String> l1s = new ArrayList<>();
      final ArrayList<String> l2s = new ArrayList<>();
      final ArrayList<String> l3s = new ArrayList<>();
      final HashMap<String, String> idMap = new HashMap<>();
      parseIds(f1s, map, l1s, idMap, "fids");
      parseIds(n2s, map, l2s, idMap, "nids");
      parseIds(k3s, map, l3s, idMap, "kids");
      // Saved once after all three arrays, even when every array was absent and the map is empty.
      ModuleIdManager.saveModuleGroups();
    }
    return map;
  }
}
