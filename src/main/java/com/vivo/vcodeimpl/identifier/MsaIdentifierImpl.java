/*
 * Reads device ids through the com.bun.miitmdid SDK, supporting both its older and newer packages.
 * init takes the older path when the JLibrary class loads and the newer one otherwise, calls
 * InitSdk with a callback and sets isInitSuccess from the returned code. The SDK hands an id
 * supplier to that callback, which stores it in e or newE. The getters read from a supplier only
 * when init has succeeded and one has arrived. GUID is always null and every setter does nothing.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

public class MsaIdentifierImpl implements IIdentifier{

    public static final String TAG = RuleUtil.genTag(MsaIdentifierImpl.class);

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    /**
     * Set by whichever init path ran; while it is false every id getter returns an empty string.
     */
    public boolean isInitSuccess = false;
    /**
     * Supplier from the older SDK package, set by IdentifierCallbackImpl and checked before newE.
     */
    public IdSupplier e;

    /**
     * Supplier from the newer SDK package, set by NewIdentifierCallbackImpl.
     */
    public com.bun.miitmdid.interfaces.IdSupplier newE;

    @Override
    public void init(Context context) {
        // the old SDK ships JLibrary, the new one does not
        Class clazz = null;
        try {
            clazz = Class.forName("com.bun.miitmdid.core.JLibrary");
        } catch (Exception e) {
            LogUtil.e(TAG, "JLibrary class not found");
        }
        if (clazz == null) {
            initNewVersion(context);
        } else {
            initOldVersion(context);
        }
    }

    private void initNewVersion(Context context) {
        // If InitSdk throws, the code stays -1, which counts as failure.
        int code = -1;
        try {
            LogUtil.i(TAG, "init new msa sdk");
            code = MdidSdkHelper.InitSdk(context, true, new NewIdentifierCallbackImpl());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.i(TAG, "init new msa code: " + code);
        // Any code except -1 and the four listed constants counts as success;
        // INIT_ERROR_RESULT_DELAY is not among them, so that code counts as success too.
        if (code != -1 && code != INIT_ERROR_MANUFACTURER_NOSUPPORT &&
                code != INIT_ERROR_DEVICE_NOSUPPORT &&
                code != INIT_ERROR_LOAD_CONFIGFILE &&
                code != INIT_HELPER_CALL_ERROR) {
            isInitSuccess = true;
        } else {
            isInitSuccess = false;
        }
    }

    private void initOldVersion(Context context) {
        try {
            // A failure here is only logged, and InitSdk is still called below.
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        int code = -1;
        try {
            LogUtil.i(TAG, "init msa sdk");
            code = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.i(TAG, "init msa code: " + code);
        if (code != -1 && code != INIT_ERROR_MANUFACTURER_NOSUPPORT &&
                code != INIT_ERROR_DEVICE_NOSUPPORT &&
                code != INIT_ERROR_LOAD_CONFIGFILE &&
                code != INIT_HELPER_CALL_ERROR) {
            isInitSuccess = true;
        } else {
            isInitSuccess = false;
        }
    }

    @Override
    public boolean isSupported() {
        // The older supplier wins when both are set; with neither set, as before the callback has
        // run, the answer is false.
        if (e != null && isInitSuccess) {
            return e.isSupported();
        }
        if (newE != null && isInitSuccess) {
            return newE.isSupported();
        }
        return false;
    }

    @Override
    public String getVAID() {
        String result = "";
        // Empty string when unsupported; otherwise the value comes from the same supplier
        // isSupported consulted, the older one first.
        if (isSupported() ) {
            if (e != null) {
                result = e.getVAID();
            } else if (newE != null)  {
                result = newE.getVAID();
            }
        }
        return result;
    }

    @Override
    public String getOAID() {
        String result = "";
        if (isSupported() ) {
            if (e != null) {
                result = e.getOAID();
            } else if (newE != null)  {
                result = newE.getOAID();
            }
        }
        return result;
    }

    @Override
    public String getAAID() {
        String result = "";
        if (isSupported() ) {
            if (e != null) {
                result = e.getAAID();
            } else if (newE != null)  {
                result = newE.getAAID();
            }
        }
        return result;
    }

    @Override
    public String getGUID() {
        // No GUID comes from this SDK, so the result is null rather than an empty string.
        return null;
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

    public class IdentifierCallbackImpl implements IIdentifierListener {

        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            if (e != null && e != idSupplier) {
                // Only the supplier this one replaces is shut down: the id getters read the new one.
                e.shutDown();
            }
            e = idSupplier;
        }
    }


    public class NewIdentifierCallbackImpl implements com.bun.miitmdid.interfaces.IIdentifierListener {

        /**
         * Replaces newE without shutting down an earlier supplier; isSupport is ignored here too.
         */
        public void OnSupport(boolean isSupport, com.bun.miitmdid.interfaces.IdSupplier idSupplier) {
            newE = idSupplier;
        }
    }
}
