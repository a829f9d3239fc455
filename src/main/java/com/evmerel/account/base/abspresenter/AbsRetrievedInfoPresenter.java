package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnRetrievedInfoListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Fetches whether the account can be retrieved by a bound email (domestic and overseas variants).
 */
public abstract class AbsRetrievedInfoPresenter implements UnRegisterble {
    public abstract void retrievedAccount(OnRetrievedInfoListener listener);
}
