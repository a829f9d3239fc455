/*
 * Name and value pair whose name is fixed at construction; toString renders it as name(value), for
 * example "a(b)".
 */
package com.vivo.ic.crashcollector.model;

public final class NamedValue {
    public final String name;
    public String value;

    @Override
    public final String toString() {
        return name + "(" + value + ")";
    }

    public NamedValue(String field, String report) {
        name = field;
        value = report;
    }
}
