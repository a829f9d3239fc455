/*
 * Identifier source whose ids are set from outside rather than read from the device. init does
 * nothing, and the VAID, OAID, AAID and GUID getters return empty strings until setSupport(true)
 * is called; after that they return the last values set.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

public class CustomIdentifierImpl implements IIdentifier{

    /**
     * False by default, so after construction every id except gaid reads as an empty string.
     */
    public boolean isSupport = false;

    public String vaid = "";
    public String oaid = "";
    public String aaid = "";
    public String guid = "";
    public String gaid = "";

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isSupported() {
        return isSupport;
    }

    @Override
    public String getVAID() {
        return isSupported() ? vaid : "";
    }

    @Override
    public String getOAID() {
        return isSupported() ? oaid : "";
    }

    @Override
    public String getAAID() {
        return isSupported() ? aaid : "";
    }

    /**
     * Unlike the other getters, gaid is returned whatever isSupport says.
     */
    public String getGaid() {
        return gaid;
    }

    @Override
    public String getGUID() {
        return isSupported() ? guid : "";
    }

    @Override
    public void setGUID(String guid) {
        this.guid = guid;
    }

    @Override
    public void setVAID(String vaid) {
        this.vaid = vaid;
    }

    @Override
    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void setAAID(String aaid) {
        this.aaid = aaid;
    }

    @Override
    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    @Override
    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }


}
