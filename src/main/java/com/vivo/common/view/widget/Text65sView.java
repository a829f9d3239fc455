/*
 * A TextView that sets Typeface.DEFAULT_BOLD in every constructor after the superclass has applied
 * XML attributes, so any typeface or textStyle from layout XML is replaced. A later setTypeface
 * call can still change it.
 */
package com.vivo.common.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class Text65sView extends TextView {
    public Text65sView(Context context) {
        super(context);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public Text65sView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public Text65sView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public Text65sView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
