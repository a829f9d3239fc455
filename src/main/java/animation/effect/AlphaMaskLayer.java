package animation.effect;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import app.blur2.RenderTree;
import lighteffect.shader.BoardLightEffect;
import lighteffect.shader.ShaderUniformSetters;

/**
 * AlphaMaskLayer  是一个用于控制渲染图层透明度的绘图节点。
 * <p>
 * 继承自 RenderTree.RectNode，使用 BoardLightEffect shader
 * 实现带透明度遮罩的矩形图层。
 *
 * @see RenderTree.RectNode 矩形绘制基类
 * @see BoardLightEffect 自定义着色器效果类
 * @see ShaderUniformSetters 着色器参数设置工具类
 */
public final class AlphaMaskLayer extends RenderTree.RectNode {

  public float alpha;

  // 遮罩使用的着色器
  public final BoardLightEffect shader;


  /**
   * 构造函数
   *
   * @param context 上下文，用于 BoardLightEffect 初始化
   */
  public AlphaMaskLayer(Context context) {
    this(context, new Paint());
  }

  private AlphaMaskLayer(Context context, Paint paint) {
    super(paint);

    // Variant 3 is passed straight to the effect; the updaters compare the variant only against 2.
    shader = new BoardLightEffect(context, 3);

    float r = 0 / 255f;
    float g = 0 / 255f;
    float b = 0 / 255f;
    float alpha = 255 / 255f;

    // Opaque black mask colour, so together with DST_IN the visibility follows the shader alpha.
    ShaderUniformSetters.setColor(shader, r, g, b, alpha);

    paint.setShader(shader);
    paint.setBlendMode(BlendMode.DST_IN);
  }
}
