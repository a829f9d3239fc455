/*
 * Integer identifiers for the colour resources of the tips card and its clickable card background,
 * kept as static constants in a class that cannot be instantiated.
 */
package com.torviria.widget.tipscard;

public final class R$color {

	/**
	 * Light and dark entries come in pairs, each pair on neighbouring ids; these six entries form
	 * one consecutive run, separate from the tips card run below.
	 */
	public static final int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 0x7f0603d3;
	public static final int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 0x7f0603d4;
	public static final int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 0x7f0603d5;
	public static final int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 0x7f0603d6;
	public static final int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 0x7f0603d7;
	public static final int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 0x7f0603d8;
	/**
	 * Several colours exist in rom15_0, rom_15_0 and rom16_0 forms with distinct ids, so the two
	 * spellings of the 15_0 suffix are not interchangeable.
	 */
	public static final int torviria_vtipscard_bg_color_rom_15_0 = 0x7f060515;
	public static final int torviria_vtipscard_bg_solid_color = 0x7f060516;
	public static final int torviria_vtipscard_bg_stroke_color = 0x7f060517;
	public static final int torviria_vtipscard_bg_stroke_color_rom_15_0 = 0x7f060518;
	public static final int torviria_vtipscard_close_button_accessibility_color_rom16_0 = 0x7f060519;
	public static final int torviria_vtipscard_close_button_color = 0x7f06051a;
	public static final int torviria_vtipscard_close_button_color_rom15_0 = 0x7f06051b;
	public static final int torviria_vtipscard_close_button_color_rom16_0 = 0x7f06051c;
	public static final int torviria_vtipscard_close_button_color_rom_15_0 = 0x7f06051d;
	public static final int torviria_vtipscard_close_button_default_color = 0x7f06051e;
	public static final int torviria_vtipscard_global_theme_bg_color = 0x7f06051f;
	public static final int torviria_vtipscard_horizontal_content_color = 0x7f060520;
	public static final int torviria_vtipscard_horizontal_content_color_rom15_0 = 0x7f060521;
	public static final int torviria_vtipscard_horizontal_content_color_rom16_0 = 0x7f060522;
	public static final int torviria_vtipscard_horizontal_content_color_rom_15_0 = 0x7f060523;
	public static final int torviria_vtipscard_learn_more_color = 0x7f060524;
	public static final int torviria_vtipscard_learn_more_color_rom_15_0 = 0x7f060525;
	public static final int torviria_vtipscard_title_color = 0x7f060526;
	/**
	 * The title colour has only a pad_vos7_0 variant, unlike the content and close button colours,
	 * which have rom variants instead.
	 */
	public static final int torviria_vtipscard_title_color_pad_vos7_0 = 0x7f060527;

	private R$color() {}
}
