package com.vivo.upgradelibrary.common.interfaces;

/**
 * Handed to an upgrade by the app, which ends itself when a forced upgrade is refused.
 */
public interface OnExitApplicationCallback {
}
