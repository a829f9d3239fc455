/*
 * Base type that pairs a fixed name with getName and isEnabled, which subclasses define.
 */
package com.vivo.ic.crashcollector.utils;

public abstract class NamedEntry {
    public final String name;

    public NamedEntry(String name) {
        this.name = name;
    }

    public abstract String getName();

    public abstract boolean isEnabled();
}
