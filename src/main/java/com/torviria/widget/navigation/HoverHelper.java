/*
 * Keeps the hover state of the bottom navigation. It finds a hover manager object stored as a view
 * tag on the activity's decor view, gates all work on isHoverActive, and holds the last registered
 * target lists that HoverHandler compares against. scheduleHoverUpdate posts to navView and then
 * sends a delayed message 255 to handler, so navView, handler and menuView must be set before that
 * runs.
 */
package com.torviria.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;

 @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class HoverHelper {

 public VBottomNavigationView parentView;
 public VBottomNavigationView navView;
 public DialogHolder menuView;
 public HoverHandler handler;
 public static int shadowColorResId;
 public Object hoverManager;
 public boolean enabled;
 public ArrayList targetViews = new ArrayList();
 public ArrayList targetWidths = new ArrayList();
 public ArrayList targetHeights = new ArrayList();

 public final boolean isHoverActive() {
  VBottomNavigationView navView = this.navView;
  // Active only while a responsive state exists with deviceType 2, enabled is true and the view is
  // attached; every call checks all of these again.
  return navView.getResponsiveState() != null && navView.getResponsiveState().deviceType == 2 && enabled && navView.isAttachedToWindow();
 }

 public final void findHoverManager() {
  // Once found, the manager is kept; a null lookup is retried on the next call.
  if (hoverManager != null) return;
  if (!isHoverActive()) return;
  Context context = navView.getContext();
  Activity activity = VViewUtils.getActivityFromContext(context);
  if (activity == null) return;
  Window window = activity.getWindow();
  if (window == null) return;
  View decorView = window.getDecorView();
  // The color resource id is resolved by name into a static field shared by all instances; zero
  // counts as unresolved, so the lookup repeats while it stays zero.
  if (shadowColorResId == 0) {
   int resid = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
   shadowColorResId = resid;
  }
  hoverManager = VViewUtils.getTag(decorView, shadowColorResId);
 }

 public final void clearHoverTargets() {
  if (hoverManager == null) return;
  targetViews.clear();
  targetHeights.clear();
  targetWidths.clear();
  VReflectionUtils.invokeMethod(hoverManager, "clearTargetsByParent", new Class[]{View.class}, new Object[]{this.parentView});
 }

 public final void scheduleHoverUpdate() {
  findHoverManager();
  if (!isHoverActive()) return;
  if (hoverManager == null) return;
  Runnable runnable = new Runnable() {
   @Override
   public final void run() {


    HoverHelper hoverHelper = HoverHelper.this;
    HoverHandler hoverHandler = hoverHelper.handler;
    Message message = hoverHandler.obtainMessage(255); // 0x000000ff

    if (message != null) {
     Handler messageHandler = hoverHandler;
     // Removing the pending message first debounces updates: three calls 30 ms apart leave one
     // message, handled 100 ms after the last call.
     messageHandler.removeMessages(message.what);
     messageHandler.sendMessageDelayed(message, 100L);
    }
   }
  };
  navView.post(runnable);
 }
}
