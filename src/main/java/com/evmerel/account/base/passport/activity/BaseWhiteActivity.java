/*
 * Adds a privacy-consent dialog to the login activities that extend this class. showPrivacyDialog
 * inflates a custom layout into an AlertDialog. It fills the layout with HTML policy text whose
 * statement link depends on the region, and link taps open the page in BannerWebActivity. The
 * dialog is 300 dp wide and is not dismissed by outside touches. Both buttons write the shared
 * PrivacyAgreeCheckUtil flag, notify the optional listener, sync the optional checkbox, then
 * dismiss the dialog, so callers learn the choice only through the callback.
 */
package com.evmerel.account.base.passport.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.constant.RequestUrlConstants;
import com.evmerel.account.base.passport.listener.HtmlStringClickListener;
import com.evmerel.account.base.passport.utils.CountryConfigManager;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.PrivacyAgreeCheckUtil;

public class BaseWhiteActivity extends BaseLoginActivity {


    /**
     * Receives true when the agree button was pressed and false for the negative button.
     */
    public interface OnPrivacyDialogClickListener {
        void onClickCallback(boolean isAgree);
    }

    /**
     * Both arguments may be null; each is then skipped. The method returns as soon as the dialog
     * is shown, and the user's choice arrives later through the button handlers.
     */
    public void showPrivacyDialog(OnPrivacyDialogClickListener listener, CheckBox mPrivacyCheckBox) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BaseWhiteActivity.this);
        LayoutInflater mInflater = LayoutInflater.from(BaseWhiteActivity.this);
        View view = mInflater.inflate(R.layout.privacy_dialog_layout, null);
        TextView mPrivacyTextView = view.findViewById(R.id.privacy_text);
        Button mBtnAgree = view.findViewById(R.id.agree_btn);
        TextView mBtnNegative = view.findViewById(R.id.negative_btn);
        String STATEMENT_URL;
        // Only the privacy statement URL depends on the region; the user agreement URL is the same
        // in both cases.
        if (!CountryConfigManager.isOverSea()) {
            STATEMENT_URL = RequestUrlConstants.PRIVACY_STATEMENT_URL;
        } else {
            STATEMENT_URL = RequestUrlConstants.PRIVACY_STATEMENT_URL_EX;
        }

        // The two URLs are inserted as format arguments, and the formatted string is parsed as
        // HTML, so the links come from markup in the string resource.
        String policyText = getString(R.string.accountsdk_dialog_policy_text, RequestUrlConstants.ACCOUNT_USER_AGREEMENT, STATEMENT_URL);

        FunctionUtils.updateTextWithLink(Html.fromHtml(policyText), mPrivacyTextView, BaseWhiteActivity.this, null, new HtmlStringClickListener() {
            @Override
            public void onHtmlStringClickedListener(String url) {
                BannerWebActivity.startActivity(BaseWhiteActivity.this, url, false);
            }
        });
        // A transparent highlight stops the TextView from painting a colored background behind a
        // link while it is pressed.
        mPrivacyTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        builder.setView(view);
        android.app.AlertDialog mAgreeDeclarationDialog = builder.create();
        mAgreeDeclarationDialog.show();
        // Outside touches are ignored, but the back key can still cancel the dialog; then neither
        // button handler runs and the listener gets no callback.
        mAgreeDeclarationDialog.setCanceledOnTouchOutside(false);
        Window window = mAgreeDeclarationDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.privacy_dialog_bg);
            // The current attributes are copied first so that only the width changes. The dialog
            // is already shown at this point, so the new width replaces the size it was shown
            // with.
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.width = FunctionUtils.dip2px(300);
            window.setAttributes(lp);
        }
        mBtnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared flag is written before the listener runs, so a listener that reads
                // PrivacyAgreeCheckUtil sees the new value.
                PrivacyAgreeCheckUtil.getInstance().setChecked(true);
                if (listener != null) {
                    listener.onClickCallback(true);
                }
                // Checking the box may also fire its own change listener; in
                // LoginMsgVerifyBaseActivity that listener writes the same value to the shared
                // flag, so the two stay consistent.
                if (mPrivacyCheckBox != null) {
                    mPrivacyCheckBox.setChecked(true);
                }
                if (mAgreeDeclarationDialog != null) {
                    mAgreeDeclarationDialog.dismiss();
                }

            }
        });
        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining mirrors the agree path with false: it resets the shared flag, notifies
                // the listener and unchecks the box.
                PrivacyAgreeCheckUtil.getInstance().setChecked(false);
                if (listener != null) {
                    listener.onClickCallback(false);
                }
                if (mPrivacyCheckBox != null) {
                    mPrivacyCheckBox.setChecked(false);
                }
                if (mAgreeDeclarationDialog != null) {
                    mAgreeDeclarationDialog.dismiss();
                }
            }
        });

    }

}
