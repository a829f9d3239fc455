/*
 * Holds the integer identifier of the vtips_card_global_theme_color XML resource.
 */
package com.torviria.widget.tipscard;

public final class R$xml {

	public static final int vtips_card_global_theme_color = 0x7f130016;

	private R$xml() {}
}
