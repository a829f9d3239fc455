/*
 * A button that draws its own rounded fill and/or outline inside its padding and animates presses.
 * On touch down, one animator drives a shared fraction from where it is toward 1; on release, a
 * second animator drives it back toward 0. Each update recomputes the stroke width and the view
 * scale from that fraction and redraws. Every constructor calls readAttributes, which reads the
 * ROM version, sets density-based defaults, attaches one listener to both animators and loads the
 * XML attributes. onLayout derives the corner radius and the pressed scale from the measured size.
 * The setters store a value and then reapply the current frame so the change shows at once.
 */
package com.vivo.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.common.R;
import com.vivo.common.util.FCLogUtil;

import java.lang.reflect.Method;

public class AnimRoundRectButton extends AppCompatButton {

    public boolean romSupportsAnim = true;
    /**
     * The same cubic Bezier curve is used for both press-in and press-out.
     */
    public static final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1);
    public float lineMinWidth;// 线的最小宽度
    public float lineMaxWidth;// 线的最大宽度
    public float density;// 屏幕的密度
    public float cornerRadius;// 圆角
    public boolean showLineBg = true; // 是否显示线框
    public boolean showRoundRectBg = false; // 是否显示内部背景
    public float lineWidth;// 当前线的宽度
    public float scale = 1;// 按钮内部缩放比例
    public int bgLineColor = 0xFF579CF8; // 线框颜色
    public int bgColor = 0x0A000000; // button背景颜色
    public final ValueAnimator pressInAnimator = ValueAnimator.ofFloat(0, 1);// 按下按钮时开启的pressIn动画
    public final ValueAnimator pressOutAnimator = ValueAnimator.ofFloat(1, 0);// 释放按钮时开启的pressOut动画
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 画笔
    /**
     * 0 means fully released and 1 means fully pressed. Each animator starts from this value, so
     * an interrupted press continues from the same visual state.
     */
    public float animFraction = 0; // 当前进行的动画百分比
    public float maxScale = 1f;// 最大缩放比例
    public boolean needCloseAnim = false; // 是否需要关闭动画
    public final ValueAnimator.AnimatorUpdateListener updateListener = new AnimUpdateListener(); // 监听动画的进度
    public boolean enableAnim = true; // 外部设置是否开启动画


    @Override
    public void onDraw(Canvas canvas) {
        if (showRoundRectBg) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // A disabled view keeps the RGB and scales alpha to 30%. For example, 0x0A000000 has
            // alpha 10, which becomes (int)3.0 = 3, giving 0x03000000.
            paint.setColor(isEnabled() ? bgColor : (((int) (0.3f * Color.alpha(bgColor))) << 24) | (bgColor & 0xFFFFFF));
            float left = getPaddingStart();
            float top = getPaddingTop();
            float right = getWidth() - getPaddingEnd();
            float bottom = getHeight() - getPaddingBottom();
            // The padding equals lineWidth (see readAttributes), so the stroke is centred on this
            // rectangle and reaches half its width into the padding, staying inside the view.
            canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint);
        }
        if (showLineBg) {
            paint.setStyle(Paint.Style.STROKE);
            // For example, 0xFF579CF8 has alpha 255 * 0.3 = 76.5, which truncates to 76 (0x4C),
            // giving 0x4C579CF8.
            paint.setColor(isEnabled() ? bgLineColor : (((int) (0.3f * Color.alpha(bgLineColor))) << 24) | (bgLineColor & 0xFFFFFF));
            paint.setStrokeWidth(lineWidth);
            float left = getPaddingStart();
            float top = getPaddingTop();
            float right = getWidth() - getPaddingEnd();
            float bottom = getHeight() - getPaddingBottom();
            canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint);
        }
        // The backgrounds are drawn first so the text from super.onDraw lies on top.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Animation is skipped if the view is disabled, the ROM is below 13, the XML flag
                // is off or needCloseAnim is set. The event still reaches super.
                if (!isEnabled() || !(romSupportsAnim && enableAnim) || needCloseAnim) {
                    break;
                }
                if (pressOutAnimator != null && pressOutAnimator.isRunning()) {
                    pressOutAnimator.cancel();
                }
                if (pressInAnimator != null) {
                    // pressInAnimator runs from 0 to 1, so its fraction equals the value. If
                    // released at 0.4, it resumes pressing from 0.4.
                    pressInAnimator.setCurrentFraction(animFraction);
                    pressInAnimator.start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isEnabled() || !(romSupportsAnim && enableAnim) || needCloseAnim) {
                    break;
                }
                if (pressInAnimator != null && pressInAnimator.isRunning()) {
                    pressInAnimator.cancel();
                }
                if (pressOutAnimator != null) {
                    // pressOutAnimator runs from 1 to 0, so the value at fraction f is 1 - f. With
                    // animFraction 0.7 it starts at fraction 0.3, which is value 0.7, so there is
                    // no jump.
                    pressOutAnimator.setCurrentFraction(1 - animFraction);
                    pressOutAnimator.start();
                }
                break;
            default:
        }
        // The superclass always handles the event, so clicks behave as on a normal button.
        return super.onTouchEvent(event);
    }

    public AnimRoundRectButton(Context context) {
        super(context);
        // With null attrs, obtainStyledAttributes yields the defaults given in readAttributes.
        readAttributes(null);
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 执行动画帧
     */
    public final void applyAnimationFrame() {
        float currentFraction = animFraction;
        // Goes from lineMaxWidth at 0 to lineMinWidth at 1. With density 3 (max 9 px, min 6 px)
        // and fraction 0.5, this gives 9 - 3 * 0.5 = 7.5.
        float currentLineWidth = lineMaxWidth - (lineMaxWidth - lineMinWidth) * currentFraction;
        lineWidth = currentLineWidth;
        // Goes from 1 at fraction 0 to maxScale at 1. With maxScale 0.9 and fraction 0.5, this
        // gives 0.1 * 0.5 + 0.9 = 0.95.
        float currentScale = (1 - maxScale) * (1 - currentFraction) + maxScale;
        scale = currentScale;
        // The pivot is set to the centre so the button shrinks around its middle. The division is
        // integer.
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        // x方向缩放
        setScaleX(currentScale);
        // y方向缩放
        setScaleY(currentScale);
        // Redraws so onDraw picks up the new lineWidth.
        invalidate();
    }

    /**
     * 读取相关属性
     */
    public final void readAttributes(AttributeSet attrs) {
        // Starts at 13, so if the version cannot be read, animation stays enabled.
        float mRomVersion = 13;
        try {
            Class<?> familiesfFtBuildClass = Class.forName("android.os.FtBuild");
            Method getRomVersion = familiesfFtBuildClass.getMethod("getRomVersion");
            mRomVersion = (float) getRomVersion.invoke(null);
        } catch (Exception e) {
        }
        romSupportsAnim = mRomVersion >= 13;
        Resources resources = getContext().getResources();
        // 将px值转换为dp值，保证尺寸大小不变
        density = resources.getDisplayMetrics().density;
        // These values are overwritten by the attribute reads below, which use truncated defaults:
        // density 2.75 gives 8.25 here and 8 after the read.
        lineWidth = 3 * density;
        lineMaxWidth = 3 * density;
        lineMinWidth = 2 * density;
        // 按下时开启的动画
        paint.setColor(bgLineColor);
        pressInAnimator.setDuration(200);
        pressInAnimator.setInterpolator(interpolator);
        // Both animators write through one listener, which is why onTouchEvent cancels the running
        // one before starting the other.
        pressInAnimator.addUpdateListener(updateListener);
        pressOutAnimator.setDuration(250);
        pressOutAnimator.setInterpolator(interpolator);
        pressOutAnimator.addUpdateListener(updateListener);
        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.AnimRoundRectButton);
        try {
            enableAnim = typeArray.getBoolean(R.styleable.AnimRoundRectButton_enable_Anim, true);
            bgColor = typeArray.getColor(R.styleable.AnimRoundRectButton_bg_color, getContext().getResources().getColor(R.color.anim_round_rect_button_background));
            bgLineColor = typeArray.getColor(R.styleable.AnimRoundRectButton_line_color, 0xFF579CF8);
            lineMaxWidth = typeArray.getDimensionPixelSize(R.styleable.AnimRoundRectButton_line_max_width, (int) (3 * density));
            lineMinWidth = typeArray.getDimensionPixelSize(R.styleable.AnimRoundRectButton_line_min_width, (int) (2 * density));
            lineWidth = typeArray.getDimensionPixelSize(R.styleable.AnimRoundRectButton_line_width, (int) (3 * density));
            showLineBg = typeArray.getBoolean(R.styleable.AnimRoundRectButton_show_line, true);
            showRoundRectBg = typeArray.getBoolean(R.styleable.AnimRoundRectButton_show_round_rect_bg, false);
        } finally {
            // The finally block recycles the TypedArray even if reading an attribute throws.
            typeArray.recycle();
        }
        // With the outline on, the platform background is removed so that only onDraw paints.
        // Otherwise a selector drawable is used.
        if (showLineBg) {
            setBackground(null);
        } else {
            setBackgroundResource(R.drawable.dialog_button_bg_selector);
        }
        // The padding is fixed here from the initial lineWidth. The stroke width changes during
        // animation do not alter it.
        setPadding((int) lineWidth, (int) lineWidth, (int) lineWidth, (int) lineWidth);
    }

    /**
     * 获取按钮的背景颜色
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * 获取按钮的背景线条颜色
     */
    public int getBgLineColor() {
        return bgLineColor;
    }

    /**
     * 获取背景线条的最大宽度
     */
    public float getLineMaxWidth() {
        return lineMaxWidth;
    }

    /**
     * 获取背景线条的最小宽度
     */
    public float getLineMinWidth() {
        return lineMinWidth;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 布局改变时根据真实大小计算圆角角度
        cornerRadius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // For example, on a 1080 px wide screen the cutoff is 723.6. An inner width of 600 gives
        // maxScale 0.9, and 800 gives 0.95.
        maxScale = (getWidth() - getPaddingStart() - getPaddingEnd()) < 0.67f * getResources().getDisplayMetrics().widthPixels ? 0.9f : 0.95f;
        FCLogUtil.INSTANCE.d("AnimRoundRectButton", "onLayout scale : " + maxScale + "left : " + left + " top :" + top + " height : " + getHeight() + "width : " + getWidth());
    }

    /**
     * 设置按钮的背景颜色
     */
    public void setBgColor(int color) {
        bgColor = color;
        // Reapplies the current frame, which invalidates the view, so the new color appears
        // without waiting for an animation.
        applyAnimationFrame();
    }

    /**
     * 如果按钮背景是一个四周有边框的背景，可是设置背景线条的颜色
     * 若设置颜色就会实时生效
     *
     * @param color 线条颜色
     */
    public void setBgLineColor(int color) {
        bgLineColor = color;
        applyAnimationFrame();
    }

    /**
     * 设置按钮的使能情况
     */
    public void setButtonEnable(boolean enabled) {
        // The view's enabled state is not changed. "Disabled" here means non-clickable, using the
        // disable color and skipping animation, so onDraw's 30% alpha dimming does not apply.
        AccessibilityDelegateCompat delegate;
        if (enabled) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.anim_round_rect_button_color));
            bgLineColor = ContextCompat.getColor(getContext(), R.color.anim_round_rect_button_color);
            setNeedCloseAnim(false);
            setClickable(true);
            // 设置按钮可点击
            delegate = new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // 在这里将按钮设为可点击
                    info.setClickable(true);
                    // 按钮可点击
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    // 在这里描述该按钮的行为
                    info.setHintText("");
                }
            };
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.anim_round_rect_button_color_disable));
            bgLineColor = ContextCompat.getColor(getContext(), R.color.anim_round_rect_button_color_disable);
            setNeedCloseAnim(true);
            setClickable(false);
            // 设置按钮不可点击
            delegate = new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // 在这里将按钮设为不可点击
                    info.setClickable(false);
                    // 移除点击事件
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    // 在这里描述该按钮的行为
                    info.setHintText(getContext().getResources().getString(R.string.out_of_service));
                }
            };
        }
        // 为按钮设置代理对象
        ViewCompat.setAccessibilityDelegate(this, delegate);
    }

    /**
     * 设置背景线条的最大宽度
     */
    public void setLineMaxWidth(float width) {
        lineMaxWidth = width;
        applyAnimationFrame();
    }

    /**
     * 设置背景线条的最小宽度
     */
    public void setLineMinWidth(float width) {
        lineMinWidth = width;
        applyAnimationFrame();
    }

    /**
     * 是否关闭动画
     */
    public void setNeedCloseAnim(boolean needClose) {
        // The value is only stored. It takes effect on the next touch down or up.
        needCloseAnim = needClose;
    }

    /**
     * 是否显示背景线条
     */
    public void setShowLineBg(boolean show) {
        showLineBg = show;
        applyAnimationFrame();
    }

    /**
     * 是否显示圆角矩形背景
     */
    public void setShowRoundRectBg(boolean show) {
        showRoundRectBg = show;
        applyAnimationFrame();
    }

    /**
     * A non-static inner class, so it can write the outer animFraction.
     */
    public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Both animators are built with ofFloat, so the animated value is a Float.
            animFraction = (float) animation.getAnimatedValue();
            applyAnimationFrame();
        }
    }
}
