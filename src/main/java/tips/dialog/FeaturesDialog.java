/*
 * Bottom-anchored dialog listing new features, with a title built from the host app's label and
 * know-more and continue buttons. activityRef, adapter, contentId, reportListener and both click
 * listeners are public fields read in onCreate and the click handlers, so they need values before
 * the first show. show triggers onCreate, which inflates the layout, binds the views through
 * initCustomView and sizes the window; show then reports button visibility. On detach, the dialog
 * unhooks its listeners, drops reportListener, and cancels pending icon loads and the
 * NetTaskManager task.
 */
package tips.dialog;

import app.imageloader.ImageLoader;
import app.imageloader.LibUtil;
import app.logging.SystemCompatUtils;

import nettask.NetTaskManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.tipssdk.callback.DialogReportListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeaturesDialog extends Dialog {
    private static final String TAG = "FeaturesDialog";

    public FeaturesAdapter adapter;              // 列表适配器，用于管理功能列表项的数据绑定和视图创建
    public ListView featuresList;                // 功能列表容器，用于展示所有新功能的主要内容区域
    public ArrayList features;                   // 功能数据列表
    public TextView titleView;                   // 对话框标题文本显示组件
    public int contentId;                        // 内容页面ID标识，用于控制"了解更多"功能跳转的目标页面
    public DialogReportListener reportListener;  // 报告监听器接口，用于接收对话框内部用户交互事件
    public TextView knowMoreView;                // "了解更多"操作按钮视图
    public TextView continueView;                // "继续"按钮视图
    public View contentView;                     // 对话框内容视图
    /**
     * Held weakly so the dialog does not keep the activity alive; onCreate builds nothing if it is
     * unset or the activity is gone.
     */
    public WeakReference<Activity> activityRef;
    public KnowMoreClickListener knowMoreListener;
    public ContinueClickListener continueListener;
    public FeaturesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Needs contentView already inflated. A view id that cannot be found leaves a null view whose
     * next call throws, and onCreate's catch logs that.
     */
    public void initCustomView(Activity mActivity) {
        SystemCompatUtils.infoLog(TAG,"FeaturesDialog initCustomView excuted");

        titleView = (TextView) contentView.findViewById(LibUtil.getResourceId(mActivity, "id", "tips_sdk_dialog_title"));
        featuresList = (ListView) contentView.findViewById(LibUtil.getResourceId(mActivity, "id", "tips_sdk_features"));
        knowMoreView = (TextView) contentView.findViewById(LibUtil.getResourceId(mActivity, "id", "tips_sdk_know_more"));
        continueView = (TextView) contentView.findViewById(LibUtil.getResourceId(mActivity, "id", "tips_sdk_continue_btn"));

        // A null listener leaves the button without click handling.
        knowMoreView.setOnClickListener(knowMoreListener);
        knowMoreView.setGravity(Gravity.CENTER_VERTICAL);
        knowMoreView.setIncludeFontPadding(false);

        continueView.setOnClickListener(continueListener);

        // 获取应用名称，用于格式化标题
        String dlTitle = "";
        // Only non-overseas devices look up the app label; overseas devices always get the generic
        // title.
        if (!app.imageloader.DeviceUtils.isOverseas()) {
            try {
                // If labelRes is 0 or invalid, getString throws, the error is logged and dlTitle
                // stays empty.
                int labelRes = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).applicationInfo.labelRes;
                dlTitle = mActivity.getResources().getString(labelRes);
            } catch (Exception e) {
                SystemCompatUtils.errorLogThrowable("LibUtil", e);
            }
        }

        int titleStringResId = LibUtil.getResourceId(mActivity, "string", "tips_sdk_new_function");
        String title = mActivity.getString(titleStringResId);
        if (!TextUtils.isEmpty(dlTitle)) {
            int titleStringResId2 = LibUtil.getResourceId(mActivity, "string", "tips_sdk_new_features");
            // With a label, it fills the features format string; without one, the plain
            // new-function string set above is kept.
            title = String.format(mActivity.getString(titleStringResId2), dlTitle);
        }
        titleView.setText(title);
        featuresList.setAdapter(adapter);

        // show reads this visibility to decide between knowMoreShow and knowMoreGone.
        knowMoreView.setVisibility(LibUtil.isTipsInstalled(mActivity) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Returns before super.onCreate, so no content view is set when there is no live activity.
        if (activityRef == null) {
            return;
        }
        Activity mActivity = activityRef.get();
        if (mActivity == null) {
            return;
        }
        super.onCreate(savedInstanceState);

        // A failure while inflating or binding is logged, and the window sizing below still runs.
        try {
            LayoutInflater factory = LayoutInflater.from(mActivity);
            contentView = factory.inflate(LibUtil.getResourceId(mActivity, "layout", "tips_sdk_layout_dialog"), null);
            setContentView(contentView);
            initCustomView(mActivity);
        } catch (Exception e) {
            SystemCompatUtils.errorLogThrowable(TAG, e);
        }

        // Checks the activity again because the weak reference can be cleared at any time.
        if (activityRef != null && activityRef.get() != null) {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.x = 0;
                params.y = 0;
                // Full width at the bottom edge with height fitting the content;
                // onWindowAttributesChanged applies the edited attributes to the window.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                onWindowAttributesChanged(params);
            }
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses if the dialog still counts as showing, so its state matches a window that is
        // gone.
        if (isShowing()) {
            dismiss();
        }
        // 释放事件监听
        if (knowMoreView != null && knowMoreListener != null) {
            // Unhooking the listeners and nulling reportListener keeps late clicks from reaching
            // the dialog or the reporter.
            knowMoreView.setOnClickListener(null);
        }
        if (continueView != null && continueListener != null) {
            continueView.setOnClickListener(null);
        }
        reportListener = null;
        // 取消所有未完成的图标加载任务
        ImageLoader.getInstance();
        List tasks = ImageLoader.pendingTasks;
        if (tasks != null) {
            Iterator iterator = tasks.iterator();
            // Each live task is cancelled with interruption allowed; the tasks are not removed
            // from the list.
            while (iterator.hasNext()) {
                AsyncTask task = (ImageLoader.LoadImageTask) iterator.next();
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
        }
        // 取消 BlankIcon 当前任务
        NetTaskManager blankIcon = NetTaskManager.getInstance();
        // The field is set to null whether or not the task had already been cancelled.
        AsyncTask currentTask = blankIcon.task;
        if (currentTask != null) {
            if (!currentTask.isCancelled()) {
                blankIcon.task.cancel(true);
            }
            blankIcon.task = null;
        }
        SystemCompatUtils.infoLog(TAG,"FeaturesDialog onDetachedFromWindow");
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, so the button views and their visibility
        // exist before the checks below.
        super.show();
        // 向监听器报告按钮的可见状态
        if (reportListener != null) {
            String message;
            // Exactly one of knowMoreShow or knowMoreGone is reported; a null knowMoreView, as
            // when onCreate stopped early, counts as gone.
            if (knowMoreView != null && knowMoreView.getVisibility() == View.VISIBLE) {
                reportListener.knowMoreShow();
                message = "know more button is visible";
            } else {
                reportListener.knowMoreGone();
                message = "know more button is invisible";
            }
            SystemCompatUtils.infoLog(TAG, message);

            // Nothing is reported when the continue button is hidden or missing.
            if (continueView != null && continueView.getVisibility() == View.VISIBLE) {
                reportListener.continueShow();
                SystemCompatUtils.infoLog(TAG, "continue button is visible");
            }
        }
    }

}
