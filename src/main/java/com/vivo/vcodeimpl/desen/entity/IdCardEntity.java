package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Identity card numbers (18 or 15 characters).
 */
public class IdCardEntity extends DesenEntity {
    public IdCardEntity(DesenStrategy strategy) {
        super(strategy, "(?<!\\d)(?:\\d{17}[\\dXx]|\\d{15})(?![\\dXx])", 6);
    }
}
