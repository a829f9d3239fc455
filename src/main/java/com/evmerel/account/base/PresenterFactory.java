/*
 * Picks the concrete presenter for each account operation and returns it as its abstract base
 * type. The choice depends on a device check in Utils and on the overseas flag from
 * AccountSystemProperties. Each getter builds a new instance on every call, and nothing is cached
 * or shared between calls. The account-info and photo getters use three tiers: first the device
 * check with region, then an SDK-import check that creates a passport presenter by reflection,
 * then a domestic default. The retrieved-info, open-token and verify-password getters choose by
 * region alone, while the update, avatar-upload and user-info getters each have a single
 * implementation.
 */
package com.evmerel.account.base;

import logging.AccountLog;

import com.evmerel.account.base.abspresenter.AbsAccountInfoResultPresenter;
import com.evmerel.account.base.abspresenter.AbsGetAccountPhotoPresenter;
import com.evmerel.account.base.abspresenter.AbsGetUserInfoPresenter;
import com.evmerel.account.base.abspresenter.AbsRetrievedInfoPresenter;
import com.evmerel.account.base.abspresenter.AbsSysAppOpenTokenPresenter;
import com.evmerel.account.base.abspresenter.AbsUpdateUserInfoPresenter;
import com.evmerel.account.base.abspresenter.AbsUploadUserAvatarPresenter;
import com.evmerel.account.base.abspresenter.AbsVerifyPasswordPresenter;
import com.evmerel.account.base.passport.AccountInfoResultPassportPresenter;
import com.evmerel.account.base.passport.AccountPassportPhotoPresenter;
import com.evmerel.account.base.presenter.AccountInfoResultPresenter;
import com.evmerel.account.base.presenter.GetAccountPhotoPresenter;
import com.evmerel.account.base.presenter.GetUserInfoPresenter;
import com.evmerel.account.base.presenter.RetrievedInfoPresenter;
import com.evmerel.account.base.presenter.SysAppOpenTokenPresenter;
import com.evmerel.account.base.presenter.UpdateUserInfoPresenter;
import com.evmerel.account.base.presenter.UploadUserAvatarPresenter;
import com.evmerel.account.base.presenter.VerifyPasswordPresenter;
import com.evmerel.account.base.presenteroversea.OverseaAccountInfoResultPresenter;
import com.evmerel.account.base.presenteroversea.OverseaGetAccountPhotoPresenter;
import com.evmerel.account.base.presenteroversea.OverseaRetrievedInfoPresenter;
import com.evmerel.account.base.presenteroversea.OverseaSysAppOpenTokenPresenter;
import com.evmerel.account.base.presenteroversea.OverseaVerifyPasswordPresenter;
import com.evmerel.account.base.utils.AccountSystemProperties;
import com.evmerel.account.base.utils.Utils;

public class PresenterFactory {

    private static final String TAG = "PresenterFactory";

    /**
     * Control reaches the warning and the domestic AccountInfoResultPresenter in two cases: the
     * device check fails and isImportSDK3() is false, or the reflective creation fails. Because of
     * this fallback, callers always receive a non-null presenter.
     */
    public static AbsAccountInfoResultPresenter getAccountInfoPresenter() {
        if (Utils.isVivoPhone()) {
            if (AccountSystemProperties.getInstance().isOverseas()) {
                AccountLog.info(TAG, "getAccountInfoPresenter oversea");
                return new OverseaAccountInfoResultPresenter();
            } else {
                AccountLog.info(TAG, "getAccountInfoPresenter not oversea...");
                return new AccountInfoResultPresenter();
            }
        } else if (Utils.isImportSDK3()) {
            AbsAccountInfoResultPresenter presenter = null;
            // Class.newInstance() works by reflection and needs an accessible no-argument
            // constructor. Any exception it throws is logged and leaves presenter null, so the
            // domestic fallback below is used instead.
            try {
                presenter = AccountInfoResultPassportPresenter.class.newInstance();
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
            }
            if (presenter != null) {
                return presenter;
            }
        }

        // This warning is logged whenever the device check fails and no passport presenter was
        // returned, whether the SDK check was false or the reflective creation failed.
        AccountLog.warn(TAG, "You must import AccountPassportSDK for other brands of phones!!!!");
        return new AccountInfoResultPresenter();

    }

    /**
     * Uses the same three-tier choice as getAccountInfoPresenter. The only difference is that the
     * final fallback to GetAccountPhotoPresenter logs no warning.
     */
    public static AbsGetAccountPhotoPresenter getAccountPhotoPresenter() {
        if (Utils.isVivoPhone()) {
            if (AccountSystemProperties.getInstance().isOverseas()) {
                AccountLog.info(TAG, " getAccountPhotoPresenter is oversea");
                return new OverseaGetAccountPhotoPresenter();
            } else {
                AccountLog.info(TAG, "getAccountPhotoPresenter not oversea");
                return new GetAccountPhotoPresenter();
            }
        } else if (Utils.isImportSDK3()) {
            AbsGetAccountPhotoPresenter presenter = null;
            try {
                presenter = AccountPassportPhotoPresenter.class.newInstance();
            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
            }
            if (presenter != null) {
                return presenter;
            }
        }

        return new GetAccountPhotoPresenter();
    }


    /**
     * Chooses only by the overseas flag, with no device or SDK check, so no passport presenter is
     * ever returned here. The open-token and verify-password getters below follow the same rule.
     */
    public static AbsRetrievedInfoPresenter getRetrievedInfoPresenter() {
        if (AccountSystemProperties.getInstance().isOverseas()) {
            AccountLog.info(TAG, "getRetrievedInfoPresenter oversea");
            return new OverseaRetrievedInfoPresenter();
        } else {
            AccountLog.info(TAG, "getRetrievedInfoPresenter not oversea...");
            return new RetrievedInfoPresenter();
        }
    }


    public static AbsSysAppOpenTokenPresenter getSysAppOpenTokenPresenter() {
        if (AccountSystemProperties.getInstance().isOverseas()) {
            AccountLog.info(TAG, "AbsSysAppOpenTokenPresenter oversea");
            return new OverseaSysAppOpenTokenPresenter();
        } else {
            AccountLog.info(TAG, "AbsSysAppOpenTokenPresenter not oversea...");
            return new SysAppOpenTokenPresenter();
        }
    }


    /**
     * Has one implementation whatever the region or device, and returns a new instance on each
     * call; the avatar-upload and user-info getters below work the same way.
     */
    public static AbsUpdateUserInfoPresenter getUpdateUserInfoPresenter() {
        return new UpdateUserInfoPresenter();
    }


    public static AbsUploadUserAvatarPresenter getUploadUserAvatarPresenter() {
        return new UploadUserAvatarPresenter();
    }


    public static AbsGetUserInfoPresenter getUserInfoPresenter() {
        return new GetUserInfoPresenter();
    }


    public static AbsVerifyPasswordPresenter getVerifyPasswordPresenter() {
        if (AccountSystemProperties.getInstance().isOverseas()) {
            AccountLog.info(TAG, "AbsVerifyPasswordPresenter oversea");
            return new OverseaVerifyPasswordPresenter();
        } else {
            AccountLog.info(TAG, "AbsVerifyPasswordPresenter not oversea...");
            return new VerifyPasswordPresenter();
        }
    }
}
