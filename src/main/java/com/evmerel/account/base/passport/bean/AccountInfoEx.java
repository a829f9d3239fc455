package com.evmerel.account.base.passport.bean;

import k2.a_2;
import k2.c_2;

/**
 * AccountInfo 扩展类
 */
public class AccountInfoEx extends AccountInfo{

    @a_2(serialize = false)
    @c_2("randomNum")
    public String randomNum;

    @a_2(serialize = false)
    @c_2("codeType")
    public String codeType;

    @a_2(serialize = false)
    @c_2("picUrl")
    public String picUrl;

    @a_2(serialize = false)
    @c_2("account")
    public String account;

    @a_2(serialize = false)
    @c_2("bizzCode")
    public String bizzCode;

    /**
     * Integer flag from the server; isReplayAccount treats only the value 1 as true.
     */
    @a_2(serialize = false)
    @c_2("isReplayNum")
    public int isReplayNum;

    @a_2(serialize = false)
    @c_2("maskAccount")
    public String maskAccount;

    @a_2(serialize = false)
    @c_2("encryptAccount")
    public String encryptAccount;

    /**
     * Only the value 1 means fast login is supported; 0, missing or any other value means it is
     * not.
     */
    @a_2(serialize = false)
    @c_2("fastLoginFlag")
    public int fastLoginFlag;

    @a_2(serialize = false)
    @c_2("avatar")
    public String avatar;

    /**
     * This field and the three name and date fields below have no exposure annotation, so the
     * exposed-only serializer skips them even though the server key is mapped.
     */
    @c_2("assistVerify")
    public boolean mIsAssistVerify;

    /**
     * Defaults to 1, so getVerifyFlag is true unless the response explicitly sends a different
     * value.
     */
    @a_2(serialize = false)
    @c_2("idVerifyFlag")
    public int verifyFlag = 1;

    @c_2("realName")
    public String mRealName;

    @c_2("nickName")
    public String mNickName;

    @c_2("registerDate")
    public String mRegisterDate;

    @a_2(serialize = false)
    @c_2("secretUUID")
    public String mSecretUUID;

    @a_2(serialize = false)
    @c_2("authAppRandomNum")
    public String mAuthAppRandomNum;

    @a_2(serialize = false)
    @c_2("simplePwdFlag")
    public boolean simplePwdFlag;

    @a_2(serialize = false)
    @c_2("simplePwdNoteBox")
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

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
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
