/*
 * Static helpers that act on a toolbar passed as a plain View. A VAppBarLayout hands the work to
 * the VToolbar it returns, and a VToolbar does the work itself. Most helpers first find their menu
 * item through getActiveActionViewEndItemId and treat its -1 result as nothing to do, while
 * setSearchItemVisibility uses a fixed item id instead. Views of any other type get defaults: -1,
 * 0, the measured height, or no change.
 */
package app.search.listener;

import android.view.View;

import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import java.util.List;

public final class MenuItemUtils {

	/**
	 * Only the first id in the list is used. The result is -1 when the view is neither type or
	 * when the list is null or empty.
	 */
	public static int getActiveActionViewEndItemId(View toolbar) {
		List<Integer> ids = null;
		if (toolbar instanceof VAppBarLayout) {
			ids = ((VAppBarLayout) toolbar).getActiveActionViewEndItemIds();
		} else if (toolbar instanceof VToolbar) {
			ids = ((VToolbar) toolbar).getActiveActionViewEndItemIds();
		}

		return (ids == null || ids.isEmpty()) ? -1 : ids.get(0);
	}

	/**
	 * 获取toolbar收起的距离
	 *
	 * @return 收起的距离单位px
	 */
	public static int getCollapsedDistance(View toolbar) {
		if (toolbar instanceof VToolbar) {
			return ((VToolbar) toolbar).getCollaspedDistanceForVSearchView();
		} else if (toolbar instanceof VAppBarLayout) {
			return ((VAppBarLayout) toolbar).getCollaspedDistanceForVSearchView();
		}

		// For any other view the full measured height is the distance, which is 0 before the view
		// has been measured.
		return toolbar.getMeasuredHeight();
	}

	//调整透明度工具方法
	public static void setMenuItemAlpha2(View toolbar, float alpha) {
		int id = getActiveActionViewEndItemId(toolbar);
		if (-1 == id) {
			return;
		}

	    if (toolbar instanceof VAppBarLayout) {
	    	if (((VAppBarLayout) toolbar).getVToolbar() != null) {
				((VAppBarLayout) toolbar).getVToolbar().setMenuItemAlpha(id, alpha);
			}
	    } else if (toolbar instanceof VToolbar) {
			((VToolbar) toolbar).setMenuItemAlpha(id, alpha);
	    }
	}

	//调整View显示隐藏工具方法
	public static void setActionViewEndItemVisibility(int visibility, View toolbar) {
		int id = getActiveActionViewEndItemId(toolbar);
		if (-1 == id) {
			return;
		}

		if (toolbar instanceof VAppBarLayout) {
			if (((VAppBarLayout) toolbar).getVToolbar() != null) {
				((VAppBarLayout) toolbar).getVToolbar().setMenuItemVisibility(id, visibility);
			}
		} else if (toolbar instanceof VToolbar) {
			((VToolbar) toolbar).setMenuItemVisibility(id, visibility);
		}
	}

	//调整View获取当前View的宽度
	public static int getMenuItemWidth2(View toolbar) {
		int id = getActiveActionViewEndItemId(toolbar);
		if (-1 == id) {
			// Zero is also returned when a VAppBarLayout has no inner VToolbar or when the view is
			// of another type.
			return 0;
		}

		int width = 0;
		if (toolbar instanceof VAppBarLayout) {
			if (((VAppBarLayout) toolbar).getVToolbar() != null) {
				width = ((VAppBarLayout) toolbar).getVToolbar().getMenuItemWidth(id);
			}
		} else if (toolbar instanceof VToolbar) {
			width = ((VToolbar) toolbar).getMenuItemWidth(id);
		}
		return width;
	}


	//调整搜索图标显示隐藏工具方法
	public static void setSearchItemVisibility(int visibility, View toolbar) {
		// The id 3873 is passed as it is, with no active-item lookup, so this runs even when the
		// other helpers would return early.
		if (toolbar instanceof VAppBarLayout) {
			if (((VAppBarLayout) toolbar).getVToolbar() != null) {
				((VAppBarLayout) toolbar).getVToolbar().setMenuItemVisibility(3873, visibility);
			}
		} else if (toolbar instanceof VToolbar) {
			((VToolbar) toolbar).setMenuItemVisibility(3873, visibility);
		}
	}
}
