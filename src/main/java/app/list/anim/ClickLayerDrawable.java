/*
 * Keeps a two-layer drawable: layer 0 is a rounded fill and layer 1 is a press overlay whose color
 * follows a computed selector state. onStateChange reduces the view's state set to one active
 * flag. setSelectorActive then recolors layer 1 from pressColor, or to transparent, only when that
 * flag changes. updateDrawables rebuilds both layers from the public radius and color fields.
 * Those fields are written by subclasses such as CardClickDrawable and by SystemColorCallback, so
 * they must be set before updateDrawables or setPressColor is relied on.
 */
package app.list.anim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vclickdrawable.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 点击状态Drawable容器。
 *
 * <p>该类继承自{@link LayerDrawable}，由两层组成：第0层为填充背景，第1层为按压叠加层，
 * 具备以下特性：
 * <ul>
 *   <li>根据Enable/Press/Hover/Selected/Activated状态组合计算选择器是否激活</li>
 *   <li>可动态更新各层的圆角和颜色</li>
 *   <li>支持可配置的状态响应模式</li>
 * </ul>
 *
 * <p>需要配合{@link RoundRectDrawable}类来实现带圆角的点击状态效果。
 */
public class ClickLayerDrawable extends LayerDrawable {
    public static final boolean DEBUG = VLogUtils.sIsDebugOn;
    private static final String TAG = "vclickdrawable_5.0.1.3";

    public Paint paint; //用于着色的Paint对象
    /**
     * The alpha channel (0–255) of pressColor's pressed-state color, recomputed by setPressColor.
     */
    public int pressAlpha; //按压状态下的alpha值
    public int pendingCount; //待处理计数
    public boolean isOs4; //是否为OS4系统标志
    public ColorStateList normalColor; //默认按压颜色
    public int radiusStart; //圆角半径起始值
    public int radiusEnd; //上方圆角半径
    public int radiusSide; //下方圆角半径
    public int colorResId; //颜色资源标识符
    public Context context; //应用上下文引用
    /**
     * Decoded once and cached by SystemColorCallback.setViewDefaultColor, then sampled by
     * getCentralPixelColor.
     */
    public Bitmap sampleBitmap; //采样图像，用于获取中心区域颜色
    /**
     * When false, onStateChange leaves selectorActive untouched.
     */
    public boolean selectorAllowed; //是否允许显示选择器
    public boolean selectorActive; //选择器当前是否处于激活状态
    /**
     * Gates only the selected and activated terms of the activation rule in onStateChange. Pressed
     * and hovered activate the selector regardless of this flag.
     */
    public boolean selectorEnabled; //选中或激活状态是否使选择器激活
    public ColorStateList pressColor; //按压状态颜色
    public ColorStateList fillColor; //填充状态颜色
    public boolean enableHover; //是否启用悬停状态
    public boolean enableFocus; //是否启用焦点状态
    public boolean enablePress; //是否启用按压状态
    public boolean enableRadius; //是否启用圆角半径效果

    public ClickLayerDrawable(Drawable[] drawables) {
        super(drawables);
    }

    /**
     * 获取指定位图中心点的像素颜色值。
     *
     * <p>该方法通过计算位图宽度和高度的中点坐标，读取该坐标点的像素颜色，
     * 并记录调试日志以供排查问题使用。如果读取过程中发生异常，则抛出运行时异常。
     *
     * @param bitmap 输入的位图对象，不能为null
     */
    public static int getCentralPixelColor(ClickLayerDrawable clickLayerDrawable, Bitmap bitmap) {

        int pixelValue;
        // Math.round of half the size, e.g. width 101 gives 50.5, which rounds to 51; the result is
        // capped at the last column so that a width of 1 stays inside the bitmap.
        final int pick_x = Math.min(Math.round((float) bitmap.getWidth() / 2), bitmap.getWidth() - 1);
        // 读取竖直中点的y值
        final int pick_y = Math.min(Math.round((float) bitmap.getHeight() / 2), bitmap.getHeight() - 1);
        // 取竖直方向上，高度中点的像素点
        try {
            // getPixel returns a packed ARGB int, and any exception it throws is rethrown as a
            // RuntimeException. A null bitmap fails earlier, with a NullPointerException at the
            // coordinate step outside the try.
            pixelValue = bitmap.getPixel(pick_x, pick_y);
        } catch (Exception e) {
            throw new RuntimeException("Failed to read pixel color from bitmap");
        }
        VLogUtils.i(TAG, "getCentralPixelColorFromBitmap title pixelValue:" + Integer.toHexString(pixelValue));
        return pixelValue;
    }

    /**
     * 创建默认的可绘制图形。
     *
     * <p>生成一个圆角为0、颜色为卡片默认背景色的RoundRectDrawable。
     *
     * @param context 用于获取资源的应用程序上下文
     */
    public static RoundRectDrawable createDefaultDrawable(Context context) {
        VResUtils.getDimensionPixelSize(context, com.torviria.widget.vclickdrawable.R.dimen.torviria_vclickdrawable_radius);
        int cardBgColor = VResUtils.getColor(context, com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_card_default_background);
        // Radii of 0 give square corners. CardClickDrawable relies on updateDrawables to apply its
        // radius fields later.
        RoundRectDrawable drawable = new RoundRectDrawable(0, 0, cardBgColor);
        drawable.invalidateSelf();
        return drawable;
    }

    /**
     * 清除待处理计数并标记Drawable为无效。
     *
     * <p>该方法重置pendingCount为0，并调用super.invalidateSelf()请求重绘。
     */
    public void clearPending() {
        if (pendingCount > 0) {
            throw null;
        }

        // Also reached from setVisible(false) and jumpToCurrentState.
        pendingCount = 0;
        super.invalidateSelf();
    }

    /**
     * 设置按压颜色，并更新相关的alpha透明度值。
     *
     * @param was 新的按压颜色，使用ColorStateList定义不同状态下的颜色变化，必须非空
     * @throws IllegalArgumentException 如果传入的颜色为null则抛出此异常
     */
    public void setPressColor(ColorStateList was) {
        if (was == null) {
            throw new IllegalArgumentException("color cannot be null");
        }
        // Only the field changes here. Layer 1 takes its color from pressColor when
        // setSelectorActive next switches state.
        pressColor = was;
        // Looks up the pressed color and falls back to the default. For
        // ColorStateList.valueOf(0x80FF0000) both are 0x80FF0000, which gives pressAlpha 0x80 =
        // 128.
        int color = was.getColorForState(new int[]{android.R.attr.state_pressed},
                was.getDefaultColor());
        pressAlpha = Color.alpha(color);
        if (DEBUG) {
            StringBuilder builder = new StringBuilder("pressColor:");
            builder.append(color).append("  mPressAlpha:");
            VLogUtils.d(TAG, builder.append(pressAlpha).append(" this:").append(this).toString());
        }
        // 更新绘制以反映新颜色。
        super.invalidateSelf();
    }

    /**
     * 绘制各层后重置待处理计数。
     *
     * @param canvas 用于绘制的画布对象，由Android系统传入。
     */
    @Override
    public void draw(Canvas canvas) {
        // LayerDrawable draws layer 0 then layer 1, so the press overlay sits above the fill.
        super.draw(canvas);
        if (pendingCount > 0) {
            throw null;
        }

        if (pendingCount > 0) {
            throw null;
        }
        pendingCount = 0;
    }

    /**
     * 更新两层绘制对象的圆角半径和颜色。
     *
     * <p>该方法根据当前的填充颜色，复用或创建RoundRectDrawable作为第0层（填充色为透明且系统版本不低于29时移除该层），
     * 并复用或创建透明的RoundRectDrawable作为第1层，最后调用invalidateSelf()以便重绘界面。
     */
    public void updateDrawables() {
        ColorStateList internalFillColor = fillColor;
        RoundRectDrawable drawable = null;

        // The fill layer is kept when the fill is visible or the API level is below 29. For
        // example, a transparent fill on API 29+ leaves drawable null, and setDrawable(0, null)
        // empties layer 0 until a later call with a visible fill recreates it.
        if (internalFillColor.getDefaultColor() != Color.TRANSPARENT || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Drawable drawableByLayerId = getDrawable(0);
            if (drawableByLayerId instanceof RoundRectDrawable) {
                drawable = (RoundRectDrawable) drawableByLayerId;
            }
            if (drawable == null) {
                // A new layer gets radiusEnd for the top and radiusSide for the bottom, as in the
                // reuse branch.
                drawable = new RoundRectDrawable(radiusEnd, radiusSide, internalFillColor.getDefaultColor());
            } else {
                drawable.radiusTop = radiusEnd;
                drawable.radiusBottom = radiusSide;
                drawable.invalidateSelf();
                // The list is collapsed to its default color, so any per-state entries in
                // fillColor do not reach the layer.
                drawable.fillColorList = ColorStateList.valueOf(internalFillColor.getDefaultColor());
                // updatePaints is needed because RoundRectDrawable.draw reads the paint color, not
                // the list.
                drawable.updatePaints();
                drawable.invalidateSelf();
            }
            drawable.invalidateSelf();
        }

        setDrawable(0, drawable);

        RoundRectDrawable pressDrawable = null;
        // Layer 1 is always reset to a transparent fill with the current radii, whatever the
        // selector state.
        Drawable drawableByLayerId = getDrawable(1);
        if (drawableByLayerId instanceof RoundRectDrawable) {
            pressDrawable = (RoundRectDrawable) drawableByLayerId;
        }
        if (pressDrawable == null) {
            pressDrawable = new RoundRectDrawable(radiusEnd, radiusSide, Color.TRANSPARENT);
        } else {
            pressDrawable.radiusTop = radiusEnd;
            pressDrawable.radiusBottom = radiusSide;
            pressDrawable.invalidateSelf();
            pressDrawable.fillColorList = ColorStateList.valueOf(Color.TRANSPARENT);
            pressDrawable.updatePaints();
            pressDrawable.invalidateSelf();
        }
        pressDrawable.invalidateSelf();
        setDrawable(1, pressDrawable);
        super.invalidateSelf();
    }

    /**
     * 设置状态模式。
     *
     * @param mode 状态模式值：1全部启用，2仅悬停和焦点，3仅按压和圆角，其他值全部关闭。
     */
    public void setStateMode(int mode) {
        switch (mode) {
            case 1:
                enableHover = true;
                enableFocus = true;
                enablePress = true;
                enableRadius = true;
                break;
            case 2:
                enableHover = true;
                enableFocus = true;
                enablePress = false;
                enableRadius = false;
                break;
            case 3:
                enableHover = false;
                enableFocus = false;
                enablePress = true;
                enableRadius = true;
                break;
            // CardClickDrawable passes 4, which lands here.
            default:
                enableHover = false;
                enableFocus = false;
                enablePress = false;
                enableRadius = false;
                break;
        }
    }

    /**
     * 处理状态变化的方法。
     *
     * <p>当用户交互或系统状态改变时调用此方法，根据不同的状态类型（如启用、焦点、按压、悬停等）
     * 计算选择器是否处于激活状态。
     *
     * @param stateSet 当前的状态数组，包含多个状态值，例如android.R.attr.state_pressed等。
     * @return super.onStateChange(stateSet)的结果。
     */
    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean focused = false;
        boolean pressed = false;
        boolean hovered = false;
        boolean activated = false;
        boolean checked = false;

        // Only the six listed attributes are recognized, and any other entry is ignored. Selected
        // and active both set the same checked flag.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = true;
            } else if ((state == android.R.attr.state_selected
                    || state == android.R.attr.state_active)) {
                checked = true;
            } else if (state == android.R.attr.state_activated) {
                activated = true;
            }
        }
        if (DEBUG) {
            StringBuilder builder = new StringBuilder("enabled:").append(enabled).append(" focused:").append(focused).append(" pressed:");
            builder.append(pressed).append(" hovered:").append(hovered).append(" selected:");
            builder.append(checked).append(" activated:").append(activated).append(" color:");
            VLogUtils.d(TAG, builder.append(Integer.toHexString(pressColor.getColorForState(getState(), 0xfff2f2f2))).toString());
        }
        // When selection display is disallowed, selectorActive keeps its last value and only the
        // layers receive the new states.
        if (!selectorAllowed) {
            return super.onStateChange(stateSet);
        }
        // Every term requires enabled. Enabled plus pressed gives true, while pressed alone gives
        // false. Enabled plus selected gives true only while selectorEnabled is true. Focus is
        // parsed but takes no part.
        final boolean active = (enabled && pressed)
                || (enabled && hovered)
                || (enabled && checked && selectorEnabled)
                || (enabled && activated && selectorEnabled);
        // Recolors the overlay before super.onStateChange forwards the state set to both layers.
        setSelectorActive(active);
        return super.onStateChange(stateSet);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        super.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline is the plain bounds rectangle, not the rounded shape the layers paint. Alpha
        // maps 0..255 to 0..1, so 255 gives 1.0.
        outline.setRect(getBounds());
        outline.setAlpha(getAlpha() / 255.0f);
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // 获取属性数组
        final TypedArray a = theme == null ? r.obtainAttributes(attrs, com.torviria.widget.vclickdrawable.R.styleable.ColorDrawable)
                : theme.obtainStyledAttributes(
                attrs, com.torviria.widget.vclickdrawable.R.styleable.ColorDrawable, 0, 0);
        // 使用堆叠的内边距模式
        super.setPaddingMode(PADDING_MODE_STACK);
        // super.inflate parses the layer items, and pressColor is read from the same TypedArray
        // afterwards.
        super.inflate(r, parser, attrs, theme);
        // 读取按压状态下的颜色集合（如果已定义），否则不更新
        final ColorStateList internalPressColor = a.getColorStateList(
                com.torviria.widget.vclickdrawable.R.styleable.ColorDrawable_click_color);
        if (internalPressColor != null) {
            // Assigned directly rather than through setPressColor, so pressAlpha keeps its earlier
            // value.
            pressColor = internalPressColor;
        }

        // The TypedArray must be recycled once its values have been read.
        a.recycle();
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    /**
     * 设置指定层ID对应的Drawable对象。
     *
     * @param i        要设置的层ID
     * @param drawable 需要应用到该层的Drawable对象
     * @return 如果找到该层并设置了新的Drawable对象，则返回true；否则返回false
     */
    @Override
    public boolean setDrawableByLayerId(int i, Drawable drawable) {
        return super.setDrawableByLayerId(i, drawable);
    }

    /**
     * 设置 Drawable 的内边距模式。
     *
     * @param i 内边距模式标识
     */
    @Override
    public void setPaddingMode(int i) {
        super.setPaddingMode(i);
    }

    /**
     * 设置此Drawable是否可见，并根据可见性状态执行相应的操作。
     *
     * @param i           如果为true，则使Drawable可见；否则使其不可见。
     * @param shouldCance 为true时强制重新开始。
     * @return 可见性是否发生了变化。
     */
    @Override
    public boolean setVisible(boolean i, boolean shouldCance) {
        final boolean changed = super.setVisible(i, shouldCance);
        // Hiding clears the pending count. Showing the drawable again snaps it to the current
        // state, but only when visibility actually changed, and jumpToCurrentState also clears the
        // pending count.
        if (!i) {
            clearPending();
        } else if (changed) {
            jumpToCurrentState();
        }
        return changed;
    }

    /**
     * 指示 Drawable 是否具有状态。
     *
     * @return 总是返回true，表示此 Drawable 具备可变状态。
     */
    @Override
    public boolean isStateful() {
        // Returning true makes the host view push state sets here, even though the layers' valueOf
        // color lists are not stateful. This is what lets onStateChange drive the overlay.
        return true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 在布局边界改变时调用此方法。
     *
     * @param bounds 新的边界矩形。
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        // LayerDrawable resizes both layers to the new bounds before the redraw request.
        super.onBoundsChange(bounds);

        if (pendingCount > 0) {
            if (pendingCount > 0) {
                throw null;
            }
        }
        super.invalidateSelf();
    }

    /**
     * 跳到当前状态并清除待处理计数。
     */
    @Override
    public void jumpToCurrentState() {
        super.jumpToCurrentState();
        clearPending();
    }

    /**
     * 设置选择器是否处于激活状态。
     *
     * @param active 表示选择器是否被激活的布尔值
     */
    private void setSelectorActive(boolean active) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, new StringBuilder().append(this)
                    .append(" setSelectorActive active=").append(active).append(",mSelectorActive=")
                    .append(selectorActive).toString());
        }
        // Repeated calls with the same value do nothing, so the overlay is recolored only on a
        // transition.
        if (selectorActive == active) {
            return;
        }
        selectorActive = active;
        Drawable layer = getDrawable(1);
        if (layer instanceof RoundRectDrawable) {
            RoundRectDrawable pressLayer = (RoundRectDrawable) layer;
            // When active, the color comes from pressColor for the current state; getState()
            // already holds the new set here, because Drawable.setState stores it before calling
            // onStateChange. When inactive, or with no pressColor, the overlay becomes
            // transparent.
            int color = (active && pressColor != null)
                    ? pressColor.getColorForState(getState(), pressColor.getDefaultColor())
                    : Color.TRANSPARENT;
            // A single-color list keeps the overlay color unchanged when super.onStateChange later
            // forwards states to this layer.
            pressLayer.fillColorList = ColorStateList.valueOf(color);
            // updatePaints pushes the new list into the paint that draw reads.
            pressLayer.updatePaints();
            pressLayer.invalidateSelf();
        }
        super.invalidateSelf();
    }
}
