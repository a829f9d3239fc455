/*
 * Sends event records as report commands, but only while isConnection holds. isConnection needs
 * both the static isUpload flag and the log.tag.vcode_tool property set to "1", so when either is
 * off every report method returns without doing anything. Single, trace and data events get a
 * generated UUID as rid if theirs is empty. They are then wrapped in a LottieParam subtype that
 * carries dstModule and type before send is called. onSuccess reports the rid of each database
 * entity in a list through the three-argument eventReport.
 */
package com.vivo.vcodecommon;

import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.List;

import app.common.CommonParamsUtils;
import app.common.CommonUtils;

import pcreport.BlankButton;
import pcreport.BlankIcon;
import pcreport.BlurConfig;
import pcreport.EventMessage;
import pcreport.LottieParam;
import pcreport.ListCompatEx;
import pcreport.ResponsiveView;

public class PCConnUtil {
    private static final String TAG = RuleUtil.genTag("PCConnUtil");

    /**
     * Set once in the static block below and read by isConnection on every report call.
     */
    private static boolean isUpload;

    static {
        try {
            // never throws, so upload is always enabled
            if (false) {
                throw new ClassNotFoundException();
            }
            isUpload = true;
        } catch (ClassNotFoundException e) {
            isUpload = false;
            LogUtil.w(TAG, "can not upload sing for pc ");
        }
    }

    public static void singleReport(SingleEvent single, int type, String dstModuel) {
        if (isConnection()) {
            if (single == null) {
                LogUtil.w(TAG, "The single can not be null");
                return;
            }
            if (TextUtils.isEmpty(single.getRid())) {
                // The caller's event object is changed in place: a null or empty rid is replaced
                // by a new UUID, which stays on the event after the report.
                single.setRid(CommonParamsUtils.generateUuid());
            }
            LottieParam reportCommand = new ListCompatEx(single);
            reportCommand.dstModule = dstModuel;
            reportCommand.type = type;
            reportCommand.send();
        }
    }

    public static void traceReport(TraceEvent traceEvent, int type, String dstModuel) {
        if (isConnection()) {
            if (traceEvent == null) {
                LogUtil.w(TAG, "The trace can not be null");
                return;
            }
            if (TextUtils.isEmpty(traceEvent.getRid())) {
                traceEvent.setRid(CommonParamsUtils.generateUuid());
            }
            LottieParam reportCommand = new BlurConfig(traceEvent);
            reportCommand.dstModule = dstModuel;
            reportCommand.type = type;
            reportCommand.send();
        }
    }

    public static void dataReport(DataEvent data, int type, String dstModuel) {
        if (isConnection()) {
            if (data == null) {
                LogUtil.w(TAG, "The data can not be null");
                return;
            }
            if (TextUtils.isEmpty(data.getRid())) {
                data.setRid(CommonParamsUtils.generateUuid());
            }
            LottieParam reportCommand = new ResponsiveView(data);
            reportCommand.dstModule = dstModuel;
            reportCommand.type = type;
            reportCommand.send();
        }
    }

    public static void encryptReport() {
        if (isConnection()) {
            new BlankIcon().send();
        }
    }

    /**
     * Unlike the three-argument form, this one sends without checking rid for null or empty.
     */
    public static void eventReport(String rid) {
        if (isConnection()) {
            new BlankButton(rid).send();
        }
    }

    public static void eventReport(String rid, int type, String dstModuel) {
        if (isConnection()) {
            // An empty rid is only logged, and nothing is sent.
            if (TextUtils.isEmpty(rid)) {
                LogUtil.w(TAG, "The single can not be null");
                return;
            }
            EventMessage eventMessage = new EventMessage(rid, type, dstModuel);
            eventMessage.send();
        }
    }

    public static boolean isConnection() {
        // The property is looked up on each call, and an unset value defaults to "0", which keeps
        // reporting off.
        return isUpload && "1".equals(SystemUtil.getSystemProperties("log.tag.vcode_tool", "0"));
    }

    public static void onSuccess(List list, int type, String dstModel) {
        // Elements that are not DbEntity instances are skipped. Each entity's rid goes through the
        // three-argument eventReport, which rechecks the connection and skips empty rids without
        // stopping the loop.
        if (isConnection() && !CommonUtils.isCollectionEmpty(list)) {
            for (Object obj : list) {
                if (obj instanceof com.vivo.vcodeimpl.db.interf.DbEntity) {
                    eventReport(((com.vivo.vcodeimpl.db.interf.DbEntity) obj).getRid(), type, dstModel);
                }
            }
        }
    }
}
