/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

/** Place search needs the map service, which is not here: the stand-in finds no tips. */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) { }

    public void setInputtipsListener(InputtipsListener l) { listener = l; }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetInputtips(new ArrayList<>(), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
