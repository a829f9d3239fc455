/*
 * Builds the POST request that asks the server for module configuration, and hands the reply to a
 * ConfigResponseParser for the same module. The module id inherited from the base request is
 * looked up in ModuleIdManager twice: by createParams to pick the endpoint, and by buildBody to
 * pick the request type letter and read the configs cached in ConfigManager. buildBody turns each
 * cached config into a module entry with its stored update time, check time and version, and
 * serialises the result as UTF-8 JSON. createParser gives the reply back as a list of
 * ModuleConfig.
 */
package app.config;

import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import app.common.CommonParamsUtils;
import app.http.EndpointConfig;
import app.http.Listener;
import app.http.PostHttpRequest;
import app.http.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class ConfigHttpRequest 
  extends PostHttpRequest<List<ModuleConfig>>
{
  public static final String TAG = RuleUtil.genTag("ConfigHttpRequest");
  
  @Override
  public final int getRequestType()
  {
    return 1;
  }
  
  @Override
  public final ResponseParser<List<ModuleConfig>> createParser()
  {
    // The parser keeps the module id so that a reply with no data can be recorded as a failure
    // against this module.
    return new ConfigResponseParser(this.moduleId);
  }
  
  @Override
  public final EndpointConfig createParams()
  {
    EndpointConfig.EndpointConfigBuilder localBuilder = new EndpointConfig.EndpointConfigBuilder();
    localBuilder.host = "application/json;charset=utf-8";
    ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(this.moduleId);
    Object str2;
    // Module types 3, 4 and 5 use the URL from getFnkConfigUrl. Every other type, and a module id
    // with no registered info, uses getConfigUrl.
    if (moduleInfo != null)
    {
      int type = moduleInfo.getType();
      if ((3 == type) || (4 == type) || (5 == type)) {
          str2 = ConfigManager.getFnkConfigUrl();
      }else {
          str2 = ConfigManager.getConfigUrl();
      }
    }
    else
    {
      str2 = ConfigManager.getConfigUrl();
    }
    localBuilder.url = ((String)str2);
    localBuilder.secure = false;
    localBuilder.debug = false;
    return localBuilder.build();
  }
  
  @Override
  public final byte[] buildBody()
    throws UnsupportedEncodingException
  {
    ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(this.moduleId);
    String tag = (new StringBuilder()).append("request config ").append(moduleInfo).toString();
    LogUtil.i(TAG, tag);
    // body first holds the single cached config and later the JSON string. When module info is
    // missing it stays null, and the method returns null.
    Object body = null;
    if (moduleInfo == null)
    {
      tag = "get sendEmptyMessageDelayed string error";
      LogUtil.e(TAG, tag);
    }
    else
    {
      String moduleId = moduleInfo.getModuleId();
      int type = moduleInfo.getType();
      // Type letter sent to the server: types 1 and 2 keep "A", 3 gives "F", 4 gives "N" and 5
      // gives "K". Any other type also keeps "A" but reads no cached configs.
      String typeStr = "A";
      List<ModuleConfig> moduleConfigs = null;
      // Types 1 and 2 hold at most one config, so it is wrapped in a one-element list and the loop
      // below handles every type the same way.
      if ((1 == type) || (2 == type))
      {
        body = ConfigManager.getInstance().getModuleConfig(moduleId);
        if (body != null)
        {
          moduleConfigs = new ArrayList(1);
          moduleConfigs.add((ModuleConfig)body);
        }
      }
      else if (3 == type)
      {
        typeStr = "F";
        moduleConfigs = ConfigManager.getInstance().getModuleConfigs(moduleId);
      }
      else if (4 == type)
      {
        typeStr = "N";
        moduleConfigs = ConfigManager.getInstance().getModuleConfigs(moduleId);
      }
      else if (5 == type)
      {
        typeStr = "K";
        moduleConfigs = ConfigManager.getInstance().getModuleConfigs(moduleId);
      }
      RequestConfigDto requestConfigDto = new RequestConfigDto();
      CommonParamsUtils.setRequestParams(requestConfigDto);
      requestConfigDto.setType(typeStr);
      requestConfigDto.setVs(moduleInfo.getVersionCode());
      tag = (new StringBuilder()).append(" local moduleConfigs = ").append(moduleConfigs).toString();
      LogUtil.d(TAG, tag);
      ArrayList mdls;
      // With nothing cached, types 1 and 2 still send one entry for their own module with both
      // times 0. Types 3 to 5 send no module list at all.
      if ((moduleConfigs == null) || (moduleConfigs.size() == 0))
      {
        if ((1 == type) || (2 == type))
        {
          mdls = new ArrayList(1);
          RequestConfigDto.RequestModuleDto moduleDto = new RequestConfigDto.RequestModuleDto();
          moduleDto.setCtime(0L);
          moduleDto.setPtime(0L);
          moduleDto.setMid(moduleInfo.getModuleId());
          moduleDto.setMvs(moduleInfo.getVersionCode());
          mdls.add(moduleDto);
          requestConfigDto.setMdls(mdls);
        }
      }
      else
      {
        mdls = new ArrayList();
        for (int i = 0; i < moduleConfigs.size(); i++)
        {
          ModuleConfig moduleConfig = moduleConfigs.get(i);
          RequestConfigDto.RequestModuleDto moduleDto = new RequestConfigDto.RequestModuleDto();
          String mVs;
          // Stored times are sent only if the cached config was saved for the module's current
          // version and is still valid. Otherwise both times are 0 and the current version is
          // sent. Example: cached version 2 with the module now at 3 gives ctime 0, ptime 0, mvs
          // 3.
          if ((TextUtils.equals(moduleInfo.getVersionCode(), moduleConfig.getModuleVer())) && (moduleConfig.isValid()))
          {
            moduleDto.setCtime(moduleConfig.getLastUpdate());
            moduleDto.setPtime(moduleConfig.getLastCheck());
            mVs = moduleConfig.getModuleVer();
          }
          else
          {
            moduleDto.setCtime(0L);
            moduleDto.setPtime(0L);
            mVs = moduleInfo.getVersionCode();
          }
          moduleDto.setMvs(mVs);
          // Each entry carries the id stored in its own cached config.
          moduleDto.setMid(moduleConfig.getModuleId());
          mdls.add(moduleDto);
        }
        requestConfigDto.setMdls(mdls);
      }
      body = JsonUtil.requestConfigDto2json(requestConfigDto);
      // The full JSON body is logged only when the sensitive-log test mode is on.
      if (TestUtil.isLogSensitiveTestMode())
      {
        tag = (new StringBuilder()).append("moduleId = ").append(moduleId).append(" requestParams = ").append((String)body).toString();
        LogUtil.i(TAG, tag);
      }
    }
    // TextUtils.isEmpty treats null as empty, so a missing module or an empty JSON string yields a
    // null body rather than an empty array.
    body = TextUtils.isEmpty((CharSequence)body) ? null : ((String)body).getBytes("UTF-8");
    return (byte[])body;
  }

  /**
   * moduleId, param and listener are passed to the base request. The other methods read moduleId
   * back through the inherited this.moduleId field.
   */
  public ConfigHttpRequest(String moduleId, String param, Listener listener) {
    super(moduleId, param, listener);
  }
}
