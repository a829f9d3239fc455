/*
 * A mutable int box, 0 until set, shared by reference.
 */
package com.vivo.ic.crashcollector.model;

public final class IntHolder {
    public int value = 0;
}
