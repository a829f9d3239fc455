/*
 * Draws a tip bubble: the first child is the body, and this ViewGroup adds an arrow that points
 * out from one of its sides. The value of arrowGravity drives every stage. It picks the arrow
 * drawable in setArrowGravity, sets where onMeasure adds arrowHeight of extra room, sets how far
 * onLayout shifts the child, and sets where dispatchDraw paints the arrow via getArrowTopPoint.
 * The fields backgroundColor and strokeColor are shared by the child's DoubleRoundRectDrawable
 * background and the arrow tint, and updateContentBackground pushes them to the child. The setters
 * call requestLayout, so measuring, layout and drawing run again with the new values.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import app.lorvovio.DisplayUtils;
import app.lorvovio.DoubleRoundRectDrawable;

public class VTipsLayout extends ViewGroup {
    public int arrowHeight;
    public int arrowWidth;
    public int arrowGravity;
    /**
     * Shifts the arrow along its own side: getArrowTopPoint adds it to y for LEFT and RIGHT, and
     * to x for top and bottom gravities.
     */
    public float arrowOffset = 0;
    public int backgroundColor;
    public int strokeColor;
    public DoubleRoundRectDrawable mBackgroundDrawable = null;
    public Drawable arrowDrawable;
    public View mTipsContent = null;
    /**
     * Distance in pixels of the arrow tip from the child's left or right edge, used only by the
     * corner gravities such as TOP | LEFT.
     */
    public int arrowEdgeOffset;
    /**
     * Static, so one value is shared by every instance and is overwritten each time an instance
     * runs initDefaults; dispatchDraw shifts the final fill pass by this amount.
     */
    public static int strokeWidth;

    public VTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    public VTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    /**
     * Called from both constructors, so gravity, drawable and sizes are always set before the
     * first measure. strokeColor still holds its int default of 0 when it is passed to the
     * drawable. The initial gravity TOP is paired with the top arrow drawable, so a layout that
     * never calls setArrowGravity stays consistent.
     */
    public final void initDefaults() {
        backgroundColor = getContext().getResources().getColor(!VRomVersionUtils.isDomesticStyle(mContext) ?
                R.color.torviria_vtipspopupwindow_background_color_vos6_0 : R.color.torviria_vtipspopupwindow_background_color_rom13_5);
        mBackgroundDrawable = new DoubleRoundRectDrawable(backgroundColor, strokeColor);
        mBackgroundDrawable.setStrokeWidth(DisplayUtils.dpToPx(getContext(),1.0f));
        strokeWidth = DisplayUtils.dpToPx(getContext(),1.3f);
        arrowGravity = Gravity.TOP;
        int arrowWidthInt = R.dimen.torviria_vtipspopupwindow_arrow_width_vos6_0;
        int arrowHeightInt = R.dimen.torviria_vtipspopupwindow_arrow_height_vos6_0;
        // The fos14 arrow sizes are used only on overseas builds whose merged ROM version is below
        // 6.0; all other cases keep the vos6_0 sizes.
        if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(getContext()) < 6.0f) {
            arrowWidthInt = R.dimen.torviria_vtipspopupwindow_arrow_width_fos14;
            arrowHeightInt = R.dimen.torviria_vtipspopupwindow_arrow_height_fos14;
        }
        arrowWidth = (int) getContext().getResources().getDimension(arrowWidthInt);
        arrowHeight = (int) getContext().getResources().getDimension(arrowHeightInt);
        // For example, an overseas build that is not above VOS 5.0 puts corner arrows 15dp from
        // the edge, and every other build uses 28dp.
        arrowEdgeOffset = DisplayUtils.dpToPx(mContext, (VReflectionUtils.isOverSeas() && !VRomVersionUtils.isGreaterThanVos5_0(mContext)) ? 15f : 28f);
        arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_top_rom14_0);

        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.1.0.1");
    }

    /**
     * Does nothing until a child exists, so a color set before the child is added only reaches it
     * on a later call. It is called from setBackgroundColor and setStrokeColor, and it updates
     * both the stored colors and the paint colors of the shared drawable before invalidating it.
     */
    public final void updateContentBackground(){
        mTipsContent = getChildAt(0);
        VLogUtils.d("VTipsLayout", "VTipsLayout mTipsContent: " + mTipsContent);
        if (mTipsContent != null && mBackgroundDrawable != null) {
            mBackgroundDrawable.outerColor = backgroundColor;
            mBackgroundDrawable.innerColor = strokeColor;
            mBackgroundDrawable.outerPaint.setColor(backgroundColor);
            mBackgroundDrawable.innerPaint.setColor(mBackgroundDrawable.innerColor);
            mBackgroundDrawable.invalidateSelf();
            // Night mode is set to 0 on the child before the background is attached.
            VReflectionUtils.setNightMode(mTipsContent, 0);
            mTipsContent.setBackground(mBackgroundDrawable);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Children are drawn first, so the arrow is painted on top of the child's background where
     * they meet.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        VLogUtils.d("VTipsLayout", "drawArrow mGravity:" + arrowGravity +
                " mArrowWidth: " + arrowWidth + " mArrowHeight:" + arrowHeight + " mArrowTopOffset:" + arrowOffset);
        View child = getChildAt(0);
        if (child != null) {
            child.getMeasuredWidth();
            child.getMeasuredHeight();
            canvas.getHeight();
            PointF arrowTopPoint = getArrowTopPoint();
            // Each arrow is drawn filled, then in the stroke color, then filled again shifted by the stroke width
            switch (arrowGravity) {
                // For a LEFT arrow the horizontal span is fixed and the vertical span is centered
                // on the tip's y. With arrowWidth 20, arrowHeight 10, strokeWidth 4 and a tip y of
                // 50, the first two passes use bounds (3,40,13,60) and the last uses (7,40,17,60).
                case Gravity.LEFT:
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds(3, (int)(arrowTopPoint.y - (arrowWidth / 2f)), arrowHeight + 3, (int)(arrowTopPoint.y + (arrowWidth / 2f)));
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds(3, (int)(arrowTopPoint.y - (arrowWidth / 2f)), arrowHeight + 3, (int)(arrowTopPoint.y + (arrowWidth / 2f)));
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds(strokeWidth + 3, (int)(arrowTopPoint.y - (arrowWidth / 2f)), arrowHeight + strokeWidth + 3, (int)(arrowTopPoint.y + (arrowWidth / 2f)));
                    arrowDrawable.draw(canvas);
                    break;

                // The tip x here is this view's measured width. With width 200 and the sizes from
                // the LEFT example, the first two passes use (187,40,197,60) and the last moves
                // left to (183,40,193,60).
                case Gravity.RIGHT:
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - arrowHeight - 3),(int)(arrowTopPoint.y - (arrowWidth / 2f)), (int) arrowTopPoint.x - 3, (int)(arrowTopPoint.y + ( arrowWidth / 2f)));
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - arrowHeight - 3),(int)(arrowTopPoint.y - (arrowWidth / 2f)), (int) arrowTopPoint.x - 3, (int)(arrowTopPoint.y + ( arrowWidth / 2f)));
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - arrowHeight - strokeWidth - 3), (int)(arrowTopPoint.y - (arrowWidth / 2f)), (int)(arrowTopPoint.x - strokeWidth - 3),(int)(arrowTopPoint.y + ( arrowWidth / 2f)));
                    arrowDrawable.draw(canvas);
                    break;

                // For a TOP arrow the tip sits at y 0. With tip x 100, arrowWidth 20, arrowHeight
                // 10 and strokeWidth 4, the passes use (90,0,110,10), then the last moves down to
                // (90,4,110,14). The stroke-colored copy therefore stays visible only where the
                // shifted fill does not cover it.
                case Gravity.TOP:
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.RIGHT:
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - (arrowWidth / 2f)), 0, (int)(arrowTopPoint.x + (arrowWidth / 2f)), arrowHeight);
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - (arrowWidth / 2f)), 0, (int)(arrowTopPoint.x + (arrowWidth / 2f)), arrowHeight);
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - (arrowWidth / 2f)), strokeWidth, (int)(arrowTopPoint.x + (arrowWidth / 2f)), arrowHeight + strokeWidth);
                    arrowDrawable.draw(canvas);
                    break;

                // The tip y is this view's measured height. With a height of 110 and the TOP
                // sizes, the passes use (90,100,110,110), then the last moves up to
                // (90,96,110,106).
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.RIGHT:
                case Gravity.BOTTOM:
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - (arrowWidth / 2f)), (int)(arrowTopPoint.y - arrowHeight), (int)(arrowTopPoint.x + (arrowWidth / 2f)), (int)(arrowTopPoint.y));
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(strokeColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - (arrowWidth / 2f)), (int)(arrowTopPoint.y - arrowHeight), (int)(arrowTopPoint.x + (arrowWidth / 2f)), (int)(arrowTopPoint.y));
                    arrowDrawable.draw(canvas);
                    arrowDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
                    arrowDrawable.setBounds((int)(arrowTopPoint.x - (arrowWidth / 2f)), (int)(arrowTopPoint.y - arrowHeight - strokeWidth), (int)(arrowTopPoint.x + (arrowWidth / 2f)), (int)(arrowTopPoint.y  - strokeWidth));
                    arrowDrawable.draw(canvas);
                    break;

            }

            VLogUtils.i("myDraw", "drawArrow is run! ");
        }
    }


    /**
     * 获取arrow 的顶点坐标
     */
    public PointF getArrowTopPoint() {
        // Starts at (0,0). Without a child only arrowOffset is applied below. RIGHT and the bottom
        // gravities read this view's measured size, which onMeasure made include padding plus
        // arrowHeight, so their tip lands on the far edge. For example, TOP | RIGHT with a child
        // width of 200 and arrowEdgeOffset 28 gives x 172.
        PointF result = new PointF(0, 0);
        View child = getChildAt(0);
        if (child != null) {
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            switch (arrowGravity) {
                case Gravity.LEFT:
                    result.x = 0;
                    result.y = h / 2.0f;
                    break;
                case Gravity.TOP:
                    result.x = w / 2.0f;
                    result.y = 0;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                    result.x = arrowEdgeOffset;
                    result.y = 0;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                    result.x = w - arrowEdgeOffset;
                    result.y = 0;
                    break;
                case Gravity.RIGHT:
                    result.x = getMeasuredWidth();
                    result.y = h / 2.0f;
                    break;
                case Gravity.BOTTOM:
                    result.x = w / 2.0f;
                    result.y = getMeasuredHeight();
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                    result.x = arrowEdgeOffset;
                    result.y = getMeasuredHeight();
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                    result.x = w - arrowEdgeOffset;
                    result.y = getMeasuredHeight();
                    break;
            }
        }
        // Any gravity not listed in either switch leaves the point at (0,0) with no offset.
        switch (arrowGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                result.y += arrowOffset;
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM:
                result.x += arrowOffset;
                break;
        }
        return result;
    }

    /**
     * The child starts at the padding origin. It is pushed right by arrowHeight for LEFT and down
     * for the top gravities. For RIGHT and the bottom gravities it stays put, because the extra
     * room from onMeasure lies after it. For example, TOP with paddingTop 0, arrowHeight 10 and a
     * child height of 80 places the child at y 10 to 90.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        VLogUtils.d("VTipsLayout", "onLayout mGravity:" + arrowGravity);
        int ct = getPaddingTop();
        int cl = getPaddingLeft();
        int cr = cl + child.getMeasuredWidth();
        int cb = ct + child.getMeasuredHeight();

        switch (arrowGravity) {
            case Gravity.LEFT:
                cl = cl + arrowHeight;
                cr = cl + child.getMeasuredWidth();
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                ct = ct + arrowHeight;
                cb = ct + child.getMeasuredHeight();
                break;
        }
        child.layout(cl, ct, cr, cb);
    }

    /**
     * With no child the view measures as 0 by 0. Otherwise arrowHeight is added across the arrow's
     * axis. A 200 by 80 child with no padding and arrowHeight 10 gives 200 by 90 for TOP and 210
     * by 80 for LEFT. resolveSizeAndState clamps this to the specs and carries the child's
     * too-small state.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            setMeasuredDimension(0, 0);
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childState = combineMeasuredStates(0, child.getMeasuredState());
            int maxWidth = getPaddingLeft() + childWidth + getPaddingRight();
            int maxHeight = getPaddingTop() + childHeight + getPaddingBottom();


            switch (arrowGravity) {
                case Gravity.LEFT:
                case Gravity.RIGHT:
                    maxWidth = maxWidth + arrowHeight;
                    break;
                case Gravity.TOP:
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.RIGHT:
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.RIGHT:
                case Gravity.BOTTOM:
                    maxHeight = maxHeight + arrowHeight;
                    break;
            }

            setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                    resolveSizeAndState(maxHeight, heightMeasureSpec, childState));

        }
    }

    public int getArrowGravity() {
        return arrowGravity;
    }

    /**
     * Values not listed keep the previous arrow drawable. The new drawable gets its tint and
     * bounds only in the next dispatchDraw. requestLayout is needed because the measured size and
     * the child's position depend on the gravity.
     */
    public void setArrowGravity(int gravity) {
        this.arrowGravity = gravity;
        switch (gravity) {
            case Gravity.LEFT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_left_rom14_0);
                break;
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_top_rom14_0);
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_bottom_rom14_0);
                break;
            case Gravity.RIGHT:
                arrowDrawable = getResources().getDrawable(R.drawable.torviria_vtipspopupwindow_arrow_right_rom14_0);
                break;
        }
        requestLayout();
    }


    public int getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        requestLayout();
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    /**
     * arrowHeight feeds onMeasure, onLayout and the draw bounds, so a new value needs a full
     * layout pass.
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        requestLayout();
    }

    /**
     * Does not call the superclass, so this view's own background is left as it is. The color only
     * reaches the child's drawable and the arrow tint.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateContentBackground();
        requestLayout();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateContentBackground();
        requestLayout();
    }

    /**
     * The offset is read in getArrowTopPoint during drawing only; measured size does not depend on
     * it.
     */
    public void setArrowOffset(float arrowOffset) {
        this.arrowOffset = arrowOffset;
        requestLayout();
    }

    /**
     * Only the corner radius of the child's background changes. The size is unchanged, so
     * invalidating the drawable is enough and no layout is requested.
     */
    public void setRadius(float mRadius) {
        mBackgroundDrawable.cornerRadius = mRadius;
        mBackgroundDrawable.invalidateSelf();
    }

    /**
     * The child is re-measured with its previous measured sizes as exact measure specs, or
     * unconstrained when it has not been measured yet. This returns null when there is no child.
     */
    public Size getContentSize() {
        mTipsContent = getChildAt(0);
        if (mTipsContent != null) {
            mTipsContent.measure(exactSpec(mTipsContent.getMeasuredWidth()), exactSpec(mTipsContent.getMeasuredHeight()));
            return new Size(mTipsContent.getMeasuredWidth(), mTipsContent.getMeasuredHeight());
        }
        return null;
    }

    /**
     * A size of 0 or less becomes UNSPECIFIED, so an unmeasured child can pick its own size. For
     * example, 150 gives EXACTLY 150 and 0 gives UNSPECIFIED 0.
     */
    private static int exactSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(size,
                size > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
    }

    public void setOutSideTouchCallBack(OutSideTouchCallBack outSideTouchCallBack){}
    public interface OutSideTouchCallBack {

    }
}
