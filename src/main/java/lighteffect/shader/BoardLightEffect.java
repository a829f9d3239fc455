/*
 * Chooses one of four raw shader resources by variant. Values 1, 2 and 3 each pick their own
 * resource, and any other value, including 0, falls back to the last one.
 */
package lighteffect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import surface.light.RawResourceShader;

public final class BoardLightEffect extends RawResourceShader {

    public final int variant;

    public BoardLightEffect(Context context, int variant) {
        super(
            context,
            variant == 1 ? R.raw.bubble_gradient_light :
            variant == 2 ? R.raw.flow_full :
            variant == 3 ? R.raw.loading_diffusion_shader :
            R.raw.arc_trans_board_light
        );
        this.variant = variant;
    }
}
