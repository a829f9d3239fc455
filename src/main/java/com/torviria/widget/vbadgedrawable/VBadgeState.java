/*
 * Resolves a badge's look into a fully filled currentState, drawing on an optional XML resource,
 * the theme's styles, a colour palette and library resource defaults. The constructor parses the
 * resource's root tag, checks the theme's text appearance rule, then reads each value through a
 * fallback chain: a value set in the override state wins, then the styled attribute, then a
 * palette entry or a resource default. After resolution, the local override state is kept in
 * overridingState. State holds every field, using null boxed values for unset ones, and is written
 * to and read from a Parcel in one fixed field order.
 */
package com.torviria.widget.vbadgedrawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;

import androidx.annotation.Dimension;
import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import badge.BadgeColors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class VBadgeState {
    /**
     * Resolved values that the getters below read; the constructor fills every field.
     */
    public final State currentState;
    /**
     * Values that take precedence over styled attributes; a null boxed field means no override. It
     * is built fresh in the constructor, so only its resId can differ from State's defaults.
     */
    public final State overridingState;
    /**
     * Holds -1.0f until the constructor queries the merged ROM version, which is then passed to
     * the palette lookup.
     */
    public float romVersion = -1.0f;

    /**
     * i is an XML resource id whose root element is <VBadge>, or 0 to use only the theme and the
     * default style. Throws Resources.NotFoundException when the resource cannot be parsed or has
     * another root tag, and IllegalArgumentException when the theme enforces a text appearance but
     * defines none.
     */
    public VBadgeState(Context context, int i) {
        int defStyleAttr = BadgeDefaults.defStyleAttr;
        int defStyleRes = BadgeDefaults.defStyleRes;
        this.currentState = new State();
        State state = new State();
        if (i != 0) {
            state.resId = i;
        }
        this.currentState.resId = i;
        this.romVersion = VRomVersionUtils.getMergedRomVersion(context);
        int resId = state.resId;
        String tagName = "VBadge";
        AttributeSet attributeSet;
        int styleAttribute;
        XmlResourceParser xml = null;
        if (resId != 0) {
            try {
                xml = context.getResources().getXml(resId);
                int next;
                // Skips everything before the first START_TAG (2) or END_DOCUMENT (1); an empty
                // document ends the loop with 1 and is rejected below.
                do {
                    next = xml.next();
                    if (next == 2) {
                        break;
                    }
                } while (next != 1);
                if (next == 2) {
                    if (!TextUtils.equals(xml.getName(), tagName)) {
                        throw new XmlPullParserException("Must have a <" + tagName + "> start tag");
                    }
                } else {
                    throw new XmlPullParserException("No start tag found");
                }
                // The attribute set stays backed by the parser, so the parser is closed only after
                // the styled attributes have been obtained.
                attributeSet = Xml.asAttributeSet(xml);
            } catch (XmlPullParserException | IOException e) {
                // The parser is released before the error is rethrown as NotFoundException with
                // the parse error as its cause; e.g. id 0x7f0e0012 appears as "#0x7f0e0012".
                if (xml != null) {
                    xml.close();
                }
                Resources.NotFoundException notFoundException = new Resources.NotFoundException("Can't load badge resource ID #0x" + Integer.toHexString(resId));
                notFoundException.initCause(e);
                throw notFoundException;
            }
            // The style= attribute on the root tag, or 0 when none is set.
            styleAttribute = attributeSet.getStyleAttribute();
        } else {
            attributeSet = null;
            styleAttribute = 0;
        }
        // A style declared on the badge XML takes precedence over the default style
        if (styleAttribute != 0) {
            defStyleRes = styleAttribute;
        }
        int[] badgeAttrs = R.styleable.VBadge;
        // Reads only the enforcement flags, using the same style sources as the badge attributes,
        // so a theme lacking a text appearance fails before any badge value is resolved.
        TypedArray themeAttrs = context.obtainStyledAttributes(attributeSet, R.styleable.VThemeEnforcement, defStyleAttr, defStyleRes);
        if (themeAttrs.getBoolean(R.styleable.VThemeEnforcement_venforceTextAppearance, false)) {
            int resourceId = themeAttrs.getResourceId(R.styleable.VThemeEnforcement_android_textAppearance, -1);
            boolean hasTextAppearance = true;
            // -1 is the fallback passed above, so it means the attribute is absent.
            if (resourceId == -1) {
                hasTextAppearance = false;
            }
            themeAttrs.recycle();
            if (!hasTextAppearance) {
                // The later close is skipped by the throw, so the parser is released here.
                if (xml != null) {
                    xml.close();
                }
                throw new IllegalArgumentException("This component requires that you specify a valid VTextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
            }
        } else {
            themeAttrs.recycle();
        }
        // Values come from the XML attributes first, then the styles, then the theme; after this
        // array is built the parser is no longer needed.
        TypedArray attrs = context.obtainStyledAttributes(attributeSet, badgeAttrs, defStyleAttr, defStyleRes);
        if (xml != null) {
            xml.close();
        }
        Resources resources = context.getResources();
        // getDimensionPixelSize rounds each size to whole pixels, which is then stored as a float;
        // a library dimension is used when neither the XML nor the styles set the value.
        this.currentState.radius = (float) attrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeRadius, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_radius_default_rom13_5));
        this.currentState.widePadding = (float) attrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeWidePadding, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_long_text_horizontal_padding_default_rom13_5));
        this.currentState.radiusWithText = (float) attrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeWithTextRadius, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_with_text_radius_default_rom13_5));
        this.currentState.inset = (float) attrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeInset, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_edge_horizontal_offset_default_rom13_5));
        this.currentState.textInset = (float) attrs.getDimensionPixelSize(R.styleable.VBadge_vbadgeTextInset, resources.getDimensionPixelSize(R.dimen.torviria_vbadge_edge_horizontal_offset_default_text_rom13_5));
        // Only the integer value 1 enables the outer anchor; any other value, including the
        // default 0, leaves it false.
        this.currentState.outerAnchorView = attrs.getInt(R.styleable.VBadge_vbadgeOuterAnchorView, 0) == 1;
        // -2 would mean unset; the fresh override holds 255, so alpha resolves to fully opaque.
        this.currentState.alpha = state.alpha == -2 ? 255 : state.alpha;
        // A null override counts as visible.
        this.currentState.visible = Boolean.valueOf(state.visible == null || state.visible.booleanValue());
        // With the override at its -2 default, the attribute is used, and it falls back to 4
        // characters.
        this.currentState.maxCharacterCount = state.maxCharacterCount != -2 ? state.maxCharacterCount : attrs.getInt(R.styleable.VBadge_vbadgeMaxCharacterCount, 4);
        // An override other than the "-2" marker wins. Otherwise an integer attribute is turned
        // into text, e.g. 7 becomes "7". With neither, the marker is kept, so hasNumber reports
        // false.
        if (!VStringUtils.equalNoNull(state.number, String.valueOf(-2))) {
            this.currentState.number = state.number;
        } else if (attrs.hasValue(R.styleable.VBadge_vbadgeNumber)) {
            this.currentState.number = String.valueOf(attrs.getInt(R.styleable.VBadge_vbadgeNumber, 0));
        } else {
            this.currentState.number = "-2";
        }
        // Palette for this resource id and ROM version, possibly null; entry 0 is the background
        // and entry 1 is the text colour.
        int[] colors = BadgeColors.resolveColors(i, context, this.romVersion);
        // Background order is override, then attribute, then palette entry 0, then the red colour
        // resource.
        if (state.backgroundColor != null) {
            this.currentState.backgroundColor = state.backgroundColor;
        } else if (!attrs.hasValue(R.styleable.VBadge_vbadgeBackgroundColor)) {
            this.currentState.backgroundColor = colors != null ? colors[0] : VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom13_5);
        } else {
            this.currentState.backgroundColor = Integer.valueOf(attrs.getColor(R.styleable.VBadge_vbadgeBackgroundColor, VResUtils.getColor(context, R.color.torviria_badgedrawable_colortype_red_rom13_5)));
        }
        // Text colour uses the same order: override, attribute, palette entry 1, then the text
        // colour resource.
        if (state.textColor != null) {
            this.currentState.textColor = state.textColor;
        } else if (attrs.hasValue(R.styleable.VBadge_vbadgeTextColor)) {
            this.currentState.textColor = Integer.valueOf(attrs.getColor(R.styleable.VBadge_vbadgeTextColor, VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5)));
        } else if (colors != null) {
            this.currentState.textColor = Integer.valueOf(colors[1]);
        } else {
            this.currentState.textColor = Integer.valueOf(VResUtils.getColor(context, R.color.torviria_badgedrawable_textcolor_rom13_5));
        }
        // The badge sits at the top end corner by default.
        this.currentState.gravity = state.gravity == null ? attrs.getInt(R.styleable.VBadge_vbadgeGravity, Gravity.TOP | Gravity.END) : state.gravity.intValue();
        this.currentState.horizontalOffset = state.horizontalOffset == null ? attrs.getDimensionPixelOffset(R.styleable.VBadge_vbadgeHorizontalOffset, 0) : state.horizontalOffset.intValue();
        this.currentState.verticalOffset = state.verticalOffset == null ? attrs.getDimensionPixelOffset(R.styleable.VBadge_vbadgeVerticalOffset, 0) : state.verticalOffset.intValue();
        // The text offsets default to the plain offsets resolved just above, so these lines must
        // stay after them; e.g. a horizontal offset of 6 with no text-specific value also gives 6
        // here.
        this.currentState.horizontalOffsetWithText = state.horizontalOffsetWithText == null ? attrs.getDimensionPixelOffset(R.styleable.VBadge_vbadgeHorizontalOffsetWithText, this.currentState.horizontalOffset.intValue()) : state.horizontalOffsetWithText.intValue();
        this.currentState.verticalOffsetWithText = state.verticalOffsetWithText == null ? attrs.getDimensionPixelOffset(R.styleable.VBadge_vbadgeVerticalOffsetWithText, this.currentState.verticalOffset.intValue()) : state.verticalOffsetWithText.intValue();
        // Padding and extra inset have no attributes; they come only from the override and are
        // otherwise 0.
        this.currentState.padding = state.padding == null ? 0 : state.padding.intValue();
        this.currentState.extraInset = state.extraInset == null ? 0 : state.extraInset.intValue();
        // All reads from attrs are done; after recycling, the array must not be touched.
        attrs.recycle();
        // Without an override, the default locale of the FORMAT category is used.
        if (state.locale == null) {
            this.currentState.locale = Locale.getDefault(Locale.Category.FORMAT);
        } else {
            this.currentState.locale = state.locale;
        }
        this.overridingState = state;
    }

    /**
     * Falls back to TOP|END when gravity is null, which matches the constructor's default.
     */
    public final int getBadgeGravity() {
        return VStringUtils.safeUnboxInteger(this.currentState.gravity, Gravity.TOP | Gravity.END);
    }

    /**
     * A badge showing a number uses the text inset and a badge without one uses the plain inset;
     * the float is truncated, e.g. 4.7f gives 4.
     */
    public final int getInset() {
        return (int) (hasNumber() ? this.currentState.textInset : this.currentState.inset);
    }

    /** "-2" marks a badge without a number. */
    public final boolean hasNumber() {
        return !VStringUtils.equalNoNull(this.currentState.number, "-2");
    }

    /**
     * A null boxed field means the value was not set; in number and maxCharacterCount, -2 plays
     * the same role.
     */
    public static final class State implements Parcelable {
        /**
         * Fields are read in exactly the order writeToParcel writes them; adding or moving a field
         * on only one side would shift every later read.
         */
        public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
            @Override
            public final State createFromParcel(Parcel parcel) {
                // Starts from the constructor that sets no defaults and applies the same defaults
                // as State(); number1 is not in the parcel, so it keeps 1.0f.
                State state = new State(0);
                state.number1 = 1.0f;
                state.alpha = 255;
                state.outerAnchorView = false;
                state.number = "-2";
                state.maxCharacterCount = -2;
                state.mode = 1;
                state.visible = Boolean.TRUE;
                state.resId = parcel.readInt();
                // readSerializable returns null where null was written, so unset overrides survive
                // the round trip.
                state.backgroundColor = (Integer) parcel.readSerializable();
                state.textColor = (Integer) parcel.readSerializable();
                state.alpha = parcel.readInt();
                state.number = parcel.readString();
                state.maxCharacterCount = parcel.readInt();
                state.mode = parcel.readInt();
                state.gravity = (Integer) parcel.readSerializable();
                state.horizontalOffset = (Integer) parcel.readSerializable();
                state.verticalOffset = (Integer) parcel.readSerializable();
                state.horizontalOffsetWithText = (Integer) parcel.readSerializable();
                state.verticalOffsetWithText = (Integer) parcel.readSerializable();
                state.padding = (Integer) parcel.readSerializable();
                state.extraInset = (Integer) parcel.readSerializable();
                state.visible = (Boolean) parcel.readSerializable();
                state.locale = (Locale) parcel.readSerializable();
                // It is written from a primitive boolean, so it is never null when unboxed here.
                state.outerAnchorView = (Boolean) parcel.readSerializable();
                state.radius = parcel.readFloat();
                state.radiusWithText = parcel.readFloat();
                state.widePadding = parcel.readFloat();
                state.inset = parcel.readFloat();
                state.textInset = parcel.readFloat();
                return state;
            }

            @Override
            public final State[] newArray(int i) {
                return new State[i];
            }
        };
        public int resId;
        public Integer backgroundColor;
        public Integer textColor;
        public float radius;
        public float radiusWithText;
        public float widePadding;
        public float inset;
        public float textInset;
        public Locale locale;
        public Integer gravity;
        /**
         * Offsets and paddings are in pixels.
         */
        @Dimension(unit = 1)
        public Integer horizontalOffset;
        @Dimension(unit = 1)
        public Integer verticalOffset;
        @Dimension(unit = 1)
        public Integer horizontalOffsetWithText;
        @Dimension(unit = 1)
        public Integer verticalOffsetWithText;
        @Dimension(unit = 1)
        public Integer padding;
        @Dimension(unit = 1)
        public Integer extraInset;
        public float number1;
        public int alpha;
        public boolean outerAnchorView;
        public String number;
        public int maxCharacterCount;
        public int mode;
        public Boolean visible;

        /**
         * Defaults for an unset state: -2 marks number and maxCharacterCount as not given, alpha
         * 255 is opaque, and the badge is visible.
         */
        public State() {
            this.number1 = 1.0f;
            this.alpha = 255;
            this.outerAnchorView = false;
            this.number = "-2";
            this.maxCharacterCount = -2;
            this.mode = 1;
            this.visible = Boolean.TRUE;
        }

        /** Creates a state without defaults; the parcel creator fills it in. */
        public State(int i) {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Boxed values go through writeSerializable so that null can be written; primitives
            // use the typed writers.
            parcel.writeInt(this.resId);
            parcel.writeSerializable(this.backgroundColor);
            parcel.writeSerializable(this.textColor);
            parcel.writeInt(this.alpha);
            parcel.writeString(this.number);
            parcel.writeInt(this.maxCharacterCount);
            parcel.writeInt(this.mode);
            parcel.writeSerializable(this.gravity);
            parcel.writeSerializable(this.horizontalOffset);
            parcel.writeSerializable(this.verticalOffset);
            parcel.writeSerializable(this.horizontalOffsetWithText);
            parcel.writeSerializable(this.verticalOffsetWithText);
            parcel.writeSerializable(this.padding);
            parcel.writeSerializable(this.extraInset);
            parcel.writeSerializable(this.visible);
            parcel.writeSerializable(this.locale);
            parcel.writeSerializable(this.outerAnchorView);
            parcel.writeFloat(this.radius);
            parcel.writeFloat(this.radiusWithText);
            parcel.writeFloat(this.widePadding);
            parcel.writeFloat(this.inset);
            parcel.writeFloat(this.textInset);
        }
    }
}
