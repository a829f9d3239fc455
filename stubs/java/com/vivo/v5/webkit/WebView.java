package com.vivo.v5.webkit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the V5 web view kernel (not served): the platform WebView under the kernel's name.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
