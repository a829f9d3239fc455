/*
 * A click listener whose onClick does nothing, for consuming clicks without a reaction.
 */
package com.torviria.widget.search;

import android.view.View;

/**
 * 空点击监听器
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
