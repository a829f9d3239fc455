/*
 * A progress bar that picks its indeterminate spinner drawable while it is being built, based on
 * the system ROM version read through reflection. Every constructor calls applyRomStyle after the
 * superclass setup. When the CommonUtil device check passes and the version is 13 or above, it
 * uses the 2.0 drawable and turns on the superclass's VigourStyle through reflection. In every
 * other case it uses the 1.0 drawable.
 */
package com.vivo.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vivo.common.R;

import java.lang.reflect.Method;

public class FamilyProgressbar extends ProgressBar {

    private static final String TAG = "FamilyProgressbar";

    public FamilyProgressbar(Context context) {
        super(context);
        applyRomStyle(context);
    }

    public FamilyProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRomStyle(context);
    }

    public FamilyProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRomStyle(context);
    }

    public FamilyProgressbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyRomStyle(context);
    }

    public final void applyRomStyle(Context context) {
        // Starts at 0, so any reflection failure keeps it there and selects the old style: a
        // missing class or method, or a return value that is not a Float.
        float mRomVersion = 0;
        try {
            Class<?> familiesfFtBuildClass = Class.forName("android.os.FtBuild");
            Method getRomVersion = familiesfFtBuildClass.getMethod("getRomVersion");
            mRomVersion = (float) getRomVersion.invoke(null);
        } catch (Exception e) {
            // 异常时按旧版本处理
        }
        // The threshold is inclusive: 12.5 selects the old style and 13.0 selects the new one.
        boolean newRom = mRomVersion >= 13;
        FCLogUtil.INSTANCE.d(TAG, "mRomVersion = " + mRomVersion);
        if (!CommonUtil.INSTANCE.isVivoPhone() || !newRom) {
            Drawable mIndeterminateDrawable = context.getDrawable(R.drawable.vigour_progress_light_1_0);
            setIndeterminateDrawable(mIndeterminateDrawable);
        } else {
            Drawable mIndeterminateDrawable = context.getDrawable(R.drawable.vigour_progress_light_2_0);
            setIndeterminateDrawable(mIndeterminateDrawable);
            // 2.0以上 设置VigourStyle
            try {
                // getDeclaredMethod looks only at the direct superclass of the runtime class,
                // which is ProgressBar when this class is used directly. If the lookup or the call
                // fails, the error is logged and the 2.0 drawable stays in place.
                Method setVigourStyleMethod = getClass().getSuperclass().getDeclaredMethod("setVigourStyle", boolean.class);
                setVigourStyleMethod.invoke(this, true);
            } catch (Exception e) {
                FCLogUtil.INSTANCE.e(TAG, "error", e);
            }
        }
    }
}
