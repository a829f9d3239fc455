/*
 * Button whose label is a single character taken from the digit layout attribute, read as a
 * character code. It installs TouchExplorationHoverListener so touch-exploration users click it by
 * hovering over it. The setText override resets the padding on each text change and adds bottom
 * padding only for a single lowercase ASCII letter.
 */
package com.vivo.mine.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.mine.R;

public class VivoMixKey extends Button {

    public VivoMixKey(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoMixKey(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VivoMixKey);
        // The int is cast to char below, so 97 becomes "a"; with the attribute absent, -1 casts to
        // the char U+FFFF.
        int mAlphabet = ta.getInt(R.styleable.VivoMixKey_digit,
                -1);
        setTextViewResId(ta.getResourceId(R.styleable.VivoMixKey_textView, 0));
        // Both attribute reads happen before recycle, since the TypedArray must not be used
        // afterwards.
        ta.recycle();
        setOnHoverListener(new TouchExplorationHoverListener(context));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.valueOf((char) mAlphabet));
        // This goes through the setText override below, so the padding matches the character.
        setText(builder);
    }

    public void setTextViewResId(int resid) {

    }

    public void setTextView(TextView view) {

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Padding is zeroed first so bottom padding from earlier text is cleared: "b" gets the
        // bottom padding, while "B", "ab", an empty string or null end with none.
        setPadding(0, 0, 0, 0);
        if (text != null && text.length() == 1) {
            char ch = text.charAt(0);
            if (ch >= 'a' && ch <= 'z') {
                setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.set_mix_padding_bottom));
                return;
            }
        }
    }
}
