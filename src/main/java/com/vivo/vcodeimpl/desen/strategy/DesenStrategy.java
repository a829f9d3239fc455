package com.vivo.vcodeimpl.desen.strategy;

/**
 * How a sensitive piece of an event param is replaced once an entity has found it.
 */
public interface DesenStrategy {
    String desensitize(String value);
}
