/*
 * A button built as a frame around one centred TextView. Text size, colour and text come from XML
 * through the platform attributes. One GradientDrawable is rebuilt by updateBackground after every
 * change of draw type, fill, stroke or fillet. colorState is created last from the start fill and
 * text colours, and ButtonColorState paints through setFillColor and setTextColor during its
 * animations.
 */
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The kit's button: a rounded frame around one centred text view. The draw type says how the
 * frame is painted: {@link #DRAW_TYPE_TEXT} text only, {@link #DRAW_TYPE_STROKE} an outline in the
 * stroke colour, {@link #DRAW_TYPE_FILL} filled with the fill colour.
 */
public class VButton extends FrameLayout {
    public static final int DRAW_TYPE_TEXT = 1;
    public static final int DRAW_TYPE_STROKE = 2;
    public static final int DRAW_TYPE_FILL = 3;

    /**
     * Read by position in the constructor: index 0 is text size, 1 is text colour, 2 is text.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    protected final TextView textView;
    /**
     * One drawable is reused for every look; updateBackground rewrites its radius, colour and
     * stroke.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int drawType = DRAW_TYPE_FILL;
    private int fillColor = 0xFF456FFF;
    private int strokeColor = 0xFF456FFF;
    /**
     * Set to 1 dp in the constructor and rounded to pixels; a density of 2.75 gives 3 px.
     */
    private int strokeWidth;
    /**
     * True gives a 24 dp corner radius, false gives 12 dp.
     */
    private boolean followFillet = true;
    private boolean followSystemColor = true;
    private boolean followNightSystemColor = true;
    private boolean autoAdjustRow;
    private boolean autoAdjustMultiLine;
    private int animType;
    private Drawable icon;
    /** The colour state of the normal and selected looks (VTabItemButtonStyleImpl sets it). */
    public final ButtonColorState colorState;
    private boolean marqueeIsCoverCN;
    private boolean interceptStateColorComp = true;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The text takes the frame's pressed and enabled state, so a text ColorStateList reacts to
        // touches on the whole frame.
        textView.setDuplicateParentStateEnabled(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS, defStyleAttr, defStyleRes);
        if (a.hasValue(0)) {
            // The size is already in pixels, so the unit is PX to avoid scaling it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        ColorStateList colors = a.getColorStateList(1);
        if (colors != null) {
            textView.setTextColor(colors);
        }
        textView.setText(a.getText(2));
        a.recycle();
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // The frame takes the taps; the text view only mirrors its state.
        setClickable(true);
        updateBackground();
        // Built last, from the start fill colour and the text colour the XML gave. All four
        // colours of each kind start equal, so an animation shows no change until the caller sets
        // them.
        this.colorState = new ButtonColorState(this, fillColor, textView.getCurrentTextColor());
    }

    /** To the selected look's colours. */
    public void animateToSelected() {
        // Always starts from the normal colours, not from the ones shown, so calling it while
        // already selected jumps back to normal first.
        colorState.animateTo(colorState.animNormalFillColor, colorState.animSelectedFillColor, colorState.animNormalTextColor, colorState.animSelectedTextColor);
    }

    /** To the normal look's colours. */
    public void animateToNormal() {
        colorState.animateTo(colorState.animSelectedFillColor, colorState.animNormalFillColor, colorState.animSelectedTextColor, colorState.animNormalTextColor);
    }

    /** Whether a scrolling (marquee) text may run over Chinese text. */
    public void setMarqueeIsCoverCN(boolean cover) {
        marqueeIsCoverCN = cover;
    }

    /** Whether the button's state colours are held back from other components. */
    public void setIsInterceptStateColorComp(boolean intercept) {
        interceptStateColorComp = intercept;
    }

    private void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        // With density 3 the radius is 72 px with fillet and 36 px without.
        background.setCornerRadius((followFillet ? 24 : 12) * density);
        // Filled only in FILL; the other types get a transparent body.
        background.setColor(drawType == DRAW_TYPE_FILL ? fillColor : 0);
        // Width 0 outside STROKE draws no outline.
        background.setStroke(drawType == DRAW_TYPE_STROKE ? strokeWidth : 0, strokeColor);
        // TEXT drops the background entirely, so no rounded shape is drawn.
        setBackground(drawType == DRAW_TYPE_TEXT ? null : background);
    }

    public TextView getButtonTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    public int getCurrentTextColor() {
        return textView.getCurrentTextColor();
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setMinHeight(int minHeight) {
        setMinimumHeight(minHeight);
    }

    public void setMinWidth(int minWidth) {
        setMinimumWidth(minWidth);
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    /** Weights of 100 and more are CSS weights (400 normal); lower ones are the ROM's 10..90 scale. */
    public void setFontWeight(int weight) {
        // Examples: 5 gives 50, 70 gives 700, 400 stays 400. The result is clamped to 1..1000, so
        // 0 gives 1 and 1200 gives 1000. This overload of Typeface.create needs API 28.
        int cssWeight = weight >= 100 ? weight : weight * 10;
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, Math.min(1000, Math.max(1, cssWeight)), false));
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // The icon goes on the start side at its intrinsic size, so in right-to-left layouts it
        // sits on the right.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
        // Every appearance setter rebuilds the background at once, so the order of setters does
        // not matter.
        updateBackground();
    }

    public void setFillColor(int color) {
        fillColor = color;
        updateBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        updateBackground();
    }

    public void setFollowFillet(boolean follow) {
        followFillet = follow;
        updateBackground();
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }

    public void setFollowNightSystemColor(boolean follow) {
        followNightSystemColor = follow;
    }

    public void setFollowColor(boolean follow) {
        setFollowSystemColor(follow);
    }

    public void setAutoAdjustRow(boolean auto) {
        autoAdjustRow = auto;
    }

    public void setAutoAdjustMultiLine(boolean auto) {
        autoAdjustMultiLine = auto;
        // The text stays on one line unless auto multi-line is on.
        textView.setSingleLine(!auto);
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        // A disabled button fades as a whole, text and background, to 30% alpha.
        setAlpha(enabled ? 1f : 0.3f);
    }
}
