/*
 * Reapplies resource-mapped attributes to every view of registered windows when the app
 * configuration changes. Decor views of activities, dialogs and windows go into one shared
 * WeakComponentCallbacks, created lazily and registered once on the application context, which
 * holds them in a weak set. On a change it waits 100 ms, refreshes the DeviceResMap device config
 * once, then walks each stored view tree and calls ConfigAttrParser.onConfigurationChanged on
 * every view with the current night-mode and screen-info flags.
 */
package com.torviria.resmap;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.ConfigAttrParser;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.resmap.map.DeviceResMap;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 配置变更管理器,监听基准尺寸及字体大小变化
 */
public class ConfigMonitor {
	private static volatile ConfigMonitor mInstance;
	/**
	 * Read on every ConfigAttrParser call, so changing either flag affects only later refreshes,
	 * not views already updated.
	 */
	private boolean mAdapterScreenInfo = true;
	private boolean mAdapterNightMode = true;

	private void applySubView(View sub) {
		ConfigAttrParser.onConfigurationChanged(sub, mAdapterNightMode, mAdapterScreenInfo);
	}

	/**
	 * Depth-first: the group itself is updated before its children and nested groups recurse, so
	 * every descendant view is reached.
	 */
	private void applyViewGroup(ViewGroup group) {
		int childCount = group.getChildCount();
		applySubView(group);
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				applyViewGroup((ViewGroup) child);
			} else {
				applySubView(child);
			}
		}
	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static ConfigMonitor get() {
		if (mInstance == null) {
			synchronized (ConfigMonitor.class) {
				if (mInstance == null) {
					mInstance = new ConfigMonitor();
				}
			}
		}
		return mInstance;
	}

	private WeakComponentCallbacks componentCallbacks = null;

	private WeakComponentCallbacks getComponentCallback(Context context) {
		initConfigChange(context);
		return componentCallbacks;
	}

	/**
	 * Synchronized so concurrent first calls create and register only one callback. A null context
	 * returns early and leaves componentCallbacks null, in which case getComponentCallback also
	 * returns null.
	 */
	private synchronized void initConfigChange(Context context) {
		if (componentCallbacks != null || context == null) {
			return;
		}
		context = context.getApplicationContext();
		componentCallbacks = new WeakComponentCallbacks();
		// The callback object exists even if there is no application context or registration
		// throws; views are still tracked and refreshConfig still works, but system configuration
		// changes are not delivered.
		if (context != null) {
			try {
				context.registerComponentCallbacks(componentCallbacks);
			} catch (Exception e) {
				VLogUtils.e("ConfigMonitor", "registerComponentCallbacks error=", e);
			}
		}
	}

	public void applyConfig(View view) {
		if (view instanceof ViewGroup) {
			applyViewGroup((ViewGroup) view);
		} else {
			applySubView(view);
		}
	}

	public void onDialogCreate(Dialog dialog) {
		Window window = null;
		if (dialog != null) {
			window = dialog.getWindow();
		}
		View decorView = null;
		if (window != null) {
			decorView = window.getDecorView();
		}
		if (decorView != null) {
			getComponentCallback(decorView.getContext()).addView(decorView);
		}
	}

	public void onWindowCreate(Window window) {
		View decorView = null;
		if (window != null) {
			decorView = window.getDecorView();
		}
		if (decorView != null) {
			getComponentCallback(decorView.getContext()).addView(decorView);
		}
	}

	/**
	 * Runs the same debounced path as a real configuration change; the null Configuration is never
	 * read there.
	 */
	public void refreshConfig() {
		if (componentCallbacks != null) {
			componentCallbacks.onConfigurationChanged(null);
		}
	}

	/**
	 * Skips the 100 ms delay and runs on the calling thread; unlike the debounced path it
	 * refreshes DeviceResMap once per stored view.
	 */
	public void refreshConfigImmediately() {
		if (componentCallbacks != null) {
			componentCallbacks.refreshImmediately();
		}
	}

	public void registerConfigChange(Context context) {
		Activity activity = ParserUtil.getActivity(context);
		// Finishing, destroyed or windowless activities are skipped so no dying decor view is
		// stored.
		if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
			return;
		}
		View decorView = activity.getWindow().getDecorView();
		WeakComponentCallbacks configChange = getComponentCallback(context);
		configChange.addView(decorView);
	}

	public void setAdapterNightMode(boolean mAdapterNightMode) {
		this.mAdapterNightMode = mAdapterNightMode;
	}

	public void setAdapterScreenInfo(boolean mAdapterScreenInfo) {
		this.mAdapterScreenInfo = mAdapterScreenInfo;
	}


	public void unregisterConfigChange(Context context) {
		Activity activity = ParserUtil.getActivity(context);
		// Only the activity and its window are required, so a finishing activity's view can still
		// be removed.
		if (activity == null || activity.getWindow() == null) {
			return;
		}
		View decorView = activity.getWindow().getDecorView();
		WeakComponentCallbacks configChange = getComponentCallback(context);
		configChange.removeView(decorView);
	}

	public static class WeakComponentCallbacks implements ComponentCallbacks {
		/**
		 * Backed by a WeakHashMap, so a decor view leaves the set once nothing else references it
		 * and tracking never keeps a window alive.
		 */
		private final Set<View> viewCollections = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
		private final Handler mainHandler = new Handler(Looper.getMainLooper());
		private final Runnable configRun = new Runnable() {
            @Override
            public void run() {
                boolean mIsFirst = false;
                Iterator<View> iterator = viewCollections.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view == null) {
                        continue;
                    }
                    // The device config is refreshed once per run, using the first live view's
                    // context, before any view is reapplied.
                    if (!mIsFirst) {
                        DeviceResMap.get(view.getContext()).refreshDeviceConfig(view.getContext());
                        mIsFirst = true;
                    }
                    ConfigMonitor.get().applyConfig(view);
                }
            }
        };

		private WeakComponentCallbacks() {
		}

		public void addView(View decorView) {
			viewCollections.add(decorView);
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			// Cancelling the pending run first debounces bursts: several changes within 100 ms
			// trigger a single refresh, 100 ms after the last one.
			mainHandler.removeCallbacks(configRun);
			mainHandler.postDelayed(configRun, 100);
		}

		@Override
		public void onLowMemory() {

		}

		public void refreshImmediately() {
			Iterator<View> iterator = viewCollections.iterator();
			while (iterator.hasNext()) {
				View view = iterator.next();
				if (view == null) {
					continue;
				}
				DeviceResMap.get(view.getContext()).refreshDeviceConfig(view.getContext());
				ConfigMonitor.get().applyConfig(view);
			}
		}

		public void removeView(View decorView) {
			viewCollections.remove(decorView);
		}
	}

}
