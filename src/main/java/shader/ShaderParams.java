/*
 * Global intensity and layers, which must be assigned to instance before applyMaterialParams can
 * run.
 */
package shader;

import java.util.ArrayList;

public final class ShaderParams {
    public static ShaderParams instance;
    public float intensity;
    public ArrayList items;
    public ShaderLayer[] layers;
}
