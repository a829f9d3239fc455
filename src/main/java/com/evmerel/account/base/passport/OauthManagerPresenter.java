/*
 * Drives the third-party account binding screen in OauthManagerActivity. The switch query reports
 * through loginStateListener into refreshViewByLoginSwitch, which stores the response's random
 * number, picks the entry whose auth app type is "17" and posts a UI update of layout visibility,
 * bind label and nickname. startVerifyWebActivity opens a phone, email or password verification
 * page and forwards that random number. doOAuthBind posts randomNum, idToken and authCode to
 * PassportUrls.googleBindUrl and maps the reply code to a refresh, a toast or a dialog. The
 * activity field is the shared state: detachView nulls it, so callbacks check it before touching
 * views.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;
import com.evmerel.account.base.passport.listener.IsSupportThirdPartyLoginListener;
import com.evmerel.account.base.passport.mvp.IBaseView;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.passport.activity.OauthManagerActivity;
import com.evmerel.account.base.passport.activity.OauthManagerVerifyWebActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Oauth认证后绑定页面Presenter类, 封装逻辑。
 */

public  final class OauthManagerPresenter extends  PresenterBase{
    /** {@link OauthManagerPresenter#startVerifyWebActivity(String, int)}跳转到手机验证页面，验证成功后，需要传递该参数 */
    public String randomNum;
    public String verifyUrl;
    /**
     * First entry with auth app type "17" from a switch response; a later response with no such
     * entry, or with an empty list, leaves the earlier selection in place.
     */
    public ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean selectedItem;
    /**
     * Destroyed when the view detaches, and again as soon as a bind response arrives.
     */
    public ErrorCallback requestHandle;
    /** The third-party switch query reports here: the Google switch and bind state refresh the screen. */
    public final OauthManagerCallback loginStateListener = new OauthManagerCallback(new IsSupportThirdPartyLoginListener() {
        @Override
        public void onSupportThirdPartyLoginResult(ThirdPartyLoginSwitchRspBean rspBean) {
            refreshViewByLoginSwitch(rspBean);
        }

        @Override
        public void onTokenInvalide() {
            // Only an attached activity is sent to the token verification screen; after detachView
            // the invalid-token signal is dropped.
            if (activity != null) {
                activity.showTokenVerifyActivity();
            }
        }
    });
    /**
     * Set by the constructor and nulled by detachView; asynchronous callbacks and posted Runnables
     * read it when they run, not when they were created.
     */
    public OauthManagerActivity activity;

    public OauthManagerPresenter(final OauthManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Scans the switch list in order and stops at the first type "17" entry. Example: items of
     * type "3" and then "17" with switch "off", bindResult "1" and nickname "nick" give a visible
     * layout, the unbind label in the tips color and the nickname shown.
     */
    public final void refreshViewByLoginSwitch(ThirdPartyLoginSwitchRspBean loginSwitchRsp) {
        PassportLog.info("OauthManagerOverSeaFragmentPresenter", "refreshViewByLoginSwitchRspBean() enter ");
        if(loginSwitchRsp == null)
            return;
        // Stored before the list checks, so even a response with no switch items updates the value
        // that startVerifyWebActivity later sends.
        randomNum = loginSwitchRsp.getRandomNum();
        List<ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean> loginSwitchItems = loginSwitchRsp.getThirdPartyLoginSwitchListBeans();
        if(loginSwitchItems == null || loginSwitchItems.size() <= 0)
            return;
        for(ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean switchItem : loginSwitchItems){
            if(switchItem != null && "17".equals(switchItem.getAuthAppType())){
                selectedItem = switchItem;
                break;
            }
        }
        if(selectedItem != null && activity != null) {
            // Copied into finals on the calling thread, so the posted Runnable uses this snapshot
            // even if selectedItem changes before it runs.
            final boolean status = "on".equals(selectedItem.getSwitch());
            final boolean unbind = "1".equals(selectedItem.getBindResult());
            final String text = selectedItem.getNickName();
            // View changes run in a Runnable posted to MainHandler's handler; activity is read
            // again inside because detachView may null it before the post runs.
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    PassportLog.debug("OauthManagerOverSeaFragmentPresenter", "--------updateViewByConfig--------");
                    OauthManagerActivity oauthManagerActivity = activity;
                    if (oauthManagerActivity == null)
                        return;
                    // 开关为开
                    if(status) {
                        oauthManagerActivity.oauthManagerLayout.setVisibility(View.VISIBLE);
                    }
                    // 开关为关
                    else {
                        oauthManagerActivity.oauthManagerLayout.setVisibility(View.GONE);
                    }
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 15sp.
                    oauthManagerActivity.bindResultView.setTextSize(2, 15.0f);
                    // A bindResult of "1" makes the layout visible even when the switch branch
                    // above hid it.
                    if (unbind) {  // 取消授权标识
                        oauthManagerActivity.oauthManagerLayout.setVisibility(View.VISIBLE);
                        oauthManagerActivity.bindResultView
                                .setText(oauthManagerActivity.getString(R.string.accountsdk_oauth_unbind_label));
                        oauthManagerActivity.bindResultView.setTextColor(
                                oauthManagerActivity.getResources().getColor(R.color.account_tips_text_color));
                    } else {
                        oauthManagerActivity.bindResultView
                                .setText(oauthManagerActivity.getString(R.string.accountsdk_authorize));
                        oauthManagerActivity.bindResultView.setTextColor(
                                oauthManagerActivity.getResources().getColor(R.color.theme_text_blue_color));
                    }
                    // An empty nickname only clears the text; the view's visibility is left as it
                    // was.
                    if (!TextUtils.isEmpty(text)) {
                        oauthManagerActivity.nickNameView.setVisibility(View.VISIBLE);
                        oauthManagerActivity.nickNameView.setText(text);
                    } else {
                        oauthManagerActivity.nickNameView.setText("");
                    }
                }
            });
        }
    }

    /**
     * After this, pending bind callbacks and posted UI updates find activity null and skip their
     * view work; requestHandle is destroyed as well.
     */
    @Override
    public final void detachView(IBaseView loginStateCallback) {
        super.detachView(loginStateCallback);
        activity = null;
        if(requestHandle != null)
            requestHandle.destroy();
    }

    /**
     * s is forwarded as bizCode and i as the activity result request code. A phone number takes
     * precedence, then an email, then the password page labelled with the user name; for example,
     * an account with no phone but an email gets appVerifyEmailUrl with the email as
     * verifyAccountName.
     */
    public final void startVerifyWebActivity(String s, int i) {
        String verifiableMobile = BBKAccountManager.getInstance().getPhonenum(true);
        String verifiableEmail = BBKAccountManager.getInstance().getEmail(true);
        String message = BBKAccountManager.getInstance().getUserName();
        String cancelUrl = PassportUrls.hasLoggedInAuthAppListUrl;
        String loadUrl;
        String cancelMsg = "";
        if (!TextUtils.isEmpty(verifiableMobile)) {
            loadUrl = PassportUrls.appVerifyPhoneUrl;
            cancelMsg = verifiableMobile;
        } else if (!TextUtils.isEmpty(verifiableEmail)) {
            loadUrl = PassportUrls.appVerifyEmailUrl;
            cancelMsg = verifiableEmail;
        } else {
            loadUrl = PassportUrls.appVerifyPwdUrl;
            cancelMsg = message;
        }
        if(activity == null)
            return;
        // Starts null and is set by refreshViewByLoginSwitch from the latest switch response.
        String randomNum0 = randomNum;
        // Any exception from the launch is logged and swallowed; the caller gets no signal.
        try {
            Intent intent = new Intent(activity, OauthManagerVerifyWebActivity.class);
            intent.putExtra("load_url", loadUrl);
            intent.putExtra("verifyAccountName", cancelMsg);
            intent.putExtra("bizCode", s);
            intent.putExtra("randomNum", randomNum0);
            activity.startActivityForResult(intent, i);
        } catch (Exception exception) {
            PassportLog.errorWithThrowable("OauthManagerVerifyWebActivity", "startActivityForResult()",
                    (Throwable) exception);
        }
    }

    /**
     * Sends randomNum, str2 as idToken and authCode, plus the activity's common params when
     * attached; the progress bar stays visible until a response or a failure arrives.
     */
    public final void doOAuthBind(String randomNum, String str2, String authCode) {
        PassportLog.info("OauthManagerOverSeaFragmentPresenter", "doOAuthBindManager() enter");
        if (activity != null)
            activity.progressBar.setVisibility(View.VISIBLE);
        HashMap map = kotlin.collections.MapsKt.hashMapOf(kotlin.TuplesKt.to("randomNum", randomNum), kotlin.TuplesKt.to("idToken", str2));
        map.put("authCode", authCode);
        if (activity != null)
            activity.appendCommonParams(map);
        RequestManager.sendRequest(PassportUrls.googleBindUrl, map,
            new RequestCallback() {
                {
                    // Instance initializer that asks for String data; the cast in onResponse
                    // relies on it.
                    dataType = String.class;
                }

                @Override
                public final void onResponse(String s, Object obj) {
                    String responseBeanString = (String) obj;
                    // The handle is destroyed on every response, before the empty-body and
                    // detached checks.
                    if (OauthManagerPresenter.this.requestHandle != null) {
                        OauthManagerPresenter.this.requestHandle.destroy();
                    }
                    // An empty body or a detached view ends here; the progress bar is hidden only
                    // if an activity is still attached.
                    if (TextUtils.isEmpty(responseBeanString) || activity == null) {
                        PassportLog.debug("OauthManagerOverSeaFragmentPresenter",
                            "nextStep onResponse responseBean is null");
                        if (activity != null)
                            activity.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    activity.progressBar.setVisibility(View.GONE);
                    // JSON parse errors and failures from the activity calls are logged and not
                    // rethrown.
                    try {
                        JSONObject jSONObject = new JSONObject(responseBeanString);
                        int code = JsonResponseUtils.getCodeFromJson(jSONObject);
                        String string = JsonResponseUtils.getStringField(jSONObject, "msg");
                        // Reply codes: 0 refreshes the view and toasts msg, 20002 ends silently,
                        // 14112 shows msg in an error dialog, and any other code falls through to
                        // a toast of msg.
                        switch (code) {
                            case 0:
                                activity.refreshView();
                                PassportActivity passportActivity = activity;
                                passportActivity.showToast(string);
                                return;
                            case 20002:
                                return;
                            case 14112:
                                activity.showErrorDialog(string);
                                return;
                            default:
                        }
                        PassportActivity passportActivity2 = activity;
                        passportActivity2.showToast(string);
                    } catch (Exception exception) {
                        PassportLog.errorWithThrowable("OauthManagerOverSeaFragmentPresenter", "doOAuthBindManager()",
                                (Throwable) exception);
                    }
                }

                @Override
                public final void onFailure(UnsupportedOperationException unsupportedOperationException) {
                    // A transport failure is logged; the progress bar is hidden and a network
                    // error shown only while attached.
                    PassportLog.errorWithThrowable("OauthManagerOverSeaFragmentPresenter", "nextStep onFailure Exception :", (Throwable) unsupportedOperationException);
                    if (activity != null) {
                        activity.progressBar.setVisibility(View.GONE);
                        activity.showNetworkError();
                    }
                }
            });
    }
}
