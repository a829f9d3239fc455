/*
 * Chooses one of three raw shader resources by variant (1, 2, or any other value). It adds setters
 * for alpha and color. A color given as a packed int is split into 8-bit channels, and those
 * channels are scaled to 0..1 before upload. The switch arms in each setter are identical, so
 * variant affects only which resource is loaded.
 */
package lighteffect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import surface.light.RawResourceShader;

public final class WaveScanEffect extends RawResourceShader {

    public final int variant;

    public WaveScanEffect(Context context, int variant) {
        super(
            context,
            variant == 1 ? R.raw.background_diffusion_in :
            variant == 2 ? R.raw.flow_trial_color :
            R.raw.waves_scan_light_effect
        );
        this.variant = variant;
    }

    public final void setAlpha(float alpha) {
        // Both arms write the alpha uniform through this package's ShaderUniforms.
        switch (variant) {
            case 0 ->
                ShaderUniforms.setAlpha(this, alpha);
            default ->
                ShaderUniforms.setAlpha(this, alpha);
        }
    }

    public final void setColor(int color) {
        switch (variant) {
            case 1 -> {
                // For example, 0x80FF8000 gives r 255, g 128 and b 0. Masking with 0xFF keeps each
                // channel in 0..255 even when the int is negative. Alpha is always set to 255, so
                // the input's alpha byte is ignored.
                var r = color >> 16 & 0xFF;
                var g = color >> 8 & 0xFF;
                var b = color & 0xFF;
                var a = 0xFF;
                setRgba(r, g, b, a);
            }
            default -> {
                var r = color >> 16 & 0xFF;
                var g = color >> 8 & 0xFF;
                var b = color & 0xFF;
                var a = 0xFF;
                setRgba(r, g, b, a);
            }
        }
    }

    public final void setRgba(int r, int g, int b, int a) {
        switch (variant) {
            case 1 -> {
                // For example, 128 becomes about 0.502. Values are not clamped, so 510 would
                // upload 2.0.
                var fr = r / 255.0f;
                var fg = g / 255.0f;
                var fb = b / 255.0f;
                var fa = a / 255.0f;
                app.blur2.ShaderUniforms.setColor(this, fr, fg, fb, fa);
            }
            default -> {
                var fr = r / 255.0f;
                var fg = g / 255.0f;
                var fb = b / 255.0f;
                var fa = a / 255.0f;
                app.blur2.ShaderUniforms.setColor(this, fr, fg, fb, fa);
            }
        }
    }
}
