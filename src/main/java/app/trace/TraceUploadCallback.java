/*
 * Receives the result of one delayed trace batch sent by TraceManager.uploadTraceFromDb and
 * settles that module's upload state. On failure it releases the reporting state and records the
 * error type. On success it records the sent event ids, deletes the sent rows, lowers the
 * in-flight count and clears the reporting flag at zero. In both the empty and non-empty success
 * cases it then applies the server's config times.
 */
package app.trace;

import app.common.CounterUtils;
import app.http.Listener;

import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.trace.TraceDao;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import event.QualityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 跟踪上传回调
 */
public final class TraceUploadCallback implements Listener {

    public final TraceManager traceManager;
    /**
     * The batch copy sent with the request. On success these exact rows are deleted.
     */
    public final List entities;
    public final String moduleId;

    public TraceUploadCallback(String moduleId, ArrayList entities, TraceManager traceManager) {
        this.traceManager = traceManager;
        this.entities = entities;
        this.moduleId = moduleId;
    }

    @Override
    public void onEvent(int errorCode, String errorMessage) {
        LogUtil.i(TraceManager.TAG, "delay trace upload fail " + errorMessage);
        traceManager.getClass();
        // Failure goes through resetReporting, which also lowers the in-flight count.
        TraceManager.resetReporting(moduleId);
        TraceManager.reportErrorCode(traceManager, moduleId, errorCode);
    }

    @Override
    public void onItem(Object responseJson) {
        JSONObject json = (JSONObject) responseJson;
        List list = entities;
        String[] eventIds = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            eventIds[i] = ((TraceDbEntity) list.get(i)).getEventId();
        }
        LogUtil.i(TraceManager.TAG, "delay trace upload success");
        QualityManager.getInstance().recordUploadSuccess(moduleId, list.size(), eventIds);
        boolean flag = false;
        TraceManager.getInstance().getClass();
        List entities = this.entities;
        String moduleId1 = moduleId;
        if (entities.size() <= 0) {
            LogUtil.e(TraceManager.TAG, "has no trace event to delete");
            TraceManager.resetReporting(moduleId1);
        } else {
            PCConnUtil.onSuccess(entities, 2, null);
            if (entities.size() != 0) {
                long deleteNum = 0;
                // One row uses delete and more rows use deleteBatch. Any positive count marks that
                // rows were removed.
                if (entities.size() == 1) {
                    deleteNum = TraceDao.getInstance().delete((TraceDbEntity) entities.get(0));
                } else {
                    deleteNum = TraceDao.getInstance().deleteBatch(moduleId1, entities);
                }
                if (deleteNum > 0) {
                    flag = true;
                }
            }
            HashMap uploadCount = TraceManager.uploadCounters;
            // For example, two batches in flight set the count to 2. The first success leaves 1
            // with the flag still TRUE, and the second reaches 0 and clears it.
            CounterUtils.decrement(moduleId1, uploadCount);
            if (CounterUtils.getCount(moduleId1, uploadCount) == 0) {
                TraceManager.reportingFlags.put(moduleId1, Boolean.FALSE);
            }
            // TraceDao.clear runs only when this batch deleted rows and no other batch for the
            // module is still in flight.
            if (flag && CounterUtils.getCount(moduleId1, uploadCount) == 0) {
                LogUtil.i(TraceManager.TAG, "uploadTrace");
                TraceDao.getInstance().clear(moduleId1);
            }
        }
        TraceManager traceManager1 = traceManager;
        // Config times are applied on every success, including an empty batch.
        TraceManager.updateConfigTimes(traceManager1, json, moduleId1);
    }
}
