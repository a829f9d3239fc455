/*
 * Fits a TextView's text to its laid-out box by shrinking the text size in fixed pixel steps, and
 * decides whether extra line spacing applies for the device's primary language. AutoTextChangeRule
 * carries the sizing limits. adjustMultiLineTextSize reads the rule, turns its sp values into
 * pixels with a density that a font-level limit may cap, and measures the text at full size with
 * StaticLayout. Only when lines, width or ellipsis overflow does it call findOptimalMultiLineSize
 * to step the size down. The line-spacing helpers chain needAdjustLineSpace, the locale checks and
 * increaseLineSpacing.
 */
package com.torviria.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class VTextUtils {

    /**
     * Log tag passed to every VLogUtils call in this class.
     */
    public static final String TAG = "VTextUtils";

    /**
     * Sizing limits for adjustMultiLineTextSize. The defaults are: step 1 sp, defaultSize -1 (take
     * the view's own size), minSize 0, fontLimit 0 (no font-level cap), countLimit 2, maxLines -1
     * (take the view's setting) and maxWidth 0 (take the measured width).
     */
    public static class AutoTextChangeRule {
        private float step = 1;
        private float defaultSize = -1;
        private float minSize = 0;
        private int fontLimit;
        private boolean singleOptimal;
        /**
         * Bounds how many sizes findOptimalMultiLineSize tries. The counter drops before each fit
         * check, so the default of 2 returns the second size tried whether it fits or not.
         */
        private int countLimit = 2;
        /**
         * Only the five-argument constructor sets this; no setter exists.
         */
        private int maxLines = -1;
        private int maxWidth;

        public AutoTextChangeRule() {
        }

        public void setCountLimit(int countLimit) {
            this.countLimit = countLimit;
        }

        public void setMaxWidth(int widthLimit) {
            this.maxWidth = widthLimit;
        }


        /**
         * @param step          步长, 越大效率越高
         * @param defaultSize   文字默认大小.
         * @param minSize       自适应文字支持的最小大小.
         * @param maxLines      最大行数, -1 表示使用 view 自身的设置
         * @param singleOptimal true 时只缩小一个步长即返回结果
         */
        public AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal) {
            this.step = step;
            this.defaultSize = defaultSize;
            this.minSize = minSize;
            this.maxLines = maxLines;
            this.singleOptimal = singleOptimal;
        }

        /**
         * @param step          同AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal)
         * @param defaultSize   同AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal)
         * @param minSize       同AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal)
         * @param singleOptimal 同AutoTextChangeRule(float step, float defaultSize, float minSize, int maxLines, boolean singleOptimal)
         */
        public AutoTextChangeRule(float step, float defaultSize, float minSize, boolean singleOptimal) {
            this.step = step;
            this.defaultSize = defaultSize;
            this.minSize = minSize;
            this.singleOptimal = singleOptimal;
        }

        public AutoTextChangeRule setFontLimit(int fontLimit) {
            this.fontLimit = fontLimit;
            return this;
        }

        public AutoTextChangeRule setStep(float step) {
            this.step = step;
            return this;
        }

        public AutoTextChangeRule setSingleOptimal(boolean singleOptimal) {
            this.singleOptimal = singleOptimal;
            return this;
        }

        public AutoTextChangeRule setDefaultSize(float defaultSize) {
            this.defaultSize = defaultSize;
            return this;
        }

        public AutoTextChangeRule setMinSize(float minSize) {
            this.minSize = minSize;
            return this;
        }

        public float getDefaultSize() {
            return defaultSize;
        }

        public float getStep() {
            return step;
        }

        public float getMinSize() {
            return minSize;
        }

        public boolean isSingleOptimal() {
            return singleOptimal;
        }

        public int getFontLimit() {
            return fontLimit;
        }

        public int getCountLimit() {
            return countLimit;
        }

        public int getMaxWidth() {
            return maxWidth;
        }
        /**
         * Copies only step, defaultSize, minSize and singleOptimal into a new rule. fontLimit,
         * countLimit, maxLines and maxWidth fall back to their field defaults.
         */
        public AutoTextChangeRule build() {
            return new AutoTextChangeRule(this.step, this.defaultSize, this.minSize, this.singleOptimal);
        }
    }

    /**
     * 通过设置大小, 自适应文字大小
     *
     * @param step          步长, 越大效率越高
     * @param defaultSizeSp 文字默认大小.(单位sp);
     *                      为 -1 时使用view自身字体大小
     * @param minSizeSp     自适应文字支持的最小大小.(单位sp)
     * @param singleOptimal true 时只缩小一个步长即返回结果
     */
    public static void adjustMultiLineTextSize(TextView textView, float minSizeSp, float defaultSizeSp, int step, boolean singleOptimal) {
        // This overload takes the minimum before the default, while the constructor takes the
        // default first, so the two are swapped here on purpose. The int step widens to float.
        AutoTextChangeRule rule = new AutoTextChangeRule(step, defaultSizeSp, minSizeSp, singleOptimal);
        adjustMultiLineTextSize(textView, rule);
    }

    /**
     * 自适应文字大小, 多行
     *
     * @param rule 自适应文字规则参数
     */
    @SuppressLint("NewApi")
    public static void adjustMultiLineTextSize(TextView textView, AutoTextChangeRule rule) {
        // Returns quietly on a null view, context or rule, and on empty text, leaving the size
        // unchanged.
        if (textView == null || textView.getContext() == null || rule == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "adjustMultiLineTextSize textView=" + textView.getText() + ",context=" + textView.getContext());
        }

        int fontLimit = rule.getFontLimit();
        float fontScale = textView.getContext().getResources().getConfiguration().fontScale;
        float maxSp;
        // Only the exact value -1 means "use the view's current size", which is converted from px
        // back to sp.
        if (rule.getDefaultSize() != -1) {
            maxSp = rule.getDefaultSize();
        } else {
            // 未设置默认大小时使用 view 当前字号
            maxSp = VPixelUtils.px2sp(textView.getContext(), textView.getTextSize());
        }
        float minSp = rule.getMinSize();
        float step = rule.getStep();  //传递的值
        boolean singleOptimal = rule.isSingleOptimal();
        int countLimit = rule.getCountLimit();
        float spDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        // With a font-level limit set and the current level above it, spDensity becomes density
        // times the limit's scale. For example, density 3 and scale 1.1 give 3.3, so every
        // sp-to-px conversion below uses the capped scale.
        if (fontLimit != 0) {
            //需要限制到某个级别的
            int curLevel = VFontSizeLimitUtils.getCurFontLevel(textView.getContext());
            if (curLevel > fontLimit) {
                //当前字体大小比限制的还大, 则按照限制处理
                float currentScale = VFontSizeLimitUtils.getCurrentLimitScale(textView.getContext(), fontLimit);
                spDensity = textView.getContext().getResources().getDisplayMetrics().density * currentScale;
            }
        }
        // Stops before any measuring when the minimum exceeds the starting size, so the text keeps
        // its present size.
        if (maxSp < minSp) {
            //比如设计是5，但是只能最小是10的，那么就不缩放
            VLogUtils.i(TAG, "minSp big maxSp");
            return;
        }
        // One step in pixels. For example, step 1 with spDensity 3 shrinks the text 3 px per try.
        float increment = step * spDensity; //根据字体配置缩放，

        // Line cap precedence: the rule's maxLines if not -1, else the view's maxLines if
        // positive, else no cap.
        int maxLines = rule.maxLines != -1 ? rule.maxLines : (textView.getMaxLines() > 0 ? textView.getMaxLines() : Integer.MAX_VALUE);
        // Uses the rule's maxWidth when positive, else the measured width, minus horizontal
        // padding. Height comes from getHeight, so the view must already be laid out; otherwise
        // the check below returns without change.
        int availableWidth = (rule.getMaxWidth() > 0 ? rule.getMaxWidth() : textView.getMeasuredWidth()) - textView.getPaddingLeft() - textView.getPaddingRight();
        int availableHeight = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom();

        if (availableWidth <= 0 || availableHeight <= 0) {
            VLogUtils.i(TAG, "availableWidth <= 0 || availableHeight <= 0");
            return;
        }

        // Measures on a copy of the view's paint, so changing its size here does not touch the
        // view's own paint.
        TextPaint tp = new TextPaint(textView.getPaint());
        if (tp.getTypeface() == null) {
            //没有字体
            VLogUtils.d(TAG, "paint typeface为空, 使用default");
            tp.setTypeface(Typeface.DEFAULT);
        }

        float textsize = maxSp == -1 ? textView.getTextSize() : sp2px(maxSp, spDensity);
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the paint gets the
        // pixel size computed just above.
        tp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textsize, textView.getContext().getResources().getDisplayMetrics()));
        StaticLayout staticLayout = null;
        try {
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), tp, availableWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                    .setIncludePad(textView.getIncludeFontPadding())
                    .setEllipsize(textView.getEllipsize())
                    .setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE)
                    .build();
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e(TAG, "Failed to create StaticLayout: " + e.getMessage());
            }
            return;
        }
        int maxWidth = 0;
        int ellipsisCount = 0;
        // Collects the widest line and the largest ellipsis count over all lines of the full-size
        // layout.
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            // 计算每行的实际宽度
            float lineWidth = staticLayout.getLineWidth(i);
            if (lineWidth > maxWidth) {
                maxWidth = (int) lineWidth;
            }
            // 检测是否有省略号（当使用 ellipsize 属性时）
            if (ellipsisCount < staticLayout.getEllipsisCount(i)) {
                ellipsisCount = staticLayout.getEllipsisCount(i);
            }
        }
        // 计算实际需要的高度和宽度
        if (staticLayout.getLineCount() > maxLines || maxWidth > availableWidth || ellipsisCount != 0) {
            float newTextSize = findOptimalMultiLineSize(textView, tp, text, availableWidth,
                    countLimit, sp2px(maxSp, spDensity), sp2px(minSp, spDensity), increment, singleOptimal, maxLines);
            // Applies the found size only when it is smaller than the start size. Unit 0 is the
            // value of TypedValue.COMPLEX_UNIT_PX.
            if (newTextSize < sp2px(maxSp, spDensity)) {
                VViewUtils.setTextSize(textView, 0, newTextSize);
            }
        } else {
            //恢复原样
            VViewUtils.setTextSize(textView, 0, sp2px(maxSp, spDensity));
            textView.setEllipsize(textView.getEllipsize());
        }
    }

    /**
     * Steps down from maxSizeSp by step px, clamping at minSizeSp, and changes the size of the
     * passed paint as it goes. Each layout here is built without maxLines or ellipsize. For
     * example, with max 42, min 30, step 3 and countLimit 2: 39 is tried and returned if it fits,
     * otherwise 36 is returned unchecked. With a larger countLimit, reaching 30 ends the loop and
     * minSizeSp is returned.
     */
    private static float findOptimalMultiLineSize(TextView textView, TextPaint textPaint, CharSequence text, int availableWidth, int countLimit,
                                                  float maxSizeSp, float minSizeSp, float step, boolean singleOptimal, int maxLines) {
        float currentSize = maxSizeSp;
        float optimalSize = minSizeSp;
        // 按步长逐步减小字体大小, 查找合适的大小
        while (currentSize <= maxSizeSp && currentSize > minSizeSp) {
            currentSize -= step;
            // 不小于最小字号
            if (currentSize < minSizeSp) {
                currentSize = minSizeSp;
            }
            // 使用StaticLayout精确测量
            textPaint.setTextSize(currentSize);
            StaticLayout staticLayout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
                    textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true);
            countLimit = countLimit - 1;
            // singleOptimal returns after the first step with no fit check.
            if (countLimit <= 0 || singleOptimal) {
                return currentSize;
            }
            // 检查是否满足所有条件
            if (staticLayout.getLineCount() <= maxLines && staticLayout.getWidth() <= availableWidth
                    && staticLayout.getEllipsisCount(staticLayout.getLineCount() - 1) == 0) {
                return currentSize;
            }
        }
        return optimalSize;
    }

    /**
     * Multiplies sp by the given density and rounds to the nearest px. A product within 0.2 of
     * zero gives 0. For example, 14 sp at density 3 gives 42 px, and 0.05 sp at density 3 gives 0.
     */
    public static int sp2px(float spValue, float spDensity) {
        float fontScale = spDensity;
        float deltaTextSize = fontScale * spValue;
        if (Math.abs(deltaTextSize) <= 0.2F) {
            return 0;
        }
        return Math.round(deltaTextSize);
    }


    /**
     * 根据当前环境判断是否增大行距
     *
     * @param context    context
     * @param textView   textView
     * @param fontScalev 额外行距(单位sp)
     */
    public static void adjustLineSpace(Context context, TextView textView, float fontScalev) {
        // Only the view is null-checked; the context is passed on as is.
        if (textView == null) {
            return;
        }
        //调用该方法并设置 系统应用内缩放的字体 可以改变文字行距
        if (needAdjustLineSpace(context)) {
            // 调用该方法改变文字行距
            increaseLineSpacing(textView, fontScalev);
        }
    }

    /**
     * 增加行间距
     *
     * @param textView   TextView
     * @param fontScalev 额外行距(单位sp)
     */
    public static void increaseLineSpacing(TextView textView, float fontScalev) {
        // 将 sp 转为 px 作为额外行距, 行距倍数保持 1
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontScalev, textView.getResources().getDisplayMetrics()), 1f);
    }

    /**
     * 是否需要改变行间距
     *  适用：isGreaterThanVosX_0(6.0) 成立，语言不为高上伸语言及cjk
     * @param context context
     * @return needAdjustLineSpace
     */
    public static boolean needAdjustLineSpace(Context context) {
        // Needs the VRomVersionUtils check against 6.0 to pass, a primary locale, and a language
        // that is neither high-ascender nor Chinese, Japanese or Korean.
        if(!VRomVersionUtils.isGreaterThanVosX_0(context, 6.0F)) return false;
        Locale locale = getLocale(context);
        if(locale == null) return false;
        return !isHighAscenderLanguage(locale) && !isCJKLanguage(locale);
    }

    private static Locale getLocale(Context context) {
        // Takes the first entry of the configuration's locale list, which is the primary locale.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean isCJKLanguage(Locale locale) {
        String language = locale.getLanguage();
        // Compares only the two-letter language code, so every region of zh, ja or ko matches.
        return "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
    }

    public static boolean isHighAscenderLanguage(Context context) {
        // A null context counts as not high-ascender.
        if(context == null) return false;
        return isHighAscenderLanguage(context.getResources().getConfiguration().getLocales().get(0));
    }

    /**
     * 判断语言是否为高上伸的语言
     * arabic,lao,myanmar,gujarati,kannada,malayalam,oriya,telugu,tamil,thai
     *
     * @param locale locale
     * @return boolean
     */
    public static boolean isHighAscenderLanguage(Locale locale) {
        String language = locale.getLanguage();

        // The set is rebuilt on each call. Membership is by exact language code from
        // Locale.getLanguage.
        Set<String> highAscenderLang = new HashSet<>(Arrays.asList("ar", "lo", "my", "ta", "gu", "kn", "ml", "or", "te", "th"));

        return highAscenderLang.contains(language);
    }


    /**
     * Has an empty body, so calling it changes nothing.
     */
    public static void clear() {
    }
}
