/*
 * A mutable boolean box, false until set, shared by reference.
 */
package com.vivo.ic.crashcollector.model;

public final class FlagHolder {
    public boolean flag = false;
}
