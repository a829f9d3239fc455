/*
 * Stateless one-call wrappers for color reading, typeface building, camera output setup, private
 * receivers, bitmap options, canvas clipping and text auto-sizing.
 */
package app.shadow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;
import android.widget.TextView;

public final class LegacyApiCompat {

    public static float getRedComponent(Color c) {
        // Index 0 is red only for colors in an RGB model.
        return c.getComponent(0);
    }

    public static Typeface.Builder newTypefaceBuilder(String ttcPath) {
        return new Typeface.Builder(ttcPath);
    }

    public static OutputConfiguration newOutputConfiguration(Size size, Class klass) {
        // Built from a size and a surface class, the configuration has no surface yet; the camera
        // session expects one to be added later.
        return new OutputConfiguration(size, klass);
    }

    public static void registerLocalReceiver(Context ctx, android.content.BroadcastReceiver r, IntentFilter f, String p) {
        // Not exported, with sender permission p and a null scheduler; registerLocalFilterReceiver
        // below makes the same call.
        ctx.registerReceiver(r, f, p, null, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerLocalFilterReceiver(Context ctx, BroadcastReceiver r, IntentFilter f, String p) {
        ctx.registerReceiver(r, f, p, null, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void clearOutConfig(BitmapFactory.Options opts) {
        opts.outConfig = null;
    }

    public static void clipOutPath(Canvas c, Path p) {
        // Removes the path's area from the clip, so later draws land only outside it.
        c.clipOutPath(p);
    }

    public static void setAutoSizeUniform(android.widget.TextView tv) {
        // Arguments are min 4, max 12, step 1 and unit 2, which is TypedValue.COMPLEX_UNIT_SP:
        // text shrinks from 12sp toward 4sp in 1sp steps, nine sizes in all, until it fits.
        tv.setAutoSizeTextTypeUniformWithConfiguration(4, 12, 1, 2);
    }
}
