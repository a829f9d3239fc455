/*
 * Keeps one QualityInfo or DiscardDetailInfo value as a JSON string under the key quality or
 * discard in a CacheFileEditor named by the file name, and holds the last value read or written in
 * memory. An empty file name leaves the editor null; then read returns null and write and clear do
 * nothing. clear releases the editor and deletes the named file and its .crc companion from the
 * MMKV root directory.
 */
package com.vivo.vcodecommon.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.vivo.vcode.fbe.DirectBootCompat;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;

import mmkvslim.CacheFileEditor;

public class MMKVCacheImpl<T> implements ICache<T> {
    private static final String MMKV_SUFFIX_CRC = ".crc";
    private static final String TAG = RuleUtil.genTag("MMKVCacheImpl");
    private final Class<T> mClass;

    private final String mFileName;
    private CacheFileEditor mMmkvSlim;

    private T mSerializedData;
    private final String mTag;

    public MMKVCacheImpl(Class<T> tClass, String str) {
        this.mClass = tClass;
        this.mTag = RuleUtil.genTag(tClass);
        this.mFileName = str;
        if (TextUtils.isEmpty(this.mFileName)) {
            return;
        }
        this.mMmkvSlim = new CacheFileEditor(this.mFileName);
        // The held instance is created only under memory optimization or when MMKV reports the
        // file as valid. Otherwise it stays null until read or write sets it.
        if (SystemUtil.isMemoryOptimization(DirectBootCompat.getGlobalContext()) || MMKV.isFileValid(this.mFileName)) {
            try {
                this.mSerializedData = tClass.newInstance();
            } catch (Exception e) {
                LogUtil.e(this.mTag, "Error:", e);
            }
        } else {
            LogUtil.e(TAG, "CacheImpl invalid params");
        }
    }

    @Override
    public void clear() {
        if (this.mMmkvSlim == null) {
            return;
        }
        this.mMmkvSlim.release();
        if (TextUtils.isEmpty(this.mFileName)) {
            return;
        }
        if (!TextUtils.isEmpty(MMKV.getRootDir())) {
            FileUtil.deleteFile(MMKV.getRootDir() + "/" + this.mFileName);
            FileUtil.deleteFile(MMKV.getRootDir() + "/" + this.mFileName + MMKV_SUFFIX_CRC);
        }
    }

    @Override
    public T read() {
        if (this.mMmkvSlim == null) {
            return null;
        }
        if (QualityInfo.class.isAssignableFrom(this.mClass)) {
            // Each call reloads the value from the editor, passing null as the default when the
            // key is absent. For other types, the held value is returned unchanged.
            this.mSerializedData = (T) JsonUtil.json2qualityInfo(this.mMmkvSlim.getString("quality", null));
        } else if (DiscardDetailInfo.class.isAssignableFrom(this.mClass)) {
            this.mSerializedData = (T) JsonUtil.json2discardDetailInfo(this.mMmkvSlim.getString("discard", null));
        }
        return this.mSerializedData;
    }

    @Override
    public void write(T t) {
        String str;
        String str2 = null;
        if (this.mMmkvSlim != null) {
            if (QualityInfo.class.isAssignableFrom(this.mClass)) {
                str2 = JsonUtil.qualityInfo2json((QualityInfo) t);
                str = "quality";
            } else if (DiscardDetailInfo.class.isAssignableFrom(this.mClass)) {
                str2 = JsonUtil.discardDetailInfo2json((DiscardDetailInfo) t);
                str = "discard";
            } else {
                // Types other than the two beans get no key, so the write is skipped and the held
                // value is kept.
                str = null;
            }
            if (!TextUtils.isEmpty(str)) {
                // drop the stored data once it grows past the size limit
                if (this.mMmkvSlim.totalSize() > 122880L) {
                    this.mMmkvSlim.clear();
                }
                this.mMmkvSlim.putString(str, str2);
                this.mSerializedData = t;
            }
        }
    }
}
