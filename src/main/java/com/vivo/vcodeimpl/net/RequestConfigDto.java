/*
 * Holds a config request as a mutable Serializable bean: device-level strings plus a list of
 * RequestModuleDto entries, each with the strings mvs and mid and the longs ptime and ctime.
 * Accessors store and return values unchanged, so unset strings and the list read null and unset
 * longs read 0.
 */
package com.vivo.vcodeimpl.net;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * <p>请求规则的dto</p>
 */
@Keep
public class RequestConfigDto implements Serializable {

    //版本号
    private String vs;

    //渠道
    private String cm;

    //平台类型
    private String prd;

    //rom版本
    private String rom;

    //设备所用的模块
    private String svs;

    //设备号
    private String did;

    private String type;

    //数据类型
    private String dType;

    private String adro;

    private List<RequestModuleDto> mdls;

    /**
     * Static and Serializable: it has no link to its RequestConfigDto, and it must stay
     * serializable for a request with a non-empty mdls list to serialize.
     */
    @Keep
    public static class RequestModuleDto implements Serializable {
        private String mvs;
        private String mid;
        private long ptime;
        private long ctime;

        public long getCtime() {
            return this.ctime;
        }

        public String getMid() {
            return this.mid;
        }

        public String getMvs() {
            return this.mvs;
        }

        public long getPtime() {
            return this.ptime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMvs(String mvs) {
            this.mvs = mvs;
        }

        public void setPtime(long ptime) {
            this.ptime = ptime;
        }
    }

    public String getAdro() {
        return this.adro;
    }

    public String getCm() {
        return this.cm;
    }

    public String getDid() {
        return this.did;
    }

    public List<RequestModuleDto> getMdls() {
        return this.mdls;
    }

    public String getPrd() {
        return this.prd;
    }

    public String getRom() {
        return this.rom;
    }

    public String getSvs() {
        return this.svs;
    }

    public String getType() {
        return this.type;
    }

    public String getVs() {
        return this.vs;
    }

    /**
     * Only the getdType/setdType spelling exists here, while PostEventDataDto also has
     * getDType/setDType; by the JavaBeans rule this pair names property dType.
     */
    public String getdType() {
        return this.dType;
    }

    public void setAdro(String adro) {
        this.adro = adro;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setDid(String did) {
        this.did = did;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show up
     * here.
     */
    public void setMdls(List<RequestModuleDto> mdls) {
        this.mdls = mdls;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setSvs(String svs) {
        this.svs = svs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }
}
