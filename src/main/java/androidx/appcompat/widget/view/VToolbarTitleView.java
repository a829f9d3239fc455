/*
 * Toolbar title text view that adds an optional centred icon and ties into a collapsing-title
 * mechanism through a shared CollapsingItem. setIcon sizes the icon from its drawable, onMeasure
 * shrinks the view to the icon and centres it, and draw paints the icon, scaled by mIconMatrix
 * while collapsing is enabled, before the text. The collapsing side supplies the CollapsingItem
 * through getCollapsingItem(progress, mode), wraps the text layout in a CollapsingLayout, and
 * calls collapsingOthers so the icon matrix tracks the text scale. updateCollapsedEllpsizeTxt
 * pre-computes the collapsed, ellipsized text and caches it in the item.
 */
package androidx.appcompat.widget.view;

import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.vivo.familycare.utils.SwitchAccountToolbarClickListener;

import collapsing.CollapsingLayout;
import collapsing.CollapsingItem;
import collapsing.CollapsingListener;
import debug.DebugFlags;

public class VToolbarTitleView extends VToolbarTextViewMergeLumin implements CollapsingListener{
    private Drawable mIcon;
    /**
     * 图标宽高
     */
    @UnsupportedAppUsage
    private int mIconHeight;
    @UnsupportedAppUsage
    private int mIconWidth;
    /**
     * -1 means this class never received a max-lines value. getMaxLines returns it unchanged, so
     * updateCollapsedEllpsizeTxt treats -1 like a multi-line title.
     */
    private int mMaxLine = -1;
    /**
     * This value and mMaxHeight are only stored and read back through the overridden getters.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;
    private OnIconClickListener mIconClickListener;
    public interface OnIconClickListener{
    }
    /**
     * 默认初始化 Collapsing
     */
    private void initCollapsedItem() {
        // Linking the view first lets updateIconWidthHeight pass its titleView check once
        // collapsing starts.
        mCollapsingItem.titleView=this;
        // 合并字体
        VToolbarUtils.romMergeExpandedCollapsed_TitleView_textSize(mVToolbar,mCollapsingItem);
        setIconExpandedCollapsedSize();
        // Each refresh puts the mode back to 0, whatever index getCollapsingItem set earlier.
        mCollapsingItem.mode = 0;
    }
    public boolean getIsCollapsingEnable(){
        return mCollapsingItem.enabled;
    }
    /**
     * The one item shared with CollapsingLayout and handed out by both getCollapsingItem
     * overloads, so its state is live between layout and view.
     */
    private CollapsingItem mCollapsingItem=new CollapsingItem();
    public VToolbarTitleView(Context context, VToolbar vToolbar) {
        super(context, vToolbar);
        setId(R.id.torviria_vtoolbar_normal_title_rom14_0);
        VViewUtils.setGravity(this,Gravity.CENTER_VERTICAL);
        VViewUtils.setEllipsize(this,TextUtils.TruncateAt.END);
        initCollapsedItem();
    }

    public CollapsingItem getCollapsingItem() {
        return mCollapsingItem;
    }

    /**
     * 刷新标题属性
     */
    public void refreshCollapsedItem(){
        initCollapsedItem();
        requestLayout();
    }

    /**
     * 折叠/展开开启时，更新标题大小，未开启时更新
     */
    public void refreshTitleViewDefaultTextSize(boolean isSubTitleAdapter) {
        // With collapsing enabled, the expanded and collapsed sizes are rebuilt and a layout is
        // requested. Otherwise only the plain title text size is merged.
        if(mCollapsingItem.enabled){
            refreshCollapsedItem();
        }else{
            // 合并字体
            VToolbarUtils.romMergeTextSizeResId_titleView(mVToolbar,this, isSubTitleAdapter);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        // A zero resource id is ignored instead of being passed to TextView.
        if(resid == 0){
            return;
        }
        super.setTextAppearance(context, resid);
    }


    public Drawable getIcon(){
        return mIcon;
    }
    public void setIcon(Drawable icon){
        // A true result means either nothing changed or the icon was cleared, so no re-tint or
        // relayout happens.
        if(updateIconBounds(icon)){
            return;
        }
        updateIconStatetint(icon);
        requestLayout();
        invalidate();
    }

    public void setIconExpandedCollapsedSize() {
        // The icon's expanded box is 300 by 300 and its collapsed box is 285 by 285, both square.
        float[] sizes = {300f, 285f};
        float expandedSize = sizes[0];
        mCollapsingItem.setExpandedWidthHeight(new float[]{expandedSize, expandedSize});
        float collapsedSize = sizes[1];
        mCollapsingItem.setCollapsedWidthHeight(new float[]{collapsedSize, collapsedSize});
    }

    private boolean updateIconBounds(Drawable drawable){
        //根据新设置的图标去解析图标宽高
        int[] drawableWidthHeight = VToolbarUtils.getDrawableWidthHeight(drawable);
        Rect newBounds = configureIconBounds(drawable);
        //根据原来的图标获取宽高
        int[] iconWidthHeight = VToolbarUtils.getDrawableWidthHeight(mIcon);
        Rect oldBounds = VToolbarUtils.getDrawableBounds(mIcon);
        //宽高一样，图标没有更新
        if(drawable == mIcon && drawableWidthHeight[0] == iconWidthHeight[0] && drawableWidthHeight[1] == iconWidthHeight[1] && newBounds.equals(oldBounds)){
            return true;
        }
        // A null drawable drops the current icon, but mIconWidth and mIconHeight keep their old
        // values.
        if(drawable == null){
            releaseIcon();
            invalidate();
            return true;
        }
        // Bounds are anchored at 0,0. The drawing offset comes from mIcon_canvasRect in draw, not
        // from the bounds.
        drawable.setBounds(newBounds);
        mIconWidth = newBounds.width();
        mIconHeight = newBounds.height();
        return false;
    }

    private Rect configureIconBounds(Drawable drawable) {
        int[] widthHeight = VToolbarUtils.getDrawableWidthHeight(drawable);
        Rect rect = new Rect();
        rect.set(0,0, widthHeight[0], widthHeight[1]);
        return rect;
    }

    private void updateIconStatetint(Drawable drawable){
        // The old icon's callback is cleared before the new icon takes the view as its callback,
        // so only the current icon can invalidate this view.
        releaseIcon();
        mIcon = drawable;
        mIcon.setCallback(this);
        mIcon.setLayoutDirection(getLayoutDirection());
        // The icon starts visible only if the view is attached, its window is visible and every
        // ancestor is shown.
        boolean visible = isAttachedToWindow() && getWindowVisibility() == View.VISIBLE && isShown();
        mIcon.setVisible(visible,true);
        applyIconTint();//颜色着色
        applyIconAlpha();
    }

    private void applyIconAlpha() {
    }

    private void applyIconTint() {
        if(mIcon == null){
            return;
        }
        // mutate lets state changes on this icon stay off other users of the same drawable's
        // shared state.
        mIcon = mIcon.mutate();
        if(mIcon.isStateful()){
            mIcon.setState(getDrawableState());
        }
    }

    private void releaseIcon(){
        if(mIcon == null){
            return;
        }
        mIcon.setCallback(null);
        mIcon = null;
    }

    /**
     * Returns true only when the subtitle is laid out and something leads it: a laid-out logo, or
     * a multi navigation view that is a direct child of the internal toolbar in UI mode 0. A null
     * toolbar or internal toolbar gives false.
     */
    public static boolean refreshTitleTextCollapsed(VToolbar toolbar) {
        if(toolbar == null){
            return false;
        }
        VToolbarInternal toolbarInternal = toolbar.getVToolbarInternal();
        if(toolbarInternal == null){
            return false;
        }
        boolean logoLaidOut = VToolbarUtils.shouldLayout(toolbarInternal, toolbar.getLogoView());
        boolean leadingLaidOut = logoLaidOut;
        // a multi navigation view inside the toolbar in mode 0 counts like a laid out logo
        if(!logoLaidOut && toolbar.getMultiNavButtonView() != null
                && toolbar.getMultiNavButtonView().getParent() == toolbarInternal
                && ((VToolbarMultiNavigationView) toolbar.getMultiNavButtonView()).getMultiViewUiMode() == 0){
            leadingLaidOut = true;
        }
        boolean subtitleLaidOut = VToolbarUtils.shouldLayout(toolbarInternal, toolbar.getSubtitleTextView());
        return leadingLaidOut && subtitleLaidOut;
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if(mIcon != null){
            mIcon.setHotspot(x, y);//迹线效果处理
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws only when the icon reports that its appearance changed for the new state.
        if(mIcon != null && mIcon.isStateful() && mIcon.setState(getDrawableState())){
            invalidateDrawable(mIcon);// 图标按下颜色变化
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if(mIcon!=null){
            mIcon.jumpToCurrentState();
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        if(mIcon != null){
            mIcon.setLayoutDirection(layoutDirection);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Adding the icon here lets its invalidation and scheduling callbacks be accepted by this
        // view.
        boolean result = super.verifyDrawable(who);
        if(!result && mIcon != null){
            if(who == mIcon){
                return true;
            }
        }
        return result;
    }

    private Matrix mIconMatrix = null;
    private Rect mIcon_canvasRect = new Rect();

    /**
     * Every text layout is wrapped in a CollapsingLayout bound to this view and the shared item,
     * which collapsingPrepare later relies on.
     */
    @Override
    public CollapsingLayout createWrapperLayout(Layout layoutBase, BoringLayout.Metrics boring, BoringLayout.Metrics hint) {
        return new CollapsingLayout(layoutBase, this, mCollapsingItem);
    }
    @Override
    public void draw(Canvas canvas) {
        int scrollX = getScrollX();
        // 绘制标题图标
        if(mIcon!=null && mIconWidth!=0 && mIconHeight!=0 && getMeasuredWidth() != 0){
            int count = canvas.save();
            int x = scrollX + mIcon_canvasRect.left;
            int y = mIcon_canvasRect.top;
            canvas.translate(x, y);
            // The scale matrix is applied only while collapsing is enabled, so a stale matrix does
            // nothing once collapsing is disabled.
            if(mIconMatrix!=null && mCollapsingItem.enabled) {
                canvas.concat(mIconMatrix);
            }
            mIcon.draw(canvas);
            canvas.translate(-x, -y);
            canvas.restoreToCount(count);
        }

        Layout layout = getLayout();
        // With no layout or no lines, super.draw is not called, so neither the text nor the view
        // background is drawn.
        if(layout!=null && layout.getLineCount() != 0){
            int lastLineStart = layout.getLineCount() - 1;
            int ellipsisStart = layout.getEllipsisStart(lastLineStart);
            int ellipsisCount = layout.getEllipsisCount(lastLineStart);
            // Text is drawn unless the last line is ellipsized from its very first character. For
            // example, ellipsisStart 0 with count 5 hides everything, while start 3 with count 5
            // draws.
            if ( (ellipsisCount > 0 && ellipsisStart != 0) || ellipsisCount == 0) {
                super.draw(canvas);
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(DebugFlags.enabled){
            VLogUtils.d("VToolbarTitleView","onMeasure:  widthMeasureSpec = "+MeasureSpec.getSize(widthMeasureSpec)+" ; ");
        }
        // With an icon set, the text's measured size is replaced by the icon's size.
        if(mIcon != null){
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int measureWidth =  mIconWidth;
            int measureHeight = mIconHeight;
            // If the icon is wider than the offered width, the view measures 0 by 0. For example,
            // a 48-pixel icon with a 40-pixel width spec hides everything.
            if(widthSize < measureWidth){
                measureWidth = 0;
                measureHeight = 0;
            }

            int finalMeasureWidth = measureWidth;
            // The AT_MOST spec has the icon width as its own limit, so the width resolves to
            // exactly that width. The height follows the parent spec: EXACTLY 56 gives 56, AT_MOST
            // 56 gives the icon's 48.
            measureWidth = resolveSizeAndState(measureWidth, MeasureSpec.makeMeasureSpec(finalMeasureWidth, MeasureSpec.AT_MOST), 0);
            measureHeight = resolveSizeAndState(measureHeight, heightMeasureSpec, 0);
            setMeasuredDimension(measureWidth, measureHeight);

            // Must run after setMeasuredDimension, because it centres the icon within the final
            // measured size.
            getIcon_canvasRect();
        }

        // Runs on every measure, with or without an icon, so the collapsing layout is prepared and
        // the collapsed ellipsized text is refreshed.
        collapsingPrepare(this);
        updateCollapsedEllpsizeTxt();
    }

    private void getIcon_canvasRect(){
        if(mIcon == null){
            mIcon_canvasRect.set(0, 0, 0, 0);
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int iconWidth = mIconWidth;
        int iconHeight = mIconHeight;
        // Centres the icon. For example, a 48x48 icon in a 48x56 view gets left 0 and top 4.
        int left = (width - iconWidth) / 2;
        int top = (height - iconHeight) / 2;
        mIcon_canvasRect.set(left,top,left+iconWidth,top+iconHeight);
    }


    @Override
    public void setMaxLines(int maxlines) {
        // Repeating the same value returns early without calling TextView.
        if(mMaxLine == maxlines){
            return;
        }
        mMaxLine = maxlines;
        super.setMaxLines(maxlines);
    }

    @Override
    public void setMaxWidth(int maxpixels) {
        // The value is only recorded and returned by getMaxWidth. TextView's own setMaxWidth is
        // not called.
        this.mMaxWidth = maxpixels;
        if(DebugFlags.enabled){
            VLogUtils.d("VToolbarTitleView", "setMaxWidth:  maxPixels = "+maxpixels +" ; "+new Exception().getStackTrace()[1]);
        }
    }

    @Override
    public void setMaxHeight(int maxpixels) {
        this.mMaxHeight = maxpixels;
        if(DebugFlags.enabled){
            VLogUtils.d("VToolbarTitleView", "setMaxHeight:  maxPixels = "+maxpixels+" ; "+new Exception().getStackTrace()[1]);
        }
    }

    @Override
    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    public int getMaxWidth() {
        return mMaxWidth;
    }

    @Override
    public int getMaxLines() {
        return mMaxLine;
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setOnRightIconClickListener(OnIconClickListener l) {
        mIconClickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. The end-side compound drawable is index 0 in RTL and index
        // 2 otherwise.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Drawable[] drawables = getCompoundDrawables();
            boolean rtl = (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
            Drawable rightDrawable = rtl ? drawables[0] : drawables[2];
            if (rightDrawable != null) {

                int boundsWidth = rightDrawable.getBounds().width();

                int editTextWidth = getWidth();
                // The hit zone is the drawable's width measured from the view edge. For example,
                // in LTR with a view width of 300 and a drawable 40 wide, x of 260 or more counts
                // as a hit. The touch is consumed even when no listener is set.
                if (rtl && event.getX() <= boundsWidth) {
                    if (mIconClickListener != null) {
                        ((SwitchAccountToolbarClickListener) mIconClickListener).handleIconClick(this);
                    }
                    return true;
                }
                if (!rtl && event.getX() >= editTextWidth - boundsWidth) {
                    if (mIconClickListener != null) {
                        ((SwitchAccountToolbarClickListener) mIconClickListener).handleIconClick(this);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        if(drawable == mIcon){
            // Any invalidation coming from the icon re-mutates it and re-syncs its drawable state
            // before redrawing.
            applyIconTint();
            invalidate();
        }
    }

    @Override
    public boolean isDefaultFocusHighlightNeeded(Drawable background, Drawable foreground) {
        final boolean iconIsStateful = mIcon != null && mIcon.isStateful();
        // Before Android S, focus-state support cannot be queried, so a stateful icon alone turns
        // off the default focus highlight.
        final boolean mIconHasFocusStateSpecified = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                (mIcon != null && mIcon.hasFocusStateSpecified()):true;
        return super.isDefaultFocusHighlightNeeded(background, foreground) && !(iconIsStateful && mIconHasFocusStateSpecified);
    }

    @Override
    public void collapsingPrepare(View view) {
        if(view instanceof TextView){
            Layout l = ((TextView)view).getLayout();
            if(l instanceof CollapsingLayout){
                ((CollapsingLayout)l).prepareCollapse();
            }
        }
    }

    public float getCollapsedTitleTextSize(){
        // While collapsing is on and a collapsed size exists, the first collapsed size is used,
        // falling back to the paint's text size. Otherwise the current text size is returned.
        return mCollapsingItem.enabled && mCollapsingItem.hasCollapsedSize()?
            VCollectionUtils.getItem(mCollapsingItem.collapsedSizes,0, getPaint().getTextSize())
            : getTextSize();
    }

    @Override
    public void collapsingOthers(float interpolatedRatio, int mode) {
        updateIconWidthHeight();
    }

    /**
     * Keeps the icon scaled in step with the title text scale, pivoting at the leading edge's
     * vertical centre.
     */
    private void updateIconWidthHeight(){
        if(mCollapsingItem == null || mCollapsingItem.titleView==null || mIcon == null){
            return;
        }

        if(mIconMatrix == null){
            mIconMatrix = new Matrix();
        }

        float titleScale = mCollapsingItem.getTextScale();
        float scale = titleScale;
        float[] scaleXY = new float[]{1f, 1f};
        scaleXY[0] = scale;
        scaleXY[1] = scale;
        float pivotX = 0;
        float pivotY = 0;
        // In RTL the pivot moves to the icon's right edge, so the icon shrinks toward the right.
        // For example, a 48x48 icon at scale 0.8 in LTR spans x 0 to 38.4 and y 4.8 to 43.2.
        if(getLayoutDirection() == LAYOUT_DIRECTION_RTL){
            pivotX = mIconWidth;
        }
        pivotY = ((float) mIconHeight /2);
        mIconMatrix.setScale(scaleXY[0], scaleXY[1], pivotX, pivotY);
        invalidate();
    }

    private int mLastWorkWidth = 0;

    public void updateCollapsedEllpsizeTxt(){
        if(mCollapsingItem==null || !mCollapsingItem.enabled){
            return;
        }
        if(getMaxLines() < 2 && getMaxLines() >= 0){
            return;
        }
        if(mCollapsingItem.state == 2){
            return;
        }

        // Assumes collapsedSizes holds at least one entry once collapsing is enabled.
        float size = mCollapsingItem.collapsedSizes[0];
        // A cache check: the ellipsized text is recomputed only when the collapsed size, the text,
        // the measured width or the typeface changed.
        if(workPaint.getTextSize() == size
                && VStringUtils.equals(""+getText(),""+mCollapsingItem.lastText)
                && mLastWorkWidth == getMeasuredWidth()
                && workPaint.getTypeface() == getPaint().getTypeface()
        ){
            return;
        }
        mLastWorkWidth = getMeasuredWidth();

        workPaint.set(getPaint());
        workPaint.setTextSize(size);
        workPaint.setTypeface(getPaint().getTypeface());

        mCollapsingItem.lastText = getText();
        // The text is ellipsized at the collapsed size into one measured width, separately from
        // the view's own paint, which is left untouched.
        CharSequence ellipsizedText = TextUtils.ellipsize(getText(), workPaint, getMeasuredWidth(), TextUtils.TruncateAt.END);
        int lineCount = getLineCount();
        if(!VStringUtils.equals(""+ellipsizedText,""+mCollapsingItem.ellipsizedText)) {
            mCollapsingItem.ellipsizedText = ellipsizedText;
        }
    }

    private TextPaint workPaint = new TextPaint();

    @Override
    public CollapsingItem getCollapsingItem(float progress, int mode) {
        // Requesting the item turns collapsing on and applies the expanded max lines before the
        // item is returned with its index set to the mode.
        mCollapsingItem.enabled = true;
        //折叠和展开时，首先设置最大行数
        mVToolbar.setTitleMaxLines(VToolbarUtils.romMergeExpanded_titleview_maxlines(mVToolbar));
        mCollapsingItem.index = mode;
        return mCollapsingItem;
    }
}
