/*
 * Turns the Bundles built by AccountJumpManager into Intents aimed at the com.evmerel.account
 * package and launches them. jumpToAccountActivity switches on RouterConstants.JUMP_TYPE to open
 * the create-child or family-group-list page. The bind-phone and delete-child methods read their
 * own keys and start for a result with the bundled request code. Create-child first asks
 * isAccountSupportNewCreate, which reads a meta-data flag from the target package, to choose
 * between a result-returning launch and a plain one. On pad or fold devices, launches made from an
 * Activity first pass their Intent through Utils.cancelBreak.
 */
package com.evmerel.account.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import logging.AccountLog;

import com.evmerel.account.base.absinterface.AccountJumpInterface;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.utils.Utils;

public class JumpToAccountImp implements AccountJumpInterface {
    private static final String TAG = "JumpToAccountImp";
    private static final String CHILD_BIND_PHONE = "com.evmerel.account.CHILD_BIND_PHONE";
    private static final String CHILD_DELETE = "com.evmerel.account.CHILD_DELETE";
    private static final String CREATE_CHILD = "com.evmerel.account.CREATE_CHILD";
    public static final String PKG_BBKACCOUNT = "com.evmerel.account";
    /**
     * Meta-data key read from com.evmerel.account's application info; an int value of 1 selects
     * the result-returning create-child launch.
     */
    public static final String META_DATA_KEY_NEW_CREATE_KID = "familycare_support_new_create";

    /**
     * Reads an int meta-data flag from the com.evmerel.account package. Only the value 1 means
     * supported. A missing package, missing meta-data or any other exception logs and returns
     * false.
     */
    public static boolean isAccountSupportNewCreate() {
        boolean isSupportNewCreate = false;
        try {
            Context context = AccountBaseLib.getContext();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(PKG_BBKACCOUNT, PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // Bundle.getInt returns 0 for an absent key, so a package without the flag reads as
            // unsupported. A package with no meta-data at all leaves bundle null, and the
            // resulting NullPointerException lands in the catch. The lookup is repeated on every
            // call; nothing is cached.
            int familycare_support_new_create = bundle.getInt(META_DATA_KEY_NEW_CREATE_KID);
            AccountLog.info(TAG, "isAccountSupportNewCreate:" + (familycare_support_new_create == 1));
            if (familycare_support_new_create == 1) {
                isSupportNewCreate = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return isSupportNewCreate;
    }

    /**
     * Needs an Activity because the result comes back through startActivityForResult with the
     * caller's request code. The DEVICE_INFO value is forwarded under the extra name "deviceInfo",
     * and fromType is put as the int 7.
     */
    private void jumpToNewCreate(Activity activity, Bundle bundle) {
        String extra = bundle.getString(RouterConstants.DEVICE_INFO);
        int requestCode = bundle.getInt(RouterConstants.REQUEST_CODE);
        Intent intent = new Intent(CREATE_CHILD);
        intent.setPackage(PKG_BBKACCOUNT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("deviceInfo", extra);
        intent.putExtra("fromType", 7);

        // cancelBreak receives the fully built Intent, after all extras are set and just before
        // the launch.
        if (Utils.isPadOrFoldDevice()) {
            Utils.cancelBreak(activity, intent);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void jumpToAccountActivity(Context context, Bundle bundle) {
        if (context == null) {
            AccountLog.error(TAG, "context is null");
            return;
        }
        if (bundle == null) {
            AccountLog.error(TAG, "bundle is null");
            return;
        }

        // Any exception while building or starting the Intent, for example
        // ActivityNotFoundException, is logged and swallowed, so callers get no signal that the
        // jump failed.
        try {
            int type = bundle.getInt(RouterConstants.JUMP_TYPE);
            switch (type) {
                case RouterConstants.JUMP_TYPE_CREATE_CHILD_PAGE:
                    // When the new flow is supported, only an Activity context launches it. Any
                    // other context returns here without starting anything and without falling
                    // through to the older Intent.
                    if (isAccountSupportNewCreate()) {
                        if (context instanceof Activity) {
                            jumpToNewCreate((Activity) context, bundle);
                        }
                        return;
                    }

                    Intent intentForCreateChild = new Intent(CREATE_CHILD);
                    if (!Utils.isPadOrFoldDevice()) {
                        intentForCreateChild.setPackage(PKG_BBKACCOUNT);
                        intentForCreateChild.addCategory(Intent.CATEGORY_DEFAULT);
                    } else if (context instanceof Activity) { //平板机型
                        Utils.cancelBreak((Activity) context, intentForCreateChild);
                        intentForCreateChild.setPackage(PKG_BBKACCOUNT);
                        intentForCreateChild.addCategory(Intent.CATEGORY_DEFAULT);
                        ((Activity) context).startActivity(intentForCreateChild);
                        return;
                    } else {
                        intentForCreateChild.setPackage(PKG_BBKACCOUNT);
                        intentForCreateChild.addCategory(Intent.CATEGORY_DEFAULT);
                    }
                    // Starting an activity from a non-Activity context, such as the application
                    // context, requires FLAG_ACTIVITY_NEW_TASK or Android rejects the start.
                    if (!(context instanceof Activity)) {
                        intentForCreateChild.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intentForCreateChild);
                    break;
                case RouterConstants.JUMP_TYPE_FAMILY_LIST_PAGE:
                    Intent intentForFamilyList = new Intent("com.evmerel.account.FAMILY_GROUP_LIST");
                    // Phone path: the Intent is limited to com.evmerel.account by package only,
                    // while the pad paths also add CATEGORY_DEFAULT.
                    if (!Utils.isPadOrFoldDevice()) {
                        intentForFamilyList.setPackage(PKG_BBKACCOUNT);
                    } else if (context instanceof Activity) { //平板机型
                        Utils.cancelBreak((Activity) context, intentForFamilyList);
                        intentForFamilyList.setPackage(PKG_BBKACCOUNT);
                        intentForFamilyList.addCategory(Intent.CATEGORY_DEFAULT);
                        ((Activity) context).startActivity(intentForFamilyList);
                        return;
                    } else {
                        intentForFamilyList.setPackage(PKG_BBKACCOUNT);
                        intentForFamilyList.addCategory(Intent.CATEGORY_DEFAULT);
                    }
                    if (!(context instanceof Activity)) {
                        intentForFamilyList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intentForFamilyList);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AccountLog.exception(TAG, "", e);
        }
    }

    /**
     * Only an Activity context does anything, since the result is delivered via
     * startActivityForResult; other contexts return silently. hasChildSpace is turned from a
     * boolean into the string "1" or "0", and fromType and bindType are sent as strings.
     */
    @Override
    public void jumpToChildBindPhone(Context context, Bundle bundle) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int requestCode = bundle.getInt(RouterConstants.REQUEST_CODE);
            String childOpenId = bundle.getString("childOpenid");
            String childVivoId = bundle.getString("childVivoId");
            String spaceId = bundle.getString("spaceId");
            String childNickName = bundle.getString("childNickName");
            boolean isHasChildSpace = bundle.getBoolean("hasChildSpace");

            Intent intent = new Intent(CHILD_BIND_PHONE);
            intent.setPackage(PKG_BBKACCOUNT);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("fromType", "2");
            intent.putExtra("childOpenid", childOpenId);
            intent.putExtra("childVivoId", childVivoId);
            intent.putExtra("spaceId", spaceId);
            intent.putExtra("hasChildSpace", isHasChildSpace ? "1" : "0");
            intent.putExtra("childNickName", childNickName);
            intent.putExtra("bindType", "2");

            if (Utils.isPadOrFoldDevice()) { //平板机型
                Utils.cancelBreak(activity, intent);
            }

            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void jumpToDeleteChildAccount(Context context, Bundle bundle) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int requestCode = bundle.getInt(RouterConstants.REQUEST_CODE);
            String childOpenId = bundle.getString("childOpenid");
            String childVivoId = bundle.getString("childVivoId");
            String spaceId = bundle.getString("spaceId");

            Intent intent = new Intent(CHILD_DELETE);
            intent.setPackage(PKG_BBKACCOUNT);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("fromType", "1");
            intent.putExtra("childOpenid", childOpenId);
            intent.putExtra("childVivoId", childVivoId);
            intent.putExtra("spaceId", spaceId);
            intent.putExtra("pageTypeFrom", "2");

            if (Utils.isPadOrFoldDevice()) { //平板机型
                Utils.cancelBreak(activity, intent);
            }

            activity.startActivityForResult(intent, requestCode);
        }
    }
}
