/*
 * Turns the config server's JSON reply into a list of ModuleConfig objects, one per usable entry
 * of the "data" array. Each entry's pstatus and cstatus flags decide its handling: it is parsed in
 * full, merged with the config already stored in ConfigManager, or replaced by an id-only
 * placeholder marked illegal. A reply with no data is recorded through QualityManager against the
 * module this parser was made for.
 */
package app.config;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ConfigUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;

import event.QualityManager;

import app.http.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigResponseParser
  implements ResponseParser
{
  public static final String TAG = RuleUtil.genTag("ConfigResponseParser");
  /**
   * Used only to tag the failure record when the reply has no data.
   */
  public final String moduleId;
  
  public ConfigResponseParser(String moduleId)
  {
    this.moduleId = moduleId;
  }
  
  @Override
  public final Object parse(JSONObject object)
  {
    // The raw reply is logged only in the sensitive-log test mode.
    if (TestUtil.isLogSensitiveTestMode())
    {
      String recEntity = (new StringBuilder()).append("config response = ").append(object.toString()).toString();
      LogUtil.i(TAG, recEntity);
    }
    ArrayList<ModuleConfig> configs = null;
    JSONArray data = object.optJSONArray("data");
    // A missing or empty "data" array records failure code 3 and returns null. A non-empty array
    // whose entries are all skipped returns an empty list and records nothing.
    if ((data != null) && (data.length() != 0))
    {
      configs = new ArrayList<>();
      for (int i = 0; i < data.length(); i++)
      {
        JSONObject json = data.optJSONObject(i);
        if (json != null)
        {
          String pstatus = json.optString("pstatus");
          String cstatus = json.optString("cstatus");
          // Only the exact string "1" counts as changed. A missing key gives "" and so counts as
          // unchanged.
          boolean pstatusUpdated = "1".equals(pstatus);
          boolean cstatusUpdated = "1".equals(cstatus);
          ModuleConfig temp1;
          // Neither part changed: only the mid is kept, in a new config that is marked illegal
          // below. An entry with no mid is dropped.
          if ((!pstatusUpdated) && (!cstatusUpdated))
          {
            String mid = json.optString("mid");
            if (TextUtils.isEmpty(mid)) {
              continue;
            }
            temp1 = new ModuleConfig(mid);
          }
          else
          {
            // If parsing fails, the entry falls through to the same id-only illegal placeholder
            // used for an unchanged entry.
            ModuleConfig temp = ConfigUtils.parseModuleConfig(json, false);
            if (temp != null)
            {
              // Only one part changed: keep the other part from the locally stored config
              if ((!pstatusUpdated) || (!cstatusUpdated))
              {
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(temp.getModuleId());
                // With no stored config for this id, the partially parsed config is added as it
                // came.
                if (moduleConfig != null)
                {
                  String data1;
                  if (pstatusUpdated)
                  {
                    data1 = (new StringBuilder()).append("update module config ").append(moduleConfig.getModuleId()).toString();
                    LogUtil.d(TAG, data1);
                    // With only the module part changed, the stored event configs are kept.
                    // It is forbidden (illegal) only when there are no stored event configs.
                    temp.setEventConfigs(moduleConfig.getEventConfigs());
                    temp.setIllegal(moduleConfig.getEventConfigs() == null);
                  }
                  else
                  {
                    data1 = (new StringBuilder()).append("update events config ").append(moduleConfig.getModuleId()).toString();
                    LogUtil.d(TAG, data1);
                    // Here cstatus alone is "1": the freshly parsed event configs are kept, and
                    // the module section is taken from storage.
                    temp.setModule(moduleConfig.getModule());
                  }
                }
              }
              configs.add(temp);
              continue;
            }
            String temp3 = json.optString("mid");
            if (TextUtils.isEmpty(temp3)) {
              continue;
            }
            temp1 = new ModuleConfig(temp3);
          }
          temp1.setIllegal(true);
          configs.add(temp1);
        }
      }
    }
    else
    {
      QualityManager.getInstance().recordConfigFailure(this.moduleId, 3);
    }
    return configs;
  }

}
