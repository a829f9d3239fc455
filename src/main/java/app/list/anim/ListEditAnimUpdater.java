/*
 * Turns each frame of a ValueAnimator into a setRadii call on a CardClickDrawable, choosing by
 * mode which corner pair follows the animated value. The mode, kind, drawable and item animator
 * are fixed at construction. In mode 1, the other corner pair is read from the item animator's
 * cornerRadius on every frame.
 */
package app.list.anim;

import android.animation.ValueAnimator;

import com.vivo.app_manager.anim.DevoteListEditItemAnimator;

/**
 * 动画更新监听器，在动画过程中根据动画值动态更新Drawable的圆角半径。
 *
 * <p>该类根据提供的动画模式和类型，实时调整卡片项背景上方或下方的圆角半径。
 */
public final class ListEditAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DevoteListEditItemAnimator itemAnimator; // 关联的动画控制器
    public final int mode; // 动画模式：1、2、3，决定动画值作用于哪一侧圆角
    public final CardClickDrawable drawable; // 需要更新的Drawable对象
    public final int kind; // 模式1下的类型标识，为2时动画值作用于上方圆角

    public ListEditAnimUpdater(int animMode, int animKind, DevoteListEditItemAnimator animator, CardClickDrawable drawable) {
        this.itemAnimator = animator;
        this.mode = animMode;
        this.drawable = drawable;
        this.kind = animKind;
    }

    /**
     * 动画更新回调方法，根据不同的动画模式调用CardClickDrawable的setRadii方法动态更新圆角尺寸。
     *
     * <p>模式1下，kind为2时动画值作为上方圆角、动画控制器的圆角值作为下方圆角，否则两者互换；
     * 模式2下动画值作为上方圆角，下方圆角为0；模式3下上方圆角为0，动画值作为下方圆角。
     *
     * @param valueAnimator 动画值生成器，用于获取当前动画帧的值
     *
     * @see CardClickDrawable#setRadii(int, int)
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Integer, so the animator must produce ints, for example
        // ValueAnimator.ofInt. With mode 1, kind 2, value 12 and cornerRadius 24, the call is
        // setRadii(12, 24): top corners 12 and bottom corners 24. Modes other than 1 to 3 do
        // nothing.
        switch (this.mode) {
            case 1:
                // 根据不同的kind值更新圆角
                if (this.kind == 2) {
                    this.drawable.setRadii((Integer) valueAnimator.getAnimatedValue(),
                            this.itemAnimator.cornerRadius);
                } else {
                    this.drawable.setRadii(this.itemAnimator.cornerRadius,
                            (Integer) valueAnimator.getAnimatedValue());
                }
                break;
            case 2:
                // 动画值作为上方圆角，下方圆角为0
                this.drawable.setRadii((Integer) valueAnimator.getAnimatedValue(), 0);
                break;
            case 3:
                // 上方圆角为0，动画值作为下方圆角
                drawable.setRadii(0, (Integer) valueAnimator.getAnimatedValue());
                break;
            default:
                break;
        }
    }
}
