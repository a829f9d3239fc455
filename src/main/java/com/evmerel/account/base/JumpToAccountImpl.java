/*
 * Opens account app screens: the family group list, child account creation, child phone binding
 * and child deletion. Every intent is aimed at the account package with the DEFAULT category. Each
 * method checks whether it got an Activity. A non-Activity context either starts with NEW_TASK
 * flags or is refused. An Activity may first have its intent changed by the AccountUtils split
 * helpers, and it starts for a result where a requestCode is given.
 */
package com.evmerel.account.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.utils.AccountUtils;

public final class JumpToAccountImpl implements AccountFamilyRouterInterface {
    @Override
    public final void jumpToFamilyListActivity(Context context, int from) {
        Intent intent = new Intent("com.evmerel.account.FAMILY_GROUP_LIST");
        intent.putExtra("role", from);
        intent.setPackage("com.evmerel.account");
        intent.addCategory("android.intent.category.DEFAULT");

        try {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
            // CLEAR_TOP brings an existing instance forward. Errors here are logged, not thrown.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                AccountUtils.startActivityAndCancelBreakIfNeed((Activity)context, intent);
            }

        } catch (Exception e) {
            AccountSdkLog.logErrorThrowable("JumpToAccountImp", "", e);
        }
    }

    @Override
    public final void jumpToCreateChildAccountActivity(Context context, int from, String jsonParams, int requestCode) {
        Intent intent = new Intent("com.evmerel.account.CREATE_CHILD");
        // A meta value of 1 selects the newer flow, started for a result. Any other value,
        // including a missing key, uses the older flow, which starts with no result.
        int accountVersion = AccountUtils.getAccountMetaInt(AccountBaseLib.getContext(), "familycare_support_new_create");
        AccountSdkLog.logInfo("JumpToAccountImp", "isAccountSupportNewCreate:" + (1 == accountVersion));
        if (1 == accountVersion) {
            // The newer flow returns silently for non-Activity contexts, because
            // startActivityForResult needs an Activity.
            if (!(context instanceof Activity)) {
                return;
            }

            Activity context1 = (Activity)context;
            intent.setPackage("com.evmerel.account");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("role", from);
            intent.putExtra("deviceInfo", jsonParams);
            intent.putExtra("fromType", 7);
            if (AccountUtils.shouldCancelSpilt((Activity)context1)) {
                AccountUtils.cancelBreak(context1, intent);
            }

            try {
                context1.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                AccountSdkLog.logErrorThrowable("JumpToAccountImp", "", e);
            }
        } else {
            // In this older flow, startActivity is outside any try, so a failure to start reaches
            // the caller.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (AccountUtils.shouldCancelSpilt((Activity) context)) {
                AccountUtils.cancelBreak((Activity) context, intent);
            }

            intent.setPackage("com.evmerel.account");
            intent.addCategory("android.intent.category.DEFAULT");
            context.startActivity(intent);
        }
    }

    @Override
    public final void jumpToChildBindPhone(Context context, int from, String openId, String vivoId, String nickName, String spaceId, boolean hasChildSpace, int requestCode) {
        AccountSdkLog.logInfo("JumpToAccountImp", "jumpToChildBindPhone");
        if (!(context instanceof Activity)) {
            AccountSdkLog.logError("JumpToAccountImp", "context is not a Activity");
        } else {
            Activity acitivity = (Activity)context;
            Intent intent = new Intent("com.evmerel.account.CHILD_BIND_PHONE");
            Bundle args = new Bundle();
            args.putString("childOpenid", openId);
            args.putString("childVivoId", vivoId);
            args.putString("childNickName", nickName);
            args.putString("spaceId", spaceId);
            // hasChildSpace, fromType and bindType are sent as strings such as "1" or "0", while
            // role is an int. The receiving screen must read them with those types.
            args.putString("hasChildSpace", hasChildSpace ? "1" : "0");
            args.putInt("role", from);
            args.putString("fromType", "2");
            args.putString("bindType", "2");
            intent.putExtras(args);
            intent.setPackage("com.evmerel.account");
            intent.addCategory("android.intent.category.DEFAULT");
            if (AccountUtils.shouldCancelSpilt((Activity)acitivity)) {
                AccountUtils.cancelBreak(acitivity, intent);
            }

            acitivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public final void jumpToDeleteChildAccount(Context context, int from, String openId, String vivoId, String spaceId, int requestCode) {
        AccountSdkLog.logInfo("JumpToAccountImp", "jumpToDeleteChildAccount");
        // A non-Activity context is only logged; no screen opens and no result comes back.
        if (!(context instanceof Activity)) {
            AccountSdkLog.logError("JumpToAccountImp", "context is not instanceof activity");
        } else {
            Activity act = (Activity)context;
            Intent intent = new Intent("com.evmerel.account.CHILD_DELETE");
            Bundle args = new Bundle();
            args.putString("childOpenid", openId);
            args.putString("childVivoId", vivoId);
            args.putString("spaceId", spaceId);
            // The requestCode goes in the extras as well as to startActivityForResult.
            args.putInt("requestCode", requestCode);
            args.putInt("role", from);
            args.putString("fromType", "1");
            args.putString("pageTypeFrom", "2");
            intent.putExtras(args);
            intent.setPackage("com.evmerel.account");
            intent.addCategory("android.intent.category.DEFAULT");
            if (AccountUtils.shouldCancelSpilt((Activity)act)) {
                AccountUtils.cancelBreak(act, intent);
            }

            act.startActivityForResult(intent, requestCode);
        }
    }
}
