/*
 * Adapts a SearchViewHost to SearchViewApi, mostly by forwarding each setter and getter to the
 * host. Events from the host's listener are passed to searchListener, which is read when each
 * event happens, so setSearchListener may be called after construction. Installing a right-button
 * listener replaces the host's default action, so this class calls switchToNormal itself after
 * telling the listener.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * The second-generation search view's working part (VSearchView2): the search box and button of
 * {@link SearchViewHost}, with its clicks, text and mode switches told to a
 * {@link SearchViewApi.SearchListener} (a switch's flag is true toward search, as the map's search
 * manager reads it).
 */
public class BlankIcon implements SearchViewApi {
    public final SearchViewHost search;
    public SearchListener searchListener;
    /**
     * When false, the back key is still consumed and reported but search mode stays on.
     */
    public boolean switchToNormalWithBack = true;

    public BlankIcon(Context context, AttributeSet attrs, ViewGroup host) {
        search = new SearchViewHost(context, attrs, host);
        search.setSearchListener(new SearchViewApi2.SearchListener() {
            @Override
            public boolean processSearchClick() {
                if (searchListener != null) {
                    searchListener.onClick();
                }
                return true;
            }

            @Override
            public void onSearchTextChanged(String text) {
                if (searchListener != null) {
                    searchListener.onSearchTextChanged(text);
                }
            }

            @Override
            public void onSwitchStart(boolean toSearch) {
                if (searchListener != null) {
                    searchListener.onSwitchStart(toSearch);
                }
            }

            @Override
            public void onSwitchEnd(boolean finalMode) {
                if (searchListener != null) {
                    searchListener.onSwitchEnd(finalMode);
                }
            }
        });
        // Replaces the host's own clear listener. Emptying the text while searching first reports
        // onSearchTextChanged with an empty string, and onClearButtonClick comes after that.
        search.searchClear.setOnClickListener(v -> {
            search.searchEdit.setText("");
            if (searchListener != null) {
                searchListener.onClearButtonClick();
            }
        });
        // The long press is consumed only when a listener exists and returns true; otherwise the
        // edit text handles it itself.
        search.searchEdit.setOnLongClickListener(v -> searchListener != null && searchListener.onLongClick());
        search.setRightButtonOnClickListener(v -> {
            if (searchListener != null) {
                // The listener is told before the switch empties the box, so getSearchText still
                // returns the typed text.
                searchListener.onSearchButtonClick();
            }
            search.switchToNormal();
        });
    }

    @Override
    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void expandSearch() {
        search.switchToSearch();
    }

    @Override
    public void collapseSearch() {
        search.switchToNormal();
    }

    /** Leaves search mode (the search box emptied). */
    @Override
    public void refreshSearch() {
        search.switchToNormal();
    }

    @Override
    public void clearSearch() {
        // Reports onSearchTextChanged with an empty string only while searching;
        // onClearButtonClick is not called.
        search.searchEdit.setText("");
    }

    @Override
    public boolean isSearchActive() {
        return search.searching;
    }

    @Override
    public void setSwitchToNormalWithBack(boolean isSwitchToNormalWithBack) {
        switchToNormalWithBack = isSwitchToNormalWithBack;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Both the down and up events are consumed so that neither reaches other handlers; the
        // action runs only on the up event.
        if (search.searching && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                if (searchListener != null) {
                    searchListener.onSearchBackClick();
                }
                if (switchToNormalWithBack) {
                    search.switchToNormal();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void handleAttach() {
        // Does nothing when the host is not already searching.
        search.resetSearchState();
    }

    @Override
    public EditText getSearchEdit() {
        return search.searchEdit;
    }

    @Override
    public EditText getSearchEditor() {
        return search.searchEdit;
    }

    @Override
    public Button getSearchButton() {
        return search.rightButton;
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
        // The host ignores null or empty text, while the resource variant below sets the text
        // directly.
        search.setRightButtonText(text);
    }

    @Override
    public void setSearchButtonText(int resId) {
        search.rightButton.setText(resId);
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList color) {
        search.setRightButtonTextColor(color);
    }

    @Override
    public void setSearchButtonVisibility(boolean isShow) {
        // The host's switches set this button to visible on entering search and gone on leaving
        // it, which overrides this setting.
        search.rightButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchHint(String hint) {
        search.setSearchHint(hint);
    }

    @Override
    public void setSearchText(CharSequence text) {
        search.setSearchText(text);
    }

    @Override
    public String getSearchText() {
        return search.getSearchText();
    }

    @Override
    public void setSearchTextColor(int color) {
        search.setSearchTextColor(color);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        search.setSearchHintTextColor(color);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        search.setClearIcon(drawable);
    }

    @Override
    public void setSearchFirstIcon(Drawable drawable) {
        // Replaces the start compound drawable of the edit text.
        search.setSearchIcon(drawable);
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        search.setSearchContentBackground(drawable);
    }

    @Override
    public void setEnabledImpl(boolean enabled) {
        // A disabled box also stops taps from entering search mode.
        search.setEnabledImpl(enabled);
    }

    @Override
    public void setSearchList(View searchList) {
        // The host hides this view each time it switches back to normal mode.
        search.setSearchList(searchList);
    }
}
