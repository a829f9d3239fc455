/*
 * Forwards toolbar menu clicks to the handler of the screen the listener was built for, and
 * returns that handler's result as the consumed flag.
 */
package com.vivo.location.path;

import android.view.MenuItem;

import com.torviria.widget.toolbar.VToolbar;

import com.vivo.notification.ui.NotificationFragment;
import com.vivo.usage_stats.view.TimeManagerDetailActivity;

/**
 * 轨迹页、通知页、时间管理详情页的标题栏菜单项点击监听。
 * branch：0 轨迹页，1 通知页，其余为时间管理详情页。
 */
public final class PathMenuItemListener implements VToolbar.OnMenuItemClickListener {
    public final int branch;
    /**
     * Its runtime type must match branch: ChildPathMapActivity for 0, NotificationFragment for 1,
     * TimeManagerDetailActivity otherwise. Otherwise the cast throws.
     */
    public final Object target;

    public PathMenuItemListener(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (branch) {
            case 0:
                return ChildPathMapActivity.onMenuItemSelected((ChildPathMapActivity) target, menuItem);
            case 1:
                return NotificationFragment.onTitleMenuItemClick((NotificationFragment) target, menuItem);
            // Every value besides 0 and 1, including negatives, lands here.
            default:
                return TimeManagerDetailActivity.onDeviceMenuItemClick((TimeManagerDetailActivity) target, menuItem);
        }
    }
}
