/*
 * BitmapDrawable that, on a hardware-accelerated canvas, can replace its paint shader with a
 * RuntimeShader built from VDarkIconUtils.sMaterialShader with the bitmap as input.
 * setDarkMaterial toggles this and invalidates, and draw then sets or clears the shader before
 * delegating to BitmapDrawable.draw. The shader is built on first need and reused for this
 * drawable.
 */
package com.torviria.core.utils;

import app.shadow.ShaderCompat;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

/**
 * @Description: app BitmapDrawable替代类
 */
public class VBitmapDrawable extends BitmapDrawable {

    private boolean mDarkMaterial;
    private RuntimeShader mRuntimeShader;

    public VBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public VBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        // On a software canvas the paint's shader is left untouched.
        if (canvas.isHardwareAccelerated()) {
            // A null shader clears any earlier one so the bitmap draws plainly when dark material
            // is off.
            getPaint().setShader(mDarkMaterial ? getRuntimeShader(getBitmap()) : null);
        }
        super.draw(canvas);
    }

    public Shader getRuntimeShader(Bitmap bitmap) {
        // Once built the shader is returned on every later call, even if a different bitmap is
        // passed.
        if (mRuntimeShader != null) {
            return mRuntimeShader;
        }
        // Below Android 13 (TIRAMISU) no shader is built and null is returned, so the bitmap draws
        // plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RuntimeShader shader = ShaderCompat.newRuntimeShader(VDarkIconUtils.sMaterialShader);
            // CLAMP repeats edge pixels for any sample outside the bitmap.
            ShaderCompat.setContextInputBuffer(shader, new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            mRuntimeShader = shader;
        }
        return mRuntimeShader;
    }

    public void setDarkMaterial(boolean darkMaterial) {
        this.mDarkMaterial = darkMaterial;
        // invalidateSelf asks for a redraw so the next draw picks up the new shader choice.
        invalidateSelf();
    }

}
