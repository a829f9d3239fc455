/*
 * Reads an asset or raw resource fully into memory, sizing the buffer from available() and filling
 * it with a single read. Failures are logged instead of thrown.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.util2.AppUtils;

public final class FileUtils2 {

  public static byte[] readAssetBytes(AssetRequest request) {
    Context context = (Context) request.context;
    byte[] bytes = null;
    AssetManager am = context.getAssets();
    try (InputStream inputStream = am.open(request.path)){
      try (DataInputStream dis = new DataInputStream(inputStream)) {
        bytes = new byte[inputStream.available()];
        dis.read(bytes);
      }
    }catch (IOException e){
      AppUtils.logError("FileUtils", e.getMessage());
    }
    // Null when opening or reading the asset throws an IOException.
    return bytes;
  }

  public static String readRawResource(int id, Context context) {
    try {
      InputStream ins = context.getResources().openRawResource(id);
      byte[] buffer = new byte[ins.available()];
      ins.read(buffer);
      ins.close();
      // Bytes are decoded as UTF-8; any failure above yields an empty string rather than null.
      return new String(buffer, StandardCharsets.UTF_8);
    } catch (Exception e) {
      AppUtils.logError("FileUtils", e.toString());
      return "";
    }
  }
}
