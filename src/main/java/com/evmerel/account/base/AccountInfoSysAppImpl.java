/*
 * Reads and updates the signed-in account held by the platform AccountManager, and starts login
 * flows in the separate account app. Every read goes through getAccount, which takes the first
 * BBKOnLineService account, and then through getAccountInfo, which reads one user-data key from
 * that account. Most getters wrap a single key. The name, phone and email getters choose between a
 * stored encrypted value and a value masked locally. Login methods bind the dispatcher's normal
 * service when account-change listeners exist, then send an intent to the account app's launcher
 * action; loginForRpk can instead open the main screen or call AccountManager.addAccount.
 */
package com.evmerel.account.base;

import com.evmerel.account.base.manager.AccountChangeAidlManager;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountUtils;
import com.vivo.md5.Wave;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * The only state is the context. Every call queries AccountManager again, so results follow
 * account changes without any invalidation.
 */
public final class AccountInfoSysAppImpl implements AccountInfoInterface {
    public static final String TAG = "AccountInfoSysAppImpl";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AccountInfoSysAppImpl instance = null;
    /**
     * Taken from AccountBaseLib at construction and used for some AccountManager calls and for the
     * package name in getSignKey. Other methods fetch the library context again instead.
     */
    public final Context context;

    @Override
    public final void removeAccount() {
    }

    public AccountInfoSysAppImpl() {
        context = AccountBaseLib.getContext();
    }

    public static AccountInfoSysAppImpl getInstance() {
        // The first check skips the lock once the instance exists. The second check runs under the
        // class lock, so two racing threads cannot each create an instance.
        if (instance == null) {
            synchronized (AccountInfoSysAppImpl.class) {
                if (instance == null) {
                    instance = new AccountInfoSysAppImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean isLogin() {
        // Login state only means that an account of the service type exists. No token is checked.
        boolean isLogin = getAccount() != null;
        AccountSdkLog.logDebug(TAG, "account isLogin : " + isLogin);
        return isLogin;
    }

    @Override
    public final String getAccountInfo(String str) {
        // Any exception from the account lookup or from getUserData is logged and returned as
        // null. A null result therefore covers no account, a missing key and a failure alike.
        try {
            Account account = getAccount();
            // This local shadows the static singleton field and only holds the AccountManager
            // handle.
            AccountManager instance = AccountManager.get(AccountBaseLib.getContext());
            if (account == null) {
                return null;
            }
            AccountSdkLog.logDebug(TAG, "getAccountInfo key: " + str);
            return instance.getUserData(account, str);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
            return null;
        }
    }

    @Override
    public final String getvivoToken() {
        // Fast path: a non-empty value under the lowercase key is returned only when the account
        // app supports AIDL. Otherwise the cached auth token is tried next.
        String accountInfo = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(accountInfo) && AccountUtils.isAccountAppSupportAIDL()) {
            return accountInfo;
        }
        String str2 = null;
        try {
            Account account = getAccount();
            if (account != null) {
                AccountManager accountManager = AccountManager.get(this.context);
                // peekAuthToken only reads the cached token and does not prompt or contact the
                // authenticator, so it can return null even while an account exists.
                str2 = accountManager.peekAuthToken(account, "BBKOnLineServiceAuthToken");
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        if (TextUtils.isEmpty(str2)) {
            // Fall back to the token stored in the user data and cache it as the auth token
            String accountInfo2 = getAccountInfo("vivoToken");
            // Writing the fallback value back as the auth token lets a later call find it at the
            // peekAuthToken step. setAuthToken does nothing when no account exists.
            setAuthToken(accountInfo2);
            return accountInfo2;
        }
        return str2;
    }

    @Override
    public final String getvivoTokenNew() {
        // Reads only the lowercase key, without the auth-token fallback that getvivoToken uses.
        return getAccountInfo("vivotoken");
    }

    @Override
    public final String getVivoId() {
        String accountInfo = getAccountInfo("account_name");
        // Prefers the account_name user-data key and falls back to name when that is null or
        // empty. Account.name itself is not read here.
        return TextUtils.isEmpty(accountInfo) ? getAccountInfo("name") : accountInfo;
    }

    @Override
    public final String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public final String getAccountNameType() {
        return getAccountInfo("accountNameType");
    }

    @Override
    public final String getAccountRole() {
        return getAccountInfo("accountRole");
    }

    @Override
    public final String getOpenid() {
        return getAccountInfo("openid");
    }

    @Override
    public final String getSk() {
        return getAccountInfo("sk");
    }

    @Override
    public final String getSignKey() {
        // The list given to Wave.encodeWaveParams holds the package name first and the unmasked
        // account name second.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(this.context.getPackageName());
        String userName = getUserName(false);
        // "-1" is returned both when there is no account name and when encoding or URL-decoding
        // throws.
        String str = "-1";
        if (!AccountUtils.isNotEmpty(userName)) {
            return str;
        }
        arrayList.add(userName);
        try {
            // The encoded string is URL-decoded as UTF-8 before it is returned.
            return URLDecoder.decode(Wave.encodeWaveParams(this.context, arrayList), "utf-8");
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
            return str;
        }
    }

    @Override
    public final String getUserName() {
        return getUserName(false);
    }

    @Override
    public final String getUserName(boolean z) {
        AccountSdkLog.logDebug(TAG, " ------ getUserName ------ ");
        Account account = getAccount();
        String str = null;
        if (account != null) {
            str = account.name;
        }
        if (!z) {
            return str;
        }
        // Only the phonenum and email types change the result. Any other type, or an empty one,
        // returns the raw name.
        String accountInfo = getAccountInfo("accountNameType");
        AccountSdkLog.logDebug(TAG, "account name type is " + accountInfo);
        if (AccountUtils.isNotEmpty(accountInfo)) {
            if (accountInfo.equals("phonenum")) {
                String accountInfo2 = getAccountInfo("encryptPhone");
                // A stored encryptPhone value wins, and the raw name is masked locally only when
                // that value is empty. For example, type phonenum with no encryptPhone returns
                // AccountMaskUtils.maskPhone(name).
                if (TextUtils.isEmpty(accountInfo2)) {
                    return AccountMaskUtils.maskPhone(str);
                }
                return accountInfo2;
            } else if (accountInfo.equals("email")) {
                String accountInfo3 = getAccountInfo("encryptEmail");
                if (TextUtils.isEmpty(accountInfo3)) {
                    return AccountMaskUtils.maskEmail(str);
                }
                return accountInfo3;
            }
        }
        return str;
    }

    @Override
    public final String getPhonenum() {
        return getAccountInfo("phonenum");
    }

    @Override
    public final String getPhonenum(boolean z) {
        // Same choice as in getUserName(true), but always applied to the phonenum user-data value,
        // whatever the account name type is.
        String accountInfo = getAccountInfo("phonenum");
        if (!z) {
            return accountInfo;
        }
        String accountInfo2 = getAccountInfo("encryptPhone");
        if (TextUtils.isEmpty(accountInfo2)) {
            return AccountMaskUtils.maskPhone(accountInfo);
        }
        return accountInfo2;
    }

    @Override
    public final String getEmail() {
        return getAccountInfo("email");
    }

    @Override
    public final String getEmail(boolean z) {
        // Same pattern for the email key: a non-empty encryptEmail value, otherwise the locally
        // masked email.
        String accountInfo = getAccountInfo("email");
        if (!z) {
            return accountInfo;
        }
        String accountInfo2 = getAccountInfo("encryptEmail");
        if (TextUtils.isEmpty(accountInfo2)) {
            return AccountMaskUtils.maskEmail(accountInfo);
        }
        return accountInfo2;
    }

    @Override
    public final String getAccountRegionCode() {
        // Starts as an empty string, so with no account the result is "" and not null as in
        // getAccountInfo. There is no catch here, so an exception from getUserData reaches the
        // caller.
        String str = "";
        Account account = getAccount();
        AccountManager instance = AccountManager.get(AccountBaseLib.getContext());
        if (account != null) {
            str = instance.getUserData(account, "regionCode");
        }
        AccountSdkLog.logInfo(TAG, "getAccountRegionCode regioncode:" + str);
        return str;
    }

    @Override
    public final void updateAccountInfo(String str, String str2) {
        Account account;
        try {
            account = getAccount();
            if (account == null) {
                return;
            }
            AccountSdkLog.logDebug(TAG, "updateAccountInfo key : " + str);
            // Writes only when an account exists. The pair is stored with setUserData on that
            // account.
            AccountManager.get(this.context).setUserData(account, str, str2);
            // The match ignores case, so writes under either spelling of the token key notify
            // TokenUpdateManager with the new value after it is stored.
            if ("vivoToken".equalsIgnoreCase(str)) {
                TokenUpdateManager.getInstance().notifyTokenUpdate(str2);
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
    }

    /**
     * Stores the value as the BBKOnLineService auth token, which is the token type that
     * peekAuthToken reads in getvivoToken. Nothing happens without an account.
     */
    public final void setAuthToken(String str) {
        Account account;
        try {
            account = getAccount();
            if (account == null) {
                return;
            }
            AccountManager.get(this.context).setAuthToken(account, "BBKOnLineServiceAuthToken", str);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
    }

    @Override
    public final void login(String str, String str2, String str3, Activity activity) {
        // Passes an empty rpk name, so loginForRpk adds no fromRpk extra.
        loginForRpk(str, str2, str3, "", activity);
    }

    @Override
    public final void login(String packageName, String str2, String str3, Context context) {
        if (context == null) {
            AccountSdkLog.logInfo(TAG, "login(), context is null !!!");
        } else if (!AccountUtils.isAccountAppSupportLauncher()) {
            AccountSdkLog.logInfo(TAG, "vivo account don't support launcher activity");
        } else {
            // The bind happens before the activity is started, and only when at least one listener
            // is registered with AccountChangeAidlManager.
            int size = AccountChangeAidlManager.getInstance().getListenerSize();
            if (size > 0) {
                AccountSdkLog.logDebug(TAG, "account change listener size > 0");
                AccountEventDispatcher.getInstance().bindNormalService();
            }
            AccountSdkLog.logDebug(TAG, "------start login-------");
            try {
                AccountSdkLog.logDebug(TAG, "------start login by launcherActivity-------");
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                // NEW_TASK lets a non-Activity context start the activity. Together with it,
                // CLEAR_TASK clears any existing task of the launched activity first.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", context.getPackageName());
                intent.putExtra("fromDetail", str2);
                // fromcontext carries only the context's toString identity text, not the context
                // itself.
                intent.putExtra("fromcontext", context.toString());
                context.startActivity(intent);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable(TAG, "", e);
            }
        }
    }

    @Override
    public final boolean popUpWinLogin(Context context, String str, String str2, int i, Bundle bundle, Bundle bundle2) {
        if (context == null) {
            return false;
        }
        // prepare runs before the support checks, so it also runs when false is returned.
        AccountActivityHelper.with(context).prepare();
        if (!AccountUtils.isAccountAppSupportPopupWin(context)) {
            AccountSdkLog.logInfo(TAG, "dont support popupLogin");
            return false;
        } else if (AccountUtils.getSupportNoPwdLoginResult(context) != 0) {
            AccountSdkLog.logInfo(TAG, "dont support noPwdLogin");
            return false;
        } else {
            int size = AccountChangeAidlManager.getInstance().getListenerSize();
            if (size > 0) {
                AccountSdkLog.logDebug(TAG, "account change listener size > 0");
                AccountEventDispatcher.getInstance().bindNormalService();
            }
            try {
                AccountSdkLog.logDebug(TAG, "------start login by launcherActivity-------");
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", context.getPackageName());
                intent.putExtra("fromDetail", str2);
                intent.putExtra("fromcontext", context.toString());
                intent.putExtra("isPopupWinLogin", true);
                // isPopupWinLogin, sceneCode and the two optional bundles are what set this intent
                // apart from plain login. A null bundle adds no extra.
                intent.putExtra("sceneCode", i);
                if (bundle != null) {
                    intent.putExtra("customControlConfig", bundle);
                }
                if (bundle2 != null) {
                    intent.putExtra("customTextConfig", bundle2);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable(TAG, "", e);
            }
            return true;
        }
    }

    @Override
    public final boolean popUpWinLogin(Activity activity, String str, String str2, int i, Bundle bundle, Bundle bundle2) {
        if (activity == null) {
            return false;
        }
        AccountActivityHelper.with(activity).prepare();
        if (!AccountUtils.isAccountAppSupportPopupWin(activity)) {
            AccountSdkLog.logInfo(TAG, "dont support popupLogin");
            return false;
        } else if (AccountUtils.getSupportNoPwdLoginResult(activity) != 0) {
            AccountSdkLog.logInfo(TAG, "dont support noPwdLogin");
            return false;
        } else {
            int size = AccountChangeAidlManager.getInstance().getListenerSize();
            if (size > 0) {
                AccountSdkLog.logDebug(TAG, "account change listener size > 0");
                AccountEventDispatcher.getInstance().bindNormalService();
            }
            try {
                AccountSdkLog.logDebug(TAG, "------start login by launcherActivity-------");
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", activity.getPackageName());
                intent.putExtra("fromDetail", str2);
                intent.putExtra("fromcontext", activity.toString());
                intent.putExtra("isPopupWinLogin", true);
                intent.putExtra("sceneCode", i);
                if (bundle != null) {
                    intent.putExtra("customControlConfig", bundle);
                }
                if (bundle2 != null) {
                    intent.putExtra("customTextConfig", bundle2);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable(TAG, "", e);
            }
            return true;
        }
    }

    /**
     * When several accounts exist, the first one in the order AccountManager returns is taken.
     * Errors such as a missing permission are logged and give null.
     */
    public static Account getAccount() {
        try {
            AccountManager instance = AccountManager.get(AccountBaseLib.getContext());
            Account[] accountsByType = instance.getAccountsByType("BBKOnLineService");
            if (accountsByType.length > 0) {
                return accountsByType[0];
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
        }
        return null;
    }

    public static void clearAccount() {
        AccountSdkLog.logDebug(TAG, "accountRemove start");
        try {
            AccountManager instance = AccountManager.get(AccountBaseLib.getContext());
            // Removes the first account when one exists; the cache is cleared either way.
            Account account = getAccount();
            if (account != null) {
                // removeAccount runs asynchronously and has no callback here, so the account may
                // still be listed right after this line.
                instance.removeAccount(account, null, null);
            }
            AccountInfoCache.getInstance().clear();
            AccountSdkLog.logDebug(TAG, "accountRemove success");
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable(TAG, "", e);
            AccountSdkLog.logDebug(TAG, "accountRemove error");
        }
    }

    @Override
    public final void loginForRpk(String str, String str2, String str3, String str4, Activity activity) {
        AccountSdkLog.logDebug(TAG, "Account not exist. Do login");
        if (activity == null) {
            AccountSdkLog.logInfo(TAG, "login(), activity is null !!!");
            return;
        }
        // prepare and the listener bind both run before the route is chosen, so they happen on
        // every route.
        AccountActivityHelper.with(activity).prepare();
        int size = AccountChangeAidlManager.getInstance().getListenerSize();
        if (size > 0) {
            AccountSdkLog.logDebug(TAG, "account change listener size > 0");
            AccountEventDispatcher.getInstance().bindNormalService();
        }
        AccountSdkLog.logDebug(TAG, "------start login-------");
        if (AccountUtils.isAccountAppSupportLauncher()) {
            try {
                AccountSdkLog.logDebug(TAG, "------start login by launcherActivity-------");
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", activity.getPackageName());
                // On this route fromDetail is the activity's class name. str, str2 and str3 are
                // used only on the addAccount route.
                intent.putExtra("fromDetail", activity.getClass().getName());
                intent.putExtra("fromcontext", activity.toString());
                if (!TextUtils.isEmpty(str4)) {
                    intent.putExtra("fromRpk", str4);
                }
                AccountUtils.startActivityAndCancelBreakIfNeed(activity, intent);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable(TAG, "", e);
            }
        } else if (isLogin()) {
            try {
                // An implicit intent without a package, started from the caller's activity.
                activity.startActivity(new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN"));
            } catch (Exception e2) {
                AccountSdkLog.logErrorThrowable(TAG, "", e2);
            }
        } else {
            AccountSdkLog.logDebug(TAG, "------start login by addAccount-------");
            AccountSdkLog.logDebug(TAG, "loginFromAddAccount()");
            try {
                // An empty str defaults to the activity's package, and an empty str2 defaults to
                // that result. For example, str "" and str2 null give the activity's package name
                // for both values.
                String str6 = TextUtils.isEmpty(str) ? activity.getPackageName() : str;
                String str7 = TextUtils.isEmpty(str2) ? str6 : str2;
                AccountSdkLog.logInfo(TAG, "login pkgName : " + str6 + "\tfromDetail : " + str7 + "\tactivity : " + activity.toString());
                AccountManager instance = AccountManager.get(activity);
                Bundle bundle = new Bundle();
                bundle.putString("loginpkgName", str6);
                bundle.putString("fromDetail", str7);
                bundle.putString("fromcontext", activity.toString());
                bundle.putString("loginJumpPage", str3);
                // Passing the activity lets AccountManager launch the authenticator's login screen
                // itself. With a null callback and handler, the outcome is not observed here.
                instance.addAccount("BBKOnLineService", null, null, bundle, activity, null, null);
            } catch (Exception e3) {
                AccountSdkLog.logErrorThrowable(TAG, "", e3);
            }
        }
    }
}
