package com.evmerel.account.base.common.absinterface;

import android.content.Context;

/**
 * Opens the family pages: child accounts, binding a child's phone, deleting a child account.
 */
public interface AccountFamilyRouterInterface {
    void jumpToChildBindPhone(Context context, int from, String openId, String vivoId, String nickName, String spaceId, boolean hasChildSpace, int requestCode);

    void jumpToCreateChildAccountActivity(Context context, int from, String jsonParams, int requestCode);

    void jumpToDeleteChildAccount(Context context, int from, String openId, String vivoId, String spaceId, int requestCode);

    void jumpToFamilyListActivity(Context context, int from);
}
