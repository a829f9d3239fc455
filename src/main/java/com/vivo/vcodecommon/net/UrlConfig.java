/*
 * Builds a request URL by joining a scheme with the host and path a subclass supplies, and carries
 * the HTTP method and content type that callers set on it. The setters return this same instance
 * so they can be chained before build is called; HTTPS is the default scheme until useHttps(false)
 * is called.
 */
package com.vivo.vcodecommon.net;

/**
 * Desc: an adapter for server with host, path, method, etc.
 */
public abstract class UrlConfig {
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private boolean mIsUseHttps = true;
    /**
     * Stays null until setMethod is called, so getMethod returns null for an unconfigured
     * instance; the same holds for mContentType.
     */
    private HttpMethod mMethod;
    private String mContentType;

    public String build() {
        final StringBuilder builder = new StringBuilder();
        builder.append(mIsUseHttps ? (SCHEME_HTTPS + "://") : (SCHEME_HTTP + "://"));
        builder.append(getHost()).append(getPath());
        return builder.toString();
    }

    public String getContentType() {
        return mContentType;
    }

    protected abstract String getHost();

    public HttpMethod getMethod() {
        return mMethod;
    }

    protected abstract String getPath();

    public UrlConfig setContentType(final String contentType) {
        mContentType = contentType;
        return this;
    }

    public UrlConfig setMethod(final HttpMethod method) {
        mMethod = method;
        return this;
    }

    public UrlConfig useHttps(final boolean enable) {
        mIsUseHttps = enable;
        return this;
    }

    /**
     * 请求方法
     */
    public enum HttpMethod {
        GET,
        POST
    }
}
