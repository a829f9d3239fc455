/*
 * Applies a downloaded patch through the sfpatcher library, initializing the library on demand and
 * returning -99 when the device still cannot patch.
 */
package com.vivo.upgradelibrary.common.patch;

import com.github.sisong.sfpatcher;
import com.vivo.upgradelibrary.common.bean.DownloadParams;
import com.vivo.upgradelibrary.common.logging.Logger;
import com.vivo.upgradelibrary.common.manager.ModuleBridgeManager;

/**
 * The type Sf patch.
 */
public final class SfPatcher extends Patcher {

    @Override
    public final String getType() {
        return "3";
    }

    @Override
    public final int patch(DownloadParams downloadParams) {
        // initLib takes the module context, so ModuleBridgeManager must already hold it; support
        // is checked again afterwards because initialization may not succeed.
        if (!sfpatcher.isSupportPatch()) {
            sfpatcher.initLib(ModuleBridgeManager.getInstance().getContext());
        }
        Logger.debug("SFPatchImpl", "sf patch is support:" + sfpatcher.isSupportPatch());
        if (sfpatcher.isSupportPatch()) {
            return sfpatcher.patch(downloadParams.getFilename(), downloadParams.getSha256(),
                    downloadParams.getUrl(), downloadParams.isResumable(), downloadParams.getThreadCount(), null);
        } else {
            return -99;
        }
    }
}
