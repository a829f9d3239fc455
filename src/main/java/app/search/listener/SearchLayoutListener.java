package app.search.listener;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.widget.search.d;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import search.content.SearchContentHelper;
import content.SearchPaddingHelper;
import logging.DebugLog;

/**
 * Tracks the window height on each layout pass and resizes the search container when it changes.
 */
public final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final d searchView;

	public SearchLayoutListener(d searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onGlobalLayout() {
		d _this = searchView;
		ViewGroup.LayoutParams containerLp = _this.s.getLayoutParams();
		final Configuration configuration = _this.a.getResources().getConfiguration();
		Rect mainWindowBounds = null;
		try {
			// Window bounds are read by reflection; any failure drops to the null branch below and
			// is logged only in debug.
			Field field = Configuration.class.getField("windowConfiguration");
			field.setAccessible(true);
			Object windowConfiguration = field.get(configuration);
			Method getBounds = windowConfiguration.getClass().getMethod("getBounds");
			Object rect = getBounds.invoke(windowConfiguration);
			mainWindowBounds = (Rect) rect;
			// When the window spans the full screen width but the parent height differs from the
			// bounds, the navigation bar height is taken off the bottom; e.g. 2400 minus 120 gives
			// 2280.
			if (mainWindowBounds != null && mainWindowBounds.width() == VDeviceUtils.getScreenWidth(_this.a)) {
				if (_this.s != null && ((View) _this.s.getParent()).getMeasuredHeight() != mainWindowBounds.height()) {
					Rect tempBounds = new Rect(mainWindowBounds);
					tempBounds.bottom -= VNavigationBarUtils.getNavigationBarHeightV2(_this.a);
					mainWindowBounds = tempBounds;
				}
			}
		} catch (Exception e) {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d("vsearchview_6.1.0.1_de", "getAppBounds error " + e.getMessage());
			}
			mainWindowBounds = null;
		}
		// Without bounds, I0 is reset to G0; on first run (I0 == 0) the container takes G0,
		// otherwise it keeps the old height plus s0 for this pass.
		if (mainWindowBounds == null) {
			if (VLogUtils.sIsDebugOn) {
				DebugLog.appendAndLog(new StringBuilder("onGlobalLayout bounds is null request layout mPreviousActivityHeight:")
						.append(_this.I0).append(" mOriginActivityHeight:"), _this.G0, "vsearchview_6.1.0.1_de");
			}
			if (_this.I0 == 0 || _this.I0 > _this.G0) {
				if (_this.I0 == 0) {
					_this.I0 = _this.G0;
					containerLp.height = _this.I0;
					_this.i0(false);
				} else {
					containerLp.height = _this.I0 + _this.s0;
					_this.I0 = _this.G0;
					_this.i0(true);
				}
				_this.s.setLayoutParams(containerLp);
				_this.s.requestLayout();
			}
		} else {
			// Only a real height change updates I0, so repeated layout passes with equal bounds do
			// nothing here.
			if (mainWindowBounds.height() != _this.I0) {
				_this.I0 = mainWindowBounds.height();
				if (!_this.H()) {
					_this.r0(mainWindowBounds.height(), true);
					_this.s0(1.f, true);
				}
			}
		}

		SearchContentHelper contentHelper = _this.b1;
		if (contentHelper != null) {
			boolean isToSearch = searchView.w;
			SearchPaddingHelper paddingHelper = _this.h1;
			int extraPadding = 0;
			if (paddingHelper != null) {
				if (!paddingHelper.isPrepared()) {
					paddingHelper.prepare();
				}

				// Extra width is the helper's padding height plus its extra padding, prepared
				// lazily on first use.
				extraPadding = paddingHelper.getPaddingHeight() + paddingHelper.extraPadding;
			}
			contentHelper.recordDefaultWidth();
			if (isToSearch) {
				// The padding is added only while w is set, after the default width is
				// re-recorded.
				contentHelper.defaultContentWidth += extraPadding;
				if (VLogUtils.sIsDebugOn) {
					DebugLog.appendAndLog(android.support.v4.media.session.a_2.t("recordSearchContentDefaultWidth.isToSearch:", isToSearch,
							",mDefaultSearchContentWidth:"), contentHelper.defaultContentWidth, "vsearchview_6.1.0.1_VSearchViewSearchContentHelper");
				}
			}
		}
	}
}
