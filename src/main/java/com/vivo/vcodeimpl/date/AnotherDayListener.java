package com.vivo.vcodeimpl.date;

import androidx.annotation.Keep;

/**
 * 用于监听时间的变化
 */
@Keep
public interface AnotherDayListener {
    /**
     * 跳变到新一天之后，这里的dateStr是今天
     *
     * @param dateStr 新的日期
     */
    void onAnotherDay(String dateStr);
}
