package app.lighteffect;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.util.FileUtils2;

import lighteffect.shader.ShaderUniformSetters;
import com.vivo.systemlighteffect.R;

/**
 * Runtime shader loaded from a raw resource; mode 1 selects the trail highlight source and any
 * other mode selects the inner highlight source.
 */
public final class HighlightShader extends RuntimeShader {
    public final int mode;

    public HighlightShader(Context context, int mode) {
        super(FileUtils2.readRawResource(
                mode == 1 ? R.raw.flow_trial_highlight : R.raw.high_light_inner,
                context));
        this.mode = mode;
    }

    /**
     * Every mode applies the level through the same helper.
     */
    public final void applyLevel(float level) {
        switch (mode) {
            case 0: ShaderUniformSetters.setHlAlpha(this, level); break;
            default: ShaderUniformSetters.setHlAlpha(this, level); break;
        }
    }
}
