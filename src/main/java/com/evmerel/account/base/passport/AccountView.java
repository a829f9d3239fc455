package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.mvp.IBaseView;

import java.util.HashMap;

/**
 * A passport screen as the password and OAuth helpers see it: it shows the loading dialog and
 * adds its common parameters to a request.
 */
public interface AccountView extends IBaseView {
    HashMap processParams(HashMap params);
}
