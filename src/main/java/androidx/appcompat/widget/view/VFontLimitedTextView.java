/*
 * Extends TextView so that the text size and auto-size ranges it applies pass through
 * VFontSizeLimitUtils.resetFontsizeIfneeded with the current font-limited level, while getTextSize
 * still reports the size the caller asked for. setTextSize, the two auto-size configuration
 * methods and setFontLimitedLevel keep the requested values and push converted, rounded values to
 * a VAppCompatTextViewAutoSizeHelper, which resizes the text on layout and on text change. Marquee
 * handling reads TextView's internal marquee state and methods by reflection. It reports the view
 * as selected when the first line is wider than the available width, and it toggles the fading
 * edge on each draw. makeNewLayout can swap TextView's layout for a holder returned by
 * createWrapperLayout, and forceLayoutImmeditily re-measures this view, its parent and its
 * grandparent with their last measure specs.
 */
package androidx.appcompat.widget.view;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP_PREFIX;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.view.autosize.IOnTextChangedListener;
import androidx.appcompat.widget.view.autosize.VAppCompatTextViewAutoSizeHelper;
import androidx.core.widget.AutoSizeableTextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import debug.DebugFlags;
import support.DialogHolder;

@SuppressLint("RestrictedApi")
public class VFontLimitedTextView extends TextView implements AutoSizeableTextView {
    private static final String TAG = "VFontLimitedTextView";
    /**
     * A value of -1 means no level has been set. setFontLimitedLevel returns early when it is
     * given the value already stored.
     */
    private int mFontLimitedLevel = -1;
    /**
     * Holds the raw values most recently accepted by setAutoSizeTextTypeUniformWithConfiguration,
     * before level conversion. The -1 defaults make the first call always count as a change, and
     * they make a replay from setFontLimitedLevel fail that method's positive-value guard.
     */
    private int mAutoSizeMinTextSize = -1;//自动文字微调时设置的最小TextSize
    private int mAutoSizeMaxTextSize = -1;//自动文字微调时设置的最大TextSize
    private int mAutoSizeStepGranularity = -1;//自动文字微调时的每一步的大小步长
    private int mAutoFontUnit;//最后一次调用setAutoSizeTextTypeUniformWithConfiguration方法设置的mAutoFontUnit;
    /**
     * Holds the caller's array reference as given, not converted by level, so setFontLimitedLevel
     * can reconvert it later.
     */
    private int mAutoPresetSizes[];
    /**
     * Integer.MIN_VALUE marks "never measured", the same fallback that measureOldSpec uses for
     * views whose spec field cannot be read.
     */
    private int mOldWidthMeasureSpec = Integer.MIN_VALUE;
    private int mOldHeightMeasureSpec = Integer.MIN_VALUE;
    /**
     * Stays null unless createWrapperLayout returns a holder. While it is null, makeNewLayout
     * rebuilds on every call on every API level.
     */
    private DialogHolder wrapperLayout;
    /**
     * These three fields and mDrawingBounds cache the arguments of the last rebuild on API 35 and
     * later. The -1 rectangle differs from any real bounding box, so the first call with boring
     * metrics rebuilds.
     */
    private int mEellipsisWidth;
    private boolean mBringIntoView;
    private int mWantWidth;
    private RectF mDrawingBounds = new RectF(-1, -1, -1, -1);
    /**
     * 内部的
     */
    private VAppCompatTextViewAutoSizeHelper mTextHelper;
    private IOnTextChangedListener mOnTextChangedListener;
    
    /**
     * The hasCheck flags record that the reflective lookup was already tried, so a method that is
     * not found is not searched for again on each call.
     */
    private boolean hasCheckStartMethod;
    private Method marqueeStartMethod;
    private boolean hasCheckStopMethod;
    private Method marqueeStopMethod;
    private Method isMarqueeRunningMethod;
    /**
     * Caches the value of TextView's private mMarquee field once that value is non-null. While the
     * value is null, the field is read again on each call.
     */
    private Object mMarqueeObjLimitedView;
    private Method canMarqueeMethodLimitedView;
    /**
     * 0 is TypedValue.COMPLEX_UNIT_PX. That matches originalFontSizeLimited, which the constructor
     * seeds from super.getTextSize() in pixels until setTextSize records a caller's unit.
     */
    private int fontUnit = 0;
    private float originalFontSizeLimited;
    
    public VFontLimitedTextView(Context context) {
        this(context, null);
    }
    
    public VFontLimitedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    
    /**
     * 标准TextView实现。
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Captured after super so that it holds the size resolved from attributes and styles,
        // before the helper reads its own attributes.
        originalFontSizeLimited = super.getTextSize();
        mTextHelper = new VAppCompatTextViewAutoSizeHelper(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
        setTextDirection(TEXT_DIRECTION_LOCALE);
        
    }
    
    private Object getMarqueeObj() {
        if (mMarqueeObjLimitedView == null) {
            // Reads TextView's private field by name through reflection. The result is null when
            // TextView has not created a marquee, for example when the text fits.
            mMarqueeObjLimitedView = VReflectionUtils.getDeclaredFieldValue(this, "mMarquee");
        }
        return mMarqueeObjLimitedView;
    }
    
    
    
    /**
     * 获取跑马灯运行状态
     *
     * @return 窗口模式情况：如果不属于跑马灯模式或者没有跑马灯对象：false；否则返回跑马灯运行状态
     */
    private boolean isMarqueenRunningLimitedView() {
        //不是跑马灯模式：返回false;
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return false;
        }
        
        //没有跑马灯对象，说明文本尺寸不够，显示不了更多的文本，无法使用跑马灯
        Object mMarqueeObjLimitedView = getMarqueeObj();
        if (mMarqueeObjLimitedView == null) {
            return false;
        }
        
        if (isMarqueeRunningMethod == null) {
            // The lookup runs against the marquee object's own class and is kept for later calls.
            // An invocation result that is not a Boolean falls back to false.
            isMarqueeRunningMethod = VReflectionUtils.getDeclaredMethod(mMarqueeObjLimitedView,
                    "isRunning");
        }
        boolean isRunning = VStringUtils.safeUnboxBoolean(
                VReflectionUtils.invokeMethod(mMarqueeObjLimitedView, isMarqueeRunningMethod, new Object[0]),
                false);
        return isRunning;
    }
    
    public int getAutoBestSizeIndex() {
        // Returns -1 when there is no helper. getAutoSizeBestSizeIndex below returns 0 whenever
        // auto-size is off.
        return mTextHelper != null ? mTextHelper.getAutoSizeBestSizeIndex() : -1;
    }
    
    public int getAutoSizeBestSizeIndex() {
        if (!isAutoSizeEnable()) {
            return 0;
        }
        return mTextHelper.getAutoSizeBestSizeIndex();
    }
    
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public int getAutoSizeMaxTextSize() {
        return mAutoSizeMaxTextSize;
    }
    
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public int getAutoSizeMinTextSize() {
        return mAutoSizeMinTextSize;
    }
    
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public int getAutoSizeStepGranularity() {
        return mAutoSizeStepGranularity;
    }
    
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public int[] getAutoSizeTextAvailableSizes() {
        return mTextHelper != null ? mTextHelper.getAutoSizeTextAvailableSizes() : new int[]{};
    }
    
    @SuppressLint("WrongConstant")
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public int getAutoSizeTextType() {
        return mTextHelper != null ? mTextHelper.getAutoSizeTextType() : 0;
    }
    
    @Override
    public void makeNewLayout(
            int wantWidth, int hintWidth,
            BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring,
            int ellipsisWidth, boolean bringIntoView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Rebuilds only when there is no wrapper, no current layout, a changed boring bounding
            // box, a changed wanted width, a changed ellipsis width or a changed bringIntoView
            // flag. Otherwise the existing layout is reused. Below API 35 every call rebuilds.
            if (null == wrapperLayout || null == getLayout()
                    || (boring != null && !mDrawingBounds.equals(boring.getDrawingBoundingBox()))
                    || this.mWantWidth != wantWidth
                    || this.mEellipsisWidth != ellipsisWidth
                    || this.mBringIntoView != bringIntoView) {
                if (boring != null) {
                    // The rectangle is copied into the cached field, so the next comparison sees
                    // this rebuild's bounds.
                    mDrawingBounds.set(boring.getDrawingBoundingBox());
                }
                this.mWantWidth = wantWidth;
                this.mEellipsisWidth = ellipsisWidth;
                this.mBringIntoView = bringIntoView;
                doMakeNewLayout(
                        wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
            }
        } else {
            doMakeNewLayout(
                    wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
        }
        
    }
    
    private void doMakeNewLayout(
            int wantWidth, int hintWidth,
            BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring,
            int ellipsisWidth, boolean bringIntoView) {
        // TextView builds its layout first. createWrapperLayout then receives that layout, and any
        // non-null result replaces TextView's private mLayout through reflection, so getLayout and
        // drawing use the holder.
        super.makeNewLayout(wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
        wrapperLayout = createWrapperLayout(getLayout(),
                boring, hintBoring);
        if (wrapperLayout != null) {
            VReflectionUtils.setFieldValue(this, "mLayout",
                    wrapperLayout);
        }
    }
    
    
    public DialogHolder createWrapperLayout(Layout layout, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring) {
        // Returns null here, so doMakeNewLayout keeps TextView's own layout unless an override
        // returns a holder.
        return null;
    }
    
    private boolean needMarquee() {
        //不是跑马灯模式：返回false;
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return false;
        }
        CharSequence text = getText();
        // The text is concatenated with an empty string before the check, which turns a null
        // CharSequence into a non-empty string rather than passing null on.
        if (VStringUtils.isEmpty(text + "")) {
            return false;
        }
        Layout mLayout = getLayout();
        if (mLayout == null) {
            return false;
        }
        
        boolean needMarquee = false;
        // A single-pass loop, used only so that each decision can leave through break.
        do {
    
            //我们期望的TextView的宽度
            int desiredWidth = 0;
            //getWidth的值，经常为0，这时候需要从mMaxWidth对象变化
            int widthValue = 0;
    
            //mMaxWidth对象不为0，这里应该是最后测量的时候设置的宽度值
    
            if (getMaxWidth() > 0 && getMaxWidth() < Integer.MAX_VALUE) {
                // A finite maximum width takes priority. Otherwise the current width is used, with
                // the measured width as the fallback when no layout pass has happened yet.
                widthValue = getMaxWidth();
            } else {
                widthValue = getWidth();
                //默认使用测量值
                desiredWidth = getMeasuredWidth();
                //此时可能为0
                if (widthValue <= 0) {
                    widthValue = desiredWidth;
                }
        
        
            }
        
        
            int availWidth = widthValue - getCompoundPaddingLeft() - getCompoundPaddingRight();
            if (availWidth <= 0) {
                needMarquee = true;
                break;
            }
            if (mLayout.getLineWidth(0) <= availWidth) {
                break;
            }
            
            if (mLayout.getLineWidth(0) > availWidth) {
                needMarquee = true;
                break;
            }
    
        
        
        } while (false);
        return needMarquee;
    }
    
    private void refreshFaddingMarqueen() {
        // Edge fading follows the running state read through reflection on each draw, so the fade
        // appears only while the marquee is actually scrolling.
        setHorizontalFadingEdgeEnabled(isMarqueenRunningLimitedView());
    }
    
    private void setTextColorInternal(ColorStateList color) {
        //disable textColorTint behaviours of marrquen mode
        VViewUtils.setStateColorConsistentWithDefaultColor(color, android.R.attr.state_selected);
        // The selected-state adjustment runs first, and the same ColorStateList object is then
        // handed to TextView.
        super.setTextColor(color);
    }
    
    private void startMarqueeLimitedView() {
        //不是跑马灯模式：直接返回
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return;
        }
        do {
            // The reflective lookup is done at most once. After that, the cached Method, or null,
            // is passed on each call.
            if (marqueeStartMethod == null && !this.hasCheckStartMethod) {
                //找到 "startMarquee" 方法
                this.marqueeStartMethod = VReflectionUtils.getDeclaredMethod(this, "startMarquee");
                this.hasCheckStartMethod = true;
            }
        
            //调用方法
            VReflectionUtils.invokeMethod(this, marqueeStartMethod, new Object[0]);
        } while (false);
    
    }
    
    private void stopMarqueeLimitedView() {
        //不是跑马灯模式：直接返回
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return;
        }
        do {
            if (marqueeStopMethod == null && !hasCheckStopMethod) {
                this.marqueeStopMethod = VReflectionUtils.getDeclaredMethod(this, "stopMarquee");
                this.hasCheckStopMethod = true;
            }
            //调用方法
            VReflectionUtils.invokeMethod(this, marqueeStopMethod, new Object[0]);
            
        } while (false);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Fading is refreshed after super.draw, so a change made here affects the next frame
        // rather than the current one.
        super.draw(canvas);
        refreshFaddingMarqueen();
        if (DebugFlags.enabled) {
            VLogUtils.d(TAG, "draw:  ");
        }
    }
    
    public int getFontLimitedLevel() {
        return mFontLimitedLevel;
    }
    
    @Deprecated
    public float getFontLimitedSize() {
        // Returns the size TextView actually applied, after level conversion and rounding.
        // getTextSize returns the requested size instead.
        return super.getTextSize();
    }
    
    public int getFontUnit() {
        return fontUnit;
    }
    
    public int getOldHeightMeasureSpec() {
        return mOldHeightMeasureSpec;
    }
    
    public int getOldWidthMeasureSpec() {
        return mOldWidthMeasureSpec;
    }
    
    public float getOriginalFontSizeLimited() {
        return originalFontSizeLimited;
    }
    
    
    @Override
    public float getTextSize() {
        // Returns the value passed to setTextSize in its own unit. For example,
        // setTextSize(COMPLEX_UNIT_SP, 16) makes this return 16 even when TextView holds a
        // different pixel size.
        return getOriginalFontSizeLimited();
    }
    
    
    /**
     * Unit for {@link #getTextSize()}.
     *
     * @return
     */
    @Override
    public int getTextSizeUnit() {
        // While auto-size is active, setTextSize does not reach the helper, so the unit from the
        // last auto-size configuration call describes the size in effect.
        if (mTextHelper != null && mTextHelper.isAutoSizeEnabled()) {
            //此时setTextSize 函数会失效，需要设置mAutoFontUnit进行控制
            return mAutoFontUnit;
        } else {
            return fontUnit;
        }
    }
    
    public boolean isAutoSizeEnable() {
        return mTextHelper != null && mTextHelper.isAutoSizeEnabled();
    }
    
    public boolean isAutoSizeUseMaxLevel() {
        // True when there is no helper, auto-size is off, or the best index is the last entry. For
        // example, with four available sizes and a best index of 3 this returns true, and with a
        // best index of 2 it returns false.
        return mTextHelper == null || !isAutoSizeEnable() || getAutoBestSizeIndex() == getAutoSizeTextAvailableSizes().length - 1;
    }
    
    
    @Override
    public boolean isSelected() {
        // TextView runs its marquee for a selected or focused view. Reporting selection whenever
        // the first line overflows lets the marquee run without focus.
        if (needMarquee()) {
            return true;
        }
        return super.isSelected();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout request is posted 150 ms later on an animation frame instead of being made
        // inside the configuration callback.
        postOnAnimationDelayed(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        }, 150);
    }
    
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (needMarquee()) {
            // Hides the selection forced by isSelected, so accessibility services do not treat
            // overflowing text as a selected item.
            info.setSelected(false);
        }
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTextHelper != null) {
            // Runs after super.onLayout on every layout pass, so the helper sees the final size,
            // even when the helper's auto-size state is disabled.
            mTextHelper.autoSizeText();
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are stored after measuring, so forceLayoutImmeditily can repeat the
        // measurement with the same constraints.
        mOldWidthMeasureSpec = widthMeasureSpec;
        mOldHeightMeasureSpec = heightMeasureSpec;
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mTextHelper != null && mTextHelper.isAutoSizeEnabled()) {
            mTextHelper.autoSizeText();
        }
        
    }
    
    /**
     * {@inheritDoc}
     */
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize,
                                                            int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        // Non-positive values are rejected before anything is stored. This also filters the -1
        // defaults that setFontLimitedLevel replays when no configuration has been made.
        if (autoSizeMinTextSize <= 0 || autoSizeMaxTextSize <= 0 || autoSizeStepGranularity <= 0) {
            return;
        }
        boolean notChange1 = mAutoSizeMinTextSize == autoSizeMinTextSize && mAutoSizeMaxTextSize == autoSizeMaxTextSize &&
                mAutoSizeStepGranularity == autoSizeStepGranularity;
        // The raw values and the unit are stored even when the helper is absent, or the call ends
        // up unchanged, so a later level change can reconvert them.
        mAutoSizeMinTextSize = autoSizeMinTextSize;
        mAutoSizeMaxTextSize = autoSizeMaxTextSize;
        mAutoSizeStepGranularity = autoSizeStepGranularity;
        mAutoFontUnit = unit;
        if (mTextHelper == null) {
            return;
        }
        
        // Each bound is converted with the current level and then rounded. For example, a
        // converted value of 13.6 becomes 14.
        int minTextSize = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeMinTextSize, mFontLimitedLevel));
        int maxTestltSize = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeMaxTextSize, mFontLimitedLevel));
        int stepSizeTextSize = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeStepGranularity, mFontLimitedLevel));
        
        int autoSizeMinTextSize2 = mTextHelper.getAutoSizeMinTextSize();
        int autoSizeMaxTextSize2 = mTextHelper.getAutoSizeMaxTextSize();
        int autoSizeStepGranularity2 = mTextHelper.getAutoSizeStepGranularity();
        boolean notChange2 = autoSizeMinTextSize2 == minTextSize && autoSizeMaxTextSize2 == maxTestltSize && autoSizeStepGranularity2 == stepSizeTextSize;
        // The call is skipped only when the raw inputs match the stored ones and the helper
        // already holds the same converted values. A level change therefore reaches the helper
        // even with identical raw inputs.
        if (notChange1 && notChange2) {
            return;
        }
        //取整，避免精度问题
        
        mTextHelper.setAutoSizeTextTypeUniformWithConfiguration(
                minTextSize,
                maxTestltSize,
                stepSizeTextSize, unit
        );
        
    }
    
    /**
     * {@inheritDoc}
     */
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public void setAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        // An empty array is ignored and leaves the previous presets in place.
        if (VCollectionUtils.size(presetSizes) <= 0) {
            return;
        }
        // The caller's array reference is kept as given, not a copy.
        mAutoPresetSizes = presetSizes;
        mAutoFontUnit = unit;
        if (mTextHelper == null) {
            return;
        }
        int[] autoPresetSizes0 = new int[presetSizes.length];
        for (int i = 0; i < VCollectionUtils.size(presetSizes); i++) {
            autoPresetSizes0[i] = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, presetSizes[i], mFontLimitedLevel));
        }
        //判断有没有变化
        int[] autoPresetSizes = mTextHelper.getAutoPresetSizes();
        // mAutoPresetSizes was assigned from presetSizes above, so this comparison holds, and
        // whether the helper's current sizes equal the newly converted ones decides the outcome.
        boolean notChange1 = Arrays.equals(mAutoPresetSizes, presetSizes);
        boolean notChange2 = Arrays.equals(autoPresetSizes, autoPresetSizes0);
        if (notChange1 && notChange2) {
            return;
        }
        //取整，避免精度问题
        mTextHelper.setAutoSizeTextTypeUniformWithPresetSizes(
                autoPresetSizes0, unit
        );
        
    }
    
    @RestrictTo(LIBRARY_GROUP_PREFIX)
    @Override
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        if (mTextHelper != null) {
            mTextHelper.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }
    }
    
    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        // Evaluated before super.setEllipsize, because after that call getEllipsize already
        // returns the new value. Only a switch into MARQUEE re-applies the text colour.
        boolean needFix = ellipsize == TextUtils.TruncateAt.MARQUEE && getEllipsize() != ellipsize;
        super.setEllipsize(ellipsize);
        if (!needFix) {
            return;
        }
        setTextColorInternal(getTextColors());
    }
    
    public void setFontLimitedLevel(int fontLimitedLevel) {
        if (mFontLimitedLevel == fontLimitedLevel) {
            return;
        }
        // The level is stored before the three calls below, because each of them reads
        // mFontLimitedLevel for its conversion.
        mFontLimitedLevel = fontLimitedLevel;
        // Reapplies the requested size and unit, so the new level's conversion reaches TextView.
        setTextSize(fontUnit, originalFontSizeLimited);
        //级别变更后重新设置一次最大最小支持的缩放范围
        setAutoSizeTextTypeUniformWithConfiguration(mAutoSizeMinTextSize, mAutoSizeMaxTextSize, mAutoSizeStepGranularity, mAutoFontUnit);
        setAutoSizeTextTypeUniformWithPresetSizes(mAutoPresetSizes, mAutoFontUnit);
    }
    
    public void setOnTextChangedListener(IOnTextChangedListener listener) {
        if (listener != null) {
            getText();
            throw null;
        }
        
    }
    
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
    
    /**
     * @param color ColorStateList to use for the text
     */
    @Override
    public void setTextColor(ColorStateList color) {
        // Colours set while the text overflows in marquee mode go through the selected-state
        // adjustment. Otherwise TextView stores them unchanged.
        if (needMarquee()) {
            setTextColorInternal(color);
            return;
        }
        super.setTextColor(color);
    }
    
    /**
     * Set the default text size to the given value in the given unit.
     * The applied size is limited by the current font limited level.
     *
     * @param unit The units in which the size is specified.
     * @param size The size.
     */
    @Override
    public void
    setTextSize(int unit, float size) {
        // The requested size and unit are recorded even while auto-size is active, so getTextSize
        // and setFontLimitedLevel can use them later.
        originalFontSizeLimited = size;
        fontUnit = unit;
        
        float resultSize = VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, size, mFontLimitedLevel);
        // Rounded to a whole number. For example, 15.4 becomes 15.
        resultSize = Math.round(resultSize);
        //mEnableAutoSize,说明使用 setAutoSizeTextTypeUniformWithConfiguration 支持智能文字大小，此时没必要走这个方法
        if (mTextHelper != null && !mTextHelper.isAutoSizeEnabled()) {
            // Only reached with auto-size off. While auto-size is on, the helper's range controls
            // the size, and this call only records the request.
            mTextHelper.setTextSizeInternal(unit, resultSize);
        }
    }
    
    public void switchMarqueeStartStop(boolean isStart) {
        if (isStart) {
            // Both branches return at once unless ellipsize is MARQUEE.
            startMarqueeLimitedView();
        } else {
            stopMarqueeLimitedView();
        }
    }
    
    public void forceLayoutImmeditily() {
        if (!isAttachedToWindow()) {
            return;
        }
        boolean layoutRequested = isLayoutRequested();
        boolean inLayout = isInLayout();
        StringBuffer debugInfo = new StringBuffer();
        debugInfo.append("isLayoutRequested  = " + layoutRequested + ";");
        debugInfo.append("isInLayout  = " + inLayout + ";");
        VLogUtils.d(TAG, "forceLayoutImmeditily: " + debugInfo);
        
        // Continues only while a layout pass is in progress. When the view is not attached or not
        // in layout, the method stops after logging.
        if (!inLayout) {
            return;
        }
        forceLayout();
        // Repeats the last measurement that onMeasure stored, then refreshes the parent and the
        // grandparent with their own stored specs.
        measure(mOldWidthMeasureSpec, mOldHeightMeasureSpec);
        postInvalidate();
        if (getParent() instanceof View) {
            measureOldSpec(((View) getParent()));
        }
        if (getParent().getParent() instanceof View) {
            measureOldSpec(((View) getParent().getParent()));
        }
        requestLayout();
        // After the next animation frame, a layout is requested again if one is still pending or
        // in progress.
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                boolean layoutRequested = isLayoutRequested();
                boolean inLayout = isInLayout();
                if (DebugFlags.enabled) {
                    StringBuffer debugInfo = new StringBuffer();
                    debugInfo.append("isLayoutRequested  = " + layoutRequested + ";");
                    debugInfo.append("isInLayout  = " + inLayout + ";");
                    VLogUtils.d(TAG, "forceLayoutImmeditily$run: " + debugInfo);
                }
                if (inLayout || layoutRequested) {
                    requestLayout();
                }
            }
        });
        
    }
    
    private static void measureOldSpec(View view) {
        
        // Reads View's private last-measure fields by reflection. Integer.MIN_VALUE stands in for
        // any value that cannot be read, and the view is skipped when either spec is missing.
        Object mOldWidthMeasureSpec = VReflectionUtils.getDeclaredFieldValue(view, "mOldWidthMeasureSpec");
        Object mOldHeightMeasureSpec = VReflectionUtils.getDeclaredFieldValue(view, "mOldHeightMeasureSpec");
        int mOldWidthMeasureSpec0 = VStringUtils.safeUnboxInteger(mOldWidthMeasureSpec, Integer.MIN_VALUE);
        int mOldHeightMeasureSpec0 = VStringUtils.safeUnboxInteger(mOldHeightMeasureSpec, Integer.MIN_VALUE);
        if (mOldHeightMeasureSpec0 == Integer.MIN_VALUE || mOldWidthMeasureSpec0 == Integer.MIN_VALUE) {
            return;
        }
        
        view.forceLayout();
        view.measure(mOldWidthMeasureSpec0, mOldHeightMeasureSpec0);
        int l = view.getLeft();
        int t = view.getTop();
        int r = view.getRight();
        int b = view.getBottom();
        // The first call shifts the left edge by one and the second restores it, so each call
        // passes bounds that differ from the current frame before the view ends at its original
        // position.
        view.layout(l + 1, t, r, b);
        view.layout(l, t, r, b);
        view.postInvalidate();
        
    }
}
