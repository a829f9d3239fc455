package com.vivo.vcodeimpl.identifier;

import android.content.Context;

/**
 * A source of the device's anonymous identifiers for the tracker's reports.
 */
public interface IIdentifier {
    void init(Context context);

    boolean isSupported();

    String getGUID();

    String getVAID();

    String getOAID();

    String getAAID();

    void setGUID(String guid);

    void setVAID(String vaid);

    void setOAID(String oaid);

    void setAAID(String aaid);

    void setGaid(String gaid);

    void setSupport(boolean isSupport);
}
