/*
 * Starts an asynchronous input-tips query for a keyword. A non-empty city limits the tips; only
 * when the city is empty is the map fragment's last location attached instead. The Inputtips
 * object is stored on the manager, which also receives the results as listener.
 */
package app.map.ui;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.torviria.core.utils.VLogUtils;
import com.torviria.vmapview.gaode.VAMapFragment;
import com.torviria.vmapview.gaode.b_2;
import app.map.task.AsyncApplyTask;

public final class SuggestSearchTask implements AsyncApplyTask {
    public final b_2 manager;
    public final String keyword;
    public final String city;

    public SuggestSearchTask(b_2 manager, String keyword, String city) {
        this.manager = manager;
        this.keyword = keyword;
        this.city = city;
    }

    @Override
    public final void apply() {
        b_2 manager = this.manager;
        InputtipsQuery inputtipsQuery = new InputtipsQuery(this.keyword, this.city);
        String city = this.city;
        // TextUtils.isEmpty treats null and "" alike. With an empty city and no known location,
        // the query carries neither a city nor a location.
        if (TextUtils.isEmpty(city)) {
            VAMapFragment mapFragment = manager.d;
            AMapLocation aMapLocation = mapFragment.j;
            if (aMapLocation != null) {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                inputtipsQuery.setLocation(latLonPoint);
                VLogUtils.d("VPoiSearchManager", "reqSuggestSearch cityStr is empty lat = " + latLonPoint.getLatitude() + " lng = " + latLonPoint.getLongitude());
            }
        }
        // City limiting is switched on in every case, including when no city was given.
        inputtipsQuery.setCityLimit(true);
        manager.f = new Inputtips(manager.e, inputtipsQuery);
        manager.f.setInputtipsListener(manager);
        manager.f.requestInputtipsAsyn();
        // Logs the city as it was passed in, not any location used in its place.
        VLogUtils.d("VPoiSearchManager", "reqSuggestSearch cityStr = " + city + " keyWordStr = " + this.keyword);
    }
}
