/*
 * Hooks a BaseCanvasEffect into a view: an EffectDrawable wrapping it goes into one of four
 * drawing slots, and the effect's redraw callback and its dispatcher's finish listener are both
 * wired to invalidate that view.
 */
package app.canvas.effect;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.ReflectHdrUtils;

import java.lang.ref.WeakReference;

public final class EffectAttacher {

  /**
   * 绑定硬件动画到视图
   *
   * @param view   视图
   * @param effect 硬件动画
   * @param step   绑定位置: 0 背景, 1 背景之后, 2 前景, 3 前景之后
   */
  public static void attach(View view, BaseCanvasEffect effect, int step) {
    // 挂载效果绘制
    EffectDrawable drawable = new EffectDrawable();
    drawable.effect = effect;
    // A step outside 0–3 installs no drawable, but both callbacks below are still wired.
    if (step == 0) {
      view.setBackground(drawable);
    } else if (step == 1) {
      ReflectHdrUtils.invokeMethodQuietly(view,
          "setAfterBackground", new Class[]{Drawable.class}, new Object[]{drawable});
    } else if (step == 2) {
      view.setForeground(drawable);
    } else if (step == 3) {
      ReflectHdrUtils.invokeMethodQuietly(view,
          "setAfterForeground", new Class[]{Drawable.class}, new Object[]{drawable});
    }

    // 动画回调播放
    WeakReference<View> viewRef = new WeakReference<>(view);
    // The weak reference lets the view be collected while the effect lives on, and then both
    // callbacks do nothing; postInvalidate may be called from any thread.
    effect.invalidateCallback = () -> {
      View target = viewRef.get();
      if (target != null) {
        target.postInvalidate();
      }
    };
    effect.effectGroups.dispatcher.finishListener = () -> {
      View target = viewRef.get();
      if (target != null) {
        target.invalidate();
      }
    };
  }
}
