/*
 * Converts the SDK's telemetry beans to compact org.json text or string maps, and parses such text
 * back into beans. The beans cover quality counters, discard details, session durations, module
 * lists, version info, trace rows and request payloads. Writers fill a JSONObject with putOpt
 * under short keys, so null fields vanish, then pass the result through checkJsonObject,
 * checkJsonArray or checkJsonString so that an empty container becomes null, or "" when an object
 * is rendered as text. Readers mostly use opt* getters, so a missing key leaves 0 or null in the
 * bean, while a present key of the wrong type makes a get* call throw. Most public converters
 * catch their own exceptions, log them under TAG and return null or "". Paired methods such as
 * qualityInfo2json and json2qualityInfo share one key table, so a key changed on one side must be
 * changed on the other.
 */
package com.vivo.vcodecommon;

import android.text.TextUtils;

import app.text.AppUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.bean.CompatModulesId;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.event.quality.bean.ConfigFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.CryptFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.DiscardInfo;
import com.vivo.vcodeimpl.event.quality.bean.ModuleFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.NetworkUsedInfo;
import com.vivo.vcodeimpl.event.quality.bean.ParamFailureDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.ParamFailureInfo;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;
import com.vivo.vcodeimpl.event.quality.bean.UploadFailureInfo;
import com.vivo.vcodeimpl.event.session.TimeRecorder;
import com.vivo.vcodeimpl.event.session.duration.DurationInfo;
import com.vivo.vcodeimpl.event.session.duration.DurationInfos;
import com.vivo.vcodeimpl.net.PostEventDataDto;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.common.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and one constant, so calls need no setup or ordering. Each quality
 * sub-group has a private pair of overloads, a JSONObject-to-bean reader and a bean-to-JSONObject
 * writer, and the public quality converters are built from them.
 */
public class JsonUtil {

  /**
   * One log tag, built once through RuleUtil.genTag and shared by every error and warning logged
   * in this class.
   */
  private static final String TAG = RuleUtil.genTag("JsonUtil");

  /**
   * Array form used by the list writers: a null or empty array yields null. The JSONObject
   * overload below yields "" for the same case, so moduleArray2json returns null when every
   * element was skipped, whereas object writers return "".
   */
  private static String checkJsonString(final JSONArray jsonArray) {
    if (jsonArray == null || jsonArray.length() == 0) {
      return null;
    }
    return jsonArray.toString();
  }

  /**
   * Rebuilds the config-failure counters from the "ci" group of a quality record. A null or empty
   * group gives null, so the QualityInfo field stays unset rather than holding an all-zero bean.
   */
  private static ConfigFailureInfo getConfigFailureInfo(final JSONObject json)
      throws JSONException {
    if (json == null || json.length() == 0) {
      return null;
    }
    ConfigFailureInfo info = new ConfigFailureInfo();
    // Each counter is read with optLong, so a missing or unparseable value becomes 0. The keys
    // mirror getConfigFailureInfo(ConfigFailureInfo) further down.
    info.setSuccess(json.optLong("s"));
    info.setSrv500(json.optLong("s5"));
    info.setSrv400(json.optLong("s4"));
    info.setServerDataError(json.optLong("sd"));
    info.setDataParse(json.optLong("dp"));
    info.setConnectFail(json.optLong("cf"));
    info.setOthers(json.optLong("u"));
    info.setSrv501(json.optLong("sr"));

    // "rcr" maps a reason to a count. It is filtered the same way json2map filters, but into a
    // HashMap, so its iteration order is unspecified, whereas json2map returns a key-sorted
    // TreeMap.
    JSONObject jsonObject = json.optJSONObject("rcr");
    if (jsonObject != null && jsonObject.length() != 0) {
      HashMap<String, Long> map = new HashMap<>();
      Iterator iterator = jsonObject.keys();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        if (TextUtils.isEmpty(key)) {
          continue;
        }
        Object value = jsonObject.get(key);
        // Only values that org.json parsed as Integer or Long survive. For
        // {"a":3,"b":"4","c":1.5}, only a=3 is kept. The String.valueOf and parseLong round trip
        // widens an Integer to a Long.
        if (!(value instanceof Long) && !(value instanceof Integer)) {
          continue;
        }
        map.put(key, Long.parseLong(String.valueOf(value)));
      }
      info.setRequestConfReason(map);
    }
    return info;
  }

  /**
   * Reads the single "fe" counter of the "cf" group. A null or empty group gives null.
   */
  private static CryptFailureInfo getCryptFailureInfo(JSONObject json) {
    if (json == null || json.length() == 0) {
      return null;
    }
    CryptFailureInfo info = new CryptFailureInfo();
    info.setFailEnc(json.optLong("fe"));
    return info;
  }

  /**
   * Reads the "d" group of discard counters. Each key must match getDiscardInfo(DiscardInfo)
   * exactly; a renamed key silently reads back as 0.
   */
  private static DiscardInfo getDiscardInfo(JSONObject json) {
    if (json == null || json.length() == 0) {
      return null;
    }
    DiscardInfo info = new DiscardInfo();
    info.setReachSaveNumThreshold(json.optLong("r"));
    info.setNoLeftSpace(json.optLong("n"));
    info.setEventSizeOverLimit(json.optLong("e"));
    info.setDbError(json.optLong("de"));
    info.setReachStNumThreshold(json.optLong("rs"));
    info.setOthers(json.optLong("u"));
    info.setFileRetryMax(json.optLong("frm"));
    info.setFileNoPermission(json.optLong("fnp"));
    info.setTooFrequently(json.optLong("toof"));
    info.setEventConfigIsNull(json.optLong("ecn"));
    info.setEventIsClose(json.optLong("eic"));
    info.setGetDbError(json.optLong("dtn"));
    info.setDelDbError(json.optLong("ddn"));
    info.setFileNotExist(json.optLong("fne"));
    info.setFileCannotRead(json.optLong("fnr"));
    info.setFileIOExcetion(json.optLong("fioe"));
    info.setFileDeleteInvalid(json.optLong("fdiv"));
    info.setPatternDBError(json.optLong("pdn"));
    return info;
  }

  /**
   * Uses the same eight keys as the top of getConfigFailureInfo, but has no "rcr" reason map. It
   * is used for the "mi" group.
   */
  private static ModuleFailureInfo getModuleFailureInfo(JSONObject json) {
    if (json == null || json.length() == 0) {
      return null;
    }
    ModuleFailureInfo info = new ModuleFailureInfo();
    info.setSuccess(json.optLong("s"));
    info.setSrv500(json.optLong("s5"));
    info.setSrv400(json.optLong("s4"));
    info.setServerDataError(json.optLong("sd"));
    info.setDataParse(json.optLong("dp"));
    info.setConnectFail(json.optLong("cf"));
    info.setOthers(json.optLong("u"));
    info.setSrv501(json.optLong("sr"));
    return info;
  }

  /**
   * Reads traffic counters for both the mobile-data group "um" and the Wi-Fi group "uw". Here "u"
   * holds the upload count, whereas in the failure readers "u" holds the others count.
   */
  private static NetworkUsedInfo getNetworkUsedInfo(JSONObject json) {
    if (json == null || json.length() == 0) {
      return null;
    }
    NetworkUsedInfo info = new NetworkUsedInfo();
    info.setModule(json.optLong("m"));
    info.setTotal(json.optLong("t"));
    info.setFile(json.optLong("f"));
    info.setUpload(json.optLong("u"));
    info.setConfig(json.optLong("c"));
    info.setHotfix(json.optLong("h"));
    info.setOthers(json.optLong("o"));
    return info;
  }

  /**
   * Reads the two parameter-failure counters of the "pf" group. An absent group gives null.
   */
  private static ParamFailureInfo getParamFailureInfo(JSONObject json) {
    if (json == null || json.length() == 0) {
      return null;
    }
    ParamFailureInfo info = new ParamFailureInfo();
    info.setTypeErrorExtra(json.optLong("tee"));
    info.setExtra(json.optLong("ex"));
    return info;
  }

  /**
   * Reads the "uf" group of upload-failure counters. Keys mirror
   * getUploadFailureInfo(UploadFailureInfo).
   */
  private static UploadFailureInfo getUploadFailureInfo(JSONObject json) {
    if (json == null || json.length() == 0) {
      return null;
    }
    UploadFailureInfo info = new UploadFailureInfo();
    info.setNotUploaded(json.optLong("n"));
    info.setNetErr(json.optLong("ne"));
    info.setNetNotMatch(json.optLong("nnm"));
    info.setAuthenticationFail(json.optLong("af"));
    info.setRateLimit(json.optLong("rl"));
    info.setOthers(json.optLong("u"));
    info.setCompress(json.optLong("cm"));
    info.setThreadPoolDiscarded(json.optLong("tpd"));
    info.setCrypto(json.optLong("ct"));
    info.setParamsIllegal(json.optLong("pi"));
    return info;
  }

  /**
   * Object overload: returns "" rather than null for a null or empty object. That is why
   * versionInfo2json, qualityInfo2json and compatModulesId2json hand back "" for a bean with no
   * non-null fields.
   */
  private static String checkJsonString(final JSONObject jsonObject) {
    if (jsonObject == null || jsonObject.length() == 0) {
      return "";
    }
    return jsonObject.toString();
  }

  /**
   * The reason map goes under "rcr" only when it is non-empty: map2jsonObject yields null for an
   * empty map, and putOpt then skips the key. The closing checkJsonObject turns an object with no
   * keys into null, so the caller omits "ci" entirely.
   */
  private static JSONObject getConfigFailureInfo(final ConfigFailureInfo info)
      throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("s", info.getSuccess());
    json.putOpt("s5", info.getSrv500());
    json.putOpt("s4", info.getSrv400());
    json.putOpt("sd", info.getServerDataError());
    json.putOpt("dp", info.getDataParse());
    json.putOpt("cf", info.getConnectFail());
    json.putOpt("u", info.getOthers());
    json.putOpt("sr", info.getSrv501());
    json.putOpt("rcr", map2jsonObject(info.getRequestConfReason()));
    return checkJsonObject(json);
  }

  /**
   * Writer paired with getCryptFailureInfo(JSONObject); "fe" is its only key.
   */
  private static JSONObject getCryptFailureInfo(CryptFailureInfo info) throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("fe", info.getFailEnc());
    return checkJsonObject(json);
  }

  /**
   * Writer paired with getDiscardInfo(JSONObject). All eighteen keys here must stay in step with
   * the reader, or the count reads back as 0.
   */
  private static JSONObject getDiscardInfo(DiscardInfo info) throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("r", info.getReachSaveNumThreshold());
    json.putOpt("n", info.getNoLeftSpace());
    json.putOpt("e", info.getEventSizeOverLimit());
    json.putOpt("de", info.getDbError());
    json.putOpt("rs", info.getReachStNumThreshold());
    json.putOpt("u", info.getOthers());
    json.putOpt("frm", info.getFileRetryMax());
    json.putOpt("fnp", info.getFileNoPermission());
    json.putOpt("toof", info.getTooFrequently());
    json.putOpt("ecn", info.getEventConfigIsNull());
    json.putOpt("eic", info.getEventIsClose());
    json.putOpt("dtn", info.getGetDbError());
    json.putOpt("ddn", info.getDelDbError());
    json.putOpt("fne", info.getFileNotExist());
    json.putOpt("fnr", info.getFileCannotRead());
    json.putOpt("fioe", info.getFileIOExcetion());
    json.putOpt("fdiv", info.getFileDeleteInvalid());
    json.putOpt("pdn", info.getPatternDBError());
    return checkJsonObject(json);
  }

  /**
   * Writer for the "mi" group, using the same keys as the first eight of the config-failure
   * writer.
   */
  private static JSONObject getModuleFailureInfo(ModuleFailureInfo info) throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("s", info.getSuccess());
    json.putOpt("s5", info.getSrv500());
    json.putOpt("s4", info.getSrv400());
    json.putOpt("sd", info.getServerDataError());
    json.putOpt("dp", info.getDataParse());
    json.putOpt("cf", info.getConnectFail());
    json.putOpt("u", info.getOthers());
    json.putOpt("sr", info.getSrv501());
    return checkJsonObject(json);
  }

  /**
   * Writer shared by the "um" and "uw" groups. Which group it fills is decided only by the key the
   * caller stores the result under.
   */
  private static JSONObject getNetworkUsedInfo(NetworkUsedInfo info) throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("m", info.getModule());
    json.putOpt("t", info.getTotal());
    json.putOpt("f", info.getFile());
    json.putOpt("u", info.getUpload());
    json.putOpt("c", info.getConfig());
    json.putOpt("h", info.getHotfix());
    json.putOpt("o", info.getOthers());
    return checkJsonObject(json);
  }

  /**
   * Writer paired with getParamFailureInfo(JSONObject).
   */
  private static JSONObject getParamFailureInfo(ParamFailureInfo info) throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("tee", info.getTypeErrorExtra());
    json.putOpt("ex", info.getExtra());
    return checkJsonObject(json);
  }

  /**
   * Writer paired with getUploadFailureInfo(JSONObject); its ten keys must match the reader.
   */
  private static JSONObject getUploadFailureInfo(UploadFailureInfo info) throws JSONException {
    if (info == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    json.putOpt("n", info.getNotUploaded());
    json.putOpt("ne", info.getNetErr());
    json.putOpt("nnm", info.getNetNotMatch());
    json.putOpt("af", info.getAuthenticationFail());
    json.putOpt("rl", info.getRateLimit());
    json.putOpt("u", info.getOthers());
    json.putOpt("cm", info.getCompress());
    json.putOpt("tpd", info.getThreadPoolDiscarded());
    json.putOpt("ct", info.getCrypto());
    json.putOpt("pi", info.getParamsIllegal());
    return checkJsonObject(json);
  }

  /**
   * Normalises an empty array to null, so a following putOpt leaves the key out instead of writing
   * [].
   */
  private static JSONArray checkJsonArray(final JSONArray jsonArray) {
    if (jsonArray == null || jsonArray.length() == 0) {
      return null;
    }

    return jsonArray;
  }

  /**
   * Returns null for an object with no keys, otherwise the same instance.
   */
  private static JSONObject checkJsonObject(final JSONObject jsonObject) {
    if (jsonObject == null || jsonObject.length() == 0) {
      return null;
    }

    return jsonObject;
  }

  /**
   * Writes value under key unless it is an empty String. A null value is also skipped, because
   * putOpt ignores null values. Any other object, such as a number 0, is written.
   */
  public static void checkPut(final JSONObject json, final String key, final Object value)
      throws JSONException {
    if (value instanceof String) {
      if (TextUtils.isEmpty((String) value)) {
        return;
      }
    }
    json.putOpt(key, value);
  }

  /**
   * CompatModulesId 对象装换成 json
   */
  public static String compatModulesId2json(CompatModulesId compatModulesId) {

    // A null compatModulesId throws inside the try and ends as "". That is the same value returned
    // when all three lists are empty, so callers cannot tell the two apart.
    try {
      JSONObject json = new JSONObject();
      List<String> fCompat = compatModulesId.getfCompat();
      List<String> nCompat = compatModulesId.getnCompat();
      List<String> kCompat = compatModulesId.getkCompat();

      // strList2jsonArray drops empty ids and returns null for an empty result. So "F", "N" or "K"
      // appears only when its list holds at least one non-empty id.
      json.putOpt("F", strList2jsonArray(fCompat));
      json.putOpt("N", strList2jsonArray(nCompat));
      json.putOpt("K", strList2jsonArray(kCompat));

      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " compatModulesId2json error ", exception);
    }
    return "";
  }

  /**
   * 丢弃的详细信息转化成 json
   */
  public static String discardDetailInfo2json(DiscardDetailInfo detailInfo) {
    // A null input gives null, but a record whose fields are all empty serialises to "" through
    // checkJsonString.
    if (detailInfo == null) {
      return null;
    }
    try {
      JSONObject json = new JSONObject();

      // The time goes through checkPut, so it is skipped only when it is an empty string. Each
      // per-reason map below is omitted when empty or null.
      checkPut(json, "t", detailInfo.getTime());
      json.putOpt("n", map2jsonObject(detailInfo.getNoLeftSpace()));
      json.putOpt("r", map2jsonObject(detailInfo.getReachSaveNumThreshold()));
      json.putOpt("e", map2jsonObject(detailInfo.getEventSizeOverLimit()));
      json.putOpt("de", map2jsonObject(detailInfo.getDbError()));
      json.putOpt("frm", map2jsonObject(detailInfo.getFileRetryMax()));
      json.putOpt("fnp", map2jsonObject(detailInfo.getFileNoPermission()));
      json.putOpt("toof", map2jsonObject(detailInfo.getTooFrequently()));
      json.putOpt("ecn", map2jsonObject(detailInfo.getEventConfigIsNull()));
      json.putOpt("eic", map2jsonObject(detailInfo.getEventIsClose()));
      json.putOpt("dtn", map2jsonObject(detailInfo.getGetDbError()));
      json.putOpt("rs", map2jsonObject(detailInfo.getReachStNumThreshold()));
      json.putOpt("u", map2jsonObject(detailInfo.getOthers()));
      // json2discardDetailInfo reads back exactly these seventeen keys, "t" included, so both
      // lists must be edited together.
      json.putOpt("ts", map2jsonObject(detailInfo.getEventTriggerSum()));
      json.putOpt("uss", map2jsonObject(detailInfo.getUploadSuccessSum()));
      json.putOpt("lsp", map2jsonObject(detailInfo.getParams()));
      json.putOpt("tep", map2jsonObject(detailInfo.getTypeErrorParams()));
      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " discardDetailInfo2json error ", exception);
    }
    return null;
  }

  public static String durationInfoS2json(final DurationInfos infos) {
    // A null infos, or an entry whose begin or end recorder is null, throws inside the try. The
    // whole result is then null; the single entry is not skipped.
    try {
      JSONObject json = new JSONObject();
      ArrayList<DurationInfo> list = infos.getInfoList();
      // No entries gives null, not "{}".
      if (CommonUtils.isCollectionEmpty(list)) {
        return null;
      }
      JSONArray jsonArray = new JSONArray();
      for (DurationInfo info : list) {
        JSONObject jsonItem = new JSONObject();

        // Layout per entry: {"dur":…, "b":{"t","u","e"}, "e":{"t","u","e"}}. The item-level "e" is
        // the end recorder, while the inner "e" is elapsed real time; json2durationInfoS reads the
        // same nesting.
        jsonItem.putOpt("dur", info.getDuration());

        JSONObject jsonBegin = new JSONObject();
        TimeRecorder begin = info.getBegin();
        jsonBegin.putOpt("t", begin.getSystemTime());
        jsonBegin.putOpt("u", begin.getUpTime());
        jsonBegin.putOpt("e", begin.getElapsedRealTime());
        // checkJsonObject turns a recorder object without keys into null, and putOpt then drops
        // "b" altogether.
        jsonItem.putOpt("b", checkJsonObject(jsonBegin));

        JSONObject jsonEnd = new JSONObject();
        TimeRecorder end = info.getEnd();
        jsonEnd.putOpt("t", end.getSystemTime());
        jsonEnd.putOpt("u", end.getUpTime());
        jsonEnd.putOpt("e", end.getElapsedRealTime());
        jsonItem.putOpt("e", checkJsonObject(jsonEnd));

        // Entries that produced no keys are left out of the array.
        if (jsonItem.length() > 0) {
          jsonArray.put(jsonItem);
        }
      }
      // When every entry was empty, the array is dropped and "{}" is returned, because toString is
      // called directly here rather than through checkJsonString.
      json.putOpt("durs", checkJsonArray(jsonArray));

      return json.toString();

    } catch (Exception exception) {
      LogUtil.e(TAG, " durationInfoS2json error ", exception);
    }
    return null;
  }

  /**
   * json 转换成 CompatModulesId 对象
   */
  public static CompatModulesId json2compatModulesId(final String compatModulesJson) {
    // Empty or null text gives null without attempting a parse.
    if (TextUtils.isEmpty(compatModulesJson)) {
      return null;
    }
    try {

      CompatModulesId compatModulesId = new CompatModulesId();
      JSONObject json = new JSONObject(compatModulesJson);
      // Each present, non-empty array is rendered back to text and parsed by json2strArray, which
      // drops empty strings. An array holding only "" therefore sets that list to null. A key
      // whose value is not an array makes getJSONArray throw, and the whole parse returns null.
      if (json.has("F")) {
        JSONArray array = json.getJSONArray("F");
        if (array.length() > 0) {
          String fCompatJson = array.toString();
          List<String> fCompat = json2strArray(fCompatJson);
          compatModulesId.setfCompat(fCompat);
        }
      }
      if (json.has("N")) {
        JSONArray array = json.getJSONArray("N");
        if (array.length() > 0) {
          String nCompat = array.toString();
          compatModulesId.setnCompat(json2strArray(nCompat));
        }
      }
      if (json.has("K")) {
        JSONArray array = json.getJSONArray("K");
        if (array.length() > 0) {
          String kCompat = array.toString();
          compatModulesId.setkCompat(json2strArray(kCompat));
        }
      }
      // Absent keys leave the matching lists at whatever CompatModulesId starts with.
      return compatModulesId;
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2compatModulesId error ", exception);
    }
    return null;
  }

  /**
   * 解析丢弃的详细信息 json 成对象
   */
  public static DiscardDetailInfo json2discardDetailInfo(final String detailJson) {
    if (TextUtils.isEmpty(detailJson)) {
      return null;
    }
    try {
      // Only text that fails to parse as an object gives null; a valid but empty object yields a
      // bean with time 0 and null maps.
      DiscardDetailInfo info = new DiscardDetailInfo();
      JSONObject json = new JSONObject(detailJson);

      // Each reason map goes through json2map. It keeps only integer values under non-empty keys
      // and returns null for a missing or empty group.
      info.setTime(json.optLong("t"));
      info.setNoLeftSpace(json2map(json.optJSONObject("n")));
      info.setReachSaveNumThreshold(json2map(json.optJSONObject("r")));
      info.setEventSizeOverLimit(json2map(json.optJSONObject("e")));
      info.setDbError(json2map(json.optJSONObject("de")));
      info.setFileRetryMax(json2map(json.optJSONObject("frm")));
      info.setFileNoPermission(json2map(json.optJSONObject("fnp")));
      info.setTooFrequently(json2map(json.optJSONObject("toof")));
      info.setEventConfigIsNull(json2map(json.optJSONObject("ecn")));
      info.setEventIsClose(json2map(json.optJSONObject("eic")));
      info.setGetDbError(json2map(json.optJSONObject("dtn")));
      info.setReachStNumThreshold(json2map(json.optJSONObject("rs")));
      info.setOthers(json2map(json.optJSONObject("u")));
      info.setEventTriggerSum(json2map(json.optJSONObject("ts")));
      info.setUploadSuccessSum(json2map(json.optJSONObject("uss")));
      info.setParams(json2map(json.optJSONObject("lsp")));
      info.setTypeErrorParams(json2map(json.optJSONObject("tep")));
      return info;
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2discardDetailInfo error ", exception);
    }
    return null;
  }

  /**
   * Parses the text produced by durationInfoS2json back into a DurationInfos.
   */
  public static DurationInfos json2durationInfoS(final String durationJson) {
    if (TextUtils.isEmpty(durationJson)) {
      return null;
    }
    try {
      DurationInfos durationInfos = new DurationInfos();
      JSONObject jsonDurationInfos = new JSONObject(durationJson);
      // A record without "durs" yields an empty DurationInfos, while unparseable text yields null,
      // so callers can tell the two apart.
      if (!jsonDurationInfos.has("durs")) {
        return durationInfos;
      }

      // getJSONArray throws if "durs" is not an array; the catch below turns that into null.
      JSONArray jsonArray = jsonDurationInfos.getJSONArray("durs");
      if (jsonArray.length() <= 0) {
        return durationInfos;
      }
      // Parsed entries are added to the list returned by getInfoList, so they reach the bean only
      // through that reference.
      ArrayList<DurationInfo> list = durationInfos.getInfoList();
      for (int i = 0; i < jsonArray.length(); i++) {
        // A DurationInfo is created before the emptiness check, but only entries that are
        // non-empty objects are added.
        DurationInfo info = new DurationInfo();
        JSONObject json = jsonArray.optJSONObject(i);
        if (json == null || json.length() == 0) {
          continue;
        }
        // A missing or non-numeric "dur" reads as 0.
        long duration = json.optLong("dur");
        info.setDuration(duration);

        // The inner keys are "t" for system time, "u" for uptime and "e" for elapsed real time,
        // each 0 when missing. A "b" that is not an object is ignored, leaving the begin recorder
        // as DurationInfo created it.
        if (json.has("b")) {
          JSONObject jsonBegin = json.optJSONObject("b");
          if (jsonBegin != null && jsonBegin.length() != 0) {
            long t = jsonBegin.optLong("t");
            long u = jsonBegin.optLong("u");
            long e = jsonBegin.optLong("e");
            info.getBegin().setSystemTime(t);
            info.getBegin().setUpTime(u);
            info.getBegin().setElapsedRealTime(e);
          }
        }
        // Same handling for the end recorder stored under the item-level "e".
        if (json.has("e")) {
          JSONObject jsonEnd = json.optJSONObject("e");
          if (jsonEnd != null && jsonEnd.length() != 0) {
            long t = jsonEnd.optLong("t");
            long u = jsonEnd.optLong("u");
            long e = jsonEnd.optLong("e");
            info.getEnd().setSystemTime(t);
            info.getEnd().setUpTime(u);
            info.getEnd().setElapsedRealTime(e);
          }
        }
        list.add(info);
      }

      return durationInfos;
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2durationInfoS error ", exception);
    }
    return null;
  }

  /**
   * Converts a flat object of counts into a key-sorted TreeMap. For {"b":2,"a":"x","":5} the
   * result is {b=2}: the empty key and the string value are dropped. A null or empty object gives
   * null, while an object whose every entry is filtered out gives an empty map.
   */
  public static Map<String, Long> json2map(final JSONObject json) throws JSONException {
    if (json == null || json.length() == 0) {
      return null;
    }
    Map<String, Long> map = new TreeMap<>();
    Iterator<String> iterator = json.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      Object value = json.get(key);
      if (!(value instanceof Long) && !(value instanceof Integer)) {
        continue;
      }
      map.put(key, Long.parseLong(String.valueOf(value)));
    }

    return map;
  }

  /**
   * json 文件转 ModuleInfo 对象的集合
   */
  public static List<ModuleInfo> json2moduleArray(String moduleJsonArray) {
    // Parses a JSON array of module objects, the format written by moduleArray2json.
    if (TextUtils.isEmpty(moduleJsonArray)) {
      return null;
    }
    try {
      List<ModuleInfo> list = new ArrayList<>();
      JSONArray jsonArray = new JSONArray(moduleJsonArray);
      // An empty array, and an array with no usable objects, both give null instead of an empty
      // list.
      if (jsonArray.length() == 0) {
        return null;
      }
      for (int i = 0; i < jsonArray.length(); i++) {
        // optJSONObject returns null for entries that are not objects, so such entries are skipped
        // instead of failing the parse.
        JSONObject json = jsonArray.optJSONObject(i);
        if (json == null || json.length() == 0) {
          continue;
        }
        ModuleInfo moduleInfo = new ModuleInfo();
        // The string fields are copied only when present; absent ones keep the ModuleInfo
        // defaults.
        if (json.has("moduleId")) {
          moduleInfo.setModuleId(json.getString("moduleId"));
        }
        if (json.has("versionCode")) {
          moduleInfo.setVersionCode(json.getString("versionCode"));
        }
        if (json.has("versionName")) {
          moduleInfo.setVersionName(json.getString("versionName"));
        }
        if (json.has("pkgName")) {
          moduleInfo.setPkgName(json.getString("pkgName"));
        }
        if (json.has("type")) {
          // getInt throws when "type" is not numeric. Because the try wraps the whole loop, one
          // bad entry makes the entire call return null.
          int type = json.getInt("type");
          moduleInfo.setType(type);
        }
        list.add(moduleInfo);
      }
      if (!CommonUtils.isCollectionEmpty(list)) {
        return list;
      }
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2moduleArray error ", exception);
    }
    return null;
  }

  /**
   * json 文件转 QualityInfo对象
   */
  public static QualityInfo json2qualityInfo(final String qualityJson) {
    // Parses the text written by qualityInfo2json; empty or null text gives null.
    if (TextUtils.isEmpty(qualityJson)) {
      return null;
    }
    try {
      QualityInfo info = new QualityInfo();
      JSONObject json = new JSONObject(qualityJson);

      // Top-level counters use optLong and default to 0. Only "mid" and "aid" are guarded by has,
      // since they are read with getString, which would throw on a missing key.
      info.setFsCum(json.optLong("fcm"));
      info.setFsTd(json.optLong("ftd"));
      info.setUploadSuccessSum(json.optLong("uss"));
      info.setFrequent(json.optLong("frq"));
      if (json.has("mid")) {
        info.setModuleId(json.getString("mid"));
      }
      if (json.has("aid")) {
        info.setAppModuleId(json.getString("aid"));
      }
      info.setFileDataThreshold(json.optLong("fd"));
      info.setFileWifiThreshold(json.optLong("fw"));
      info.setTime(json.optLong("t"));
      info.setEventTriggerSum(json.optLong("ts"));
      info.setDelayUploadTime(json.optLong("du"));
      info.setTriggerUploadSize(json.optLong("tu"));
      info.setSaveNumThreshold(json.optLong("st"));
      info.setCurrentStorageSum(json.optLong("cs"));
      info.setDataThreshold(json.optLong("mt"));
      info.setWifiThreshold(json.optLong("wt"));
      // "ar" is read with optInt, the only int-typed field here.
      info.setAlertReason(json.optInt("ar"));
      info.setThreadCount(json.optLong("tc"));
      info.setStopVCode(json.optLong("sv"));
      info.setReStartVCode(json.optLong("rsv"));
      // Nested groups are optional; each helper returns null for a missing or empty object. The
      // top-level "cf" is the crypt group, distinct from the "cf" counter inside "mi" and "ci".
      info.setCryptFailureInfo(getCryptFailureInfo(json.optJSONObject("cf")));
      info.setModuleFailureInfo(getModuleFailureInfo(json.optJSONObject("mi")));
      info.setParamFailureInfo(getParamFailureInfo(json.optJSONObject("pf")));
      info.setUploadFailureInfo(getUploadFailureInfo(json.optJSONObject("uf")));
      info.setDiscardInfo(getDiscardInfo(json.optJSONObject("d")));
      info.setDataUsed(getNetworkUsedInfo(json.optJSONObject("um")));
      info.setWifiUsed(getNetworkUsedInfo(json.optJSONObject("uw")));
      info.setConfigFailureInfo(getConfigFailureInfo(json.optJSONObject("ci")));
      return info;
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2qualityInfo error ", exception);
    }
    return null;
  }

  /**
   * json 文件转 SingleEvent 对象
   */
  public static SingleEvent json2singleEvent(final String eventJson) {
    // Builds a SingleEvent from text; empty text gives null.
    if (TextUtils.isEmpty(eventJson)) {
      return null;
    }
    try {
      SingleEvent singleEvent = new SingleEvent();
      JSONObject json = new JSONObject(eventJson);

      // getLong on "mStartTime" or "mDuration" throws for a non-numeric value, which turns the
      // whole result into null.
      if (json.has("mModuleId")) {
        singleEvent.setModuleId(json.getString("mModuleId"));
      }
      if (json.has("mEventId")) {
        singleEvent.setEventId(json.getString("mEventId"));
      }
      if (json.has("mStartTime")) {
        singleEvent.setStartTime(json.getLong("mStartTime"));
      }
      if (json.has("mDuration")) {
        singleEvent.setDuration(json.getLong("mDuration"));
      }
      if (json.has("mRid")) {
        singleEvent.setRid(json.getString("mRid"));
      }
      // A present but empty or non-object "mParams" returns the event with no params set. This
      // early return skips nothing, because params are the last field read.
      if (json.has("mParams")) {
        JSONObject jsonParam = json.optJSONObject("mParams");
        if (jsonParam == null || jsonParam.length() == 0) {
          return singleEvent;
        }
        HashMap<String, String> map = new HashMap<>();
        Iterator iterator = jsonParam.keys();
        while (iterator.hasNext()) {
          String key = (String) iterator.next();
          if (TextUtils.isEmpty(key)) {
            continue;
          }
          Object value = jsonParam.get(key);
          // Only string values are kept, so {"k":1} drops k with a warning. In test mode, the
          // dropped key is also logged through AppUtils.logDebug.
          if (value instanceof String) {
            map.put(key, String.valueOf(value));
          } else {
            LogUtil.w(TAG, " param is no string , remove");
            if (TestUtil.isTestMode()) {
              AppUtils.logDebug(TAG, key + " param is no string , remove");
            }
          }
        }
        singleEvent.setParams(map);
      }
      return singleEvent;
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2singleEvent error ", exception);
    }
    return null;
  }

  /**
   * Parses array text into a list with empty strings removed. ["a","","b"] gives [a, b], while [],
   * [""] or unparseable text give null.
   */
  public static List<String> json2strArray(final String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      JSONArray jsonArray = new JSONArray(json);
      if (jsonArray.length() == 0) {
        return null;
      }
      List<String> strings = new ArrayList<>();
      for (int i = 0; i < jsonArray.length(); i++) {
        String s = jsonArray.getString(i);
        if (!TextUtils.isEmpty(s)) {
          strings.add(s);
        }
      }
      if (!CommonUtils.isCollectionEmpty(strings)) {
        return strings;
      }
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2strArray error ", exception);
    }
    return null;
  }

  /**
   * json 文件转 VersionInfo对象
   */
  public static VersionInfo json2versionInfo(String versionInfoJson) {
    // Parses version text; empty text gives null.
    if (TextUtils.isEmpty(versionInfoJson)) {
      return null;
    }
    try {
      VersionInfo versionInfo = new VersionInfo();
      JSONObject json = new JSONObject(versionInfoJson);
      // Only the five keys written by versionInfo2json are read. Absent ones leave the bean field
      // unset, and a parse error gives null.
      if (json.has("sys")) {
        versionInfo.setSys(json.getString("sys"));
      }
      if (json.has("sdk")) {
        versionInfo.setSdk(json.getString("sdk"));
      }
      if (json.has("implVer")) {
        versionInfo.setImplVer(json.getString("implVer"));
      }
      if (json.has("mvc")) {
        versionInfo.setMvc(json.getString("mvc"));
      }
      if (json.has("mvn")) {
        versionInfo.setMvn(json.getString("mvn"));
      }
      return versionInfo;
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2versionInfo error ", exception);
    }
    return null;
  }

  /**
   * Behaves like map2jsonStr but accepts a raw Map. An empty or null map gives "", because
   * map2jsonObject returns null and checkJsonString(JSONObject) maps null to "".
   */
  public static String map2Str(final Map eventIdSaveNum) {
    return checkJsonString(map2jsonObject(eventIdSaveNum));
  }

  /**
   * Wraps any map in a JSONObject. A null or empty map gives null, and a construction error is
   * logged and also gives null.
   */
  public static JSONObject map2json(final Map params) {
    if (CommonUtils.isMapEmpty(params)) {
      return null;
    }
    try {
      JSONObject json = new JSONObject(params);
      return checkJsonObject(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " map2jsonObject error ", exception);
    }
    return null;
  }

  /**
   * Typed variant used by the writers for per-reason counts. It returns null for an empty map so
   * that a following putOpt leaves the key out.
   */
  public static JSONObject map2jsonObject(final Map<String, Long> map) {
    if (CommonUtils.isMapEmpty(map)) {
      return null;
    }
    try {
      JSONObject json = new JSONObject(map);
      return checkJsonObject(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " map2jsonObject error ", exception);
    }
    return null;
  }

  /**
   * Text form of a count map; a null or empty map gives "".
   */
  public static String map2jsonStr(final Map<String, Long> map) {
    return checkJsonString(map2jsonObject(map));
  }

  /**
   * List<ModuleInfo>对象 装换成 json 文件
   */
  public static String moduleArray2json(List<ModuleInfo> moduleJson) {
    // A null element in the list throws inside the try and gives null for the whole call.
    try {
      if (CommonUtils.isCollectionEmpty(moduleJson)) {
        return null;
      }
      JSONArray moduleArray = new JSONArray();
      for (ModuleInfo moduleInfo : moduleJson) {
        JSONObject json = new JSONObject();
        json.putOpt("moduleId", moduleInfo.getModuleId());
        json.putOpt("versionCode", moduleInfo.getVersionCode());
        json.putOpt("versionName", moduleInfo.getVersionName());
        json.putOpt("pkgName", moduleInfo.getPkgName());
        json.putOpt("type", moduleInfo.getType());

        // Objects with no keys are left out; checkJsonObject here returns the same non-empty
        // object.
        if (json.length() > 0) {
          moduleArray.put(checkJsonObject(json));
        }
      }
      // If nothing was added, the result is null rather than "[]".
      return checkJsonString(moduleArray);
    } catch (Exception exception) {
      LogUtil.e(TAG, " moduleArray2json error ", exception);
    }
    return null;
  }

  /**
   * paramFailure 装换成 json
   */
  public static String paramFailureDetailInfo2json(List<ParamFailureDetailInfo> list) {
    // Serialises parameter-failure rows as an array of objects; a null or empty list gives null.
    try {
      if (CommonUtils.isCollectionEmpty(list)) {
        return null;
      }
      JSONArray arrays = new JSONArray();
      for (ParamFailureDetailInfo info : list) {
        JSONObject json = new JSONObject();
        json.putOpt("av", info.getAppVersion());
        json.putOpt("v", info.getVersion());
        json.putOpt("ei", info.getEventId());
        json.putOpt("p", info.getParam());
        json.putOpt("c", info.getCount());
        // Rows with no non-null field are left out of the array.
        if (json.length() > 0) {
          json = checkJsonObject(json);
          if (json != null && json.length() > 0) {
            arrays.put(json);
          }
        }
      }

      return checkJsonString(arrays);
    } catch (Exception exception) {
      LogUtil.e(TAG, " paramFailureDetailInfo2json error ", exception);
    }
    return null;
  }

  /**
   * Builds the upload body, in which every null getter value is simply absent. A null dto throws
   * inside the try and yields null, while a dto with no non-null fields yields "".
   */
  public static String postEventDataDto2json(final PostEventDataDto dto) {
    try {
      JSONObject json = new JSONObject();
      json.putOpt("gaid_limited", dto.getGaid_limited());
      json.putOpt("dType", dto.getdType());
      json.putOpt("nr", dto.getNr());
      json.putOpt("tr", dto.getTr());
      json.putOpt("adro", dto.getAdro());
      json.putOpt("prd", dto.getPrd());
      json.putOpt("model", dto.getModel());
      json.putOpt("model2", dto.getModel2());
      json.putOpt("did", dto.getDid());
      json.putOpt("vaid", dto.getVaid());
      json.putOpt("oaid", dto.getOaid());
      json.putOpt("aaid", dto.getAaid());
      json.putOpt("gaid", dto.getGaid());
      json.putOpt("guid", dto.getGuid());
      json.putOpt("asid", dto.getAsid());
      json.putOpt("cm", dto.getCm());
      json.putOpt("et", dto.getEt());
      json.putOpt("svs", dto.getSvs());
      json.putOpt("p", dto.getP());
      json.putOpt("rom", dto.getRom());
      json.putOpt("custom", dto.getCustom());
      json.putOpt("s1Time", dto.getS1Time());
      json.putOpt("s1Type", dto.getS1Type());
      json.putOpt("s2Time", dto.getS2Time());
      json.putOpt("s2Type", dto.getS2Type());
      json.putOpt("sdk", dto.getSdk());
      json.putOpt("implVer", dto.getImplVer());
      json.putOpt("mpkg", dto.getMpkg());
      json.putOpt("mvc", dto.getMvc());
      json.putOpt("mvn", dto.getMvn());
      json.putOpt("ps", dto.getPs());
      json.putOpt("tier", dto.getTier());
      json.putOpt("osn", dto.getOsn());
      json.putOpt("osv", dto.getOsv());
      json.putOpt("e", dto.getE());
      json.putOpt("mid", dto.getMid());
      json.putOpt("sn", dto.getSn());
      json.putOpt("ec", dto.getExtCom());

      // "events" is written only when at least one event produced a key. An event whose getters
      // all return null is skipped.
      List<PostEventDataDto.PostEvent> events = dto.getEvents();
      if (!CommonUtils.isCollectionEmpty(events)) {
        JSONArray eventsJson = new JSONArray();
        for (PostEventDataDto.PostEvent event : events) {
          JSONObject eventJson = new JSONObject();
          eventJson.putOpt("did", event.getDid());
          eventJson.putOpt("sn", event.getSn());
          eventJson.putOpt("vaid", event.getVaid());
          eventJson.putOpt("aaid", event.getAaid());
          eventJson.putOpt("oaid", event.getOaid());
          eventJson.putOpt("gaid", event.getGaid());
          eventJson.putOpt("guid", event.getGuid());
          eventJson.putOpt("asid", event.getAsid());
          eventJson.putOpt("e", event.getE());
          eventJson.putOpt("status", event.getStatus());
          eventJson.putOpt("reason", event.getReason());
          eventJson.putOpt("eventId", event.getEventId());
          eventJson.putOpt("sct", event.getSct());
          eventJson.putOpt("params", event.getParams());
          eventJson.putOpt("sid", event.getSid());
          eventJson.putOpt("tid", event.getTid());
          eventJson.putOpt("st", event.getSt());
          eventJson.putOpt("to", event.getTo());
          eventJson.putOpt("no", event.getNo());
          eventJson.putOpt("type", event.getType());
          eventJson.putOpt("ms", event.getMs());
          eventJson.putOpt("duration", event.getDuration());
          eventJson.putOpt("preParams", event.getPreParams());
          eventJson.putOpt("rid", event.getRid());
          eventJson.putOpt("pk", event.getPk());
          if (eventJson.length() > 0) {
            eventsJson.put(eventJson);
          }
        }
        json.putOpt("events", checkJsonArray(eventsJson));
      }

      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " postEventDataDto2json error ", exception);
    }
    return null;
  }

  /**
   * Flattens a QualityInfo into string pairs: a time of 1500 becomes "t" -> "1500". Nested groups
   * are stored as JSON text under the same keys that qualityInfo2json uses.
   */
  public static Map<String, String> quality2map(final QualityInfo qualityInfo) {
    if (qualityInfo == null) {
      return null;
    }
    try {
      Map<String, String> qualityMap = new HashMap<>();

      qualityMap.put("fcm", String.valueOf(qualityInfo.getFsCum()));
      qualityMap.put("ftd", String.valueOf(qualityInfo.getFsTd()));
      qualityMap.put("uss", String.valueOf(qualityInfo.getUploadSuccessSum()));
      qualityMap.put("frq", String.valueOf(qualityInfo.getFrequent()));
      // "mid" and "aid" are added only when non-empty, while the numeric counters are always
      // added, even when 0.
      if (!TextUtils.isEmpty(qualityInfo.getModuleId())) {
        qualityMap.put("mid", String.valueOf(qualityInfo.getModuleId()));
      }
      if (!TextUtils.isEmpty(qualityInfo.getAppModuleId())) {
        qualityMap.put("aid", String.valueOf(qualityInfo.getAppModuleId()));
      }
      qualityMap.put("fd", String.valueOf(qualityInfo.getFileDataThreshold()));
      qualityMap.put("fw", String.valueOf(qualityInfo.getFileWifiThreshold()));
      qualityMap.put("t", String.valueOf(qualityInfo.getTime()));
      qualityMap.put("ts", String.valueOf(qualityInfo.getEventTriggerSum()));
      qualityMap.put("du", String.valueOf(qualityInfo.getDelayUploadTime()));
      qualityMap.put("tu", String.valueOf(qualityInfo.getTriggerUploadSize()));
      qualityMap.put("st", String.valueOf(qualityInfo.getSaveNumThreshold()));
      qualityMap.put("cs", String.valueOf(qualityInfo.getCurrentStorageSum()));
      qualityMap.put("mt", String.valueOf(qualityInfo.getDataThreshold()));
      qualityMap.put("wt", String.valueOf(qualityInfo.getWifiThreshold()));
      qualityMap.put("ar", String.valueOf(qualityInfo.getAlertReason()));
      qualityMap.put("tc", String.valueOf(qualityInfo.getThreadCount()));
      qualityMap.put("sv", String.valueOf(qualityInfo.getStopVCode()));
      qualityMap.put("rsv", String.valueOf(qualityInfo.getReStartVCode()));

      // Each of the eight groups is converted by its private writer and added only when the writer
      // produced keys. A null group is left out.
      CryptFailureInfo cryptFailureInfo = qualityInfo.getCryptFailureInfo();
      if (cryptFailureInfo != null) {
        JSONObject cryInfo = getCryptFailureInfo(cryptFailureInfo);
        if (cryInfo != null && cryInfo.length() > 0) {
          String json = cryInfo.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("cf", json);
          }
        }
      }
      ModuleFailureInfo moduleFailureInfo = qualityInfo.getModuleFailureInfo();
      if (moduleFailureInfo != null) {
        JSONObject moduleInfo = getModuleFailureInfo(moduleFailureInfo);
        if (moduleInfo != null && moduleInfo.length() > 0) {
          String json = moduleInfo.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("mi", json);
          }
        }
      }
      ParamFailureInfo paramFailureInfo = qualityInfo.getParamFailureInfo();
      if (paramFailureInfo != null) {
        JSONObject paramInfo = getParamFailureInfo(paramFailureInfo);
        if (paramInfo != null && paramInfo.length() > 0) {
          String json = paramInfo.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("pf", json);
          }
        }
      }
      UploadFailureInfo uploadFailureInfo = qualityInfo.getUploadFailureInfo();
      if (uploadFailureInfo != null) {
        JSONObject uploadInfo = getUploadFailureInfo(uploadFailureInfo);
        if (uploadInfo != null && uploadInfo.length() > 0) {
          String json = uploadInfo.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("uf", json);
          }
        }
      }
      DiscardInfo discardInfo = qualityInfo.getDiscardInfo();
      if (discardInfo != null) {
        JSONObject dInfo = getDiscardInfo(discardInfo);
        if (dInfo != null && dInfo.length() > 0) {
          String json = dInfo.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("d", json);
          }
        }
      }
      NetworkUsedInfo dataUsedInfo = qualityInfo.getDataUsed();
      if (dataUsedInfo != null) {
        JSONObject um = getNetworkUsedInfo(dataUsedInfo);
        if (um != null && um.length() > 0) {
          String json = um.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("um", json);
          }
        }
      }
      NetworkUsedInfo wifiUsedInfo = qualityInfo.getWifiUsed();
      if (wifiUsedInfo != null) {
        JSONObject uw = getNetworkUsedInfo(wifiUsedInfo);
        if (uw != null && uw.length() > 0) {
          String json = uw.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("uw", json);
          }
        }
      }
      ConfigFailureInfo configFailureInfo = qualityInfo.getConfigFailureInfo();
      if (configFailureInfo != null) {
        JSONObject ci = getConfigFailureInfo(configFailureInfo);
        if (ci != null && ci.length() > 0) {
          String json = ci.toString();
          if (!TextUtils.isEmpty(json)) {
            qualityMap.put("ci", json);
          }
        }
      }
      // Null is returned only when an exception is thrown, not when the info carries no data.
      return qualityMap;
    } catch (Exception exception) {
      LogUtil.e(TAG, " quality2map error ", exception);
    }
    return null;
  }

  /**
   * QualityInfo对象 装换成 json 文件
   */
  public static String qualityInfo2json(QualityInfo qualityInfo) {
    // A null qualityInfo throws inside the try and returns null. "mid" and "aid" are omitted by
    // putOpt when null.
    try {
      JSONObject json = new JSONObject();

      // These twenty scalar keys match json2qualityInfo and quality2map; all three must change
      // together.
      json.putOpt("fcm", qualityInfo.getFsCum());
      json.putOpt("ftd", qualityInfo.getFsTd());
      json.putOpt("uss", qualityInfo.getUploadSuccessSum());
      json.putOpt("frq", qualityInfo.getFrequent());
      json.putOpt("mid", qualityInfo.getModuleId());
      json.putOpt("aid", qualityInfo.getAppModuleId());
      json.putOpt("fd", qualityInfo.getFileDataThreshold());
      json.putOpt("fw", qualityInfo.getFileWifiThreshold());
      json.putOpt("t", qualityInfo.getTime());
      json.putOpt("ts", qualityInfo.getEventTriggerSum());
      json.putOpt("du", qualityInfo.getDelayUploadTime());
      json.putOpt("tu", qualityInfo.getTriggerUploadSize());
      json.putOpt("st", qualityInfo.getSaveNumThreshold());
      json.putOpt("cs", qualityInfo.getCurrentStorageSum());
      json.putOpt("mt", qualityInfo.getDataThreshold());
      json.putOpt("wt", qualityInfo.getWifiThreshold());
      json.putOpt("ar", qualityInfo.getAlertReason());
      json.putOpt("tc", qualityInfo.getThreadCount());
      json.putOpt("sv", qualityInfo.getStopVCode());
      json.putOpt("rsv", qualityInfo.getReStartVCode());

      // A nested group is omitted when it is null or when its writer produced no keys, since the
      // writers return null in both cases and putOpt skips null.
      json.putOpt("cf", getCryptFailureInfo(qualityInfo.getCryptFailureInfo()));
      json.putOpt("mi", getModuleFailureInfo(qualityInfo.getModuleFailureInfo()));
      json.putOpt("pf", getParamFailureInfo(qualityInfo.getParamFailureInfo()));
      json.putOpt("uf", getUploadFailureInfo(qualityInfo.getUploadFailureInfo()));
      json.putOpt("d", getDiscardInfo(qualityInfo.getDiscardInfo()));
      json.putOpt("um", getNetworkUsedInfo(qualityInfo.getDataUsed()));
      json.putOpt("uw", getNetworkUsedInfo(qualityInfo.getWifiUsed()));
      json.putOpt("ci", getConfigFailureInfo(qualityInfo.getConfigFailureInfo()));
      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " json2qualityInfo error ", exception);
    }
    return null;
  }

  /**
   * Config request body. A null dto gives null, and "mdls" appears only when at least one module
   * produced a key.
   */
  public static String requestConfigDto2json(final RequestConfigDto dto) {
    try {
      JSONObject json = new JSONObject();

      json.putOpt("did", dto.getDid());
      json.putOpt("cm", dto.getCm());
      json.putOpt("prd", dto.getPrd());
      json.putOpt("svs", dto.getSvs());
      json.putOpt("rom", dto.getRom());
      json.putOpt("adro", dto.getAdro());
      json.putOpt("type", dto.getType());
      json.putOpt("vs", dto.getVs());
      json.putOpt("dType", dto.getdType());

      List<RequestConfigDto.RequestModuleDto> mdls = dto.getMdls();
      if (!CommonUtils.isCollectionEmpty(mdls)) {
        JSONArray jsonArray = new JSONArray();
        for (RequestConfigDto.RequestModuleDto moduleDto : mdls) {
          JSONObject jsonItem = new JSONObject();
          jsonItem.putOpt("mid", moduleDto.getMid());
          jsonItem.putOpt("mvs", moduleDto.getMvs());
          jsonItem.putOpt("ctime", moduleDto.getCtime());
          jsonItem.putOpt("ptime", moduleDto.getPtime());
          if (jsonItem.length() > 0) {
            jsonArray.put(jsonItem);
          }
        }
        // The array is non-empty here, so checkJsonArray returns it unchanged.
        if (jsonArray.length() > 0) {
          json.putOpt("mdls", checkJsonArray(jsonArray));
        }
      }

      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " requestConfigDto2json error ", exception);
    }
    return null;
  }

  /**
   * Text form of a string list with empty entries removed. A list that is null, empty or entirely
   * empty gives null.
   */
  public static String strList2json(List<String> strList) {
    return checkJsonString(strList2jsonArray(strList));
  }

  /**
   * Returns null rather than an empty array, so a caller's putOpt can skip the key.
   */
  public static JSONArray strList2jsonArray(final List<String> strList) {
    if (CommonUtils.isCollectionEmpty(strList)) {
      return null;
    }
    JSONArray jsonArray = new JSONArray();
    for (String s : strList) {
      if (!TextUtils.isEmpty(s)) {
        jsonArray.put(s);
      }
    }
    return checkJsonArray(jsonArray);
  }

  /**
   * TraceDbEntity对象 装换成 json
   */
  public static String traceDbEntity2json(final TraceDbEntity entity) {

    // Serialises one trace row. Note the key names: "_id" holds getId and "st" holds getStartTime.
    try {
      JSONObject json = new JSONObject();
      json.putOpt("traceId", entity.getTraceId());
      json.putOpt("netLimit", entity.getNetLimit());
      json.putOpt("sid", entity.getSid());
      json.putOpt("size", entity.getSize());
      json.putOpt("no", entity.getNo());
      json.putOpt("ms", entity.getMs());
      json.putOpt("st", entity.getStartTime());
      json.putOpt("versionInfo", entity.getVersionInfo());
      json.putOpt("timeExc", entity.getTimeExc());
      json.putOpt("_id", entity.getId());
      json.putOpt("eventId", entity.getEventId());
      json.putOpt("moduleId", entity.getModuleId());
      json.putOpt("eventTime", entity.getEventTime());
      json.putOpt("delayTime", entity.getDelayTime());
      json.putOpt("rid", entity.getRid());
      json.putOpt("setup", entity.isSetup());

      // The three parameter maps are nested as objects only when non-empty, so an empty map leaves
      // its key out.
      if (!CommonUtils.isMapEmpty(entity.getPierceParams())) {
        json.putOpt("pierceParams", checkJsonObject(
            new JSONObject(entity.getPierceParams())));
      }
      if (!CommonUtils.isMapEmpty(entity.getPreParams())) {
        json.putOpt("preParams", checkJsonObject(
            new JSONObject(entity.getPreParams())));
      }
      if (!CommonUtils.isMapEmpty(entity.getParams())) {
        json.putOpt("params", checkJsonObject(
            new JSONObject(entity.getParams())));
      }
      // Both a row with no fields and a thrown exception give "", whereas most converters here
      // return null on error.
      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " traceDbEntity2json error ", exception);
    }
    return "";
  }

  /**
   * VersionInfo 对象装换成 json文件
   */
  public static String versionInfo2json(VersionInfo versionInfo) {
    // A null versionInfo throws inside the try and gives null. One whose fields are all null gives
    // "".
    try {
      JSONObject json = new JSONObject();
      json.putOpt("sys", versionInfo.getSys());
      json.putOpt("sdk", versionInfo.getSdk());
      json.putOpt("implVer", versionInfo.getImplVer());
      json.putOpt("mvc", versionInfo.getMvc());
      json.putOpt("mvn", versionInfo.getMvn());
      return checkJsonString(json);
    } catch (Exception exception) {
      LogUtil.e(TAG, " versionInfo2json error ", exception);
    }
    return null;
  }

}
