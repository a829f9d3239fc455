/*
 * Reads background, text color, text size and image source resource ids from a view's XML
 * attributes into its BaseViewAttr, then later resolves the stored ids again into pixels,
 * drawables and colors. onApplyView walks a view tree and reapplies only sizes, and does so at
 * once. onConfigurationChanged compares the current screen and ui-mode strings with those kept in
 * the attr's Config. For each changed category that is active it posts one Runnable, and it
 * records the new strings immediately. The posted handlers read the stored ids, resolve them
 * against the view's current Resources, and push the results into the view or its layout params.
 */
package com.torviria.resmap.attr;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.R;
import com.torviria.resmap.bridge.ResourcesBridge;

import java.util.Objects;

public class ConfigAttrParser implements BaseAttrParser<View> {
    private static final String TAG = "ConfigAttrParser";

    @Override
    public int[] getStyleableAttr() {
        return R.styleable.ViewAttr;
    }

    @Override
    public void parserAttrIds(View view, TypedArray array, ResourcesBridge resources) {
        // Views without an attr object are ignored, because every later step needs one to store
        // ids into.
        BaseViewAttr data = ParserUtil.getBaseViewAttr(view);
        if (data == null) {
            return;
        }
        int background = array.getResourceId(R.styleable.ViewAttr_android_background, 0);
        // An id already stored is kept, so a non-zero background set before this parse wins over
        // the one from XML.
        if (ParserUtil.isValidResId(background) && data.getBackground() == 0) {
            data.setBackground(background);
        }
        parserTextViewAttr(view, array, data);
        parserImageViewAttr(view, array, data);
    }

    private void parserTextViewAttr(View view, TypedArray array, BaseViewAttr viewAttr) {
        // Both the view and the attr must have the text types; a TextView that carries a plain
        // BaseViewAttr is skipped.
        if (!(view instanceof TextView) || !(viewAttr instanceof TextViewAttr)) {
            return;
        }
        int textColor = array.getResourceId(R.styleable.ViewAttr_android_textColor, 0);
        if (ParserUtil.isValidResId(textColor)) {
            TextViewAttr textData = (TextViewAttr) viewAttr;
            if (textData.getTextColor() == 0) {
                textData.setTextColor(textColor);
            }
        }
        int textSize = array.getResourceId(R.styleable.ViewAttr_android_textSize, 0);
        if (ParserUtil.isValidResId(textSize)) {
            TextViewAttr textData = (TextViewAttr) viewAttr;
            if (textData.getTextSize() == 0) {
                textData.setTextSize(textSize);
            }
        }
    }

    private void parserImageViewAttr(View view, TypedArray array, BaseViewAttr viewAttr) {
        if (!(view instanceof ImageView) || !(viewAttr instanceof ImageViewAttr)) {
            return;
        }
        int src = array.getResourceId(R.styleable.ViewAttr_android_src, 0);
        if (ParserUtil.isValidResId(src)) {
            ImageViewAttr imageViewAttr = (ImageViewAttr) viewAttr;
            if (imageViewAttr.getSrc() == 0) {
                imageViewAttr.setSrc(src);
            }
        }
    }

    /**
     * Returns 0 for an invalid id, so a caller that passes the result straight to a setter resets
     * that value to 0 instead of keeping the old one.
     */
    private static int getDimen(Resources resources, int resId) {
        if (ParserUtil.isValidResId(resId)) {
            return resources.getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * Applies sizes immediately, not through a post, to the view and, for a ViewGroup, to its
     * whole subtree.
     */
    public static void onApplyView(View view) {
        if (view instanceof ViewGroup) {
            applyViewGroup((ViewGroup) view);
        } else {
            onApplySubView(view);
        }
    }

    /**
     * Pre-order walk: the group itself first, then each child, descending into nested groups
     * recursively. The child count is taken before the group itself is updated.
     */
    private static void applyViewGroup(ViewGroup view) {
        final int count = view.getChildCount();
        onApplySubView(view);
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyViewGroup((ViewGroup) child);
            } else {
                onApplySubView(child);
            }
        }
    }

    /**
     * Views visited without a BaseViewAttr are skipped.
     */
    private static void onApplySubView(View view) {
        BaseViewAttr layoutParam = ParserUtil.getBaseViewAttr(view);
        if (layoutParam == null) {
            return;
        }
        // Only size is reapplied on this path. Padding, margins, colors and images wait for
        // onConfigurationChanged.
        if (ViewAttrConstant.isActive(layoutParam.getSizeActiveMode())) {
            onSizeChanged(view, layoutParam);
        }
    }

    public static void onConfigurationChanged(View v) {
        onConfigurationChanged(v, true, true);
    }

    /**
     * @param view      view 控件对象
     * @param checkUi   检查是否模式更改
     * @param checkSize 检测大小是否更改
     */
    public static void onConfigurationChanged(View view, boolean checkUi, boolean checkSize) {
        BaseViewAttr attr = ParserUtil.getBaseViewAttr(view);
        if (attr == null) {
            return;
        }
        // For example, a stored "360-765" and a current "411-891" differ, so the active updates
        // below get posted and the new string is then stored.
        String shape = BaseViewAttr.Config.getScreenInfo(view);
        if (checkSize && !Objects.equals(shape, attr.getConfig().getScreen())) {
            if (ViewAttrConstant.isActive(attr.getSizeActiveMode())) {
                // Updates are posted to the view's queue instead of running inline, so they run
                // after this call returns. The stored screen string is set right away, so a second
                // call before they run sees no change and posts nothing more.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onSizeChanged(view, attr);
                    }
                });
            }
            if (ViewAttrConstant.isActive(attr.getPaddingActiveMode())) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onPaddingChanged(view, attr);
                    }
                });
            }
            if (ViewAttrConstant.isActive(attr.getMarginActiveMode())) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onMarginChanged(view, attr);
                    }
                });
            }
            // Text size is reapplied on a screen change, not on a ui-mode change.
            if ((attr instanceof TextViewAttr) && view instanceof TextView) {
                if (ViewAttrConstant.isActive(((TextViewAttr) attr).getTextSizeActiveMode())) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            onTextSizeChanged((TextView) view, attr);
                        }
                    });
                }
            }
            attr.getConfig().setScreen(shape);
        }
        String ui = BaseViewAttr.Config.getUiModeInfo(view);
        // Follows the same pattern as the screen block. A changed ui-mode string posts a
        // background update plus either a text color or an image source update, then records the
        // new string.
        if (checkUi && !Objects.equals(ui, attr.getConfig().getUiMode())) {
            if (ViewAttrConstant.isActive(attr.getBackgroundActiveMode())) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackgroundChanged(view, attr);
                    }
                });
            }
            if (view instanceof TextView) {
                if (attr instanceof TextViewAttr) {
                    if (ViewAttrConstant.isActive(((TextViewAttr) attr).getTextColorActiveMode())) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                onTextColorChanged((TextView) view, attr);
                            }
                        });
                    }
                }
            } else if (view instanceof ImageView) {
                if (attr instanceof ImageViewAttr) {
                    if (ViewAttrConstant.isActive(((ImageViewAttr) attr).getSrcActiveMode())) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                onImageViewChanged((ImageView) view, attr);
                            }
                        });
                    }
                }
            }
            attr.getConfig().setUiMode(ui);
        }
    }

    // 图片
    private static void onImageViewChanged(ImageView view, BaseViewAttr params) {
        if (!(params instanceof ImageViewAttr)) {
            return;
        }
        ImageViewAttr attr = (ImageViewAttr) params;
        // Reloading by id resolves the drawable against the current configuration's resources.
        if (ParserUtil.isValidResId(attr.getSrc())) {
            view.setImageResource(attr.getSrc());
            VLogUtils.i(TAG, "onImageViewChanged(), [config-changed] view:" + view);
        }
    }

    // 背景
    private static void onBackgroundChanged(View view, BaseViewAttr params) {
        Resources resources = view.getResources();
        // The global id wins only when the static flag is on and the id is valid. Otherwise the
        // plain background is used, and when neither is valid the background is left as it is.
        if (ViewAttrConstant.isGlobalTheme && ParserUtil.isValidResId(params.getGlobalBackground())) {
            view.setBackground(resources.getDrawable(params.getGlobalBackground()));
            VLogUtils.i(TAG, "onBackgroundChanged(), global [config-changed] view:" + view);
        } else if (ParserUtil.isValidResId(params.getBackground())) {
            view.setBackground(resources.getDrawable(params.getBackground()));
            VLogUtils.i(TAG, "onBackgroundChanged(), [config-changed] view:" + view);
        }
        // The blur refresh runs whether or not a background was set.
        if (view instanceof IUpdateBlur) {
            ((IUpdateBlur) view).updateBlur();
        }
    }

    // 文字颜色
    private static void onTextColorChanged(TextView view, BaseViewAttr params) {
        if (!(params instanceof TextViewAttr)) {
            return;
        }
        TextViewAttr attr = (TextViewAttr) params;
        Resources resources = view.getResources();
        // Same precedence as for backgrounds: the global color id when the flag is on and the id
        // is valid, otherwise the plain one, otherwise no change.
        if (ViewAttrConstant.isGlobalTheme && ParserUtil.isValidResId(attr.getGlobalTextColor())) {
            view.setTextColor(resources.getColor(attr.getGlobalTextColor()));
            VLogUtils.i(TAG, "onTextColorChanged(), global [config-changed] view:" + view);
        } else if (ParserUtil.isValidResId(attr.getTextColor())) {
            view.setTextColor(resources.getColor(attr.getTextColor()));
            VLogUtils.i(TAG, "onTextColorChanged(), [config-changed] view:" + view);
        }
        // Extra step for views that implement this interface. It runs only when both static checks
        // return true, and only after the color has been set.
        if (view instanceof VThemeIconUtils.ISystemColorRom14) {// 外销rom14效果
            if (VRomVersionUtils.isOverSeas() && VThemeIconUtils.getFollowSystemColor()) {
                VThemeIconUtils.setSystemColorOS4(view.getContext(), VThemeIconUtils.getFollowSystemColor(), (VThemeIconUtils.ISystemColorRom14) view);
            }
        }
    }

    // 外边距
    private static void onMarginChanged(View view, BaseViewAttr params) {
        Resources resources = view.getResources();
        // m holds the left margin. All six values start at 0, so with no valid ids the margins
        // below are set to 0.
        int m = 0, t = 0, r = 0, b = 0, s = 0, e = 0;
        ParserUtil.EdgeParam margins = params.getMargins();
        // A valid edge id gives the same size to every side. Otherwise each side is resolved on
        // its own, and a side with an invalid id becomes 0.
        if (margins.useEdge && ParserUtil.isValidResId(margins.edge)) {
            m = t = r = b = s = e = getDimen(resources, margins.edge);
        } else if (isValidResId(margins.left, margins.right, margins.top, margins.bottom, margins.start, margins.end)) {
            t = getDimen(resources, margins.top);
            b = getDimen(resources, margins.bottom);
            if (margins.fitRtl) {
                s = getDimen(resources, margins.start);
                e = getDimen(resources, margins.end);
            } else {
                m = getDimen(resources, margins.left);
                r = getDimen(resources, margins.right);
            }
        }
        ViewGroup.LayoutParams params1 = view.getLayoutParams();
        // Only MarginLayoutParams carry margins; any other params, or none, end the method here.
        if (!(params1 instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params1;
        // Skips requestLayout when the resolved values already match, comparing start/end or
        // left/right according to fitRtl.
        if (lp.topMargin == t && lp.bottomMargin == b) {
            if (margins.fitRtl) {
                if (lp.getMarginStart() == s && lp.getMarginEnd() == e) {
                    return;
                }
            } else if (lp.leftMargin == m && lp.rightMargin == r) {
                return;
            }
        }
        lp.topMargin = t;
        lp.bottomMargin = b;
        if (margins.fitRtl) {
            lp.setMarginStart(s);
            lp.setMarginEnd(e);
        } else {
            lp.leftMargin = m;
            lp.rightMargin = r;
        }
        view.requestLayout();
        VLogUtils.i(TAG, "onMarginChanged(), [config-changed] view:" + view);
    }

    // 内边距
    private static void onPaddingChanged(View view, BaseViewAttr params) {
        Resources resources = view.getResources();
        ParserUtil.EdgeParam paddings = params.getPaddings();
        // A valid edge id sets all four sides to one size.
        if (paddings.useEdge && ParserUtil.isValidResId(paddings.edge)) {
            int padding = getDimen(resources, paddings.edge);
            view.setPadding(padding, padding, padding, padding);
        } else if (isValidResId(paddings.left, paddings.right, paddings.top, paddings.bottom, paddings.start, paddings.end)) {
            // Unlike margins, each side without a valid id keeps the view's current padding.
            int paddingT = view.getPaddingTop();
            if (isValidResId(paddings.top)) {
                paddingT = getDimen(resources, paddings.top);
            }
            int paddingB = view.getPaddingBottom();
            if (isValidResId(paddings.bottom)) {
                paddingB = getDimen(resources, paddings.bottom);
            }
            int paddingS = view.getPaddingStart();
            if (isValidResId(paddings.start)) {
                paddingS = getDimen(resources, paddings.start);
            }
            int paddingE = view.getPaddingEnd();
            if (isValidResId(paddings.end)) {
                paddingE = getDimen(resources, paddings.end);
            }
            if (paddings.fitRtl) {
                // fitRtl selects relative padding, which follows layout direction, instead of
                // absolute left/right.
                view.setPaddingRelative(paddingS, paddingT, paddingE, paddingB);
            } else {
                // Left/right default to the view's current left/right padding.
                int paddingL = view.getPaddingLeft();
                if (isValidResId(paddings.left)) {
                    paddingL = getDimen(resources, paddings.left);
                }
                int paddingR = view.getPaddingRight();
                if (isValidResId(paddings.right)) {
                    paddingR = getDimen(resources, paddings.right);
                }
                view.setPadding(paddingL, paddingT, paddingR, paddingB);
            }
            VLogUtils.i(TAG, "onPaddingChanged(), [config-changed] view:" + view);
        }
    }

    // 宽高
    private static void onSizeChanged(View view, BaseViewAttr params) {
        Resources resources = view.getResources();
        // Runs when either id is valid. The zero checks below then skip a side with no id, which
        // keeps its current layout param.
        if (isValidResId(params.getWidth(), params.getHeight())) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (params.getWidth() != 0) {
                    int width = getDimen(resources, params.getWidth());
                    if (params.isFitSymbol()) {
                        width = getSizeByFontLimit(view.getContext(), width, params.getFontLimit());
                    }
                    lp.width = width;
                }
                if (params.getHeight() != 0) {
                    int height = getDimen(resources, params.getHeight());
                    if (params.isFitSymbol()) {
                        height = getSizeByFontLimit(view.getContext(), height, params.getFontLimit());
                    }
                    lp.height = height;
                }
            }
            // The minimums are set even when their ids are invalid; in that case getDimen gives 0
            // and the minimum is cleared.
            view.setMinimumWidth(getDimen(resources, params.getMinWidth()));
            view.setMinimumHeight(getDimen(resources, params.getMinHeight()));
            view.requestLayout();
            VLogUtils.i(TAG, "onSizeChanged(), [config-changed] view:" + view);
        }
    }

    // 文字大小
    private static void onTextSizeChanged(TextView view, BaseViewAttr params) {
        if (!(params instanceof TextViewAttr)) {
            return;
        }
        TextViewAttr attr = (TextViewAttr) params;
        Resources resources = view.getResources();
        if (ParserUtil.isValidResId(attr.getTextSize())) {
            // getDimensionPixelSize already yields pixels, so the unit is COMPLEX_UNIT_PX to keep
            // the size from being scaled again as sp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(attr.getTextSize()));
            VLogUtils.i(TAG, "onTextSizeChanged(), [config-changed] view:" + view);
        }
    }

    /**
     * 适配特大字体
     */
    private static int getSizeByFontLimit(Context context, int oldSize, int fontLimit) {
        // Returns oldSize unchanged unless the context is non-null and both the style check and
        // the symbol font version test pass. In that case the size comes from VFontSizeLimitUtils,
        // cast to int.
        int newSize = oldSize;
        boolean result = false;
        if (context != null) {
            result = VRomVersionUtils.isDomesticStyle16(context) && VViewUtils.getSymbolFontVersion() > 1;
        }
        if (result) {
            newSize = (int) VFontSizeLimitUtils.getFontSizeIfNeeded(context, oldSize, fontLimit);
        }
        return newSize;
    }

    /**
     * True if at least one id is valid. The loop stops at the first valid id, and an empty
     * argument list gives false.
     */
    private static boolean isValidResId(int... ids) {
        boolean result = false;
        for (int id : ids) {
            if (ParserUtil.isValidResId(id)) {
                result = true;
                break;
            } else {
                result = false;
            }
        }
        return result;
    }
}
