/*
 * Animation end listener that reports its captured text to the owner's search listener, if one is
 * set, and then hides the owner's search list.
 */
package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 文本变化动画执行完成回调监听器
 */
public final class TextChangeAnimEndListener extends AnimatorListenerAdapter {

    public final String text;

    public final SearchViewHost owner;

    public TextChangeAnimEndListener(SearchViewHost owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (owner.searchListener != null) {
            owner.searchListener.onSearchTextChanged(text);
        }
        // Runs whether or not a listener is set; INVISIBLE keeps the list's layout space.
        owner.searchList.setVisibility(View.INVISIBLE);
    }
}
