package com.torviria.vbaseres;

/**
 * Color资源ID类
 * 定义了不同级别的颜色资源
 * 包含G2、G5、G6等不同颜色等级的资源
 */
public final class R$color {
    /**
     * G2级别颜色资源ID
     */
    public static final int torviria_g2_color_rom16_0 = 2131100497;

    /**
     * G5级别颜色资源ID
     */
    public static final int torviria_g5_color_rom16_0 = 2131100498;

    /**
     * G6级别颜色资源ID
     */
    public static final int torviria_g6_color_rom16_0 = 2131100499;

    /**
     * 私有构造函数，防止实例化
     */
    private R$color() {
    }
}
