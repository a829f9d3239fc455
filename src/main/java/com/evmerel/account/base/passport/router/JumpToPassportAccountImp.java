/*
 * Turns navigation requests described by a Bundle into Intents for the child-account screens. Each
 * method reads the request code, role and child identifiers from the Bundle and forwards them as
 * Intent extras. jumpToAccountActivity picks the screen from the jump type. Screens whose result
 * matters are started with startActivityForResult, which needs an Activity context, so those paths
 * do nothing when given any other context.
 */
package com.evmerel.account.base.passport.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountJumpInterface;
import com.evmerel.account.base.passport.activity.ChildBindPhoneActivity;
import com.evmerel.account.base.passport.activity.ChildDeleteActivity;
import com.evmerel.account.base.passport.activity.ChildProtectCommonActivity;

public class JumpToPassportAccountImp implements AccountJumpInterface {
    private static final String TAG = "JumpToAccountImp";

    private static volatile JumpToPassportAccountImp INSTANCE = null;

    private JumpToPassportAccountImp() {
    }

    public static JumpToPassportAccountImp getInstance() {
        if (INSTANCE == null) {
            synchronized (JumpToPassportAccountImp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JumpToPassportAccountImp();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void jumpToAccountActivity(Context context, Bundle params) {
        if (context == null) {
            AccountLog.warn(TAG, "context is null");
            return;
        }

        if (params == null) {
            AccountLog.warn(TAG, "bundle is null");
            return;
        }

        try {
            // Bundle.getInt returns 0 for a missing key. An absent jump type therefore matches no
            // case and nothing starts, and an absent role or request code is sent as 0.
            int jumpType = params.getInt(RouterConstants.JUMP_TYPE);
            int role = params.getInt(RouterConstants.ROLE);
            switch (jumpType) {
                case RouterConstants.JUMP_TYPE_CREATE_CHILD_PAGE: {

                    String deviceInfo = params.getString(RouterConstants.DEVICE_INFO);

                    Intent intent = new Intent(context, ChildProtectCommonActivity.class);
                    int requestCode = params.getInt(RouterConstants.REQUEST_CODE);
                    // The childguard extra selects the mode of the shared
                    // ChildProtectCommonActivity: "2" on this path and "1" for the family list
                    // below.
                    intent.putExtra("childguard", "2");
                    intent.putExtra(RouterConstants.DEVICE_INFO, deviceInfo);
                    intent.putExtra(RouterConstants.ROLE, role);
                    // A non-Activity context cannot receive a result, so in that case the create
                    // page is skipped silently rather than started another way.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    }
                    break;
                }
                case RouterConstants.JUMP_TYPE_FAMILY_LIST_PAGE: {
                    Intent intent = new Intent(context, ChildProtectCommonActivity.class);
                    intent.putExtra(RouterConstants.ROLE, role);
                    intent.putExtra("childguard", "1");
                    // The family list needs no result, so any Context may start it. Any exception
                    // thrown while starting it is logged by the catch below and not passed on.
                    context.startActivity(intent);
                    break;
                }
                default:
            }
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }


    }

    /**
     * Starts ChildDeleteActivity for a result with the child's openid and id strings, the role and
     * fromType "1". params must be non-null, missing strings are sent as null, and nothing here
     * catches exceptions.
     */
    @Override
    public void jumpToDeleteChildAccount(Context context, Bundle params) {
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        int requestCode = params.getInt(RouterConstants.REQUEST_CODE);
        int role = params.getInt(RouterConstants.ROLE);
        String childOpenid = params.getString("childOpenid");
        String childVivoId = params.getString("childVivoId");

        Intent it = new Intent(context, ChildDeleteActivity.class);
        it.putExtra("fromType", "1");
        it.putExtra("childOpenid", childOpenid);
        it.putExtra("childVivoId", childVivoId);
        it.putExtra(RouterConstants.ROLE, role);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * Works like jumpToDeleteChildAccount, but opens ChildBindPhoneActivity and sends no fromType
     * extra.
     */
    @Override
    public void jumpToChildBindPhone(Context context, Bundle params) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        int requestCode = params.getInt(RouterConstants.REQUEST_CODE);
        int role = params.getInt(RouterConstants.ROLE);
        String childOpenid = params.getString("childOpenid");
        String childVivoId = params.getString("childVivoId");

        Intent it = new Intent(context, ChildBindPhoneActivity.class);
        it.putExtra("childOpenid", childOpenid);
        it.putExtra("childVivoId", childVivoId);
        it.putExtra(RouterConstants.ROLE, role);
        activity.startActivityForResult(it, requestCode);
    }
}
