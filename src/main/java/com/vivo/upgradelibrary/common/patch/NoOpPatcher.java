/*
 * Fallback patcher that does no work: patch always returns -99, whatever parameters it receives.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.upgradelibrary.common.bean.DownloadParams;

public final class NoOpPatcher extends Patcher {
    @Override
    public final String getType() {
        return "0";
    }

    @Override
    public final int patch(DownloadParams downloadParams) {
        return -99;
    }
}
