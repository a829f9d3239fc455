/*
 * Draws a card background with a click layer on top, both sharing one corner radius and the same
 * bounds. Pressing fades the click layer from its transparent form up to the click colour over 60
 * ms, and releasing fades it back over 300 ms unless the drawable is selected, which keeps the
 * layer coloured. Colours and card style are stored by their setters and only shown once
 * updateColors or applyCardStyle runs. Only the default colour of each stored ColorStateList is
 * ever read.
 */
package app.drawable2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torviria.core.R;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

/**
 * The kit's click selector of list rows and cards: a card background (rounded for the card styles
 * 1 all corners, 2 top corners, 3 bottom corners) under a click layer, roundedDrawable, whose
 * colour fades in while pressed or selected and out again on release.
 */
public class ClickAnimDrawable extends Drawable {
    /**
     * Picks the pressed entry out of a list given to setColorStateList.
     */
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final long PRESS_DURATION = 60L;
    private static final long RELEASE_DURATION = 300L;

    public final Context context;
    public final VRoundedCornerDrawable cardDrawable;
    public final VRoundedCornerDrawable roundedDrawable;
    public ColorStateList clickColor;
    public ColorStateList cardColor;
    public int cardStyle;
    public boolean isCorner;
    /** The alpha of the click colour, where a layer fades from. */
    public int alphaValue;
    private boolean pressed;
    private boolean selected;
    /**
     * The running fade, kept so that a new press or release can cancel it before starting its own.
     */
    private ValueAnimator animator;

    public ClickAnimDrawable(Context context) {
        this(context, VResUtils.getColor(context, R.color.torviria_vclickdrawable_background_rom15_0));
    }

    /**
     * Takes the style-0 path first, which rounds no corners, then replaces its click colour and
     * makes the card transparent.
     */
    public ClickAnimDrawable(Context context, int clickColor) {
        this(context, 0, false);
        setClickColor(ColorStateList.valueOf(clickColor));
        cardColor = ColorStateList.valueOf(0);
        updateColors(context);
    }

    /**
     * Both layers must exist before applyCardStyle and updateColors, since those write to them.
     */
    public ClickAnimDrawable(Context context, int cardStyle, boolean isCorner) {
        this.context = context;
        this.cardStyle = cardStyle;
        this.isCorner = isCorner;
        float radius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vclickdrawable_radius);
        cardDrawable = new VRoundedCornerDrawable(radius, 0);
        roundedDrawable = new VRoundedCornerDrawable(radius, 0);
        setClickColor(ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_click_background)));
        cardColor = ColorStateList.valueOf(VResUtils.getColor(context, R.color.torviria_vclickdrawable_card_default_background));
        applyCardStyle();
        updateColors(context);
    }

    public void setClickColor(ColorStateList clickColor) {
        this.clickColor = clickColor;
        // An unsigned shift of the top byte: 0x33000000 gives 51, and an opaque 0xFF colour gives
        // 255 rather than -1.
        alphaValue = clickColor.getDefaultColor() >>> 24;
    }

    public void setCardColor(ColorStateList cardColor) {
        // Stores only; the card shows the new colour after updateColors.
        this.cardColor = cardColor;
    }

    /** A list of the pressed colour and the default one: the click colour and the card colour. */
    public void setColorStateList(ColorStateList colors) {
        setClickColor(ColorStateList.valueOf(colors.getColorForState(STATE_PRESSED, colors.getDefaultColor())));
        setCardColor(ColorStateList.valueOf(colors.getDefaultColor()));
        updateColors(context);
    }

    /** Shows the colours set so far: the card colour, and the click colour while pressed or selected. */
    public void updateColors(Context context) {
        cardDrawable.setColor(cardColor.getDefaultColor());
        // Outside pressed or selected, the click layer is fully transparent (0).
        roundedDrawable.setColor(pressed || selected ? clickColor.getDefaultColor() : 0);
        invalidateSelf();
    }

    public void setCardStyle(int cardStyle) {
        // Stores only; the corners change after applyCardStyle.
        this.cardStyle = cardStyle;
    }

    public void applyCardStyle() {
        // Style 1 rounds top and bottom, 2 top only, 3 bottom only, and any other value none; each
        // setCorner call gets the top flag twice, then the bottom flag twice.
        boolean top = cardStyle == 1 || cardStyle == 2;
        boolean bottom = cardStyle == 1 || cardStyle == 3;
        cardDrawable.setCorner(top, top, bottom, bottom);
        roundedDrawable.setCorner(top, top, bottom, bottom);
        invalidateSelf();
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
        // Selecting shows the click colour at once, with no fade.
        if (selected) {
            roundedDrawable.setColor(clickColor.getDefaultColor());
            applyRoundedDrawable(roundedDrawable);
        } else if (!pressed) {
            new ColorResetRunnable(this).run();
        }
    }

    /** The click layer changed its colour: draw again. */
    public void applyRoundedDrawable(VRoundedCornerDrawable drawable) {
        invalidateSelf();
    }

    public void refresh() {
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean nowPressed = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        // No change in pressed state means nothing to redraw, so it returns false.
        if (nowPressed == pressed) {
            return false;
        }
        pressed = nowPressed;
        if (animator != null) {
            animator.cancel();
        }
        // With click 0x33112233, clear becomes 0x00112233: the same hue at alpha 0.
        int click = clickColor.getDefaultColor();
        // The click colour fades in and out at its own hue, through its transparent form.
        int clear = click & 0x00FFFFFF;
        if (pressed) {
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), clear, click);
            animator.setDuration(PRESS_DURATION);
            animator.addUpdateListener(new ColorUpdateListener(this));
            animator.addListener(new ColorCancelListener(this));
        } else if (!selected) {
            animator = ValueAnimator.ofObject(new ArgbEvaluator(), click, clear);
            animator.setDuration(RELEASE_DURATION);
            animator.addUpdateListener(new ColorAnimationListener(this));
            animator.addListener(new ColorResetListener(this));
        } else {
            return false;
        }
        animator.start();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        cardDrawable.setBounds(bounds);
        roundedDrawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Card first, so the click layer paints over it.
        cardDrawable.draw(canvas);
        roundedDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        cardDrawable.setAlpha(alpha);
        roundedDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        cardDrawable.setColorFilter(colorFilter);
        roundedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because either colour may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
