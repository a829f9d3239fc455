/*
 * Bridges a callback-to-future adapter to a Camera2CameraControl: when the adapter attaches its
 * completer, kind picks which of two static helpers receives the control and that completer.
 */
package app.core;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraControlResolver implements CallbackToFutureAdapter.Resolver {

    public final Camera2CameraControl control;
    public final int kind;

    public CameraControlResolver(Camera2CameraControl control, int kind) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return switch (kind) {
            case 0 ->
                Camera2CameraControl.c(control, completer);
            // Any kind other than 0 goes to f.
            default ->
                Camera2CameraControl.f(control, completer);
        };
    }

}
