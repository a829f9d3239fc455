/*
 * Builds a Bundle from typed arguments for each account-page jump and hands it to the
 * AccountJumpInterface implementation that AccountJumpProxy.getInstance() selects. The string keys
 * written here must match the ones the implementation reads back, for example "childOpenid" and
 * "spaceId" in JumpToAccountImp, so renaming a key on one side only makes the other side read
 * null. Create-child and family-list requests share one entry point, jumpToAccountActivity, and
 * are told apart by the RouterConstants.JUMP_TYPE value.
 */
package com.evmerel.account.base.router;

import android.content.Context;
import android.os.Bundle;

public class AccountJumpManager {
    private static final String TAG = "AccountJumpManager";

    private static volatile AccountJumpManager INSTANCE;

    private AccountJumpManager() {
    }

    /**
     * Double-checked locking: the volatile field lets threads that see a non-null INSTANCE skip
     * the lock, and the second null check inside the lock keeps two racing callers from each
     * constructing one.
     */
    public static AccountJumpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AccountJumpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountJumpManager();
                }
            }
        }
        return INSTANCE;
    }

    public void jumpToChildBindPhoneActivity(Context context, int role, String childOpenid, String childVivoId, String childNickName, String spaceId, boolean hasChildSpace, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("childOpenid", childOpenid);
        bundle.putString("childVivoId", childVivoId);
        bundle.putString("childNickName", childNickName);
        bundle.putString("spaceId", spaceId);
        bundle.putBoolean("hasChildSpace", hasChildSpace);
        bundle.putInt(RouterConstants.REQUEST_CODE, requestCode);
        bundle.putInt(RouterConstants.ROLE, role);
        AccountJumpProxy.getInstance().jumpToChildBindPhone(context, bundle);
    }

    public void jumpToChildDeleteActivity(Context context, int role, String childOpenid, String childVivoId, String spaceId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("childOpenid", childOpenid);
        bundle.putString("childVivoId", childVivoId);
        bundle.putString("spaceId", spaceId);
        bundle.putInt(RouterConstants.REQUEST_CODE, requestCode);
        bundle.putInt(RouterConstants.ROLE, role);
        AccountJumpProxy.getInstance().jumpToDeleteChildAccount(context, bundle);
    }

    public void jumpToCreateChildAccountActivity(Context context, int role, String deviceInfo, int requestCode) {
        Bundle bundle = new Bundle();
        // JUMP_TYPE picks the branch in jumpToAccountActivity; without it, getInt yields 0 and
        // JumpToAccountImp starts nothing.
        bundle.putInt(RouterConstants.JUMP_TYPE, RouterConstants.JUMP_TYPE_CREATE_CHILD_PAGE);
        bundle.putString(RouterConstants.DEVICE_INFO, deviceInfo);
        bundle.putInt(RouterConstants.REQUEST_CODE, requestCode);
        bundle.putInt(RouterConstants.ROLE, role);
        AccountJumpProxy.getInstance().jumpToAccountActivity(context, bundle);
    }

    public void jumpToFamliyListActivity(Context context, int role) {
        Bundle bundle = new Bundle();
        bundle.putInt(RouterConstants.JUMP_TYPE, RouterConstants.JUMP_TYPE_FAMILY_LIST_PAGE);
        bundle.putInt(RouterConstants.ROLE, role);
        AccountJumpProxy.getInstance().jumpToAccountActivity(context, bundle);
    }
}
