package com.torviria.widget.selection;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;

/**
 * The kit's check box: a rounded box drawn in its frame colour, filled with the background colour
 * and a tick when checked. Besides checked and unchecked it has a part state (a dash), for a group
 * whose items are only partly selected: the box type 1 shows it while the box is unchecked.
 */
public class VCheckBox extends CheckBox implements MultiStatusCheckable {
    /** Box types for {@link #changeCheckBoxType}: plain, part (dash when unchecked), none selected. */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PART = 1;
    public static final int TYPE_NONE = 2;
    /** Multi statuses, as in the toolbar's select types. */
    public static final int STATUS_ALL = 10;
    public static final int STATUS_PART = 20;
    public static final int STATUS_NO = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int checkBoxType = TYPE_NORMAL;
    private int multiStatus = STATUS_NO;
    private int frameColor = 0xFF8A8A8A;
    private int backgroundColor = 0xFF456FFF;
    private int tickColor = 0xFFFFFFFF;
    private boolean followSystemColor = true;
    private int fontLimit;
    private StatusChangeListener statusChangeListener;

    public VCheckBox(Context context) {
        this(context, null);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public VCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        multiStatus = isChecked() ? STATUS_ALL : STATUS_NO;
        setButtonDrawable(null);
        setBackground(null);
        int size = dp(24);
        setMinWidth(size);
        setMinHeight(size);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** 0 plain, 1 part (shows a dash while unchecked), 2 none selected. */
    public void changeCheckBoxType(int type) {
        checkBoxType = type;
        invalidate();
    }

    public int getCheckBoxType() {
        return checkBoxType;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            if (multiStatus == STATUS_PART) {
                checkBoxType = TYPE_NORMAL;
            }
            multiStatus = STATUS_ALL;
        } else if (multiStatus == STATUS_ALL) {
            multiStatus = STATUS_NO;
        }
    }

    /** Sets all, part or none (10, 20, 30) and tells the status listener. */
    public void setCheckMultiStatus(int status) {
        multiStatus = status;
        super.setChecked(status == STATUS_ALL);
        checkBoxType = status == STATUS_PART ? TYPE_PART : TYPE_NORMAL;
        invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChanged(this, status);
        }
    }

    public int getCurrentCheckMultiStatus() {
        return multiStatus;
    }

    @Override
    public void setCheckMultiStatusChangeListener(StatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setCheckFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setCheckBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setCheckTickColor(int color) {
        tickColor = color;
        invalidate();
    }

    /** The frame colour for a status; subclasses give their own. */
    public int getCurrentCheckFrameColor(int status) {
        return frameColor;
    }

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
    }

    /** The largest font scale level the text follows. */
    public void setFontLimit(int level) {
        fontLimit = level;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = dp(18);
        float left = getPaddingStart();
        float top = (getHeight() - size) / 2f;
        box.set(left + dp(3), top, left + dp(3) + size, top + size);
        float radius = dp(4);
        boolean part = !isChecked() && checkBoxType == TYPE_PART;
        paint.setStrokeWidth(dp(2));
        if (isChecked() || part) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(box, radius, radius, paint);
            paint.setColor(tickColor);
            paint.setStyle(Paint.Style.STROKE);
            if (part) {
                canvas.drawLine(box.left + size * 0.25f, box.centerY(), box.right - size * 0.25f, box.centerY(), paint);
            } else {
                canvas.drawLine(box.left + size * 0.22f, box.centerY(), box.left + size * 0.42f, box.bottom - size * 0.28f, paint);
                canvas.drawLine(box.left + size * 0.42f, box.bottom - size * 0.28f, box.right - size * 0.2f, box.top + size * 0.3f, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getCurrentCheckFrameColor(multiStatus));
            canvas.drawRoundRect(box, radius, radius, paint);
        }
    }
}
