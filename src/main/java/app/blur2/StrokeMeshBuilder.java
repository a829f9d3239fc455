/*
 * Turns polylines of interleaved x, y values into a triangle mesh for a wide stroke. Each polyline
 * gives three rows of vertices: one pushed out along a unit miter direction, one left on the line,
 * and one pushed the other way. The u coordinate follows traveled length, and v is 1 on the middle
 * row and 0 on the outer rows. buildMesh sizes the arrays in a first pass over all polylines and
 * fills them in a second, and callers read them through the getters.
 */
package app.blur2;

import java.util.ArrayList;
import java.util.Iterator;

public final class StrokeMeshBuilder {

    /**
     * Overwritten for each polyline, so it ends as the last drawn polyline's length.
     */
    public float totalLength = 0.0f;
    public float[] vertices;
    public float[] texCoords;
    /**
     * Short indices need the total vertex count, three per point, to stay at or under 32768, or
     * the casts wrap.
     */
    public short[] indices;

    public final void buildMesh(ArrayList<Float[]> polylines, float width, float outerWidth) {
        Iterator<Float[]> it = polylines.iterator();
        int count = 0;
        while (it.hasNext()) {
            Float[] points = it.next();
            // Polylines with fewer than two points are skipped in both passes, and an odd final
            // value is ignored.
            if (points.length >= 4) {
                count += points.length / 2;
            }
        }
        // With nothing to draw, the arrays keep whatever they held before, which is null on a
        // fresh builder.
        if (count > 0) {
            this.vertices = new float[count * 6];
            this.texCoords = new float[count * 6];
            // Room for count - 1 segments, at least what the fill writes, since each polyline has
            // one segment fewer than points.
            this.indices = new short[(count - 1) * 12];
        }
        int vertexOffset = 0;
        int indexOffset = 0;
        int texCoordsOffset = 0;
        Iterator<Float[]> it2 = polylines.iterator();
        while (it2.hasNext()) {
            Float[] points = it2.next();
            // Winding of the first three points decides which side the normals face.
            boolean signedArea = points.length < 6
                    || (points[1] - points[3]) * (points[4] - points[2]) - (points[0] - points[2]) * (points[5] - points[3]) > 0.0f;
            if (points.length >= 4) {
                int vertexCount = points.length / 2;
                int segmentCount = vertexCount - 1;
                float[] segmentLengths = new float[segmentCount];
                float accumulatedLength = 0.0f;
                for (int j = 0; j < segmentCount; j++) {
                    float dx = points[j * 2] - points[(j + 1) * 2];
                    float dy = points[(j * 2) + 1] - points[((j + 1) * 2) + 1];
                    segmentLengths[j] = (float) Math.sqrt((dy * dy) + (dx * dx));
                    accumulatedLength += segmentLengths[j];
                }
                // If all points coincide this is 0, and the u values become NaN.
                this.totalLength = accumulatedLength;
                float[] segmentNormals = new float[segmentCount * 2];
                for (int segment = 0; segment < segmentCount; segment++) {
                    float dx = points[(segment + 1) * 2] - points[segment * 2];
                    float dy = points[((segment + 1) * 2) + 1] - points[(segment * 2) + 1];
                    // Two repeated consecutive points give a zero length, and that segment keeps a
                    // zero normal.
                    float len = (float) Math.sqrt((dx * dx) + (dy * dy));
                    if (len == 0.0f) {
                        continue;
                    }
                    // Example: segment (0, 0) to (10, 0) gets normal (0, -1) when signedArea is
                    // true and (0, 1) otherwise.
                    if (signedArea) {
                        segmentNormals[segment * 2] = dy / len;
                        segmentNormals[(segment * 2) + 1] = (-dx) / len;
                    } else {
                        segmentNormals[segment * 2] = (-dy) / len;
                        segmentNormals[(segment * 2) + 1] = dx / len;
                    }
                }
                // Each point sums the normals of the segments before and after it, wrapping so the
                // first point uses the last segment and the last point uses the first. The sum is
                // normalized to unit length, so a sharp corner is not lengthened; normals that
                // cancel give length 0 and NaN coordinates.
                float[] miterVectors = new float[vertexCount * 2];
                for (int k = 0; k < vertexCount; k++) {
                    miterVectors[k * 2]
                            = segmentNormals[(k - 1) < 0 ? ((segmentCount - 1) * 2) : ((k - 1) * 2)]
                            + segmentNormals[k >= segmentCount ? 0 : (k * 2)];
                    miterVectors[(k * 2) + 1]
                            = segmentNormals[(k - 1) < 0 ? (((segmentCount - 1) * 2) + 1) : (((k - 1) * 2) + 1)]
                            + segmentNormals[k >= segmentCount ? 1 : ((k * 2) + 1)];
                    float miterLength
                            = (float) Math.sqrt((miterVectors[k * 2] * miterVectors[k * 2])
                                    + (miterVectors[(k * 2) + 1] * miterVectors[(k * 2) + 1]));
                    miterVectors[k * 2] /= miterLength;
                    miterVectors[(k * 2) + 1] /= miterLength;
                }
                float traveled = 0.0f;
                for (int k2 = 0; k2 < vertexCount; k2++) {
                    traveled += k2 == 0 ? 0.0f : segmentLengths[k2 - 1];
                    // Rows are the outer row at +miter * outerWidth, the centre row, and the inner
                    // row at -miter * width. Example: point (10, 0), miter (0, -1), outerWidth 3
                    // and width 2 give (10, -3), (10, 0) and (10, 2).
                    this.vertices[vertexOffset + (k2 * 2)] = points[k2 * 2] + (miterVectors[k2 * 2] * outerWidth);
                    this.vertices[vertexOffset + (k2 * 2) + 1]
                            = points[(k2 * 2) + 1] + (miterVectors[(k2 * 2) + 1] * outerWidth);
                    // u is traveled / totalLength, reversed when signedArea is false; points at
                    // lengths 0, 10 and 20 give 0, 0.5 and 1.
                    this.texCoords[texCoordsOffset + (k2 * 2)]
                            = signedArea ? (traveled / this.totalLength) : (1.0f - (traveled / this.totalLength));
                    this.texCoords[texCoordsOffset + (k2 * 2) + 1] = 0.0f;
                    this.vertices[vertexOffset + (vertexCount * 2) + (k2 * 2)] = points[k2 * 2];
                    this.vertices[vertexOffset + (vertexCount * 2) + (k2 * 2) + 1] = points[(k2 * 2) + 1];
                    this.texCoords[texCoordsOffset + (vertexCount * 2) + (k2 * 2)] = this.texCoords[texCoordsOffset + (k2 * 2)];
                    this.texCoords[texCoordsOffset + (vertexCount * 2) + (k2 * 2) + 1] = 1.0f;
                    this.vertices[vertexOffset + (vertexCount * 4) + (k2 * 2)] = points[k2 * 2] + ((-miterVectors[k2 * 2]) * width);
                    this.vertices[vertexOffset + (vertexCount * 4) + (k2 * 2) + 1] = points[(k2 * 2) + 1] + ((-miterVectors[(k2 * 2) + 1]) * width);
                    this.texCoords[texCoordsOffset + (vertexCount * 4) + (k2 * 2)] = this.texCoords[texCoordsOffset + (k2 * 2)];
                    this.texCoords[texCoordsOffset + (vertexCount * 4) + (k2 * 2) + 1] = 0.0f;
                }
                // Converts the float offset into the index of this polyline's first vertex.
                int baseVertex = vertexOffset / 2;
                for (int segment = 0; segment < segmentCount; segment++) {
                    // Four triangles per segment: two between the outer and centre rows, and two
                    // between the centre and inner rows. Example: vertexCount 3, base 0 and
                    // segment 0 give (0, 3, 1), (1, 3, 4), (3, 6, 4) and (4, 6, 7).
                    this.indices[indexOffset + (segment * 12)] = (short) (baseVertex + segment);
                    this.indices[indexOffset + (segment * 12) + 1] = (short) ((baseVertex + segment) + vertexCount);
                    this.indices[indexOffset + (segment * 12) + 2] = (short) (baseVertex + segment + 1);
                    this.indices[indexOffset + (segment * 12) + 3] = (short) (baseVertex + segment + 1);
                    this.indices[indexOffset + (segment * 12) + 4] = (short) ((baseVertex + segment) + vertexCount);
                    this.indices[indexOffset + (segment * 12) + 5] = (short) (baseVertex + segment + 1 + vertexCount);
                    this.indices[indexOffset + (segment * 12) + 6] = (short) ((baseVertex + segment) + vertexCount);
                    this.indices[indexOffset + (segment * 12) + 7] = (short) ((baseVertex + segment) + (vertexCount * 2));
                    this.indices[indexOffset + (segment * 12) + 8] = (short) (baseVertex + segment + 1 + vertexCount);
                    this.indices[indexOffset + (segment * 12) + 9] = (short) (baseVertex + segment + 1 + vertexCount);
                    this.indices[indexOffset + (segment * 12) + 10] = (short) ((baseVertex + segment) + (vertexCount * 2));
                    this.indices[indexOffset + (segment * 12) + 11] = (short) (baseVertex + segment + 1 + (vertexCount * 2));
                }
                // Advances past three rows of vertexCount points, two floats each.
                vertexOffset += vertexCount * 6;
                texCoordsOffset += vertexCount * 6;
                indexOffset += segmentCount * 12;
            }
        }
    }

    public final float[] getVertices() {
        return this.vertices;
    }

    public final float[] getTexCoords() {
        return this.texCoords;
    }

    public final short[] getIndices() {
        return this.indices;
    }
}
