/*
 * Holds one upload batch as a mutable Serializable bean: batch-wide device, system, version,
 * network and trigger strings plus a list of PostEvent entries, each with its own per-event
 * strings and a long duration. Every field is private and reached only through a getter/setter
 * pair that stores or returns the value exactly as given, with no validation, defaults or derived
 * values. Nothing enforces which fields are set or in what order, so an unset String reads back as
 * null, an unset duration as 0 and an unset events list as null. Because the class uses Java
 * serialization, its field names and types form the serialized shape, and @Keep keeps the shrinker
 * from renaming or dropping them.
 */
package com.vivo.vcodeimpl.net;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * <p>上传数据的dto</p>
 */
@Keep
public class PostEventDataDto implements Serializable {
    //用户唯一标识
    private String guid;

    //数据类型
    private String dType;

    //渠道
    private String cm;

    //平台类型
    private String p;

    private String prd;

    //操作系统
    private String osn;

    //操作系统版本
    private String osv;

    //sdk版本
    private String sdk;

    //rom版本
    private String rom;

    //设备所用的模块
    private String svs;

    //数据上传协议版本
    private String implVer;

    //小版本号
    private String mvc;

    //大版本号
    private String mvn;

    //扩展信息
    private String mExtCom;

    //OAID
    private String oaid;
    /**
     * Stored independently of oaid and of PostEvent's own vaid; writing one of these fields never
     * updates another, so batch and event values can differ.
     */
    private String vaid;
    private String aaid;
    //AndroidId
    private String asid;

    private String gaid;
    /**
     * A String rather than a boolean, so any yes/no meaning lives in its text; only the batch
     * carries it, since PostEvent has gaid but no gaid_limited.
     */
    private String gaid_limited;
    //设备号
    private String did;
    //序列号
    private String sn;

    //设备型号
    private String model;

    private String mid;

    private String ids;

    private String model2;

    //设备分级
    private String tier;

    //网络类型
    private String nr;

    //推送触发场景
    private String ps;

    private String mpkg;

    //上报事件
    private List<PostEvent> events;

    //事件上报触发方式
    private String tr;
    private String et;
    /**
     * Separate from PostEvent.e, each with its own getE/setE, so setting the batch value leaves
     * every event's e untouched.
     */
    private String e;
    private String adro;
    // 自定义数据
    private String custom;

    /**
     * s1 and s2 each pair a type with a time, all four kept as Strings; no parsing, range or
     * ordering check between s1Time and s2Time happens in this class.
     */
    private String s1Type;
    private String s1Time;
    private String s2Type;
    private String s2Time;

    /**
     * One element of the events list. As a static nested class it holds no reference to its batch,
     * so the identifiers it repeats (guid, sn, e, oaid, did, asid, vaid, aaid, gaid) are filled
     * per event and never inherited from the batch. It must stay Serializable, because serializing
     * a batch whose list holds a non-serializable element throws NotSerializableException.
     */
    @Keep
    public static class PostEvent implements Serializable {

        //用户唯一标识
        private String guid;

        private String st;

        private String sn;

        private String tid;

        private String eventId;

        private String e;

        private String sid;

        private String ms;

        private String rid;

        private String status;

        private String to;

        private String type;

        private String no;

        private String sct;

        private String pk;

        //OAID
        private String oaid;

        //设备号
        private String did;

        private String asid;

        private String preParams;

        private String params;

        /**
         * The only primitive field of PostEvent: it reads 0 when never set, so an unset duration
         * cannot be told apart from an explicit zero, and setDuration stores negative values as
         * given.
         */
        private long duration;

        private String reason;

        private String vaid;
        private String aaid;
        private String gaid;

        public String getAaid() {
            return this.aaid;
        }

        public String getAsid() {
            return this.asid;
        }

        public String getDid() {
            return this.did;
        }

        public long getDuration() {
            return this.duration;
        }

        public String getE() {
            return this.e;
        }

        public String getEventId() {
            return this.eventId;
        }

        public String getGaid() {
            return this.gaid;
        }

        public String getGuid() {
            return this.guid;
        }

        public String getMs() {
            return this.ms;
        }

        public String getNo() {
            return this.no;
        }

        public String getOaid() {
            return this.oaid;
        }

        public String getParams() {
            return this.params;
        }

        public String getPk() {
            return this.pk;
        }

        public String getPreParams() {
            return this.preParams;
        }

        public String getReason() {
            return this.reason;
        }

        public String getRid() {
            return this.rid;
        }

        public String getSct() {
            return this.sct;
        }

        public String getSid() {
            return this.sid;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSt() {
            return this.st;
        }

        public String getStatus() {
            return this.status;
        }

        public String getTid() {
            return this.tid;
        }

        public String getTo() {
            return this.to;
        }

        public String getType() {
            return this.type;
        }

        public String getVaid() {
            return this.vaid;
        }

        public void setAaid(String aaid) {
            this.aaid = aaid;
        }

        public void setAsid(String asid) {
            this.asid = asid;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setE(String e) {
            this.e = e;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setGaid(String gaid) {
            this.gaid = gaid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public void setPreParams(String preParams) {
            this.preParams = preParams;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setSct(String sct) {
            this.sct = sct;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVaid(String vaid) {
            this.vaid = vaid;
        }
    }

    public String getAaid() {
        return this.aaid;
    }

    public String getAdro() {
        return this.adro;
    }

    public String getAsid() {
        return this.asid;
    }

    public String getCm() {
        return this.cm;
    }

    public String getCustom() {
        return this.custom;
    }

    /**
     * getDType and getdType both read dType, and setDType and setdType both write it, so a value
     * written under one spelling reads back under the other; by the JavaBeans naming rule getDType
     * names property DType and getdType names dType, so bean tools see two properties.
     */
    public String getDType() {
        return this.dType;
    }

    public String getDid() {
        return this.did;
    }

    public String getE() {
        return this.e;
    }

    public String getEt() {
        return this.et;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setEvents was never called; changes
     * made through the returned list change this batch.
     */
    public List<PostEvent> getEvents() {
        return this.events;
    }

    /**
     * Named ExtCom while the field is mExtCom: accessor-based tools see property extCom, whereas
     * field-based ones and Java serialization see mExtCom.
     */
    public String getExtCom() {
        return this.mExtCom;
    }

    public String getGaid() {
        return this.gaid;
    }

    public String getGaid_limited() {
        return this.gaid_limited;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getIds() {
        return this.ids;
    }

    public String getImplVer() {
        return this.implVer;
    }

    public String getMid() {
        return this.mid;
    }

    public String getModel() {
        return this.model;
    }

    public String getModel2() {
        return this.model2;
    }

    public String getMpkg() {
        return this.mpkg;
    }

    public String getMvc() {
        return this.mvc;
    }

    public String getMvn() {
        return this.mvn;
    }

    public String getNr() {
        return this.nr;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getOsn() {
        return this.osn;
    }

    public String getOsv() {
        return this.osv;
    }

    public String getP() {
        return this.p;
    }

    public String getPrd() {
        return this.prd;
    }

    public String getPs() {
        return this.ps;
    }

    public String getRom() {
        return this.rom;
    }

    public String getS1Time() {
        return this.s1Time;
    }

    public String getS1Type() {
        return this.s1Type;
    }

    public String getS2Time() {
        return this.s2Time;
    }

    public String getS2Type() {
        return this.s2Type;
    }

    public String getSdk() {
        return this.sdk;
    }

    public String getSn() {
        return this.sn;
    }

    public String getSvs() {
        return this.svs;
    }

    public String getTier() {
        return this.tier;
    }

    public String getTr() {
        return this.tr;
    }

    public String getVaid() {
        return this.vaid;
    }

    public String getdType() {
        return this.dType;
    }

    /**
     * Returns the same String as getGaid_limited; the is- prefix does not make it a boolean, so
     * callers still compare text.
     */
    public String isGaid_limited() {
        return this.gaid_limited;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setAdro(String adro) {
        this.adro = adro;
    }

    public void setAsid(String asid) {
        this.asid = asid;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setDType(String dType) {
        this.dType = dType;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setEt(String et) {
        this.et = et;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list, including PostEvent
     * entries added after this call, appear in the batch; passing null clears it.
     */
    public void setEvents(List<PostEvent> events) {
        this.events = events;
    }

    public void setExtCom(String extCom) {
        this.mExtCom = extCom;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setGaid_limited(String gaid_limited) {
        this.gaid_limited = gaid_limited;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setImplVer(String implVer) {
        this.implVer = implVer;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModel2(String model2) {
        this.model2 = model2;
    }

    public void setMpkg(String mpkg) {
        this.mpkg = mpkg;
    }

    public void setMvc(String mvc) {
        this.mvc = mvc;
    }

    public void setMvn(String mvn) {
        this.mvn = mvn;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsn(String osn) {
        this.osn = osn;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setS1Time(String s1Time) {
        this.s1Time = s1Time;
    }

    public void setS1Type(String s1Type) {
        this.s1Type = s1Type;
    }

    public void setS2Time(String s2Time) {
        this.s2Time = s2Time;
    }

    public void setS2Type(String s2Type) {
        this.s2Type = s2Type;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSvs(String svs) {
        this.svs = svs;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    /**
     * Writes the same field as setDType, so whichever of the two is called last wins.
     */
    public void setdType(String dType) {
        this.dType = dType;
    }
}
