/*
 * Builds a rectangle node whose paint draws a black wave-scan shader with DST_IN blending, so the
 * destination shows only where the shader's output has alpha. playIntro adds four tasks to one
 * group of the chain. Two of them ramp the shader's diffusion width and height scales, first from
 * 0 to 0.5 and then from 0.5 to 1. The other two set the gradient width, first between minSize and
 * baseSize and then between baseSize and maxSize. Both scale ramps write their value through
 * applyLightAlpha and applyMaskAlpha.
 */
package animation.effect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;
import app.blur2.RenderTree;
import app.canvas.effect.BaseCanvasEffect;
import lighteffect.animation.AnimationTask;
import lighteffect.shader.WaveScanEffect;
import app.lighteffect.BlurShaders;
import app.lighteffect.ShaderUniforms;

/**
 * ArcLightMask 用于控制一个矩形区域内的光效动画遮罩。
 * <p>
 * 它通过 RenderTree 管理的矩形绘制节点，使用 WaveScanEffect 作为 Shader 绘制遮罩动画。
 */
public final class ArcLightMask extends RenderTree.RectNode {

  public final float minSize;
  public final float baseSize;
  public final float maxSize;

  /**
   * Shader 效果控制器，决定遮罩扫描动画的样式和参数。
   */
  public final WaveScanEffect shader;

  public ArcLightMask(Context context) {
    this(context, new Paint());
  }

  private ArcLightMask(Context context, Paint paint) {
    super(paint);

    // baseSize equals minSize, so the second task's width stays at 200, and only the fourth task,
    // bounded by maxSize 400, changes it.
    minSize = 200f;
    baseSize = 200f;
    maxSize = 400f;

    shader = new WaveScanEffect(context, 1);
    shader.setColor(0xFF000000);  // 设置黑色为Shader的主色调

    paint.setShader(shader);

    paint.setBlendMode(BlendMode.DST_IN);  // 使用目标入方式决定遮罩区域的显示
  }

  /**
   * 播放进入动画，向动画组 1003 加入四个动画：
   * <ol>
   *   <li>光效与遮罩比例从 0 增加至 0.5。</li>
   *   <li>渐变宽度在 minSize 与 baseSize 之间过渡。</li>
   *   <li>光效与遮罩比例从 0.5 增加至 1，结束时回调 endListener。</li>
   *   <li>渐变宽度在 maxSize 与 baseSize 之间过渡。</li>
   * </ol>
   * @param chain 动画链控制器，负责动画调度。
   * @param endListener 第三个动画结束时的回调，可为空。
   */
  public void playIntro(BaseCanvasEffect chain, AnimationTask.EndListener endListener) {

    // 1️⃣ 光效与遮罩比例渐增
    PathInterpolator P0 = new PathInterpolator(0.78f, 0.00f, 0.92f, 0.47f);
    AnimationTask anim1 = new AnimationTask(
        0,
        500,
        P0, progress -> {
          // Half of progress, so this task covers scales 0 to 0.5 and the third task continues
          // from 0.5 to 1.
          float alpha = 0.5f * progress;
          applyLightAlpha(alpha);
          applyMaskAlpha(alpha);
        }, null
    );
    chain.addEffectToGroup(1003, anim1);

    // 2️⃣ 渐变宽度过渡
    PathInterpolator P = new PathInterpolator(0.44f, 0f, 0.76f, 0f);
    AnimationTask anim2 = new AnimationTask(
        0,
        250,
        P, progress -> {

      // With minSize and baseSize both 200, this gives (200 - 200) * progress + 200 = 200 at every
      // progress.
      float width = (baseSize - minSize) * progress + minSize;
      BlurShaders.setDiffusionInGradientWidth(shader, width);
    }, null
    );
    chain.addEffectToGroup(1003, anim2);

    // 3️⃣ 光效与遮罩比例恢复至 1
    PathInterpolator P2 = new PathInterpolator(0.07f, 0.14f, 0.25f, 1.0f);
    // This is the only intro task with an end listener; the wrapper forwards to endListener and
    // accepts null.
    AnimationTask anim3 = new AnimationTask(
        500,
        750,
        P2,
        null,
        progress -> {
          // At progress 0 nothing is written, leaving the scales the first task set; at progress
          // 0.4 both become 0.5 + 0.5 * 0.4 = 0.7.
          if(progress > 0) {
            float alpha = 0.5f + 0.5f * progress;
            applyLightAlpha(alpha);
            applyMaskAlpha(alpha);
          }
        },
        new ChainedEndListener(endListener)
    );
    chain.addEffectToGroup(1003, anim3);

   // 4️⃣ 渐变宽度恢复至基础值
    PathInterpolator P3 = new PathInterpolator(0.51f, 0.33f, 0.74f, 0.87f);
    AnimationTask anim4 = new AnimationTask(
        250,
        250,
        P3, progress -> {

      if(progress > 0) {
        // The width is 200 + 200 * progress, e.g. 300 at progress 0.5; progress 0 is skipped, so
        // the width from the second task stays until this task moves.
        float width = (maxSize - baseSize) * progress + baseSize;
        BlurShaders.setDiffusionInGradientWidth(shader, width);
      }
    }, null
    );
    chain.addEffectToGroup(1003, anim4);
  }

  /**
   * 设置 Shader 的扩散高度比例。
   *
   * @param scale 高度比例
   */
  public void applyMaskAlpha(float scale) {
    // Whatever the parameter is called, this writes the diffusion height scale; playIntro passes
    // it the same 0 to 1 value that applyLightAlpha gets.
    BlurShaders.setDiffusionHeightScale(shader, scale);
  }

  /**
   * 设置 Shader 的扩散宽度比例。
   *
   * @param alpha 宽度比例
   */
  public void applyLightAlpha(float alpha) {
    // Writes the diffusion width scale uniform, the counterpart of applyMaskAlpha's height scale.
    ShaderUniforms.setDiffusionWidthScale(shader, alpha);
  }
}
