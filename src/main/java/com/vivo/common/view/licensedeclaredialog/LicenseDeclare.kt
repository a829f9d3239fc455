/*
 * Builds clickable protocol-link text and opens one detail screen when a link is tapped. Each
 * getter reads a string resource and hands it to FCStringUtil.createProtocolSpan along with a
 * click lambda. The lambda calls startCFLicenseActivity with one of four integer codes. That
 * method puts the code in a Bundle under "urlType" and navigates through ARouterWrapper to the
 * "/mine/CFLicenseActivity" route. The receiving screen therefore gets only the code to tell the
 * four links apart.
 */
package com.vivo.common.view.licensedeclaredialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import com.vivo.common.R
import com.vivo.common.route.ARouterWrapper
import com.vivo.common.util.FCStringUtil

object LicenseDeclare {

    /**
     * Codes 1 to 4 are sent as "urlType", one per getter, so any change here must match whatever
     * reads that key on the receiving screen.
     */
    private const val PROTOCOL_CHILD_CARE_USER_AGREEMENT = 1

    private const val PROTOCOL_CHILD_CARE_PRIVACY_POLICY = 2

    private const val PROTOCOL_PARENT_AGREEMENT = 3

    private const val PROTOCOL_CHILD_PRIVACY_PROTECTION = 4

    /**
     * 关怀协议
     * 查看用户协议
     */
    fun getProtocolChildCareUserAgreement(mContext: Context, systemColor: Int? = null): SpannableString {
        // Passes null as the fourth argument and forwards systemColor, which stays null unless the
        // caller supplies one.
        var mProtocolChildCareUserAgreement = mContext.getString(R.string.protocol_child_care_user_agreement)
        return FCStringUtil.createProtocolSpan(
            mContext,
            mProtocolChildCareUserAgreement,
            { startCFLicenseActivity(PROTOCOL_CHILD_CARE_USER_AGREEMENT) },
            null,
            systemColor
        )
    }

    /**
     * 关怀协议
     * 查看隐私政策
     */
    fun getProtocolChildCarePrivacyPolicy(mContext: Context, systemColor: Int? = null): SpannableString{
        var mProtocolChildCarePrivacyPolicy = mContext.getString(R.string.protocol_child_care_privacy_policy)
        return FCStringUtil.createProtocolSpan(
            mContext,
            mProtocolChildCarePrivacyPolicy,
            { startCFLicenseActivity(PROTOCOL_CHILD_CARE_PRIVACY_POLICY) },
            null,
            systemColor
        )
    }

    /**
     * 关怀协议
     * 查看家长协议
     */
    fun getProtocolParentAgreement(mContext: Context, systemColor: Int? = null): SpannableString {
        var mProtocolParentAgreement = mContext.getString(R.string.protocol_parental_consent)
        return FCStringUtil.createProtocolSpan(
            mContext,
            mProtocolParentAgreement,
            { startCFLicenseActivity(PROTOCOL_PARENT_AGREEMENT) },
            null,
            systemColor
        )
    }

    /**
     * 关怀协议
     * 查看儿童隐私保护
     */
    fun getProtocolChildPrivacyProtection(mContext: Context): SpannableString{
        // Unlike the other three getters, this one calls createProtocolSpan with only three
        // arguments, so it takes no systemColor and forwards none.
        var mProtocolProline = mContext.getString(R.string.protocol_child_privacy_protection)
        return FCStringUtil.createProtocolSpan(
            mContext,
            mProtocolProline,
            { startCFLicenseActivity(PROTOCOL_CHILD_PRIVACY_PROTECTION) }
        )
    }

    /**
     * 跳转协议详情页
     * @param urlType Int
     */
    fun startCFLicenseActivity(urlType: Int) {
        // The route and the "urlType" key are plain strings, so renaming either side is not caught
        // at compile time.
        val mBundle = Bundle().apply {
            putInt("urlType", urlType)
        }
        ARouterWrapper.navigateActivity(
            "/mine/CFLicenseActivity",
            mBundle
        )
    }
}
