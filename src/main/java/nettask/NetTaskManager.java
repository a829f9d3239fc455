package nettask;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.tipssdk.callback.CallBack;
import com.vivo.tipssdk.data.bean.FeatureInfo;
import com.vivo.tipssdk.data.bean.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.imageloader.LibUtil;
import app.logging.SystemCompatUtils;

/**
 * The tips SDK's one running request: the features of the host for its features dialog, asked
 * of the tips server and answered to the callback while the activity is still there.
 */
public final class NetTaskManager {
    public static final String FEATURES_PATH = "/v5/tips/getFeatureInfo";

    private static final NetTaskManager INSTANCE = new NetTaskManager();

    public AsyncTask task;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public static NetTaskManager getInstance() {
        return INSTANCE;
    }

    public static final class RequestTask extends AsyncTask<Void, Void, FeatureInfo> {
        public WeakReference<Activity> activityRef;
        public CallBack<FeatureInfo> callback;

        @Override
        protected FeatureInfo doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                String body = "pkg=" + URLEncoder.encode(TextUtils.isEmpty(LibUtil.sourceFrom) ? "" : LibUtil.sourceFrom, "utf-8")
                        + "&verCode=" + LibUtil.sdkType;
                connection = (HttpURLConnection) new URL(LibUtil.baseUrl + FEATURES_PATH).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("utf-8"));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    SystemCompatUtils.infoLog("NetTask", "features code = " + connection.getResponseCode());
                    return null;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                }
                return parse(bytes.toString("utf-8"));
            } catch (Exception e) {
                SystemCompatUtils.errorLogThrowable("NetTask", e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /** {"code":0,"data":{"type":..,"typeId":..,"functions":[{"funName","funIcon","funIntroduction"}]}} */
        public static FeatureInfo parse(String response) throws Exception {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code", -1) != 0 || data == null) {
                return null;
            }
            FeatureInfo info = new FeatureInfo();
            info.setType(data.optInt("type"));
            info.setTypeId(data.optInt("typeId"));
            List<Function> functions = new ArrayList<>();
            JSONArray array = data.optJSONArray("functions");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Function function = new Function();
                function.setFunName(item.optString("funName"));
                function.setFunIcon(item.optString("funIcon"));
                function.setFunIntroduction(item.optString("funIntroduction"));
                functions.add(function);
            }
            info.setFunctions(functions);
            return info;
        }

        @Override
        protected void onPostExecute(FeatureInfo featureInfo) {
            Activity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || callback == null) {
                return;
            }
            callback.onResponse(featureInfo);
        }
    }
}
