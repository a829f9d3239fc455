/*
 * Supplies the footer that the list adapter library shows below a paged list. It inflates one
 * layout and hands the base class the loading, complete, end and fail child views by id. On each
 * bind it writes the end text into the end view and may hide it. The two setters only store state,
 * which takes effect at the next bind of the footer.
 */
package com.vivo.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vivo.common.R;

/**
 * The foot of the app's paged lists: a spinner while loading, the end text once all is loaded
 * (left out where the whole list fits on one screen) and a retry text when loading failed.
 */
public class CustomLoadMoreView extends BaseLoadMoreView {
    private String mEndText = "";
    private boolean mInOneScreen;

    public void setMEndText(String endText) {
        mEndText = endText;
    }

    public void setInOneScreen(boolean inOneScreen) {
        mInOneScreen = inOneScreen;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the recycler view attaches the footer itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_load_more_view, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.common_load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.common_load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.common_load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.common_load_more_fail);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, LoadMoreStatus status) {
        super.convert(holder, position, status);
        TextView end = holder.getView(R.id.common_load_more_end);
        end.setText(mEndText);
        // This runs after super.convert has set the views for the status, so this hide wins. When
        // the list does not fit one screen, the end view keeps what super set.
        if (status == LoadMoreStatus.End && mInOneScreen) {
            end.setVisibility(View.GONE);
        }
    }
}
