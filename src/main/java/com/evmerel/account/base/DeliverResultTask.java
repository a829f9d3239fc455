package com.evmerel.account.base;

/**
 * Hands a password check's result to the presenter's listener, if it still has one.
 */
public final class DeliverResultTask implements Runnable {
    public final VerifyPasswordPresenter presenter;
    public final String result;

    public DeliverResultTask(VerifyPasswordPresenter presenter, String result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void run() {
        OnPasswordInfoVerifyListener listener = presenter.listener;
        if (listener != null) {
            listener.onPasswordInfoVerifyResult(result);
        }
    }
}
