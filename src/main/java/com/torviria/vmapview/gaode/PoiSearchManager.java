/*
 * Drives the POI bottom sheet under the AMap view, with a search view and a result list fed by two
 * AMap services. Outside search, requestNearbyPois runs a reverse geocode and onRegeocodeSearched
 * fills the list with nearby POIs. In search mode, text changes start a suggestion task whose tips
 * come back through onGetInputtips. Both paths pass through showPoiResults into the shared
 * LocationAdapter, and a chosen row goes through selectItem to the fragment's map and callback.
 * SheetStateCallback and SearchViewListener react to the sheet and search view, sharing the flags
 * needSearch, searchPending and searchSwitching.
 */
package com.torviria.vmapview.gaode;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.SystemCompatUtils;

import app.map.location.LocationAdapter;
import app.map.location.LocationInfo;
import app.map.location.LocationItem;
import app.map.location.PositionClickRunnable;

import app.map.ui.MapPoiListener;
import mapui.SearchHelper;
import app.map.ui.SuggestSearchTask;

import infowindow.CustomWidgetView;

import marker.PoiMarkerHolder;

import task.AsyncApplyTask;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VSoftInputUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;
import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.search.SearchViewApi;
import com.torviria.widget.search.VSearchView2;
import com.torviria.widget.sheet.VBottomSheet;
import com.torviria.widget.sheet.VBottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PoiSearchManager implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, LocationAdapter.OnItemClickListener, Inputtips.InputtipsListener {
    private static final String TAG = "VPoiSearchManager";

    public Inputtips inputtips;
    public PoiSearch.Query poiQuery;
    public PoiSearch poiSearch;
    public GeocodeSearch geocodeSearch;
    /**
     * City of the last successful reverse geocode, taken from its address in onRegeocodeSearched.
     */
    public String city;
    /**
     * The isSearch value of the latest onSwitchStart. While true and the anchor is disabled,
     * onRegeocodeSearched leaves the list alone.
     */
    public boolean searchSwitching;
    /**
     * Armed when the sheet leaves the expanded state without exiting search. The next such change
     * with an empty keyword then exits search; exits through the search button, exitSearch or the
     * pin tool disarm it.
     */
    public boolean searchPending;

    public SheetStateCallback bottomSheetCallback;
    public VBottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    public VBottomSheet bottomSheet;
    public VBlurLinearLayout blurContainer;
    public VRecyclerView recyclerView;
    public VSearchView2 searchView;
    public VBlankView blankView;
    public EditText searchEdit;
    public View contentView;
    public LocationAdapter adapter;
    public int inputMethodState;
    /**
     * One-shot suppression flag for requestNearbyPois. When false, the next call does no query and
     * only sets it back to true. This lets a map move caused by selecting a result skip the nearby
     * reverse geocode.
     */
    public boolean needSearch;
    public View anchorView;
    public VAMapFragment mapFragment;
    public Context context;
    public SearchHelper searchHelper;
    public PoiMarkerHolder poiMarkerHolder;

    // Bottom sheet states: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 6 half expanded
    public final class SheetStateCallback extends VBottomSheetBehavior.BottomSheetCallback {
        /**
         * Only the stable states 3, 4 and 6 are stored, so after a drag it still holds the state
         * the sheet left.
         */
        public int lastState;
        public boolean dragging = false;
        /**
         * Sheet top seen on the first onSlide call; while it is still 0 no view is moved.
         */
        public int slideBase = 0;
        /**
         * Becomes true once a drag or settle is seen. Until then the blank view is not shifted by
         * onSlide.
         */
        public boolean hasSlid = false;
        /**
         * These sizes and the orientation are read once when the callback is built, so the outer
         * context must already be set at that point.
         */
        public int screenHeight = VDeviceUtils.getScreenWidhtHeightReal(context).bottom; // 屏幕高度
        public int statusBarHeight = getSystemDimen("status_bar_height");
        public int navigationBarHeight = getSystemDimen("navigation_bar_height");
        public int orientation = context.getResources().getConfiguration().orientation;

        @Override
        public void onSlide(View bottomSheet, float slideOffset, int bottom, int topOfBottomSheet) {
            // 动态调整[缩放控件 + logo] 与 panel距离
            if (!(slideOffset >= 0.95 && slideOffset <= 1.0) && slideOffset >= 0.40) {
                // slide direction relative to the half-expanded offset, currently unused
                int direction = slideOffset < 0.45 ? -1 : slideOffset == 0.45 ? 0 : 1;
            }

            // The first slide only records the base; map and blank-view offsets start from the
            // second call.
            if (slideBase == 0) {
                slideBase = topOfBottomSheet;
            } else {
                if (mapFragment.mapView != null) {
                    int mapLevBottom = topOfBottomSheet;
                    // Below Android 15 the navigation bar height is added to the sheet top before
                    // measuring the free map area.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        mapLevBottom += navigationBarHeight;
                    }
                    // diff is the height of the map area between the toolbar and the sheet top.
                    // The toolbar height is the custom toolbar's height, otherwise the toolbar's
                    // measured height plus the status bar, or 0 with neither.
                    int diff = screenHeight - mapLevBottom - (mapFragment.customToolbarView != null ? mapFragment.customToolbarView.getHeight() : mapFragment.toolbar == null ? 0 : mapFragment.toolbar.getVToolbarMeasureHeightUI() + statusBarHeight);
                    // targetY is the middle of that free area. Example: screen 2400, sheet top
                    // 1400, no nav bar, toolbar 200 gives diff = 800 and targetY = 200 + 400 =
                    // 600. The offset below is -1200, so both views shift by -600, moving the
                    // screen centre to the middle of the free area.
                    int targetY = (mapFragment.customToolbarView != null ? mapFragment.customToolbarView.getHeight() : mapFragment.toolbar == null ? 0 : mapFragment.toolbar.getVToolbarMeasureHeightUI() + statusBarHeight) + diff / 2;
                    if (mapFragment.anchorController.anchorView != null) {
                        int anchorOffset = -(screenHeight / 2);
                        mapFragment.mapView.setTranslationY(targetY + anchorOffset);
                        mapFragment.anchorController.anchorView.setTranslationY(targetY + anchorOffset);
                    }
                }

                // The blank placeholder is shifted only when it is visible and laid out, and after
                // a real drag or settle.
                if (mapFragment.mapView != null && blankView.getHeight() != 0 && contentView.getHeight() != 0 && blankView.isShown() && bottomSheetCallback.hasSlid) {
                    float ratio = slideOffset >= 0 ? slideOffset : 0; //获取滑动比例
                    // Example: content 1000 and blank 200 give diff = 400; at offset 0.5 the blank
                    // moves down 200 px, and it does not move at negative offsets.
                    int diff = contentView.getHeight() / 2 - blankView.getHeight() / 2; //获取位移差值
                    float targetY = diff * ratio; //根据偏移比例设置目标位移值
                    blankView.setTranslationY(targetY); //设置占位View的位移
                }
            }

            if (mapFragment != null) {
                mapFragment.updateLogoMargin(topOfBottomSheet);
            }
        }

        @Override
        public void onDragViewShow(View dragView, boolean show) {

        }

        @Override
        public void onDividerShow(boolean show) {

        }

        @Override
        public void onStartHide() {

        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            VLogUtils.i("VPoiSearchManager", "onStateChanged " + " newState = " + newState
                    + " lastState = " + lastState + "  isInputItemsEmpty() " + VCollectionUtils.isEmpty(adapter.pendingItems));
            // Only drag (1) and settle (2) update dragging, so the keyboard is hidden while the
            // user drags and stays up once the sheet settles.
            if (newState == 1 || newState == 2) {
                dragging = newState == 1;
                hasSlid = true;
            }
            if (dragging) {
                VSoftInputUtils.hideSoftInput(searchView.getSearchEdit());
            }
            // Leaving the expanded state toward half or collapsed exits search only if a previous
            // such change already armed searchPending. The keyword must also be empty and the
            // network up; otherwise the change just arms searchPending.
            if (lastState == 3 && (newState == 6 || newState == 4)) {
                if (searchPending && TextUtils.isEmpty(adapter.searchKeyword) && mapFragment.networkMonitor.connected) {
                    // The listener is detached while refreshSearch leaves search mode, so
                    // SearchViewListener does not react to this exit. A new one is attached after
                    // the list is restored.
                    searchView.setSearchListener(null);
                    searchView.refreshSearch();
                    searchPending = false;
                    mapFragment.anchorController.setAnchorEnabled(true);
                    needSearch = false;
                    adapter.restoreItems();
                    View listView = adapter.recyclerView;
                    if (listView != null) {
                        // The click runnable is posted so it runs after the restored items have
                        // been bound to the list.
                        listView.post(new PositionClickRunnable(adapter));
                    }
                    searchView.setSearchListener(new SearchViewListener());
                } else {
                    searchPending = true;
                }
            }
            if (newState == 3 || newState == 6 || newState == 4) {
                lastState = newState;
            }
            // While searching, the pin tool listener is attached only with the sheet fully
            // expanded and removed again at half height.
            if (searchView.searchController.isSearchActive() && newState == 3) {
                registerPinListener();
                mapFragment.anchorController.setAnchorEnabled(false);
            } else if (searchView.searchController.isSearchActive() && newState == 6) {
                VAMapFragment fragment = mapFragment;
                if (fragment.toolControlContainer != null) {
                    if (fragment.toolControlContainer.getControlPin() != null) {
                        CopyOnWriteArrayList listeners = fragment.toolControlContainer.toolClickListeners;
                        if (listeners != null && mapToolPinListener != null && listeners.contains(mapToolPinListener)) {
                            listeners.remove(mapToolPinListener);
                        }
                    }
                }
            }
        }

        /**
         * Looks up an Android framework dimension by name and returns its pixel size. It returns 0
         * when the context is missing or no such resource exists.
         */
        public int getSystemDimen(String name) {
            if (context == null) {
                return 0;
            }
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(name, "dimen", "android");
            return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        }
    }

    /**
     * Listener handed to the tool container's click listener list by registerPinListener. While it
     * is null, nothing is registered or removed.
     */
    public MapToolPinListener mapToolPinListener;

    public final class SearchViewListener implements SearchViewApi.SearchListener {
        @Override
        public void onSearchBackClick() {
            VLogUtils.d(TAG, "onSearchBackClick: ");
        }

        @Override
        public void onSearchButtonClick() {
            VLogUtils.i(TAG, "onSearchButtonClick: ");
            // An empty field only dismisses the keyboard; no search is confirmed.
            if (TextUtils.isEmpty(searchEdit.getText())) {
                VSoftInputUtils.hideSoftInput(searchEdit);
                return;
            }
            searchPending = false;
            VSoftInputUtils.hideSoftInput(searchEdit);
            setBottomSheetState(6);
            // When search results exist, a tap on the first row is simulated. If row 0 has no
            // laid-out holder or it is not a VListContent, nothing is picked.
            if (!VCollectionUtils.isEmpty(adapter.pendingItems)) {
                needSearch = false;
                mapFragment.anchorController.setAnchorEnabled(true);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView instanceof VListContent) {
                        itemView.performClick();
                    }
                }
            }
        }

        @Override
        public void onClearButtonClick() {
            VLogUtils.i(TAG, "onClearButtonClick: ");
            // Clearing the field returns the panel to an empty, fully expanded search with focus
            // and keyboard, ready for new text.
            adapter.searchKeyword = null;
            setBottomSheetState(3);
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            adapter.clearAllItems();
            VSoftInputUtils.showSoftInput(searchEdit);
        }

        @Override
        public void onSwitchStart(boolean isSearch) {
            VLogUtils.i(TAG, "onSwitchStart: search = " + isSearch + ";isInSearch = " + searchView.searchController.isSearchActive());
            // Recorded for onRegeocodeSearched, which ignores nearby results that arrive while
            // switching into search with the anchor disabled.
            searchSwitching = isSearch;
            if (!isSearch) {
                adapter.restoreItems();
                // Leaving search keeps a collapsed sheet collapsed and puts any other state at
                // half height.
                setBottomSheetState(bottomSheetBehavior.state != 4 ? 6 : 4);
                adapter.searchKeyword = null;
            } else {
                adapter.clearAllItems();
                setBottomSheetState(3);
                mapFragment.anchorController.setAnchorEnabled(false);
            }
        }

        @Override
        public boolean onLongClick() {
            VLogUtils.d(TAG, "onLongClick: ");
            return false;
        }

        @Override
        public void onSwitchEnd(boolean isSearch) {
            VLogUtils.i(TAG, "onSwitchEnd: search = " + isSearch + " isMyLocationItemsEmpty() " + VCollectionUtils.isEmpty(adapter.cachedItems));
            mapFragment.anchorController.setAnchorEnabled(!isSearch);
            // Nearby POIs are requested only outside search and only when no nearby results are
            // cached from earlier.
            if (searchView.searchController.isSearchActive()) {
                return;
            }
            if (!VCollectionUtils.isEmpty(adapter.cachedItems)) {
                return;
            }
            requestNearbyPois(mapFragment.getCurrentLatLng());
        }

        @Override
        public void onSearchTextChanged(String charSequence) {
            String cityStr;
            VLogUtils.i(TAG, "onSearchTextChanged: keyWordStr = " + charSequence + " isInSearch = " + searchView.searchController.isSearchActive());
            // Empty text clears the list only in search mode. Outside search with empty text
            // nothing is requested, but the keyword is still stored below.
            if (VStringUtils.isEmpty(charSequence) && searchView.searchController.isSearchActive()) {
                adapter.clearAllItems();
            } else {
                // 取上次定位到的的poi城市
                if (mapFragment.lastLocation == null) {
                    cityStr = mapFragment.poiSearchController.city;
                } else {
                    if (TextUtils.isEmpty(mapFragment.lastLocation.getCity())) {
                        cityStr = mapFragment.city;
                    } else {
                        cityStr = mapFragment.lastLocation.getCity();
                    }
                }
                VLogUtils.i(TAG, "reqSuggestSearch cityStr = " + cityStr + " keyWordStr = " + charSequence + " isNetworkConnected = " + mapFragment.networkMonitor.connected);
                if (!VStringUtils.isEmpty(charSequence)) {
                    adapter.clearAllItems();
                    // The suggestion request runs behind the adapter's loading view; its tips
                    // return through onGetInputtips.
                    adapter.showLoadingBlankView(new SuggestSearchTask(PoiSearchManager.this, charSequence, cityStr));
                }
            }
            adapter.searchKeyword = charSequence;
        }

        @Override
        public void onClick() {
            VLogUtils.i(TAG, "onClick: " + searchView.searchController.isSearchActive());
            if (searchView.searchController.isSearchActive()) {
                setBottomSheetState(3);
            }
        }
    }

    /**
     * Turns a chosen row into a map move and a callback. isMapFitZoom moves the map to the point
     * and suppresses the nearby search that move would start. With a callback set, the tag must be
     * a Tip or PoiItem, else this throws. Rows built by showPoiResults always carry one of these.
     */
    public void selectItem(LocationItem item, boolean isMapFitZoom) {
        if (item == null) {
            return;
        }
        Object t = item.tag;
        LatLng latLng = null;
        if (t instanceof PoiItem) {
            PoiItem poiItem = (PoiItem) t;
            poiItem.getTitle();
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            latLng = SystemCompatUtils.toLatLng(latLonPoint);
        } else if (t instanceof Tip) {
            Tip tip = (Tip) t;
            tip.getName();
            LatLonPoint latLonPoint = tip.getPoint();
            latLng = SystemCompatUtils.toLatLng(latLonPoint);
        }
        if (isMapFitZoom) {
            needSearch = false;
            mapFragment.anchorController.setAnchorEnabled(true);
            mapFragment.requestMapStatus(latLng);
        }
        if (mapFragment.mapCallback != null) {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.tagOrigin = t;
            if (t instanceof Tip) {
                Tip tip = (Tip) t;
                locationInfo.selectedLatLng = SystemCompatUtils.toLatLng(tip.getPoint());
                locationInfo.name = tip.getName();
                locationInfo.address = tip.getAddress();
            } else if (t instanceof PoiItem) {
                PoiItem poiItem = (PoiItem) t;
                locationInfo.selectedLatLng = SystemCompatUtils.toLatLng(poiItem.getLatLonPoint());
                locationInfo.name = poiItem.getTitle();
                locationInfo.address = poiItem.getSnippet();
            } else {
                throw new IllegalArgumentException("tagOrigin is not support");
            }
            mapFragment.mapCallback.onMapFragmentPoiItemSelected(locationInfo);
        }
    }

    /**
     * Reverse-geocodes latLng to refill the nearby list when geocodeSearch exists, latLng is
     * non-null and needSearch is true. Otherwise it only re-arms needSearch, which drops exactly
     * one request after a selection. The old rows and both saved lists are emptied first so stale
     * results do not stay visible under the loading view.
     */
    public void requestNearbyPois(LatLng latLng) {
        VLogUtils.d(TAG, "reqAllPoiNeayByGeoCoder needSearch = " + needSearch + " mGeoCoder = " + geocodeSearch + " latLng = " + latLng);
        if (geocodeSearch != null && needSearch && latLng != null) {
            ArrayList<LocationItem> items = adapter.items;
            if (!VCollectionUtils.isEmpty(items)) {
                VCollectionUtils.clear(items);
                VCollectionUtils.clear(adapter.pendingItems);
                VCollectionUtils.clear(adapter.cachedItems);
                adapter.notifyDataSetChanged();
            }
            adapter.showLoadingBlankView(new AsyncApplyTask() {
                @Override
                public void apply() {
                    // REQUEST_ALL asks for the extended result, whose POI list onRegeocodeSearched
                    // reads.
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 5000.0F, GeocodeSearch.AMAP);
                    query.setExtensions(REQUEST_ALL);
                    geocodeSearch.getFromLocationAsyn(query);
                }
            });
        } else {
            needSearch = true;
        }
    }

    public void setBottomSheetState(int state) {
        VLogUtils.i(TAG, "setPoiBottomSheetState " + state);
        // Setting the state the behavior already has is skipped, so repeated calls do not restart
        // its state handling.
        if (bottomSheetBehavior.state == state) {
            return;
        }
        bottomSheetBehavior.setState(state);
    }

    /**
     * Adds mapToolPinListener to the tool container's listeners only if the pin control exists and
     * is enabled, search is active and the sheet is expanded. The contains check keeps it from
     * being added twice.
     */
    public void registerPinListener() {
        if (mapFragment.toolControlContainer != null) {
            View controlPin = mapFragment.toolControlContainer.getControlPin();
            if (controlPin != null) {
                if (searchView != null && bottomSheetBehavior != null && controlPin.isEnabled() && searchView.searchController.isSearchActive() && bottomSheetBehavior.state == 3) {
                    CopyOnWriteArrayList listeners = mapFragment.toolControlContainer.toolClickListeners;
                    if (listeners != null && mapToolPinListener != null && !listeners.contains(mapToolPinListener)) {
                        listeners.add(mapToolPinListener);
                    }
                }
            }
        }
    }

    /**
     * Maps PoiItem and Tip results to LocationItem rows tagged with the source object; other types
     * and tips without a point are dropped. An empty input clears the adapter's items and returns
     * early.
     */
    public <T> void showPoiResults(List<T> items) {
        if (VCollectionUtils.isEmpty(items)) {
            adapter.clearItems();
            return;
        }
        ArrayList<LocationItem> locationItems = new ArrayList<>();
        for (int i = 0; i < VCollectionUtils.size(items); i++) {
            LocationItem item;
            Object object = VCollectionUtils.getItem(items, i);
            if (object instanceof PoiItem) {
                PoiItem poiItem = (PoiItem) object;
                String title = poiItem.getTitle();
                String snippet = poiItem.getSnippet();
                SystemCompatUtils.toLatLng(poiItem.getLatLonPoint());
                item = new LocationItem(title, snippet, new CustomWidgetView(context));
            } else if (object instanceof Tip) {
                Tip tip = (Tip) object;
                if (tip.getPoint() == null) {
                    continue;
                }
                String name = tip.getName();
                String address = tip.getAddress();
                SystemCompatUtils.toLatLng(tip.getPoint());
                item = new LocationItem(name, address, new CustomWidgetView(context));
            } else {
                continue;
            }
            item.tag = object;
            locationItems.add(item);
        }
        // Search results are kept in pendingItems and nearby results in cachedItems. Other methods
        // test these lists: search confirmation and input selection check pendingItems, and
        // onSwitchEnd checks cachedItems to skip a new nearby query.
        if (searchView.searchController.isSearchActive()) {
            VCollectionUtils.clearAndAddAll(adapter.items, locationItems);
            VCollectionUtils.clearAndAddAll(adapter.pendingItems, locationItems);
            adapter.notifyDataSetChanged();
            adapter.showEmptyBlankView();
        } else {
            VCollectionUtils.clearAndAddAll(adapter.items, locationItems);
            VCollectionUtils.clearAndAddAll(adapter.cachedItems, locationItems);
            adapter.notifyDataSetChanged();
            adapter.showEmptyBlankView();
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void selectItemFromInput(LocationItem item) {
        VLogUtils.i(TAG, "onItemSelected: " + item.tag + " inputMethodState = " + inputMethodState + " isInputItemsEmpty = " + VCollectionUtils.isEmpty(adapter.pendingItems));
        // hide keyboard when an input item is selected, and lower a fully expanded panel to half height
        if (inputMethodState == 1 && !VCollectionUtils.isEmpty(adapter.pendingItems)) {
            VSoftInputUtils.hideSoftInput(searchEdit);
            if (bottomSheetBehavior.state == 3) {
                setBottomSheetState(6);
            }
        }
        // Selecting from the list always moves the map to the item, unlike the automatic
        // first-item selection in onPoiSearched.
        selectItem(item, true);
    }

    /**
     * Leaves search mode from code with the listener detached. A new listener is attached after
     * 300 ms, so search-view callbacks in that window reach no SearchViewListener. A collapsed
     * sheet stays collapsed and any other state goes to half height.
     */
    public void exitSearch() {
        if (searchView.searchController.isSearchActive()) {
            searchView.setSearchListener(null); // 清除之前的搜索监听器
            searchView.refreshSearch(); // 退出搜索状态
            searchPending = false;
            mapFragment.anchorController.setAnchorEnabled(true);
            setBottomSheetState(bottomSheetBehavior.state != 4 ? 6 : 4);
            VSoftInputUtils.hideSoftInput(searchEdit); // 隐藏软键盘
            searchView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchView.setSearchListener(new SearchViewListener());
                }
            }, 300);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int resultId) {
        VLogUtils.d(TAG, "onPoiSearched:");
        if (resultId == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                List<PoiItem> poiItems = result.getPois();
                result.getSearchSuggestionCitys();
                if (VCollectionUtils.isEmpty(poiItems)) {
                    adapter.clearItems();
                } else {
                    // After a keyword POI search the first row is marked and reported to the
                    // callback without moving the map.
                    showPoiResults(poiItems);
                    ((LocationItem) VCollectionUtils.getItem(adapter.items, 0)).selected = true;
                    selectItem((LocationItem) VCollectionUtils.getItem(adapter.items, 0), false);
                }
            }
        } else {
            VLogUtils.w(TAG, "onPoiSearched: error = " + result);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        VLogUtils.d(TAG, "onPoiItemSearched:");
    }

    private static final String REQUEST_ALL = "all";

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The callback gets the raw result before any filtering, including failures and results
        // ignored below.
        MapPoiListener mapPoiListener = mapFragment.mapCallback;
        if (mapPoiListener != null) {
            mapPoiListener.onRegeocodeSearched(regeocodeResult, rCode);
        }
        if (searchSwitching && !mapFragment.anchorController.isAnchorEnabled()) {
            VLogUtils.i(TAG, "onRegeocodeSearched mSearchView2.isInSearch() return");
            return;
        }
        // Nearby POIs are sorted nearest first. If the nearest is more than 5 away from the
        // queried point by straight-line distance, an extra entry for the point itself is put
        // first. Example: nearest at 12 gets the extra row, nearest at 3 does not.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && rCode == AMapException.CODE_AMAP_SUCCESS) {
            city = regeocodeResult.getRegeocodeAddress().getCity();
            List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
            VLogUtils.i(TAG, "onRegeocodeSearched: poiList = " + VCollectionUtils.size(poiItems) + " city = " + regeocodeResult.getRegeocodeAddress().getCity());
            if (VCollectionUtils.isEmpty(poiItems)) {
                adapter.clearItems();
            } else {
                Collections.sort(poiItems, new PoiDistanceComparator());
                LatLng latLng = SystemCompatUtils.toLatLng(regeocodeResult.getRegeocodeQuery().getPoint());
                if (!VCollectionUtils.isEmpty(poiItems)) {
                    PoiItem item = (PoiItem) VCollectionUtils.getItem(poiItems, 0);
                    double distance = AMapUtils.calculateLineDistance(
                            SystemCompatUtils.toLatLng(item.getLatLonPoint()), latLng);
                    if (distance > 5) {
                        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                        String name = item.getTitle()
                                + item.getDirection()
                                + item.getSnippet();
                        // The extra entry's name comes from the nearest POI's title, direction and
                        // snippet. Only when that is empty does it fall back to the address parts.
                        if (!VStringUtils.isNotEmpty(name)) {
                            name = address.getDistrict() + address.getTownship()
                                    + address.getStreetNumber() + address.getBuilding();
                        }
                        if (VStringUtils.isNotEmpty(name)) {
                            VCollectionUtils.addItem(poiItems, 0,
                                    new PoiItem(item.getPoiId(),
                                            new LatLonPoint(latLng.latitude, latLng.longitude),
                                            name,
                                            address.getFormatAddress()));
                        }
                    }
                }
                showPoiResults(poiItems);
                ((LocationItem) VCollectionUtils.getItem(adapter.items, 0)).selected = true;
            }
        } else {
            VLogUtils.i(TAG, "onRegeocodeSearched  resultId" + rCode + " regeocodeResult = " + regeocodeResult);
            adapter.showExceptionBlankView();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The callback receives every tips result first, whatever the code or field content.
        MapPoiListener mapPoiListener = mapFragment.mapCallback;
        if (mapPoiListener != null) {
            mapPoiListener.onGetInputtips(tipList, rCode);
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS && searchEdit != null && !TextUtils.isEmpty(searchEdit.getText())) {
            VLogUtils.i(TAG, "onGetInputtips = " + VCollectionUtils.size(tipList));
            showPoiResults(tipList);
        } else if (rCode == AMapException.CODE_AMAP_SUCCESS && (searchEdit == null || TextUtils.isEmpty(searchEdit.getText()))) {
            VLogUtils.i(TAG, "onGetInputtips = mPoiEditText is null or text is empty");
        } else {
            VLogUtils.i(TAG, "onGetInputtips: error = " + rCode);
            // On failure any search results are cleared before the error view is shown.
            if (!VCollectionUtils.isEmpty(adapter.pendingItems)) {
                adapter.clearAllItems();
            }
            adapter.showExceptionBlankView();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }
}
