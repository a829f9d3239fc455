package com.vivo.vcode.interf;

/**
 * Told when the app is about to end its process, to save what it holds first.
 */
public interface IKillProcess {
    void onKillProcess();
}
