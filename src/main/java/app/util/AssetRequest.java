/*
 * Bundles a context, later cast to Context, with the asset path to read.
 */
package app.util;

public final class AssetRequest{
  public final Object context;
  public final String path;
  public AssetRequest(Object context, String path) {
    this.context = context;
    this.path = path;
  }
}
