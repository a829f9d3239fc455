package app.core;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class retention keeps the marker in bytecode for opt-in checks without runtime reflection
 * access.
 */
@Retention(RetentionPolicy.CLASS) // make the annotation class invisible at runtime
@RequiresOptIn()
public @interface OptInMarker {
}
