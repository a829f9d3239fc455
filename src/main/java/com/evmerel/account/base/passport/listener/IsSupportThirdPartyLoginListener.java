/*
 * Callback for a third-party login switch query: a response bean on one path, onTokenInvalide on
 * the other.
 */
package com.evmerel.account.base.passport.listener;

import com.evmerel.account.base.passport.bean.ThirdPartyLoginSwitchRspBean;

public interface IsSupportThirdPartyLoginListener {
    public void onSupportThirdPartyLoginResult(ThirdPartyLoginSwitchRspBean rspBean);
    public void onTokenInvalide(); // vivotoken失效
}
