package com.evmerel.account.base.constant;

/**
 * Values that every request of the account client carries.
 */
public final class RequestParamConstants {
    /** The client's version as a number ("sdkVerCodeInt"); its text form is 2.0.6.1. */
    public static final String PARAM_VAL_VERSION_CODE_VAL_INT = "2061";

    private RequestParamConstants() {
    }
}
