/*
 * Draws a selection highlight as a filled rectangle or a rounded-corner path whose alpha is driven
 * by an ObjectAnimator. startAnimation fades alpha from the host's alphaValue down to 0 through
 * ALPHA_PROPERTY. That property's setter stores the value and refreshes the host, so every frame
 * causes a redraw. Started animators are kept in a list, which is pruned of stopped ones before
 * each draw and whenever an animation ends. Duration and curve come from setAnimatorParams, using
 * the customType, customDuration and customInterpolator fields.
 */
package app.drawable2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

import app.anim.IntValueProperty;

public final class OpacitySelectorLayer extends SelectorLayer {
  private static final int DEFAULT_FROM_ALPHA = 0;
  public static final PathInterpolator ENTER_INTERPOLATOR =
    new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
  public static final PathInterpolator EXIT_INTERPOLATOR =
      new PathInterpolator(0.33f, 0.00f, 0.67f, 1.00f);
  /**
   * The animator calls this setter on every frame; refreshing the host is what makes the new alpha
   * visible.
   */
  public static final IntValueProperty ALPHA_PROPERTY = new IntValueProperty("opacity", 1) {
    @Override
    public void setIntValue(Object object, int value) {
      OpacitySelectorLayer layer = (OpacitySelectorLayer) object;
      layer.alpha = value;
      layer.host.refresh();
    }
    @Override
    public Object get(Object object) {
      return ((OpacitySelectorLayer) object).alpha;
    }
  };

  public int alpha;
  public int fromAlpha;
  public final G2PathCache pathCache;
  public final ArrayList<Animator> animators;
  /**
   * Shared by every animator this layer starts: on end it marks the layer finished and drops
   * stopped animators from the list.
   */
  public final AnimatorListenerAdapter endListener;

  // 自定义敏感参数
  public int customType;
  public PathInterpolator extraInterpolator;
  public PathInterpolator customInterpolator;
  public int customDuration;

  public OpacitySelectorLayer(ClickAnimDrawable selectorDrawable) {
    host = selectorDrawable;
    alpha = DEFAULT_FROM_ALPHA;
    fromAlpha = DEFAULT_FROM_ALPHA;
    customDuration = 0;
    customType = 0;
    pathCache = new G2PathCache();
    animators = new ArrayList<>();
    endListener =
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            finished = true;
            removeFinished();
          }
        };
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    // The list is only acted on by cancel, so pruning at draw time keeps cancel from touching
    // animators that have already stopped.
    removeFinished();
    paint.setAlpha(alpha);
    canvas.drawRect(host.getBounds(), paint);
  }

  @Override
  public void drawPath(
      Canvas canvas,
      Paint paint,
      int cornerRadius,
      boolean lt,
      boolean rt,
      boolean rb,
      boolean lb) {
    removeFinished();
    paint.setAlpha(alpha);
    Path path =
        pathCache.getG2RoundConerPath(
            cornerRadius,
            host.getBounds().left,
            host.getBounds().top,
            host.getBounds().right,
            host.getBounds().bottom,
            lt,
            rt,
            rb,
            lb);
    canvas.drawPath(path, paint);
  }

  @Override
  public void cancel() {
    // Iterates over a copy because end() runs endListener at once, and its removeFinished call
    // removes entries from animators. end(), unlike cancel(), leaves alpha at its final value of
    // 0.
    for (Animator animator : new ArrayList<>(animators)) {
      animator.end();
    }
    animators.clear();
  }

  public void startAnimation() {
    int[] alphaValue = {host.alphaValue, 0};
    ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(this, ALPHA_PROPERTY, alphaValue);
    // The false passed here selects the exit timing: 300 ms and EXIT_INTERPOLATOR when no custom
    // values are set.
    setAnimatorParams(alphaAnimator, customType, customDuration, customInterpolator, false);
    alphaAnimator.addListener(endListener);
    // Keeps the highlight visible for at least 100 ms after startTime. If 30 ms have passed, the
    // fade waits 70 ms; a gap of 0, a negative gap, or one of 100 ms or more starts it at once.
    long diff = AnimationUtils.currentAnimationTimeMillis() - startTime;
    alphaAnimator.setStartDelay(diff > 0 && diff < 100 ? 100 - diff : 0);
    alphaAnimator.start();
    animators.add(alphaAnimator);
  }

  public void removeFinished() {
    if (animators.isEmpty()) {
      return;
    }
    // Walks backwards so that removing index i does not shift entries still to be checked.
    for (int i = animators.size() - 1; i >= 0; i--) {
      Animator animator = animators.get(i);
      if (!animator.isRunning()) {
        animators.remove(i);
      }
    }
  }

  /**
   * 为动画设置属性
   *@param type 控制动画类型 非0表示使用控制动画，0表示不使用
   *@param duration 动画时长 type非0时，动画时长以内部default值为准 单位ms
   * @param interpolator 自定义差值动画
   */
  public static void setAnimatorParams(
      ObjectAnimator animator, int type, int duration, PathInterpolator interpolator, boolean in) {
      VLogUtils.i("VivoSelectorOpacity", "customType = " + type + ";customDuration = " + duration + ";" + "mode = " + in);
      // A positive type overrides duration. Type 1 gives 60 ms entering and 300 ms leaving, type 2
      // gives 150 ms either way, and any other positive type is only logged, leaving the duration
      // unset.
      if (type > 0) {
          switch (type) {
              case 1:
                  if (in) {
                      animator.setDuration(60L);
                  } else {
                      animator.setDuration(300L);
                  }
                  break;
              case 2:
                  animator.setDuration(150L);
                  break;
              default:
                  VLogUtils.i("VivoSelectorOpacity", "模块type传参错误");
                  break;
          }
      } else if (duration > 0) {
          // Used only when type is 0 or negative, e.g. type 0 with duration 200 gives 200 ms. With
          // neither set, the direction picks 60 ms in or 300 ms out.
          animator.setDuration(duration);
      } else {
          if (in) {
              animator.setDuration(60L);
          } else {
              animator.setDuration(300L);
          }
      }

    // A custom interpolator wins in every case; otherwise the direction picks the enter or exit
    // curve.
    if(interpolator != null){
      VLogUtils.i("VivoSelectorOpacity", "customInterpolator");
      animator.setInterpolator(interpolator);
    }else {
      animator.setInterpolator(in ? ENTER_INTERPOLATOR : EXIT_INTERPOLATOR);
    }
  }
}
