/*
 * A bottom navigation bar that slides off and back onto the screen by animating translationY. show
 * and hide share one animator, so a new call cancels the previous slide. onSizeChanged keeps a
 * hidden bar hidden while NotificationDataManager is in choose state, and snaps it back to 0
 * otherwise. onDetachedFromWindow stops any running slide. bringToFront and setActivity are
 * overridden so the base behaviour runs only in the narrow case below, or not at all.
 */
package com.vivo.familycare.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import com.torviria.widget.navigation.VBottomNavigationView
import com.vivo.common.util.FCLogUtil
import com.vivo.notification.manager.NotificationDataManager

/**
 * 自定义BottomNavigationView
 */
class FCBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VBottomNavigationView(context, attrs, defStyleAttr) {

    /**
     * Holds the single animator in flight; show and hide cancel it before replacing it, so two
     * slides never drive translationY at once.
     */
    private var translationYAnimator: ObjectAnimator? = null
    private var translationInterpolator = PathInterpolator(0.28f, 0.4f, 0.2f, 1f)

    companion object {
        private const val TAG = "FCBottomNavigationView"
        private const val ANIMATION_DURATION = 400L // 动画持续时间常量

        // Update listeners for show and hide; they only log the animated value and do not move the
        // view themselves.
        @JvmStatic
        fun onShowAnimationUpdate(animator: ValueAnimator) {
            val animatedValue = animator.animatedValue as? Float
            FCLogUtil.d(TAG, "Show animation progress: $animatedValue")
        }

        @JvmStatic
        fun onHideAnimationUpdate(animator: ValueAnimator) {
            val animatedValue = animator.animatedValue as? Float
            FCLogUtil.d(TAG, "Hide animation progress: $animatedValue")
        }
    }

    override fun setActivity(activity: Activity?) {
        // 不做处理
    }

    /**
     * Since super is reached only when the bar is already the last child, calling this never
     * changes the child order; without a ViewGroup parent it does nothing.
     */
    override fun bringToFront() {
        // 仅当已是父布局中最后一个子View时才调用父类实现
        val group = parent as? ViewGroup
        if (group != null) {
            val indexOfChild = group.indexOfChild(this)
            val lastIndex = group.childCount - 1
            FCLogUtil.d(TAG, "BottomNavigationView index: $indexOfChild, lastIndex: $lastIndex")
            if (indexOfChild == lastIndex) {
                super.bringToFront()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 多选状态下保持隐藏在下方，否则恢复原位
        val isChooseState = NotificationDataManager.getInstance().isChooseState()
        FCLogUtil.d(
            TAG,
            "onSizeChanged isChooseState: $isChooseState, translationY: $translationY, height: $height"
        )
        // A bar at rest (0) is left alone. Example: if it is hidden at 150 px and resized to 180
        // px in choose state, it moves to 180 so no strip shows; outside choose state it jumps
        // back to 0 without animating.
        if (translationY != 0f) {
            if (isChooseState) {
                if (translationY < height) translationY = height.toFloat()
            } else {
                translationY = 0f
            }
        }

    }

    fun show() {
        // 取消正在进行的动画
        translationYAnimator?.cancel()

        val targetTranslationY = 0f
        // Starts from the current translationY, so calling show in the middle of a hide reverses
        // from where the bar is instead of jumping.
        translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", translationY, targetTranslationY).apply {
            duration = ANIMATION_DURATION
            interpolator = translationInterpolator
            addUpdateListener { onShowAnimationUpdate(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    FCLogUtil.d(TAG, "Show animation completed")
                }
            })
        }

        translationYAnimator?.start()
        FCLogUtil.d(TAG, "Start show animation")
    }

    fun hide() {
        // 取消正在进行的动画
        translationYAnimator?.cancel()

        // 设置目标Y位置为当前的屏幕外（即不可见状态）
        val targetTranslationY = height.toFloat() // 将底部导航栏移到屏幕下方

        // Slides down by the bar's current height; a height of 0, before layout, gives a target of
        // 0 and no visible movement.
        translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", translationY, targetTranslationY).apply {
            duration = ANIMATION_DURATION
            interpolator = translationInterpolator
            addUpdateListener { onHideAnimationUpdate(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    FCLogUtil.d(TAG, "Hide animation completed")
                }
            })
        }

        translationYAnimator?.start()
        FCLogUtil.d(TAG, "Start hide animation")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a slide from still driving the view after it leaves the window.
        translationYAnimator?.cancel()
    }
}
