/*
 * Small static helpers that build a relative path, create a file-system exception for copying a
 * directory into itself, and set text auto-sizing or font variation settings on a TextView.
 */
package com.vivo.vcodeimpl.job;

import android.util.TypedValue;
import android.widget.TextView;

import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FileAndTextUtilsKt {
    public static void noOp() {
    }

    /**
     * Joins the parts onto an empty first element, so the path is relative; parts {"a", "b"} give
     * a/b on the default file system.
     */
    public static Path pathOf(String[] parts) {
        return Paths.get("", parts);
    }

    public static FileSystemException recursiveCopyException(String file, String other) {
        return new FileSystemException(file, other, "Recursively copying a directory into its subdirectory is prohibited.");
    }

    public static void setAutoSizeUniform(TextView tv) {
        // The auto-size range is 4 to 16 sp with step 1.
        tv.setAutoSizeTextTypeUniformWithConfiguration(4, 16, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * Preset sizes are read as pixels, unlike the fixed range above, which is in sp.
     */
    public static void setAutoSizePresets(TextView tv, int[] presetSizes) {
        tv.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void doNothing() {
    }

    public static void setFontVariation(TextView tv, String settings) {
        tv.setFontVariationSettings(settings);
    }
}
