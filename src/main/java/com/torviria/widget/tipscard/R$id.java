/*
 * Integer id constants for the tips card, held as static fields of a holder class that cannot be
 * instantiated.
 */
package com.torviria.widget.tipscard;

public final class R$id {

	public static final int horizontal = 0x7f0902a1;
	public static final int iv_close = 0x7f0902ce;
	public static final int ll_container = 0x7f09031a;
	public static final int rl_wrap = 0x7f0906bc;
	public static final int tv_content = 0x7f090804;
	public static final int tv_title = 0x7f090820;
	public static final int vertical = 0x7f09087b;

	private R$id() {}
}
