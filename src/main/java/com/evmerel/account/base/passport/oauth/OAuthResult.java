/*
 * Plain holder for a sign-in outcome: an authorization code, an ID token and a result code taken
 * from ResultCode. Zero means success; the negative values mean user cancel, denial, unsupported
 * or unknown failure.
 */
package com.evmerel.account.base.passport.oauth;

public class OAuthResult {
    public interface ResultCode {
        int CODE_OK = 0;
        int CODE_USER_CANCEL = -1;
        int CODE_AUTH_DENIED = -2;
        int CODE_UNSUPPORT = -3;
        int CODE_UNKONWN = -4;
    }

    public String mOAuthCode;
    public String mIdToken;
    /**
     * Left unset, this stays 0, which equals CODE_OK.
     */
    public int mResultCode;

    public void setOAuthCode(String oAuthCode) {
        mOAuthCode = oAuthCode;
    }

    public String getOAuthCode() {
        return mOAuthCode;
    }

    public void setIdToken(String idToken) {
        mIdToken = idToken;
    }

    public String getIdToken() {
        return mIdToken;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
