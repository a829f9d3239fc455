/*
 * Immutable endpoint settings copied from a mutable builder. build returns null unless both host
 * and url are non-empty, so a config made by build always carries the builder's url.
 */
package app.http;

import android.text.TextUtils;

/**
 * 端点配置信息
 */
public final class EndpointConfig {
    public final String host;
    public final String url;
    public final boolean secure;
    public final boolean debug;
    public final boolean retry;

    public EndpointConfig(EndpointConfigBuilder builder) {
        secure = builder.secure;
        debug = builder.debug;
        host = builder.host;
        retry = builder.retry;
        if (builder.url != null) {
            url = builder.url;
            url.startsWith("https");
            return;
        }
        url = (builder.https ? "https://" : "http://") + "null/null";
    }

    /**
     * 端点配置信息构建器
     */
    public static final class EndpointConfigBuilder {
        public boolean debug;
        public String host;
        public String url;
        public boolean secure;
        public boolean retry;

        /**
         * Picks the scheme only when the constructor receives a null url, which build never passes
         * on.
         */
        public boolean https = true;

        public EndpointConfig build() {
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            if (TextUtils.isEmpty(url) && (TextUtils.isEmpty(null) || TextUtils.isEmpty(null))) {
                return null;
            }
            return new EndpointConfig(this);
        }
    }
}
