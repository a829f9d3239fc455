package com.vivo.mine.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.vivo.common.net.URLConfig
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.mine.contract.AboutKidsCareContract
import com.vivo.mine.model.AboutKidsCareModel
import com.vivo.mine.ui.activity.AboutKidsCareActivity
import com.vivo.mine.ui.activity.CFLicenseActivity
import common.marker.AboutKidsCareModelMarker
import common.marker.AboutKidsCareViewMarker

class AboutKidsCarePresenter(override var mView: AboutKidsCareViewMarker) :
    AboutKidsCareContract.Presenter {

    /**
     * The view must be an AboutKidsCareActivity, or the cast in init throws.
     */
    private val mActivity: AboutKidsCareActivity
    override var mModel: AboutKidsCareModelMarker

    companion object {
        const val TAG = "FC.AboutKidsCarePresenter"
    }

    init {
        mActivity = mView as AboutKidsCareActivity
        mModel = AboutKidsCareModel()
    }

    override fun initPresenter(v: AboutKidsCareViewMarker, m: AboutKidsCareModelMarker) {
        super.initPresenter(v, m)
    }

    override fun startBrowser(context: Context) {
        // Any exception, such as no app to handle the VIEW intent, is caught and only logged, so
        // the screen stays open.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(URLConfig.DELETE_REMOTE_DATE_H5))
            )
        } catch (e: Exception) {
            FCLogUtil.e(TAG, "Not supported. A browser needs to be installed")
        }
    }

    override fun startCFLicenseActivity(type: Int) {
        val intent = Intent(mActivity, CFLicenseActivity::class.java)
        val bundle = Bundle()
        // The license screen reads its page choice from the "urlType" key.
        bundle.putInt("urlType", type)
        intent.putExtras(bundle)
        CommonUtil.startActivityWithAnim(mActivity, intent)
    }

    override fun handleCopyRightText(copyRightText: String, reservedText: String): String {
        lateinit var result: String
        // In English the text is split at "Communication" so the remainder joins the reserved text
        val copyRightSeparate = if ("en" == CommonUtil.localeLanguage) {
            TextUtils.split(copyRightText, "Communication")
        } else {
            null
        }
        if (copyRightSeparate != null && copyRightSeparate.size > 0) {
            result = copyRightSeparate[0] + "\n" + copyRightSeparate[1] + " " + reservedText
        } else {
            result = (copyRightText + "\n" + reservedText)
        }
        return result
    }
}
