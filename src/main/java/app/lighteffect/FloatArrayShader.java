/*
 * Runtime shader that draws a dark teal field and, for each supplied point, a moving wave band
 * whose pixels are brightened and colour-shifted over time. Points arrive as x,y pairs in
 * u_points, and u_pointCount counts floats rather than points. u_resolution and u_time drive the
 * wave shape and motion.
 */
package app.lighteffect;

import android.graphics.RuntimeShader;

public final class FloatArrayShader extends RuntimeShader {
    FloatArrayShader() {
        // The loop stops once i reaches u_pointCount/2, so at most 52 points fit in the 104-slot
        // array; u_pointCount 6 reads three points from slots 0 to 5. A pixel is lit for a point
        // only where uv.y lies within 0.05 of that point's sine-based yWave and the x wave term
        // divided by width is under 0.01. There its rgb is up to doubled and shifted by cosine and
        // sine terms of a per-distance time value.
        super("uniform vec2 u_resolution;\n" +
                "uniform float u_pointCount;\n" +
                "uniform float u_points[104];\n" +
                "uniform float u_time;\n" +
                "\n" +
                "half4 main(in vec2 fragCoord) {\n" +
                "    vec2 uv = fragCoord/u_resolution.xy;\n" +
                "    vec4 color = vec4(0.0,0.1,0.1,1.0);\n" +
                "\n" +
                "    float intensityX = 5;\n" +
                "    float frequencyX = 10.;\n" +
                "    float intensityY = 2;\n" +
                "    float frequencyY = 10.;\n" +
                "    float speed = 1.3;\n" +
                "    \n" +
                "    for(int i=0; i<52; i+=1){\n" +
                "        if (float(i) >= u_pointCount/2.0) { break; }\n" +
                "        vec2 point = vec2(u_points[i*2], u_points[i*2+1]);\n" +
                "        float dx = fragCoord.x - point.x;\n" +
                "        float dy = fragCoord.y - point.y;\n" +
                "        float distance = sqrt(dx*dx + dy*dy);\n" +
                "        \n" +
                "        float offset1 = intensityX * sin(distance/u_resolution.x* frequencyX + u_time*speed);\n" +
                "        float yWave = 0.5 + intensityY * sin(distance/u_resolution.y * frequencyY + u_time*speed);\n" +
                "        float delta = uv.y - yWave;\n" +
                "\n" +
                "        float isInlineY = smoothstep(0.05,0.0,abs(delta));\n" +
                "        float threshold = 0.02; // Controls size of the glow\n" +
                "        float intensityXAxis = abs(offset1/u_resolution.x);\n" +
                "        float isInlineX = smoothstep(0.010,0.0,abs(intensityXAxis));\n" +
                "        color.xyz += isInlineX*isInlineY*color.xyz;\n" +
                "        \n" +
                "        float t = u_time*0.15 + sqrt(distance*.002);  // Change color\n" +
                "        float sum1 = 0.1 +sin(t*.5)*.5;// Intensity influenced by pixels\n" +
                "        float intensity = isInlineX*isInlineY*sum1;\n" +
                "        color.b -= cos(t)*.5*intensity;\n" +
                "        color.g -= cos(t*1.5)*.5*intensity;\n" +
                "        color.r -= sin(t*2.0)*.5*intensity;\n" +
                "    }\n" +
                "    \n" +
                "    return color;\n" +
                "}");
    }

    public final void setValues(float[] values) {
        throw null;
    }
}
