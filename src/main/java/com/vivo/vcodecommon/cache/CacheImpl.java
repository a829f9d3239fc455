/*
 * Keeps one value of type T in a single file as JSON, using the JsonUtil routine chosen by whether
 * T is a DurationInfos, QualityInfo or DiscardDetailInfo; for any other type, read leaves the held
 * value unchanged and write writes nothing. The last value read or written is kept in memory, and
 * read returns it when the file is absent, so a missing file yields the instance made in the
 * constructor. clear deletes the file, and read also calls clear when the stored text fails to
 * parse.
 */
package com.vivo.vcodecommon.cache;

import android.text.TextUtils;

import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.io.FileUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.event.quality.bean.DiscardDetailInfo;
import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;
import com.vivo.vcodeimpl.event.session.duration.DurationInfos;

import java.io.File;

public class CacheImpl<T> implements ICache<T> {
    private static final String TAG = RuleUtil.genTag("CacheImpl");
    private final Class<T> mClass;
    private final File mSaveFile;
    private final String mTag;

    /**
     * This is the held value that read returns. It is null when the file is null or T cannot be
     * built by its no-argument constructor, and stays null until read parses the file or a write
     * succeeds.
     */
    private T mSerializedData;

    public CacheImpl(Class<T> tClass, final File file) {
        this.mClass = tClass;
        this.mTag = RuleUtil.genTag(tClass);
        this.mSaveFile = file;
        if (this.mSaveFile == null) {
            LogUtil.e(TAG, "CacheImpl invalid params");
            return;
        }
        try {
            this.mSerializedData = tClass.newInstance();
        } catch (Exception e) {
            LogUtil.e(this.mTag, "Error:", e);
        }
    }

    @Override
    public void clear() {
        if (this.mSaveFile == null) {
            return;
        }
        if (this.mSaveFile.exists()) {
            try {
                if (!this.mSaveFile.delete()) {
                    LogUtil.e(this.mTag, "delete error:" + this.mSaveFile.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtil.e(this.mTag, "delete error:" + this.mSaveFile.getAbsolutePath(), e);
            }
        }
    }

    @Override
    public T read() {
        // The file is read again on every call, so changes to it are picked up each time. A null
        // read is only logged, and the held value is returned.
        if (this.mSaveFile == null) {
            return this.mSerializedData;
        }
        if (this.mSaveFile.exists()) {
            String readContent = FileUtil.readFile(this.mSaveFile);
            if (readContent != null) {
                try {
                    // An unrecognised type leaves the held value untouched, so read returns
                    // whatever was held before.
                    if (DurationInfos.class.isAssignableFrom(this.mClass)) {
                        this.mSerializedData = (T) JsonUtil.json2durationInfoS(readContent);
                    } else if (QualityInfo.class.isAssignableFrom(this.mClass)) {
                        this.mSerializedData = (T) JsonUtil.json2qualityInfo(readContent);
                    } else if (DiscardDetailInfo.class.isAssignableFrom(this.mClass)) {
                        this.mSerializedData = (T) JsonUtil.json2discardDetailInfo(readContent);
                    }
                } catch (Throwable th) {
                    // Unparseable content is deleted so the next read does not fail on it again.
                    // The held value keeps its previous contents.
                    clear();
                    LogUtil.e(this.mTag, StringUtil.concat("parse ", this.mSaveFile.getAbsolutePath(), " content error:", readContent));
                }
            } else {
                LogUtil.e(this.mTag, "read content is null: " + this.mSaveFile.getAbsolutePath());
            }
        }
        return this.mSerializedData;
    }

    @Override
    public void write(T t) {
        String str;
        if (this.mSaveFile == null || t == null) {
            return;
        }
        // Duration data is taken from the held instance, not from t, and the held list is emptied
        // once the write succeeds, so entries already held are written once and then dropped from memory.
        if (DurationInfos.class.isAssignableFrom(this.mClass)) {
            if (this.mSerializedData == null) {
                return;
            }
            str = JsonUtil.durationInfoS2json((DurationInfos) this.mSerializedData);
        } else if (QualityInfo.class.isAssignableFrom(this.mClass)) {
            str = JsonUtil.qualityInfo2json((QualityInfo) t);
        } else if (DiscardDetailInfo.class.isAssignableFrom(this.mClass)) {
            str = JsonUtil.discardDetailInfo2json((DiscardDetailInfo) t);
        } else {
            str = null;
        }
        // A null or empty serialization writes nothing and leaves the held value as it was.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!FileUtil.writeFile(this.mSaveFile, str)) {
            LogUtil.e(this.mTag, "write error: " + this.mSaveFile.getAbsolutePath());
        } else {
            // The held list is emptied before t replaces the held value. If t is the held instance
            // itself, its list is emptied as well.
            if (DurationInfos.class.isAssignableFrom(this.mClass)) {
                ((DurationInfos) this.mSerializedData).getInfoList().clear();
            }
            this.mSerializedData = t;
        }
    }
}
