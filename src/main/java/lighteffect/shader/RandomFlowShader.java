/*
 * Compiles a RuntimeShader from one raw resource and writes float uniforms whose names end in a
 * numeric index. The fixed tuning constants, the params holder and the time field are public for
 * callers to read.
 */
package lighteffect.shader;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.lighteffect.BlurShaders;
import app.util.FileUtils2;

@SuppressWarnings("SameParameterValue")
public final class RandomFlowShader extends RuntimeShader {

    /**
     * Mutable parameter holder. A new instance starts with enabled false and every float 0.
     */
    public static final class RandomFlowParams {
        public boolean enabled;
        public float start, end;
        public float offset, scale;
        public float phase, rate;
        public float weight, decay;
    }

    public final RandomFlowParams params;
    public final int mode;
    public final float ampStart = 0.3f;
    public final float ampEnd = 0.8f;

    public final float wavelengthA = 600f;
    public final float wavelengthB = 600f;

    public final float periodA = 5000f;
    public final float periodB = 5000f;

    public final float ampRangeA = 12f;
    public final float ampRangeB = 30f;

    public final float speedA = 0.3f;
    public final float speedB = 0.4f;

    public final float sigmaA = 12f;
    public final float sigmaB = 30f;

    public final float heightA = 0.3f;
    public final float heightB = 0.4f;
    /**
     * Only numeric field that is not final; it starts at 0.
     */
    public float time = 0f;

    public RandomFlowShader(Context context) {
        super(FileUtils2.readRawResource(R.raw.flow_full_random, context));
        this.params = new RandomFlowParams();
        // Mode is always 1 for shaders built by this constructor.
        this.mode = 1;
    }

    public static float randomBetween(float min, float max) {
        // The result lies in [min, max) because Math.random is in [0, 1). For example, (1, 3)
        // gives 1 up to just under 3. If min > max, the range runs downward.
        return (float) (Math.random() * (max - min) + min);
    }

    public final void setAmplitude(float value, int index) {
        // The uniform name is built by appending the index, so index 2 targets "uAmplitude2". The
        // shader must declare each indexed name that is used.
        BlurShaders.setFloatByName(this, "uAmplitude" + index, value);
    }

    public final void setWaveLength(float value, int index) {
        BlurShaders.setFloatByName(this, "uWaveLength" + index, value);
    }
}
