/*
 * Command with id "getFamilyGroupRealTime" that sends the caller's package name and passes the
 * reply's family-group fields to OnFamilyGroupRealTimeListener. The callback runs on the calling
 * thread. Any exception inside it is caught and printed, in which case the listener may receive
 * nothing.
 */
package com.evmerel.account.base;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class GetFamilyGroupRealTimeCommand extends BaseCommand {
    public final OnFamilyGroupRealTimeListener familyGroupListener;
    public final Context context;

    public GetFamilyGroupRealTimeCommand(OnFamilyGroupRealTimeListener listener, Context context) {
        this.familyGroupListener = listener;
        this.context = context;
    }

    @Override
    public final String getCommandId() {
        return "getFamilyGroupRealTime";
    }

    @Override
    public final void fillParams(Bundle params) {
        // With a null context the cpPkgName parameter is simply omitted.
        if (context != null) {
            params.putString("cpPkgName", context.getPackageName());
        }

    }

    @Override
    public final void onCallback(String commandId, Bundle resultBundle) {
        try {
            if (resultBundle == null) {
                familyGroupListener.onFamilyGroupRealTime(new AccountSDKRspCode(-3, "参数异常"), null);
                return;
            }
            int stat = resultBundle.getInt("stat", -1);
            String msg = resultBundle.getString("msg");
            Bundle bundle = new Bundle();
            // Only these four codes carry family-group data; for any other code the listener still
            // gets a Bundle, but an empty one.
            if (stat == -3 || stat == 30031
                    || stat == -1 || stat == 0) {

                // getInt returns 0 for a missing key and the list may be null, so receivers must
                // handle both.
                int familyGroupNum = resultBundle.getInt("familyGroupNum");
                int accountRole = resultBundle.getInt("accountRole");
                ArrayList<String> familyGroupAvatarNameList = resultBundle.getStringArrayList("familyGroupAvatarNameList");
                bundle.putInt("familyGroupNum", familyGroupNum);
                bundle.putInt("accountRole", accountRole);
                bundle.putStringArrayList("familyGroupAvatarNameList", familyGroupAvatarNameList);
            }
            if (familyGroupListener != null) {
                familyGroupListener.onFamilyGroupRealTime(new AccountSDKRspCode(stat, msg), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
