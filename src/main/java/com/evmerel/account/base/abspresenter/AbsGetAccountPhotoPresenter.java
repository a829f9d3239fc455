package com.evmerel.account.base.abspresenter;

import com.evmerel.account.base.OnAccountPhotoDataListener;
import com.evmerel.account.base.listener.UnRegisterble;

/**
 * Fetches the account's avatar address (domestic, overseas and passport variants).
 */
public abstract class AbsGetAccountPhotoPresenter implements UnRegisterble {
    public abstract void getAccountPhoto(OnAccountPhotoDataListener listener);
}
