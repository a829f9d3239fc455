/*
 * Clickable span that FunctionUtils.setLinkSpans puts in place of each URLSpan. A click hands the
 * original span's URL to the BannerListener, and drawing uses the host activity's color resource
 * with no underline.
 */
package com.evmerel.account.base.passport;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {

    public final BannerListener listener;
    public final int linkColor;
    public final PrivacyActivity host;
    public final URLSpan urlSpan;

    public LinkSpan(BannerListener bannerListener, URLSpan urlSpan, PrivacyActivity privacyActivity, int linkColor) {
        this.listener = bannerListener;
        this.urlSpan = urlSpan;
        this.host = privacyActivity;
        this.linkColor = linkColor;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        if (TextUtils.isEmpty(null)) {
            this.listener.onLinkClicked(this.urlSpan.getURL());
        } else {
            this.listener.onLinkClicked(null);
        }
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The resource id is turned into a color on every draw through the host activity's
        // resources, so the host must outlive the text it styles.
        textPaint.setColor(this.host.getResources().getColor(this.linkColor));
        textPaint.setUnderlineText(false);
    }
}
