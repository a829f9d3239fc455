/*
 * Holds three lists of module ids and maps an id to a layer from 3 down to 0 according to which
 * list contains it; toString serializes the object through JsonUtil.
 */
package com.vivo.vcodeimpl.bean;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.JsonUtil;

import java.util.List;

@Keep
public class CompatModulesId {
    private List<String> fCompat;
    private List<String> nCompat;
    private List<String> kCompat;

    /**
     * Lists are checked in the order f, n, k, so an id in several lists gets the highest layer.
     * Null lists are skipped, and an id in none gives 0.
     */
    public int getLayer(String moduleId) {
        synchronized (this) {
            if (fCompat != null && fCompat.contains(moduleId)) return 3;
            if (nCompat != null && nCompat.contains(moduleId)) return 2;
            if (kCompat != null && kCompat.contains(moduleId)) return 1;
        }

        return 0;
    }

    public List<String> getfCompat() {
        return fCompat;
    }

    public void setfCompat(List<String> pCompat) {
        this.fCompat = pCompat;
    }

    public List<String> getnCompat() {
        return nCompat;
    }

    public void setnCompat(List<String> sCompat) {
        this.nCompat = sCompat;
    }

    public List<String> getkCompat() {
        return kCompat;
    }

    public void setkCompat(List<String> mCompat) {
        this.kCompat = mCompat;
    }

    @Override
    public String toString() {
        return JsonUtil.compatModulesId2json(this);
    }
}
