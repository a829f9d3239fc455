/*
 * Starts the child-account screens: phone binding for a child, child creation, child deletion and
 * the family list. The three methods that take a request code need an Activity context and do
 * nothing otherwise, because only an Activity can receive the result. themeId travels to each
 * screen as the "role" extra. ChildProtectCommonActivity opens with childguard "1" for the family
 * list and "2" for child creation.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.passport.activity.ChildBindPhoneActivity;
import com.evmerel.account.base.passport.activity.ChildDeleteActivity;
import com.evmerel.account.base.passport.activity.ChildProtectCommonActivity;

public final class AccountFamilyRouter implements AccountFamilyRouterInterface {
    @Override
    public final void jumpToChildBindPhone(Context context, int themeId, String childOpenId, String childVivoid, String username, String userinfo, boolean extraState, int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        Intent intent = new Intent(context, ChildBindPhoneActivity.class);
        intent.putExtra("childOpenid", childOpenId);
        intent.putExtra("childVivoId", childVivoid);
        intent.putExtra("role", themeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void jumpToCreateChildAccountActivity(Context context, int themeId, String userinfo, int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(context, ChildProtectCommonActivity.class);
        intent.putExtra("childguard", "2");
        // userinfo is passed under the deviceInfo extra.
        intent.putExtra("deviceInfo", userinfo);
        intent.putExtra("role", themeId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public final void jumpToDeleteChildAccount(Context context, int themeId, String childOpenId, String childVivoid, String userinfo, int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        Intent intent = new Intent(context, ChildDeleteActivity.class);
        intent.putExtra("fromType", "1");
        intent.putExtra("childOpenid", childOpenId);
        intent.putExtra("childVivoId", childVivoid);
        intent.putExtra("role", themeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void jumpToFamilyListActivity(Context context, int themeId) {
        Intent intent = new Intent(context, ChildProtectCommonActivity.class);
        intent.putExtra("role", themeId);
        intent.putExtra("childguard", "1");
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }
}
