/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.evmerel.account.base.passport;

public final class EmptyHolder {
}
