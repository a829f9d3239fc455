/*
 * Routes clicks on fragment views to one of three static handlers on NotificationFragment,
 * selected by the action fixed at construction, together with the fragment that was captured.
 */
package com.vivo.notification.ui;

import android.view.View;

/**
 * Fragment点击监听器处理器
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationFragment fragment;

    public FragmentClickListener(NotificationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Action 0 reaches onChooseStateClick and 1 reaches onRetryClick; any other value, such as
        // 2 or -1, reaches onTitleCenterClick.
        switch (action) {
            case 0:
                NotificationFragment.onChooseStateClick(fragment, view);
                break;
            case 1:
                NotificationFragment.onRetryClick(fragment, view);
                break;
            default:
                NotificationFragment.onTitleCenterClick(fragment, view);
                break;
        }
    }
}
