/*
 * Value object holding five version strings (sys, sdk, implVer, mvc, mvn) that is compared as a
 * whole. equals and hashCode both cover exactly these five fields and treat nulls consistently.
 * Instances can therefore serve as map keys or change detectors, provided the setters are not used
 * while an instance is stored.
 */
package com.vivo.vcodeimpl.db.interf;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.StringUtil;

import java.util.Objects;

/**
 * 版本信息，可用于比对
 */
@Keep
public class VersionInfo {
    protected String sys;
    protected String implVer;
    protected String mvc;
    protected String mvn;
    protected String sdk;

    /**
     * Copies all five fields; a null argument yields an instance with every field null, the same
     * as the no-argument constructor.
     */
    public VersionInfo(VersionInfo another) {
        if (another != null) {
            this.sys = another.sys;
            this.sdk = another.sdk;
            this.implVer = another.implVer;
            this.mvc = another.mvc;
            this.mvn = another.mvn;
        }
    }

    /**
     * Parameter order is sys, sdk, implVer, mvc, mvn, which differs from the order used by equals,
     * hashCode and toString.
     */
    public VersionInfo(String sys, String sdk, String implVer, String mvc, String mvn) {
        this.sys = sys;
        this.sdk = sdk;
        this.implVer = implVer;
        this.mvc = mvc;
        this.mvn = mvn;
    }

    public VersionInfo() {
    }

    /**
     * Two nulls compare equal and a single null compares unequal.
     */
    private boolean equalsString(String s1, String s2) {
        if (Objects.equals(s1, s2)) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof accepts subclasses, and the other object's fields are read through its
        // getters.
        if (obj == null || !(obj instanceof VersionInfo)) {
            return false;
        }
        VersionInfo another = (VersionInfo) obj;
        return equalsString(implVer, another.getImplVer())
                && equalsString(mvc, another.getMvc())
                && equalsString(mvn, another.getMvn())
                && equalsString(sdk, another.getSdk())
                && equalsString(sys, another.getSys());
    }

    public String getImplVer() {
        return implVer;
    }

    public String getMvc() {
        return mvc;
    }

    public String getMvn() {
        return mvn;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSys() {
        return sys;
    }

    @Override
    public int hashCode() {
        // Worked value: with all five fields null, each step only multiplies by 31, giving 17 ×
        // 31^5 = 486695567.
        int result = 17;
        result = 31 * result + (implVer == null ? 0 : implVer.hashCode());
        result = 31 * result + (mvc == null ? 0 : mvc.hashCode());
        result = 31 * result + (mvn == null ? 0 : mvn.hashCode());
        result = 31 * result + (sdk == null ? 0 : sdk.hashCode());
        result = 31 * result + (sys == null ? 0 : sys.hashCode());
        return result;
    }

    public void setImplVer(String implVer) {
        this.implVer = implVer;
    }

    public void setMvc(String mvc) {
        this.mvc = mvc;
    }

    public void setMvn(String mvn) {
        this.mvn = mvn;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    @Override
    public String toString() {
        return StringUtil.concat("VersionInfo{"
                , "implVer=", implVer
                , ", mvc='", mvc
                , ", mvn='", mvn
                , ", sdk='", sdk
                , ", sys="
                , sys
                , '}');
    }
}
