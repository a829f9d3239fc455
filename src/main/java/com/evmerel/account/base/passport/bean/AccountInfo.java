/*
 * Holds one account's login profile as public string fields that Gson fills from JSON, and turns
 * it into an Android Bundle. parseAccountInfo reads every annotated field, exposed or not, because
 * it uses a plain Gson, and copies authtoken into vivoToken when that is empty.
 * getBundledAccountInfo goes the other way: it rewrites account_name and vivoToken on this object,
 * serializes only @Expose fields that allow serialization, and copies each resulting JSON key into
 * the Bundle. The getters and setters read and write the fields directly, except getAccountName,
 * which falls back to name and keeps the result.
 */
package com.evmerel.account.base.passport.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.Iterator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class AccountInfo implements Serializable {
    /**
     * Fixes the Java serialization identity of the class, so stored instances stay readable as
     * long as this value is kept.
     */
    public static final long serialVersionUID = 1L;

    public static final String TAG = "AccountInfo";

    public AccountInfo() {
    }

    /** How the account logged in: "phonenum", "email", "name" or "". */
    @Expose
    @SerializedName("loginKind")
    public String loginKind;

    @Expose
    @SerializedName("displayName")
    public String displayName;

    @SerializedName("nickName")
    public String nickName;

    /** "0" when the email is not verified. */
    @SerializedName("emailStatus")
    public String emailStatus;

    /** The name typed at login; serialized apart from AccountInfoEx's own "account". */
    @SerializedName("loginAccount")
    public String account;

    @Expose
    @SerializedName("accountName")
    public String accountName;

    @SerializedName("accountpwd")
    public String accountpwd;

    @Expose
    @SerializedName("uppwd")
    public String uppwd;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("upemail")
    public String upemail;

    @Expose
    @SerializedName("tokenUpTime")
    public String tokenUptime;

    @Expose
    @SerializedName("question")
    public String question;

    @Expose
    @SerializedName("id")
    public String id;

    /**
     * serialize = false keeps it out of the Bundle even though it is exposed; Gson still reads it
     * when parsing.
     */
    @Expose(serialize = false)
    @SerializedName("logintimeinfo")
    public String logintimeinfo;

    /**
     * JSON keys are case-sensitive, so "vivotoken" here and "vivoToken" below are two separate
     * fields, and both can appear as Bundle keys.
     */
    @Expose
    @SerializedName("vivotoken")
    public String vivotoken;

    @Expose
    @SerializedName("openid")
    public String openid;

    /**
     * Overwritten with name by getBundledAccountInfo, and filled from name by getAccountName when
     * empty.
     */
    @Expose
    @SerializedName("account_name")
    public String account_name;

    @Expose
    @SerializedName("encryptEmail")
    public String email_encrypt;

    @Expose
    @SerializedName("regionCode")
    public String mRegionCode;

    @Expose
    @SerializedName("encryptPhone")
    public String phoneNum_encrypt;

    @Expose
    @SerializedName("accountNameType")
    public String accountNameType;

    /**
     * Reached through getVivoTokenOld; parseAccountInfo and getBundledAccountInfo both fill it
     * from authtoken when it is null or empty.
     */
    @Expose
    @SerializedName("vivoToken")
    public String vivoToken;

    @Expose
    @SerializedName("sk")
    public String sk;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("pcstoken")
    public String pcsToken;


    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("retrievedinfo")
    public String retrievedinfo;

    @Expose
    @SerializedName("phonenum")
    public String phoneNum;

    @Expose
    @SerializedName("authtoken")
    public String authtoken;

    @Expose
    @SerializedName("hasEmail")
    public String hasEmail;

    @Expose
    @SerializedName("hasPhone")
    public String hasPhoneNum;

    @Expose
    @SerializedName("hasPwdPro")
    public String hasPwdPro;

    public String getEmail() {
        return email;
    }

    public String getUpemail() {
        return upemail;
    }

    public String getTokenUptime() {
        return tokenUptime;
    }

    public String getQuestion() {
        return question;
    }

    public String getId() {
        return id;
    }

    public String getVivotoken() {
        return vivotoken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSk() {
        return sk;
    }

    public String getName() {
        return name;
    }

    public String getRetrievedinfo() {
        return retrievedinfo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAccountpwd() {
        return accountpwd;
    }

    public String getUppwd() {
        return uppwd;
    }

    public String getAccountName() {
        // Falls back to name and stores it, so later calls return the same value: account_name ""
        // with name "abc" returns "abc" and leaves account_name as "abc". If name is also empty,
        // name is returned as it stands, possibly null.
        if (TextUtils.isEmpty(account_name)) {
            account_name = name;
        }
        return account_name;
    }

    public String getEmailEncrypt() {
        return email_encrypt;
    }

    public String getPhoneNumEncrypt() {
        return phoneNum_encrypt;
    }

    public String getAccountNameType() {
        return accountNameType;
    }

    public String getVivoTokenOld() {
        return vivoToken;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public String getLogintimeinfo() {
        return logintimeinfo;
    }

    public String getUuid() {
        return uuid;
    }

    public String getHasEmail() {
        return hasEmail;
    }

    public String getHasPhoneNum() {
        return hasPhoneNum;
    }

    public String getHasPwdPro() {
        return hasPwdPro;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUpemail(String upemail) {
        this.upemail = upemail;
    }

    public void setTokenUptime(String tokenUptime) {
        this.tokenUptime = tokenUptime;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVivotoken(String vivotoken) {
        this.vivotoken = vivotoken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRetrievedinfo(String retrievedinfo) {
        this.retrievedinfo = retrievedinfo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setAccountpwd(String accountpwd) {
        this.accountpwd = accountpwd;
    }

    public void setUppwd(String uppwd) {
        this.uppwd = uppwd;
    }

    public void setAccountName(String account_name) {
        this.account_name = account_name;
    }

    public void setEmailEncrypt(String email_encrypt) {
        this.email_encrypt = email_encrypt;
    }

    public void setPhoneNumEncrypt(String phoneNum_encrypt) {
        this.phoneNum_encrypt = phoneNum_encrypt;
    }

    public void setAccountNameType(String accountNameType) {
        this.accountNameType = accountNameType;
    }

    public void setVivoTokenOld(String vivoToken) {
        this.vivoToken = vivoToken;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public void setLogintimeinfo(String logintimeinfo) {
        this.logintimeinfo = logintimeinfo;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setHasEmail(String hasEmail) {
        this.hasEmail = hasEmail;
    }

    public void setHasPhoneNum(String hasPhoneNum) {
        this.hasPhoneNum = hasPhoneNum;
    }

    public void setHasPwdPro(String hasPwdPro) {
        this.hasPwdPro = hasPwdPro;
    }

    public void setRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public String getPcsToken() {
        return pcsToken;
    }

    public void setPcsToken(String pcsToken) {
        this.pcsToken = pcsToken;
    }

    public Bundle getBundledAccountInfo() {
        // Unconditional: account_name "xyz" with name "abc" becomes "abc", and a null name clears
        // account_name, which Gson then leaves out of the JSON.
        this.account_name = this.name;
        if (TextUtils.isEmpty(vivoToken)) vivoToken = this.authtoken;
        Bundle bundle = new Bundle();
        // serialize only the fields marked as exposed
        GsonBuilder gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation();
        // toJson uses the runtime class, so for an AccountInfoEx its own fields are considered
        // too, but each of them is serialize=false or unannotated and drops out. Gson omits null
        // fields by default, so unset fields produce no Bundle key.
        String accountJson = gsonBuilder.create().toJson(this);
        // Any exception ends the copying silently, so the caller can get a Bundle holding only the
        // keys copied so far, or none.
        try {
            /**
             * AccountInfo类参数成员最好和获取AccountInfo保持一致
             * 若需添加请遵循@Expose和@SerializedName注解
             * 若无注解，无法解析
             */
            JSONObject object = new JSONObject(accountJson);
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = object.opt(key);
                // Skips blank keys and missing values; a value matching none of the types below,
                // such as a nested object, is also left out.
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                // Every serialized field of AccountInfo is a String, so its values land in this
                // branch; the other branches map JSONObject's parsed numbers and booleans to the
                // matching put call.
                if (value instanceof String) {
                    String valueStr = object.optString(key);
                    bundle.putString(key, valueStr);
                } else if (value instanceof Integer) {
                    int valueInt = object.optInt(key);
                    bundle.putInt(key, valueInt);
                } else if (value instanceof Boolean) {
                    boolean valueBool = object.optBoolean(key);
                    bundle.putBoolean(key, valueBool);
                } else if (value instanceof Long) {
                    long valueLong = object.optLong(key);
                    bundle.putLong(key, valueLong);
                } else if (value instanceof Short) {
                    short valueShort = (short) object.optInt(key);
                    bundle.putShort(key, valueShort);
                } else if (value instanceof Float) {
                    float valueFloat = (Float) value;
                    bundle.putFloat(key, valueFloat);
                } else if (value instanceof Double) {
                    double valueDouble = object.optDouble(key);
                    bundle.putDouble(key, valueDouble);
                } else if (value instanceof Byte) {
                    byte valueByte = (byte) object.optInt(key);
                    bundle.putByte(key, valueByte);
                }
            }
        } catch (Exception e) {
        }

        return bundle;
    }

    public static AccountInfo parseAccountInfo(String jsonStr) {
        AccountInfo accountInfo = null;
        try {
            accountInfo = new Gson().fromJson(jsonStr, AccountInfo.class);
            // Fills vivoToken from authtoken, e.g. {"authtoken":"t1"} gives vivoToken "t1"; a
            // non-empty "vivoToken" in the JSON is kept as sent.
            if (TextUtils.isEmpty(accountInfo.getVivoTokenOld())) {
                accountInfo.setVivoTokenOld(accountInfo.getAuthtoken());
            }
        } catch (Exception e) {
        }


        return accountInfo == null ? new AccountInfo() : accountInfo;
    }

}
