/*
 * Runnable that attaches a fresh SearchViewListener to the owner's search view when it runs.
 */
package com.torviria.vmapview.gaode;

public final class SearchListenerTask implements Runnable {
    public final PoiSearchManager owner;

    public SearchListenerTask(PoiSearchManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.searchView.setSearchListener(owner.new SearchViewListener());
    }
}
