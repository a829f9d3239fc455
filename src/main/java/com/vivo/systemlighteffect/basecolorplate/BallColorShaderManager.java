/*
 * Supplies the data the ball effect draws from. It holds a cache of color plates built from fixed
 * ARGB tables, a table of brightness and saturation filters keyed by scene, plate and HDR flag,
 * and per-screen-mode sets of eight moving ball shaders. A single shared instance is used; callers
 * set screenWidth, screenHeight and modeId before asking for shaders, because the first request
 * for a mode builds and caches that set. The static updateBalls is the per-time step. It moves
 * each ball's scale and color keyframes and picks the ball's color from the plate's stops. When
 * given a predecessor's outputs and a progress, it also blends from them toward the new values.
 */
package com.vivo.systemlighteffect.basecolorplate;

import android.graphics.Color;


import shader.BlankIcon;
import shader.DialogHolder;
import shader.NomadicTrajectoryManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.util2.AppUtils;

/**
 * 管理类:提供悬浮球使用的颜色板、色彩调整参数和各球的轨迹配置
 */
public final class BallColorShaderManager {

    private static final String TAG = "BallColorShaderManager";

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile BallColorShaderManager instance = null;

    /**
     * 色彩调整
     */
    public static final class ColorFilter {
        public final float brightness;// 亮度
        public final float saturation;// 饱和度

        public ColorFilter(float brightness, float saturation) {
            this.brightness = brightness;
            this.saturation = saturation;
        }

        @Override
        public final String toString() {
            return "ColorFilter{"
                    + "brightness=" + brightness
                    + ", saturation=" + saturation
                    + '}';
        }
    }

    /**
     * Lookup key for colorFilters; equals and hashCode both use requestScene, enableHdr and
     * colorMode, so keys built from the same three values find the same entry. requestScene is not
     * final, so a key must not be changed after it is put in the map.
     */
    public static final class ColorFilterKey {
        public int requestScene;
        public final boolean enableHdr; // 是否开启HDR
        public final int colorMode; // 颜色模式 = 颜色板ID

        public ColorFilterKey(int requestScene, int colorMode, boolean enableHdr) {
            this.requestScene = requestScene;
            this.enableHdr = enableHdr;
            this.colorMode = colorMode;
        }

        @Override
        public final String toString() {
            return "ColorFilterKey{"
                    + "requestScene=" + requestScene
                    + ", enableHdr=" + enableHdr
                    + ", colorMode=" + colorMode
                    + '}';
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ColorFilterKey oldKey = (ColorFilterKey) object;

            if (requestScene != oldKey.requestScene) {
                return false;
            } else if (enableHdr != oldKey.enableHdr) {
                return false;
            } else {
                return colorMode == oldKey.colorMode;
            }
        }

        @Override
        public final int hashCode() {
            return Objects.hash(requestScene, enableHdr, colorMode);
        }
    }

    /**
     * Type codes passed to BlankIcon for each ball in createShaders.
     */
    static final int BALL_NOMAL = 0;
    static final int BALL_PROGRESS = 1;
    static final int BALL_WAVE_1 = 2;
    static final int BALL_WAVE_2 = 3;
    static final int BALL_AIREND_1 = 4;
    static final int BALL_AIREND_2 = 5;

    /**
     * 色彩调整参数表
     */
    static final float NON_ADJUST_FACTOR = 1.0f;
    /**
     * Entries under scene 0 also serve as the fallback for any scene that has no entry of its own
     * for that plate and HDR flag.
     */
    public static final Map<ColorFilterKey, ColorFilter> colorFilters = new HashMap<ColorFilterKey, ColorFilter>() {
        {
            put(new ColorFilterKey(1000, 205, false), new ColorFilter(1.8f, 1.66f));
            put(new ColorFilterKey(1000, 106, false), new ColorFilter(0.92f, 1.08f));
            put(new ColorFilterKey(3000, 205, false), new ColorFilter(1.24f, 1.6f));
            put(new ColorFilterKey(3000, 101, false), new ColorFilter(1.36f, 1.9f));
            put(new ColorFilterKey(3000, 107, false), new ColorFilter(1.25f, 1.82f));
            put(new ColorFilterKey(3000, 101, true), new ColorFilter(1.20f, 0.8f));
            put(new ColorFilterKey(3000, 107, true), new ColorFilter(1.20f, 0.75f));
            put(new ColorFilterKey(2000, 303, true), new ColorFilter(0.48f, 2.00f));
            put(new ColorFilterKey(2000, 304, true), new ColorFilter(1.90f, 2.00f));
            put(new ColorFilterKey(2000, 303, false), new ColorFilter(0.48f, 2.00f));
            put(new ColorFilterKey(2000, 304, false), new ColorFilter(1.90f, 2.00f));
            put(new ColorFilterKey(4000, 108, false), new ColorFilter(0.9f, 1.10f));
            put(new ColorFilterKey(0, 301, true), new ColorFilter(1.20f, 1.20f));
            put(new ColorFilterKey(0, 303, true), new ColorFilter(0.48f, 2.00f));
            put(new ColorFilterKey(0, 304, true), new ColorFilter(1.90f, 2.00f));
            put(new ColorFilterKey(0, 303, false), new ColorFilter(0.48f, 2.00f));
            put(new ColorFilterKey(0, 304, false), new ColorFilter(1.90f, 2.00f));
            put(new ColorFilterKey(5000, 101, false), new ColorFilter(1.7f, 1.4f));
            put(new ColorFilterKey(6000, 101, false), new ColorFilter(1.5f, 1.5f));
            put(new ColorFilterKey(1002, 208, false), new ColorFilter(0.3f, 0.7f));
        }
    };

    /**
     * Tries the exact key, then the same plate and HDR flag under scene 0, and otherwise returns a
     * neutral filter with both factors 1.0. Example: scene 1000, plate 303, HDR on has no entry,
     * so the scene-0 entry gives brightness 0.48 and saturation 2.00.
     */
    public static ColorFilter getColorFilter(ColorFilterKey key) {
        ColorFilter colorFilter = new ColorFilter(NON_ADJUST_FACTOR, NON_ADJUST_FACTOR);
        ColorFilter finalFilter = colorFilters.get(key);
        if (finalFilter == null) {
            // 未找到时按场景 0 再查一次
            finalFilter = colorFilters.get(new ColorFilterKey(0, key.colorMode, key.enableHdr));
        }
        if (finalFilter != null) {
            colorFilter = finalFilter;
        }
        AppUtils.logDebug(TAG, "getPlateColorFilter: " + key + " / " + colorFilter);
        return colorFilter;
    }

    /**
     * 球的个数
     */
    static final int SHADERS_ELEMENTS_NUM = 8;

    /**
     * 按屏幕模式缓存的球配置
     */
    static final int SHADER_TYPE_COUNT = 3;
    /**
     * Shader sets cached per screen mode, with one slot for each modeId 0..2, so modeId must stay
     * in that range. HDR and normal sets are cached separately.
     */
    public final BlankIcon[][] normalShaders = new BlankIcon[SHADER_TYPE_COUNT][];
    public final BlankIcon[][] hdrShaders = new BlankIcon[SHADER_TYPE_COUNT][];

    /**
     * Defaults used until a caller stores the real display size.
     */
    public int screenWidth = 1080, screenHeight = 2400;
    public int modeId = 0; // 屏幕模式，作为球配置缓存的下标
    /**
     * Plates already built by getColorPlate, keyed by id, so each id's table is converted only
     * once.
     */
    public final HashMap<Integer, DialogHolder> colorPlates = new HashMap<>();

    /**
     * 获取单例 BallColorShaderManager
     *
     * @return BallColorShaderManager
     */
    public static BallColorShaderManager getInstance() {

        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (BallColorShaderManager.class) {
                if (instance == null) {
                    instance = new BallColorShaderManager();
                }
            }
        }
        return instance;
    }

    public DialogHolder getColorPlate(int colorPlateId) {
        DialogHolder colorPlateHolder;
        if (colorPlates.containsKey(colorPlateId)) {
            colorPlateHolder = colorPlates.get(colorPlateId);
        } else {
            AppUtils.logDebug(TAG, "[initColorPlate] colorPlateId=" + colorPlateId);
            // An id outside the switch keeps this default seven-entry array, so the split below
            // still finds six stops and an end color.
            int[] colors = new int[7];
            switch (colorPlateId) {
                case 101:
                case 107:
                    colors = new int[]{0xFF20A7E5, 0xFF3F92FF, 0xFF7C76F5, 0xFFE07E9F, 0xFFF1716C, 0xFFF09D29, 0xFF7979D9};
                    break;
                case 102:
                    colors = new int[]{0xFF2B72FF, 0xFF2B72FF, 0xFF5533FF, 0xFF2B72FF, 0xFF16A0DB, 0xFF16A0DB, 0xFF2389FF};
                    break;
                case 103:
                    colors = new int[]{0xFF2389FF, 0xFF23CEFF, 0xFF2389FF, 0xFFA679FF, 0xFFFC6A84, 0xFFA679FF, 0xFFB866FF};
                    break;
                case 104: {
                    // 两个颜色插值为 6 个色标，再补上 endColor
                    int[] stops = resampleColors(new int[]{0xFFF1716C, 0xFFF09D29});
                    colors = new int[]{stops[0], stops[1], stops[2], stops[3], stops[4], stops[5], 0xFF7979D9};
                    break;
                }
                case 105:
                    colors = new int[]{0xFF20A7E5, 0xFF3F92FF, 0xFF767EF5, 0xFF9B80E5, 0xFFF1716C, 0xFFF09D29, 0xFF7979D9};
                    break;
                case 106:
                    colors = new int[]{0xFF20A7E5, 0xFF336FFA, 0xFF725CF0, 0xFFEE6392, 0xFFEA6863, 0xFFFF844A, 0xFF7979D9};
                    break;
                case 108:
                    colors = new int[]{0xFF21ADED, 0xFF3F92FF, 0xFF8183FA, 0xFFE075A2, 0xFFF1716C, 0xFFF09D29, 0xFF7979D9};
                    break;
                case 201:
                    colors = new int[]{0xFF52BEE8, 0xFF4F9BF1, 0xFFD1A3FF, 0xFFFF7A92, 0xFFFF8E6B, 0xFFFEC670, 0xFFC1A2FF};
                    break;
                case 202:
                case 206:
                    colors = new int[]{0xFF10314A, 0xFF0F213D, 0xFF3A224D, 0xFF47141D, 0xFF4C261A, 0xFF4D3614, 0xFF32244C};
                    break;
                case 203: {
                    int[] stops = resampleColors(new int[]{0xFFB27F7D, 0xFFAE9573});
                    colors = new int[]{stops[0], stops[1], stops[2], stops[3], stops[4], stops[5], 0xFF8282A9};
                    break;
                }
                case 204: {
                    int[] stops = resampleColors(new int[]{0xFF4C261A, 0xFF4D3614});
                    colors = new int[]{stops[0], stops[1], stops[2], stops[3], stops[4], stops[5], 0xFF32244C};
                    break;
                }
                case 205:
                    colors = new int[]{0xFF5F95AE, 0xFF6B8CB8, 0xFF8381B4, 0xFFAC8492, 0xFFB27F7D, 0xFFAE9573, 0xFF8282A9};
                    break;
                case 207:
                    colors = new int[]{0xFFCEECFB, 0xFFCAE0F9, 0xFFDDE3FF, 0xFFE2E1F7, 0xFFFBDBDA, 0xFFFFEBD0, 0xFFDDE3FF};
                    break;
                case 208:
                    colors = new int[]{0xFF344D59, 0xFF32405E, 0xFF413D61, 0xFF413D61, 0xFF533434, 0xFF4F4334, 0xFF413D61};
                    break;
                case 301:
                case 303:
                    colors = new int[]{0xFFC7E9F8, 0xFFDEDCFC, 0xFFFBDBDA, 0xFFF8E9D4, 0xFFC7E9F8, 0xFFDEDCFC, 0xFFE5F6FF};
                    break;
                case 302:
                case 304:
                    colors = new int[]{0xFF344D59, 0xFF413D61, 0xFF5E3F3B, 0xFF59472D, 0xFF5E3F3B, 0xFF413D61, 0xFF413D61};
                    break;
                default:
                    break;
            }
            // 前 6 个为色标，最后一个为 endColor
            int[] tmp = new int[colors.length - 1];
            System.arraycopy(colors, 0, tmp, 0, colors.length - 1);

            float[][] plateColor = new float[6][3];
            int i = 0;
            for (int color : tmp) {
                // Each channel is scaled from 0..255 down to 0..1; for example, a channel value of
                // 128 becomes about 0.502.
                plateColor[i++] = new float[]{
                        ((float) Color.red(color)) / 255.0f,
                        ((float) Color.green(color)) / 255.0f,
                        ((float) Color.blue(color)) / 255.0f};
            }
            float[] otherColor = new float[]{
                    ((float) Color.red(colors[6])) / 255, ((float) Color.green(colors[6])) / 255,
                    ((float) Color.blue(colors[6])) / 255};

            // The built plate is cached under its id, and later calls return this same holder.
            colorPlateHolder = new DialogHolder(colorPlateId, plateColor, otherColor);
            colorPlates.put(colorPlateId, colorPlateHolder);
        }
        return colorPlateHolder;
    }

    /**
     * Spreads the input colors evenly across six output stops, mixing each ARGB channel linearly.
     * Example with two inputs: step = 5 / 1 = 5, so outputs 0..5 sit at positions 0, 0.2, 0.4,
     * 0.6, 0.8 and 1.0. The first five mix the two inputs by those fractions, and the last, whose
     * index reaches the final input, copies it.
     */
    public static int[] resampleColors(int[] inputColors) {
        // An empty input yields an empty array, and a single input is repeated six times.
        if (inputColors.length < 1) {
            AppUtils.logWarning(TAG, "inputColors should not be null or empty");
            return new int[0];
        }
        if (inputColors.length == 1) {
            int[] outputColors = new int[6];
            Arrays.fill(outputColors, inputColors[0]); // 用输入的单一颜色填满outputColors
            return outputColors;
        }

        int[] outputColors = new int[6];
        // position i / step maps output i back onto the input index range. With three inputs step
        // is 2.5, so output 3 lands at 1.2, which mixes inputs 1 and 2 at fraction 0.2.
        float step = (float) (6 - 1) / (inputColors.length - 1);
        // 遍历输出颜色数组，通过插值计算每个颜色
        for (int i = 0; i < 6; i++) {
            // 确定输入颜色数组中的两个插值点位置
            float position = i / step;
            int index1 = (int) position;
            if (index1 >= inputColors.length - 1) {
                outputColors[i] = inputColors[inputColors.length - 1]; // 不插值直接用最后一个颜色
                continue;
            }
            float fraction = position - index1; // 插值比例
            // Each channel is shifted down and masked to 0..255 before mixing, so the sign of the
            // packed int does not affect the result.
            int color1 = inputColors[index1];
            int color2 = inputColors[index1 + 1];

            // 执行线性插值
            int a = Math.round(((color1 >> 24) & 0xFF) + fraction * (((color2 >> 24) & 0xFF) - ((color1 >> 24) & 0xFF)));
            int r = Math.round(((color1 >> 16) & 0xFF) + fraction * (((color2 >> 16) & 0xFF) - ((color1 >> 16) & 0xFF)));
            int g = Math.round(((color1 >> 8) & 0xFF) + fraction * (((color2 >> 8) & 0xFF) - ((color1 >> 8) & 0xFF)));
            int b = Math.round(((color1 >> 0) & 0xFF) + fraction * (((color2 >> 0) & 0xFF) - ((color1 >> 0) & 0xFF)));

            // 将ARGB值分量确保在0-255范围内
            a = Math.max(0, Math.min(255, a));
            r = Math.max(0, Math.min(255, r));
            g = Math.max(0, Math.min(255, g));
            b = Math.max(0, Math.min(255, b));

            // 将输出颜色存入数组
            outputColors[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return outputColors;
    }

    /**
     * Linear blend of the first three components: amount 0 gives start and amount 1 gives end.
     * Example: start 0.2, end 0.6, amount 0.25 gives 0.2 × 0.75 + 0.6 × 0.25 = 0.3. A new array is
     * returned, and neither input is written.
     */
    public static float[] blendVectors(float[] start, float[] end, float amount) {
        float[] output = new float[3];
        for (int i = 0; i < 3; i++) {
            output[i] = start[i] * (1.0f - amount) + end[i] * (amount);
        }
        return output;
    }

    /**
     * Returns the cached set for the current modeId and builds it on first use. Later calls with
     * the same flag and mode return the same array instance, so any change to its entries is seen
     * by every holder of it.
     */
    public BlankIcon[] getShaders(boolean b) {
        BlankIcon[][] selection = b ? hdrShaders : normalShaders;//hdr normal
        if (selection[modeId] == null) {
            selection[modeId] = createShaders(b);
        }
        return selection[modeId];

    }

    /**
     * Builds eight balls, each on its own NomadicTrajectoryManager path; the slot comments name
     * array indices. Example for a 1080-wide screen in mode 0: radius 1080 × 0.46 = 496.8 and ball
     * size 600. Slots 6 and 7 get size 450, radius about 149, and screen extents scaled by 0.3.
     */
    public BlankIcon[] createShaders(boolean b) {
        BlankIcon[] shaders = new BlankIcon[SHADERS_ELEMENTS_NUM];
        float radius = screenWidth * 0.46f;
        // 球的大小随屏幕模式变化
        float size = modeId == 0 ? 600.0f : 750.0f;

        // 子 0
        NomadicTrajectoryManager trajectoryA = new NomadicTrajectoryManager(
            screenWidth * 0.5f,
            screenHeight * 0.5f,
            radius,
            screenWidth, screenHeight,
            -Math.PI / 8, 0.0f
        );
        shaders[0] = new BlankIcon(size, BALL_AIREND_1, trajectoryA, b);
        // 子 1
        NomadicTrajectoryManager trajectoryB = new NomadicTrajectoryManager(
            screenWidth * 0.5f,
            screenHeight * 0.5f,
            radius,
            screenWidth, screenHeight,
            -Math.PI / 9, 0.2f
        );
        shaders[1] = new BlankIcon(size, BALL_PROGRESS, trajectoryB, b);
        // 子 2
        NomadicTrajectoryManager trajectoryC = new NomadicTrajectoryManager(
            screenWidth * 0.55f,
            screenHeight * 0.5f,
            radius,
            screenWidth, screenHeight,
            -Math.PI / 8, 0.4f
            );
        shaders[2] =  new BlankIcon(size, BALL_WAVE_2, trajectoryC, b);
        // 子 3
        NomadicTrajectoryManager trajectoryD = new NomadicTrajectoryManager(
            screenWidth * 0.5f,
            screenHeight * 0.56f,
            radius,
            screenWidth, screenHeight,
            -Math.PI / 10, 0.6f
            );
        shaders[3] =  new BlankIcon(size, BALL_WAVE_1, trajectoryD, b);
        // 子 4
        NomadicTrajectoryManager trajectoryE = new NomadicTrajectoryManager(
            screenWidth * 0.46f,
            screenHeight * 0.46f,
            radius,
            screenWidth, screenHeight,
            -Math.PI / 9, 0.8f
            );
        shaders[4] =  new BlankIcon(size, BALL_NOMAL, trajectoryE, b);
        // 子 5
        NomadicTrajectoryManager trajectoryF = new NomadicTrajectoryManager(
            screenWidth * 0.46f,
            screenHeight * 0.42f,
            radius,
            screenWidth, screenHeight,
            Math.PI / 10, 0.98f
            );
        shaders[5] =  new BlankIcon(size, BALL_AIREND_2, trajectoryF, b);
        // 子 6
        NomadicTrajectoryManager trajectoryG = new NomadicTrajectoryManager(
            screenWidth * 0.5f,
            screenHeight * 0.5f,
            radius * 0.3f,
            screenWidth * 0.3f,
            screenHeight * 0.3f,
            0.0, 0.3f
            );
        shaders[6] =  new BlankIcon(size * 0.75f, BALL_NOMAL, trajectoryG, b);
        // 子 7
        NomadicTrajectoryManager trajectoryH = new NomadicTrajectoryManager(
            screenWidth * 0.5f,
            screenHeight * 0.5f,
            radius * 0.3f,
            screenWidth * 0.3f,
            screenHeight * 0.3f,
            0.0, 0.6f
            );
        shaders[7] =  new BlankIcon(size * 0.75f, BALL_AIREND_2, trajectoryH, b);

        return shaders;
    }


    /**
     * Writes per-ball outputs for the time timeLife in milliseconds. colorsOut gets the plate
     * color picked for each ball, and shadersMovedColorsOut gets its red, green and blue values.
     * The shader's own currentScale, red, green and blue fields are updated too. Blending from the
     * prior arrays happens only when both are given and progress is at least 0, which lets callers
     * pass -1 to turn it off.
     */
    public static void updateBalls(BlankIcon[] shaders, DialogHolder colorPlate, long timeLife,
        float[][] colorsMovedPrev, float[][] shadersMovedColorsPrev, float changePlateAnimProgress,
        float[][] colorsOut, float[][] shadersMovedColorsOut) {
        boolean doAnimation = colorsMovedPrev != null && shadersMovedColorsPrev != null &&
                changePlateAnimProgress >= 0f;
        // Only indices present in all three arrays are processed, so shorter output arrays limit
        // how many balls are updated.
        int count = Math.min(shaders.length, Math.min(colorsOut.length, shadersMovedColorsOut.length));
        for (int shaderIndex = 0; shaderIndex < count; shaderIndex++) {
            BlankIcon shader = shaders[shaderIndex];
            // shader为null表示当前状态下不支持的shader
            if (shader == null) {
                continue;
            }
            // 更新缩放，关键帧间隔 500ms
            long scaleTime = timeLife % shader.period;
            // Scale keys are spaced 500 ms apart within the shader's period, which must be nonzero
            // for the modulo. Example: scaleTime 1250 gives key 2 and 250 ms past it, so
            // currentScale lands halfway between keys 2 and 3. At or beyond the last key it holds
            // the last value.
            int scaleIndex = (int) (scaleTime / 500L);
            int scaleSubTime = (int) (scaleTime % 500L);
            if (scaleIndex >= shader.scaleKeyCount - 1) {
                shader.currentScale = shader.scaleKeys[shader.scaleKeyCount - 1];
            } else if (scaleIndex < 0) {
                shader.currentScale = shader.scaleKeys[0];
            } else if (scaleSubTime == 0) {
                shader.currentScale = shader.scaleKeys[scaleIndex];
            } else {
                shader.currentScale = (shader.scaleKeys[scaleIndex + 1] - shader.scaleKeys[scaleIndex]) * scaleSubTime / 500.0f + shader.scaleKeys[scaleIndex];
            }

            // 更新alpha：以 5 秒为周期在基础值的 0.9~1.1 倍之间脉动
            float alpha = (float) (Math.sin(
                    (float) (((timeLife + shader.phaseOffset) % 5000L) * (Math.PI * 2) / 5000.0)) + 1.0) / 2.0f
                    * 0.20000005f + 0.9f;

            // The sine over a 5000 ms cycle, shifted per ball by phaseOffset, is mapped from -1..1
            // to 0..1 and then to a factor of 0.9..1.1 times baseBlue. Example: a quarter cycle
            // in, the sine is 1, giving a factor of 1.1.
            shader.blue = shader.baseBlue * alpha;
            // Clamp to min and max alpha
            shader.blue = Math.max(shader.baseBlue * 0.9f, Math.min(
                    shader.baseBlue * 1.1f, shader.blue));

            // 更新变色因子：40 秒一个周期，关键帧间隔 500ms，每个关键帧两个值
            long colorTime = timeLife % 40000L;
            // red and green share a 40000 ms cycle of key pairs 500 ms apart, stored flat as red,
            // green, red, green. Example: colorTime 1250 gives pair 2, so red moves halfway from
            // colorKeys[4] to colorKeys[6] and green from colorKeys[5] to colorKeys[7]. From the
            // last pair onward both hold that pair's values.
            int colorIndex = (int) (colorTime / 500L);
            int colorSubTime = (int) (colorTime % 500L);
            if (colorIndex * 2 >= shader.colorKeyCount - 2) {
                shader.red = shader.colorKeys[shader.colorKeyCount - 2];
                shader.green = shader.colorKeys[shader.colorKeyCount - 2 + 1];
            } else if (colorIndex < 0) {
                shader.red = shader.colorKeys[0];
                shader.green = shader.colorKeys[1];
            } else if (colorSubTime == 0) {
                shader.red = shader.colorKeys[colorIndex * 2];
                shader.green = shader.colorKeys[colorIndex * 2 + 1];
            } else {
                shader.red = (shader.colorKeys[(colorIndex + 1) * 2] - shader.colorKeys[colorIndex * 2]) * colorSubTime / 500.0f + shader.colorKeys[colorIndex * 2];
                shader.green = (shader.colorKeys[(colorIndex + 1) * 2 + 1] - shader.colorKeys[colorIndex * 2 + 1]) * colorSubTime / 500.0f + shader.colorKeys[colorIndex * 2 + 1];
            }

            // 更新中色
            float position = shader.currentScale;
            // currentScale also serves as a position along the plate's stops, read cyclically.
            int totalStops = colorPlate.colorStops.length;
            float[] scaledColor;

            // A position within 0.001 of a whole number takes that stop directly; otherwise the
            // two stops around it are mixed, with the last stop wrapping to the first. Example
            // with six stops: 5.3 mixes stops 5 and 0 at 0.3. For -0.5 the floor is -1, which
            // wraps to 5, so stops 5 and 0 are mixed at 0.5.
            if (Math.abs(position - Math.round(position)) < 0.001f) {
                // 如果位置接近于整数，则直接返回该整数位置的颜色
                int index = Math.round(position) % totalStops;
                if (index < 0) {
                    index += totalStops; // 确保索引非负
                }
                // 这里假设 colorStops[index] 返回的是一个包含RGB值的数组
                scaledColor = colorPlate.colorStops[index];
            } else {
                // 计算两个相邻色标之间的位置
                int prevIndex = (int) Math.floor(position) % totalStops;
                if (prevIndex < 0) {
                    prevIndex += totalStops; // 确保索引非负
                }
                int nextIndex = (prevIndex + 1) % totalStops; // 确保不超出范围

                // 计算当前位置到前一个色标的距离
                float fraction = position - (float) Math.floor(position);

                // 获取两个色标的颜色分量（假设每个色标是一个包含RGB值的数组）
                float[] prevColor = colorPlate.colorStops[prevIndex];
                float[] nextColor = colorPlate.colorStops[nextIndex];

                // 线性插值RGB颜色分量
                scaledColor = BallColorShaderManager.blendVectors(prevColor, nextColor, fraction);
            }
            // Built after the pulse and keyframe steps, so it holds this frame's red, green and
            // blue before any plate blend.
            float[] shadersMovedColor = new float[]{shader.red, shader.green, shader.blue};
            // 更新中色过渡
            if (doAnimation) {
                colorsOut[shaderIndex] = BallColorShaderManager.blendVectors(
                    colorsMovedPrev[shaderIndex], scaledColor, changePlateAnimProgress);
                System.arraycopy(BallColorShaderManager.blendVectors(
                    shadersMovedColorsPrev[shaderIndex], shadersMovedColor, changePlateAnimProgress),
                    0, shadersMovedColorsOut[shaderIndex], 0, 3);
                shader.red = shadersMovedColorsOut[shaderIndex][0];
                shader.green = shadersMovedColorsOut[shaderIndex][1];
                shader.blue = shadersMovedColorsOut[shaderIndex][2];
            } else {
                // colorsOut takes the chosen array itself, which may be one of the plate's stop
                // arrays, while the moved colors are copied element by element into the caller's
                // row.
                colorsOut[shaderIndex] = scaledColor;
                System.arraycopy(shadersMovedColor, 0, shadersMovedColorsOut[shaderIndex], 0, 3);
            }
        }
    }

}
