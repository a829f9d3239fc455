/*
 * Rewraps the verification tip text by hand once layout has given the view a width. Each source
 * line is measured with the view's Paint, and any line wider than the content width is broken into
 * several lines character by character. The joined result is then set back on the view. The
 * listener removes itself first, so a single registration runs it once.
 */
package com.evmerel.account.base.passport.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class TextWrapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final IdentifyVerifyActivity activity;

    public TextWrapLayoutListener(IdentifyVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onGlobalLayout() {
        // Removing the listener first matters because setText triggers another layout pass, which
        // would otherwise run this method again on text that is already wrapped.
        this.activity.verifyTipText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        TextView contentTV = this.activity.verifyTipText;
        String desc = contentTV.getText().toString();
        Paint contentPT = contentTV.getPaint();
        // The usable width is the view width minus left and right padding. For example, a 600 px
        // view with 24 px padding on each side gives 552.
        float tvWidth = (float) (contentTV.getWidth() - contentTV.getPaddingLeft() - contentTV.getPaddingRight());
        // Carriage returns are dropped so that "\r\n" line endings split the same way as "\n".
        String[] datas = desc.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.length; ++i) {
            String data = datas[i];
            float textPaint = contentPT.measureText(data);
            if (textPaint <= tvWidth) {
                sb.append(data);
            } else {
                float width = 0.0F;

                // Break the line manually wherever the next character would overflow the width
                for (int j = 0; j != data.length(); ++j) {
                    char item = data.charAt(j);
                    float measureWidth = contentPT.measureText(String.valueOf(item));
                    // For example, with tvWidth 100 and characters 40 wide, the first two fit
                    // (80). The third would reach 120, so a newline goes in and that character
                    // starts the next line at 40.
                    if (width + measureWidth <= tvWidth || width == 0.0F) {
                        sb.append(item);
                        width += measureWidth;
                    } else {
                        sb.append("\n");
                        // Retries the same character on the new line. A single character wider
                        // than tvWidth is placed alone on its own line.
                        --j;
                        width = 0.0F;
                    }
                }
            }

            // Every source line, including the last, gets a trailing newline here, and the extra
            // one is removed below.
            sb.append("\n");
        }

        // For "a" the builder holds "a\n" and the newline is deleted, giving "a". For "a\n", split
        // drops the trailing empty piece, so "a\n" is kept and the text comes out unchanged.
        if (!desc.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }

        String currentContent = sb.toString();
        // An empty result, such as the one produced from empty text, leaves the view untouched.
        if (!TextUtils.isEmpty(currentContent)) {
            this.activity.verifyTipText.setText(currentContent);
        }

    }
}
