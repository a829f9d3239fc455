/*
 * Restricts heading-level ints to 1 (first level) and 2 (secondary level), checked by lint at
 * compile time only.
 */
package com.torviria.widget.toolbar.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        HeadingLevel.LEVEL_FIRST,
        HeadingLevel.LEVEL_SECONDARY})
public @interface HeadingLevel {
    int LEVEL_FIRST = 1, LEVEL_SECONDARY = 2;
}
