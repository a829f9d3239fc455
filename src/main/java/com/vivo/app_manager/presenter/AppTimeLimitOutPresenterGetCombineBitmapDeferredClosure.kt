/*
 * Loads one list entry as a bitmap in a suspend function: a String entry is used directly as the
 * image source, and an Int entry is looked up in appTypeMap for its icon resource. Both paths
 * round the corners by 4dp converted to pixels, and the system default app icon serves as the
 * error image.
 */
package com.vivo.app_manager.presenter

import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.vivo.app_manager.util.appTypeMap
import com.vivo.common.CommonOperation
import com.vivo.common.util.CommonUtil
import com.vivo.common.util.GlideRequestManager

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the icon of the entry at [i] (an icon URL or an app type id) as a 50x50 bitmap.
 */
internal class AppTimeLimitOutPresenterGetCombineBitmapDeferredClosure(
    private val urlList: List<Any?>,
    private val i: Int
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // An Int missing from appTypeMap, or an entry that is neither String nor Int, is passed to
        // load as an empty string instead.
        val requestBuilder = if (urlList[i] is String) {
            (Glide.with(CommonOperation.applicationContext) as GlideRequestManager).asBitmap()
                .withTransform(RoundedCorners(CommonUtil.dip2px(CommonOperation.applicationContext, 4f)))
                .also { it.load(urlList[i]) }
        } else {
            (Glide.with(CommonOperation.applicationContext) as GlideRequestManager).asBitmap()
                .withTransform(RoundedCorners(CommonUtil.dip2px(CommonOperation.applicationContext, 4f)))
                .also { it.load(if (urlList[i] is Int) (appTypeMap[urlList[i] as Int])?.iconResId ?: "" else "") }
        }
        // get() blocks the calling thread until the 50x50 request finishes; i must be a valid
        // index into urlList.
        return requestBuilder.withErrorRes(android.R.drawable.sym_def_app_icon)
            .submit(50, 50).get() as Bitmap?
    }
}
