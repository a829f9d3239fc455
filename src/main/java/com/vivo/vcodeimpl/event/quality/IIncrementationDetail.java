package com.vivo.vcodeimpl.event.quality;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 指标详细数据类型, 按名称计数的自增接口
 */
@Keep
public interface IIncrementationDetail extends Serializable {
    /**
     * Counts each name in params under the counter chosen by type; returns false when type is
     * unknown and nothing changed.
     */
    boolean onIncrease(int type, String[] params);
}
