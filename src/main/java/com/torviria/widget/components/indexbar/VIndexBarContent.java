/*
 * Models one index bar entry: its text, a special flag, a placeholder flag, and a list of further
 * entries placed under it. Equality and hashing use all four fields, and the nested list is kept
 * by reference, so changes made through getPlacedContent or to a list passed to setPlacedContent
 * change how the entry compares.
 */
package com.torviria.widget.components.indexbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VIndexBarContent implements Serializable {
    private String content;
    private boolean isSpecial;
    private boolean isPlaceHolder;
    /**
     * Starts as an empty list, but setPlacedContent can replace it with any list, including null.
     */
    private List<VIndexBarContent> mPlacedContent = new ArrayList();

    /**
     * The placeholder flag starts false; only setPlaceHolder changes it.
     */
    public VIndexBarContent(String content, boolean isSpecial) {
        this.content = content;
        this.isSpecial = isSpecial;
    }

    /**
     * Recreates the list when setPlacedContent left it null; list itself must not be null, because
     * addAll would then throw a NullPointerException.
     */
    public void addPlacedContent(List<VIndexBarContent> list, boolean clean) {
        if (this.mPlacedContent == null) {
            this.mPlacedContent = new ArrayList();
        }
        // With clean true the entries are replaced, for example [A] plus [B] gives [B]; with clean
        // false they are appended, giving [A, B].
        if (clean) {
            this.mPlacedContent.clear();
        }
        this.mPlacedContent.addAll(list);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VIndexBarContent vIndexBarContent = (VIndexBarContent) o;
        // Objects.equals lets null content or null lists compare equal to each other without
        // throwing.
        if (this.isSpecial != vIndexBarContent.isSpecial || this.isPlaceHolder != vIndexBarContent.isPlaceHolder || !Objects.equals(this.content, vIndexBarContent.content) || !Objects.equals(this.mPlacedContent, vIndexBarContent.mPlacedContent)) {
            return false;
        }
        return true;
    }

    public String getContent() {
        return this.content;
    }

    public List<VIndexBarContent> getPlacedContent() {
        return this.mPlacedContent;
    }

    /**
     * Uses the same four fields as equals, so equal entries hash alike; an entry should not be
     * changed while it sits in a hashed collection.
     */
    public int hashCode() {
        return Objects.hash(this.content, Boolean.valueOf(this.isSpecial), Boolean.valueOf(this.isPlaceHolder), this.mPlacedContent);
    }

    public boolean isPlaceHolder() {
        return this.isPlaceHolder;
    }

    public boolean isSpecial() {
        return this.isSpecial;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlaceHolder(boolean isPlaceHolder) {
        this.isPlaceHolder = isPlaceHolder;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this entry.
     */
    public void setPlacedContent(List<VIndexBarContent> mPlacedContent) {
        this.mPlacedContent = mPlacedContent;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String toString() {
        return "VIndexBarContent{content='" + this.content + '\'' + ", isSpecial=" + this.isSpecial + ", isPlaceHolder=" + this.isPlaceHolder + ", mPlacedContent=" + this.mPlacedContent + '}';
    }
}
