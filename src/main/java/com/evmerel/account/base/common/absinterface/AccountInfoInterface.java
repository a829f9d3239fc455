package com.evmerel.account.base.common.absinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Account info of the signed-in account and the sign-in entry points, as the account client's backends answer them.
 */
public interface AccountInfoInterface {
    String getAccountInfo(String key);

    String getAccountNameType();

    String getAccountRegionCode();

    String getAccountRole();

    String getEmail();

    String getEmail(boolean isScret);

    String getOpenid();

    String getPhonenum();

    String getPhonenum(boolean isScret);

    String getSignKey();

    String getSk();

    String getUserName();

    String getUserName(boolean isWrapper);

    String getUuid();

    String getVivoId();

    String getvivoToken();

    String getvivoTokenNew();

    boolean isLogin();

    void login(String entrance, String directLoginData, String customBundle, Activity curActivity);

    /** Sign-in from a context; an implementation without its own runs the activity sign-in. */
    default void login(String entrance, String directLoginData, String customBundle, Context curContext) {
        if (curContext instanceof Activity) {
            login(entrance, directLoginData, customBundle, (Activity) curContext);
        }
    }

    /** Sign-in for a quick app; an implementation without its own runs the sign-in for the package. */
    default void loginForRpk(String entrance, String directLoginData, String pkgName, String customBundle, Activity curActivity) {
        login(entrance, directLoginData, pkgName, curActivity);
    }

    boolean popUpWinLogin(Activity curActivity, String entrance, String directLoginId, int version, Bundle customBundle, Bundle thirdAppInfo);

    boolean popUpWinLogin(Context curContext, String entrance, String directLoginId, int version, Bundle customBundle, Bundle thirdAppInfo);

    void removeAccount();

    void updateAccountInfo(String type, String info);
}
