package com.vivo.vcodeimpl.identifier;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Holds the identifier source that the tracker reads its device ids from: the one the app hands
 * to TrackerConfig.init, else the platform one when the device supports it, else the MSA one.
 */
public class IdentifierManager {

    public static final String TAG = RuleUtil.genTag("IdentifierManager");

    private static final IdentifierManager INSTANCE = new IdentifierManager();

    private volatile IIdentifier mIdentifier;

    public static IdentifierManager getInstance() {
        return INSTANCE;
    }

    public void setIdentifier(IIdentifier identifier) {
        mIdentifier = identifier;
    }

    private synchronized IIdentifier getIdentifier() {
        if (mIdentifier == null) {
            Context context = TrackerConfigImpl.getInstance().getContext();
            IIdentifier identifier = new VivoIdentifierImpl();
            identifier.init(context);
            if (!identifier.isSupported()) {
                identifier = new MsaIdentifierImpl();
                identifier.init(context);
            }
            LogUtil.d(TAG, "identifier " + identifier.getClass().getSimpleName());
            mIdentifier = identifier;
        }
        return mIdentifier;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getOaid() {
        return orEmpty(getIdentifier().getOAID());
    }

    public String getVaid() {
        return orEmpty(getIdentifier().getVAID());
    }

    public String getAaid() {
        return orEmpty(getIdentifier().getAAID());
    }

    public String getGuid() {
        return orEmpty(getIdentifier().getGUID());
    }

    public String getGaid() {
        IIdentifier identifier = getIdentifier();
        return identifier instanceof CustomIdentifierImpl ? orEmpty(((CustomIdentifierImpl) identifier).getGaid()) : "";
    }

    /** The device id: the vaid where the device gives one, else the tracker's own uuid. */
    public String getDid() {
        String vaid = getVaid();
        return TextUtils.isEmpty(vaid) ? SystemUtil.getUUID(TrackerConfigImpl.getInstance().getContext()) : vaid;
    }

    /** The eMMC card id, empty where the device does not let the app read it. */
    public String getEmmcid() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"))) {
            return orEmpty(reader.readLine()).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public String getSn() {
        return orEmpty(SystemUtil.getProp("ro.serialno"));
    }

    public String getAsid() {
        Context context = TrackerConfigImpl.getInstance().getContext();
        return context == null ? "" : orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
