/*
 * Extends the account profile with extra fields of login and verification replies, such as random
 * numbers, a picture URL, masked or encrypted account text, and int or boolean flags. Each field
 * here is @Expose(serialize = false), unannotated or transient, so the expose-filtering serializer
 * in AccountInfo.getBundledAccountInfo writes none of them and the Bundle matches that of a plain
 * AccountInfo. A plain Gson parsing into this class reads all of them except the transient one.
 * Int flags become booleans by comparing with 1.
 */
package com.evmerel.account.base.passport.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * AccountInfo 扩展类
 */
public class AccountInfoEx extends AccountInfo{

    @Expose(serialize = false)
    @SerializedName("randomNum")
    public String randomNum;

    @Expose(serialize = false)
    @SerializedName("codeType")
    public String codeType;

    /** The slider check's "sdkUrl" and "sdkParams", as JSON text. */
    @Expose(serialize = false)
    @SerializedName("verifyParams")
    public String verifyParams;

    @Expose(serialize = false)
    @SerializedName("picUrl")
    public String picUrl;

    /**
     * Hides the inherited account field: getAccount and setAccount reach this one (JSON
     * "account"), while code holding the object as an AccountInfo reaches the parent's
     * "loginAccount" field.
     */
    @Expose(serialize = false)
    @SerializedName("account")
    public String account;

    @Expose(serialize = false)
    @SerializedName("bizzCode")
    public String bizzCode;

    /**
     * Only the value 1 makes isReplayAccount true; the default 0 and any other number read as
     * false.
     */
    @Expose(serialize = false)
    @SerializedName("isReplayNum")
    public int isReplayNum;

    @Expose(serialize = false)
    @SerializedName("maskAccount")
    public String maskAccount;

    @Expose(serialize = false)
    @SerializedName("encryptAccount")
    public String encryptAccount;

    /**
     * Only 1 makes isSupportFastLogin true; when "fastLoginFlag" is absent it stays 0 and reads as
     * false.
     */
    @Expose(serialize = false)
    @SerializedName("fastLoginFlag")
    public int fastLoginFlag;

    @Expose(serialize = false)
    @SerializedName("avatar")
    public String avatar;

    @SerializedName("assistVerify")
    public boolean mIsAssistVerify;

    /**
     * Starts at 1, and Gson keeps that initializer when "idVerifyFlag" is absent because the class
     * has a no-argument constructor, so getVerifyFlag is true unless the reply sends some other
     * number.
     */
    @Expose(serialize = false)
    @SerializedName("idVerifyFlag")
    public int verifyFlag = 1;

    @SerializedName("realName")
    public String mRealName;

    /** The nick name is AccountInfo's "nickName"; this second copy is not read from JSON. */
    public transient String mNickName;

    @SerializedName("registerDate")
    public String mRegisterDate;

    @Expose(serialize = false)
    @SerializedName("secretUUID")
    public String mSecretUUID;

    @Expose(serialize = false)
    @SerializedName("authAppRandomNum")
    public String mAuthAppRandomNum;

    @Expose(serialize = false)
    @SerializedName("simplePwdFlag")
    public boolean simplePwdFlag;

    @Expose(serialize = false)
    @SerializedName("simplePwdNoteBox")
    public int simplePwdNoteBox;

    public String getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBizzCode() {
        return bizzCode;
    }

    public void setBizzCode(String bizzCode) {
        this.bizzCode = bizzCode;
    }

    public boolean isReplayAccount() {
        return isReplayNum == 1;
    }

    public String getMaskAccount() {
        return maskAccount;
    }

    public String getEncryptAccount() {
        return encryptAccount;
    }

    public void setEncryptAccount(String encryptAccount) {
        this.encryptAccount = encryptAccount;
    }

    public boolean isSupportFastLogin() {
        return fastLoginFlag == 1;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean getAssistVerify() {
        return mIsAssistVerify;
    }

    public void setAssistVerify(boolean isAssistVerify) {
        this.mIsAssistVerify = isAssistVerify;
    }

    public boolean getVerifyFlag() {
        return verifyFlag == 1;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    /**
     * Reads the inherited nickName (JSON "nickName"), not the transient mNickName, which these
     * accessors never touch.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRegisterDate() {
        return mRegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        this.mRegisterDate = registerDate;
    }

    public String getSecretUUID() {
        return mSecretUUID;
    }

    public void setSecretUUID(String secretUUID) {
        this.mSecretUUID = secretUUID;
    }

    public String getAuthAppRandomNum() {
        return mAuthAppRandomNum;
    }

    public void setAuthAppRandomNum(String authAppRandomNum) {
        this.mAuthAppRandomNum = authAppRandomNum;
    }

    public boolean getSimplePwdFlag() {
        return simplePwdFlag;
    }

    public void setSimplePwdFlag(boolean simplePwdFlag) {
        this.simplePwdFlag = simplePwdFlag;
    }

    public int getSimplePwdNoteBox() {
        return simplePwdNoteBox;
    }

    public void setSimplePwdNoteBox(int simplePwdNoteBox) {
        this.simplePwdNoteBox = simplePwdNoteBox;
    }
}
