/*
 * Wraps a background drawable so that it is sized to a view's text (or the whole view) plus an
 * inset, placed by gravity inside that view, and clipped to it. The host view is reached through
 * the Drawable callback: getViewBounds and getTextBounds read that view's size, and both return
 * null until a View is the callback. refreshInsetPaddingInternal combines the two sizes and calls
 * setBounds, which re-enters through onBoundsChange; the inset and origin-padding setters also
 * trigger it. getPadding reports a horizontal padding to the view, derived from the origin padding
 * and the inset.
 */
package androidx.appcompat.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

import java.util.Locale;

public class VToolbarInsetDrwable extends InsetDrawable {
    /**
     * Added to the measured content edges before gravity placement, and also used for the
     * horizontal padding in getPadding.
     */
    private final Rect insetPadding = new Rect();
    private int mGravity = Gravity.CENTER;
    /**
     * Y offset added to the gravity-placed rectangle before it is clipped to the view.
     */
    private int bgOfsetDy = 0;
    private int bOfsetDx = 0;// 同`bgOfsetDy`，含义为：X轴偏移值
    /**
     * Padding the host view had of its own; only its left and right values are read, in
     * getPadding.
     */
    private final Rect viewGropOriginPadding = new Rect();

    /**
     * Tints the wrapped drawable only when it is a GradientDrawable; mutate() keeps the stroke and
     * color changes from reaching other drawables that share its constant state. In mode 3 the
     * stroke width becomes 0, so only the fill takes the tint; in mode 2 the fill becomes
     * transparent, so under SRC_IN only the stroke shows the tint color.
     */
    public void tintViewModeBg(ColorStateList color) {
        if(!(getDrawable() instanceof GradientDrawable)){
            return;
        }
        GradientDrawable wrappedDrawable = (GradientDrawable) getDrawable();
        wrappedDrawable.mutate();
        wrappedDrawable.setTintList(color);
        wrappedDrawable.setTintMode(PorterDuff.Mode.SRC_IN);

        if(itemViewUIMode == 3) {
            wrappedDrawable.setStroke(0, 0);
        }else if(itemViewUIMode == 2) {
            wrappedDrawable.setColor(Color.TRANSPARENT);
        }
    }

    /**
     * Null-tolerant static form of the instance method above.
     */
    public static void tintViewModeBg(VToolbarInsetDrwable drawable, ColorStateList color) {
        if(drawable == null){
            return;
        }
        drawable.tintViewModeBg(color);
    }


    /**
     * 新建一个VToolbarInsetDrwable，来代理BG的位置修改
     */
    public VToolbarInsetDrwable(Drawable drawable, Rect insetPadding, int itemViewUIMode) {
        // Zero inset: the placement comes from the bounds this class computes, not from
        // InsetDrawable's inset.
        super(drawable, 0);
        this.insetPadding.set(insetPadding);
        this.itemViewUIMode = itemViewUIMode;
    }

    private final int itemViewUIMode;

    private void refreshInsetPaddingInternal(){
        final Rect viewBounds = getViewBounds();
        final Rect textBounds = getTextBounds();
        final Rect originBoandsForInsetDrawable = getBounds();

        // Both are null while no View is the callback, so the bounds stay as they are until the
        // drawable is attached to a view.
        if(viewBounds == null || textBounds == null){
            return;
        }

        //1、将padding考虑进去，作为bg的自适应的基准大小。padding只影响bg参数，不影响其他的参数
        textBounds.left += insetPadding.left;
        // Only the resulting width and height reach Gravity.apply, so the inset changes the
        // background's size, never its origin.
        textBounds.top += insetPadding.top;
        textBounds.right += insetPadding.right;
        textBounds.bottom += insetPadding.bottom;

        //2、计算bg的目标边界
        Rect dstRect = new Rect();
        //3、按mGravity算出bkgroundDrawable在view内的边界位置
        Gravity.apply(mGravity, textBounds.width(), textBounds.height(), viewBounds, dstRect, getLayoutDirection());
        //4、加上偏移，并限制在view的范围内
        dstRect.offset(bOfsetDx,bgOfsetDy);
        final Rect newBgBounds = new Rect();
        // Example: a 200x100 view and an adjusted 120x40 text area with CENTER give
        // (40,30,160,70); a dy of 50 moves it to (40,80,160,120), which is clipped to
        // (40,80,160,100). If the rectangles do not meet, setIntersect returns false and the
        // unclipped rectangle is kept.
        if(newBgBounds.setIntersect(viewBounds,dstRect)){
            dstRect = newBgBounds;
        }
        dstRect = new Rect(dstRect);

        //判断是否发生了变化,如果变化了，调用invalidateSelf()触发系统的重绘定制
        if (originBoandsForInsetDrawable.left != dstRect.left
                || originBoandsForInsetDrawable.top != dstRect.top
                || originBoandsForInsetDrawable.right != dstRect.right
                || originBoandsForInsetDrawable.bottom != dstRect.bottom) {
            // setBounds calls onBoundsChange, which runs this method again; that nested pass
            // computes the same rectangle, finds it equal to the new bounds and stops.
            setBounds(dstRect);
            // No redraw is requested for the first placement, when the previous bounds were empty.
            if (!originBoandsForInsetDrawable.isEmpty())
                invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if(getDrawable() == null){
            return;
        }

        //先恢复canvas状态，再进行绘制
        try{
            canvas.restore();
        }catch (Exception e){

        }

        getDrawable().draw(canvas);
    }

    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @Override
    public int getIntrinsicHeight() {
        // The intrinsic size is the wrapped drawable's, not enlarged by the inset.
        return getDrawable().getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    @Override
    public int getLayoutDirection() {
        // Taken from the default locale rather than from the host view; it is passed to
        // Gravity.apply, where it resolves START and END gravities.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Example: origin padding left 24 and right 24 with inset left 8 and right 8 give padding
        // left 16 and right 32; top and bottom are always 0. The return value is true whenever any
        // inset side is nonzero.
        padding.left = viewGropOriginPadding.left - insetPadding.left;
        padding.right = viewGropOriginPadding.right + insetPadding.right;
        padding.top = 0;
        padding.bottom = 0;

        VLogUtils.d("VToolbarInsetDrwable","getPadding: viewGropOriginPadding = " + viewGropOriginPadding + ";insetPadding = " + insetPadding + ";padding = " + padding);
        return (insetPadding.left | insetPadding.right | insetPadding.top | insetPadding.bottom) != 0;
    }


    //InsetDraable中的mDrawable绘制的最大范围
    public Rect getTextBounds(){
        // The result is in view-local coordinates from (0,0): the whole view, or for a TextView
        // the widest line by the total line height, each capped to the view's size.
        Callback cb = getCallback();
        if(!(cb instanceof View))
            return null;
        View parentView = (View)cb;

        int widthSize = parentView.getRight() - parentView.getLeft();
        int heightSize = parentView.getBottom() - parentView.getTop();

        //当text的作为本View时，逐行计算bound后相加
        if(parentView instanceof TextView) {
            TextView textView = (TextView) parentView;
            Rect bounds = new Rect();
            //逐行取bounds最宽处、并计算总高度
            int width = 0;
            int height = 0;

            // getLineCount is 0 before the text has been laid out, which yields an empty 0x0
            // rectangle.
            final int lineCount = textView.getLineCount();
            final int lineHeight = textView.getLineHeight();
            for(int lineIndex = 0; lineIndex < lineCount; lineIndex ++) {
                // Every pass reads its own line, so the width is the widest line's width and the
                // height is lineCount × lineHeight.
                textView.getLineBounds(lineIndex, bounds);
                width = Math.max(bounds.width(),width);
                height += lineHeight;
            }

            //但测量值不能超过本身View的绘制范围（出现的问题，比如说本View因为受限于父窗口大小，没有全部显示，也作为了测量结果）
            width = Math.min(width,widthSize);
            height = Math.min(height,heightSize);

            return new Rect(0,0,width,height);

        }else{
            return new Rect(0,0,widthSize,heightSize);
        }
    }

    public Rect getViewBounds() {
        Callback cb = getCallback();
        if(!(cb instanceof View))
            return null;
        View parentView = (View)cb;
        // View-local rectangle of the view's current size; its origin is always (0,0).
        return new Rect(0,0,parentView.getRight() - parentView.getLeft(),parentView.getBottom() - parentView.getTop());
    }

    /**
     * 重新校正自身bounds，并将bounds同步至被包裹的drawable
     */
    @Override
    public void onBoundsChange(Rect r) {
        VLogUtils.i("VToolbarInsetDrwable","onBoundsChange: rect0 = " + r + ";rect1 = " + getBounds());
        refreshInsetPaddingInternal();
        if(getDrawable() != null){
            //同步其bounds属性至mInsetDrawable
            getDrawable().setBounds(r);
        }
    }

    /**
     * 设置图片内容的padding属性，同时校准bounds边界位置
     * @param newPadding
     */
    public void setInsetPadding(Rect newPadding) {
        // Equal padding skips the recalculation.
        if(this.insetPadding.equals(newPadding)) {
            return;
        }
        this.insetPadding.set(newPadding);
        refreshInsetPaddingInternal();
    }

    /**
     * 设置view内容的padding原始属性
     * @param viewGropOriginViewPadding
     */
    public void setViewGropOriginPadding(Rect viewGropOriginViewPadding) {
        if(viewGropOriginViewPadding == null){
            // Null counts as zero padding.
            viewGropOriginViewPadding = new Rect();
        }
        this.viewGropOriginPadding.set(viewGropOriginViewPadding);
        refreshInsetPaddingInternal();
    }
}
