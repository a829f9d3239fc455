/*
 * Holds the text-effect helpers attached to one TextView and forwards the view's drawing and reset
 * calls to them. draw paints the generate effect first and the replace effect over it. resetTask
 * tears down only the helpers that are still loading. setPerTextEffectValidStart passes its index
 * through to the generate helper. Each method skips a helper that is null, so none of them require
 * a helper to be present.
 */
package androidx.appcompat.widget.view;

import android.graphics.Canvas;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.torviria.widget.motiontext.callback.LoadingInterceptor;
import com.torviria.widget.motiontext.callback.ReplacingTextStateCallback;
import com.torviria.widget.motiontext.helper.GenerateTextEffectHelper;
import com.torviria.widget.motiontext.helper.ReplaceTextEffectHelper;

/**
 * 实现文字效果相关接口的逻辑处理
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class LuminTextWrapper {

    private TextView mLuminTextView;
    private ReplaceTextEffectHelper mReplaceTextEffectHelper;
    private GenerateTextEffectHelper mGenerateTextEffectHelper;
    private LoadingInterceptor mVToolbarLoadingInterceptor;

    public LuminTextWrapper(TextView textView) {
        this.mLuminTextView = textView;
    }

    public void draw(Canvas canvas) {
        if (this.mGenerateTextEffectHelper != null) {
            this.mGenerateTextEffectHelper.onDraw(canvas);
        }
        if (this.mReplaceTextEffectHelper != null) {
            this.mReplaceTextEffectHelper.onDraw(canvas);
        }
    }

    /**
     * A helper that exists but is not loading is kept. For the replace helper, a pending
     * interceptor is handed the current text once and then cleared so it cannot fire again.
     */
    public void resetTask() {
        if (this.mReplaceTextEffectHelper != null && this.mReplaceTextEffectHelper.isLoading()) {
            if (this.mVToolbarLoadingInterceptor != null) {
                final LoadingInterceptor tempInterceptor = this.mVToolbarLoadingInterceptor;
                tempInterceptor.interceptLoading(this.mLuminTextView.getText(), new ReplacingTextStateCallback() {
                });
                this.mVToolbarLoadingInterceptor = null;
            }
            this.mReplaceTextEffectHelper = null;
        }
        if (this.mGenerateTextEffectHelper != null && this.mGenerateTextEffectHelper.isLoading()) {
            this.mGenerateTextEffectHelper.interruptCurrentTask(null, true);
            this.mGenerateTextEffectHelper = null;
        }
    }

    public void setPerTextEffectValidStart(int index) {
        if (this.mGenerateTextEffectHelper != null) {
            this.mGenerateTextEffectHelper.setPerTextEffectValidStart(index);
        }
    }
}
