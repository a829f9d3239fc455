/*
 * Wraps a TLS socket factory so that every socket it creates goes through enableSessionTickets
 * before being returned. The constructor builds a TLS SSLContext with default key and trust
 * managers, tries to attach Android's SSLSessionCache, limits the client session cache and wraps
 * it in ClientSessionCache. If setup throws outside the install call, the platform default factory
 * is used instead. Cipher-suite queries go straight to the delegate.
 */
package app.http;

import android.content.Context;
import android.net.SSLSessionCache;
import android.os.Build;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import compat.render.CompatUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SslExtensionSocketFactory extends SSLSocketFactory {
    /** 日志 TAG */
    public static final String TAG = RuleUtil.genTag("SSLExtensionSocketFactory");

    public SSLSocketFactory delegate;
    /** session context 包装类 */
    public ClientSessionCache sessionContextWrap;

    public SslExtensionSocketFactory(Context context) {
        delegate = null;

        try {
            // 初始化 TLSContext
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The reflective install is a static call, hence the null receiver. Its failure is
            // caught on its own so the rest of the setup still runs.
            SSLSessionCache sessionCache = new SSLSessionCache(context);
            try {
                Class<?> clazz = sessionCache.getClass();
                clazz.getMethod("install", SSLSessionCache.class, SSLContext.class).invoke(null, sessionCache, sslContext);
            } catch (Throwable e) {
                // 非公开 API 反射，接口可能有变更，捕获异常失败不影响主流程
                LogUtil.e(TAG, "install()", e);
            }
            SSLSessionContext clientSessionContext = sslContext.getClientSessionContext();
            if (clientSessionContext != null) {
                // Keeps at most one cached client session, valid for 86400 seconds (24 hours).
                clientSessionContext.setSessionCacheSize(1);
                clientSessionContext.setSessionTimeout(86400);

                // sessionContextWrap stays null when no client session context exists or setup
                // fails before this point, which turns off the pruning step in
                // enableSessionTickets.
                ClientSessionCache clientSessionCache = new ClientSessionCache();
                clientSessionCache.invalidSessions = new HashMap<>();

                clientSessionCache.sessionContext = clientSessionContext;

                sessionContextWrap = clientSessionCache;
            }

            // 使用默认的 KeyManager 和 TrustManager
            sslContext.init(null, null, null);
            // delegate becomes non-null only after init succeeds here or after the fallback in the
            // catch runs.
            delegate = sslContext.getSocketFactory();
        } catch (Throwable e) {
            LogUtil.e(TAG, "SSLExtensionSocketFactory() exception", e);
            // 失败不影响业务，使用系统默认
            delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }


    /**
     * Non-SSL sockets are returned untouched. For SSL sockets, invalid cached sessions are first
     * pruned, but only when initReflection reports success. Pruning holds the wrapper's monitor so
     * concurrent socket creations do not prune at the same time. Session tickets are then switched
     * on.
     */
    public void enableSessionTickets(Socket socket) {
        if (socket instanceof SSLSocket) {
            // 清除无效的 SSL TLS 会话缓存
            if (sessionContextWrap != null) {
                synchronized (sessionContextWrap) {
                    if (sessionContextWrap.initReflection()) {
                        try {
                            sessionContextWrap.collectInvalidSessions();
                            sessionContextWrap.removeInvalidSessions();
                        } catch (Exception e) {
                            LogUtil.w("ClientSessionContextWrap", "clearInvalidSslSession failed", e);
                        }
                    }
                }
            }

            // 启动 session tickets
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Below Android 10 (API 29), setUseSessionTickets is called by reflection on the
                // socket's runtime class; from API 29, CompatUtils is used. Failures in either
                // path are logged and the socket is still returned.
                try {
                    Class<?> clazz = socket.getClass();
                    (clazz.getMethod("setUseSessionTickets", new Class[]{Boolean.TYPE})).invoke(socket, new Object[]{Boolean.TRUE});
                } catch (Throwable e) {
                    LogUtil.e(TAG, "setUseSessionTickets()", e);
                }
            } else {
                try {
                    CompatUtils.enableSessionTickets((SSLSocket) socket);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "setUseSessionTickets()", e);
                }
            }
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // If the delegate throws, the IOException propagates and no ticket setup is attempted; the
        // same holds for the other overloads.
        Socket retVal = this.delegate.createSocket(socket, host, port, autoClose);
        this.enableSessionTickets(retVal);
        return retVal;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket retVal = this.delegate.createSocket(host, port);
        this.enableSessionTickets(retVal);
        return retVal;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket retVal = this.delegate.createSocket(host, port, localHost, localPort);
        this.enableSessionTickets(retVal);
        return retVal;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket retVal = this.delegate.createSocket(host, port);
        this.enableSessionTickets(retVal);
        return retVal;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket retVal = this.delegate.createSocket(address, port, localAddress, localPort);
        this.enableSessionTickets(retVal);
        return retVal;
    }
}
