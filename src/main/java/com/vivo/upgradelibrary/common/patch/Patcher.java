package com.vivo.upgradelibrary.common.patch;

import com.vivo.upgradelibrary.common.bean.DownloadParams;

/**
 * Applies a downloaded patch to the installed package to make the new one.
 */
public abstract class Patcher {
    public abstract String getType();

    public abstract int patch(DownloadParams downloadParams);
}
