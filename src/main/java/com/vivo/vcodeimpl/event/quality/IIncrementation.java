/*
 * Counter contract for quality beans: onIncrease adds a value to the counter chosen by type.
 */
package com.vivo.vcodeimpl.event.quality;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 指标详细数据类型(Integer, Float 等), 基本类型自增接口
 *
 */
@Keep
public interface IIncrementation extends Serializable {
    boolean onIncrease(int type, long value);
}
