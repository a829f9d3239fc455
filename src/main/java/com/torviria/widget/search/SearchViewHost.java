package com.torviria.widget.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VThemeIconUtils;

import content.SearchPaddingHelper;
import search.content.SearchCallback;
import search.content.SearchContentHelper;
import viewholder.ViewHolder;

/**
 * The search view's working part, laid into its host view: a search box (an edit text with its
 * hint and clear icon) and a right button. A tap on the box switches into search mode where the
 * listener agrees, typed text goes to the listener, and the right button or the back key switches
 * back to normal mode, emptying the box and hiding the keyboard.
 */
public class SearchViewHost implements SearchViewApi2, SearchCallback, VThemeIconUtils.ISystemColorRom14 {
    public final Context context;
    public final ViewGroup host;
    public final LinearLayout searchContent;
    public final EditText searchEdit;
    public final ImageView searchClear;
    public final Button rightButton;
    public SearchListener searchListener;
    public View.OnClickListener rightButtonListener;
    public View searchList;
    public View searchListMask;
    public boolean searching;

    // The switch over a toolbar that the search library's listeners (app/search/listener) and
    // content helpers (search/content) drive: the background behind the search fades in, the
    // content below moves up by the toolbar's height and its container grows by as much.
    /** An update step of the content width animation, run after the helper's own. */
    public interface WidthCallback extends ValueAnimator.AnimatorUpdateListener {
    }

    /** Told the start and end of the content width animation, after the helper's own. */
    public interface AnimatorCallback extends Animator.AnimatorListener {
    }

    public final int defaultRightButtonColor;
    /** Whether the colours follow the system colour (OS 4 and on). */
    public boolean followSystemColor;
    /** The view behind the search that fades in while searching, and its background. */
    public View backgroundView;
    public Drawable backgroundDrawable;
    /** Whether the background follows backgroundColor's alpha while switching. */
    public boolean followBackgroundColor;
    public int backgroundColor;
    /** The colour resource the background takes when its blur can't be had (noBlur). */
    public int backgroundColorRes;
    public boolean noBlur;
    /** The toolbar the search view sits under (a VToolbar or VAppBarLayout), or null. */
    public View toolbar;
    public int animDuration;
    /** The content that moves up by collapseDistance (the toolbar's height) while searching. */
    public View translationView;
    public int collapseDistance;
    /** The container that grows by collapseDistance while searching; its height at the start and the window's last height. */
    public View searchContainer;
    public int originHeight;
    public int windowHeight;
    public SearchContentHelper contentHelper;
    public SearchPaddingHelper paddingHelper;
    /** The VSearchEditText the host lays in, where it has one. */
    public ViewHolder editHolder;
    /** The last state each content helper told (2 a content icon shown, 3 the clear button shown). */
    public final android.util.SparseArray<Boolean> states = new android.util.SparseArray<>();

    public SearchViewHost(Context context, AttributeSet attrs, ViewGroup host) {
        this.context = context;
        this.host = host;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);

        searchEdit = new EditText(context);
        searchEdit.setId(R.id.vigour_search_edit);
        searchEdit.setSingleLine(true);
        searchEdit.setBackground(null);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        searchClear = new ImageView(context);
        searchClear.setId(R.id.vigour_search_clear_image);
        searchClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        searchClear.setVisibility(View.GONE);
        searchContent = new LinearLayout(context);
        searchContent.setId(R.id.vigour_search_content);
        searchContent.setGravity(Gravity.CENTER_VERTICAL);
        searchContent.setPadding(pad, 0, pad, 0);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0x14000000);
        box.setCornerRadius(pad);
        searchContent.setBackground(box);
        searchContent.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        searchContent.addView(searchClear, new LinearLayout.LayoutParams(Math.round(24 * density), Math.round(24 * density)));
        rightButton = new Button(context);
        rightButton.setId(R.id.vigour_search_right_btn);
        rightButton.setText(android.R.string.cancel);
        rightButton.setBackground(null);
        rightButton.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad / 2, pad / 2);
        row.addView(searchContent, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        defaultRightButtonColor = rightButton.getCurrentTextColor();

        // The first tap on an unfocused box only focuses it (no click), so the tap itself counts.
        searchEdit.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                onSearchClick();
            }
            return false;
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (searching && searchListener != null) {
                    searchListener.onSearchTextChanged(s.toString());
                }
            }
        });
        searchClear.setOnClickListener(v -> searchEdit.setText(""));
        rightButton.setOnClickListener(v -> {
            if (rightButtonListener != null) {
                rightButtonListener.onClick(v);
            } else {
                switchToNormal();
            }
        });
    }

    /** A tap on the search box: told to the listener, then into search mode unless the listener declines. */
    public void onSearchClick() {
        if (searchEdit.isEnabled() && (searchListener == null || searchListener.processSearchClick())) {
            switchToSearch();
        }
    }

    /** Into search mode (the keyboard shown), unless already there. */
    public void switchToSearch() {
        if (searching) {
            return;
        }
        searching = true;
        if (searchListener != null) {
            searchListener.onSwitchStart(true);
        }
        rightButton.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEdit, 0);
        }
        if (searchListener != null) {
            searchListener.onSwitchEnd(true);
        }
    }

    /** Back to normal mode: the box emptied (the listener is not told of that text), the keyboard and the search list hidden. */
    public void switchToNormal() {
        if (!searching) {
            return;
        }
        searching = false;
        if (searchListener != null) {
            searchListener.onSwitchStart(false);
        }
        searchEdit.setText("");
        searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        rightButton.setVisibility(View.GONE);
        if (searchList != null) {
            searchList.setVisibility(View.GONE);
        }
        if (searchListener != null) {
            searchListener.onSwitchEnd(false);
        }
    }

    @Override
    public boolean isSearching() {
        return searching;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onActionViewExpanded() {
        switchToSearch();
    }

    @Override
    public void onActionViewCollapsed() {
        switchToNormal();
    }

    @Override
    public void resetSearchState() {
        switchToNormal();
    }

    @Override
    public boolean dispatchSearchKeyEvent(KeyEvent keyEvent) {
        if (searching && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                switchToNormal();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSearchListener(SearchListener l) {
        searchListener = l;
    }

    @Override
    public void setSearchHint(String text) {
        searchEdit.setHint(text);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        searchEdit.setHintTextColor(color);
    }

    @Override
    public void setSearchText(CharSequence text) {
        searchEdit.setText(text);
        searchEdit.setSelection(searchEdit.length());
    }

    @Override
    public String getSearchText() {
        return searchEdit.getText().toString();
    }

    @Override
    public void setSearchTextColor(int color) {
        searchEdit.setTextColor(color);
    }

    @Override
    public void setSearchInputType(int inputType) {
        searchEdit.setInputType(inputType);
    }

    @Override
    public void setSearchIcon(Drawable icon) {
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setClearIcon(Drawable delete) {
        searchClear.setImageDrawable(delete);
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        searchContent.setBackground(drawable);
    }

    @Override
    public void setRightButtonText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            rightButton.setText(text);
        }
    }

    @Override
    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    @Override
    public void setRightButtonTextColor(ColorStateList colors) {
        rightButton.setTextColor(colors);
    }

    @Override
    public void setRightButtonBackground(Drawable background) {
        rightButton.setBackground(background);
    }

    @Override
    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        rightButtonListener = listener;
    }

    @Override
    public void setEnabledImpl(boolean enabled) {
        searchEdit.setEnabled(enabled);
        searchClear.setEnabled(enabled);
        rightButton.setEnabled(enabled);
    }

    @Override
    public void setSearchList(View listView) {
        searchList = listView;
    }

    @Override
    public View getSearchList() {
        return searchList;
    }

    @Override
    public void setSearchListMask(View maskView) {
        searchListMask = maskView;
    }

    @Override
    public View getSearchListMask() {
        return searchListMask;
    }

    @Override
    public EditText getSearchEdit() {
        return searchEdit;
    }

    @Override
    public ImageView getSearchClear() {
        return searchClear;
    }

    @Override
    public Button getRightButton() {
        return rightButton;
    }

    /** The background behind the search: the one set, else the host's. */
    public Drawable resolveBackground() {
        if (backgroundDrawable == null) {
            backgroundDrawable = host.getBackground();
        }
        return backgroundDrawable;
    }

    public void setSearchBackgroundColor(int color) {
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(color);
            backgroundDrawable = backgroundView.getBackground();
        }
    }

    public boolean followsToolbar() {
        return toolbar != null;
    }

    /** The switch toward search at progress 0..1: the background's alpha, told to the listener where notify. */
    public void updateSearchProgress(float progress, boolean notify) {
        if (backgroundView != null) {
            backgroundView.setAlpha(progress);
        }
        if (notify && searchListener != null) {
            searchListener.onSwitchingToSearch(progress);
        }
    }

    /** The switch toward normal: alpha is the background's, 1 - alpha the progress told to the listener. */
    public void updateNormalProgress(float alpha, boolean notify) {
        if (backgroundView != null) {
            backgroundView.setAlpha(alpha);
        }
        if (notify && searchListener != null) {
            searchListener.onSwitchingToNormal(1.f - alpha);
        }
    }

    public void setRightButtonAlpha(float alpha) {
        rightButton.setAlpha(alpha);
    }

    /** The content moved up by the toolbar's height as the switch goes on (ratio 0..1). */
    public void updateTranslation(float ratio, boolean toSearch) {
        if (translationView != null) {
            translationView.setTranslationY(-collapseDistance * (toSearch ? ratio : 1.f - ratio));
        }
    }

    /** The container's height: the given one, plus the toolbar's height while searching. */
    public void setContainerHeight(int height, boolean toSearch) {
        if (searchContainer == null || searchContainer.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = searchContainer.getLayoutParams();
        lp.height = toSearch ? height + collapseDistance : height;
        searchContainer.setLayoutParams(lp);
    }

    /** Before the first frame of a switch: the toolbar's height read and the container sized for search. */
    public void prepareContainer(boolean toSearch) {
        if (toolbar != null) {
            collapseDistance = toolbar.getMeasuredHeight();
        }
        if (toSearch) {
            setContainerHeight(windowHeight > 0 ? windowHeight : originHeight, true);
        }
    }

    public void startSwitch(boolean toSearch, boolean notify) {
        if (notify && searchListener != null) {
            searchListener.onSwitchStart(toSearch);
        }
    }

    public void endSwitch(boolean toSearch, boolean notify) {
        searching = toSearch;
        rightButton.setVisibility(toSearch ? View.VISIBLE : View.GONE);
        if (notify && searchListener != null) {
            searchListener.onSwitchEnd(toSearch);
        }
    }

    /** Focus on the box with the keyboard shown, or neither. */
    public void setSearchFocused(boolean focused) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            searchEdit.requestFocus();
            if (imm != null) {
                imm.showSoftInput(searchEdit, 0);
            }
        } else {
            searchEdit.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void dispatchStateChange(int type, Boolean value) {
        states.put(type, value);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        rightButton.setTextColor(colors[2]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        rightButton.setTextColor(colors[2]);
    }

    @Override
    public void setViewDefaultColor() {
        rightButton.setTextColor(defaultRightButtonColor);
    }
}
