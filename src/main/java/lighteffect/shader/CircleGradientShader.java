/*
 * Compiles a RuntimeShader directly from the text of a raw resource chosen by variant (1, 2, or
 * any other value for the third). It also forwards two setters to uniform helpers.
 */
package lighteffect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.util.FileUtils2;

@Deprecated
public final class CircleGradientShader extends RuntimeShader {

    public final int variant;

    public CircleGradientShader(Context context, int variant) {
        super(
            FileUtils2.readRawResource(
                variant == 1 ? R.raw.circle_gradient :
                variant == 2 ? R.raw.flow_trial2 :
                R.raw.bubble_ambient_light,
                context
            )
        );
        this.variant = variant;
    }

    public final void setPosition(float value) {
        // Every variant takes the same path and writes the value to the alpha uniform.
        switch (variant) {
            case 0 ->
                app.blur2.ShaderUniforms.setAlpha(this, value);
            default ->
                app.blur2.ShaderUniforms.setAlpha(this, value);
        }
    }

    public final void setLevel(float level) {
        // The level goes to the feather uniform, not to a uniform named after "level".
        app.lighteffect.ShaderUniforms.setFeather(this, level);
    }
}
