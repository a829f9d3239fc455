/*
 * Wraps runtime shader sources selected by a mode number, with setAlpha routing the alpha through
 * a mode-dependent setter.
 */
package app.lighteffect;

import app.shadow.ShaderCompat;

import app.util.FileUtils2;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

public final class EdgeFadeShader extends RuntimeShader {
    public final int mode;

    public EdgeFadeShader() {
        // The inline source's output grows with the cube of the pixel's y coordinate, scaled by
        // 0.25 and uAlpha, equally on all four channels.
        super(
                "uniform float uAlpha;\n" +
                "half4 main(float2 fragCoord) {\n" +
                "    return half4(1.) * pow(fragCoord.y, 3.) * 0.25 * uAlpha;\n" +
                "}\n");
        mode = 2;
    }

    public EdgeFadeShader(Context context, int mode) {
        // Modes 1 and 3 each pick their own resource; every other mode, including 0 and 2, loads
        // flow_effect.
        super(FileUtils2.readRawResource(
                mode == 1 ? R.raw.solid_inner_stroke_effect :
                mode == 3 ? R.raw.flow_full_random_shadow :
                            R.raw.flow_effect, context));
        this.mode = mode;
    }

    public final void setAlpha(float alpha) {
        switch (mode) {
            // Only mode 0 uses ShaderCompat; modes 1, 2 and above all write uAlpha through
            // BlurShaders.setAlpha.
            case 0: ShaderCompat.setAlphaValue(this, alpha); break;
            case 1: BlurShaders.setAlpha(this, alpha); break;
            default: BlurShaders.setAlpha(this, alpha); break;
        }
    }
}
