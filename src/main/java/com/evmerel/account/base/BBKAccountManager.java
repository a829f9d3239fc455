/*
 * Exposes the account SDK's public operations to client apps through one lazily created singleton.
 * Each method hands its arguments to one backend: the AccountInfoInterface held by
 * AccountManagerHolder, an AIDL manager from AidlManagerFactory, a command object started with
 * execute(), an HTTP post through AccountHttpClient with a presenter as the response handler, or
 * an explicit Intent to an activity in the account app. Many methods first check AccountUtils
 * feature or version flags, a fast-click guard, or CountryCodeHolder.overseas. When a check fails
 * they return null or an empty result, or report an AccountSDKRspCode to the listener before
 * returning. Asynchronous calls return the command or presenter as an UnRegisterble the caller can
 * keep. State shared across calls lives in other singletons, such as AccountManagerHolder,
 * AccountInfoCache, CountryCodeHolder and the listener lists of the AIDL managers.
 */
package com.evmerel.account.base;
import com.evmerel.account.base.passport.utils.MainThreadHandler;
import com.evmerel.account.base.abspresenter.AbsSysAppOpenTokenPresenter;
import com.evmerel.account.base.command.ChildAutoLoginCommand;
import com.evmerel.account.base.command.CommandExecutor;
import com.evmerel.account.base.command.GetChildAccountInfoCommand;
import com.evmerel.account.base.command.IsAccountLoginCommand;
import com.evmerel.account.base.presenter.AccountRecoveryPresenter;
import com.evmerel.account.base.presenter.JumpToChildDetailsPresenter;
import com.evmerel.account.base.presenter.JumpToLogoutPagePresenter;
import com.evmerel.account.base.presenter.VerifyFamilyOrganizerPwdPresenter;
import com.evmerel.account.base.presenteroversea.OverseaRetrievedInfoPresenter;
import com.evmerel.account.base.presenteroversea.OverseaSysAppOpenTokenPresenter;
import com.evmerel.account.base.presenter.RetrievedInfoPresenter;
import com.evmerel.account.base.manager.VerifyPwdAidlManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.PassportInterfaceProxy;
import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.common.absinterface.AccountSecurityRouterInterface;
import com.evmerel.account.base.listener.IAccountIdentifierCallback;
import com.evmerel.account.base.listener.OnNicknameConfigListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.securityevent.BaseSecurityEvent;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.SerializableHashMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Both constructors are private, so callers reach every method through one of the getInstance
 * overloads. The class keeps no per-instance state; the only field that changes is the static
 * instance reference.
 */
public class BBKAccountManager {
    private static final String TAG = "BBKAccountManager";
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object. A thread that sees a non-null value outside the lock then never sees a half-built
     * instance.
     */
    private static volatile BBKAccountManager instance;

    /**
     * The body is empty, so the flag is ignored and no SDK state changes.
     */
    @Deprecated
    public static void setSecuritySDKEnable(boolean enable) {
    }

    /**
     * Runs no initialisation at all; getInstance() uses it, so AccountBaseLib gets no context from
     * this path.
     */
    private BBKAccountManager() {
    }

    /**
     * A null context skips init, so a later init(Context) call is needed before AccountBaseLib can
     * supply a context.
     */
    private BBKAccountManager(Context context) {
        // The null check makes getInstance(null) legal: it still creates the singleton, just
        // without initialising the library.
        if (context != null) {
            init(context);
        }
    }

    /**
     * Double-checked locking: the outer null test avoids taking the class lock on every call, and
     * the inner test stops two threads that both saw null from creating two instances. An instance
     * made here is never initialised with a context.
     */
    public static BBKAccountManager getInstance() {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The context is used only by the call that actually creates the singleton. If getInstance()
     * or an earlier getInstance(Context) already created it, the context passed here is ignored
     * and init is not run; call init(Context) directly in that case.
     */
    public static BBKAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BBKAccountManager.class) {
                if (instance == null) {
                    instance = new BBKAccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * AccountIdentifierHolder keeps one callback slot, so a second registration replaces the first
     * rather than adding to it. A null callback is rejected with a warning and leaves any earlier
     * callback in place.
     */
    public void registerIdentifierCallback(IAccountIdentifierCallback callback) {
        if (callback != null) {
            AccountSdkLog.logDebug(TAG, "register account identifier callback.");
            AccountIdentifierHolder holder = AccountIdentifierHolder.getInstance();
            AccountSdkLog.logDebug("AccountIdentifierHelper", "register account identifier callback.");
            // Plain field write on the holder singleton; the previous callback is simply
            // overwritten.
            holder.callback = callback;
        } else {
            AccountSdkLog.logWarn(TAG, "register account identifier callback failed! check null.");
        }
    }

    /**
     * Clears the single slot unconditionally, whichever caller registered it, and has no effect if
     * nothing was registered.
     */
    public void unregisterIdentifierCallback() {
        AccountIdentifierHolder.getInstance().callback = null;
        AccountSdkLog.logDebug("AccountIdentifierHelper", "unregister account identifier callback.");
        AccountSdkLog.logDebug(TAG, "unregister account identifier callback.");
    }

    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        // Defaults runInMainThread to false; the two-argument overload leaves the choice to
        // AccountLoginProxy's accountLogin.
        registBBKAccountsUpdateListener(listener, false);
    }

    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener,
            boolean runInMainThread) {
        // Only forwards; how listeners are stored and which thread delivers updates is decided by
        // AccountLoginProxy's accountLogin.
        AccountLoginProxy.getInstance().accountLogin.registBBKAccountsUpdateListener(listener, runInMainThread);
    }

    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLoginProxy.getInstance().accountLogin.unRegistBBKAccountsUpdateListener(listener);
    }

    public void registeOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        // Listeners live in the VerifyPwdAidlManager from AidlManagerFactory. That manager also
        // receives the -4 result sent by the deprecated HashMap overload of verifyPasswordInfo
        // below.
        AidlManagerFactory.getVerifyPwdAidlManager().registeOnPasswordInfoVerifyListener(listener);
    }

    public void unRegistOnPasswordInfoVerifyListener(OnPasswordInfoVerifyListener listener) {
        AidlManagerFactory.getVerifyPwdAidlManager().unRegistOnPasswordInfoVerifyListener(listener);
    }

    public void registeonAccountInfoRemouteResultListeners(
            OnAccountInfoRemouteResultListener listener) {
        // Registration lives in the account-info AIDL manager, the same one that
        // getAccountInfoForExternalApp and getAccountInfoRemote call into.
        AidlManagerFactory.getAccountInfoAidlManager().registeonAccountInfoRemouteResultListeners(listener);
    }

    public void registeOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        // The account-change AIDL manager holds these listeners and is also the backend for
        // accountLoginForExternalApp.
        AidlManagerFactory.getAccountChangeAidlManager().registerOnAccountsChangeListeners(listener);
    }

    public void unRegistOnAccountsChangeListeners(OnAccountsChangeListener listener) {
        AidlManagerFactory.getAccountChangeAidlManager().unRegisterOnAccountsChangeListeners(listener);
    }

    @Deprecated
    public void unRegistonAccountInfoRemouteResultListeners(
            OnAccountInfoRemouteResultListener listener) {
        AidlManagerFactory.getAccountInfoAidlManager().unRegistonAccountInfoRemouteResultListeners(listener);
    }

    public void verifyPasswordInfo(int verifyType, String clientId, Activity activity, CharSequence tips) {
        // Forwards the four arguments unchanged; argument checks and the launch happen in
        // VerifyPwdAidlManager.
        AidlManagerFactory.getVerifyPwdAidlManager().verifyPasswordInfo(verifyType, clientId, activity, tips);
    }

    public void verifyPasswordInfo(Activity activity, String clientId, int verifyType,
            Boolean isEnterPassword, String thisTime, String verifyContent, String verifyHint) {
        // Passes all seven arguments through in the same order to the manager's matching overload.
        AidlManagerFactory.getVerifyPwdAidlManager().verifyPasswordInfo(activity, clientId, verifyType,
                isEnterPassword, thisTime, verifyContent, verifyHint);
    }

    public void getAccountInfoForExternalApp(boolean needAutoLogin, Activity activity) {
        // Passes needAutoLogin and the activity straight to the account-info AIDL manager.
        AidlManagerFactory.getAccountInfoAidlManager().getAccountInfoForExternalApp(needAutoLogin, activity);
    }

    public void accountLoginForExternalApp(String clientId, String from, String scopes,
            Activity activity) {
        // Forwards to the account-change manager, not the account-info manager used by the other
        // external-app call.
        AidlManagerFactory.getAccountChangeAidlManager().accountLoginForExternalApp(clientId, from,
                scopes, activity);
    }

    @Deprecated
    public void getAccountInfoRemote(boolean enableMultipleLogin, Activity activity) {
        // Deprecated path; forwards enableMultipleLogin and the activity unchanged.
        AidlManagerFactory.getAccountInfoAidlManager().getAccountInfoRemote(enableMultipleLogin, activity);
    }

    /**
     * The guards run in a fixed order. A fast repeat call is dropped with only a log. An
     * unsupported account app gets -4 sent through the manager's listeners. A null activity is
     * only logged. An account app without the jump-to-store flow falls back to the manager's own
     * launcher. Only the final branch builds its own verify Intent.
     */
    @Deprecated
    public void verifyPasswordInfo(Activity activity, String clientId, Boolean isForQuickPassword,
            String verifyTips, String verifyContent, String verifyHint,
            HashMap<String, String> extPkgParams) {
        VerifyPwdAidlManager manager = AidlManagerFactory.getVerifyPwdAidlManager();
        AccountSdkLog.logDebug("VerifyPwdAidlManager", "@@@@@ activity: " + activity + " @@@@@");
        // AccountUtils.isNotFastClick() returns false for a call that follows the previous one too
        // closely. The request is then dropped with no listener callback, so callers must not rely
        // on a result for every call.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("VerifyPwdAidlManager", "call verifyPasswordInfo to fast!!!!!");
        } else if (!manager.isSupport()) {
            // The result goes out through VerifyPwdAidlManager.onAccountVerifyResult, so listeners
            // registered with registeOnPasswordInfoVerifyListener receive it; the same fixed
            // message fills both text arguments.
            manager.onAccountVerifyResult(-4, "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301",
                    "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301");
        } else if (activity == null) {
            AccountSdkLog.logError("VerifyPwdAidlManager", "@@@@@ verifyPasswordInfo error, activity is null @@@@@");
        } else if (!AccountUtils.isAccountAppSupportJumpToStore()) {
            AccountSdkLog.logDebug("VerifyPwdAidlManager", "account app version = " + AccountUtils.getAccountVersion());
            manager.verifyPasswordInfo(activity, clientId, 2, isForQuickPassword, verifyTips,
                    verifyContent, verifyHint);
        } else {
            // The caller's package name and clientId ride as extras. verifyType 7 marks this flow,
            // while accountCustomVerify and accountTrustVerify send 11 and 12 to the same
            // activity.
            Intent intent = new Intent();
            intent.putExtra("pkgName", activity.getPackageName());
            intent.putExtra("fromcontext", clientId);
            intent.putExtra("verifyType", 7);
            intent.putExtra("verifytips", verifyTips);
            intent.putExtra("verifyContent", verifyContent);
            intent.putExtra("verifyHint", verifyHint);
            if (AccountUtils.shouldCancelSpilt(activity)) {
                // The new task is asked for only when shouldCancelSpilt says the verify screen
                // must not share the caller's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (isForQuickPassword) {
                // No history for the quick-password flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            // With a null map the jumpToStoreParams extra is left out entirely. Otherwise the map
            // is wrapped in SerializableHashMap and stored as a Serializable under that key.
            if (extPkgParams != null) {
                Bundle bundle = new Bundle();
                SerializableHashMap jumpToStoreParams = new SerializableHashMap();
                jumpToStoreParams.setStringHashMap(extPkgParams);
                bundle.putSerializable("jumpToStoreParams", jumpToStoreParams);
                intent.putExtras(bundle);
            }
            // An explicit component makes the Intent resolve only to the account app's verify
            // activity, never to another app's handler.
            intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
            // If the launch throws, for example because that activity is missing, the error is
            // logged and the method returns before binding the service.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("VerifyPwdAidlManager", "", e);
                return;
            }
            // Reached only after a successful startActivity, so the event service is bound only
            // for a launch that happened.
            AccountEventDispatcher.getInstance().tryBindService();
        }
    }

    public String getSignKey() {
        // Which implementation answers depends on the accountInfo the AccountManagerHolder
        // singleton currently holds; this method adds no logic of its own.
        AccountInfoInterface absSysAppLoginInfo = AccountManagerHolder.getInstance().accountInfo;
        return absSysAppLoginInfo.getSignKey();
    }

    public void accountLogin(String from, String realFrom, String scopes, Activity activity) {
        AccountInfoInterface accountLoginImpl = AccountManagerHolder.getInstance().accountInfo;
        // The Activity and Context overloads differ only in which login overload of the held
        // AccountInfoInterface they call.
        accountLoginImpl.login(from, realFrom, scopes, activity);
    }

    public void accountLogin(String from, String realFrom, String scopes, Context context) {
        AccountInfoInterface accountLoginImpl = AccountManagerHolder.getInstance().accountInfo;
        accountLoginImpl.login(from, realFrom, scopes, context);
    }

    public boolean accountLoginPopupWin(Activity activity, String from, String realFrom,
            int dontShowNextTimeVisibility, Bundle bundle, Bundle result) {
        AccountInfoInterface accountLoginImpl = AccountManagerHolder.getInstance().accountInfo;
        // Returns the implementation's boolean unchanged; both Bundles are passed through to
        // popUpWinLogin as they are.
        return accountLoginImpl.popUpWinLogin(activity, from, realFrom, dontShowNextTimeVisibility,
                bundle, result);
    }

    public boolean accountLoginPopupWin(Context context, String from, String realFrom,
            int dontShowNextTimeVisibility, Bundle bundle, Bundle result) {
        AccountInfoInterface accountLoginImpl = AccountManagerHolder.getInstance().accountInfo;
        // Context variant of the popup login; same pass-through of both Bundles and the boolean
        // result.
        return accountLoginImpl.popUpWinLogin(context, from, realFrom, dontShowNextTimeVisibility,
                bundle, result);
    }

    public boolean isLogin() {
        AccountInfoInterface absSysAppLoginInfo = AccountManagerHolder.getInstance().accountInfo;
        // Synchronous answer from the held AccountInfoInterface. For an asynchronous check, use
        // isLogin(OnAccountsLoginListener).
        return absSysAppLoginInfo.isLogin();
    }

    public void init(Context context) {
        // Hands the context to AccountBaseLib, whose getContext() this class reads in
        // getCachedUserInfo, accountCustomVerify, onSecurityEvent and the recovery methods.
        AccountBaseLib.init(context);
    }

    /**
     * Picks one of two paths. When AccountUtils.isAccountAppCommandAIDL() is true, an
     * IsAccountLoginCommand runs and is returned. Otherwise a LoginStateRunnable is queued on the
     * shared CommandExecutorHolder executor and null is returned. Callers must therefore
     * null-check the handle before unregistering.
     */
    public UnRegisterble isLogin(OnAccountsLoginListener listener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        BaseCommand command;
        if (AccountUtils.isAccountAppCommandAIDL()) {
            command = new IsAccountLoginCommand(listener);
            command.execute();
        } else {
            executor.execute(new LoginStateRunnable(listener));
            command = null;
        }
        return command;
    }

    public String getAccountRole() {
        return AccountManagerHolder.getInstance().getAccountRole();
    }

    public String getUserName() {
        // Unlike getUserName(boolean), this goes through AccountManagerHolder's own getUserName
        // rather than straight to its accountInfo.
        return AccountManagerHolder.getInstance().getUserName();
    }

    public String getUserName(boolean fromServer) {
        AccountInfoInterface absSysAppLoginInfo = AccountManagerHolder.getInstance().accountInfo;
        return absSysAppLoginInfo.getUserName(fromServer);
    }

    public String getEmail() {
        // The no-argument email and phone getters pass false for fromServer to the holder's
        // getters.
        return AccountManagerHolder.getInstance().getEmail(false);
    }

    public String getEmail(boolean fromServer) {
        return AccountManagerHolder.getInstance().getEmail(fromServer);
    }

    public String getPhonenum() {
        return AccountManagerHolder.getInstance().getPhonenum(false);
    }

    public String getPhonenum(boolean fromServer) {
        return AccountManagerHolder.getInstance().getPhonenum(fromServer);
    }

    public String getAccountNameType() {
        return AccountManagerHolder.getInstance().getAccountNameType();
    }

    public String getVivoId() {
        AccountInfoInterface absSysAppLoginInfo = AccountManagerHolder.getInstance().accountInfo;
        return absSysAppLoginInfo.getVivoId();
    }

    public String getSk() {
        // The holder returns its value directly; no check is made here.
        return AccountManagerHolder.getInstance().getSk();
    }

    public String getvivoToken() {
        return AccountManagerHolder.getInstance().getvivoToken();
    }

    @Deprecated
    public String getToken() {
        // Returns exactly what getvivoToken returns; the two getters share one holder call.
        return AccountManagerHolder.getInstance().getvivoToken();
    }

    public String getOpenid() {
        return AccountManagerHolder.getInstance().getOpenid();
    }

    public String getUuid() {
        return AccountManagerHolder.getInstance().getUuid();
    }

    public int getVersion() {
        // The same value the deprecated verifyPasswordInfo overload logs as the account app
        // version. This is AccountUtils' reading, not a version of this SDK.
        return AccountUtils.getAccountVersion();
    }

    public void removeAccount() {
        // Delegates removal entirely to AccountManagerHolder; nothing here confirms the outcome to
        // the caller.
        AccountManagerHolder.getInstance().removeAccount();
    }

    public String getAccountRegionCode() {
        return AccountManagerHolder.getInstance().getAccountRegionCode();
    }

    /**
     * Both branches build the same AccountPhotoPresenter. If no account is logged in, the
     * presenter is returned without the listener attached and no request is made, so the listener
     * is never called. When logged in, the listener is attached first and the current uuid is
     * posted to the avatar endpoint.
     */
    @Deprecated
    public UnRegisterble getAccountPhoto(OnAccountPhotoDataListener listener) {
        AccountPhotoPresenter accountPhotoPresenter;
        if (CountryCodeHolder.getInstance().overseas) {
            AccountSdkLog.logDebug("PresenterFactory", " getAccountPhotoPresenter is oversea");
            accountPhotoPresenter = new AccountPhotoPresenter();
        } else {
            AccountSdkLog.logDebug("PresenterFactory", "getAccountPhotoPresenter not oversea");
            accountPhotoPresenter = new AccountPhotoPresenter();
        }
        if (!AccountManagerHolder.getInstance().accountInfo.isLogin()) {
            AccountSdkLog.logError("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account not login return");
        } else {
            AccountSdkLog.logDebug("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account is login");
            // The listener has to be set before the post, because the presenter is the response
            // handler and reads listener when the reply arrives.
            accountPhotoPresenter.listener = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put("uuid", AccountManagerHolder.getInstance().getUuid());
            AccountHttpClient.getInstance();
            // The presenter receives the HTTP response; the returned object is the same presenter,
            // so unregistering works through it.
            AccountHttpClient.post("https://usrsys.example/v2/main/getAvatar", params, accountPhotoPresenter);
        }
        return accountPhotoPresenter;
    }

    /**
     * 打开大头像页面
     *
     * @param activity the activity to start activity for result
     * @return {@code true} 表示打开页面成功，{@code false} 表示无法打开页面
     */
    public boolean toVivoAvatarActivity(Activity activity) {
        // An empty url lets ToVivoAvatarHelper choose its default avatar page.
        return toVivoAvatarActivity("", activity);
    }

    /**
     * 跳转大头像页面
     *
     * @param activity the activity to start activity for result
     * @return {@code true} 表示打开页面成功，{@code false} 表示无法打开页面
     */
    public boolean toVivoAvatarActivity(String url, Activity activity) {
        // The boolean comes straight from ToVivoAvatarHelper.startBigAvatar.
        return ToVivoAvatarHelper.startBigAvatar(url, activity);
    }

    @Deprecated
    public void getAccountData(OnAccountDataListener listener) {
        GetOpenidAidl openidAidl = GetOpenidAidl.getInstance();
        AccountSdkLog.logDebug("GetOpenidAidl", "getAccountData start:, inMainThread:true");
        openidAidl.listener = listener;
        AccountEventDispatcher.getInstance().bindAccountInfoService();
        AccountSdkLog.logDebug("GetOpenidAidl", "getAccountData end");
    }

    @Deprecated
    public void unRegisterOnAccountDataListener() {
        // Clears the listener before unbinding.
        GetOpenidAidl.getInstance().listener = null;
        AccountEventDispatcher.getInstance().unBindService();
    }

    @Deprecated
    public UnRegisterble getAccountInfoForOpentoken(boolean forceLogin, Activity activity,
            OnOpentokenResultListener listener) {
        AbsSysAppOpenTokenPresenter openTokenPresenter;
        if (CountryCodeHolder.getInstance().overseas) {
            AccountSdkLog.logDebug("PresenterFactory", "AbsSysAppOpenTokenPresenter oversea");
            openTokenPresenter = new OverseaSysAppOpenTokenPresenter();
        } else {
            AccountSdkLog.logDebug("PresenterFactory", "AbsSysAppOpenTokenPresenter not oversea...");
            openTokenPresenter = new SysAppOpenTokenPresenter();
        }
        // getOpenToken starts the request, and the presenter is returned as the caller's handle.
        openTokenPresenter.getOpenToken(forceLogin, activity, null, listener);
        return openTokenPresenter;
    }

    /**
     * Same selection as the deprecated overload, but the caller's version string reaches
     * getOpenToken.
     */
    public UnRegisterble getAccountInfoForOpentoken(boolean forceLogin, Activity activity,
            String version, OnOpentokenResultListener listener) {
        AbsSysAppOpenTokenPresenter openTokenPresenter;
        if (CountryCodeHolder.getInstance().overseas) {
            AccountSdkLog.logDebug("PresenterFactory", "AbsSysAppOpenTokenPresenter oversea");
            openTokenPresenter = new OverseaSysAppOpenTokenPresenter();
        } else {
            AccountSdkLog.logDebug("PresenterFactory", "AbsSysAppOpenTokenPresenter not oversea...");
            openTokenPresenter = new SysAppOpenTokenPresenter();
        }
        openTokenPresenter.getOpenToken(forceLogin, activity, version, listener);
        return openTokenPresenter;
    }

    public UnRegisterble getOpenToken(boolean isSysWebApp,
            Activity activity, OnAccountInfoRemouteResultListener listener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "getOpenToken");

        // GetOpenTokenCommand runs through execute() and is returned, so the caller can unregister
        // from it.
        BaseCommand command = new GetOpenTokenCommand(isSysWebApp, activity, listener);
        command.execute();
        return command;
    }

    public UnRegisterble getOpenTokenOversea(boolean isSysWebApp, String version,
            Activity activity, OnAccountInfoRemouteResultListener listener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "getOpenToken");

        // Overseas variant: the version string is passed along with the same flag, activity and
        // listener.
        BaseCommand command = new OpenTokenOverseaRequest(isSysWebApp,
                version, activity, listener);
        command.execute();
        return command;
    }

    /**
     * The do/while(false) is a breakable block. Overseas returns null without calling the
     * listener. An account app with extras-data support runs GetUserInfoCommand. Any other goes
     * through LegacyUserInfoPresenter. Both paths get the fixed arguments 0, null and true, while
     * getCachedUserInfo passes 1, its keys and its computed needRequest in those positions.
     */
    public UnRegisterble getUserInfo(String from, String realFrom, int hintStrategy,
            int useTrustDeviceVerify, OnUserInfoReceiveListener listener) {
        UnRegisterble presenter = null;
        do {
            AccountSdkLog.logInfo("GetUserInfoProxy", " ------ getUserInfo ------");
            if (CountryCodeHolder.getInstance().overseas) {
                AccountSdkLog.logError("GetUserInfoProxy", " is overseas");
                break;
            }
            if (AccountUtils.isAccountSupportedExtrasData()) {
                ThreadPoolExecutor executor = CommandExecutorHolder.executor;
                GetUserInfoCommand userInfoPresenter = new GetUserInfoCommand(from, realFrom,
                        hintStrategy, useTrustDeviceVerify, 0, null, true, listener);
                // The handle is assigned before execute(), so the command itself is what the
                // caller gets back.
                presenter = userInfoPresenter;
                userInfoPresenter.execute();
                break;
            }

            // Legacy account apps: requestUserInfo returns the presenter that becomes the handle.
            presenter = LegacyUserInfoPresenter
                    .requestUserInfo(from, realFrom, hintStrategy, useTrustDeviceVerify, 0, null,
                            true, listener);

        } while (false);
        return presenter;
    }

    public UnRegisterble getUserInfo(String from, String realFrom,
            OnUserInfoReceiveListener listener) {
        // Defaults hintStrategy to 2 and useTrustDeviceVerify to 0.
        return getUserInfo(from, realFrom, 2, 0, listener);
    }

    /**
     * Returns at once whatever the local sources hold for the requested keys, and may also start a
     * request whose outcome goes to the listener. Overseas or a null keys array gives an empty
     * Bundle and starts no request. An empty keys array still starts the request, with needRequest
     * false.
     */
    public Bundle getCachedUserInfo(String from, String realFrom, int hintStrategy, int useCache,
            String[] keys, OnUserInfoReceiveListener listener) {
        Bundle cacheInfo;
        if (CountryCodeHolder.getInstance().overseas) {
            cacheInfo = new Bundle();
        } else {
            if (keys == null) {
                cacheInfo = new Bundle();
            } else {
                // The extras-data path reads values in one of two ways, depending on the type of
                // the held AccountInfoInterface, then hands the same key list to
                // GetUserInfoCommand.
                if (AccountUtils.isAccountSupportedExtrasData()) {
                    cacheInfo = new Bundle();
                    if (keys.length != 0) {
                        AccountManagerHolder holder = AccountManagerHolder.getInstance();
                        AccountInfoInterface accountInfo = holder.accountInfo;
                        // For AccountInfoNonSysAppImpl, every stored value comes from one
                        // AccountInfoProvider query. Only the requested keys the returned bundle
                        // contains are copied.
                        if (accountInfo instanceof AccountInfoNonSysAppImpl) {
                            cacheInfo = new Bundle();
                            AccountInfoProvider provider = new AccountInfoProvider(
                                    AccountBaseLib.getContext());
                            BaseBundle bundle = provider.queryAccountInfo();
                            for (String s : keys) {
                                if (bundle.containsKey(s)) {
                                    cacheInfo.putString(s, bundle.getString(s));
                                }
                            }
                        } else {
                            // The other implementation is asked key by key through
                            // AccountManagerHolder.getAccountInfo. Null or empty values are left
                            // out, so they count as missing.
                            for (String key : keys) {
                                String value = holder.getAccountInfo(key);
                                if (!TextUtils.isEmpty(value)) {
                                    cacheInfo.putString(key, value);
                                }
                            }
                        }
                    }

                    // 缓存中缺少部分key时需要重新请求
                    boolean needRequest = cacheInfo.keySet() == null
                            || cacheInfo.keySet().size() != keys.length;
                    // Example of the needRequest rule: keys {"a","b","c"} with only "a" and "c"
                    // found gives keySet size 2, not 3, so needRequest is true. With all three
                    // found it is false, and the command is still executed.
                    ThreadPoolExecutor executor = CommandExecutorHolder.executor;
                    GetUserInfoCommand presenter = new GetUserInfoCommand(from, realFrom,
                            hintStrategy, useCache, 1, keys, needRequest, listener);
                    presenter.execute();
                } else {
                    // The legacy path takes a value from AccountInfoCache only when isFresh says
                    // the entry is fresh. Otherwise it falls back to SharedPreferences.
                    AccountManagerHolder.getInstance();
                    cacheInfo = new Bundle();
                    if (keys.length != 0) {
                        for (String key : keys) {
                            String value;
                            if (AccountInfoCache.getInstance().isFresh(key)) {
                                value = AccountInfoCache.getInstance().get(key);
                            } else {
                                value = null;
                            }
                            if (TextUtils.isEmpty(value)) {
                                value = "";
                                // A stored value is keyed by the requested key plus the current
                                // openid. For key "nickname" and openid "abc", the lookup is
                                // "nicknameabc", so values saved under another account's openid
                                // are not found. Any exception is swallowed and leaves "".
                                try {
                                    String openid = AccountManagerHolder.getInstance().getOpenid();
                                    value = AccountBaseLib.getContext()
                                            .getSharedPreferences("accountSdk_shared_info", 0)
                                            .getString(key + openid, "");
                                } catch (Exception e) {
                                }
                                // Still empty after the preference lookup, so the key is skipped
                                // and counts as missing in the needRequest comparison.
                                if (TextUtils.isEmpty(value)) {
                                    continue;
                                }
                            }
                            cacheInfo.putString(key, value);
                        }
                    }
                    // Same needRequest rule as the command path, computed inline: the request is
                    // flagged when fewer keys were found than asked for.
                    LegacyUserInfoPresenter.requestUserInfo(from, realFrom, hintStrategy, useCache, 1,
                            keys, cacheInfo.keySet() == null || cacheInfo.keySet().size() != keys.length,
                            listener);
                }
            }
        }
        // The caller gets this Bundle at once. Anything fetched later reaches only the listener,
        // which is null in the five-argument overload.
        return cacheInfo;
    }

    public Bundle getCachedUserInfo(String from, String realFrom, int hintStrategy, int useCache,
            String[] keys) {
        // A null listener means the request still runs, but no one is told its outcome.
        return getCachedUserInfo(from, realFrom, hintStrategy, useCache, keys, null);
    }

    /**
     * Overseas returns null with no callback. An account app with extras-data support runs
     * UpdateUserInfoCommand. Otherwise a UserInfoUpdatePresenter handles the legacy request, and
     * that presenter is returned in every legacy case, including the error ones.
     */
    public UnRegisterble updateUserInfo(String clientId, HashMap<String, String> updateInfo,
            OnUserInfoUpdateListener listener) {
        UnRegisterble presenter = null;
        do {
            if (CountryCodeHolder.getInstance().overseas) {
                break;
            }
            if (AccountUtils.isAccountSupportedExtrasData()) {
                ThreadPoolExecutor executor = CommandExecutorHolder.executor;
                UpdateUserInfoCommand command = new UpdateUserInfoCommand(clientId, updateInfo, listener);
                presenter = command;
                command.execute();
                break;
            }
            UserInfoUpdatePresenter presenterLegacy = new UserInfoUpdatePresenter();
            AccountSdkLog.logDebug("UpdateUserInfoPresenter", "updateUserInfo");
            presenterLegacy.listener = listener;
            String errorMsg;
            // An empty clientId is only logged; the listener is not called on this branch.
            if (TextUtils.isEmpty(clientId)) {
                errorMsg = "Error clientId is null, please fill in";
                AccountSdkLog.logError("UpdateUserInfoPresenter", errorMsg);
            } else if (getInstance().isLogin()) {
                if (updateInfo == null) {
                    updateInfo = new HashMap<>();
                }
                // When non-null, the caller's map is changed in place and any "clientId" entry it
                // held is overwritten. A null map is replaced by a new one that carries only
                // clientId.
                updateInfo.put("clientId", clientId);
                AccountHttpClient.getInstance();
                AccountHttpClient.post("https://accountinfo.example/userplatform/sdk/update/userinfo",
                        updateInfo, presenterLegacy);
            } else {
                // Not logged in: the listener, if any, gets code -4 with an "account is not login"
                // exception before this method returns.
                OnUserInfoUpdateListener updateListener = presenterLegacy.listener;
                if (updateListener != null) {
                    updateListener.userInfoUpdate(
                            new AccountSDKRspCode(-4, new Exception("account is not login")), null);
                }
                errorMsg = "Error account is not login";
                AccountSdkLog.logError("UpdateUserInfoPresenter", errorMsg);
            }
            presenter = presenterLegacy;
        } while (false);

        return presenter;
    }

    /**
     * The checks run in order: empty clientId, login, null file, then size. Only the not-logged-in
     * and too-large cases call the listener; the empty-clientId and null-file cases only log. The
     * same presenter is returned in every case.
     */
    public UnRegisterble uploadUserAvatar(String clientId, File file,
            OnUserAvatarUploadListener listener) {
        AvatarUploadPresenter presenter = new AvatarUploadPresenter();
        presenter.listener = listener;
        String errorMsg;
        if (TextUtils.isEmpty(clientId)) {
            errorMsg = "Error clientId is null, please fill in";
        } else if (!getInstance().isLogin()) {
            OnUserAvatarUploadListener uploadListener = presenter.listener;
            if (uploadListener != null) {
                uploadListener.userAvatarUpload(
                        new AccountSDKRspCode(-4, new Exception("account is not login")), null);
            }
            errorMsg = "Error account is not login";
        } else if (file == null) {
            errorMsg = "Error file is null, please fill in";
        } else {
            // The limit is 1048576 bytes, which is 1 MiB. A 1,048,576-byte file is uploaded; a
            // 1,048,577-byte file gets code -2. File.length() gives 0 for a file that does not
            // exist, so such a file passes this check.
            if (file.length() <= 1048576L) {
                HashMap<String, String> params = new HashMap<>();
                params.put("clientId", clientId);
                AccountHttpClient.getInstance();
                AccountHttpClient.uploadFile(file, params, presenter);
                // Early return on the success path, so the shared error log at the end runs only
                // for rejected input.
                return presenter;
            }
            OnUserAvatarUploadListener uploadListener = presenter.listener;
            if (uploadListener != null) {
                uploadListener.userAvatarUpload(
                        new AccountSDKRspCode(-2, new Exception("file is too big")), null);
            }
            errorMsg = "Error file size is too big";
        }
        AccountSdkLog.logError("UploadUserAvatarPresenter", errorMsg);
        return presenter;
    }

    public UnRegisterble validateToken(String url, String from, Activity activity,
            OnUserInfoReceiveListener listener) {
        // Passes a null model; the five-argument overload forwards a caller-supplied model
        // instead.
        return ValidateTokenProxy.validateToken(url, from, null, activity, listener);
    }

    public UnRegisterble validateToken(String url, String from, String model,
            Activity activity, OnUserInfoReceiveListener listener) {
        return ValidateTokenProxy.validateToken(url, from, model, activity, listener);
    }

    public UnRegisterble verifyPasswordInfo(String clientId,
            OnPasswordInfoVerifyListener listener) {
        // Passes a null prompt to the deprecated overload.
        return verifyPasswordInfo(clientId, null, listener);
    }

    @Deprecated
    public UnRegisterble verifyPasswordInfo(String clientId, String verifyPrompt,
            OnPasswordInfoVerifyListener listener) {
        // verifyPrompt is not passed on: only clientId, the false flag and the listener reach
        // CommandExecutor.accountPasswordVerify.
        return CommandExecutor.accountPasswordVerify(clientId, false, listener);
    }

    public UnRegisterble verifyPasswordInfoForRemoveAccount(String clientId,
            OnPasswordInfoVerifyListener listener) {
        // The clientId parameter is not forwarded. Null goes in its place, with the flag set to
        // true to mark the remove-account variant.
        return CommandExecutor.accountPasswordVerify(null, true, listener);
    }

    /**
     * The overseas flag picks OverseaRetrievedInfoPresenter or RetrievedInfoPresenter;
     * retrievedAccount starts the work, and the presenter is returned as the handle.
     */
    public UnRegisterble getRetrievedInfo(OnRetrievedInfoListener listener) {
        RetrievedInfoPresenter presenter;
        if (CountryCodeHolder.getInstance().overseas) {
            AccountSdkLog.logDebug("PresenterFactory", "getRetrievedInfoPresenter oversea");
            presenter = new OverseaRetrievedInfoPresenter();
        } else {
            AccountSdkLog.logDebug("PresenterFactory", "getRetrievedInfoPresenter not oversea...");
            presenter = new RetrievedInfoPresenter();
        }
        presenter.retrievedAccount(listener);
        return presenter;
    }

    public boolean toFillNickname(Activity activity, String originFrom, String nicknameConfig,
            int requestCode) {
        // Defaults sceneId to an empty string.
        return toFillNickname(activity, originFrom, nicknameConfig, "", requestCode);
    }

    /**
     * nicknameConfig is parsed as JSON. Any parse failure, including a null string, is logged, and
     * the activity still opens without the three guide extras. optString yields "" for keys the
     * object lacks. The method returns false only when startActivityForResult throws.
     */
    public boolean toFillNickname(Activity activity, String originFrom, String nicknameConfig,
            String sceneId, int requestCode) {
        AccountSdkLog.logInfo("FillNicknamePresenter", "startNicknameActivity()");
        JSONObject compileResult = null;
        try {
            compileResult = new JSONObject(nicknameConfig);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("FillNicknamePresenter", "", e);
        }
        Intent intent = new Intent();
        if (compileResult != null) {
            intent.putExtra("guideTitle", compileResult.optString("guideTitle"));
            intent.putExtra("guideContent", compileResult.optString("guideContent"));
            intent.putExtra("randomNickname", compileResult.optString("randomNickname"));
        }
        intent.putExtra("originFrom", originFrom);
        intent.setClassName("com.evmerel.account",
                "com.evmerel.account.activity.NicknameDialogActivity");
        boolean jumpResult = true;
        // SDK_FROM_TYPE and SDK_SCENE_ID are always sent, whether or not the config parsed.
        intent.putExtra("SDK_FROM_TYPE", true);
        intent.putExtra("SDK_SCENE_ID", sceneId);
        try {
            // The result comes back to the caller's onActivityResult under requestCode. A missing
            // activity or a null Activity argument is caught here and turns into false.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("FillNicknamePresenter", "", e);
            jumpResult = false;
        }
        return jumpResult;
    }

    public void isOpenNicknameActivity(String bizIdentification, String clientId,
            OnNicknameConfigListener listener) {
        // The presenter gets its fields before either branch runs, because it is the handler for
        // the HTTP reply and also the input to NicknameConfigResultTask.
        FillNicknamePresenter presenter = new FillNicknamePresenter();
        AccountSdkLog.logInfo("FillNicknamePresenter", "getNicknameConfig()");
        presenter.bizIdentification = bizIdentification;
        presenter.clientId = clientId;
        presenter.nicknameListener = listener;
        // The request is made only when the account app supports the nickname dialog and the build
        // is not overseas. It posts the current vivotoken and openid along with the caller's two
        // identifiers.
        if (AccountUtils.isSupportFillNicknameDialog() && !CountryCodeHolder.getInstance().overseas) {
            AccountSdkLog.logDebug("FillNicknamePresenter", "FillNicknameRequest run");
            HashMap<String, String> params = new HashMap<>();
            params.put("vivotoken", AccountManagerHolder.getInstance().getvivoToken());
            params.put("openid", AccountManagerHolder.getInstance().getOpenid());
            params.put("bizIdentification", presenter.bizIdentification);
            params.put("clientId", presenter.clientId);
            AccountHttpClient.getInstance();
            AccountHttpClient.post("https://accountinfo.example/userplatform/nickname/consummate",
                    params, presenter);
        } else {
            // Unsupported case: the negative result is posted to the main thread, so the listener
            // is called later on that thread, never inside this method.
            MainThreadHandler.getInstance().post(new NicknameConfigResultTask(presenter, false, ""));
        }
    }

    /**
     * 跳转账户主页
     * @param activity 打开账户页面的Activity
     * @return {@code true} 表示跳转成功，{@code false} 表示跳转失败
     */
    public boolean toVivoAccount(Activity activity) {
        // The boolean result comes straight from ToVivoAccountHelper.toVivoAccount.
        return ToVivoAccountHelper.toVivoAccount(activity);
    }

    /**
     * 跳转到账号页面
     *
     * @param activity        Activity
     * @param enableAnimation enable animation
     * @return 跳转结果
     */
    public boolean toVivoAccountTranslationAnim(Activity activity, boolean enableAnimation) {
        // Calls the same helper as toVivoAccount and passes only the activity.
        return ToVivoAccountHelper.toVivoAccount(activity);
    }

    /**
     * The three ear-device methods share one shape. If AccountUtils.isSupportEarFunctionFeature()
     * is false, a non-null listener gets code -10 with a fixed message before return, and null is
     * returned. Otherwise the command runs and is returned as the handle.
     */
    public UnRegisterble queryBindEarDeviceState(String clientId, String vivoToken, String type,
            OnCommandListener commandListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "bindEarDevice");
        QueryBindEarDeviceStateCommand command;
        if (!AccountUtils.isSupportEarFunctionFeature()) {
            command = null;
            if (commandListener != null) {
                commandListener.onCallBack(
                        new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e"), null);
            }
        } else {
            command = new QueryBindEarDeviceStateCommand(clientId, vivoToken, type, commandListener);
            command.execute();
        }
        return command;
    }

    /**
     * Same support gate and -10 reply as queryBindEarDeviceState; only the command type differs.
     */
    public UnRegisterble unBindEarDevice(String clientId, String vivoToken, String type,
            OnCommandListener commandListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "bindEarDevice");
        UnbindEarDeviceCommand command;
        if (!AccountUtils.isSupportEarFunctionFeature()) {
            command = null;
            if (commandListener != null) {
                commandListener.onCallBack(
                        new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e"), null);
            }
        } else {
            command = new UnbindEarDeviceCommand(clientId, vivoToken, type, commandListener);
            command.execute();
        }
        return command;
    }

    /**
     * Same gate again; deviceInfo and iconType are passed to BindEarDeviceCommand along with the
     * shared arguments.
     */
    public UnRegisterble bindEarDevice(String clientId, String vivoToken, String deviceInfo,
            String iconType, String type, OnCommandListener commandListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "bindEarDevice");
        BindEarDeviceCommand command;
        if (!AccountUtils.isSupportEarFunctionFeature()) {
            command = null;
            if (commandListener != null) {
                commandListener.onCallBack(
                        new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e"), null);
            }
        } else {
            command = new BindEarDeviceCommand(clientId, vivoToken, deviceInfo, iconType, type,
                    commandListener);
            command.execute();
        }
        return command;
    }

    public UnRegisterble getNickNameRealTime(OnNickNameRealTimeListener listener,
            Context context) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "getNickNameRealTime");
        // No support check here; the command always runs, and the context is handed to it.
        BaseCommand command = new GetNickNameRealNameCommand(listener, context);
        command.execute();
        return command;
    }

    /**
     * The command is not returned, so this call gives the caller no UnRegisterble handle.
     */
    public void childAutoLogin(OnChildAutoLoginListener onChildAutoLoginListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "childAutoLogin");
        new ChildAutoLoginCommand(onChildAutoLoginListener).execute();
    }

    public void childAccountLogin(String from, Context context) {
        // from is used for both from and realFrom, and scopes is null.
        AccountManagerHolder.getInstance().accountInfo.login(from, from, null, context);
    }

    /**
     * openId is read before the login check. When no account is logged in, the presenter is
     * returned with no listener set and no request, so no callback follows. When logged in, the
     * presenter is filled in and one of the token-validation endpoints is posted, with the
     * presenter as the response handler.
     */
    public UnRegisterble getAccountInfoForResult(boolean showDialog, Activity activity,
            OnAccountInfoResultListener listener, String... columns) {
        AccountInfoResultPresenter presenter;
        if (CountryCodeHolder.getInstance().overseas) {
            AccountSdkLog.logDebug("PresenterFactory", "getAccountInfoPresenter oversea");
            presenter = new AccountInfoResultPresenter();
        } else {
            AccountSdkLog.logDebug("PresenterFactory", "getAccountInfoPresenter not oversea...");
            presenter = new AccountInfoResultPresenter();
        }
        presenter.openId = AccountManagerHolder.getInstance().getAccountInfo("openid");
        AccountSdkLog.logInfo("AccountInfoResultPresenter",
                "getAccountInfoForResult showDialog : " + showDialog + ", shouldValidateToken : true");
        if (!AccountManagerHolder.getInstance().isLogin()) {
            AccountSdkLog.logError("AccountInfoResultPresenter", "SysAppOpenTokenPresenter, account not login return");
        } else {
            AccountSdkLog.logDebug("AccountInfoResultPresenter", "SysAppOpenTokenPresenter, account is login");
            presenter.needLogin = showDialog;
            presenter.activity = activity;
            presenter.callbackEnabled = true;
            presenter.accountInfoListener = listener;
            HashMap<String, String> params;
            String url;
            // Account apps that support AIDL with the new token get vivotoken, openid and
            // regionCode. Otherwise the request carries the old access_token, plus regionCode when
            // the validateToken endpoint is chosen.
            if (AccountUtils.isAccountAppSupportAIDLAndUseNewToken()) {
                params = new HashMap<>();
                params.put("vivotoken", AccountManagerHolder.getInstance().getAccountInfo("vivotoken"));
                params.put("openid", presenter.openId);
                params.put("regionCode", AccountManagerHolder.getInstance().getAccountRegionCode());
                AccountHttpClient.getInstance();
                url = "https://usrsys.example/login/validateUserToken";
            } else {
                params = new HashMap<>();
                if (!presenter.callbackEnabled
                        && !"com.evmerel.cloud".equals(CallerInfoHolder.getInstance().packageName)) {
                    AccountSdkLog.logDebug("AccountInfoResultPresenter", "AccountInfoOldTokenRequest mShouldValidateToken false");
                    url = "https://usrsys.example/login/user/validateSDKToken";
                } else {
                    AccountSdkLog.logDebug("AccountInfoResultPresenter", "AccountInfoOldTokenRequest mShouldValidateToken true");
                    params.put("regionCode", AccountManagerHolder.getInstance().getAccountRegionCode());
                    url = "https://usrsys.example/auth/user/validateToken";
                }
                params.put("access_token", AccountManagerHolder.getInstance().getvivoToken());
                AccountHttpClient.getInstance();
            }
            // A single post for both branches; url and params were set by whichever branch ran.
            AccountHttpClient.post(url, params, presenter);
        }
        return presenter;
    }

    public void getAccountInfoForExternalApp(boolean isLoggedIn, String clientId,
            Activity activity) {
        // clientId is not forwarded. isLoggedIn fills the needAutoLogin position of the
        // account-info manager's method.
        AidlManagerFactory.getAccountInfoAidlManager().getAccountInfoForExternalApp(isLoggedIn, activity);
    }

    /**
     * Same gate-then-command shape as the ear-device calls, but the gate is
     * AccountUtils.isSupportAvatarNickNameUsage().
     */
    public UnRegisterble getAvatarNickNameUsage(String clientId, OnCommandListener commandListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "getAvatarNickNameUsage");
        AvatarNickNameUsageCommand command;
        if (!AccountUtils.isSupportAvatarNickNameUsage()) {
            command = null;
            if (commandListener != null) {
                commandListener.onCallBack(
                        new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e"), null);
            }
        } else {
            command = new AvatarNickNameUsageCommand(clientId, commandListener);
            command.execute();
        }
        return command;
    }

    /**
     * There are three outcomes. If the minor feature is unsupported, the listener gets code -10.
     * If it is supported but activity is null or childOpenid is empty, the listener gets code -3.
     * Otherwise the command runs and is returned. birth is not checked. A null listener on either
     * failure branch makes the method return null silently.
     */
    public UnRegisterble updateChildBirthByParent(Activity activity, String childOpenid,
            String birth, OnCommandListener commandListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "updateChildBirthByParent");
        boolean supportMinorFeature = AccountUtils.isSupportMinorFeature();
        BaseCommand command = null;
        AccountSDKRspCode code;
        if (!supportMinorFeature) {
            if (commandListener == null) {
                return command;
            }
            code = new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e");
        } else {
            if (activity != null && !TextUtils.isEmpty(childOpenid)) {
                command = new UpdateChildBirthByParentCommand(activity, childOpenid, birth, commandListener);
                command.execute();
                return command;
            }
            if (commandListener == null) {
                return command;
            }
            // Shared exit: the failure code picked above is sent to the listener, and the
            // still-null command is returned.
            code = new AccountSDKRspCode(-3, "\u5165\u53c2\u4e0d\u80fd\u4e3a\u7a7a");
        }
        commandListener.onCallBack(code, null);
        return command;
    }

    public void getChildAccountInfo(OnGetChildAccountInfoListener listener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "getChildAccountInfo");
        // Like childAutoLogin, the command is started but not returned.
        new GetChildAccountInfoCommand(listener).execute();
    }

    /**
     * A fast repeat call returns null with no callback. An account app without schedule support
     * gets code -10. Only a supported call creates and returns QueryScheduleInfoCommand.
     */
    public UnRegisterble queryAccountScheduleInfo(OnCommandListener onCommandListener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "queryScheduleInfo start...");
        boolean notFastClick = AccountUtils.isNotFastClick();
        BaseCommand command = null;
        if (!notFastClick) {
            AccountSdkLog.logInfo("CommandExecutor", "queryScheduleInfo to fast!!! ");
        } else if (!AccountUtils.isSupportSettingSchedule()) {
            if (onCommandListener != null) {
                onCommandListener.onCallBack(
                        new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e"), null);
            }
        } else {
            command = new QueryScheduleInfoCommand(onCommandListener);
            command.execute();
        }
        return command;
    }

    /**
     * Same gate-then-command shape, using AccountUtils.isSupportDynAvatarFeature().
     */
    public UnRegisterble isSupportDynAvatar(OnCommandListener listener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "isSupportDynAvatar");
        BaseCommand command;
        if (!AccountUtils.isSupportDynAvatarFeature()) {
            command = null;
            if (listener != null) {
                listener.onCallBack(
                        new AccountSDKRspCode(-10, "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e"), null);
            }
        } else {
            command = new GetDynAvatarSupportCommand(listener);
            command.execute();
        }
        return command;
    }

    public UnRegisterble getFamilyGroupRealTime(OnFamilyGroupRealTimeListener listener,
            Context context) {
        // Unlike the other feature gates, the unsupported case returns null without calling the
        // listener.
        if (!AccountUtils.isSupportFamilyGroupAvatarShare()) {
            return null;
        }
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        AccountSdkLog.logDebug("CommandExecutor", "getFamilyGroupRealTime");
        BaseCommand command = new GetFamilyGroupRealTimeCommand(listener, context);
        command.execute();
        return command;
    }

    /**
     * 获取头像
     *
     * @param context     上下文
     * @param avatarMd5ID 头像MID
     * @return bitmap or null
     */
    public Bitmap getAvatarBitmap(Context context, String avatarMd5ID) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(avatarMd5ID)) {
            ParcelFileDescriptor parcelFileDescriptor = null;
            Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/avatar/" + avatarMd5ID);

            try {
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                AccountSdkLog.logErrorThrowable("AvatarContentResolverImpl", "getAvatarPfd", e);
            }
            bitmap = AvatarIoUtils.decodeBitmap(parcelFileDescriptor);
        }
        return bitmap;
    }

    /**
     * 获取头像名称
     *
     * @param context 上下文
     * @return strings or null
     */
    public String getAvatarName(Context context) {
        // Reads column 0 of the first row of the avatarName URI. A null cursor or zero rows gives
        // null. The cursor is handed to AvatarIoUtils.closeCursor in finally, whatever happened.
        Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/avatarName");
        String avatarName = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                avatarName = cursor.getString(0);
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AvatarContentResolverImpl", "getAvatarName", e);
        } finally {
            AvatarIoUtils.closeCursor(cursor);
        }
        return avatarName;
    }

    /**
     * 获取家庭组组号头像
     *
     * @param context 上下文
     * @return bitmap or null
     */
    public Bitmap getFamilyGroupAvatarBitmap(Context context, String avatarMd5ID) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(avatarMd5ID)) {
            Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/familyGroup/" + avatarMd5ID);
            try {
                parcelFileDescriptor = context.getContentResolver()
                        .openFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                AccountSdkLog.logErrorThrowable("AvatarContentResolverImpl",
                        "getFamilyGroupAvatarPfd", e);
            }
            bitmap = AvatarIoUtils.decodeBitmap(parcelFileDescriptor);
        }
        return bitmap;
    }

    /**
     * 获取家庭组组号头像名称列表
     *
     * @param context 上下文
     * @return 头像名称列表(若无，返回空列表)
     */
    public List<String> getFamilyGroupAvatarNameList(Context context) {
        Uri uri = Uri.parse("content://com.evmerel.account.accountinfo/familyGroupAvatarName");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        List<String> list = new ArrayList<String>();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AvatarContentResolverImpl", "getFamilyGrouAvatarList", e);
        } finally {
            AvatarIoUtils.closeCursor(cursor);
        }
        return list;
    }

    /**
     * 注册监听器，监听自定义辅助验证成功后监听回调；
     *
     * @param listener 监听器
     */
    public void registOnCustomVerifyListener(OnCustomVerifyListener listener) {
        // The contains check keeps each listener in the list at most once, and null is ignored.
        // The log shows the list size after the call.
        CustomVerifyAidlManager manager = AidlManagerFactory.getCustomVerifyManager();
        if (listener != null && !manager.listeners.contains(listener)) {
            manager.listeners.add(listener);
        }
        AccountSdkLog.logDebug("CustomVerifyAidlManager",
                "@@@@@ registOnCustomVerifyListener: " + manager.listeners.size() + " @@@@@");
    }

    public void accountLoginForRpk(String from, String realFrom, String scope,
            String deviceInfo, Activity activity) {
        AccountInfoInterface accountLoginImpl = AccountManagerHolder.getInstance().accountInfo;
        // Forwards all five arguments to loginForRpk on the held AccountInfoInterface.
        accountLoginImpl.loginForRpk(from, realFrom, scope, deviceInfo, activity);
    }

    /**
     * 删除账户
     *
     * @param activity
     * @param requestCode 用于获取删除账户的结果
     */
    public void deleteAccountForResult(Activity activity, int requestCode) {
        AccountDeleteInterface accountDeleteImpl;
        if (AccountUtils.isVivoPhone()) {
            accountDeleteImpl = new AccountDeletePresenter();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            accountDeleteImpl = PassportInterfaceProxy.getInstance().getAccountDeleteImpl();
        } else {
            accountDeleteImpl = null;
        }
        if (accountDeleteImpl == null) {
            accountDeleteImpl = new AccountDeletePresenter();
        }
        accountDeleteImpl.deleteAccountForResult(activity, requestCode);
    }

    /**
     * 注册监听器，监听辅助验证结果回调；
     *
     * @param listener 监听器
     */
    public void registerOnTrustVerifyListener(OnTrustVerifyListener listener) {
        // Same de-duplicating registration as registOnCustomVerifyListener, but on the
        // trust-verify manager.
        TrustVerifyAidlManager manager = AidlManagerFactory.getTrustVerifyManager();
        if (listener != null && !manager.listeners.contains(listener)) {
            manager.listeners.add(listener);
        }
        AccountSdkLog.logDebug("TrustVerifyAidlManager",
                "@@@@@ registerOnTrustVerifyListener: " + manager.listeners.size() + " @@@@@");
    }

    /**
     * 取消注册辅助验证监听器
     *
     * @param listener 监听器
     */
    public void unRegisterOnTrustVerifyListener(OnTrustVerifyListener listener) {
        // The listener is removed, and then the event service is unbound on every call, even if
        // other listeners remain in the list.
        TrustVerifyAidlManager manager = AidlManagerFactory.getTrustVerifyManager();
        if (listener != null) {
            manager.listeners.remove(listener);
        }
        AccountSdkLog.logDebug("TrustVerifyAidlManager",
                "@@@@@ unRegisterOnTrustVerifyListener.size(): " + manager.listeners.size() + " @@@@@");
        AccountEventDispatcher.getInstance().unBindService();
    }

    /**
     * 取消注册辅助验证监听器
     *
     * @param listener 监听器
     */
    @Deprecated
    public void unRegisterOnCustomVerifyListener(OnTrustVerifyListener listener) {
        // Acts on the trust-verify manager, exactly like unRegisterOnTrustVerifyListener, despite
        // its name.
        TrustVerifyAidlManager manager = AidlManagerFactory.getTrustVerifyManager();
        if (listener != null) {
            manager.listeners.remove(listener);
        }
        AccountSdkLog.logDebug("TrustVerifyAidlManager",
                "@@@@@ unRegisterOnTrustVerifyListener.size(): " + manager.listeners.size() + " @@@@@");
        AccountEventDispatcher.getInstance().unBindService();
    }

    /**
     * 取消注册监听器，监听自定义辅助验证成功后监听回调；
     *
     * @param listener 监听器
     */
    public void unRegistOnCustomVerifyListener(OnCustomVerifyListener listener) {
        // Removes from the custom-verify list, then unbinds the event service unconditionally, the
        // same as the trust-verify unregister.
        CustomVerifyAidlManager manager = AidlManagerFactory.getCustomVerifyManager();
        if (listener != null) {
            manager.listeners.remove(listener);
        }
        AccountSdkLog.logDebug("CustomVerifyAidlManager",
                "@@@@@ unRegistOnCustomVerifyListener.size(): " + manager.listeners.size() + " @@@@@");
        AccountEventDispatcher.getInstance().unBindService();
    }

    /**
     * 自定义辅助验证接口
     *
     * @param activity                       发起验证的Activity
     * @param from                           clientId
     * @param realfrom                       realFrom标记
     * @param useTrustDeviceVerify           是否指纹验证优先
     * @param verifyTips                     验证标记
     * @param verifyContent                  验证标语
     * @param verifyHint                     验证原因提示
     * @param shouldShowSuccessDissatisfyMsg 是否显示验证结果
     */
    public void accountCustomVerify(Activity activity, String from, String realfrom,
            boolean useTrustDeviceVerify, String verifyTips, String verifyContent,
            String verifyHint, boolean shouldShowSuccessDissatisfyMsg) {
        CustomVerifyAidlManager manager = AidlManagerFactory.getCustomVerifyManager();
        AccountSdkLog.logDebug("CustomVerifyAidlManager", "@@@@@ verifyType:11activity: " + activity + " @@@@@");
        // A fast repeat call is dropped with only a log; no result reaches the custom-verify
        // listeners.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("CustomVerifyAidlManager", "call accountCustomVerify to fast!!!!!");
        } else {
            boolean accountAppSupportAIDL = AccountUtils.isAccountAppSupportAIDL();
            AccountSdkLog.logDebug("CustomVerifyAidlManager", "supportaidl " + accountAppSupportAIDL);
            String errorMsg;
            // Needs both AIDL support and the account app's isSupportCustomVerify meta value equal
            // to 1. Any other meta value counts as unsupported and leads to the -4 result below.
            if (accountAppSupportAIDL && AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                    "com.evmerel.account.isSupportCustomVerify") == 1) {
                if (AccountManagerHolder.getInstance().accountInfo.isLogin()) {
                    // A null activity returns without notifying listeners, unlike the unsupported
                    // and not-logged-in cases.
                    if (activity == null) {
                        AccountSdkLog.logError("CustomVerifyAidlManager", "@@@@@ verify info error, activity is null @@@@@");
                        return;
                    }
                    Intent intent = new Intent();
                    if (AccountUtils.shouldCancelSpilt(activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("clientId", from);
                    intent.putExtra("fromcontext", realfrom);
                    // The flag is sent as the string "1" or "0", not as a boolean extra.
                    intent.putExtra("useTrustDeviceVerify", useTrustDeviceVerify ? "1" : "0");
                    intent.putExtra("verifyType", 11);
                    intent.putExtra("verifytips", verifyTips);
                    intent.putExtra("verifyContent", verifyContent);
                    intent.putExtra("verifyHint", verifyHint);
                    intent.putExtra("isShowSuccessMsg", shouldShowSuccessDissatisfyMsg);
                    intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
                    // A launch failure is logged and returns before binding, so the service is
                    // bound only after a successful launch.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        AccountSdkLog.logErrorThrowable("CustomVerifyAidlManager", "", e);
                        return;
                    }
                    AccountEventDispatcher.getInstance().tryBindService();
                    return;
                }
                VLog.d("CustomVerifyAidlManager", "account do not login!!!!!");
                errorMsg = "account not login!";
            } else {
                VLog.d("CustomVerifyAidlManager", "current account version do not support!!!!!");
                errorMsg = "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301";
            }
            // Both the not-logged-in and the unsupported branches end here, and listeners get -4
            // with realfrom attached.
            manager.notifyVerifyResult(-4, errorMsg, realfrom);
        }
    }

    /**
     * 辅助验证
     *
     * @param activity                       发起验证的Activity
     * @param pkgName                        clientId
     * @param realFrom                       realFrom标记
     * @param verifyTips                     验证标记
     * @param verifyContent                  验证标语
     * @param verifyHint                     验证原因提示
     * @param shouldShowSuccessDissatisfyMsg 是否显示验证结果
     */
    public void accountTrustVerify(Activity activity, String pkgName, String realFrom,
            String verifyTips, String verifyContent, String verifyHint,
            boolean shouldShowSuccessDissatisfyMsg) {
        TrustVerifyAidlManager manager = AidlManagerFactory.getTrustVerifyManager();
        AccountSdkLog.logDebug("TrustVerifyAidlManager", "@@@@@ verifyType:12activity: " + activity + " @@@@@");
        // Mirrors accountCustomVerify. Differences: the gate reads isSupportTrustVerify, the
        // intent sends verifyType 12 with no useTrustDeviceVerify extra, and failures go through
        // dispatchCallback.
        if (!AccountUtils.isNotFastClick()) {
            VLog.d("TrustVerifyAidlManager", "call accountTrustVerify to fast!!!!!");
        } else {
            boolean accountAppSupportAIDL = AccountUtils.isAccountAppSupportAIDL();
            AccountSdkLog.logDebug("TrustVerifyAidlManager", "supportaidl " + accountAppSupportAIDL);
            String errorMsg;
            if (accountAppSupportAIDL && AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(),
                    "com.evmerel.account.isSupportTrustVerify") == 1) {
                if (AccountManagerHolder.getInstance().accountInfo.isLogin()) {
                    if (activity == null) {
                        AccountSdkLog.logError("TrustVerifyAidlManager", "@@@@@ verify info error, activity is null @@@@@");
                        return;
                    }
                    Intent intent = new Intent();
                    if (AccountUtils.shouldCancelSpilt(activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("clientId", pkgName);
                    intent.putExtra("fromcontext", realFrom);
                    intent.putExtra("verifyType", 12);
                    intent.putExtra("verifytips", verifyTips);
                    intent.putExtra("verifyContent", verifyContent);
                    intent.putExtra("verifyHint", verifyHint);
                    intent.putExtra("isShowSuccessMsg", shouldShowSuccessDissatisfyMsg);
                    intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.AccountVerifyActivity");
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        AccountSdkLog.logErrorThrowable("TrustVerifyAidlManager", "", e);
                        return;
                    }
                    AccountEventDispatcher.getInstance().tryBindService();
                    return;
                }
                VLog.d("TrustVerifyAidlManager", "account do not login!!!!!");
                errorMsg = "account not login!";
            } else {
                VLog.d("TrustVerifyAidlManager", "current account version do not support!!!!!");
                errorMsg = "\u5e10\u6237\u7248\u672c\u4e0d\u652f\u6301";
            }
            // Failure reply for the trust flow; the last argument to dispatchCallback is null.
            manager.dispatchCallback(-4, errorMsg, realFrom, null);
        }
    }

    public void accountBindPhone(int requestCode, CharSequence bindTips, Activity activity) {
        AccountSdkLog.logInfo("AccountBindPhonePresenter", "accountBindPhone begin");
        Intent intent = new Intent();
        // bindTips is stored as a CharSequence extra.
        intent.putExtra("bindTips", bindTips);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.BindPhoneActivity");
        // The result returns under requestCode. Any launch failure, including a null activity, is
        // logged and gives the caller no other signal.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AccountBindPhonePresenter", "", e);
        }
        AccountSdkLog.logDebug("AccountBindPhonePresenter", "accountBindPhone end");
    }

    public void accountFindPwd(int requestCode, boolean isFindPhone, Activity activity) {
        AccountSdkLog.logInfo("AccountFindPwdPresenter", "accountFindPwd begin");
        Intent intent = new Intent();
        intent.putExtra("findphone", isFindPhone);
        intent.setClassName("com.evmerel.account", "com.evmerel.account.activity.FindPasswordActivity");
        try {
            AccountSdkLog.logDebug("AccountFindPwdPresenter", "isFindPhone : " + isFindPhone);
            // The find-phone flow uses startActivity, so requestCode is unused and no result comes
            // back. Only the other flow uses startActivityForResult.
            if (isFindPhone) {
                if (AccountUtils.shouldCancelSpilt(activity)) {
                    // setFlags rather than addFlags, but the Intent is new and has no flags yet,
                    // so the effect is the same.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("AccountFindPwdPresenter", "", e);
        }
        AccountSdkLog.logDebug("AccountFindPwdPresenter", "accountFindPwd end");
    }

    public UnRegisterble faceVerify(Activity activity, String clientId, String fromContext,
            OnFaceVerifyResultListener listener) {
        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        FaceVerifyCommand command;
        // Unsupported account apps get code -10 through the listener before return, and null is
        // returned. The listener is called without a null check here, so it must be non-null.
        if (!AccountUtils.isSupportFaceVerify()) {
            command = null;
            listener.faceVerifyResult(-10,
                    "vivo\u8d26\u53f7\u7248\u672c\u8fc7\u4f4e\uff0c\u4e0d\u652f\u6301\u4eba\u8138\u8bc6\u522b", null);
        } else {
            command = new FaceVerifyCommand(activity, clientId, fromContext, listener);
            command.execute();
        }
        return command;
    }

    /**
     * 通知VivoToken更新接口
     *
     * @param onVivoTokenUpdateListener
     */
    public void registerVivoTokenUpdateListener(OnVivoTokenUpdateListener onVivoTokenUpdateListener) {
        // Registration is kept by the TokenUpdateManager singleton; this class holds no reference
        // to the listener.
        TokenUpdateManager.getInstance().registerTokenUpdateListener(onVivoTokenUpdateListener);
    }

    /**
     * 取消vivotoken更新监听
     *
     * @param onVivoTokenUpdateListener
     */
    public void unRegisterVivoTokenUpdateListener(OnVivoTokenUpdateListener onVivoTokenUpdateListener) {
        TokenUpdateManager.getInstance()
                .unRegisterTokenUpdateListener(onVivoTokenUpdateListener);
    }

    /**
     * 跳转账户安全中心页面
     *
     * @param context
     */
    public void jumpToAccountSecurityCenter(Context context) {
        // The router is resolved like deleteAccountForResult's implementation. A null context
        // still resolves a router but makes no jump.
        AccountSecurityRouterInterface securityRouter;
        if (AccountUtils.isVivoPhone()) {
            securityRouter = new DefaultSecurityRouter();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            securityRouter = PassportInterfaceProxy.getInstance().getAccountSecurityRouterImpl();
        } else {
            securityRouter = null;
        }
        if (securityRouter == null) {
            securityRouter = new DefaultSecurityRouter();
        }
        if (context != null) {
            securityRouter.jumpToSecurityCenter(context);
        }
    }

    /**
     * 跳转创建儿童账号页
     *
     * @param context     上下文
     * @param requestCode 跳转后results监听 code
     */
    public void jumpToCreateChildAccountActivity(Context context, int requestCode, String fromPage,
            int fbeStatus) {
        AccountFamilyRouterInterface affiliatedFamilyRouter;
        // The same three-step resolution, falling back to JumpToAccountImpl, is repeated in each
        // family-router method below.
        if (AccountUtils.isVivoPhone()) {
            affiliatedFamilyRouter = new JumpToAccountImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            affiliatedFamilyRouter = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        } else {
            affiliatedFamilyRouter = null;
        }
        if (affiliatedFamilyRouter == null) {
            affiliatedFamilyRouter = new JumpToAccountImpl();
        }
        // fbeStatus and fromPage are passed through without checks.
        affiliatedFamilyRouter.jumpToCreateChildAccountActivity(context, requestCode, fromPage, fbeStatus);
    }

    /**
     * 跳转关联儿童账号列表页
     */
    public void jumpToFamilyListActivity(Context context, int requestCode) {
        AccountFamilyRouterInterface affiliatedFamilyRouter;
        if (AccountUtils.isVivoPhone()) {
            affiliatedFamilyRouter = new JumpToAccountImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            affiliatedFamilyRouter = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        } else {
            affiliatedFamilyRouter = null;
        }
        if (affiliatedFamilyRouter == null) {
            affiliatedFamilyRouter = new JumpToAccountImpl();
        }
        // Only the context and requestCode reach the router.
        affiliatedFamilyRouter.jumpToFamilyListActivity(context, requestCode);
    }

    /**
     * 跳转删除子账号
     */
    public void jumpToDeleteChildAccount(Context context, int requestCode, String childOpenid,
            String childName, String childBirth, int fbeStatus) {
        AccountFamilyRouterInterface affiliatedFamilyRouter;
        if (AccountUtils.isVivoPhone()) {
            affiliatedFamilyRouter = new JumpToAccountImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            affiliatedFamilyRouter = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        } else {
            affiliatedFamilyRouter = null;
        }
        if (affiliatedFamilyRouter == null) {
            affiliatedFamilyRouter = new JumpToAccountImpl();
        }
        // The child's openid, name and birth are forwarded as given; nothing here checks them.
        affiliatedFamilyRouter.jumpToDeleteChildAccount(context, requestCode, childOpenid,
                childName, childBirth, fbeStatus);
    }

    /**
     * 跳转子账号绑定手机号页面
     */
    public void jumpToChildBindPhone(Context context, int requestCode, String childOpenid,
            String childName, String childBirth, String agedStage, boolean needVerify,
            int fbeStatus) {
        AccountFamilyRouterInterface accountFamilyRouterImpl;
        if (AccountUtils.isVivoPhone()) {
            accountFamilyRouterImpl = new JumpToAccountImpl();
        } else if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            accountFamilyRouterImpl = PassportInterfaceProxy.getInstance().getAccountFamilyRouterImpl();
        } else {
            accountFamilyRouterImpl = null;
        }
        if (accountFamilyRouterImpl == null) {
            accountFamilyRouterImpl = new JumpToAccountImpl();
        }
        // needVerify and agedStage go to the router together with the other child details.
        accountFamilyRouterImpl.jumpToChildBindPhone(context, requestCode, childOpenid, childName,
                childBirth, agedStage, needVerify, fbeStatus);
    }

    /**
     * 跳转儿童账号详情页
     *
     * @param context
     * @param childOpenid
     */
    public void jumpToChildDetailsPage(Activity context, String childOpenid) {
        // Static helper; the activity and openid are passed through unchanged.
        JumpToChildDetailsPresenter.jumpToDetails(context, childOpenid);
    }

    /**
     * 退出账号页面
     */
    public void jumpToLogoutPage(Activity context) {
        JumpToLogoutPagePresenter.jumpToLogout(context);
    }

    /**
     * A null event returns at once. If the app does not support security events or no account is
     * logged in, nothing happens and nothing is logged. An empty packageName or eventJson is
     * logged as invalid. Only a complete event is handed to SecurityEventRunnable on the shared
     * executor, off the caller's thread.
     */
    public void onSecurityEvent(BaseSecurityEvent securityEvent) {
        if (securityEvent == null) {
            return;
        }

        ThreadPoolExecutor executor = CommandExecutorHolder.executor;
        if (!AccountUtils.isApkSupportSecurityEvent(AccountBaseLib.getContext())
                || !BBKAccountManager.getInstance().isLogin()) {

        } else if (TextUtils.isEmpty(securityEvent.packageName) || TextUtils.isEmpty(securityEvent.eventJson)) {
            AccountSdkLog.logError("security_event_client_CommandExecutor", "securityEvent is invalid !!!");
        } else {
            CommandExecutorHolder.executor.execute(new SecurityEventRunnable(securityEvent));
        }
    }

    /**
     * CountryCodeHolder.brand is set only when AccountUtils.isVivoPhone() is false. The passport
     * interface gets the brand whenever it exists, independently of that check.
     */
    public void setBrand(String brand) {
        CountryCodeHolder holder = CountryCodeHolder.getInstance();
        if (!AccountUtils.isVivoPhone()) {
            holder.brand = brand;
        }
        if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            PassportInterfaceProxy.getInstance().setBrandConfig(brand);
        }
    }

    /**
     * Same split as setBrand: the holder field only off isVivoPhone devices, the passport config
     * whenever present.
     */
    public void setCountryCode(String countryCode) {
        CountryCodeHolder holder = CountryCodeHolder.getInstance();
        if (!AccountUtils.isVivoPhone()) {
            holder.countryCode = countryCode;
        }
        if (PassportInterfaceProxy.getInstance().isPassportInterfaceExist()) {
            PassportInterfaceProxy.getInstance().setCountryConfig(countryCode);
        }
    }

    /**
     * 验证家庭组组长密码
     */
    public void verifyFamilyOrganizerPwd(Activity context, int requestCode, boolean hasEmailBind) {
        // Static helper; hasEmailBind and requestCode are passed through.
        VerifyFamilyOrganizerPwdPresenter.verifyPassword(context, requestCode, hasEmailBind);
    }

    public Bundle getRecoveryAccount() {
        Object recoveryUri = AccountRecoveryPresenter.ACCOUNT_RECOVERY_URI;
        // The Bundle comes entirely from AccountRecoveryPresenter.getAccountRecovery.
        return new AccountRecoveryPresenter().getAccountRecovery();
    }

    public Bundle getSetupActiveAccount() {
        Object recoveryUri = AccountRecoveryPresenter.ACCOUNT_RECOVERY_URI;
        AccountSdkLog.logInfo("AccountRecoveryPresenter", "getSetupActiveAccount called");
        Bundle bundle;
        // Account apps with reinstall-ROM setup support are read from the setup-active URI. Any
        // other app falls back to the recovery Bundle.
        if (AccountUtils.isAccountSupportReinstallRomSetupActive()) {
            AccountSdkLog.logInfo("AccountRecoveryPresenter", "getAccountReinstallRom");
            bundle = new Bundle();
            Cursor cursor = null;
            try {
                cursor = AccountBaseLib.getContext().getContentResolver()
                        .query(AccountRecoveryPresenter.SETUP_ACTIVE_ACCOUNT_URI, null, null, null, null);
                AccountSdkLog.logInfo("AccountRecoveryPresenter", "cursor is null " + (cursor == null));
                if (cursor != null && cursor.moveToFirst()) {
                    AccountSdkLog.logInfo("AccountRecoveryPresenter", "cursor has data");
                    // 每行第一列为key，第二列为value
                    do {
                        String key = cursor.getString(0);
                        String value = cursor.getString(1);
                        // Rows whose key or value is empty are skipped. If two rows share a key,
                        // the later row's value replaces the earlier one in the Bundle. An
                        // exception stops the loop and returns the pairs read so far.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            bundle.putString(key, value);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("AccountRecoveryPresenter", "", e);
            } finally {
                // Closed in finally so the cursor is released even when reading throws.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            bundle = new AccountRecoveryPresenter().getAccountRecovery();
        }
        return bundle;
    }

    public boolean removeRecoveryAccount() {
        Object recoveryUri = AccountRecoveryPresenter.ACCOUNT_RECOVERY_URI;
        AccountSdkLog.logInfo("AccountRecoveryPresenter", "removeRecoveryAccount");
        boolean supportSetupActive = AccountUtils.isAccountSupportReinstallRomSetupActive();
        boolean removed = false;
        // Both support checks must pass, and delete must report exactly one row. 0 rows, more than
        // one row, or an exception all give false.
        if (supportSetupActive && AccountUtils.isAccountSupportAIDLVerifyPassword()) {
            AccountSdkLog.logInfo("AccountRecoveryPresenter", "isAccountSupportAIDLVerifyPassword");
            try {
                if (AccountBaseLib.getContext().getContentResolver()
                        .delete(AccountRecoveryPresenter.ACCOUNT_RECOVERY_URI, null, null) == 1) {
                    removed = true;
                }
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("AccountRecoveryPresenter", "removeRecoveryAccount exception: ", e);
            }
        }
        return removed;
    }

    /**
     * FBE状态处理
     * 加密状态下优先读取缓存，否则通过provider获取openid
     * 已解密状态，直接获取openid
     */
    public String getSupportFbeOpenid() {
        AccountSdkLog.logDebug(TAG, "getSupportFbeOpenid");
        AccountSdkLog.logDebug("FBEAccountInfoPresenter", "getOpenid");
        Context context = AccountBaseLib.getContext();
        String message;
        // The locked-storage path applies only to packages in FbeSupportedPackages, on a device
        // whose ro.crypto.type is "file", while the user's storage is still locked. Every other
        // case falls through to the freshness check below.
        if (context != null && FbeSupportedPackages.PACKAGES.contains(context.getPackageName())) {
            // An unset property yields the default "unknown", which is not "file", so such a
            // device counts as not file-encrypted.
            String cryptoType = CountryCodeHolder.getSystemProperty("ro.crypto.type", "unknown");
            boolean isFbe = "file".equals(cryptoType);
            AccountSdkLog.logDebug("AccountFBEUtils", "isFBE=" + isFbe + ",prop=" + cryptoType);
            if (isFbe && !AccountFBEUtils.isFbeUserUnlocked(context)) {
                AccountSdkLog.logDebug("FBEAccountInfoPresenter", "is FBE state");
                // While locked, contains is used rather than isFresh, so a cached openid is
                // returned even when it is no longer fresh.
                if (AccountInfoCache.getInstance().contains("openid")) {
                    message = "has cache account info";
                    AccountSdkLog.logDebug("FBEAccountInfoPresenter", message);
                    return AccountInfoCache.getInstance().get("openid");
                }
                AccountSdkLog.logDebug("FBEAccountInfoPresenter", "getAccountInfoByProvider");
                Object recoveryUri = AccountRecoveryPresenter.ACCOUNT_RECOVERY_URI;
                BaseBundle bundle = new AccountRecoveryPresenter().getAccountRecovery();
                if (bundle.containsKey("openid")) {
                    AccountSdkLog.logDebug("FBEAccountInfoPresenter", "getAccountInfoByProvider success");
                    // The recovered openid is cached so the next call in the locked state is
                    // answered by the contains check above. If the bundle has no openid, null is
                    // returned.
                    AccountInfoCache.getInstance().put("openid", bundle.getString("openid"));
                    return bundle.getString("openid");
                }
                return null;
            }
        }
        // Outside the locked state, a stale or absent cache entry sends the lookup to
        // AccountManagerHolder.getOpenid; only a fresh entry is returned from the cache.
        if (!AccountInfoCache.getInstance().isFresh("openid")) {
            AccountSdkLog.logDebug("FBEAccountInfoPresenter", "account invalidate");
            return AccountManagerHolder.getInstance().getOpenid();
        }
        message = "account validate";
        AccountSdkLog.logDebug("FBEAccountInfoPresenter", message);
        return AccountInfoCache.getInstance().get("openid");
    }

    /**
     * 第三方微信绑定账户接口
     *
     * @param fromPackageName from caller's packageName
     * @param callback        应答接口
     */
    public void doWechatBind(Activity activity, String fromPackageName,
            int authFlag, OnUserInfoReceiveListener callback) {
        do {
            // Unsupported account apps get code -10 through CallbackDispatcher, and no presenter
            // is created.
            if (!AccountUtils.isSupportWechatInfoOauth()) {
                CallbackDispatcher.dispatch(-10,
                        "vivo account is not support!!", callback, null);
                break;
            }
            // The presenter is created per call with the activity and caller package; bindWechat
            // then receives authFlag and the callback.
            WechatBindPresenter presenter = new WechatBindPresenter(activity, fromPackageName);
            presenter.bindWechat(authFlag, callback);
        } while (false);
    }
}
