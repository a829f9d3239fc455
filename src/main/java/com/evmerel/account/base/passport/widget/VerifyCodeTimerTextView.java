/*
 * Shows the get-code label and holds a 60-second countdown that ticks once a second; nothing here
 * starts it, so the caller runs timer.start(). Each tick writes the seconds left into a formatted
 * string, and the finish restores the label and enables the view.
 */
package com.evmerel.account.base.passport.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmerel.account.base.passport.R;

import java.lang.ref.WeakReference;

public class VerifyCodeTimerTextView extends TextView {

    public CodeCountDown timer = new CodeCountDown(this);

    public VerifyCodeTimerTextView(Context context) {
        super(context);
        setText(R.string.accountsdk_account_vsb_verify_code_get);
        setClickable(true);
    }

    public VerifyCodeTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.accountsdk_account_vsb_verify_code_get);
        setClickable(true);
    }

    public VerifyCodeTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(R.string.accountsdk_account_vsb_verify_code_get);
        setClickable(true);
    }

    public static final class CodeCountDown extends CountDownTimer {
        /**
         * A weak reference, so a running countdown does not keep the view alive; once the view is
         * cleared, the callbacks do nothing.
         */
        public final WeakReference<TextView> viewRef;

        public CodeCountDown(VerifyCodeTimerTextView view) {
            super(60000L, 1000L);
            this.viewRef = new WeakReference<TextView>(view);
        }

        @Override
        public final void onFinish() {
            TextView textView = viewRef.get();
            if (textView != null) {
                textView.setEnabled(true);
                textView.setText(R.string.accountsdk_account_vsb_verify_code_get);
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            TextView textView = viewRef.get();
            if (textView != null) {
                // Subtracting 900 ms before dividing makes a tick at 59,950 ms show 59 and a tick
                // at 1,000 ms show 0.
                textView.setText(textView.getContext().getString(R.string.accountsdk_account_reget_verify_code,
                        (int) ((millisUntilFinished - 900L) / 1000L)));
            }
        }
    }
}
