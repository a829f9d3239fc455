/*
 * Shows the privacy consent dialog on top of DialogHelper. It builds a custom view with linked
 * policy text, picks the privacy link by region and sizes the window to 300 dp. The agree and
 * disagree buttons are wired to listeners that update AgreementState, the caller's listener and an
 * optional check box.
 */
package com.evmerel.account.base.passport;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.evmerel.account.base.passport.activity.BannerWebActivity;

public class PrivacyActivity extends DialogHelper {

    /**
     * Told the user's choice: true after agree, false after disagree.
     */
    public interface PrivacyDecisionListener {
        void onChoice(boolean agreed);
    }

    public final void showPrivacyDialog(PrivacyDecisionListener privacyDecisionListener, CheckBox checkBox) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.privacy_dialog_layout, null);
        TextView privacyText = dialogView.findViewById(R.id.privacy_text);
        Button btn_agree = dialogView.findViewById(R.id.agree_btn);
        TextView btn_disagree = dialogView.findViewById(R.id.negative_btn);// 不同意按钮
        // The overseas check swaps the privacy link, making the same choice as the SMS sign-in
        // screen.
        String str = PassportUrls.privacyUrl;
        if (OverseaChecker.updateOverSea()) {
            str = PassportUrls.queryPrivacyUrl;
        }
        // Each tapped link opens BannerWebActivity with that URL and selected_checkbox set to
        // false.
        FunctionUtils.setLinkSpans(Html.fromHtml(getString(R.string.accountsdk_dialog_policy_text, new Object[]{PassportUrls.regProUrl, str})), privacyText, this, url -> {
            int i = BannerWebActivity.DEFAULT_CODE;
            Intent intent = new Intent(this, BannerWebActivity.class);
            intent.putExtra("load_url", url);
            intent.putExtra("selected_checkbox", false);
            startActivity(intent);
        });

        privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // 设置布局到对话框构建器中
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.show();
        // Outside touches do not dismiss the dialog; the two buttons dismiss it after recording
        // the choice.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.privacy_dialog_bg); // 设置背景
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            // Converts 300 dp to pixels with rounding; at density 2.625 this gives (int)(787.5 +
            // 0.5) = 788 px.
            layoutParams.width = (int) (300 * AccountBaseLib.getContext().getResources().getDisplayMetrics().density + 0.5f); // 300 dp 转换为像素
            // 应用修改
            window.setAttributes(layoutParams);
        }
        // 为“同意”按钮设置点击事件
        btn_agree.setOnClickListener(new AgreeClickListener(privacyDecisionListener, checkBox, dialog));

        // 为“不同意”按钮设置点击事件
        btn_disagree.setOnClickListener(new DisagreeClickListener(privacyDecisionListener, checkBox, dialog));
    }

}
