/*
 * A Fragment base that implements the view interface by forwarding dialog and toast calls to the
 * host activity. Forwarding happens only when the host is a BaseDialogActivity; otherwise each
 * call does nothing. isActive reports whether the fragment is attached. onActivityResult and
 * showTokenVerifyActivity are left empty for subclasses to override.
 */
package com.evmerel.account.base.passport.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.account.base.passport.activity.BaseDialogActivity;
import com.evmerel.account.base.passport.mvp.IBaseFragmentView;

public class BaseFragment extends Fragment implements IBaseFragmentView {
    /**
     * Empty on purpose, so subclasses that start activities must override it to receive their
     * results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once detached, and instanceof is false for null. A call made
        // while detached, or under another host type, is silently dropped.
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public void dismissNetErrorDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).dismissNetErrorDialog();
        }
    }

    @Override
    public boolean isActive() {
        // isAdded is true only while the fragment is attached to an activity. Callers can check it
        // before touching the view.
        return isAdded();
    }

    @Override
    public void showLoadingDialog(String msg) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showLoadingDialog(msg);
        }
    }

    @Override
    public void showLoadingDialog(String msg, boolean cancelable) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showLoadingDialog(msg, cancelable);
        }
    }

    @Override
    public void showNetErrorDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showNetErrorDialog();
        }
    }

    /**
     * No-op here; a subclass must supply the navigation.
     */
    @Override
    public void showTokenVerifyActivity() {

    }

    @Override
    public void showToast(int res, int length) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showToast(res, length);
        }
    }

    @Override
    public void showToast(String res, int length) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseDialogActivity) {
            ((BaseDialogActivity) activity).showToast(res, length);
        }
    }
}
