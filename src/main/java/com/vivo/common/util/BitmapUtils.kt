/*
 * Bitmap helpers. combineBitmap draws up to four icons onto a rounded square destSize pixels wide,
 * with getSubSize choosing each icon's side from the icon count. The other helpers rasterise a
 * vector drawable, write a bitmap as JPEG, or scale a bitmap. Both scale methods recycle their
 * input whenever Bitmap.createBitmap returns a new object, so callers must keep only the returned
 * bitmap.
 */
package com.vivo.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.VectorDrawable

import androidx.core.content.ContextCompat

import com.vivo.common.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {
    val TAG = "BitmapUtils"

    fun combineBitmap(context: Context, bitmaps: List<Bitmap?>, isTypeOnlyOneApp: Boolean = false): Bitmap {
        var bitmap: Bitmap?
        var subSize: Int
        var size = bitmaps.size
        // Only the first four entries are drawn; later ones are ignored.
        if (size > 4) {
            size = 4
        }
        val destSize = CommonUtil.dip2px(context, 26.0f)
        val gap = 5
        // Worked example with destSize 78: for two to four icons subSize is (78 - 15) / 2 = 31,
        // which fits a 2x2 grid with 5 px gaps.
        subSize = getSubSize(destSize, gap, size, isTypeOnlyOneApp)
        bitmap = Bitmap.createBitmap(destSize, destSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = context.resources.getColor(R.color.glide_occupy_color)
        val rect = RectF(0f, 0f, destSize.toFloat(), destSize.toFloat())
        // The background plate is drawn first so icons sit on top; an empty list returns just this
        // plate.
        canvas.drawRoundRect(rect, 12.0f, 12.0f, paint)
        for (i in 0 until size) {
            if (bitmaps[i] != null) {
                val subBitmap = Bitmap.createScaledBitmap(bitmaps[i]!!, subSize, subSize, true)
                var left = 0f
                var top = 0f
                // In this mode every icon is drawn at (gap, gap), in the top-left cell, with the
                // same size.
                if (isTypeOnlyOneApp) {
                    left = gap.toFloat()
                    top = gap.toFloat()
                } else when (size) {
                    // A single icon has subSize equal to destSize and stays at (0, 0), covering
                    // the whole plate.
                    1 -> {
                    }
                    2 -> {
                        left = (gap + (subSize + gap) * i).toFloat()
                        // With destSize 78 the two icons sit at x 5 and 41, centred vertically at
                        // y 23.5.
                        top = (destSize - subSize) / 2f
                    }
                    // The first icon is centred on the top row; the other two fill the bottom
                    // row's left and right cells, at y 41 for destSize 78.
                    3 -> if (i == 0) {
                        left = (destSize - subSize) / 2f
                        top = gap.toFloat()
                    } else {
                        left = (gap + (subSize + gap) * (i - 1)).toFloat()
                        top = (gap + (subSize + gap)).toFloat()
                    }
                    4 -> {
                        // i % 2 picks the column and i < 2 the row, giving (5,5), (41,5), (5,41)
                        // and (41,41) for destSize 78.
                        left = (gap + (subSize + gap) * (i % 2)).toFloat()
                        top = if (i < 2) gap.toFloat() else (gap + (subSize + gap)).toFloat()
                    }
                }
                canvas.drawBitmap(subBitmap, left, top, null)
            }
        }
        return bitmap!!
    }

    /**
     *
     * @param size 目标尺寸
     * @param gap  两个图标间间隔
     * @param isTypeOnlyOneApp 是否只有一个App
     */
    private fun getSubSize(size: Int, gap: Int, count: Int, isTypeOnlyOneApp: Boolean = false): Int {
        var size = size
        if (isTypeOnlyOneApp) {
            size = (size - gap * 3) / 2
        } else if (count < 2) {
            //只一个App时将图片铺满
            size = size
        } else if (count >= 5) {
            //最多展示4个图标
            size = 0
        } else {
            size = (size - gap * 3) / 2
        }
        return size
    }

    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        // Only a framework VectorDrawable is rasterised; a null or any other drawable returns
        // null.
        if (drawable is VectorDrawable) {
            val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
        return null
    }

    fun saveBitmapToFile(bitmap: Bitmap, file: File) {
        if (file.exists()) {
            file.delete()
        }
        var out: FileOutputStream? = null
        try {
            file.createNewFile()
            out = FileOutputStream(file)
            // JPEG keeps no alpha, so transparent pixels are lost; quality 100 is the least lossy
            // setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            FCLogUtil.e(TAG, "saveBitmapToFile e:$e")
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                FCLogUtil.e(TAG, "saveBitmapToFile e:$e")
            }
        }
    }

    /**
     * 图片等比例缩放
     *
     * @param origin 原图
     * @param ratio  缩放比例
     * @return 新的bitmap
     */
    fun scaleBitmapByRatio(origin: Bitmap?, ratio: Float): Bitmap? {
        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        matrix.preScale(ratio, ratio)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // createBitmap can return origin itself, for example when ratio is 1, and recycling it
        // then would destroy the result.
        if (newBM == origin) {
            return newBM
        }
        // A 200x100 origin at ratio 0.5 becomes 100x50, and the original is freed here.
        origin.recycle()
        return newBM
    }

    fun scaleBitmapByWidthAndHeight(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val height = origin.height
        val width = origin.width
        // The two axes scale separately, so the aspect ratio may change: 200x100 to 50x50 gives
        // factors 0.25 and 0.5.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val result = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        // origin is recycled here unless result is the same object, so callers must not
        // pass a bitmap they still need.
        if (result != origin && !origin.isRecycled) {
            origin.recycle()
        }
        return result
    }
}
