/*
 * Holds one crash or launch record and converts it to and from org.json objects by reflection over
 * the public fields that carry Param, using each annotation's name as the JSON key. equals and
 * hashCode pick the compared fields by record kind: every crash adds stackId, ordinary crashes
 * also compare crashType and launch data, and ANR or isCrash 2 records leave launch data out of
 * the hash. crashTime is never hashed and is compared only within 2000 ms, so equal records always
 * hash alike. canMerge decides whether another launch record may fold into this one under the
 * limits held by ConfigHolder.
 */
package com.vivo.ic.crashcollector.model;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.utils.FieldValueSetter;
import com.vivo.ic.crashcollector.utils.LogUtils2;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONObject;

public class CollectorInfo implements Serializable, Cloneable {
    private static final String TAG = "CollectorInfo";
    private static final long serialVersionUID = 1;

    /**
     * Each Param name is the JSON key that jsonToInfo and toJSONObject use, and it can differ from
     * the field name; for example, field an maps to key mAn.
     */
    @Param(name = "mAn")
    public String an;
    @Param(name = "mAv")
    public int av;
    @Param(name = "componentName")
    public String componentName;
    @Param(name = "componentType")
    public String componentType;
    @Param(name = "crashInfo")
    public String crashInfo;
    @Param(name = "crashType")
    public int crashType;
    @Param(name = "mCrashTime")
    public long crashTime;
    @Param(name = "anrThreadStatus")
    public String anrThreadStatus;

    /**
     * Both 1 and 2 count as a crash in isCrash(), and equals and hashCode group 2 with ANR
     * records; any other value marks a non-crash record.
     */
    @Param(name = "isCrash")
    public int isCrash;
    @Param(name = "isReCrash")
    public int isReCrash;


    @Param(name = "deviceType")
    public String deviceType;


    @Param(name = "error_log")
    public String error_log;

    /**
     * logFileTime, mergeTime and logFileName have no Param, so the JSON round trip neither writes
     * nor restores them; mergeTime is the timestamp that canMerge compares.
     */
    public long logFileTime;
    public long mergeTime;


    @Param(name = "mLaunchTime")
    public long launchTime;

    /**
     * canMerge accepts the other record only when that record's launchType is -1.
     */
    @Param(name = "mLaunchType")
    public int launchType;

    public String logFileName;

    @Param(name = "model")
    public String model;
    @Param(name = "mPkgName")
    public String pkgName;
    @Param(name = "mProcessName")
    public String processName;

    @Param(name = "mRv")
    public String rv;
    @Param(name = "mSdkVersion")
    public String sdkVersion;
    /**
     * canMerge checks this record's startTimes against backStartMergeLimit, not the other
     * record's.
     */
    @Param(name = "startTimes")
    public int startTimes;

    @Param(name = "commitId")
    public String commitId;

    /**
     * A new record starts at -1 here rather than 0.
     */
    @Param(name = "startWay")
    public int startWay = -1;

    @Param(name = "mVersionName")
    public String versionName;

    @Param(name = "mVersionCode")
    public int versionCode;


    @Param(name = "currentScene")
    public String currentScene;


    @Param(name = "rpkPkgName")
    public String rpkPkgName;

    @Param(name = "apkMd5")
    public String apkMd5;


    @Param(name = "extraParams")
    public String extraParams;

    public CollectorInfo(){
    }

    @Override
    public CollectorInfo clone(){
        // super.clone gives a shallow copy that shares the String fields; the catch falls back to
        // returning this very instance, a case that cannot arise because the class implements
        // Cloneable.
        CollectorInfo collectorInfo = null;
        try {
            collectorInfo = (CollectorInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            collectorInfo = this;
        }
        return collectorInfo;
    }

    @Override
    public String toString() {
        return "CollectorInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", processName='" + processName + '\'' +
                ", model='" + model + '\'' +
                ", rv='" + rv + '\'' +
                ", an='" + an + '\'' +
                ", av=" + av +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", launchType=" + launchType +
                ", launchTime=" + launchTime +
                ", startWay=" + startWay +
                ", isCrash=" + isCrash +
                ", isReCrash=" + isReCrash +
                ", crashType=" + crashType +
                ", crashTime=" + crashTime +
                ", crashInfo='" + crashInfo + '\'' +
                ", commitId='" + commitId + '\'' +
                ", componentName='" + componentName + '\'' +
                ", componentType='" + componentType + '\'' +
                ", error_log='" + error_log + '\'' +
                ", rpkPkgName='" + rpkPkgName + '\'' +
                ", startTimes=" + startTimes +
                ", logFileName='" + logFileName + '\'' +
                ", currentScene='" + currentScene + '\'' +
                ", extraParams='" + extraParams + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", exceptionId='" + exceptionId + '\'' +
                ", stackId='" + stackId + '\'' +
                ", anrThreadStatus='" + anrThreadStatus + '\'' +
                '}';
    }


    /**
     * Two nulls match and two empty strings match; otherwise s1 must be non-empty and equal to s2.
     * For example, (null, "") and ("", null) both give false, and ("a", "a") gives true.
     */
    private boolean canEquals(String s1, String s2) {
        if(s1 == null && s2 == null) {
            return true;
        }

        if("".equals(s1) && "".equals(s2)) {
            return true;
        }
        return !TextUtils.isEmpty(s1) && s1.equals(s2);
    }

    /**
     * The other record must be a launch record (launchType -1) whose identity fields match under
     * canEquals, and whose mergeTime lies within backStartReportInterval hours of this one. This
     * record's startTimes must also stay below backStartMergeLimit. With no config the limits are
     * 24 h and 10; for example, mergeTimes 0 and 90,000,000 differ by more than 86,400,000 ms, so
     * canMerge returns false. versionName is not compared here.
     */
    public boolean canMerge(CollectorInfo other){
        if(other == null){
            return false;
        }
        long diff = mergeTime;
        diff = Math.abs((other.mergeTime-diff));
        ConfigInfo config = ConfigHolder.config.limits;
        // 待日志信息被合并的信息是launch信息，切要合并的条件满足才合并
        return ((other.launchType == -1)
                && canEquals(an ,other.an )
                && canEquals(pkgName ,other.pkgName )
                && canEquals(processName ,other.processName )
                && canEquals(model ,other.model )
                && canEquals(rv ,other.rv )
                && canEquals(sdkVersion ,other.sdkVersion )
                && versionCode == other.versionCode
                && av == other.av
                && canEquals(rpkPkgName ,other.rpkPkgName )
                && canEquals(tagId ,other.tagId )
                && diff <= ((config == null ? 24 : config.backStartReportInterval) * 3600000L)
                && startTimes < (config == null ? 10 : config.backStartMergeLimit)
        )
                ;
    }


    /**
     * Two records of the same kind whose hashed fields match are equal when their crash times lie
     * within 2000 ms; non-ANR, non-isCrash-2 records must also share launchTime.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        CollectorInfo other = (CollectorInfo)o;
        // kind marks crash records that are ANR or have isCrash 2. Records whose crash flag or
        // kind differ are never equal; for example, an ANR never equals an ordinary crash.
        boolean crash = isCrash();
        boolean kind = crash && ("ANR".equals(crashInfo) || isCrash == 2);
        if(crash != other.isCrash()
                || kind != (other.isCrash() && ("ANR".equals(other.crashInfo) || other.isCrash == 2))){
            return false;
        }
        if(!Objects.equals(pkgName, other.pkgName) || !Objects.equals(processName, other.processName)
                || !Objects.equals(model, other.model) || !Objects.equals(rv, other.rv)
                || !Objects.equals(an, other.an) || av != other.av
                || !Objects.equals(sdkVersion, other.sdkVersion) || versionCode != other.versionCode
                || !Objects.equals(versionName, other.versionName)){
            return false;
        }
        // stackId matters only for crashes, and non-crash records ignore it.
        if(crash && !Objects.equals(stackId, other.stackId)){
            return false;
        }
        if(!kind && (launchTime != other.launchTime || launchType != other.launchType)){
            return false;
        }
        if(crash && !kind && crashType != other.crashType){
            return false;
        }
        // A kind pair that mixes an ANR with a non-ANR isCrash 2 record falls to the else branch
        // and still needs equal launchTime. For example, crashTimes 10,000 and 11,500 differ by
        // 1,500 and pass, while 10,000 and 12,001 do not.
        if(("ANR".equals(crashInfo) && "ANR".equals(other.crashInfo)) || ((isCrash == 2) && (other.isCrash == 2))){
            return Math.abs((crashTime-other.crashTime)) <= 2000;
        }else{
            if(launchTime != other.launchTime){
                return false;
            }
            return Math.abs((crashTime-other.crashTime)) <= 2000;
        }
    }

    @Override
    public int hashCode() {
        // Each branch hashes the same fields that equals compares for that kind, so records that
        // can be equal produce the same hash.
        if(isCrash()){
            if("ANR".equals(crashInfo) || isCrash == 2){
                return Objects.hash(pkgName,processName,model,rv,an, av,sdkVersion, versionCode
                        ,versionName,stackId);
            }else {
                return Objects.hash(pkgName,processName,model,rv,an, av,sdkVersion, versionCode
                        , versionName, launchTime, launchType, crashType, stackId);
            }
        }else {
            return Objects.hash(pkgName, processName, model, rv, an, av, sdkVersion, versionCode
                    , versionName, launchTime, launchType);
        }
    }

    public boolean isCrash(){
        return isCrash == 1 || isCrash == 2;
    }

    /**
     * Fills the passed info in place and returns that same object, not a new one; this instance is
     * not read. cls.getFields() covers public fields only, including inherited ones, so Param on a
     * non-public field has no effect.
     */
    public CollectorInfo jsonToInfo(JSONObject jsonObject, CollectorInfo info){
        if(jsonObject == null || info == null){
            return null;
        }
        try {
            Class<?> cls = info.getClass();
            Field[] fields = cls.getFields();
            for(Field field : fields){
                if(field.isAnnotationPresent(Param.class)){
                    Param annotation = field.getAnnotation(Param.class);
                    // opt yields null for a missing key, and that null is what reaches the setters
                    // or field.set.
                    Object ItemValue = jsonObject.opt(annotation.name());
                    // getGenericType().toString() is exactly "int" or "long" only for primitive
                    // fields; String and boxed fields take the direct set path.
                    String type = field.getGenericType().toString();
                    if ("int".equals(type)) {
                        FieldValueSetter.setIntField(info,field,ItemValue);
                    } else if ("long".equals(type)) {
                        FieldValueSetter.setLongField(info,field,ItemValue);
                    } else {
                        try {
                            field.setAccessible(true);
                            // A value whose type does not fit the field throws
                            // IllegalArgumentException, which this catch does not handle. It
                            // reaches the outer catch instead, which ends the loop and makes the
                            // method return null.
                            field.set(info,ItemValue);
                        } catch (IllegalAccessException e) {
                            LogUtils2.logError("StringHelper", e.getMessage());
                        }
                    }
                }
            }
        }catch (Exception e){
            LogUtils2.logError(TAG, e.getMessage());
            // Fields written before the failure stay set on the passed object, even though null is
            // returned.
            info = null;
        }
        return info;
    }


    /**
     * Reads the Param fields of the argument rather than this, so it works on any instance. With
     * org.json a null field value is stored as no key at all. Any exception logs and returns null
     * instead of a partial object.
     */
    public JSONObject toJSONObject(CollectorInfo collectorInfo){
        if(collectorInfo == null){
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            Class<?> cls = collectorInfo.getClass();
            Field[] field = cls.getFields();
            for (Field f : field) {
                if (f.isAnnotationPresent(Param.class)) {
                    Param annotation = f.getAnnotation(Param.class);
                    Object ItemValue = f.get(collectorInfo);
                    jsonObject.put(annotation.name(),ItemValue);
                }
            }
        }catch (Exception e){
            LogUtils2.logError(TAG, e.getMessage());
            return null;
        }
        return jsonObject;
    }

    /**
     * stackId is compared in equals and hashCode for crashes, tagId is compared in canMerge, and
     * exceptionId only travels through JSON and toString.
     */
    @Param(name = "exceptionId")
    public String exceptionId;

    @Param(name = "stackId")
    public String stackId;

    @Param(name = "tagId")
    public String tagId;
}
