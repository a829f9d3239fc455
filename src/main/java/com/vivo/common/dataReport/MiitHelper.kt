/*
 * Gets the device's advertising identifiers through the MSA SDK and records them. getDeviceIds
 * calls MdidSdkHelper.InitSdk with this helper as the IIdentifierListener, so the identifiers come
 * back through OnSupport. OnSupport stores the OAID and AAID in PreferenceModel and chooses a
 * custom identifier, which is the VAID or, failing that, the OAID. It stores that choice and hands
 * it to TrackerConfig, then passes a text summary to the optional AppIdsUpdater.
 */
package com.vivo.common.dataReport

import android.content.Context
import android.text.TextUtils

import com.bun.miitmdid.core.IIdentifierListener
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.supplier.IdSupplier
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.PreferenceModel
import com.vivo.vcode.TrackerConfig

class MiitHelper(private val _listener: AppIdsUpdater?) : IIdentifierListener {

    /**
     * Receives the summary text built in OnSupport; when the constructor gets a null listener, the
     * summary is simply dropped.
     */
    interface AppIdsUpdater {
        fun OnIdsAvalid(ids: String)
    }

    override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier) {
        FCLogUtil.d(TAG, "OnSupport _supplier : $_supplier")

        val oaid = _supplier.oaid
        val vaid = _supplier.vaid
        val aaid = _supplier.aaid
        PreferenceModel.put("phone_oaid", oaid)
        PreferenceModel.put("phone_aaid", aaid)
        // Fall back to the OAID when no VAID is available
        var customId = vaid
        if(TextUtils.isEmpty(vaid) && !TextUtils.isEmpty(oaid)) {
            customId = oaid
        }
        // When both the VAID and the OAID are empty, nothing is written under phone_vaid and
        // TrackerConfig is left untouched.
        if(!TextUtils.isEmpty(customId)) {
            PreferenceModel.put("phone_vaid", customId)
            TrackerConfig.setCustomIdentifier("", "", customId, "", "", "", "", "", "")
        }

        val msg = StringBuilder()
        msg.append("support: ").append(if (isSupport) "true" else "false")
                .append("\n").append("OAID: ").append(oaid)
                .append("\n").append("VAID: ").append(vaid)
                .append("\n").append("AAID: ").append(aaid)
                .append("\n").toString()
        // The summary shows the raw VAID, not the OAID fallback, so its VAID line can be empty
        // even when a custom identifier was set.
        _listener?.OnIdsAvalid(msg.toString())
    }

    fun getDeviceIds(cxt: Context) {

        System.currentTimeMillis()
        // Only the SDK's return code is logged here; the identifiers themselves arrive through
        // OnSupport.
        val nres = callFromReflect(cxt)
        System.currentTimeMillis()
        FCLogUtil.d(TAG, "nres : $nres")
    }

    private fun DirectCall(cxt: Context): Int {
        return 0
    }

    private fun callFromReflect(cxt: Context): Int {
        return MdidSdkHelper.InitSdk(cxt, true, this)
    }


    companion object {
        private const val TAG = "MiitHelper"
    }

}
