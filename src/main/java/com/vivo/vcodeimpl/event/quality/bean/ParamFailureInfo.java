/*
 * Holds two counters that onIncrease adds to by code: 0 feeds mExtra, 1 feeds mTypeErrorExtra, and
 * any other code returns false with neither changed.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

@Keep
public class ParamFailureInfo implements IIncrementation {
    private long mExtra;
    private long mTypeErrorExtra;

    public long getExtra() {
        return this.mExtra;
    }

    public long getTypeErrorExtra() {
        return this.mTypeErrorExtra;
    }

    @Override // com.vivo.vcodeimpl.event.quality.IIncrementation
    public boolean onIncrease(int i, long j) {
        if (i == 0) {
            this.mExtra += j;
        } else if (i != 1) {
            return false;
        } else {
            this.mTypeErrorExtra += j;
        }
        return true;
    }

    public void setExtra(long extra) {
        this.mExtra = extra;
    }

    public void setTypeErrorExtra(long typeErrorExtra) {
        this.mTypeErrorExtra = typeErrorExtra;
    }
}
