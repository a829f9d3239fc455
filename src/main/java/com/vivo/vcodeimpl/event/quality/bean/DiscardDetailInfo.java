/*
 * Counts, per discard reason, how often each key passed in params was reported, keeping one
 * String-to-count map per reason plus trigger and upload totals. onIncrease picks the map by a
 * numeric type code and adds one for every given key. sizeOver estimates the bytes of those maps
 * and reports whether they pass 500 KiB; mTime holds the creation time and can be overwritten with
 * setTime.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.event.quality.IIncrementationDetail;

import java.util.Map;
import java.util.Set;

import app.common.CommonUtils;

/**
 * 事件丢弃
 *
 */
@Keep
public class DiscardDetailInfo implements IIncrementationDetail {

    /**
     * Each map is null until onIncrease or a setter fills it, so every getter may return null.
     */
    private Map<String, Long> mReachSaveNumThreshold;

    private Map<String, Long> mTooFrequently;

    /**
     * Only setReachStNumThreshold fills this map; onIncrease has no type code for it and sizeOver
     * does not measure it.
     */
    private Map<String, Long> mReachStNumThreshold;

    private Map<String, Long> mEventConfigIsNull;

    private Map<String, Long> mEventIsClose;

    private Map<String, Long> mEventSizeOverLimit;

    private Map<String, Long> mGetDbError;

    private Map<String, Long> mNoLeftSpace;

    private Map<String, Long> mDbError;

    private Map<String, Long> mFileNoPermission;

    private Map<String, Long> mFileRetryMax;

    private Map<String, Long> mTypeErrorParams;

    private Map<String, Long> mParams;

    private Map<String, Long> mOthers;

    private Map<String, Long> mEventTriggerSum;

    private Map<String, Long> mUploadSuccessSum;

    /**
     * Set when the object is constructed, in epoch milliseconds.
     */
    private long mTime = System.currentTimeMillis();

    /**
     * Adds one per occurrence of a key in params, reading the current count through
     * CommonUtils.getLongFromMap, so params {"a","a"} raises "a" by 2. Null or empty params leave
     * the map unchanged, although onIncrease has already created it.
     */
    private void calcEventCount(Map<String, Long> event, String[] params) {
        if (params == null || params.length <= 0) {
            return;
        }
        for (String item : params) {
            Long count = CommonUtils.getLongFromMap(item, event);
            event.put(item, count + 1);
        }
    }

    /**
     * Approximates storage as each key's byte length in the platform default charset plus 8 bytes
     * for its long count, so empty keys count only the 8. For keys "ev1" and "" the result is 3+8
     * + 0+8 = 19; non-String keys are skipped.
     */
    private long getMapLength(Map<String, Long> map) {
        if (map == null || map.isEmpty()) {
            return 0L;
        }
        long allLength = 0;
        Set<?> keySet = map.keySet();
        for (Object o : keySet) {
            if (!(o instanceof String)) {
                continue;
            }
            String key = (String) o;
            allLength += !TextUtils.isEmpty(key) ? key.getBytes().length : 0;
            allLength += 8;  // 表示记录value 的 long类型  由于存都是long也无法直接统计value的长度，直接按照8字节计算
        }
        return allLength;
    }

    public Map<String, Long> getDbError() {
        return mDbError;
    }

    public Map<String, Long> getEventConfigIsNull() {
        return mEventConfigIsNull;
    }

    public Map<String, Long> getEventIsClose() {
        return mEventIsClose;
    }

    public Map<String, Long> getEventSizeOverLimit() {
        return mEventSizeOverLimit;
    }

    public Map<String, Long> getEventTriggerSum() {
        return mEventTriggerSum;
    }

    public Map<String, Long> getFileNoPermission() {
        return mFileNoPermission;
    }

    public Map<String, Long> getFileRetryMax() {
        return mFileRetryMax;
    }

    public Map<String, Long> getGetDbError() {
        return mGetDbError;
    }

    public Map<String, Long> getNoLeftSpace() {
        return mNoLeftSpace;
    }

    public Map<String, Long> getOthers() {
        return mOthers;
    }

    public Map<String, Long> getParams() {
        return mParams;
    }

    public Map<String, Long> getReachSaveNumThreshold() {
        return mReachSaveNumThreshold;
    }

    public Map<String, Long> getReachStNumThreshold() {
        return mReachStNumThreshold;
    }

    public long getTime() {
        return mTime;
    }

    public Map<String, Long> getTooFrequently() {
        return mTooFrequently;
    }

    public Map<String, Long> getTypeErrorParams() {
        return mTypeErrorParams;
    }

    public Map<String, Long> getUploadSuccessSum() {
        return mUploadSuccessSum;
    }

    /**
     * Each case creates its map on first use, and the keys in params are then counted there. Codes
     * not listed (4, 8 to 10, 13, 14, 16 to 18, 21 to 99, above 102 and negatives) return false
     * and change nothing.
     */
    @Override
    public boolean onIncrease(int type, String[] params) {
        Map<String, Long> map;
        switch (type) {
            //超过容量上限
            case 0: {
                if (mReachSaveNumThreshold == null) {
                    mReachSaveNumThreshold = new ArrayMap<>();
                }
                map = mReachSaveNumThreshold;
                break;
            }
            //无磁盘空间
            case 1: {
                // Code 1 counts the keys twice: once in mNoLeftSpace here, and again in
                // mGetDbError through the shared step after the switch.
                if (mNoLeftSpace == null) {
                    mNoLeftSpace = new ArrayMap<>();
                }
                calcEventCount(mNoLeftSpace, params);
                if (mGetDbError == null) {
                    mGetDbError = new ArrayMap<>();
                }
                map = mGetDbError;
                break;
            }
            //各种sql错码
            case 3: {
                if (mDbError == null) {
                    mDbError = new ArrayMap<>();
                }
                map = mDbError;
                break;
            }
            // 文件无权访问
            case 5: {
                if (mFileNoPermission == null) {
                    mFileNoPermission = new ArrayMap<>();
                }
                map = mFileNoPermission;
                break;
            }
            // 重试超过最大次数
            case 6: {
                if (mFileRetryMax == null) {
                    mFileRetryMax = new ArrayMap<>();
                }
                map = mFileRetryMax;
                break;
            }
            // 操作频繁
            case 7: {
                if (mTooFrequently == null) {
                    mTooFrequently = new ArrayMap<>();
                }
                map = mTooFrequently;
                break;
            }
            case 11: {
                if (mEventConfigIsNull == null) {
                    mEventConfigIsNull = new ArrayMap<>();
                }
                map = mEventConfigIsNull;
                break;
            }
            case 12: {
                if (mEventIsClose == null) {
                    mEventIsClose = new ArrayMap<>();
                }
                map = mEventIsClose;
                break;
            }
            // Code 15 shares mGetDbError with code 1, so that map combines both.
            case 15: {
                if (mGetDbError == null) {
                    mGetDbError = new ArrayMap<>();
                }
                map = mGetDbError;
                break;
            }
            //参数数量错误
            case 19: {
                if (mParams == null) {
                    mParams = new ArrayMap<>();
                }
                map = mParams;
                break;
            }
            //参数数据类型错误
            case 20: {
                if (mTypeErrorParams == null) {
                    mTypeErrorParams = new ArrayMap<>();
                }
                map = mTypeErrorParams;
                break;
            }
            case 2: {
                if (mEventSizeOverLimit == null) {
                    mEventSizeOverLimit = new ArrayMap<>();
                }
                map = mEventSizeOverLimit;
                break;
            }
            //其他
            case 100: {
                if (mOthers == null) {
                    mOthers = new ArrayMap<>();
                }
                map = mOthers;
                break;
            }
            //事件触发总数
            case 101: {
                if (mEventTriggerSum == null) {
                    mEventTriggerSum = new ArrayMap<>();
                }
                map = mEventTriggerSum;
                break;
            }
            //上传成功总数
            case 102: {
                if (mUploadSuccessSum == null) {
                    mUploadSuccessSum = new ArrayMap<>();
                }
                map = mUploadSuccessSum;
                break;
            }
            default:
                return false;
        }
        // Shared by every matched case; for code 1 this is the second pass, into mGetDbError.
        calcEventCount(map, params);
        return true;
    }

    /**
     * Setters store the given map reference; passing null clears that reason, and onIncrease
     * creates a new map the next time that reason is used.
     */
    public void setDbError(Map<String, Long> dbError) {
        this.mDbError = dbError;
    }

    public void setEventConfigIsNull(Map<String, Long> eventConfigIsNull) {
        this.mEventConfigIsNull = eventConfigIsNull;
    }

    public void setEventIsClose(Map<String, Long> eventIsClose) {
        this.mEventIsClose = eventIsClose;
    }

    public void setEventSizeOverLimit(Map<String, Long> eventSizeOverLimit) {
        this.mEventSizeOverLimit = eventSizeOverLimit;
    }

    public void setEventTriggerSum(Map<String, Long> eventTriggerSum) {
        this.mEventTriggerSum = eventTriggerSum;
    }

    public void setFileNoPermission(Map<String, Long> fileNoPermission) {
        this.mFileNoPermission = fileNoPermission;
    }

    public void setFileRetryMax(Map<String, Long> fileRetryMax) {
        this.mFileRetryMax = fileRetryMax;
    }

    public void setGetDbError(Map<String, Long> getDbError) {
        this.mGetDbError = getDbError;
    }

    public void setNoLeftSpace(Map<String, Long> noLeftSpace) {
        this.mNoLeftSpace = noLeftSpace;
    }

    public void setOthers(Map<String, Long> others) {
        this.mOthers = others;
    }

    public void setParams(Map<String, Long> params) {
        this.mParams = params;
    }

    public void setReachSaveNumThreshold(Map<String, Long> reachSaveNumThreshold) {
        this.mReachSaveNumThreshold = reachSaveNumThreshold;
    }

    public void setReachStNumThreshold(Map<String, Long> reachStNumThreshold) {
        this.mReachStNumThreshold = reachStNumThreshold;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public void setTooFrequently(Map<String, Long> tooFrequently) {
        this.mTooFrequently = tooFrequently;
    }

    public void setTypeErrorParams(Map<String, Long> typeErrorParams) {
        this.mTypeErrorParams = typeErrorParams;
    }

    public void setUploadSuccessSum(Map<String, Long> uploadSuccessSum) {
        this.mUploadSuccessSum = uploadSuccessSum;
    }

    /**
     * The trigger and upload totals are each compared to the threshold on their own. The nine maps
     * from mEventSizeOverLimit to mParams go into a running total that is checked after each
     * addition, so the first crossing returns true. mReachSaveNumThreshold, mNoLeftSpace,
     * mGetDbError, mOthers and mReachStNumThreshold are not measured.
     */
    public boolean sizeOver() {
        long sumLength;
        // 500 * 1024 is 512000; a trigger map of 40000 five-byte keys measures 40000 * (5 + 8) =
        // 520000, which alone returns true.
        if (getMapLength(mEventTriggerSum) > 500 * 1024) {
            return true;
        } else if (getMapLength(mUploadSuccessSum) > 500 * 1024) {
            return true;
        }
        // Example: maps of 200000, 200000 and 150000 bytes give a total of 400000 after mDbError
        // and 550000 after mFileRetryMax, where true is returned.
        sumLength = getMapLength(mEventSizeOverLimit);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mDbError);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mFileRetryMax);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mFileNoPermission);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mTooFrequently);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mEventConfigIsNull);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mEventIsClose);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mTypeErrorParams);
        if (sumLength > 500 * 1024) {
            return true;
        }
        sumLength += getMapLength(mParams);
        if (sumLength > 500 * 1024) {
            return true;
        }
        return false;
    }
}
