/*
 * Re-fits the search container whenever the view tree lays out. It reads the window bounds from
 * the configuration by reflection and trims the navigation bar when needed. It uses the bounds
 * height as windowHeight, or falls back to originHeight when no bounds can be read. It then
 * re-records the search content's default width, adding padding while searching.
 */
package app.search.listener;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.widget.search.SearchViewHost;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import search.content.SearchContentHelper;
import content.SearchPaddingHelper;
import debug.DebugLog;

public final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final SearchViewHost searchView;

	public SearchLayoutListener(SearchViewHost searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onGlobalLayout() {
		SearchViewHost _this = searchView;
		ViewGroup.LayoutParams containerLp = _this.searchContainer.getLayoutParams();
		final Configuration configuration = _this.context.getResources().getConfiguration();
		Rect mainWindowBounds = null;
		try {
			// The windowConfiguration field and its getBounds method are reached by reflection.
			// Any failure, including a missing field or a null object, lands in the catch and
			// leaves the bounds null.
			Field field = Configuration.class.getField("windowConfiguration");
			field.setAccessible(true);
			Object windowConfiguration = field.get(configuration);
			Method getBounds = windowConfiguration.getClass().getMethod("getBounds");
			Object rect = getBounds.invoke(windowConfiguration);
			mainWindowBounds = (Rect) rect;
			// When the bounds span the full screen width but the container's parent is not as tall
			// as the bounds, the navigation bar height is taken off the bottom; for example,
			// bounds 2400 tall, a parent of 2280 and a bar of 120 give 2280.
			if (mainWindowBounds != null && mainWindowBounds.width() == VDeviceUtils.getScreenWidth(_this.context)) {
				if (_this.searchContainer != null && ((View) _this.searchContainer.getParent()).getMeasuredHeight() != mainWindowBounds.height()) {
					// A copy is trimmed so the Rect returned by getBounds stays as it was.
					Rect tempBounds = new Rect(mainWindowBounds);
					tempBounds.bottom -= VNavigationBarUtils.getNavigationBarHeightV2(_this.context);
					mainWindowBounds = tempBounds;
				}
			}
		} catch (Exception e) {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d("vsearchview_6.1.0.1_de", "getAppBounds error " + e.getMessage());
			}
			mainWindowBounds = null;
		}
		// Without bounds, windowHeight is reset to originHeight; on first run (0) the container takes originHeight,
		// otherwise it keeps the old height plus collapseDistance for this pass.
		if (mainWindowBounds == null) {
			if (VLogUtils.sIsDebugOn) {
				DebugLog.appendAndLog(new StringBuilder("onGlobalLayout bounds is null request layout mPreviousActivityHeight:")
						.append(_this.windowHeight).append(" mOriginActivityHeight:"), _this.originHeight, "vsearchview_6.1.0.1_de");
			}
			// A windowHeight below originHeight, other than 0, leaves the container as it is.
			if (_this.windowHeight == 0 || _this.windowHeight > _this.originHeight) {
				if (_this.windowHeight == 0) {
					_this.windowHeight = _this.originHeight;
					containerLp.height = _this.windowHeight;
					_this.updateTranslation(1.f, false);
				} else {
					// For example, windowHeight 2000, originHeight 1800 and collapseDistance 150
					// give a container of 2150 and a windowHeight of 1800.
					containerLp.height = _this.windowHeight + _this.collapseDistance;
					_this.windowHeight = _this.originHeight;
					_this.updateTranslation(1.f, true);
				}
				_this.searchContainer.setLayoutParams(containerLp);
				_this.searchContainer.requestLayout();
			}
		} else {
			// Only a real height change updates windowHeight, so repeated layout passes with equal bounds do
			// nothing here.
			if (mainWindowBounds.height() != _this.windowHeight) {
				_this.windowHeight = mainWindowBounds.height();
				if (_this.searching) {
					_this.setContainerHeight(mainWindowBounds.height(), true);
					_this.updateTranslation(1.f, true);
				}
			}
		}

		// Runs on every layout pass whichever branch ran above, so the default width is refreshed
		// even when the height did not change.
		SearchContentHelper contentHelper = _this.contentHelper;
		if (contentHelper != null) {
			boolean isToSearch = searchView.searching;
			SearchPaddingHelper paddingHelper = _this.paddingHelper;
			int extraPadding = 0;
			if (paddingHelper != null) {
				// The padding helper is prepared only when it is first needed.
				if (!paddingHelper.isPrepared()) {
					paddingHelper.prepare();
				}

				extraPadding = paddingHelper.getPaddingHeight() + paddingHelper.extraPadding;
			}
			contentHelper.recordDefaultWidth();
			if (isToSearch) {
				// The padding is added only while searching, after the default width is
				// re-recorded.
				contentHelper.defaultContentWidth += extraPadding;
				if (VLogUtils.sIsDebugOn) {
					DebugLog.appendAndLog(new StringBuilder("recordSearchContentDefaultWidth.isToSearch:").append(isToSearch).append(
							",mDefaultSearchContentWidth:"), contentHelper.defaultContentWidth, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
				}
			}
		}
	}
}
