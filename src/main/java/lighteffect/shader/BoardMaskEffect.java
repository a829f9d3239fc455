/*
 * Loads one of two raw shader resources: variant 1 picks the first, and every other value picks
 * the second.
 */
package lighteffect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import surface.light.RawResourceShader;

public final class BoardMaskEffect extends RawResourceShader {

    public final int variant;

    public BoardMaskEffect(Context context, int variant) {
        super(
            context,
            variant == 1 ? R.raw.gradient_board_mask_light :
            R.raw.fluctuate_board_light
        );
        this.variant = variant;
    }
}
