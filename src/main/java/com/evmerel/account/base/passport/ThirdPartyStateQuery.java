/*
 * Turns a login switch response into the stored isGoogleOauthClosed flag, keyed to auth app type
 * "17", the same number OAuthManager uses for Google.
 */
package com.evmerel.account.base.passport;
import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;

import com.evmerel.account.base.utils.AccountBaseLib;

import java.util.Iterator;
import java.util.List;

public final class ThirdPartyStateQuery {

    public final void handleLoginSwitch(ThirdPartyLoginSwitchRspBean loginSwitchRsp) {
        ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean loginSwitchItem;
        // A null response, a main switch of "off", or a null or empty item list all fall through
        // to save true, which closes Google sign-in.
        if (loginSwitchRsp != null && !"off".equals(loginSwitchRsp.getMainSwitch())) {
            List<ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean> items = loginSwitchRsp.getThirdPartyLoginSwitchListBeans();
            if (items != null && items.size() > 0) {
                Iterator<ThirdPartyLoginSwitchRspBean.ThirdPartyLoginSwitchListBean> it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        loginSwitchItem = null;
                        break;
                    }
                    loginSwitchItem = it.next();
                    PassportLog.debug("GoogleOauthLoginPresenter", "--------bean=" + loginSwitchItem);
                    // The first non-null item with type "17" wins; loginSwitchItem is null after
                    // the loop if none matched.
                    if (loginSwitchItem != null && "17".equals(loginSwitchItem.getAuthAppType())) {
                        break;
                    }
                }
                if (loginSwitchItem != null) {
                    // Any switch value other than "on" closes it; for example, an item with type
                    // "17" and switch "on" saves false.
                    FunctionUtils.saveBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", !"on".equals(loginSwitchItem.getSwitch()));
                    return;
                }
                // When no type-17 item is found, the stored flag stays unchanged.
                return;
            }
        }
        FunctionUtils.saveBoolean(AccountBaseLib.getContext(), "isGoogleOauthClosed", true);
    }
}
