package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Bank card numbers (13 to 19 digits).
 */
public class CreditCardEntity extends DesenEntity {
    public CreditCardEntity(DesenStrategy strategy) {
        super(strategy, "(?<!\\d)\\d{13,19}(?!\\d)", 5);
    }
}
