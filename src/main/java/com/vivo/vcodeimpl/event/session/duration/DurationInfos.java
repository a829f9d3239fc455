package com.vivo.vcodeimpl.event.session.duration;

import java.util.ArrayList;

/** The durations kept in the tracker's duration cache file. */
public class DurationInfos {
    private final ArrayList<DurationInfo> infoList = new ArrayList<>();

    public ArrayList<DurationInfo> getInfoList() {
        return infoList;
    }
}
