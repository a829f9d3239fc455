/*
 * Gives activities a hover effect that turns on only when the device reports itself as a tablet.
 * onCreate reads the device type once, stores the result in isPad and builds the HoverEffect; on
 * tablets that effect is tied to the window's decor view and given the subclass's helper. The
 * dispatch overrides forward pointer-sourced hover and touch events to the effect before normal
 * dispatch. The lifecycle callbacks pass resume, focus and destroy to it, each gated on isPad.
 */
package com.vivo.widget.hover.app;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;

import java.lang.reflect.Method;

import hover.HoverLog;

public abstract class HoverAppCompatActivity extends AppCompatActivity {
    private boolean isPad;
    public HoverEffect mHoverEffect;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String str = null;
        // Device type is read through the hidden FtDeviceInfo API
        try {
            Method declaredMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType", new Class[0]);
            declaredMethod.setAccessible(true);
            str = (String) declaredMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            HoverLog.logError(e.toString());
        }
        // If the lookup throws, str stays null and equals returns false, so the activity falls
        // back to the non-tablet path.
        boolean equals = "tablet".equals(str);
        this.isPad = equals;
        if (equals) {
            this.mHoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            // The abstract hook runs from inside onCreate, once per creation and only on tablets,
            // so subclass state set up after super.onCreate returns is not yet there.
            this.mHoverEffect.setHoverEventHelper(setHoverEventHelper());
            return;
        }
        // Non-tablets still get an instance, so getHoverEffect returns non-null after onCreate,
        // though no callback here uses it.
        this.mHoverEffect = new HoverEffect();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Only hover enter, move and exit are forwarded, and the event still reaches super either
        // way.
        if (this.isPad && (motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_EXIT) {
                this.mHoverEffect.dispatchHoverEvent(motionEvent);
            }
            return super.dispatchGenericMotionEvent(motionEvent);
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.isPad && (motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = motionEvent.getAction();
            // Forwards down, move, up and cancel to the effect without consuming them.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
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
        // Gated on isPad so only the tablet-path effect, built with the decor view, is torn down.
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
