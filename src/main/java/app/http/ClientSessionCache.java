/*
 * Finds and evicts invalid cached TLS client sessions by reaching into Conscrypt's
 * ClientSessionContext through reflection. initReflection resolves the private classes, field and
 * methods and keeps them in public fields. The caller must set sessionContext and invalidSessions
 * before the other methods run. collectInvalidSessions stages each session whose isValid returns
 * false under its host-and-port key, and removeInvalidSessions then evicts the staged sessions and
 * empties the map, so the two run in that order.
 */
package app.http;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSessionContext;

/**
 * Uses reflection on Conscrypt's client session context to find cached TLS sessions
 * that are no longer valid and remove them.
 */
public final class ClientSessionCache {
    private static final String FLAG = "ClientSessionContextWrap";
    public Class clientSessionContextClass = null;
    public Class nativeSessionImplClass = null;
    public Class hostAndPortClass = null;
    public Class nativeSessionClass = null;
    public Field sessionsField = null;
    public Method isValidMethod = null;
    public Method removeSessionMethod = null;
    public SSLSessionContext sessionContext;
    public HashMap invalidSessions;

    /**
     * A lookup is skipped when its field is already set, so a retry after a failure keeps what was
     * found earlier. The first missing class, field or method is logged and returns false, and the
     * lookups after it stay null.
     */
    public final boolean initReflection() {
        try {
            if (clientSessionContextClass == null) {
                clientSessionContextClass = Class.forName("com.android.org.conscrypt.ClientSessionContext");
            }
            if (nativeSessionImplClass == null) {
                nativeSessionImplClass = Class.forName("com.android.org.conscrypt.NativeSslSession$Impl");
            }
            if (hostAndPortClass == null) {
                hostAndPortClass = Class.forName("com.android.org.conscrypt.ClientSessionContext$HostAndPort");
            }
            if (nativeSessionClass == null) {
                nativeSessionClass = Class.forName("com.android.org.conscrypt.NativeSslSession");
            }
            if (sessionsField == null) {
                sessionsField = clientSessionContextClass.getDeclaredField("sessionsByHostAndPort");
                sessionsField.setAccessible(true);
            }
            if (isValidMethod == null) {
                isValidMethod = nativeSessionImplClass.getDeclaredMethod("isValid");
                isValidMethod.setAccessible(true);
            }
            if (removeSessionMethod == null) {
                // The parameter types must match the private removeSession signature, which is why
                // HostAndPort and NativeSslSession are resolved above.
                removeSessionMethod = clientSessionContextClass.getDeclaredMethod("removeSession", hostAndPortClass, nativeSessionClass);
                removeSessionMethod.setAccessible(true);
            }
            return true;
        } catch (Exception e) {
            LogUtil.w(FLAG, "can't find class or method or field", e);
            return false;
        }
    }

    /**
     * Staged entries accumulate until removeInvalidSessions clears them, so collecting twice in a
     * row stages a still-invalid session twice.
     */
    public final void collectInvalidSessions() throws IllegalAccessException, InvocationTargetException {
        Map sessionsByHostAndPort = (Map) sessionsField.get(sessionContext);
        if (sessionsByHostAndPort != null) {
            for (Map.Entry entry : (Set<Map.Entry>) sessionsByHostAndPort.entrySet()) {
                Object entryKey = entry.getKey();
                HashMap hashMap = invalidSessions;
                List invalidList = (List) hashMap.get(entry.getKey());
                if (invalidList == null) {
                    invalidList = new ArrayList();
                    hashMap.put(entryKey, invalidList);
                }
                List valueList = (List) entry.getValue();
                for (Object value : valueList) {
                    Boolean isValid = (Boolean) isValidMethod.invoke(value);
                    if (!isValid) {
                        invalidList.add(value);
                    }
                }
                // The second count is the whole staged list for this key, which can include
                // sessions from earlier collections.
                LogUtil.i(FLAG, String.format("all SslSession size = %d invalid SslSession size = %d", valueList.size(), invalidList.size()));
            }
        }
    }

    /**
     * If a reflective removal throws, the clear below is never reached, so the failed and
     * remaining sessions stay staged for the next call.
     */
    public final void removeInvalidSessions() throws IllegalAccessException, InvocationTargetException {
        HashMap hashMap = invalidSessions;
        if (!hashMap.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                Object entryKey = entry.getKey();
                for (Object value : (List) entry.getValue()) {
                    removeSessionMethod.invoke(sessionContext, entryKey, value);
                    LogUtil.i(FLAG, "removeInvalidSslSession");
                }
            }
        }
        hashMap.clear();
    }
}
