package com.vivo.vcodeimpl.desen.strategy;

/**
 * Replaces the piece with a fixed tag naming its entity ("{phoneNum}"), hiding its length too.
 */
public class FixedMaskStrategy implements DesenStrategy {
    private final String key;

    public FixedMaskStrategy(String key) {
        this.key = key;
    }

    @Override
    public String desensitize(String value) {
        return "{" + key + "}";
    }
}
