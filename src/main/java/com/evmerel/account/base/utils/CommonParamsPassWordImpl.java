/*
 * Adds password parameters to a request map: the RSA_TYPE marker under "e", and the ticket passed
 * through RSAUtil.encodePwdByRsa under "pwd".
 */
package com.evmerel.account.base.utils;

import android.text.TextUtils;

import logging.AccountLog;

import java.util.HashMap;

/**
 * password 的公共参数提供类
 *
 */

public class CommonParamsPassWordImpl implements ICommonParamsInterface {

    private static final String TAG = "CommonParamsPassWordImpl";

    private static final String RSA_TYPE = "2";

    private volatile static CommonParamsPassWordImpl instance;

    private CommonParamsPassWordImpl() {

    }

    public static CommonParamsPassWordImpl getInstance() {
        if (instance == null) {
            synchronized (CommonParamsPassWordImpl.class) {
                if (instance == null) {
                    instance = new CommonParamsPassWordImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public void addCommonParams(HashMap<String, String> params, String ticket) {
        if (params == null || TextUtils.isEmpty(ticket)) {
            AccountLog.info(TAG, "addCommonParams  null");
            return;
        }

        params.put("e", RSA_TYPE);
        params.put("pwd", RSAUtil.encodePwdByRsa(ticket));
    }
}
