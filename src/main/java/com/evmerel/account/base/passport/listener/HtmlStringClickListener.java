/*
 * A single-method callback that receives a url string when it is invoked.
 */
package com.evmerel.account.base.passport.listener;

public interface HtmlStringClickListener {
    public void onHtmlStringClickedListener(String url);

}
