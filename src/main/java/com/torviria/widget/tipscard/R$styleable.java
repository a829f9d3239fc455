/*
 * Groups the tips card attribute ids into one array plus an index constant for each entry.
 */
package com.torviria.widget.tipscard;

public final class R$styleable {

	public static final int[] TipsCard = {
		0x7f0400bd, 0x7f0400c5, 0x7f04011c, 0x7f040177, 0x7f040178,
		0x7f040179, 0x7f040318, 0x7f04039b, 0x7f04062d, 0x7f04062f,
		0x7f040630
	};
	/**
	 * Each index points at the matching R$attr value in TipsCard, for example index 0 holds
	 * buttonOrientation's 0x7f0400bd; reordering the array breaks every index.
	 */
	public static final int TipsCard_buttonOrientation = 0;
	public static final int TipsCard_cardBackgroundRes = 1;
	public static final int TipsCard_closeButton = 2;
	public static final int TipsCard_contentText = 3;
	public static final int TipsCard_contentTextColor = 4;
	public static final int TipsCard_contentTextSize = 5;
	public static final int TipsCard_isUseGrid = 6;
	public static final int TipsCard_learnMoreText = 7;
	public static final int TipsCard_titleText = 8;
	public static final int TipsCard_titleTextColor = 9;
	public static final int TipsCard_titleTextSize = 10;

	private R$styleable() {}
}
