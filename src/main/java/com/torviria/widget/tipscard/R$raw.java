/*
 * Holds the integer identifier of one raw resource, com_torviria_widget_tipscard_keep.
 */
package com.torviria.widget.tipscard;

public final class R$raw {

	public static final int com_torviria_widget_tipscard_keep = 0x7f0f000f;

	private R$raw() {}
}
