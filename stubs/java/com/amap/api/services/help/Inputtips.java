/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServicePlaces;

import java.util.ArrayList;
import java.util.List;

/** Place search: the tips are the kept places (ServicePlaces) that hold the typed words, with their points. */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) { this.query = query; }

    public void setInputtipsListener(InputtipsListener l) { listener = l; }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        for (PoiItem place : ServicePlaces.find(query.getKeyword())) {
            Tip tip = new Tip();
            tip.setName(place.getTitle());
            tip.setAddress(place.getSnippet());
            tip.setPosition(place.getLatLonPoint());
            tips.add(tip);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
