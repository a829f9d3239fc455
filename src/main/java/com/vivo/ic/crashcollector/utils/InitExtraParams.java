package com.vivo.ic.crashcollector.utils;

/**
 * Given by the app at init: extra text that every start and crash record carries.
 */
public interface InitExtraParams {
    String getExtraParams();
}
