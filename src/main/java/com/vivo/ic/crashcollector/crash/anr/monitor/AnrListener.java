/*
 * Declares an empty interface that has no methods to implement.
 */
package com.vivo.ic.crashcollector.crash.anr.monitor;

public interface AnrListener {
}
