package com.vivo.vcodeimpl.desen.entity;

import com.vivo.vcodeimpl.desen.strategy.DesenStrategy;

/**
 * Web addresses.
 */
public class UrlEntity extends DesenEntity {
    public UrlEntity(DesenStrategy strategy) {
        super(strategy, "(?i)\\b(?:https?|ftp)://[^\\s]+", 8);
    }
}
