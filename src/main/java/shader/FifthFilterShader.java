/*
 * Loads AGSL source from a raw resource into a RuntimeShader and feeds it five layers of mask
 * colours, blend modes and thresholds. setParams writes these uniforms from a list of ShaderLayer.
 * applyMaterialParams instead passes the first three layers of the global ShaderParams to a view's
 * setMaterialCustomized method by reflection.
 */
package shader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RuntimeShader;
import android.view.View;

import com.torviria.core.utils.CombinedFilterShader;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.button.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import lighteffect.shader.ShaderFactory;
import lighteffect.shader.ShaderUniformSetters;
import lighteffect.shader.ShaderUniforms;

@SuppressLint("NewApi")
public final class FifthFilterShader {
    public final RuntimeShader shader;

    public FifthFilterShader(Context context) {
        CombinedFilterShader.hasFactorySurface();
        int resId = R.raw.blur_filter_shader_radius;
        StringBuilder sb = new StringBuilder();
        try {
            InputStream stream = context.getResources().openRawResource(resId);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            sb.append(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RuntimeShader createdShader = ShaderFactory.createShader(sb.toString());
        this.shader = createdShader;
        ShaderUniformSetters.setType(createdShader);
        ShaderUniforms.clearSaturation(createdShader);
    }

    /**
     * Throws unless ShaderParams.instance has been assigned, and needs at least three layers. The
     * call passes the intensity, then 0, then each layer's RGB colour, threshold and blend mode,
     * and finally 1.0 and 0.
     */
    public static void applyMaterialParams(View view) throws Exception {
        ShaderParams shaderParams = ShaderParams.instance;
        if (shaderParams == null) {
            throw new Exception("Must initialize global config first!");
        }
        ShaderLayer[] layers = shaderParams.layers;
        ShaderLayer shaderLayer = layers[0];
        ShaderLayer shaderLayer2 = layers[1];
        ShaderLayer shaderLayer3 = layers[2];
        // Color.rgb expects each component in the range 0 to 255; for example, {255, 128, 0} gives
        // opaque orange.
        VReflectionUtils.invokeMethodAll(view, "setMaterialCustomized", Float.valueOf(shaderParams.intensity), Float.valueOf(0.0f), Integer.valueOf(Color.rgb(shaderLayer.color[0], shaderLayer.color[1], shaderLayer.color[2])), Float.valueOf(shaderLayer.threshold), Integer.valueOf(shaderLayer.blendMode), Integer.valueOf(Color.rgb(shaderLayer2.color[0], shaderLayer2.color[1], shaderLayer2.color[2])), Float.valueOf(shaderLayer2.threshold), Integer.valueOf(shaderLayer2.blendMode), Integer.valueOf(Color.rgb(shaderLayer3.color[0], shaderLayer3.color[1], shaderLayer3.color[2])), Float.valueOf(shaderLayer3.threshold), Integer.valueOf(shaderLayer3.blendMode), Float.valueOf(1.0f), 0);
    }

    public final void setParams(ArrayList arrayList) {
        int[] blendModes = new int[5];
        float[] thresholds = new float[5];
        // Exactly five layers are required; any other count logs an error and leaves the uniforms
        // untouched.
        if (arrayList.size() != 5) {
            VLogUtils.e("FifthFilterShader", "Set params size not match agsl!", new Exception());
            return;
        }
        int i = 0;
        while (true) {
            int size = arrayList.size();
            RuntimeShader runtimeShader = this.shader;
            if (i >= size) {
                // The blend modes and thresholds are sent as one array each, only after all five
                // colours are set.
                ShaderUniforms.setCustomFusion(runtimeShader, blendModes);
                ShaderFactory.setCustomOpacity(runtimeShader, thresholds);
                return;
            }
            ShaderLayer shaderLayer = (ShaderLayer) arrayList.get(i);
            blendModes[i] = shaderLayer.blendMode;
            thresholds[i] = shaderLayer.threshold;
            int next = i + 1;
            StringBuilder sb = new StringBuilder();
            sb.append("uCustomMask");
            sb.append(next);
            // Layer i sets the uniform uCustomMask(i+1) with its components scaled to 0..1; for
            // example, {255, 128, 0} becomes {1.0, about 0.502, 0.0}.
            ShaderUniformSetters.setUniformArray(runtimeShader, sb.toString(), new float[]{shaderLayer.color[0] / 255.0f, shaderLayer.color[1] / 255.0f, shaderLayer.color[2] / 255.0f});
            i = next;
        }
    }
}
