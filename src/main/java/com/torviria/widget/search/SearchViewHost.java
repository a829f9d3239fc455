package com.torviria.widget.search;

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

/**
 * The search view's working part, laid into its host view: a search box (an edit text with its
 * hint and clear icon) and a right button. A tap on the box switches into search mode where the
 * listener agrees, typed text goes to the listener, and the right button or the back key switches
 * back to normal mode, emptying the box and hiding the keyboard.
 */
public class SearchViewHost implements SearchViewApi2 {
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

    /** Back to normal mode: the box emptied (the listener is not told of that text) and the keyboard hidden. */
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
}
