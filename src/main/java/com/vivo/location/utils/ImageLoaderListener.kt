package com.vivo.location.utils

import android.graphics.Bitmap

/** An avatar callback that is told apart success (with the bitmap) and failure. */
interface ImageLoaderListener : GetRoleAvatarBitmap.ImageLoadCallBack {
    fun onImageLoadSuccess(resource: Bitmap)

    fun onImageLoadFailed()

    override fun onFinish(bitmap: Bitmap?) {
        if (bitmap != null) onImageLoadSuccess(bitmap) else onImageLoadFailed()
    }
}
