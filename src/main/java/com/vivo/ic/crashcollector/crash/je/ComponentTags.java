/*
 * Holds only a mutable static TAG string and nothing else.
 */
package com.vivo.ic.crashcollector.crash.je;

public abstract class ComponentTags {
    public static String TAG;
}
