/*
 * Shows whether one third-party OAuth account is bound, and lets the user bind or unbind it. A tap
 * on the row goes to the presenter's doOauthClick. The presenter calls back into this view through
 * updateViewByConfig, showUnBindDialog, showReplaceBindDialog and the loading methods. Results of
 * activities started during the flow come back through onActivityResult and are routed to the
 * presenter by request code. View fields are set in onViewCreated, so the view callbacks that
 * touch them need that step to have run.
 */
package com.evmerel.account.base.passport.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.account.base.passport.R;
import com.evmerel.account.base.passport.activity.OauthManagerActivity;
import com.evmerel.account.base.passport.mvp.OauthManagerOverSeaFragmentContract;
import com.evmerel.account.base.passport.presenter.OauthManagerOverSeaFragmentPresenter;
import com.evmerel.account.base.passport.utils.FunctionUtils;
import com.evmerel.account.base.passport.utils.PassportUtils;
import com.evmerel.account.base.passport.utils.VPLog;
import com.evmerel.account.base.passport.widget.AccountAlertDialog;

public class OauthManagerOverSeaFragment extends BaseFragment implements View.OnClickListener, OauthManagerOverSeaFragmentContract.IView {

    public static final String TAG = "OauthManagerOverSeaFragment";

    /**
     * 头部layout
     */
    public RelativeLayout mOauthLayout;
    /**
     * Inline progress overlay; the loading overrides toggle it instead of the host's loading
     * dialog.
     */
    public RelativeLayout mProgressLayout;
    
    public TextView mNicknameView;
    public TextView mRightText;
    /**
     * Shared by the unbind and replace-bind dialogs, so only one of them can be showing at a time.
     * Also dismissed in onDestroy.
     */
    public AccountAlertDialog mOAuthManagerDialog;

    /**
     * Built by a field initializer with this fragment as its view, so it exists before any
     * lifecycle callback runs.
     */
    public OauthManagerOverSeaFragmentContract.IPresenter mPresenter = new OauthManagerOverSeaFragmentPresenter(this);
    
    /**
     * Only hides the inline overlay and never reaches the host activity; needs mProgressLayout
     * from onViewCreated.
     */
    @Override
    public void dismissLoadingDialog() {
        mProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 passes resultCode and data on unconditionally. Codes 10000 and 10001 act only
        // on RESULT_OK and pass the "result" extra to the bind or unbind handler.
        switch (requestCode) {
            case 100:
                mPresenter.parseOAuthAccountAndBind(resultCode, data);
                break;
            case 10000:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    VPLog.d(TAG, "the json is: " + result);
                    mPresenter.doBindVerifyResult(result);
                }
                break;
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    mPresenter.doUnBindVerifyResult(result);
                }
                break;
            // A resultCode of 0 is the value of Activity.RESULT_CANCELED, and it closes the host.
            // Any other code falls through to the empty default.
            case 2:
                if (resultCode == 0 && getActivity() != null) {
                    getActivity().finish();
                    return;
                }
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // Only the OAuth row registers this listener. The presenter call is further gated by
        // FunctionUtils.isNotFastClick.
        if (v.getId() == R.id.rl_oauth_manager) {
            if (FunctionUtils.isNotFastClick()) {
                mPresenter.doOauthClick();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_oauth_manager_ovs, container, false);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from dismiss is logged rather than thrown out of onDestroy. The field is
        // cleared only after a successful dismiss.
        if (mOAuthManagerDialog != null && mOAuthManagerDialog.isShowing()) {
            try {
                mOAuthManagerDialog.dismiss();
                mOAuthManagerDialog = null;
            } catch (Exception e) {
                VPLog.e(TAG, "", e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VPLog.i(TAG, "-------onResume()------");
        // Refreshing on every resume updates the row after returning from any activity this screen
        // started.
        refreshViewByConfig();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mOauthLayout = (RelativeLayout) view.findViewById(R.id.rl_oauth_manager);
        mProgressLayout = (RelativeLayout) view.findViewById(R.id.progress_bar);
        mNicknameView = (TextView) view.findViewById(R.id.tv_oauth_nick_name);
        mRightText = (TextView) view.findViewById(R.id.tv_oauth_bind_result);

        // The overlay starts hidden. The first fill comes from refreshViewBySp here, and onResume
        // then runs refreshViewByConfig.
        mProgressLayout.setVisibility(View.GONE);
        mOauthLayout.setOnClickListener(this);

        mPresenter.refreshViewBySp();
    }

    public void refreshViewByConfig() {
        VPLog.d(TAG, "refreshViewByConfig() enter");
        mPresenter.refreshViewByConfig();
    }

    @Override
    public void refreshViewForOAuthSucc() {
        // A successful OAuth reuses the same refresh that onResume performs.
        refreshViewByConfig();
    }


    @Override
    public void showLoadingDialog(String str) {
        // The message is ignored. The two-argument overload is not overridden, so it still goes to
        // the host activity.
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReplaceBindDialog(String message) {
        // Returns without showing anything if there is no host, the host is finishing, or a dialog
        // is already up. In those cases the message is dropped.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (mOAuthManagerDialog != null && mOAuthManagerDialog.isShowing()) {
            return;
        }
        mOAuthManagerDialog = new AccountAlertDialog(getActivity());
        mOAuthManagerDialog.setMessage(message);
        mOAuthManagerDialog.setPositiveButton(getString(R.string.accountsdk_ok_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK only closes the dialog and shows the failure toast through
                // BaseFragment.showToast. No retry is offered.
                showToast(R.string.accountsdk_oauth_failed, Toast.LENGTH_SHORT);
            }
        });
        mOAuthManagerDialog.setCanceledOnTouchOutside(false);
        if (!getActivity().isFinishing()) {
            mOAuthManagerDialog.show();
            // The negative button is hidden after show, leaving OK as the single choice.
            mOAuthManagerDialog.setBtnAccountDialogNegativeVisibility(View.GONE);
        }
    }

    @Override
    public void showTokenVerifyActivity() {
        // Casts the host to OauthManagerActivity, so this throws ClassCastException if the
        // fragment sits in any other activity.
        if (getActivity() != null) {
            ((OauthManagerActivity) getActivity()).showTokenVerifyActivity();
        }
    }

    @Override
    public void showUnBindDialog() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (mOAuthManagerDialog != null && mOAuthManagerDialog.isShowing()) {
            return;
        }
        mOAuthManagerDialog = new AccountAlertDialog(getActivity());
        // The format string receives the same OAuth label twice, followed by PassportUtils.sBrand.
        String tip = String.format(getString(R.string.accountsdk_google_unbind_tips), getString(R.string.accountsdk_oauth_google),
                getString(R.string.accountsdk_oauth_google), PassportUtils.sBrand);;
        mOAuthManagerDialog.setMessage(tip);
        mOAuthManagerDialog.setPositiveButton(getString(R.string.accountsdk_oauth_unbind_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes request code 10001, the code that onActivityResult routes to
                // doUnBindVerifyResult.
                mPresenter.verifyPwdForBind(10001, "googleUnBind");
                dialog.dismiss();
            }
        });
        mOAuthManagerDialog.setNegativeButton(getString(R.string.accountsdk_cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!getActivity().isFinishing()) {
            mOAuthManagerDialog.setCanceledOnTouchOutside(false);
            mOAuthManagerDialog.show();
        }
    }

    @Override
    public void updateViewByConfig(boolean needDisplay, boolean isBinded, String bindNickName) {
        // Binding overrides this flag. With needDisplay=false and isBinded=true, the row still
        // ends up visible.
        if(needDisplay){
            mOauthLayout.setVisibility(View.VISIBLE);
        }else{
            mOauthLayout.setVisibility(View.GONE);
        }
        
        // The text size is reset to 15sp on every update, whichever branch follows.
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        if (isBinded) {
            mOauthLayout.setVisibility(View.VISIBLE);
            mRightText.setText(getString(R.string.accountsdk_oauth_unbind_label));
            mRightText.setTextColor(getResources().getColor(R.color.account_tips_text_color));
        }else{
            mRightText.setText(getString(R.string.accountsdk_authorize));
            mRightText.setTextColor(getResources().getColor(R.color.theme_text_blue_color));
        }
        
        // An empty nickname clears the text but leaves visibility as it was, so the view stays
        // visible once shown.
        if (!TextUtils.isEmpty(bindNickName)) {
            mNicknameView.setVisibility(View.VISIBLE);
            mNicknameView.setText(bindNickName);
        } else {
            mNicknameView.setText("");
        }
    }

}
