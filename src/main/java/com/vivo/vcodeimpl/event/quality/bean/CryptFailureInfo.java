/*
 * Serializable counter for encryption failures: onIncrease with type 0 adds its value to mFailEnc,
 * and any other type is rejected with false.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementation;

/**
 * 加密失败
 *
 */
@Keep
public class CryptFailureInfo implements IIncrementation {

    private long mFailEnc;

    public long getFailEnc() {
        return mFailEnc;
    }

    @Override
    public boolean onIncrease(int type, long value) {
        switch (type) {
            case 0:
                mFailEnc += value;
                break;
            default:
                return false;
        }
        return true;
    }

    public void setFailEnc(long failEnc) {
        this.mFailEnc = failEnc;
    }
}
