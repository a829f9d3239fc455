/*
 * Routes family and child-account actions to their screens by building intents with role and child
 * identifiers as extras. The family list and child creation both open ChildProtectCommonActivity
 * and differ only in the "childguard" extra, "1" versus "2". Only the family list can start from
 * any Context. The other three use startActivityForResult and return silently when the context is
 * not an Activity.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.passport.activity.ChildBindPhoneActivity;
import com.evmerel.account.base.passport.activity.ChildDeleteActivity;
import com.evmerel.account.base.passport.activity.ChildProtectCommonActivity;

public class PassportFamilyRouterPresenter implements AccountFamilyRouterInterface {
    public static final String TAG = "PassportFamilyRouterPresenter";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String ROLE = "role";


    @Override
    public void jumpToFamilyListActivity(Context context, int role) {
        // The same screen as jumpToCreateChildAccountActivity; "childguard" set to "1" picks this
        // variant.
        Intent intent = new Intent(context, ChildProtectCommonActivity.class);
        intent.putExtra(ROLE, role);
        intent.putExtra("childguard", "1");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
        // brings back an existing instance and removes the activities above it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     *
     * @param context
     * @param role             角色
     * @param childOpenid      孩子的openid
     * @param childVivoId      孩子的vivoid
     * @param childMobile      孩子的手机号
     * @param childNickName    孩子的nikename
     * @param subAccountSign   子账号标示
     * @param requestCode
     */
    @Override
    public void jumpToChildBindPhone(Context context, int role, String childOpenid, String childVivoId, String childMobile, String childNickName,
                                            boolean subAccountSign, int requestCode) {
        // startActivityForResult exists only on Activity, so any other context, including null,
        // returns with no navigation and no result.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, ChildBindPhoneActivity.class);
        intent.putExtra("childOpenid", childOpenid);
        intent.putExtra("childVivoId", childVivoId);
        intent.putExtra(ROLE, role);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转删除孩子页
     * @param context
     * @param role          角色
     * @param childOpenid   孩子的openid
     * @param childVivoId   孩子的vivoid
     * @param childNickName 孩子的昵称
     * @param requesstCode
     */
    @Override
    public void jumpToDeleteChildAccount(Context context, int role, String childOpenid, String childVivoId, String childNickName, int requesstCode) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // 联合注册删除孩子页
        Intent intent = new Intent(context, ChildDeleteActivity.class);
        // fromType is always "1" here, and the child delete screen receives it together with the
        // child's ids and role.
        intent.putExtra("fromType", "1");
        intent.putExtra("childOpenid", childOpenid);
        intent.putExtra("childVivoId", childVivoId);
        // The literal "role" equals the ROLE constant, so the key matches the one the other routes
        // use.
        intent.putExtra("role", role);
        activity.startActivityForResult(intent, requesstCode);

    }

    @Override
    public void jumpToCreateChildAccountActivity(Context context, int role, String deviceInfo,int requestCode) {
        if (!(context instanceof Activity)){
            return;
        }
        Intent intent = new Intent(context, ChildProtectCommonActivity.class);
        // "2" sets this variant apart from the "1" sent by jumpToFamilyListActivity; deviceInfo is
        // forwarded under the DEVICE_INFO key.
        intent.putExtra("childguard", "2");
        intent.putExtra(DEVICE_INFO, deviceInfo);
        intent.putExtra(ROLE, role);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

}
