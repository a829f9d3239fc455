/*
 * Drives a raw-resource shader from a color-plate helper. The constructor builds the helper and
 * seeds the ball count, saturation, brightness and a zero self-hard-light flag from the helper's
 * filter. setSize stores the screen size in the helper's manager and, when the screen state from
 * ScreenUtils changes, refills the helper's ball array. updateAnimation runs once per frame: it
 * advances the helper's animation, packs each ball's position, radius and color into the helper's
 * float arrays, and uploads them with the background color and ball count. Both methods share the
 * helper, so a state change in setSize alters how many balls updateAnimation reads.
 */
package lighteffect.shader;

import android.content.Context;

import com.vivo.systemlighteffect.R;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderHelper;
import com.vivo.systemlighteffect.basecolorplate.BallColorShaderManager;

import shader.BlankIcon;
import surface.light.RawResourceShader;
import app.lighteffect.BlurShaders;
import app.util.ScreenUtils;

public final class BaseColorPlateEffect extends RawResourceShader {

    /**
     * Public helper that owns the manager, screen state, plate id, scale, ball array and the float
     * arrays uploaded as uniforms.
     */
    public final BallColorShaderHelper colorPlate;

    public BaseColorPlateEffect(Context context, int type, float scale) {
        super(context, R.raw.base_color_plate_effect);
        // The helper must exist before the uniform calls below, because they read its filter.
        this.colorPlate = new BallColorShaderHelper(context, type, scale);
        // Starts with eight balls; updateAnimation lowers this to six whenever screenState is
        // 0.
        app.blur2.ShaderUniforms.setActualBallNum(this, 8);
        BallColorShaderManager.ColorFilter filter = this.colorPlate.filter;
        // Saturation and brightness are taken from the filter once, here; no method in this class
        // sets them again.
        BlurShaders.setSaturation(this, filter.saturation);
        app.lighteffect.ShaderUniforms.setBrightness(this, filter.brightness);
        app.blur2.ShaderUniforms.setEnableSelfHardLight(this, 0);
    }

    /**
     * Width and height are written on every call, but the balls are replaced only when the screen
     * state differs from the one the helper last saw.
     */
    public final void setSize(int width, int height) {
        BallColorShaderHelper helper = this.colorPlate;
        BallColorShaderManager manager = helper.manager;
        manager.screenWidth = width;
        manager.screenHeight = height;
        int screenState = ScreenUtils.getScreenState(helper.context);
        if (screenState != helper.screenState) {
            helper.screenState = screenState;
            manager.modeId = screenState;
            int type = helper.colorPlateId;
            // The flag passed to getShaders is true only for plate ids 301 and 302.
            BlankIcon[] shaders = manager.getShaders(type == 301 || type == 302);
            int length = shaders.length;
            BlankIcon[] balls = helper.shaders;
            // Only the shorter length is copied into the existing array. If 6 balls come back and
            // the array holds 8, entries 6 and 7 keep their old balls.
            System.arraycopy(shaders, 0, balls, 0, Math.min(length, balls.length));
        }

    }

    public final void updateAnimation() {
        BallColorShaderHelper helper = this.colorPlate;
        BallColorShaderManager.getInstance();
        // Time wraps every 200000 ms. For example, a clock of 1,000,250,000 ms gives 50,000, so
        // the int cast cannot overflow.
        int time = (int) (System.currentTimeMillis() % (long) 200000);
        helper.animation.advance(time);

        // With screenState 0 only balls 0 to 5 are refreshed. Slots 6 and 7 keep stale values, and
        // the shader is also told to use 6.
        for (int index = 0; index < (helper.screenState == 0 ? 6 : 8); ++index) {
            BlankIcon ball = helper.shaders[index];
            float[] position = ball.locate(time);
            float x = ball.posX = position[0];
            float y = ball.posY = position[1];
            float radius = ball.radius = position[2];
            // A zero scale is replaced with 1 in the helper itself. This prevents a division by
            // zero below, and the change stays for later frames.
            if (helper.scale == 0.0F) {
                helper.scale = 1.0F;
            }

            // the uniform array holds position and radius divided by the scale
            int offset = index * 3;
            float scale = helper.scale;
            float[] posAndRadius = helper.stopPositions;
            // For example, x = 540 with scale 2 stores 270 at stopPositions[offset].
            posAndRadius[offset] = x / scale;
            posAndRadius[offset + 1] = y / scale;
            posAndRadius[offset + 2] = radius / scale;
        }

        // Colors use the same index*3 packing as positions, so ball i's position and color line up
        // in the two arrays.
        for (int index = 0; index < (helper.screenState == 0 ? 6 : 8); ++index) {
            float[] color = helper.animation.ballColors[index];
            int offset = index * 3;
            float[] colorValues = helper.stopColors;
            colorValues[offset] = color[0];
            colorValues[offset + 1] = color[1];
            colorValues[offset + 2] = color[2];
        }

        // The background color is copied into endColor rather than passed directly, which keeps
        // the helper's array as the uploaded buffer.
        float[] backColor = helper.animation.currentColor;
        float[] backColorValues = helper.endColor;
        backColorValues[0] = backColor[0];
        backColorValues[1] = backColor[1];
        backColorValues[2] = backColor[2];
        // Uploads run only after every array is filled, so the shader gets one frame's matching
        // positions, colors and count.
        app.blur2.ShaderUniforms.setBallPosAndR(this, colorPlate.stopPositions);
        BlurShaders.setBallColor(this, colorPlate.stopColors);
        app.lighteffect.ShaderUniforms.setBackColor(this, colorPlate.endColor);
        // This count must match the loop bound above, or the shader would read slots that were not
        // updated this frame.
        app.blur2.ShaderUniforms.setActualBallNum(this, colorPlate.screenState == 0 ? 6 : 8);
    }
}
