package com.torviria.vbaseres.token;

import com.torviria.vbaseres.R;

/**
 * 颜色类型
 * 定义了不同级别的颜色资源
 * 包含G2、G5、G6等不同颜色等级的资源
 */
public enum ColorType {
    /**
     * G2级别颜色资源
     */
    ICON_G2(R.color.torviria_g2_color_rom16_0),

    /**
     * G5级别颜色资源
     */
    ICON_G5(R.color.torviria_g5_color_rom16_0),

    /**
     * G6级别颜色资源
     */
    ICON_G6(R.color.torviria_g6_color_rom16_0);

    /**
     * 颜色资源ID
     * 存储实际的颜色资源ID
     */
    private final int colorRes;

    /**
     * 构造函数
     * @param colorRes 颜色资源ID
     */
    ColorType(int colorRes) {
        // The stored value is an Android color resource ID, not a color; resolve it through a
        // Context before use.
        this.colorRes = colorRes;
    }

    /**
     * 获取颜色资源ID
     * @return 返回存储的颜色资源ID
     */
    public int getColorRes() {
        // Every constant supplies its own ID, so this is never zero unless the R$color fields are.
        return colorRes;
    }
}
