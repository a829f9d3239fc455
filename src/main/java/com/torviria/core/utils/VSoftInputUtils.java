/*
 * Shows and hides the soft keyboard for an EditText through the system InputMethodManager, and
 * offers a touch hit test for deciding when to hide it. Every show path ends in
 * showSoftInputInternal. It runs either at once or from a Runnable posted on the EditText 300 ms
 * later. That method may first adjust the Window's keep-screen-on flag and soft input mode, then
 * focuses the EditText and asks for the keyboard. Hiding needs a window token, which the EditText
 * overload takes from the view.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 设置输入法显示和保持的常用操作
 */
public class VSoftInputUtils {
    private static final String TAG = "VSoftInputUtils";

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(IBinder token, Context context) {
        // A detached view has no window token, so this also quietly ignores views that are not
        // attached.
        if (token == null || context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS can leave in place a keyboard that was shown with SHOW_FORCED, which the
        // keep-show path below uses.
        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 主动显示输入法（延迟显示），不保持弹出  showSoftInput(window, editText, true, false);
     * window为null时不显示
     *
     * @param editText 输入框
     */
    public static void showSoftInput(Window window, EditText editText) {
        showSoftInput(window, editText, true, false);
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // When the EditText is not attached this token is null, and the call above returns without
        // doing anything.
        IBinder token = editText.getWindowToken();
        Context context = editText.getContext();
        hideSoftInput(token, context);
    }

    /**
     * 主动显示输入法
     * window或editText为null时不显示
     *
     * @param editText 输入框
     */
    public static void showSoftInput(final Window window, final EditText editText, boolean isDelay, final boolean isKeepShow) {
        if (window == null) {
            return;
        }
        if (editText == null) {
            return;
        }

        //延迟300毫秒后显示
        if (!isDelay) {
            showSoftInputInternal(window, editText, isKeepShow);
        } else {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInputInternal(window, editText, isKeepShow);
                }
            }, 300);
        }
    }

    /**
     * 主动显示输入法  showSoftInput(null, editText, true, false);
     *
     * @param editText 输入框
     */
    public static void showSoftInput(final EditText editText) {
        // The four-argument overload rejects a null window, so the delayed show is posted here
        // directly without touching any window flags.
        if (editText == null) {
            return;
        }
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputInternal(null, editText, false);
            }
        }, 300);
    }

    /**
     * 判断触摸点是否在输入框之外，用于决定是否隐藏输入法
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        // Only an EditText can ask for hiding; any other view, null included, returns false. Edges
        // count as outside: an EditText at (100, 200) in the window, 300 wide and 50 high, spans
        // left 100 to right 400 and top 200 to bottom 250. A touch at (150, 220) returns false and
        // one at (100, 220) returns true. The event's X and Y are compared with window
        // coordinates, so the event must use the same space.
        if ((view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    private static void showSoftInputInternal(Window window, EditText editText, boolean isKeepShow) {
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // changed holds whether FLAG_KEEP_SCREEN_ON is already set. Keep-show adds the flag
            // and SOFT_INPUT_STATE_ALWAYS_VISIBLE only when it is not set. The other path clears
            // the flag only when it is set and leaves the soft input mode as it was.
            boolean changed = VStringUtils.hasFlag(attrs.flags, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (isKeepShow) {
                if (!changed) {
                    //保持键盘一直弹出
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            } else {
                if (changed) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }
        // Focus is requested first because the InputMethodManager shows the keyboard for the
        // focused view; keep-show asks with SHOW_FORCED, otherwise with SHOW_IMPLICIT.
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, isKeepShow ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
    }
}
