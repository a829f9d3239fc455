package com.vivo.vcode.interf.net;

/** Told of the bytes each tracker upload used, by event type and network. */
public interface INetworkTraffic {
    void onTrafficUsed(long usedBytes, int eventType, boolean isWifi);
}
