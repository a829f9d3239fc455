/*
 * Builds a RuntimeShader from AGSL source read from a raw resource, trimming surrounding
 * whitespace before compiling.
 */
package surface.light;

import android.content.Context;
import android.graphics.RuntimeShader;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import app.util.FileUtils2;

/**
 * 从资源中读取AGSL着色器源码的基类.
 */
public abstract class RawResourceShader extends RuntimeShader {
  public RawResourceShader(@NonNull Context context, @RawRes int resId) {
    super(FileUtils2.readRawResource(resId, context).trim());
  }
}
