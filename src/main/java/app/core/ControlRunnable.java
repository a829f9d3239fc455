/*
 * Defers a call that takes a boolean, made either on a Camera2CameraControl or a MediaCodec; the
 * constructor used fixes kind, which tells run how to cast target.
 */
package app.core;

import android.media.MediaCodec;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.VideoCapture;

public final class ControlRunnable implements Runnable {

    public final boolean enabled;
    public final Object target;
    public final int kind;

    public ControlRunnable(Camera2CameraControl control, boolean enabled) {
        kind = 0;
        target = control;
        this.enabled = enabled;
    }

    public ControlRunnable(boolean value, MediaCodec codec) {
        kind = 1;
        enabled = value;
        target = codec;
    }

    @Override
    public final void run() {
        // kind is only ever 0 or 1, set by the constructors, so each cast below matches the object
        // that constructor stored.
        switch (kind) {
            case 0 ->
                Camera2CameraControl.a((Camera2CameraControl) target, enabled);
            default ->
                VideoCapture.b(enabled, (MediaCodec) target);
        }
    }

}
