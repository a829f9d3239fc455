/*
 * Reads device ids by reflection from a system identifier class, calling its static methods that
 * take a Context. All getters share one lazily looked-up class, and a counter stops the lookups
 * after repeated failures. Each Method handle is cached once found. VAID, OAID and AAID are
 * fetched only when isOversea is false and isSupported returns true, while GUID is fetched only
 * when isOversea is true, without the support check. init must run first so that its Context is
 * passed to every call; the setters do nothing.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class VivoIdentifierImpl implements IIdentifier{

    public static final String REFLECT_CLASS = "com.vivo.identifier.IdentifierManager";
    public static final String TAG = RuleUtil.genTag(VivoIdentifierImpl.class);

    /**
     * Counts class lookups made by isSupported and getGUID together. Lookups go on while it is at
     * most MAX_REFLECT_COUNT, so with 3 a missing class is tried four times: counts 0, 1, 2 and 3
     * each pass, then 4 stops all further tries.
     */
    public AtomicInteger sReflectCount = new AtomicInteger(0);
    public static final int MAX_REFLECT_COUNT = 3;

    /**
     * Set by init and passed to every reflected call.
     */
    public Context mContext;
    /**
     * Cached once found; stays null while lookups fail.
     */
    public Class<?> mIdentifierClass;

    /**
     * Each handle is looked up by name on first use and reused afterwards.
     */
    public Method mGetAAID;
    public Method mIsSupport;
    public Method mGetOAID;
    public Method mGetGUID;
    public Method mGetVAID;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean isSupported() {
        boolean isSupport = false;
        try {
            if (mIdentifierClass == null) {
                // Past the limit the answer is false, with no further lookup.
                if (sReflectCount.get() > MAX_REFLECT_COUNT) {
                    LogUtil.i(TAG, "not support identifier, because identifier not exsist");
                    return isSupport;
                }
                // count the attempt first so a missing class stops being looked up
                sReflectCount.getAndIncrement();
                mIdentifierClass = Class.forName("d.m.e.e");
            }
            if (mIdentifierClass != null && mIsSupport == null) {
                mIsSupport = mIdentifierClass.getMethod("isSupported", Context.class);
            }
            if (mIsSupport != null) {
                // The reflected method is static, so invoke gets null as its target; its Boolean
                // result is unboxed, and any reflection failure leaves the answer false.
                isSupport = ((boolean)mIsSupport.invoke(null, mContext));
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "getIsSupport failed " + e);
        }
        return isSupport;
    }

    @Override
    public String getGUID() {
        // When isOversea is false the result is null; otherwise it is the reflected value, or an
        // empty string if the call fails.
        if (!SystemUtil.isOversea()) {
            return null;
        }
        String result = "";
        try {
            if (mIdentifierClass == null) {
                // Shares the lookup limit with isSupported; past it the result is null.
                if (sReflectCount.get() > MAX_REFLECT_COUNT) {
                    LogUtil.i(TAG, "not support identifier, because identifier not exsist");
                    return null;
                }
                sReflectCount.getAndIncrement();
                mIdentifierClass = Class.forName("d.m.e.e");
            }
            if (mIdentifierClass != null) {
                if (mGetGUID == null) {
                    mGetGUID = mIdentifierClass.getMethod("getGUID", Context.class);
                }
                if (mGetGUID != null) {
                    result = (String) mGetGUID.invoke(null, mContext);
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "get guid failed " + e);
        }
        return result;
    }

    @Override
    public String getVAID() {
        // Null when isOversea is true, and an empty string when unsupported or when the call
        // fails, so callers can tell the two cases apart.
        if (SystemUtil.isOversea()) {
            return null;
        }
        String result = "";
        // isSupported also performs the class lookup, so mIdentifierClass is non-null here only if
        // that lookup succeeded.
        if (isSupported()) {
            try {
                if (mIdentifierClass != null) {
                    if (mGetVAID == null) {
                        mGetVAID = mIdentifierClass.getMethod("getVAID", Context.class);
                    }
                    if (mGetVAID != null) {
                        result = ((String) mGetVAID.invoke(null, mContext));
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "get vaid failed " + e);
            }
        }
        return result;
    }

    @Override
    public String getOAID() {
        // Same pattern as getVAID: null when isOversea is true, an empty string when unsupported.
        if (SystemUtil.isOversea()) {
            return null;
        }
        String result = "";
        if (isSupported()) {
            try {
                if (mIdentifierClass != null) {
                    if (mGetOAID == null) {
                        mGetOAID = mIdentifierClass.getMethod("getOAID", Context.class);
                    }
                    if (mGetOAID != null) {
                        result = ((String) mGetOAID.invoke(null, mContext));
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "get oaid failed " + e);
            }
        }
        return result;
    }

    @Override
    public String getAAID() {
        // Same pattern as getVAID, using the cached getAAID handle.
        if (SystemUtil.isOversea()) {
            return null;
        }
        String result = "";
        if (isSupported()) {
            try {
                if (mIdentifierClass != null) {
                    if (mGetAAID == null) {
                        mGetAAID = mIdentifierClass.getMethod("getAAID", Context.class);
                    }
                    if (mGetAAID != null) {
                        result = ((String) mGetAAID.invoke(null, mContext));
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "get aaid failed " + e);
            }
        }
        return result;
    }

    @Override
    public void setGUID(String guid) {

    }

    @Override
    public void setVAID(String vaid) {

    }

    @Override
    public void setOAID(String oaid) {

    }

    @Override
    public void setAAID(String aaid) {

    }

    @Override
    public void setGaid(String gaid) {

    }

    @Override
    public void setSupport(boolean isSupport) {

    }
}
