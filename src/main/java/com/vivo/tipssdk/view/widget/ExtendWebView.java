package com.vivo.tipssdk.view.widget;

import android.content.Context;
import android.webkit.WebView;

/** The web view of the tips SDK's pages. */
public class ExtendWebView extends WebView {
    public ExtendWebView(Context context) {
        super(context);
    }
}
