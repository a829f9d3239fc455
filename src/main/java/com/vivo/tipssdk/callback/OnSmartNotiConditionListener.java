package com.vivo.tipssdk.callback;

/** Answered once with whether a smart notification may be shown now. */
public interface OnSmartNotiConditionListener {
    void canShowSmartNoti(boolean canShow);
}
