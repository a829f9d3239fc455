package web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The JavaScript object "report" that Tracker.registerWebview puts on a page: the page's single
 * and trace events go through the bridge into the tracker, as the app's own events do.
 */
public class WebReporter {

    public WebView webView;
    public WebReportBridge bridge;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setBridge(WebReportBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void onSingleEvent(String moduleId, String eventId, long startTime, long duration, String params) {
        if (bridge != null) {
            bridge.onSingleEvent(moduleId, eventId, startTime, duration, params);
        }
    }

    @JavascriptInterface
    public void onTraceEvent(String moduleId, String eventId, String params) {
        if (bridge != null) {
            bridge.onTraceEvent(moduleId, eventId, params);
        }
    }

    /** Hands the page's events to the tracker; params are a JSON object of strings. */
    public static class WebReportBridge {
        public final WebReporter reporter;

        public WebReportBridge(WebReporter reporter) {
            this.reporter = reporter;
        }

        public void onSingleEvent(String moduleId, String eventId, long startTime, long duration, String params) {
            Tracker.onSingleEvent(new SingleEvent(moduleId, eventId, startTime, duration, toMap(params)));
        }

        public void onTraceEvent(String moduleId, String eventId, String params) {
            Tracker.onTraceEvent(new TraceEvent(moduleId, eventId, toMap(params)));
        }

        public static Map<String, String> toMap(String params) {
            Map<String, String> map = new HashMap<>();
            if (TextUtils.isEmpty(params)) {
                return map;
            }
            try {
                JSONObject json = new JSONObject(params);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
            } catch (Exception e) {
                // a page that sends no JSON object reports its event without params
            }
            return map;
        }
    }
}
