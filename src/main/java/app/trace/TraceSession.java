/*
 * Stamps trace entities with session data before they are stored or sent, and keeps a short
 * history of recent jump events for each module. setupEntity fills in the session id, network
 * subtype and main SIM. When the event has a config, it then derives the net limit, pre params and
 * a trace id from that module's history, appends jump events to it, and stores the entity's JSON
 * length as its size. buildPreParams and buildTraceId read the history as it was before the
 * current entity is added.
 */
package app.trace;

import android.text.TextUtils;


import app.common.ParamsUtils;

import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务场景session标记
 *
 * 用来处理trace事件的
 */
public final class TraceSession {

    public static final String TAG = RuleUtil.genTag("SessionHolder");

    // sessionId 来标记一次会话
    public final String sessionId;
    /**
     * Maps module id to a LinkedList of at most 5 recent jump entities, oldest first. A list is
     * created on first use.
     */
    public final ConcurrentHashMap moduleLists;

    public TraceSession() {
        // A new UUID per instance, so every entity set up through one TraceSession shares the same
        // sid.
        this.sessionId = UUID.randomUUID().toString();
        this.moduleLists = new ConcurrentHashMap();
    }

    // 构建跳转事件集合对应的参数集合
    public static HashMap buildPreParams(LinkedList rowList) {
        // An empty history yields null rather than an empty map.
        if (rowList.isEmpty()) {
            return null;
        }
        HashMap preMap = new HashMap();
        StringBuilder levelStr = new StringBuilder(); // @@@表示第三级，@@表示第二级，@表示第一级
        for (int i = 0; i < rowList.size(); i++) {
            levelStr.append("@");
        }
        // The prefix starts with one '@' per history entry and loses one each time an entry with
        // pierce params is used. For example, [E1 {a:1}, E2 {b:2}] gives '@@a'=1 and '@b'=2, while
        // [E1 none, E2 {b:2}] gives '@@b'=2.
        for (int j = 0; j < rowList.size(); j++) {
            String prev = levelStr.toString();
            TraceDbEntity dbEntity = (TraceDbEntity)rowList.get(j);
            Map oneMap = dbEntity.getPierceParams();
            if (oneMap != null) {
                // Checked params replace the raw ones only when checkParams returns a map.
                Map params = ParamsUtils.checkParams(dbEntity.getModuleId(), dbEntity.getEventId(), oneMap);
                if (params != null) {
                    oneMap = params;
                }
                for (String key : (Set<String>) oneMap.keySet()) {
                    preMap.put(prev + key, oneMap.get(key));
                }
                levelStr.deleteCharAt(prev.length() - 1);
            }
        }
        return preMap;
    }

    // 构建跳转事件集合对应的事件ID字符串
    public static String buildTraceId(LinkedList rowList) {
        if (rowList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator iter = rowList.iterator(); iter.hasNext();) {
            sb.append(((TraceDbEntity)iter.next()).getEventId());
            sb.append("-");
        }
        // Drops the trailing '-', so events a and b give 'a-b'; an empty history already returned
        // null above.
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Synchronized because moduleLists and each history list are read and changed here. An entity
     * already set up is left as it is.
     */
    public synchronized void setupEntity(TraceDbEntity entity) {
        if (entity ==  null) {
            return;
        }
        if (entity.isSetup()) {
            LogUtil.i(TAG, "has already setup, do not setup again");
            return;
        }
        // setup params
        String sid = this.sessionId;
        entity.setSid(sid);
        entity.setNo(String.valueOf(NetworkUtils.getNetWorkSubType()));
        entity.setMs(DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext()));
        // setup stays false until an event config is found, so an entity without a config is set
        // up again on a later call.
        entity.setSetup(false);

        // set net limit
        ModuleConfig.EventConfig eventConfig = ConfigManager.getInstance().getEventConfig(entity.getModuleId(), entity.getEventId());
        // Without an event config, the entity gets no net limit, pre params, trace id or size
        // here.
        if (eventConfig == null) {
            return;
        }
        int netTypeCode = eventConfig.getNetTypeCode();
        entity.setNetLimit(netTypeCode);
        LinkedList moduleList = (LinkedList) moduleLists.get(entity.getModuleId());
        if (moduleList == null) {
            moduleList = new LinkedList();
            moduleLists.put(entity.getModuleId(), moduleList);
        }
        // set pre params
        if ("1".equals(eventConfig.getGround())) {
            // Pre params and the trace id come from the history before this entity is added, so an
            // entity never includes itself.
            entity.setPreParams(buildPreParams(moduleList));
        }
        // set trace id
        entity.setTraceId(buildTraceId(moduleList));
        entity.setSetup(true);
        // jump flag
        if ("1".equals(eventConfig.getJump())) {
            // A jump event that repeats the last entry's event id is not appended, so consecutive
            // repeats share one history slot; its size is still set.
            if (!moduleList.isEmpty() && ((TraceDbEntity) moduleList.getLast()).getEventId().equals(entity.getEventId())) {
                String json = JsonUtil.traceDbEntity2json(entity);
                if (TextUtils.isEmpty(json)) {
                    entity.setSize(0);
                    return;
                } else {
                    entity.setSize(json.length());
                    return;
                }
            }
            moduleList.addLast(entity);
            // The history keeps the 5 newest jump events, and the oldest is dropped when a sixth
            // arrives.
            if (moduleList.size() > 5) {
                moduleList.removeFirst();
            }
        }
        // set size
        String json = JsonUtil.traceDbEntity2json(entity);
        if (TextUtils.isEmpty(json)) {
            entity.setSize(0);
            return;
        } else {
            entity.setSize(json.length());
            return;
        }
    }
}
