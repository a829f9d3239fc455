package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.mvp.IBaseView;

/**
 * The view side of a passport screen's contract: what its presenter may ask of it (loading and
 * error dialogs, toasts, request parameters).
 */
public interface PassportContract extends IBaseView {
}
