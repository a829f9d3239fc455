/*
 * A serializable holder for one save-way integer, which stays 0 until setSaveWay is called.
 */
package com.vivo.ic.crashcollector.model;

import java.io.Serializable;

public final class SaveWayConfig implements Serializable {
    /** 保存方式 */
    private int mSaveWay;

    public final int getSaveWay() {
        return mSaveWay;
    }

    public final void setSaveWay(int saveWay) {
        this.mSaveWay = saveWay;
    }
}
