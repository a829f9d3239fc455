/*
 * Handles the know-more button. It reports the click, then either calls TipsSdk.enterTips or, when
 * that path is unsupported, starts the article screen for the dialog's contentId. Most paths end
 * by dismissing the dialog.
 */
package tips.dialog;

import app.imageloader.LibUtil;
import app.logging.SystemCompatUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vivo.tipssdk.TipsSdk;

public class KnowMoreClickListener implements View.OnClickListener {

    private static final String TAG = "FeaturesDialog";

    public final FeaturesDialog dialog;

    public KnowMoreClickListener(FeaturesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.reportListener != null) {
            dialog.reportListener.knowMoreClick(v);
            SystemCompatUtils.infoLog(TAG, "know more button clicked");
        }

        // On the supported path, learnMore is set before enterTips and contentId is not used.
        if (LibUtil.isAosTipsSupported(v.getContext())) {
            LibUtil.learnMore = true;
            TipsSdk.getInstance().enterTips();
        } else {
            // A zero contentId returns before the final dismiss, so the dialog stays open.
            if (dialog.contentId == 0) {
                return;
            }
            // 跳转到对应的文章详情页
            Context context = v.getContext();
            int contentId = dialog.contentId;
            // Overseas devices skip the launch but still reach the dismiss.
            if (!app.imageloader.DeviceUtils.isOverseas()) {
                try {
                    SystemCompatUtils.infoLog("LibUtil", "contentId = " + contentId);
                    Intent intent = new Intent();
                    intent.setClassName("com.vivo.Tips", "com.vivo.Tips.activity.ArticleDetailActivity");
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK starts the article in a
                    // fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("content_id", contentId);
                    intent.putExtra("from_skill", true);
                    intent.putExtra("article_type", 0);
                    // A null or empty sourceFrom is sent as an empty string, never as null.
                    intent.putExtra("cfrom", TextUtils.isEmpty(LibUtil.sourceFrom) ? "" : LibUtil.sourceFrom);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // A missing target activity or any other launch failure is logged, and the
                    // dialog is still dismissed.
                    SystemCompatUtils.errorLogThrowable("LibUtil", e);
                }
            }
        }

        // 关闭对话框
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
