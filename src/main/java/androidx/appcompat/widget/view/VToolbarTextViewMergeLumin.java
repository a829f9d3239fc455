/*
 * Title text view that can draw a LuminTextWrapper effect underneath its normal text. The wrapper
 * is created only when the toolbar reports title motion text as enabled at construction time.
 * onDraw draws the wrapper before the text, onDetachedFromWindow resets the wrapper's task, and
 * setPerTextEffectValidStart forwards to the wrapper when one exists.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.graphics.Canvas;

import com.torviria.widget.toolbar.VToolbar;

public class VToolbarTextViewMergeLumin extends VFontLimitedTextView {
    protected VToolbar mVToolbar;
    private Object mLuminTextWrapper;

    public VToolbarTextViewMergeLumin(Context context, VToolbar vToolbar) {
        super(context);
        mVToolbar = vToolbar;
        // Checked once here, so enabling motion text on the toolbar later leaves this view without
        // a wrapper and every wrapper call below is skipped.
        if(mVToolbar.isEnableTitleMotionText()){
            mLuminTextWrapper = new LuminTextWrapper(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mLuminTextWrapper!=null && mLuminTextWrapper instanceof LuminTextWrapper){
            ((LuminTextWrapper)mLuminTextWrapper).resetTask();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The wrapper draws before super.onDraw, so the regular text paints over whatever the
        // wrapper draws.
        if(mVToolbar.isEnableTitleMotionText()) {
            if(mLuminTextWrapper!=null && mLuminTextWrapper instanceof LuminTextWrapper){
                ((LuminTextWrapper) mLuminTextWrapper).draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    public void setPerTextEffectValidStart(int preTextEffectValidStart) {
        if(mLuminTextWrapper!=null && mLuminTextWrapper instanceof LuminTextWrapper) {
            ((LuminTextWrapper)mLuminTextWrapper).setPerTextEffectValidStart(preTextEffectValidStart);
        }
    }
}
