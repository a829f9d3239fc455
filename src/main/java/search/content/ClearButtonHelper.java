/*
 * Creates, shows, hides and restyles the search field's clear button as an ImageView.
 * showClearButton creates and attaches the view on demand, then setClearVisibility changes
 * visibility and reports each real change to the search callback. The icon comes either from an
 * explicit drawable given to setClearIcon or from loadDefaultDrawable. With the feature flag,
 * loadDefaultDrawable also loads through SearchIconHelper, whose ClearIconCallback feeds the
 * result back into setClearIcon. refresh reapplies the stored drawable and, when both a tint list
 * and a tint mode are stored, the tint.
 */
package search.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.SearchIconHelper;
import com.torviria.widget.search.SearchViewHost;

import app.drawable.FontSymbolHelper;

public final class ClearButtonHelper extends BaseClearButtonHelper<ImageView> {

    /**
     * This is never assigned in this class. It is read as the resource for the non-light default
     * icon and passed to SearchIconHelper.
     */
    public int defaultDrawableResId;
    /**
     * Holds the last non-null drawable passed to setClearIcon; refresh prefers it over loading the
     * default.
     */
    public Drawable clearDrawable;

    /**
     * The tint is applied in refresh only when both tintColors and tintMode are non-null.
     */
    public ColorStateList tintColors;
    public PorterDuff.Mode tintMode;

    public ClearButtonHelper(Context context, ViewGroup viewGroup, boolean lightTheme, boolean vos6Enabled, View.OnClickListener onClickListener, SearchCallback searchCallback) {
        super(context, viewGroup, lightTheme, vos6Enabled, onClickListener, searchCallback);
    }

    @Override
    public final void refresh() {
        // Without a created view there is nothing to restyle, and the stored drawable and tint
        // fields stay as they are.
        if (!isViewAvailable()) {
            return;
        }
        if (clearDrawable != null) {
            setClearIcon(clearDrawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
        } else {
            loadDefaultDrawable(false);
        }

        ColorStateList colorList = tintColors;
        if (colorList == null) {
            return;
        }
        PorterDuff.Mode mode = tintMode;
        if (mode == null) {
            return;
        }

        tintColors = colorList;
        tintMode = mode;

        if (view != null) {
            // With the feature flag, a drawable that FontSymbolHelper accepts is recolored in
            // place through its color state lists and then invalidated; any other drawable is
            // replaced by the result of tintDrawableColor.
            if (vos6Enabled) {
                FontSymbolHelper helper = FontSymbolHelper.getInstance();
                helper.getClass();
                if (!FontSymbolHelper.isValid(clearDrawable)) {
                    view.setImageDrawable(VViewUtils.tintDrawableColor(clearDrawable, colorList, mode));
                } else {
                    FontSymbolHelper helper2 = FontSymbolHelper.getInstance();
                    helper2.getClass();
                    FontSymbolHelper.setColorStateLists(clearDrawable, 0, colorList);
                    view.invalidateDrawable(clearDrawable);
                }
            } else {
                view.setImageDrawable(VViewUtils.tintDrawableColor(clearDrawable, colorList, mode));
            }
        }
    }

    @Override
    public final View createView() {
        Context ctx = this.context;
        ImageView imageView = new ImageView(ctx);
        imageView.setId(R.id.vigour_search_clear_image);
        imageView.setOnClickListener(this.clickListener);
        // The button starts hidden; showClearButton or updateVisibility makes it visible.
        imageView.setVisibility(View.GONE);
        imageView.setContentDescription(ctx.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        VViewUtils.setClickAnimByTouchListener(imageView);
        return imageView;
    }

    public final void setClearIcon(Drawable drawable, String tag) {
        // A null drawable is ignored, so the previously stored icon is kept.
        if (drawable == null) {
            return;
        }
        // The drawable is stored before the view check, so a later refresh can apply it once the
        // view exists.
        clearDrawable = drawable;

        if (!isViewAvailable()) {
            return;
        }

        applyColor(drawable, tag);

        view.setImageDrawable(drawable);
    }

    public final void loadDefaultDrawable(boolean forceReload) {
        Drawable drawable;
        boolean light = this.lightTheme;
        Context ctx = this.context;
        // The light theme always loads the light delete drawable looked up by name. Otherwise the
        // stored drawable is reused, unless it is null or forceReload is true, in which case
        // defaultDrawableResId is loaded.
        if (light) {
            int id = VGlobalThemeUtils.getGlobalIdentifier(ctx, "vigour_btn_list_search_delete_light", "drawable", "vivo");
            drawable = VResUtils.getDrawable(ctx, id);
        } else {
            drawable = clearDrawable;
            if (drawable == null || forceReload) {
                int id = defaultDrawableResId;
                drawable = VResUtils.getDrawable(ctx, id);
            }
        }

        setClearIcon(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");

        // With the feature flag, a second load runs through SearchIconHelper using the high-text
        // settings. Its ClearIconCallback passes the result to setClearIcon, replacing the icon
        // set just above.
        if (vos6Enabled) {
            // High-text mode requires both the version check and enabled accessibility.
            boolean highTextEnabled = VRomVersionUtils.isGreaterThanVos6_0(ctx) &&
                    VAccessibilityUtils.isAccessibilityEnabled(ctx) && !TextUtils.isEmpty("ACCESSIBILITY_HIGH_TEXT_PATH_NAME");

            int highTextColor = VResUtils.getColor(ctx, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);

            if (isViewAvailable()) {
                SearchIconHelper iconHelper = SearchIconHelper.getInstance();
                ImageView imageView = view;
                int id = defaultDrawableResId;
                iconHelper.getClass();

                ClearIconCallback callback = new ClearIconCallback(this);
                Context ctx2 = context;
                boolean light2 = lightTheme;
                SearchIconHelper.loadSearchIcon(ctx2, imageView, id, highTextEnabled, highTextColor, light2, callback);
            }
        }
    }

    public final void showClearButton(boolean show) {
        // Unless isReady reports the button as set up, the view is created if missing. It is
        // attached only when it has no parent and the parent is a LinearLayout, with wrap-content
        // size and vertical centring.
        if (!isReady()) {
            if (!isViewAvailable()) {
                initView();
            }
            if (view.getParent() == null && parent != null && (parent instanceof LinearLayout)) {
                ViewGroup parentGroup = parent;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Because marginEndEnabled mirrors vos6Enabled, the end margin is added only with
                // the feature flag.
                if (marginEndEnabled) {
                    Context ctx = context;
                    int dimen = VResUtils.getDimensionPixelOffset(ctx, R.dimen.torviria_search2_clear_button_padding_rom13_0);
                    params.setMarginEnd(dimen);
                }
                params.gravity = Gravity.CENTER_VERTICAL;
                parentGroup.addView(view, params);
            }
        }

        int visibility;
        if (show) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        setClearVisibility(visibility);
    }

    public final void setClearVisibility(int visibility) {
        if (!isViewAvailable()) {
            return;
        }
        // Returning early on an unchanged visibility keeps the callback from receiving repeated
        // state changes.
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);

        // The callback must be a SearchViewHost; any other SearchCallback implementation fails the
        // cast below.
        SearchCallback listener = searchListener;
        if (listener != null) {
            // The value is true when visibility is View.VISIBLE. It is sent as state-change
            // type 3.
            Boolean boolValue = visibility == View.VISIBLE;
            ((SearchViewHost) listener).dispatchStateChange(3, boolValue);
        }
    }

    public final void updateVisibility(int sourceId, boolean hasFocus) {
        int newVisibility;
        // The button is visible only when state is 0, sourceId is 1 and hasFocus is true. For
        // example, sourceId 2 with focus hides it, and so does sourceId 1 while state is 1.
        if (state == 0 && sourceId == 1 && hasFocus) {
            newVisibility = View.VISIBLE;
        } else {
            newVisibility = View.GONE;
        }
        setClearVisibility(newVisibility);
    }
}
