/*
 * Turns one entry of a mixed list into a small rounded bitmap with Glide. It is a suspend function
 * of a coroutine scope, so callers can run it in async. String entries load as urls through the
 * application context. Other entries are cast to Int, mapped through TimeManagerUtils.getTypeIcon
 * and loaded through the adapter's context. Any exception while building or fetching is logged and
 * replaced by the apk_file drawable.
 */
package com.vivo.usage_stats.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.vivo.common.CommonOperation
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.FCLogUtil
import com.vivo.common.util.GlideRequestManager
import com.vivo.common.util.TimeManagerUtils
import com.vivo.usage_stats.R
import kotlinx.coroutines.CoroutineScope

// Loads one entry of the url list (a url string or an icon type) as a small rounded bitmap.
internal class AppLimitAdapterGetCombineBitmapDeferredClosure(
    private val urlList: List<Any?>,
    private val i: Int,
    private val adapter: AppLimitAdapter
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // A bad index fails here, outside the try below.
        urlList[i]
        return try {
            // An entry that is neither a String nor an Int, including null, fails the Int cast and
            // ends in the catch fallback.
            val glideRequestBuilder = if (urlList[i] is String) {
                (Glide.with(CommonOperation.applicationContext) as GlideRequestManager).asBitmap()
                    .load(urlList[i])
                    .transform(RoundedCorners(CommonUtil.dip2px(CommonOperation.applicationContext, 4f)))
                    .error(R.drawable.apk_file)
            } else {
                (Glide.with(adapter.mContext) as GlideRequestManager).asBitmap()
                    .load(TimeManagerUtils.getTypeIcon(urlList[i] as Int))
                    .transform(RoundedCorners(CommonUtil.dip2px(CommonOperation.applicationContext, 4f)))
                    .error(R.drawable.apk_file)
            }
            // Requests a 50 by 50 pixel result and blocks until Glide finishes; a failed load
            // throws here.
            glideRequestBuilder.submit(50, 50)!!.get()
        } catch (e: Exception) {
            FCLogUtil.e("FC.AppLimitAdapter", "getCombineBitmap exception = $e")
            BitmapFactory.decodeResource(
                CommonOperation.applicationContext.resources,
                R.drawable.apk_file
            )
        }
    }
}
