/*
 * Holds the measurements, colors, typeface and entry lists that an index bar thumb is drawn from,
 * and builds the list of entries actually shown. Most getters resolve lazily: a zero or null
 * result field means unresolved, so the value comes from a non-zero custom field if there is one,
 * otherwise from a resource-backed cache, and is then kept. setContents stores the entries and
 * marks special positions, changeAlphabetListModel then either copies them into alphabetList or
 * collapses them through changeSimpleAlphabetList, and the count and height methods combine
 * contents or alphabetList with the header and footer icons. defaultTextHeight, the floor for both
 * row heights, is set only by measureItemHeight, so that call belongs before the height getters.
 */
package app.indexbar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.widget.components.indexbar.R;
import com.torviria.widget.components.indexbar.VIndexBarContent;
import com.torviria.widget.components.indexbar.VIndexBarHeaderFooterIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ThumbConfiguration2 extends ThumbConfiguration {
    /**
     * Labels that setContents marks special wherever they appear; List.contains compares with
     * equals, so matching is case-sensitive and both cases are listed.
     */
    public static final List<String> SPECIAL_LABELS = Arrays.asList("#", "#", "A", "a", "Z", "z");
    
    /**
     * Resolved typeface returned by getTypeface, null until resolved; customTypeface overrides it
     * and robotoTypeface caches the weight-picked fallback.
     */
    public Typeface typeface;
    public Typeface customTypeface;
    public Typeface robotoTypeface;
    /**
     * Color fields come in groups: the resolved value (0 means unresolved), a custom override, a
     * cache filled from the ResId, and for text and active colors a cache of the global-theme
     * color, which wins over all the others.
     */
    public int textColor;
    public int customTextColor;
    public int textColorCache;
    public int textColorResId;
    public int globalTextColor;
    public int activeColor;
    public int customActiveColor;
    public int activeColorCache;
    public int activeColorResId;
    public int globalActiveColor;
    public int selectedColor;
    public int customSelectedColor;
    public int selectedColorCache;
    public int selectedColorResId;
    /**
     * Full entry list from setContents; getThumbItem, getContentCount and calculateFullListHeight
     * index this list, not alphabetList.
     */
    public List<VIndexBarContent> contents;
    /**
     * Entries actually displayed: a full copy of contents, or in simple mode the collapsed list
     * with '.' placeholders; getTotalCount and calculateListHeight count this list.
     */
    public ArrayList alphabetList;
    /**
     * Ascending indices into contents of the entries setContents marked special.
     */
    public ArrayList specialPositions;
    /**
     * Icon lists placed before and after the entries; null counts as empty everywhere they are
     * sized.
     */
    public ArrayList headerIcons;
    public ArrayList footerIcons;
    /**
     * Dimension fields follow the color scheme: resolved value, custom override, resource id (-1
     * means none, leaving the value 0) and resolved cache.
     */
    public float padding;
    public float customPadding;
    public int paddingResId;
    public float paddingCache;
    public float lineHeight;
    public float customLineHeight;
    public int lineHeightResId;
    public float lineHeightCache;
    public float spacing;
    public float customSpacing;
    public int spacingResId;
    public float spacingCache;
    public float iconHeight;
    public float customIconHeight;
    public float iconHeightCache;
    public float iconWidth;
    public float customIconWidth;
    public float iconWidthCache;
    public float margin;
    public float customMargin;
    public int marginResId;
    public float marginCache;
    /**
     * Font-metric text height from measureItemHeight, truncated to a whole number; floor for
     * itemHeight and fullItemHeight.
     */
    public float defaultTextHeight;
    public float textHeight;
    public float landscapeTextHeight;
    public float simpleTextHeight;
    /**
     * When non-zero, replaces the orientation-based row height in both height calculations.
     */
    public float itemHeightOverride;
    /**
     * Row height for the displayed list, cached by getItemHeight; fullItemHeight is the row height
     * for the uncollapsed list.
     */
    public float itemHeight;
    public float fullItemHeight;
    /** The ROM version the bar picks its look by. */
    public float romVersion;

    /**
     * Returns the cached row height, or computes it once: the override if set, else the simple or
     * normal text height, switched in landscape to the landscape height unless in simple mode,
     * then raised to at least defaultTextHeight. The result stays cached, so a later rotation
     * changes nothing until measureItemHeight recomputes it or the field is cleared.
     */
    public final float getItemHeight(boolean isSimpleModel) {
        if (0.0f == this.itemHeight) {
            float height;
            float baseHeight;
            if (0.0f != this.itemHeightOverride) {
                height = this.itemHeightOverride;
            } else {
                // Falls back to the held context when it has no application context.
                Context applicationContext = this.context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = this.context;
                }
                int rotation = ((WindowManager) applicationContext.getSystemService("window")).getDefaultDisplay().getRotation();
                baseHeight = isSimpleModel ? getSimpleTextHeight() : getTextHeight();
                height = baseHeight;
                // Rotation values 1 and 3 are the 90 and 270 degree display rotations, that is
                // landscape.
                if ((rotation == 1) || (rotation == 3)) {
                    if (isSimpleModel) {
                        height = getSimpleTextHeight();
                    } else {
                        height = getLandscapeTextHeight();
                    }
                }
            }
            // Reused as the floor so a row is never shorter than the measured text.
            baseHeight = this.defaultTextHeight;
            this.itemHeight = Math.max(height, baseHeight);
        }
        return this.itemHeight;
    }

    /**
     * Recomputes both row heights from the paint's font metrics and the current rotation,
     * overwriting any height getItemHeight cached earlier.
     */
    public final void measureItemHeight(Paint paint, boolean isSimpleModel) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so with leading 0, ascent -27.8 and descent 7.3 the sum is 35.1,
        // stored as 35 after the int cast.
        float sumHeight = Math.abs(fontMetrics.leading + fontMetrics.ascent) + fontMetrics.descent;
        this.defaultTextHeight = (int) sumHeight;
        
        Context applicationContext = this.context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = this.context;
        }
        WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
        
        float normalHeight;
        float landscapeHeight;
        
        if (0.0f != this.itemHeightOverride) {
            normalHeight = this.itemHeightOverride;
            landscapeHeight = this.itemHeightOverride;
        } else {
            int rotation = windowManager.getDefaultDisplay().getRotation();
            normalHeight = isSimpleModel ? getSimpleTextHeight() : getTextHeight();
            // The full-list height ignores simple mode: normal text height in portrait, landscape
            // height in landscape, while normalHeight keeps the simple height in both orientations
            // when isSimpleModel is set.
            landscapeHeight = getTextHeight();
            
            if (rotation == 1 || rotation == 3) {
                normalHeight = isSimpleModel ? getSimpleTextHeight() : getLandscapeTextHeight();
                landscapeHeight = getLandscapeTextHeight();
            }
        }
        
        this.itemHeight = Math.max(normalHeight, this.defaultTextHeight);
        this.fullItemHeight = Math.max(landscapeHeight, this.defaultTextHeight);
    }

    /**
     * Height with every entry shown: fullItemHeight times headers plus all contents plus footers,
     * e.g. 36 × (1 + 27 + 1) = 1044; it counts contents, so collapsing alphabetList does not
     * shrink it.
     */
    public final float calculateFullListHeight() {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "calculateFullListHeight mFullItemHeight=" + this.fullItemHeight + ",DataListCount=" + getTotalCount());
        }
        float result;
        int headerCount = getHeaderCount();
        int contentCount = headerCount + getContentCount();
        int footerCount = this.footerIcons == null ? 0 : this.footerIcons.size();
        result = this.fullItemHeight * (contentCount + footerCount);
        return result;
    }

    /**
     * Height as displayed: getItemHeight times getTotalCount, which counts alphabetList and so
     * shrinks after collapsing.
     */
    public final float calculateListHeight(boolean isSimpleModel) {
        int itemCount = getTotalCount();
        float itemHeight = getItemHeight(isSimpleModel);
        return itemHeight * itemCount;
    }

    /**
     * Rebuilds alphabetList for maxShowNum visible slots. Only simple mode with more than three
     * entries is collapsed, otherwise alphabetList becomes a full copy of contents; collapsing
     * also needs at least two special positions and leaves alphabetList unchanged when there are
     * fewer.
     */
    public final void changeAlphabetListModel(int maxShowNum, boolean isSimpleModel) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeAlphabetListModel isSimpleModel=" + isSimpleModel + ",maxShowNum=" + maxShowNum);
        }
        
        if (isSimpleModel && getContentCount() > 3) {
            // Header and footer icons take slots too; the alphabet gets what remains, but never
            // fewer than 3.
            int remainingSlots = maxShowNum - getHeaderCount();
            int footerCount = this.footerIcons == null ? 0 : this.footerIcons.size();
            remainingSlots -= footerCount;
            
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeAlphabetListModel alphabetMaxShowNum=" + remainingSlots + ",specialPosList=" + this.specialPositions.toString());
            }
            
            int minSlots = Math.max(remainingSlots, 3);
            
            if (this.specialPositions != null && this.specialPositions.size() >= 2) {
                int leftSpecial = 0;
                int rightSpecial = this.specialPositions.size() - 1;
                int lastIndex = rightSpecial;
                int specialCount = 0;
                
                // Walk inwards from both ends while the special positions stay consecutive
                while (leftSpecial <= rightSpecial) {
                    // An entry extends the left run when it is the first special position or sits
                    // one index after the previous one; the right side checks against the next
                    // entry. For '#', 'A' to 'Z' the positions are [0, 1, 26] and the walk ends
                    // with specialCount 3, leftSpecial 2 and rightSpecial 1.
                    boolean isLeftSpecial = (leftSpecial == 0) || (Math.abs(((Integer) this.specialPositions.get(leftSpecial)).intValue() - ((Integer) this.specialPositions.get(leftSpecial - 1)).intValue()) == 1);
                    if (isLeftSpecial) {
                        specialCount++;
                        leftSpecial++;
                    }
                    
                    boolean isRightSpecial = (rightSpecial == lastIndex) || (Math.abs(((Integer) this.specialPositions.get(rightSpecial)).intValue() - ((Integer) this.specialPositions.get(rightSpecial + 1)).intValue()) == 1);
                    if (isRightSpecial) {
                        specialCount++;
                        rightSpecial--;
                    }
                    
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeAlphabetListModel left=" + leftSpecial + ",right=" + rightSpecial + ",findLeft=" + isLeftSpecial + ",findRight=" + isRightSpecial);
                    }
                    
                    // Stop once neither end extends its run; the loop condition also stops when
                    // the two ends cross.
                    if (!isLeftSpecial && !isRightSpecial) {
                        break;
                    }
                }
                
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeAlphabetListModel left=" + leftSpecial + ",right=" + rightSpecial + ",headSpecialNum=" + specialCount + ",footerSpecialNum=" + 0);
                }
                
                // The cap on shown slots comes from the non-special count: 27 entries with 3
                // special give 25, segmentCount 8 and boundaryCount (25 - 8) / 2 + 8 - 1 = 15 with
                // integer division.
                int availableSlots = minSlots - specialCount;
                int regularContentCount = getContentCount() - specialCount + 1;
                
                int segmentCount = regularContentCount / 3;
                int boundaryCount = regularContentCount - segmentCount;
                boundaryCount /= 2;
                boundaryCount += segmentCount - 1;
                
                // With maxShowNum 12 and no icons, minSlots is 12, availableSlots 9 and showNum
                // min(9, 15) = 9.
                int showNum = Math.min(availableSlots, boundaryCount);
                
                // When the cap is below one, the collapsed range runs up to the last entry: with
                // fewer than two free slots it starts at 0 using minSlots - 2 slots, otherwise it
                // starts at the last entry of the left run.
                if (showNum < 1) {
                    if (availableSlots < 2) {
                        int endIndex = getContentCount() - 1;
                        int startIndex = 0;
                        int alphabetCount = minSlots - 2;
                        changeSimpleAlphabetList(alphabetCount, startIndex, endIndex);
                    } else {
                        int endIndex = getContentCount() - 1;
                        int startIndex = (Integer) this.specialPositions.get(leftSpecial - 1);
                        changeSimpleAlphabetList(availableSlots, startIndex, endIndex);
                    }
                } else {
                    // The range starts at the last left-run entry and ends before the first
                    // right-run entry, here 1 ('A') to 26 ('Z'), so the runs outside it are copied
                    // unchanged.
                    int endIndex = (Integer) this.specialPositions.get(rightSpecial + 1);
                    int startIndex = (Integer) this.specialPositions.get(leftSpecial - 1);
                    changeSimpleAlphabetList(showNum, startIndex, endIndex);
                }
            }
        } else {
            this.alphabetList = new ArrayList(this.contents);
        }
    }

    /**
     * Rewrites alphabetList as contents before startIndex, then contents from startIndex to
     * endIndex split into about slotsCount / 2 groups, each shown as its first entry plus a '.'
     * placeholder holding the rest, then contents from endIndex on. For (9, 1, 26) on 27 entries,
     * round(4.5) = 5 groups of 5 give '#', A . F . K . P . U ., Z: 12 entries.
     */
    public final void changeSimpleAlphabetList(int slotsCount, int startIndex, int endIndex) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeSimpleAlphabetList showNum=" + slotsCount + ",startPos=" + startIndex + ",endPos=" + endIndex);
        }
        
        int horizontalCount = Math.round(slotsCount / 2.0f);
        // At least one group, so the division below never divides by zero.
        int groupCount = Math.max(1, horizontalCount);
        List subList = this.contents.subList(startIndex, endIndex);
        ArrayList groupedLists = new ArrayList();
        int totalSize = subList.size();
        // Integer division; if the range is shorter than groupCount, groupSize is 0, every group
        // is empty and the remainder step hands the whole range to the last group.
        int groupSize = totalSize / groupCount;
        
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "splitList size=" + totalSize + ",numberOfSegments=" + groupCount + ",segmentSize=" + groupSize);
        }
        
        int groupIndex = 0;
        for (int i = 0; i < groupCount; i++) {
            int groupStart = i * groupSize;
            int groupEnd = Math.min(groupStart + groupSize, totalSize);
            List group = subList.subList(groupStart, groupEnd);
            groupedLists.add(group);
            // Ends at groupCount × groupSize, the part covered by equal groups.
            groupIndex += groupSize;
        }
        
        // The remainder of an uneven split goes into the last group
        if (groupIndex < totalSize) {
            // E.g. 25 entries in 4 groups: groupSize 6, equal groups end at 24, so the last group
            // becomes 18 to 25 with 7 entries.
            List lastGroup = subList.subList(groupIndex - groupSize, totalSize);
            groupedLists.set(groupedLists.size() - 1, lastGroup);
        }
        
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeSimpleAlphabetList groupNum=" + groupCount + ",list=" + groupedLists.toString());
        }
        
        // Cleared in place, so alphabetList must already exist, as setContents creates it.
        this.alphabetList.clear();
        int contentIndex = 0;
        
        if (startIndex > 0) {
            while (contentIndex < startIndex) {
                VIndexBarContent headerContent = (VIndexBarContent) this.contents.get(contentIndex);
                this.alphabetList.add(headerContent);
                contentIndex++;
            }
        }
        
        Iterator groupIterator = groupedLists.iterator();
        while (groupIterator.hasNext()) {
            List group = (List) groupIterator.next();
            // Empty groups, possible when groupSize is 0, add nothing.
            if (!group.isEmpty()) {
                VIndexBarContent firstContent = (VIndexBarContent) group.get(0);
                this.alphabetList.add(firstContent);
                
                int groupLength = group.size();
                if (groupLength > 1) {
                    // The placeholder shows '.' and keeps the hidden entries of its group through
                    // setPlacedContent; a one-entry group gets no placeholder.
                    VIndexBarContent placeholderContent = new VIndexBarContent(".", false);
                    placeholderContent.setPlaceHolder(true);
                    List placedContent = group.subList(1, groupLength);
                    placeholderContent.setPlacedContent(placedContent);
                    this.alphabetList.add(placeholderContent);
                }
            }
        }
        
        // Appends the tail from endIndex, the first entry of the right special run, to the end of
        // contents.
        if (endIndex < getContentCount()) {
            while (endIndex < getContentCount()) {
                VIndexBarContent endContent = (VIndexBarContent) this.contents.get(endIndex);
                this.alphabetList.add(endContent);
                endIndex++;
            }
        }
        
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("vindexbar_6.1.0.1_VThumbConfiguration", "changeSimpleAlphabetList mAlphabetList=" + this.alphabetList);
        }
    }

    public final int getAlphabetListSize() {
        return this.alphabetList == null ? 0 : this.alphabetList.size();
    }

    /**
     * Resolves once: under a global theme the fixed theme color wins even over customActiveColor,
     * otherwise the custom color, otherwise the color of activeColorResId. A resolved 0
     * (transparent black) looks unresolved and is looked up again on each call.
     */
    public final int getActiveColor() {
        if (this.activeColor == 0) {
            int colorValue;
            if (VGlobalThemeUtils.isApplyGlobalTheme(this.context)) {
                if (this.globalActiveColor == 0) {
                    this.globalActiveColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_active_color_rom14_0);
                }
                colorValue = this.globalActiveColor;
            } else if (this.customActiveColor != 0) {
                colorValue = this.customActiveColor;
            } else {
                if (this.activeColorCache == 0) {
                    this.activeColorCache = VResUtils.getColor(this.context, this.activeColorResId);
                }
                colorValue = this.activeColorCache;
            }
            this.activeColor = colorValue;
        }
        return this.activeColor;
    }

    /**
     * Custom padding if non-zero, else the scaled dimension of paddingResId; with paddingResId -1
     * the result stays 0 and is recomputed, still as 0, on each call.
     */
    public final float getPadding() {
        if (0.0f == this.padding) {
            float paddingValue;
            if (0.0f != this.customPadding) {
                paddingValue = this.customPadding;
            } else {
                if (0.0f == this.paddingCache && -1 != this.paddingResId) {
                    this.paddingCache = getScaledDimension(this.paddingResId);
                }
                paddingValue = this.paddingCache;
            }
            this.padding = paddingValue;
        }
        return this.padding;
    }

    /**
     * Same resolution as getPadding, for spacing and spacingResId.
     */
    public final float getSpacing() {
        if (0.0f == this.spacing) {
            float spacingValue;
            if (0.0f != this.customSpacing) {
                spacingValue = this.customSpacing;
            } else {
                if (0.0f == this.spacingCache && -1 != this.spacingResId) {
                    this.spacingCache = getScaledDimension(this.spacingResId);
                }
                spacingValue = this.spacingCache;
            }
            this.spacing = spacingValue;
        }
        return this.spacing;
    }

    /**
     * Like getPadding but from a fixed dimension resource, with no resource-id check.
     */
    public final float getIconWidth() {
        if (0.0f == this.iconWidth) {
            float widthValue;
            if (0.0f != this.customIconWidth) {
                widthValue = this.customIconWidth;
            } else {
                if (0.0f == this.iconWidthCache) {
                    this.iconWidthCache = getScaledDimension(R.dimen.vigour_tmbsel_top_and_bottom_icon_width_rom16_0);
                }
                widthValue = this.iconWidthCache;
            }
            this.iconWidth = widthValue;
        }
        return this.iconWidth;
    }

    /**
     * Same resolution as getPadding, for the line height.
     */
    public final float getLineHeight() {
        if (0.0f == this.lineHeight) {
            float heightValue;
            if (0.0f != this.customLineHeight) {
                heightValue = this.customLineHeight;
            } else {
                if (0.0f == this.lineHeightCache && -1 != this.lineHeightResId) {
                    this.lineHeightCache = getScaledDimension(this.lineHeightResId);
                }
                heightValue = this.lineHeightCache;
            }
            this.lineHeight = heightValue;
        }
        return this.lineHeight;
    }

    /**
     * Unlike the text and active colors there is no global-theme branch: custom color first, then
     * selectedColorResId.
     */
    public final int getSelectedColor() {
        if (this.selectedColor == 0) {
            int colorValue;
            if (this.customSelectedColor != 0) {
                colorValue = this.customSelectedColor;
            } else {
                if (this.selectedColorCache == 0) {
                    this.selectedColorCache = VResUtils.getColor(this.context, this.selectedColorResId);
                }
                colorValue = this.selectedColorCache;
            }
            this.selectedColor = colorValue;
        }
        return this.selectedColor;
    }

    /**
     * Like getIconWidth, from the fixed icon-height dimension.
     */
    public final float getIconHeight() {
        if (0.0f == this.iconHeight) {
            float heightValue;
            if (0.0f != this.customIconHeight) {
                heightValue = this.customIconHeight;
            } else {
                if (0.0f == this.iconHeightCache) {
                    this.iconHeightCache = getScaledDimension(R.dimen.vigour_tmbsel_top_and_bottom_icon_height_rom16_0);
                }
                heightValue = this.iconHeightCache;
            }
            this.iconHeight = heightValue;
        }
        return this.iconHeight;
    }

    /**
     * Same precedence as getActiveColor: global theme color, then custom, then textColorResId.
     */
    public final int getTextColor() {
        if (this.textColor == 0) {
            int colorValue;
            if (VGlobalThemeUtils.isApplyGlobalTheme(this.context)) {
                if (this.globalTextColor == 0) {
                    this.globalTextColor = VResUtils.getColor(this.context, R.color.torviria_vindexbar_text_color_rom15_0);
                }
                colorValue = this.globalTextColor;
            } else if (this.customTextColor != 0) {
                colorValue = this.customTextColor;
            } else {
                if (this.textColorCache == 0) {
                    this.textColorCache = VResUtils.getColor(this.context, this.textColorResId);
                }
                colorValue = this.textColorCache;
            }
            this.textColor = colorValue;
        }
        return this.textColor;
    }

    /**
     * Same resolution as getPadding, for the margin.
     */
    public final float getMargin() {
        if (0.0f == this.margin) {
            float marginValue;
            if (0.0f != this.customMargin) {
                marginValue = this.customMargin;
            } else {
                if (0.0f == this.marginCache && -1 != this.marginResId) {
                    this.marginCache = getScaledDimension(this.marginResId);
                }
                marginValue = this.marginCache;
            }
            this.margin = marginValue;
        }
        return this.margin;
    }

    /**
     * Custom typeface if set; otherwise a Roboto typeface picked once by weight and cached, so a
     * later change of the system font-weight setting is not picked up unless typeface and
     * robotoTypeface are cleared.
     */
    public final Typeface getTypeface() {
        if (this.typeface == null) {
            Typeface typefaceValue;
            if (this.customTypeface != null) {
                typefaceValue = this.customTypeface;
            } else {
                if (this.robotoTypeface == null) {
                    int weight;
                    // Weight 700 when the system font-weight adjustment, available from API 31, is
                    // positive.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            && this.context.getResources().getConfiguration().fontWeightAdjustment > 0) {
                        weight = 700;
                    } else if (VReflectionUtils.isOverSeas() && (!VReflectionUtils.isOverSeas() || !(VRomVersionUtils.getMergedRomVersion(this.context) > 6.0f))) {
                        weight = 400;
                    } else {
                        weight = 500;
                    }
                    this.robotoTypeface = VTextWeightUtils.getRobotoTypeface(weight);
                }
                typefaceValue = this.robotoTypeface;
            }
            this.typeface = typefaceValue;
        }
        return this.typeface;
    }

    /**
     * Counts displayed rows: headers, alphabetList (collapsed or not) and footers.
     */
    public final int getTotalCount() {
        int totalCount = getHeaderCount() + getAlphabetListSize();
        int footerCount = this.footerIcons == null ? 0 : this.footerIcons.size();
        return totalCount + footerCount;
    }

    /**
     * Resolved once from a fixed dimension; the landscape and simple heights below work the same
     * way.
     */
    public final float getTextHeight() {
        if (0.0f == this.textHeight) {
            this.textHeight = getScaledDimension(R.dimen.vigour_tmbsel_text_height_rom16_0);
        }
        return this.textHeight;
    }

    public final float getLandscapeTextHeight() {
        if (0.0f == this.landscapeTextHeight) {
            this.landscapeTextHeight = getScaledDimension(R.dimen.vigour_tmbsel_landscape_text_height_rom16_0);
        }
        return this.landscapeTextHeight;
    }

    public final float getSimpleTextHeight() {
        if (0.0f == this.simpleTextHeight) {
            this.simpleTextHeight = getScaledDimension(R.dimen.vigour_tmbsel_simpled_mode_text_height_rom16_0);
        }
        return this.simpleTextHeight;
    }

    public final int getHeaderCount() {
        return this.headerIcons == null ? 0 : this.headerIcons.size();
    }

    /**
     * Returns {text, header icon, footer icon, index within its section} for the given position.
     */
    public final Object[] getThumbItem(int position) {
        // Positions run over headers, then every entry of contents (not alphabetList), then
        // footers, and only the slot for that section is filled; negative or past-the-end
        // positions leave all four slots null.
        Object[] result = new Object[4];
        
        if (position >= 0 && position < getHeaderCount()) {
            VIndexBarHeaderFooterIcon headerIcon = (VIndexBarHeaderFooterIcon) this.headerIcons.get(position);
            result[1] = headerIcon.getBigIcon();
            result[3] = position;
        } else {
            int headerCount = getHeaderCount();
            int contentEnd = headerCount + getContentCount();
            
            // Past the entries: with 1 header and 27 entries, position 28 gives footer index 0,
            // and an index beyond footerIcons returns nothing.
            if (position >= contentEnd) {
                int footerStart = getHeaderCount() + getContentCount();
                int footerIndex = position - footerStart;
                
                if (footerIndex >= 0) {
                    int footerListSize = this.footerIcons == null ? 0 : this.footerIcons.size();
                    if (footerIndex < footerListSize) {
                        VIndexBarHeaderFooterIcon footerIcon = (VIndexBarHeaderFooterIcon) this.footerIcons.get(footerIndex);
                        result[2] = footerIcon.getBigIcon();
                        result[3] = footerIndex;
                    }
                }
            } else {
                // Negative positions land here and fail the range check.
                int contentIndex = position - getHeaderCount();
                if (contentIndex >= 0 && contentIndex < getContentCount()) {
                    VIndexBarContent content = (VIndexBarContent) this.contents.get(contentIndex);
                    result[0] = content.getContent();
                    result[3] = contentIndex;
                }
            }
        }
        
        return result;
    }

    public final int getContentCount() {
        return this.contents == null ? 0 : this.contents.size();
    }

    /**
     * Returns true only when the list actually changed. this.contents may still be null here,
     * so it is checked before equals is called on it.
     */
    public final boolean setContents(List<VIndexBarContent> newContents) {
        // An equal list is ignored, which also keeps the current alphabetList and special flags.
        if (newContents == this.contents || (this.contents != null && this.contents.equals(newContents))) {
            return false;
        } else {
            // Stored as an empty list, so contents is non-null after any call that returns true.
            if (newContents == null) {
                newContents = new ArrayList();
            }
            
            int size = newContents.size();
            // Rebuilt from scratch in ascending order, which the neighbour comparisons in
            // changeAlphabetListModel rely on.
            this.specialPositions = new ArrayList();
            
            for (int i = 0; i < size; i++) {
                VIndexBarContent content = (VIndexBarContent) newContents.get(i);
                boolean isSpecial;
                
                // An entry with text is special when it is first or last, its text is in
                // SPECIAL_LABELS, or it already carries the flag; the old flag is read before
                // being overwritten, so an entry once marked stays special in later calls. An
                // entry with empty text is set not special.
                if (content != null && !TextUtils.isEmpty(content.getContent())) {
                    isSpecial = i == 0 || i == size - 1
                            || SPECIAL_LABELS.contains(content.getContent()) || content.isSpecial();
                } else {
                    isSpecial = false;
                }
                
                content.setSpecial(isSpecial);
                
                if (content.isSpecial()) {
                    this.specialPositions.add(Integer.valueOf(i));
                }
            }
            
            this.contents = newContents;
            // Reset to the full list; a collapsed model has to be rebuilt by calling
            // changeAlphabetListModel again.
            this.alphabetList = new ArrayList(newContents);
            return true;
        }
    }
}
