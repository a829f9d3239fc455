package com.vivo.upgradelibrary.common.manager.bridge;

/**
 * The app's choices for the upgrade SDK's modules; callers only hold it.
 */
public interface ModuleConfig {
}
