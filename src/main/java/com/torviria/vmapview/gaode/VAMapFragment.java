/*
 * Hosts a Gaode map screen: it inflates the layout, binds the MapView and forwards the fragment's
 * lifecycle to it, and configures itself from the arguments Bundle (the title, the start centre,
 * the zoom/locate controls and the tool list). Map clicks, camera moves, map load, location fixes
 * and tool taps are passed to mapCallback. Every call checks that mapCallback is not null. The
 * toolbar and activity hooks run only once, in onViewCreated, so the host must be assigned before
 * the view is created. Location updates start with the view, and the last good fix is kept in
 * lastLocation and city.
 */
package com.torviria.vmapview.gaode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.torviria.vmapview.gaode.tools.VMapControlItem;
import com.torviria.vmapview.gaode.tools.VMapToolItem;
import com.torviria.vmapview.gaode.view.VMapToolControlContainerRl;
import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;

import app.dimen.ResponsiveState;
import app.map.state.PoiMarkerHolder;
import app.map.ui.MapPoiListener;
import location.LocationService;

/**
 * The map screen's fragment: the map, a toolbar with the screen's title, the tool list and the
 * zoom and locate controls. It hands what happens on the map to its host, {@link #mapCallback}.
 */
public class VAMapFragment extends Fragment {
    public static final LatLng DEFAULT_LOCATION = new LatLng(39.90923, 116.397428);
    /**
     * Used only when the arguments carry a start centre; otherwise the camera keeps the map's own
     * initial view.
     */
    private static final float DEFAULT_ZOOM = 15f;

    /**
     * Each call site checks for null. setActivity, onMapFragmentViewCreated and
     * initCustomizeToolbar are made once in onViewCreated, so a host assigned later misses them.
     */
    public MapPoiListener mapCallback;
    public MapView mapView;
    public AMap aMap;
    public VToolbar toolbar;
    public View customToolbarView;
    public VMapToolControlContainerRl toolControlContainer;
    /**
     * Holds the last fix with error code 0; failed fixes leave it unchanged.
     */
    public AMapLocation lastLocation;
    /**
     * Starts empty and only takes a non-empty city name, so a fix without a city keeps the
     * previous one.
     */
    public String city = "";
    public final PoiMarkerHolder mapState = new PoiMarkerHolder();
    public final AnchorController anchorController = new AnchorController();
    public ResponsiveState responsiveConfig;
    public boolean followSystemFillet = true;
    private LocationService locationService;

    /** The pin over the map centre that marks a place being chosen. */
    public static final class AnchorController {
        public View anchorView;
        public LatLng lastTarget;
        public LatLng anchorTarget;
        /**
         * Kept even while anchorView is null, but visibility is only applied when the view exists;
         * enabling before the view is bound does not show the pin later.
         */
        private boolean anchorEnabled;

        public void setAnchorEnabled(boolean enabled) {
            anchorEnabled = enabled;
            if (anchorView != null) {
                anchorView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }
        }

        public boolean isAnchorEnabled() {
            return anchorEnabled;
        }
    }

    /** Receives the user's own location. */
    public final class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a successful fix updates lastLocation and city, but the host is told of every
            // callback, including failures and null, so it must check the code itself.
            if (location != null && location.getErrorCode() == 0) {
                lastLocation = location;
                if (location.getCity() != null && !location.getCity().isEmpty()) {
                    city = location.getCity();
                }
            }
            if (mapCallback != null) {
                mapCallback.onReceiveLocation(location);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_vamap_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so every read below gets its default: title 0,
        // centre -1/-1, flags false, lists null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mapView = view.findViewById(R.id.mapview);
        // The MapView must get onCreate with the saved state before getMap and before the later
        // lifecycle calls are forwarded to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        toolbar = view.findViewById(R.id.toolbar);
        // A string resource id; 0 (absent) keeps the layout's own title.
        int title = args.getInt(mapargs.PoiMarkerHolder.KEY_TITLE);
        if (title != 0) {
            toolbar.setTitle(getString(title));
        }
        if (mapCallback != null) {
            // Asked only when a host is already set; the returned view is only stored in
            // customToolbarView.
            customToolbarView = mapCallback.initCustomizeToolbar();
        }
        anchorController.anchorView = view.findViewById(R.id.anchor_view);
        // The pin starts hidden; the host turns it on through anchorController.
        anchorController.setAnchorEnabled(false);
        initToolControls(view, args);

        aMap.setOnMapClickListener(latLng -> {
            if (mapCallback != null) mapCallback.onMapClick(latLng);
        });
        // Only the end of a move is reported; the per-frame onCameraChange is left empty.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                if (toolControlContainer != null) {
                    // Passes the final zoom of every move, gesture or button, to the control
                    // container.
                    toolControlContainer.curZoomLevel = position.zoom;
                }
                if (mapCallback != null) mapCallback.onMapStatusChange(position);
            }
        });
        // -1.0 marks a missing coordinate. The camera moves if either value differs, so a latitude
        // of 30.5 with no longitude goes to (30.5, -1.0); only both absent keeps the default view.
        LatLng center = new LatLng(args.getDouble(mapargs.PoiMarkerHolder.KEY_LAT, -1.0),
                args.getDouble(mapargs.PoiMarkerHolder.KEY_LNG, -1.0));
        if (center.latitude != -1.0 || center.longitude != -1.0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM));
        }
        if (mapCallback != null) {
            // setActivity comes first so the host already has its activity inside
            // onMapFragmentViewCreated.
            mapCallback.setActivity(getActivity());
            mapCallback.onMapFragmentViewCreated(view, savedInstanceState);
        }
        aMap.setOnMapLoadedListener(() -> {
            if (mapCallback != null) mapCallback.onMapLoaded();
        });
        // A new service is made each time the view is created, and its fixes go to a listener
        // bound to this fragment.
        locationService = new LocationService(requireContext());
        locationService.startLocating(new LocationListener());
    }

    private void initToolControls(View view, Bundle args) {
        VMapToolControlContainerRl c = view.findViewById(R.id.mapview_tools_controls_container);
        toolControlContainer = c;
        mapState.hasControls = args.getBoolean(mapargs.PoiMarkerHolder.KEY_SHOW_CONTROLS);
        c.setMapFragment(this);
        c.controlPlus = view.findViewById(R.id.mapview_controls_plus);
        c.controlMinus = view.findViewById(R.id.mapview_controls_minus);
        c.controlPin = view.findViewById(R.id.mapview_controls_pin);
        c.controlPinType = 4;
        c.headerView = view.findViewById(R.id.mapview_controls_container);
        c.toolsContainer = view.findViewById(R.id.maptool_recyclerview_container);
        c.toolRecyclerView = view.findViewById(R.id.maptool_recyclerview);
        // ToolAdapter is an inner class of the container, so it is created through the instance c.
        c.adapter = c.new ToolAdapter();
        c.toolRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        c.toolRecyclerView.setAdapter(c.adapter);
        // The container is the one click listener for all three controls and must tell them apart
        // by view.
        for (View v : new View[]{c.controlPlus, c.controlMinus, c.controlPin}) {
            v.setOnClickListener(c);
        }
        ArrayList<VMapControlItem> controls = args.getParcelableArrayList(mapargs.PoiMarkerHolder.KEY_CONTROLS);
        if (controls != null) {
            View[] views = {c.controlPlus, c.controlMinus, c.controlPin};
            for (VMapControlItem item : controls) {
                // The id picks a control by position: 0 plus, 1 minus, 2 pin. Ids outside 0..2 are
                // skipped (id 3 changes nothing), and with duplicate ids the last item's
                // description wins.
                if (item.id >= 0 && item.id < views.length) {
                    views[item.id].setContentDescription(item.contentDes);
                }
            }
        }
        c.headerView.setVisibility(mapState.hasControls ? View.VISIBLE : View.GONE);
        ArrayList<VMapToolItem> tools = args.getParcelableArrayList(mapargs.PoiMarkerHolder.KEY_TOOLS);
        // The tools show only when the flag is set and a list is given; the flag without a list
        // hides the panel. The same value sets the split layout in mapState.
        boolean showTools = args.getBoolean(mapargs.PoiMarkerHolder.KEY_SHOW_TOOLS) && tools != null;
        mapState.isSplitLayout = showTools;
        c.toolsContainer.setVisibility(showTools ? View.VISIBLE : View.GONE);
        if (showTools) {
            c.setDataSource(tools);
        }
        // mapCallback is read at tap time, so a host assigned after the view was created still
        // gets tool taps.
        c.itemClickListeners.add(new VMapToolControlContainerRl.ItemClickListener() {
            @Override
            public void onItemClick(VMapToolItem item) {
                if (mapCallback != null) mapCallback.onMapFragmentToolsItemClick(item);
            }
        });
    }

    /** The user's own position, or null before the first fix. */
    public LatLng getMyLocation() {
        return lastLocation == null ? null : new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    /** Where the camera looks now. */
    public LatLng getCurrentLatLng() {
        // Null until onViewCreated has bound the map.
        return aMap == null ? null : aMap.getCameraPosition().target;
    }

    public void requestMapStatus(LatLng latLng) {
        // Animates without changing zoom; a null point or an unbound map is ignored.
        if (aMap != null && latLng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /** Keeps the map's logo above a sheet whose top edge is [bottom] pixels above the screen's bottom. */
    public void updateLogoMargin(int bottom) {
        if (aMap != null) {
            // Negative values are clamped, so -20 gives a margin of 0.
            aMap.getUiSettings().setLogoBottomMargin(Math.max(0, bottom));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null before onViewCreated, so resume and pause on an early lifecycle are
        // skipped.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Location is stopped through LocationService's static client before the map is destroyed.
        if (LocationService.locationClient != null) {
            LocationService.locationClient.stopLocation();
        }
        // The map is destroyed before super, while the fragment's view still exists.
        if (mapView != null) mapView.onDestroy();
        super.onDestroyView();
    }
}
