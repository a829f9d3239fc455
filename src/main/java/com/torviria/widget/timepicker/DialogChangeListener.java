/*
 * Reacts to layout changes of the dialog that hosts a picker. A width change, or a move of the
 * right edge, recomputes whether the window is a one-third split screen. It then passes that flag
 * and the background width to a dialog that implements AdaptiveLayoutListener. A height change, or
 * a move of the top edge, runs adjustPickerPosition. That method queues a task on a scrollable top
 * scroll view and tells the dialog whether the scroll view is at least as tall as the picker.
 * context, picker and dialog are public and used without null checks, so set them before layout
 * changes arrive.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VCustomScrollView;

import app.core.TaskDispatcher;

/**
 * @功能描述: 监听dialog大小变化，及其内部选择器拉伸变化后，内部view 的弹性滑动 ，弹性时间监听等
 */
public final class DialogChangeListener implements View.OnLayoutChangeListener {
    /**
     * Last result of isOneThirdDisplay, refreshed on each width change.
     */
    public boolean oneThirdDisplay;
    public Context context;
    public View picker;
    public VDialog dialog;
    public float fontScale;

    /**
     * 设置选择器的活动空间上下移动
     */
    public final void adjustPickerPosition() {
        VCustomScrollView scrollView = dialog.getTopScrollView();
        if (scrollView != null) {
            boolean canScroll = scrollView.canScroll();
            // post defers the task until after the current layout pass. It is queued only when the
            // scroll view reports that it can scroll.
            if (canScroll) {
                scrollView.post(new TaskDispatcher(4, this, scrollView));
            }
        }
        View newPicker = this.picker;
        if (scrollView != null && scrollView.canScroll()) {
            if (newPicker != null) {
                int[] location = new int[2];
                // Special case for the calendar-style date picker on domestic style 16. When its
                // day frame is visible, the position comes from the selected day cell and the
                // method returns early. The adaptive slide update below is then skipped, and it is
                // also skipped when no cell is selected.
                if (VRomVersionUtils.isDomesticStyle16(context) && newPicker instanceof VDatePicker && ((VDatePicker) newPicker).getCalendarStyle()) {
                    VDatePicker parent = (VDatePicker) newPicker;
                    com.torviria.widget.datepicker.VDatePicker innerPicker = parent.getCalendarPicker();
                    if(innerPicker != null){
                        if(innerPicker.isDayFrameVisibility()){
                            View currentItem = innerPicker.getCalendarCurrentSelectedItem();
                            if(currentItem == null){
                                return;
                            }
                            currentItem.getLocationInWindow(location);
                            return;
                        } else {
                            newPicker.getLocationInWindow(location);
                        }
                    } else {
                        newPicker.getLocationInWindow(location);
                    }
                } else {
                    newPicker.getLocationInWindow(location);
                }
            }
        }
        // dialogTopPadding acts as a flag. It is 1 when the scroll view height is at least the
        // picker height: 800 against 600 gives true, and 500 against 600 gives false.
        if (dialog instanceof VTimePickerUtils.AdaptiveLayoutListener && scrollView != null) {
            int dialogTopPadding = 0;
            int scrolHeight = scrollView.getHeight();
            int pickerHeight = newPicker.getHeight();
            if(scrolHeight >= pickerHeight){
                dialogTopPadding = 1;
            }
            ((VTimePickerUtils.AdaptiveLayoutListener) dialog).adaptiveSlidePostion(dialogTopPadding == 1);//调节dialog弹性区域时间状态
        }
    }

    /**
     * 是否是一比三分屏模式
     */
    public final boolean isOneThirdDisplay(){
        // Compares the app's width in pixels with the physical display width.
        Display display = this.picker.getDisplay();
        Point point = new Point();
        Rect rect = new Rect();
        display.getRealSize(point);
        rect.set(0, 0, point.x, point.y);
        int displayRealWidth = rect.width();

        Point point1 = new Point();
        display.getSize(point1);
        Rect rect1 = new Rect();
        rect1.set(0, 0, point1.x, point1.y);

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Example: an app width of 720 on a real width of 2160 gives 33.3, which is inside (20,
        // 40], so the result is true. A width of 1080 gives 50, so the result is false.
        float oneThridDisplayPercent = (float)screenWidth / displayRealWidth * 100;

        if(oneThridDisplayPercent > 20 && oneThridDisplayPercent <= 40){
            return true;
        }

        return false;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        VDialog dialog = this.dialog;
        // 非海外版本且 fontScale 小于 14 时不处理
        if(!VReflectionUtils.isOverSeas() && fontScale < 14){
            return;
        }
        // Runs on a width change or a move of the right edge.
        if ((right - left != oldRight - oldLeft || oldRight != right)) {// 拖拽对话框大小时触发
            try {
                oneThirdDisplay = isOneThirdDisplay();
                int currentDockedSide = VDisplayUtils.getCurrentDockedSide(context);
                // Only docked sides 1 and 3 count, and they must be combined with the width ratio
                // to set the flag.
                boolean isOneThirdDisplayFlag = (currentDockedSide == 1 || currentDockedSide == 3) && oneThirdDisplay;//判断是否分屏模式
                if (dialog instanceof VTimePickerUtils.AdaptiveLayoutListener){
                    ((VTimePickerUtils.AdaptiveLayoutListener) dialog).adaptiveOneThirdDisplay(isOneThirdDisplayFlag);//调节手势区域是否为三分屏模式
                }
                if (dialog instanceof VTimePickerUtils.AdaptiveLayoutListener && dialog.getBackgroundView() != null){
                    ((VTimePickerUtils.AdaptiveLayoutListener) dialog).adaptiveDialogWidth(dialog.getBackgroundView().getWidth());
                }
                String content = "currentDockedSide=" + currentDockedSide + " isOneThirdDisplay=" + oneThirdDisplay;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VDialogChangeListener", content);
                }
            } catch (Exception e) {
                String msg = "reset pickview size error: " + e.getMessage();
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("VDialogChangeListener", msg);
                }
            }
        }
        // Still runs after the width block throws, because the catch does not return.
        if (bottom - top != oldBottom - oldTop || oldTop != top) {
            adjustPickerPosition();
        }
    }
}
