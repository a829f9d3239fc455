package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Email addresses.
 */
public class EmailEntity extends DesenEntity {
    public EmailEntity(DesenStrategy strategy) {
        super(strategy, "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", 7);
    }
}
