package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Personal names (two to four Chinese characters).
 */
public class NameEntity extends DesenEntity {
    public NameEntity(DesenStrategy strategy) {
        super(strategy, "[\\u4e00-\\u9fa5]{2,4}", 1);
    }
}
