package com.vivo.widget.hover.app;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;

import java.lang.reflect.Method;

import hover.HoverLog;

/**
 * Base activity that enables the hover effect only when the device reports itself as a tablet; on
 * any other device mHoverEffect is built with no decor view and the lifecycle hooks skip it.
 */
public abstract class HoverAppCompatActivity extends AppCompatActivity {
    private boolean isPad;
    public HoverEffect mHoverEffect;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stays null if the reflective lookup fails, and "tablet".equals(null) is false, so any
        // failure falls back to non-tablet behaviour.
        String str = null;
        // Device type is read through the hidden FtDeviceInfo API
        try {
            Method declaredMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType", new Class[0]);
            declaredMethod.setAccessible(true);
            str = (String) declaredMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            HoverLog.logError(e.toString());
        }
        boolean equals = "tablet".equals(str);
        this.isPad = equals;
        if (equals) {
            this.mHoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            // Called during onCreate, so subclasses must be ready to return their helper before
            // their own onCreate body runs.
            this.mHoverEffect.setHoverEventHelper(setHoverEventHelper());
            return;
        }
        this.mHoverEffect = new HoverEffect();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Source bit 2 is SOURCE_CLASS_POINTER; only hover enter (9), move (7) and exit (10) are
        // forwarded, and the event still reaches super either way.
        if (this.isPad && (motionEvent.getSource() & 2) != 0) {
            int action = motionEvent.getAction();
            if (action == 9 || action == 7 || action == 10) {
                this.mHoverEffect.dispatchHoverEvent(motionEvent);
            }
            return super.dispatchGenericMotionEvent(motionEvent);
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.isPad && (motionEvent.getSource() & 2) != 0) {
            int action = motionEvent.getAction();
            // Forwards down (0), move (2), up (1) and cancel (3) to the effect without consuming
            // them.
            if (action == 0 || action == 2 || action == 1 || action == 3) {
                this.mHoverEffect.dispatchTouchEvent(motionEvent);
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public HoverEffect getHoverEffect() {
        return this.mHoverEffect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.isPad) {
            this.mHoverEffect.destroyEffect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isPad) {
            this.mHoverEffect.updateEffectState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.isPad) {
            this.mHoverEffect.resetPointer(hasFocus);
        }
    }

    public abstract HoverEventHelper setHoverEventHelper();
}
