/*
 * Holds one recorded duration: a length value plus begin and end time recorders, each with a
 * getter and a setter.
 */
package com.vivo.vcodeimpl.event.session.duration;

import com.vivo.vcodeimpl.event.session.TimeRecorder;

/** One kept duration: its length and the moments it began and ended. */
public class DurationInfo {
    private long duration;
    /**
     * Begin and end start as fresh recorders, so their getters return non-null values unless a
     * setter later stores null.
     */
    private TimeRecorder begin = new TimeRecorder();
    private TimeRecorder end = new TimeRecorder();

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public TimeRecorder getBegin() {
        return begin;
    }

    public void setBegin(TimeRecorder begin) {
        this.begin = begin;
    }

    public TimeRecorder getEnd() {
        return end;
    }

    public void setEnd(TimeRecorder end) {
        this.end = end;
    }
}
