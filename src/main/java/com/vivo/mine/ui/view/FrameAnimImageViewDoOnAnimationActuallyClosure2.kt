/*
 * Plays a frame animation on a worker thread. It walks the list of frame file paths, decodes each
 * into a bitmap, posts it to the view's main handler and waits 16 ms before the next frame. It
 * shares the isDoingAnim and isInterrupted flags with FrameAnimImageView. Setting isInterrupted
 * elsewhere stops the loop at the next frame. Decoding reuses the buffer in
 * mBitmapOptions.inBitmap when one is present and not recycled; otherwise it goes through
 * initReuseBitmap.
 */
package com.vivo.mine.ui.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.vivo.common.util.LogUtil

internal class FrameAnimImageViewDoOnAnimationActuallyClosure2(
    val imageView: FrameAnimImageView,
    private val files: List<String>
) : Runnable {

    override fun run() {
        try {
            for (file in files) {
                imageView.isDoingAnim = true
                // Interruption is checked before each frame is decoded. The flag is cleared here
                // so a later run does not stop at once.
                if (imageView.isInterrupted) {
                    imageView.isInterrupted = false
                    imageView.isDoingAnim = false
                    break
                }
                
                var bitmap: Bitmap? = null
                // Reuse the existing bitmap buffer only while it is still valid
                if (imageView.mBitmapOptions == null || imageView.mBitmapOptions?.inBitmap == null || imageView.mBitmapOptions!!.inBitmap!!.isRecycled) {
                    // With no usable reuse buffer, the frame comes from initReuseBitmap. That
                    // bitmap is handed to the main thread.
                    bitmap = imageView.initReuseBitmap(file)
                    imageView.mMainHandler.post(FrameAnimImageViewDoOnAnimationActuallyClosure2x1(this, bitmap))
                } else {
                    try {
                        bitmap = BitmapFactory.decodeFile(file, imageView.mBitmapOptions)
                        imageView.mMainHandler.post(FrameAnimImageViewDoOnAnimationActuallyClosure2x2(this, bitmap))
                    } catch (e: IllegalArgumentException) {
                        LogUtil.e("FC.FrameAnimImageView", "doOnAnimationActually-files error: " + e.message)
                        bitmap = imageView.initReuseBitmap(file)
                        imageView.mMainHandler.post(FrameAnimImageViewDoOnAnimationActuallyClosure2x3(this, bitmap))
                    }
                }

                // There is a fixed pause between frames, so 60 files take at least about 960 ms.
                Thread.sleep(16)
            }
            imageView.isDoingAnim = false
        } catch (e: InterruptedException) {
            LogUtil.e("FC.FrameAnimImageView", "doOnAnimationActually-files error: " + e.message)
        }
    }
}
