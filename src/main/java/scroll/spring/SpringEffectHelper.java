/*
 * Turns a spring effect on or off for scrolling views by looking up setSpringEffect methods by
 * name at runtime and calling them through reflection. setSpringEffectForView picks a path from
 * the view type. List and scroll views get a one-argument setSpringEffect called on the view
 * itself. RecyclerView and NestedScrollView have their internal OverScroller read from private
 * fields and handed to invokeSpringEffect. Every path shares the static springMethod, and each
 * lookup overwrites it, so initSpringMethod must run just before invokeSpringEffect;
 * safeSetSpringEffect wraps the whole dispatch in a lock and a processing flag.
 */
package scroll.spring;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SpringEffectHelper {

    private static final String TAG = "SpringEffectHelper";

    /**
     * Holds either a one-argument view method or the two-argument OverScroller method, depending
     * on which lookup ran last.
     */
    public static Method springMethod; ///< 缓存设置弹性效果的反射方法

    /**
     * True only while setSpringEffectForView runs inside safeSetSpringEffect; it is read and
     * written only under lock.
     */
    public static boolean processing = false;
    public static final Object lock = new Object();

    /**
     * 调用弹性效果的反射方法。
     * @param context 上下文
     * @param scroller OverScroller 实例
     * @param enable 是否启用弹性效果
     */
    public static boolean invokeSpringEffect(Context context,OverScroller scroller,boolean enable) {
        boolean invoked = false;
        // A null scroller returns false without touching springMethod.
        if (scroller == null) {
            return false;
        }
        // springMethod must be the (Context, boolean) OverScroller method here; if it still holds
        // a one-argument view method, invoke throws, the error is logged and false is returned.
        if (springMethod != null) {
            try {
                springMethod.invoke(scroller, context,enable);
                invoked = true;
            } catch (Exception e) {
                Logger.error(TAG, "setSpringEffect e: " + e);
            }
        }
        return invoked;
    }

    /**
     * 初始化 OverScroller 的 setSpringEffect 反射方法。
     * @return 始终返回 false
     */
    public static boolean initSpringMethod() {
        try {
            Class<?> cls = Class.forName("android.widget.OverScroller");
            // If the lookup throws, springMethod keeps whatever value it held before.
            springMethod = cls.getMethod("setSpringEffect", new Class[]{Context.class,Boolean.TYPE});
        } catch (Exception e) {
            Logger.error(TAG, "initMethod fail e: " + e);
        }
        return false;
    }

    /**
     * 安全调用弹性效果（防重入）。
     * @param context 上下文
     * @param enable 是否启用弹性效果
     * @param view 目标 View
     */
    public static boolean safeSetSpringEffect(Context context,boolean enable, View view) {
        // Java monitors are reentrant, so a nested call on the same thread gets past the lock and
        // takes the processing branch, returning true without doing any work; a call from another
        // thread waits for the lock and then finds processing reset.
        synchronized (lock) {
            if (processing) {
                Logger.info(TAG, "SpringEffect is processing, skip duplicate call");
                return true;
            }
            processing = true;// 防重入标记

            boolean applied = false;
            try {
                applied = setSpringEffectForView(context,enable, view);
            } catch (Exception e) {
                Logger.error(TAG, "safeSetSpringEffect unexpected error: " + e.getMessage());// 捕获未知异常
            } finally {
                processing = false;// 重置标记，确保异常时仍能重置状态
            }
            return applied;
        }
    }
    /**
     * 根据 View 类型设置弹性效果。
     * @param context 上下文
     * @param enable 是否启用弹性效果
     * @param view 目标 View
     */
    public static boolean setSpringEffectForView(Context context, boolean enable, View view) {
        boolean applied = true;
        // For these three types the framework class is named directly rather than view.getClass(),
        // so subclasses resolve to the inherited public setSpringEffect(boolean).
        if ((view instanceof AbsListView) || (view instanceof ScrollView) || (view instanceof HorizontalScrollView)) {
            boolean methodFound;
            Class<?> cls = null;

            try {
                if (view instanceof AbsListView) {
                    cls = Class.forName("android.widget.AbsListView");
                    springMethod = cls.getMethod("setSpringEffect",new Class[]{Boolean.TYPE});
                } else if (view instanceof ScrollView) {
                    cls = Class.forName("android.widget.ScrollView");
                    springMethod = cls.getMethod("setSpringEffect",new Class[]{Boolean.TYPE});
                } else if (view instanceof HorizontalScrollView) {
                    cls = Class.forName("android.widget.HorizontalScrollView");
                    springMethod = cls.getMethod("setSpringEffect", new Class[]{Boolean.TYPE});
                }
                methodFound = true;
            } catch (Exception e) {
                Logger.error(TAG, "initMethod fail e: " + e.getMessage());
                methodFound = false;
            }
            // If lookup failed, springMethod may still hold an earlier method, so methodFound keeps
            // the false result even when that invoke succeeds.
            Method method = springMethod;
            if (method != null) {
                try {
                    method.invoke(view, new Object[]{Boolean.valueOf(enable)});
                    applied = methodFound;
                } catch (Exception e2) {
                    Logger.error(TAG, "setSpringEffect e: " + e2.getMessage());
                    applied = false;
                }
            } else {
                // A successful getMethod always leaves springMethod non-null, so reaching this
                // branch means the lookup failed, and the result is false.
                applied = methodFound;
            }
            return applied;
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView != null) {
                // Replaces springMethod with the OverScroller (Context, boolean) method that
                // invokeSpringEffect expects.
                initSpringMethod();
                try {
                    // getDeclaredField searches only the runtime class, so for a RecyclerView
                    // subclass this throws, and the catch below leads to a false result.
                    Field flingerField = recyclerView.getClass().getDeclaredField("mViewFlinger");
                    flingerField.setAccessible(true);
                    Object flinger = flingerField.get(recyclerView);
                    Class<?> flingerClass = flinger.getClass();
                    Field scrollerField;
                    try {
                        // Tries mScroller first, then mOverScroller; if neither exists, the
                        // exception reaches the outer catch.
                        scrollerField = flingerClass.getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e3) {
                        scrollerField = flingerClass.getDeclaredField("mOverScroller");
                    }
                    scrollerField.setAccessible(true);
                    Object scroller = scrollerField.get(flinger);
                    // A field value of any other type, including null, returns false.
                    if (scroller instanceof OverScroller) {
                        return invokeSpringEffect(context,(OverScroller) scroller, enable);
                    }
                    return false;
                } catch (Exception e4) {
                    Logger.error(TAG, "flinger exception : " + e4.getMessage());
                }
            }
            return false;
        } else if (!(view instanceof NestedScrollView)) {
            // Any view type without a spring path is left unchanged and reported as success.
            return true;
        } else {
            NestedScrollView nestedScrollView = (NestedScrollView) view;
            if (nestedScrollView != null) {
                initSpringMethod();
                try {
                    Field scrollerField;
                    try {
                        // Same runtime-class lookup as the RecyclerView path, with the same
                        // mScroller then mOverScroller fallback.
                        scrollerField = nestedScrollView.getClass().getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e5) {
                        scrollerField = nestedScrollView.getClass().getDeclaredField("mOverScroller");
                    }
                    scrollerField.setAccessible(true);
                    Object scroller = scrollerField.get(nestedScrollView);
                    if (scroller instanceof OverScroller) {
                        return invokeSpringEffect(context,(OverScroller) scroller, enable);
                    }
                    return false;
                } catch (Exception e6) {
                    Logger.error(TAG, "nestedScrollView exception : " + e6.getMessage());
                }
            }
            return false;
        }
    }
}
