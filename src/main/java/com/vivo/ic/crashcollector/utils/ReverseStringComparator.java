/*
 * Orders Strings in descending natural order, so "com.vivo.ic.webview" comes before "com.vivo.ic";
 * a non-String argument throws ClassCastException.
 */
package com.vivo.ic.crashcollector.utils;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        return s2.compareTo(s1);
    }
}
