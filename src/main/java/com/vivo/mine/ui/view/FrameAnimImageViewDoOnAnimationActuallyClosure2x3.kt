/*
 * A runnable that sets the given bitmap, which may be null, on its owner's imageView.
 */
package com.vivo.mine.ui.view

import android.graphics.Bitmap

internal class FrameAnimImageViewDoOnAnimationActuallyClosure2x3(private val owner: FrameAnimImageViewDoOnAnimationActuallyClosure2, private val bitmap: Bitmap?) : Runnable {
    override fun run() {
        owner.imageView.setImageBitmap(bitmap)
    }
}
