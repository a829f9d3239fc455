/*
 * Frame that hosts a single VEditLayoutButton for the toolbar and exposes the button's text, icon,
 * loading animation, colors and sizing through its own methods. createChildView builds the button
 * and adds it to this frame, and most other methods then delegate to mChildView. Among the methods
 * that use the child, only getImageDrawable, setFontLimitedLevel and setChildViewMaxWidth check
 * for a null child. Layout margins come from a padding rect that is read from the toolbar once and
 * cached in originPaddingRect.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VEditLayoutButton;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.MenuViewUIMode;

public class VEditButtonViewGroup extends VToolbarFrameLayoutMergVCheckBox<VEditLayoutButton> {

    /**
     * Stays null until the first getCurChildPaddingRelative call. After that the same instance is
     * returned every time, so callers must not modify it.
     */
    private Rect originPaddingRect = null;//记录初始的padding值，避免每次都要去系统对象里取一份

    @Override
    public VEditLayoutButton createChildView() {
        // The button is created with the edit-button style attribute and the owning toolbar, sized
        // to its content and centered vertically in this frame.
        mChildView = new VEditLayoutButton(mContext, null, R.attr.vToolBarEditButtonStyle, 0, mVToolbar);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mChildView, lp);
        return mChildView;
    }

    public VEditButtonViewGroup(Context context, VToolbar mVToolbar) {
        super(context, mVToolbar, R.attr.vToolBarEditButtonStyle, 0);
    }

    public void finishButtonLoading(CharSequence curMenuTitle) {
        mChildView.setTextByAnim(curMenuTitle);
    }

    public CharSequence getButtonText() {
        return mChildView.getText();
    }

    @Override
    public FrameLayout.LayoutParams getChildViewLayoutPrams(View child) {
        ViewGroup.LayoutParams viewGroupLP = getLayoutParams();
        // Copies this group's own width and height, so getLayoutParams must already be set when
        // this runs.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewGroupLP.width, viewGroupLP.height);
        layoutParams.gravity = Gravity.CENTER;

        // Start and end margins are applied only in UI modes 1 and 2, taken from the cached rect's
        // left and right values. Other modes leave no margins.
        if (mViewGroupUIMode == 1
                || mViewGroupUIMode == 2) {
            Rect padding = getCurChildPaddingRelative();
            layoutParams.setMarginStart(padding.left);
            layoutParams.setMarginEnd(padding.right);
        }

        return layoutParams;
    }

    /**
     * 获取初始的padding值，首次获取后缓存。
     *
     * @return 初始的padding值
     */
    public Rect getCurChildPaddingRelative() {
        if (originPaddingRect != null)
            return originPaddingRect;
        // Copies the toolbar's edit padding into a new Rect, so later calls never read from the
        // toolbar again, even if its padding changes.
        originPaddingRect = new Rect(VToolbarUtils.romMergeMenuView_PaddingPx_edit(mVToolbar));
        return originPaddingRect;
    }

    //获取当前start与end的padding之和
    public int getCurChildPaddingStartEndCount(){
        Rect rect = getCurChildPaddingRelative();
        return rect.left + rect.right;
    }

    @MenuViewUIMode
    public int getEditBtnViewUIMode() {
        return mChildView.getCurMenuViewUIMode();
    }

    public Drawable getImageDrawable() {
        return mChildView == null ? null : mChildView.getImageDrawable();
    }

    @Override
    public int getPaddingLeft() {
        return super.getPaddingLeft();
    }

    public boolean isButtonLoading() {
        return mChildView.isDrawableAnimationRunning();
    }

    @Override
    public void resetDefColor() {
        super.resetDefColor();
        mChildView.resetDefColor();
    }

    public void restartButtonLoading() {
        mChildView.restartDrawableAnimationRunning();
    }

    public void setBtnIcon(int resourcesId) {
        int v_icon_id = VToolBarDefaultIcon.getInternalResource(resourcesId, mContext, mVToolbar.getRomVersion(), resourcesId);
        // Visibility of both this frame and the button depends on whether the resolved internal
        // icon id is available. The drawable itself is still set from the original resourcesId.
        VViewUtils.setVisibility(VEditButtonViewGroup.this, VResUtils.isAvailableResId(v_icon_id) ? View.VISIBLE : View.GONE);
        VViewUtils.setVisibility(mChildView, VResUtils.isAvailableResId(v_icon_id) ? View.VISIBLE : View.GONE);
        mChildView.setImageDrawable(resourcesId);
    }

    /**
     * 设置按钮外观。
     * @param appearance 外观值
     */
    public void setButtonAppearance(int appearance) {
        mChildView.setButtonAppearance(appearance);
    }

    public void setButtonBackground(int resid) {
        mChildView.setButtonBackground(resid);
    }

    public void setButtonIconColor(ColorStateList colorStateList) {
        mChildView.setButtonIconColor(colorStateList);
    }

    public void setButtonLoadingDrawableWidth(int width) {
        mChildView.setImageDrawableWidth(width);
    }

    /**
     * 设置按钮的样式
     *
     * @param buttonBackgroundX    背景样式值
     * @param buttonMinWidthDpX    最小宽度
     * @param buttonMinHeightDpX   最小高度
     * @param buttonPaddingStartDp 在start的偏移值
     * @param buttonPaddingEndDp   在end的偏移值
     */
    public void setButtonStyle(int buttonBackgroundX, int buttonMinWidthDpX, int buttonMinHeightDpX, int buttonPaddingStartDp, int buttonPaddingEndDp) {
        mChildView.setButtonBackground(buttonBackgroundX);
        mChildView.setGravity(Gravity.CENTER);
        mChildView.setPaddingRelative(0, 0, 0, 0);
        // A negative size skips this step. The minimum is lowered to the requested size but never
        // raised, and then the width is fixed to it. For example, 40dp at density 2 gives 80px, so
        // a current minimum of 100 becomes 80.
        if (buttonMinWidthDpX > -1) {
            VViewUtils.setMinimumWidth(mChildView,
                    Math.min(mChildView.getMinimumWidth(), VPixelUtils.dp2Px(mContext, (float) buttonMinWidthDpX)));
            mChildView.setWidth(VPixelUtils.dp2Px(mContext, (float) buttonMinWidthDpX));
        }
        if (buttonMinHeightDpX > -1) {
            VViewUtils.setMinimumHeight(mChildView,
                            Math.min(mChildView.getMinimumHeight(), VPixelUtils.dp2Px(mContext, (float) buttonMinHeightDpX)));
            mChildView.setHeight(VPixelUtils.dp2Px(mContext, (float) buttonMinHeightDpX));
        }
        if (buttonPaddingStartDp > -1) {
            // The start padding of this frame is cleared, and the offset is applied as a
            // translation of the button instead.
            setPaddingRelative(0, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            mChildView.setTranslationX(VPixelUtils.dp2Px(mContext, (int) buttonPaddingStartDp));
        }
        if (buttonPaddingEndDp > -1) {
            setPaddingRelative(getPaddingStart(), getPaddingTop(), 0, getPaddingBottom());
            // setTranslationX replaces the earlier value, so when both offsets are given the end
            // offset wins and the start offset is lost.
            mChildView.setTranslationX(-VPixelUtils.dp2Px(mContext, (int) buttonPaddingEndDp));
        }
    }

    //btn 相关
    public void setButtonText(CharSequence text, boolean needAnim) {
        //根据文字是否为空设置View可见性
        VViewUtils.setVisibility(mChildView, VStringUtils.isEmpty(String.valueOf(text)) ? View.GONE : View.VISIBLE);

        mChildView.setButtonText(text, needAnim);
    }
    public void setButtonTextColor(ColorStateList textColor, boolean withAlpha) {
        mChildView.setButtonTextColor(textColor, withAlpha);
    }

    /**
     * 设置按钮最大宽度。
     * @param childViewMaxWidth 按钮最大宽度
     */
    public void setChildViewMaxWidth(int childViewMaxWidth) {
        // The instanceof test also fails for a null child, so this call does nothing before the
        // button exists.
        if (mChildView instanceof VEditLayoutButton) {
            VViewUtils.setMaxWidth((VEditLayoutButton) mChildView, childViewMaxWidth);
        }
    }

    public void setCurMenuViewUIMode(@MenuViewUIMode int curMenuViewUIMode) {
        mChildView.setCurMenuViewUIMode(curMenuViewUIMode);
    }

    public void setEditButtonMarqueeCount(int repeat) {
        mChildView.setEditButtonMarqueeCount(repeat);
    }

    public void setFontLimitedLevel(int fontLimitedLevel) {
        if (mChildView == null)
            return;
        mChildView.setFontLimitedLevel(fontLimitedLevel);
    }

    public void setRightButtonLoadingDrawableHeight(int height) {
        mChildView.setImageDrawableHeight(height);
    }

    public void startRightButtonLoading(Drawable loadingDrawable) {
        //标识启动加载
        mChildView.setIsStartLoading(true);
        // When the requested drawable is already shown, the text is cleared and the animation
        // restarted. Otherwise the new drawable is swapped in with an animation.
        if (mChildView.getImageDrawable() == loadingDrawable) {
            if (loadingDrawable == null) {
                // 无图状态下不生效
                return;
            } else {
                // 有图状态下执行动画
                mChildView.setButtonText("", true);
                restartButtonLoading();
            }
        } else {
            mChildView.setImageDrawableByAnim(loadingDrawable);
        }
    }

    public void stopButtonLoading() {
        mChildView.stopDrawableLoading();
    }
}
