package mesh;

/**
 * Vertex, texture-coordinate and index buffers of a columns x rows mesh warp grid, as
 * Canvas.drawVertices takes them: (columns + 1) * (rows + 1) points of x, y each, two triangles a
 * cell. Vertices and texture coordinates start as the regular grid over width x height.
 */
public final class MeshData {
    public final float[] vertices;
    public final float[] texCoords;
    public final short[] indices;

    public MeshData(int width, int height, int columns, int rows) {
        int count = (columns + 1) * (rows + 1);
        vertices = new float[count * 2];
        texCoords = new float[count * 2];
        indices = new short[columns * rows * 6];
        for (int r = 0; r <= rows; r++) {
            for (int c = 0; c <= columns; c++) {
                int i = (r * (columns + 1) + c) * 2;
                vertices[i] = texCoords[i] = (float) width * c / columns;
                vertices[i + 1] = texCoords[i + 1] = (float) height * r / rows;
            }
        }
        int k = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int topLeft = r * (columns + 1) + c;
                int bottomLeft = topLeft + columns + 1;
                indices[k++] = (short) topLeft;
                indices[k++] = (short) (topLeft + 1);
                indices[k++] = (short) bottomLeft;
                indices[k++] = (short) (topLeft + 1);
                indices[k++] = (short) (bottomLeft + 1);
                indices[k++] = (short) bottomLeft;
            }
        }
    }
}
