package com.torviria.vbaseres;

/**
 * 尺寸资源ID类
 * 定义了各种尺寸资源,主要为OriginUI圆角
 * 圆角基本token取值
 */
public final class R$dimen {
    /**
     * 大尺寸圆角值
     * ROM15.0
     */
    public static final int torviria_vbaseres_fillet_l_value_rom15_0 = 2131167128;

    /**
     * 中尺寸圆角值
     * ROM15.0
     */
    public static final int torviria_vbaseres_fillet_m_value_rom15_0 = 2131167129;

    /**
     * 小尺寸圆角值
     * ROM15.0
     */
    public static final int torviria_vbaseres_fillet_s_value_rom15_0 = 2131167130;

    /**
     * 超大尺寸圆角值
     * ROM15.0
     */
    public static final int torviria_vbaseres_fillet_xl_value_rom15_0 = 2131167131;

    /**
     * 私有构造函数
     * 防止类被实例化
     */
    private R$dimen() {
    }
}
