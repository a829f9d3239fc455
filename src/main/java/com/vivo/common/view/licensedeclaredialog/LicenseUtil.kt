/*
 * Looks up two fixed localized strings from the given context's resources; each call reads them
 * again, and nothing is cached or stored.
 */
package com.vivo.common.view.licensedeclaredialog

import android.content.Context
import com.vivo.common.R

object LicenseUtil {
    /**
     * 监护人同意用户更新隐私
     */
    fun getCurrentNewFeatureLicenseText1(mContext: Context): String {
        return mContext.resources.getString(R.string.new_feature_parent_confirm_auth_update_declare)
    }

    /**
     * 监护人与用户言明更新隐私协议
     */
    fun getCurrentNewFeatureLicenseText2(mContext: Context): String {
        return mContext.resources.getString(R.string.new_feature_revoke_agree_update_privacy_policy)
    }

}
