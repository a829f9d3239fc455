package com.vivo.vcodeimpl.date;

import androidx.annotation.a_2;

/**
 * 用于监听时间的变化
 */
@a_2
public interface AnotherDayListener {
    /**
     * 跳变到新一天之后，这里的dateStr是今天
     *
     * @param dateStr 新的日期
     */
    void onAnotherDay(String dateStr);
}
