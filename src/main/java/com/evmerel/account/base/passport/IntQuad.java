/*
 * Holds four public, mutable int edge values and has no methods.
 */
package com.evmerel.account.base.passport;

public final class IntQuad {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
