package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Mobile phone numbers, with or without +86.
 */
public class PhoneNumEntity extends DesenEntity {
    public PhoneNumEntity(DesenStrategy strategy) {
        super(strategy, "(?<!\\d)(?:\\+?86)?1[3-9]\\d{9}(?!\\d)", 4);
    }
}
