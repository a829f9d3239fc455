package com.vivo.vcodeimpl.desen.strategy;

/**
 * Drops the sensitive piece.
 */
public class RemoveStrategy implements DesenStrategy {
    @Override
    public String desensitize(String value) {
        return "";
    }
}
