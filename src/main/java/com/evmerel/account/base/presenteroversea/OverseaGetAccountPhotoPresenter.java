package com.evmerel.account.base.presenteroversea;

import com.evmerel.account.base.presenter.GetAccountPhotoPresenter;

/**
 * The overseas variant that PresenterFactory picks; overseas accounts read their avatar address
 * from the same endpoint as domestic ones.
 */
public class OverseaGetAccountPhotoPresenter extends GetAccountPhotoPresenter {
}
