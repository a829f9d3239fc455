/*
 * Sends a POST that asks the server for one module's configuration and hands the JSON reply to
 * ModuleResponseParser for the same module id. createParams sets the endpoint to ConfigManager's
 * config URL with secure and debug off. buildUrl leaves that URL unchanged, and buildBody
 * serialises the common request parameters as UTF-8 JSON.
 */
package module.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.CommonParamsUtils;
import crypto.EncryptedData;
import app.http.EndpointConfig;
import app.http.Listener;
import app.http.PostHttpRequest;
import app.http.ResponseParser;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 请求模块配置，并提供解析返回的模块id数据的解析类
 */
public class ModuleHttpRequest extends PostHttpRequest<Map<String, List<String>>> {
  public static final String TAG3 = RuleUtil.genTag("ModuleHttpRequest");

  public ModuleHttpRequest(String eventId, String event, Listener listener) {
    super(eventId, event, listener);
  }

  @NonNull
  @Override
  public ResponseParser<Map<String, List<String>>> createParser() {
    // The parser gets the same moduleId that buildBody uses to look up module info.
    return new ModuleResponseParser(moduleId);
  }

  @NonNull
  @Override
  public EndpointConfig createParams() {
    EndpointConfig.EndpointConfigBuilder builder = new EndpointConfig.EndpointConfigBuilder();
    builder.host = "application/json;charset=utf-8";
    builder.url = ConfigManager.getAllFnkConfigUrl();
    builder.secure = false;
    builder.debug = false;
    return builder.build();
  }

  @Override
  public final String buildUrl(String url, EncryptedData data) {
    // The encrypted data is ignored, and nothing is added to the URL.
    return url;
  }

  @Override
  public byte[] buildBody() throws UnsupportedEncodingException {
    ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
    LogUtil.i(TAG3, "request module " + moduleInfo);
    String requestParamsString = null;
    // Without registered module info no body is built, so buildBody returns null.
    if (moduleInfo == null) {
      LogUtil.e(TAG3, "get post string error");
    } else {
      RequestConfigDto requestConfigDto = new RequestConfigDto();
      // The body holds only the common parameters filled in by CommonParamsUtils. The module id is
      // used here just for lookup and logging.
      CommonParamsUtils.setRequestParams(requestConfigDto);
      requestParamsString = JsonUtil.requestConfigDto2json(requestConfigDto);
      // The full parameters are logged only in sensitive-log test mode.
      if (TestUtil.isLogSensitiveTestMode())
        LogUtil.i(TAG3, "moduleId = " + moduleInfo.getModuleId() + " requestParams = " + requestParamsString);
    }
    // An empty JSON string also gives a null body.
    return !TextUtils.isEmpty(requestParamsString) ? requestParamsString.getBytes("UTF-8") : null;
  }

  @Override
  public int getRequestType() {
    return 4;
  }
}
