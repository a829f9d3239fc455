/*
 * Picks, for a toolbar text view, the text size in pixels from a sorted list of available sizes.
 * That list comes either from a min, max and step, or from preset sizes sorted into order; both
 * setters then run autoSizeText at once. autoSizeText binary searches the list for the largest
 * size at which a StaticLayout of the text fits the view's inner width, line limit and height, and
 * writes that size into the view's paint. It does nothing until the view has a positive inner
 * width and height, so it has to be run again after layout.
 */
package androidx.appcompat.widget.view.autosize;

import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The auto-size of a toolbar text view: with uniform auto-size on, the text takes the largest of
 * its available sizes (from min to max by the step, or the preset sizes) at which it fits the
 * view's width and lines.
 */
public class VAppCompatTextViewAutoSizeHelper {
    /**
     * The order matters: loadFromAttributes reads these by index 0 to 3.
     */
    private static final int[] ATTRS = {android.R.attr.autoSizeTextType, android.R.attr.autoSizeStepGranularity,
            android.R.attr.autoSizeMinTextSize, android.R.attr.autoSizeMaxTextSize};
    private final TextView mTextView;
    private final TextPaint mTempPaint = new TextPaint();
    private int mAutoSizeTextType = TextView.AUTO_SIZE_TEXT_TYPE_NONE;
    private int mMinTextSize = -1;
    private int mMaxTextSize = -1;
    private int mStepGranularity = -1;
    private int[] mPresetSizes = new int[0];
    private int[] mAvailableSizes = new int[0];
    /**
     * Stays -1 until autoSizeText has found a size.
     */
    private int mBestSizeIndex = -1;

    public VAppCompatTextViewAutoSizeHelper(TextView textView) {
        mTextView = textView;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mTextView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            int type = a.getInt(0, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
            if (type == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
                // Defaults are 12sp and 112sp, already in px, with a 1px step; passing
                // COMPLEX_UNIT_PX lets toPx keep these values unchanged.
                int min = a.getDimensionPixelSize(2, px(12));
                int max = a.getDimensionPixelSize(3, px(112));
                int step = a.getDimensionPixelSize(1, 1);
                setAutoSizeTextTypeUniformWithConfiguration(min, max, step, TypedValue.COMPLEX_UNIT_PX);
            }
        } finally {
            a.recycle();
        }
    }

    private int px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mTextView.getResources().getDisplayMetrics()));
    }

    private int toPx(int unit, float size) {
        return Math.round(TypedValue.applyDimension(unit, size, mTextView.getResources().getDisplayMetrics()));
    }

    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        if (autoSizeTextType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            setAutoSizeTextTypeUniformWithConfiguration(px(12), px(112), 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            // Turning auto-size off clears the sizes but keeps min, max and step, which the
            // getters still return.
            mAutoSizeTextType = TextView.AUTO_SIZE_TEXT_TYPE_NONE;
            mAvailableSizes = new int[0];
            mBestSizeIndex = -1;
        }
    }

    public void setAutoSizeTextTypeUniformWithConfiguration(int min, int max, int step, int unit) {
        mMinTextSize = toPx(unit, min);
        mMaxTextSize = toPx(unit, max);
        // The step is at least 1px, so the count below never divides by zero.
        mStepGranularity = Math.max(1, toPx(unit, step));
        // Sizes run from min in whole steps and may stop short of max: min 12, max 20, step 3
        // gives (20-12)/3+1 = 3 sizes, 12, 15 and 18. If max is below min the count is 0 and
        // auto-size turns off.
        int count = mMaxTextSize < mMinTextSize ? 0 : (mMaxTextSize - mMinTextSize) / mStepGranularity + 1;
        mAvailableSizes = new int[count];
        for (int i = 0; i < count; i++) {
            mAvailableSizes[i] = mMinTextSize + i * mStepGranularity;
        }
        mPresetSizes = new int[0];
        mAutoSizeTextType = count > 0 ? TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM : TextView.AUTO_SIZE_TEXT_TYPE_NONE;
        autoSizeText();
    }

    public void setAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        // The caller's array is cloned; the pixel sizes are sorted, which the binary search in
        // autoSizeText needs.
        mPresetSizes = presetSizes.clone();
        mAvailableSizes = new int[presetSizes.length];
        for (int i = 0; i < presetSizes.length; i++) {
            mAvailableSizes[i] = toPx(unit, presetSizes[i]);
        }
        Arrays.sort(mAvailableSizes);
        mMinTextSize = mAvailableSizes.length > 0 ? mAvailableSizes[0] : -1;
        mMaxTextSize = mAvailableSizes.length > 0 ? mAvailableSizes[mAvailableSizes.length - 1] : -1;
        // A step of -1 marks the preset mode.
        mStepGranularity = -1;
        mAutoSizeTextType = mAvailableSizes.length > 0 ? TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM : TextView.AUTO_SIZE_TEXT_TYPE_NONE;
        autoSizeText();
    }

    public boolean isAutoSizeEnabled() {
        return mAutoSizeTextType == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM && mAvailableSizes.length > 0;
    }

    /** Takes the largest available size at which the text fits the view. */
    public void autoSizeText() {
        if (!isAutoSizeEnabled()) {
            return;
        }
        int width = mTextView.getMeasuredWidth() - mTextView.getTotalPaddingLeft() - mTextView.getTotalPaddingRight();
        int height = mTextView.getHeight() - mTextView.getExtendedPaddingBottom() - mTextView.getExtendedPaddingTop();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The search assumes that any size smaller than one that fits also fits. best starts at 0,
        // so the smallest size is used when none fits. With sizes 12, 15, 18 where 18 does not
        // fit: mid 1 fits, giving best 1 and low 2; mid 2 fails, giving high 1; the loop ends and
        // the text takes 15.
        int best = 0;
        int low = 0;
        int high = mAvailableSizes.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (fits(mAvailableSizes[mid], width, height)) {
                best = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        mBestSizeIndex = best;
        // Compared with the current size so an unchanged size causes no relayout.
        if (mAvailableSizes[best] != mTextView.getTextSize()) {
            setTextSizeInternal(TypedValue.COMPLEX_UNIT_PX, mAvailableSizes[best]);
        }
    }

    private boolean fits(int size, int width, int height) {
        CharSequence text = mTextView.getText();
        // Measurement uses a copy of the view's paint, so trying sizes leaves the view's own paint
        // alone.
        mTempPaint.set(mTextView.getPaint());
        mTempPaint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), mTempPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setMaxLines(mTextView.getMaxLines())
                .build();
        int maxLines = mTextView.getMaxLines();
        if (maxLines != -1 && maxLines != Integer.MAX_VALUE && layout.getLineCount() > maxLines) {
            return false;
        }
        // With a line limit the layout may cut the text; a last line ending before the text's end
        // means it did not all fit.
        if (layout.getLineEnd(layout.getLineCount() - 1) != text.length()) {
            return false;
        }
        return layout.getHeight() <= height;
    }

    /**
     * Sets the paint's size directly instead of TextView.setTextSize. When a layout already
     * exists, the private nullLayouts method is called by reflection to drop it; a failure there
     * is ignored, and relayout and redraw are requested anyway.
     */
    public void setTextSizeInternal(int unit, float size) {
        mTextView.getPaint().setTextSize(TypedValue.applyDimension(unit, size, mTextView.getResources().getDisplayMetrics()));
        if (mTextView.getLayout() != null) {
            try {
                Method nullLayouts = TextView.class.getDeclaredMethod("nullLayouts");
                nullLayouts.setAccessible(true);
                nullLayouts.invoke(mTextView);
            } catch (Exception ignored) {
            }
            mTextView.requestLayout();
            mTextView.invalidate();
        }
    }

    public int getAutoSizeTextType() {
        return mAutoSizeTextType;
    }

    public int getAutoSizeStepGranularity() {
        return mStepGranularity;
    }

    public int getAutoSizeMinTextSize() {
        return mMinTextSize;
    }

    public int getAutoSizeMaxTextSize() {
        return mMaxTextSize;
    }

    /**
     * The getters return the stored arrays themselves, not copies.
     */
    public int[] getAutoSizeTextAvailableSizes() {
        return mAvailableSizes;
    }

    public int[] getAutoPresetSizes() {
        return mPresetSizes;
    }

    public int getAutoSizeBestSizeIndex() {
        return mBestSizeIndex;
    }
}
