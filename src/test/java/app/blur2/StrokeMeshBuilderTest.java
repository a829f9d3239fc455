package app.blur2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.visual.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The border highlight's stroke mesh, built as HighlightPathNode builds it (the path sampled by
 * PathUtils, then a three-row strip from StrokeMeshBuilder), drawn into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeMeshBuilderTest {

    private static Bitmap drawMesh(Path path, float width, float outerWidth) {
        StrokeMeshBuilder builder = new StrokeMeshBuilder();
        builder.buildMesh(PathUtils.measurePathPoints(path), width, outerWidth);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        float[] vertices = builder.getVertices();
        new Canvas(bitmap).drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0,
                null, 0, null, 0, builder.indices, 0, builder.indices.length, paint);
        return bitmap;
    }

    @Test
    public void meshPaintsABandAlongTheBorderAndLeavesTheMiddleEmpty() {
        Path path = new Path();
        path.addRect(40, 40, 160, 160, Path.Direction.CW);
        Bitmap bitmap = drawMesh(path, 20f, 3f);

        // The 20 px band lies inside the rectangle, the 3 px one outside it.
        assertEquals(Color.RED, bitmap.getPixel(100, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 100));
        assertEquals(Color.RED, bitmap.getPixel(100, 38));
        assertEquals(0, bitmap.getPixel(100, 100));
        assertEquals(0, bitmap.getPixel(100, 30));
    }

    @Test
    public void texCoordsRunAlongTheLengthAndAcrossTheRows() {
        Path path = new Path();
        path.moveTo(20, 100);
        path.lineTo(180, 100);
        ArrayList<Float[]> points = PathUtils.measurePathPoints(path);
        StrokeMeshBuilder builder = new StrokeMeshBuilder();
        builder.buildMesh(points, 10f, 5f);

        int n = points.get(0).length / 2;
        assertTrue(n >= 2);
        assertEquals(160f, builder.totalLength, 0.01f);
        // Outer row v=0, path row v=1, inner row v=0; u grows from one end to the other.
        assertEquals(1f, builder.texCoords[n * 2 + 1], 0f);
        assertEquals(0f, builder.texCoords[1], 0f);
        assertNotEquals(builder.texCoords[0], builder.texCoords[(n - 1) * 2], 0.5f);
        // The outer and inner rows sit 5 and 10 px either side of the line.
        assertEquals(15f, Math.abs(builder.vertices[1] - builder.vertices[n * 4 + 1]), 0.01f);
    }
}
