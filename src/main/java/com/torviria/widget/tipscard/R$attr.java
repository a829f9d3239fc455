/*
 * Integer identifiers for the tips card's custom attributes, one static constant per attribute.
 */
package com.torviria.widget.tipscard;

public final class R$attr {

	/**
	 * These values ascend and reappear, in this order, in R$styleable.TipsCard; changing one here
	 * means changing it there.
	 */
	public static final int buttonOrientation = 0x7f0400bd;
	public static final int cardBackgroundRes = 0x7f0400c5;
	/**
	 * 关闭按钮
	 */
	public static final int closeButton = 0x7f04011c;
	/**
	 * 正文内容
	 */
	public static final int contentText = 0x7f040177;
	/**
	 * 正文文本颜色
	 */
	public static final int contentTextColor = 0x7f040178;
	/**
	 * 正文文本大小
	 */
	public static final int contentTextSize = 0x7f040179;
	public static final int isUseGrid = 0x7f040318;
	/**
	 * 更进一步的文本
	 */
	public static final int learnMoreText = 0x7f04039b;
	/**
	 * 标题内容
	 */
	public static final int titleText = 0x7f04062d;
	/**
	 * 标题颜色
	 */
	public static final int titleTextColor = 0x7f04062f;
	/**
	 * 标题文本大小
	 */
	public static final int titleTextSize = 0x7f040630;

	/**
	 * Private so the holder is never instantiated.
	 */
	private R$attr() {}
}
