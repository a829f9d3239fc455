/*
 * Applies a downloaded patch through PatcherV2, passing the channel information read from the
 * target file when that file carries valid channel data.
 */
package com.vivo.upgradelibrary.common.patch;

import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.patcher.v2.PatcherV2;
import com.vivo.patcher.v2.UnsupportedChannelException;
import com.vivo.upgradelibrary.common.bean.DownloadParams;

import java.io.File;

/**
 * PatcherV2Impl
 */
public final class PatcherV2Impl extends Patcher {
    @Override
    public final String getType() {
        return "2";
    }

    @Override
    public final int patch(DownloadParams downloadParams) {
        int patch;
        /*
         * 读取渠道文件信息ChannalInfo
         */
        ChannalInfo channalInfo = ChannelReaderUtil.readChannel(new File(downloadParams.getFilename()), "");
        // Missing or invalid channel data falls back to the channel-free patch call, so a file
        // without readable channel info is still patched.
        if (channalInfo == null || !channalInfo.isRight()) {
            patch = PatcherV2.patch(downloadParams.getFilename(), downloadParams.getSha256(),
                    downloadParams.getUrl());
        } else {
            try {
                patch = PatcherV2.patch(downloadParams.getFilename(), downloadParams.getSha256(),
                        downloadParams.getUrl(), channalInfo);
            } catch (UnsupportedChannelException e) {
                e.printStackTrace();
                patch = -99;
            }
        }
        return patch;
    }
}
