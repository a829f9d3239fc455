/*
 * A two-state switch view that paints a rounded track and a round thumb, each tinted by blending
 * begin and end colors with thumbProgress. Colors pass through stages. First, loadDefaultColors or
 * the setters fill the ColorStateList fields. Next, setupColors resolves them to ints for the
 * current drawable state, swapping in theme colors while isDefaultColor is set. Then
 * updateAnimatedValues blends those ints into the ring, thumb and track colors and the thumb
 * radius, and drawSwitch paints the result. onMeasure snaps thumbProgress to 0 or 1 from the
 * checked state, and initSwitch fixes sizes, timing and touch slop.
 */
package ui.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import app.logging.SystemCompatUtils;

import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.components.R;
import com.torviria.widget.components.switches.VMoveBoolButton;

import vivo.util.VLog;

public final class MoveBoolSwitch extends VMoveBoolButton {

    public MoveBoolSwitch(Context context) {
        super(context);
    }

    /**
     * Recomputes the animated values from thumbProgress: ring color, thumb color, track color and
     * thumbRadius.
     */
    @Override
    public final void updateAnimatedValues() {
        this.currentRingColor = VMoveBoolButton.interpolateColor(this.thumbProgress, this.ringBeginColor, this.ringEndColor);
        float start = this.thumbStartRadius;
        float end = this.thumbEndRadius;
        float progress = this.thumbProgress;
        float clamped = 0.0F;
        // Progress is clamped to 0..1 for the radius only, e.g. -0.2 gives 0 and 1.3 gives 1; the
        // color interpolations receive thumbProgress unclamped.
        if (!(progress < 0.0F)) {
            clamped = 1.0F;
            if (!(progress > 1.0F)) {
                clamped = this.thumbProgress;
            }
        }

        // Radius goes linearly from thumbStartRadius to thumbEndRadius, e.g. 8 to 12 at progress 0.5 gives 10.
        this.thumbRadius = start + (end - start) * clamped;
        // Thumb and track colors blend with the same thumbProgress as the ring, so all three
        // change together.
        this.currentThumbColor = VMoveBoolButton.interpolateColor(this.thumbProgress, this.thumbBeginColor, this.thumbEndColor);
        this.trackColor = VMoveBoolButton.interpolateColor(this.thumbProgress, this.bgBeginColor, this.bgEndColor);
        // invalidate only schedules a redraw; drawSwitch reads thumbRadius, trackColor and
        // currentThumbColor when it runs. setMyDynamicColor, its night variant and onMeasure all
        // reach the redraw through this method.
        this.invalidate();
    }

    /**
     * Track fill color, computed by updateAnimatedValues from bgBeginColor and bgEndColor and
     * painted by drawSwitch.
     */
    public int trackColor;
    /**
     * Width in pixels read in initSwitch; onMeasure uses it as the content width unless P1 is 0.
     */
    public int bgWidth;
    /**
     * Height in pixels read in initSwitch. onMeasure uses it as the content height, and when P1 is
     * not 0 half of it sets both thumb radii.
     */
    public int bgHeight;

    @Override
    public final void drawSwitch(Canvas canvas) {
        // Track dimensions are re-read from resources on every draw, so values assigned to
        // trackHeight or trackWidth elsewhere do not survive a redraw. Height uses
        // getDimensionPixelSize, which rounds, while width uses getDimensionPixelOffset, which
        // truncates.
        this.trackHeight = this.getResources().getDimensionPixelSize(R.dimen.torviria_vcomponents_vos5moveboolbutton_bg_height_vos5_0);
        this.trackWidth = this.getResources().getDimensionPixelOffset(R.dimen.torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0);
        float value = this.thumbProgress;
        float thumbX = 0.0F;
        float extent;
        // Stores progress clamped to 0..1 in clampedProgress; a negative value becomes 0 and anything above 1
        // becomes 1.
        if (!(value < 0.0F)) {
            extent = 1.0F;
            if (value > 1.0F) {
                value = extent;
            }
        } else {
            value = 0.0F;
        }

        this.clampedProgress = value;
        // getHeight() / 2 is integer division before the cast, so an odd height of 31 puts the
        // center at 15, not 15.5. The extent below is truncated the same way, e.g. trackHeight 25
        // gives 12.
        float centerY = (float)(this.getHeight() / 2);
        extent = (float)(this.trackHeight / 2);
        Paint paint = this.switchPaint;
        value = this.d;
        thumbX = this.thumbStartRadius;
        // The thumb's x position comes from k_2.a, given trackWidth minus the start radius,
        // thumbEndRadius, the unclamped thumbProgress, and the start radius plus d.
        thumbX = androidx.camera.core.impl.k_2.a((float)this.trackWidth - thumbX, this.thumbEndRadius, this.thumbProgress, thumbX + value);
        // paint still refers to switchPaint, so FILL here and the color set next both apply to the
        // track draw.
        paint.setStyle(Paint.Style.FILL);
        this.switchPaint.setColor(this.trackColor);
        paint = this.switchPaint;
        // value is reloaded with d for the track rectangle below. Its corner radii equal extent,
        // half the track height, so both ends of the track are fully rounded.
        value = this.d;
        // The track starts at left padding d and spans trackWidth.
        canvas.drawRoundRect(new RectF(value, centerY - extent, (float)this.trackWidth + value, centerY + extent), extent, extent, paint);
        // The thumb is drawn after the track so it sits on top. Its FILL_AND_STROKE style lasts
        // only until the next draw, which sets FILL again before painting the track.
        this.switchPaint.setColor(this.currentThumbColor);
        this.switchPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The circle is centered vertically on the track and uses the radius computed in
        // updateAnimatedValues, not a value derived here.
        canvas.drawCircle(thumbX, centerY, this.thumbRadius, this.switchPaint);
    }

    @Override
    public final void initSwitch(ContextBridge bridge) {
        // Both sizes use getDimensionPixelOffset, so fractional dimensions are truncated. bgHeight
        // comes from a different resource than the track height that drawSwitch reads.
        this.bgWidth = getResources().getDimensionPixelOffset(R.dimen.torviria_vcomponents_vos5moveboolbutton_bg_width_vos5_0);
        this.bgHeight = getResources().getDimensionPixelOffset(R.dimen.torviria_vcomponents_vos5moveboolbutton_height_vos5_0);
        // The move animation lasts 350 ms and follows a cubic path interpolator with control
        // points (0.28, 0.4) and (0.2, 1.0).
        this.animationDuration = 350;
        this.moveInterpolator = VPathInterpolatorCompat.create(0.28F, 0.4F, 0.2F, 1.0F);
        // The platform touch slop is widened by half and then truncated, e.g. 8 px becomes 12 and
        // 7 px becomes 10 (10.5 truncated).
        this.touchSlop = (int)((float)ViewConfiguration.get(bridge).getScaledTouchSlop() * 1.5F);
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // When P1 is 0, setup is handed to m; otherwise the padding, line widths and radii are set
        // in this method.
        if (this.P1 == 0) {
            this.m(bridge);
        } else {
            // 0.0F times any density is 0, so in this branch all four padding fields and the
            // view's own padding become 0.
            int padding = (int)(0.0F * density);
            this.e_3 = padding;
            this.d = padding;
            this.g = padding;
            this.f = padding;
            this.setPadding(padding, padding, padding, padding);
            // These three values come from getDimension, so they stay fractional floats without
            // rounding.
            this.bgOffLineWidth = this.getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos6_0);
            this.ringLineWidth = this.getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_ring_line_width_vos6_0);
            this.bgOffHeight = this.getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_bg_off_height_vos6_0);
            // Both radii take half of bgHeight using integer division, e.g. 25 gives 12. Because
            // the radii are equal, updateAnimatedValues keeps thumbRadius constant across progress
            // until something else changes either radius.
            this.thumbEndRadius = this.thumbStartRadius = (float)(this.bgHeight / 2);
            // Merges the checked state into the image state before calling l.
            this.setImageState(new int[]{android.R.attr.state_checked}, true);
            this.l();
        }
    }

    @Override
    public final void loadDefaultColors() {
        ContextBridge bridge = this.contextBridge;
        // Each list wraps a single color with ColorStateList.valueOf, so setupColors gets the same
        // color whatever the drawable state is.
        this.bgBeginColorList = ColorStateList.valueOf(bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0));
        this.bgEndColorList = ColorStateList.valueOf(bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0));
        this.thumbBeginColorList = ColorStateList.valueOf(bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0));
        this.thumbEndColorList = ColorStateList.valueOf(bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0));
        this.ringBeginColorList = ColorStateList.valueOf(bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0));
        this.ringEndColorList = ColorStateList.valueOf(bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0));
        // With isDefaultColor set, the next setupColors replaces these resource colors with theme
        // colors, each lookup taking the matching resource color as its starting value.
        this.isDefaultColor = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content size defaults to the bg dimensions from initSwitch; when P1 is 0 it comes from
        // z1's intrinsic size instead.
        int width = this.bgWidth;
        int height = this.bgHeight;
        if (this.P1 == 0) {
            width = this.z1.getIntrinsicWidth();
            height = this.z1.getIntrinsicHeight();
        }

        // The measured size adds d and e_3 to the width and f and g to the height without
        // consulting the measure specs. For example, width 100 with d and e_3 of 4 each gives 108.
        this.setMeasuredDimension(width + this.d + this.e_3, height + this.f + this.g);
        float progress;
        // Each measure pass sets thumbProgress to 1 when checked and 0 otherwise, replacing any
        // in-between value left by an animation.
        if (this.isCheckedState) {
            progress = 1.0F;
        } else {
            progress = 0.0F;
        }

        this.thumbProgress = progress;
        // The animated colors and radius are recomputed here only when J0 is set; otherwise they
        // keep their previous values until the next update.
        if (this.J0) {
            this.updateAnimatedValues();
        }

        // isRtl is refreshed from the layout direction on every measure pass.
        this.isRtl = this.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Ignored unless I0 is set; null arguments keep the current colors, and clearing isDefaultColor stops
     * setupColors from overwriting them.
     */
    @Override
    public final void setTrackAndThumbColors(ColorStateList bgBegin, ColorStateList bgEnd, ColorStateList thumbBegin, ColorStateList thumbEnd, ColorStateList ringBegin, ColorStateList ringEnd) {
        if (this.I0) {
            if (bgBegin != null) {
                this.bgBeginColorList = bgBegin;
            }

            if (bgEnd != null) {
                this.bgEndColorList = bgEnd;
            }

            if (thumbBegin != null) {
                this.thumbBeginColorList = thumbBegin;
            }

            if (thumbEnd != null) {
                this.thumbEndColorList = thumbEnd;
            }

            // The ring takes the thumb colors.
            if (thumbBegin != null) {
                this.ringBeginColorList = thumbBegin;
            }

            if (thumbEnd != null) {
                this.ringEndColorList = thumbEnd;
            }

            this.isDefaultColor = false;
            VLog.d("VOS5MoveBoolButton", "-->setSwitchColors(), mDefaultColor=" + this.isDefaultColor);
            this.o();
        }
    }

    @Override
    public void setSwitchColors(ColorStateList... colors) {
        if (this.I0) {
            // Only an array of exactly six entries is applied, mapped as 0 bg begin, 1 bg end, 2
            // thumb begin and 3 thumb end. Any other length leaves every list unchanged, yet while
            // I0 is set it still clears isDefaultColor, logs and calls o.
            if (colors.length == 6) {
                ColorStateList color = colors[0];
                if (color != null) {
                    this.bgBeginColorList = color;
                }

                color = colors[1];
                if (color != null) {
                    this.bgEndColorList = color;
                }

                color = colors[2];
                if (color != null) {
                    this.thumbBeginColorList = color;
                }

                color = colors[3];
                if (color != null) {
                    this.thumbEndColorList = color;
                }

                // The ring lists reuse entries 2 and 3, matching setTrackAndThumbColors, where the
                // ring follows the thumb colors.
                color = colors[2];
                if (color != null) {
                    this.ringBeginColorList = color;
                }

                color = colors[3];
                if (color != null) {
                    this.ringEndColorList = color;
                }
            }

            this.isDefaultColor = false;
            StringBuilder builder = new StringBuilder();
            builder.append("-->setSwitchColors(), mDefaultColor=");
            builder.append(this.isDefaultColor);
            builder.append(" colorsLength=");
            builder.append(colors.length);
            VLog.d("VOS5MoveBoolButton", builder.toString());
            this.o();
        }
    }

    @Override
    public final void setViewDefaultColor() {
        SystemCompatUtils.debugVLog("VOS5MoveBoolButton", "-->setViewDefaultColor()");
        // Reloading the lists sets isDefaultColor back to true before o runs, undoing what
        // setTrackAndThumbColors or setSwitchColors set.
        this.loadDefaultColors();
        this.o();
    }

    /**
     * Resolves the current state colors; while isDefaultColor is set, theme colors replace them all.
     */
    @Override
    public final void setupColors() {
        // getColorForState returns 0, transparent black, for any list with no entry matching the
        // current drawable state.
        this.bgBeginColor = this.bgBeginColorList.getColorForState(this.getDrawableState(), 0);
        this.bgEndColor = this.bgEndColorList.getColorForState(this.getDrawableState(), 0);
        this.thumbBeginColor = this.thumbBeginColorList.getColorForState(this.getDrawableState(), 0);
        this.thumbEndColor = this.thumbEndColorList.getColorForState(this.getDrawableState(), 0);
        this.ringBeginColor = this.ringBeginColorList.getColorForState(this.getDrawableState(), 0);
        this.ringEndColor = this.ringEndColorList.getColorForState(this.getDrawableState(), 0);
        StringBuilder builder = new StringBuilder();
        builder.append("-->setupColors(), (1): mDefaultColor=");
        builder.append(this.isDefaultColor);
        builder.append(" bg_beginColor=");
        builder.append(Integer.toHexString(this.bgBeginColor));
        builder.append(" bg_endColor=");
        builder.append(Integer.toHexString(this.bgEndColor));
        builder.append(" thumb_beginColor=");
        builder.append(Integer.toHexString(this.thumbBeginColor));
        builder.append(" thumb_endColor=");
        builder.append(Integer.toHexString(this.thumbEndColor));
        builder.append(" ring_beginColor=");
        builder.append(Integer.toHexString(this.ringBeginColor));
        builder.append(" ring_endColor=");
        builder.append(Integer.toHexString(this.ringEndColor));
        SystemCompatUtils.debugVLog("VOS5MoveBoolButton", builder.toString());
        // This block overwrites all six ints just resolved, so while isDefaultColor is set the
        // ColorStateList fields have no effect on the result.
        if (this.isDefaultColor) {
            ContextBridge bridge = this.contextBridge;
            // Each theme color starts as the resource color and is then replaced by the value
            // getThemeColor returns for that resource color. Some of these lookups also pass the
            // bridge.
            int color = bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_beginColor_vos5_0);
            this.themeBgBeginColor = color;
            this.themeBgBeginColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.bg_beginColor", color);
            color = bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_bg_endColor_vos5_0);
            this.themeBgEndColor = color;
            this.themeBgEndColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.bg_endColor", color);
            color = bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_beginColor_vos5_0);
            this.themeThumbBeginColor = color;
            this.themeThumbBeginColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.ring_beginColor", color);
            color = bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_thumb_endColor_vos5_0);
            this.themeThumbEndColor = color;
            this.themeThumbEndColor = VThemeIconUtils.getThemeColor(bridge, "torviria.moveboolbutton.ring_endColor", color);
            color = bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_beginColor_vos5_0);
            this.themeRingBeginColor = color;
            this.themeRingBeginColor = VThemeIconUtils.getThemeColor("torviria.moveboolbutton.ring_beginColor", color);
            color = bridge.getResources().getColor(R.color.torviria_vcomponents_vos5moveboolbutton_ring_endColor_vos5_0);
            this.themeRingEndColor = color;
            this.themeRingEndColor = VThemeIconUtils.getThemeColor(bridge, "torviria.moveboolbutton.ring_endColor", color);
            // The theme values are copied into the working fields that updateAnimatedValues
            // blends.
            this.bgBeginColor = this.themeBgBeginColor;
            this.bgEndColor = this.themeBgEndColor;
            this.thumbBeginColor = this.themeThumbBeginColor;
            this.thumbEndColor = this.themeThumbEndColor;
            this.ringBeginColor = this.themeRingBeginColor;
            this.ringEndColor = this.themeRingEndColor;
            builder = new StringBuilder();
            builder.append("-->setupColors(), (2): bg_beginColor=");
            builder.append(Integer.toHexString(this.bgBeginColor));
            builder.append(" bg_endColor=");
            builder.append(Integer.toHexString(this.bgEndColor));
            builder.append(" thumb_beginColor=");
            builder.append(Integer.toHexString(this.thumbBeginColor));
            builder.append(" thumb_endColor=");
            builder.append(Integer.toHexString(this.thumbEndColor));
            builder.append(" ring_beginColor=");
            builder.append(Integer.toHexString(this.ringBeginColor));
            builder.append(" ring_endColor=");
            builder.append(Integer.toHexString(this.ringEndColor));
            SystemCompatUtils.debugVLog("VOS5MoveBoolButton", builder.toString());
        }

    }

    @Override
    public final void setMyDynamicColor() {
        ContextBridge bridge = this.contextBridge;
        // Sets the int colors directly, bypassing the ColorStateList fields and setupColors; the
        // ring colors are left as they are.
        int primary = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        this.thumbEndColor = primary;
        // The track end color keeps the primary's RGB through the 0xFFFFFF mask and scales its
        // alpha to 20%. For example, an opaque primary with alpha 255 gives (int) 51.0, 0x33, in
        // the top byte.
        this.bgEndColor = (int)((float)Color.alpha(primary) * 0.2F) << 24 | primary & 16777215;
        this.thumbBeginColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_90);
        this.bgBeginColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        // updateAnimatedValues applies the new ints at once and schedules a redraw.
        this.updateAnimatedValues();
    }

    @Override
    public final void setMyDynamicColorNightMode() {
        ContextBridge bridge = this.contextBridge;
        // The night variant takes its primary from a different index than setMyDynamicColor, while
        // the neutral begin colors use the same indices.
        int primary = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
        this.thumbEndColor = primary;
        // Night mode keeps 40% of the primary's alpha instead of 20%, e.g. 255 gives 102, which is
        // 0x66.
        this.bgEndColor = (int)((float)Color.alpha(primary) * 0.4F) << 24 | primary & 16777215;
        this.thumbBeginColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_90);
        this.bgBeginColor = VThemeIconUtils.getMyDynamicColorByType(bridge, VThemeIconUtils.MY_NEUTRAL_VARIANT, VThemeIconUtils.MY_INDEX_70);
        this.updateAnimatedValues();
    }
}
