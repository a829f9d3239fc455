/*
 * Holds 44 int ids for attributes as named constants in a final class that cannot be instantiated,
 * so it serves only as a namespace. The values rise in the same order the names sort, with
 * uppercase letters ahead of lowercase, so vKeepLayoutHeight84 (2130970253) comes before
 * vblurEnable (2130970388).
 */
package com.torviria.widget.tabs;

public final class R$attr {
   /**
    * Each field is a static final int with a literal initializer, so javac copies the number, here
    * 2130968984, into any class that reads it; a class compiled against an older value keeps that
    * value until it is recompiled.
    */
   public static final int customIndicatorOffset = 2130968984;
   public static final int customTabIndicatorGravity = 2130968993;
   /**
    * layoutHeight and layoutHeight_landscape are separate ids with adjacent values, 2130969423 and
    * 2130969424, so reading one never yields the other.
    */
   public static final int layoutHeight = 2130969423;
   public static final int layoutHeight_landscape = 2130969424;
   public static final int showButtonStyleForRom15 = 2130969913;
   public static final int tabContentEnd = 2130970003;
   public static final int tabLayoutType = 2130970017;
   public static final int tabNormalTextSize = 2130970021;
   public static final int tabSelectedTextSize = 2130970030;
   public static final int tabTextWeight = 2130970034;
   public static final int vArea = 2130970205;
   public static final int vCollapsingTabLayout = 2130970210;
   public static final int vCustomIndicator = 2130970212;
   public static final int vIndicatorMoveType = 2130970232;
   public static final int vIsCardStyle = 2130970237;
   public static final int vKeepLayoutHeight84 = 2130970253;
   public static final int vblurEnable = 2130970388;
   /**
    * vtabBackground through vtabUnboundedRipple form an unbroken run from 2130970595 to
    * 2130970620, one value per field for 26 fields.
    */
   public static final int vtabBackground = 2130970595;
   public static final int vtabContentStart = 2130970596;
   public static final int vtabGravity = 2130970597;
   public static final int vtabIconTint = 2130970598;
   public static final int vtabIconTintMode = 2130970599;
   public static final int vtabIndicator = 2130970600;
   public static final int vtabIndicatorAnimationDuration = 2130970601;
   public static final int vtabIndicatorAnimationMode = 2130970602;
   public static final int vtabIndicatorColor = 2130970603;
   public static final int vtabIndicatorFullWidth = 2130970604;
   public static final int vtabIndicatorGravity = 2130970605;
   public static final int vtabIndicatorHeight = 2130970606;
   public static final int vtabInlineLabel = 2130970607;
   public static final int vtabMaxWidth = 2130970608;
   public static final int vtabMinWidth = 2130970609;
   public static final int vtabMode = 2130970610;
   public static final int vtabPadding = 2130970611;
   public static final int vtabPaddingBottom = 2130970612;
   public static final int vtabPaddingEnd = 2130970613;
   public static final int vtabPaddingStart = 2130970614;
   public static final int vtabPaddingTop = 2130970615;
   public static final int vtabRippleColor = 2130970616;
   public static final int vtabSelectedTextColor = 2130970617;
   public static final int vtabTextAppearance = 2130970618;
   public static final int vtabTextColor = 2130970619;
   public static final int vtabUnboundedRipple = 2130970620;
   /**
    * Breaks that run: its value 2130970657 is 37 above vtabUnboundedRipple's.
    */
   public static final int vuseDefaultBgSolidcolor = 2130970657;

   /**
    * With every field static, no instance is needed, and the private constructor leaves no way to
    * create one from outside.
    */
   private R$attr() {
   }
}
