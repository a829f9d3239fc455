/*
 * Plain mutable record of a tag, a count and a text in public fields.
 */
package com.vivo.tipssdk.data.bean;

public final class Holder {
    public String tag;
    public int count;
    public String text;
}
