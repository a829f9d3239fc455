/*
 * Runs one HTTP request as an AsyncTask and routes the result to a RequestCallBack. doInBackground
 * uploads when a file was given and does an ordinary connect otherwise. onPostExecute runs on the
 * main thread and calls onResponse for status 200 and onFailure for every other code.
 */
package com.evmerel.account.base.net;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.net.RequestCallBack;

import android.os.AsyncTask;

import com.evmerel.account.base.utils.AccountBaseLib;

import java.io.File;
import java.util.HashMap;

public class RequestAsyncTask extends AsyncTask<Void, Void, HttpResponseData> {
    private static final String TAG = "RequestAsyncTask";

    private String mUrl;
    /**
     * Defaults to POST; the file constructor leaves it that way, and the upload path never reads
     * it.
     */
    private Method mMethod = Method.POST;
    private HashMap<String, String> mParams;
    private boolean mAppendCommonParams;
    private RequestCallBack mRequestCallBack;
    private File mFile;

    /**
     * Passed as the retry count to both uploadFile and connect.
     */
    private static final int DEFAULT_RETRY_TIMES = 1;

    public RequestAsyncTask(Method method, String url, HashMap<String, String> params,
                            boolean appendCommonParams, RequestCallBack requestCallBack) {
        mRequestCallBack = requestCallBack;
        mMethod = method;
        mParams = params;
        mAppendCommonParams = appendCommonParams;
        mUrl = url;
    }

    public RequestAsyncTask(String url, File file, HashMap<String, String> params,
                            boolean appendCommonParams, RequestCallBack requestCallBack) {
        mRequestCallBack = requestCallBack;
        mFile = file;
        mParams = params;
        mAppendCommonParams = appendCommonParams;
        mUrl = url;
    }

    @Override
    public HttpResponseData doInBackground(Void... params) {
        HttpConnect requestConnect = new HttpConnect(AccountBaseLib.getContext());
        // A non-null file takes precedence over the method.
        if (mFile != null) {
            return requestConnect
                    .uploadFile(mUrl, mFile, mParams, mAppendCommonParams, DEFAULT_RETRY_TIMES);
        }
        return requestConnect
                .connect(mMethod, mUrl, mParams, mAppendCommonParams, DEFAULT_RETRY_TIMES);
    }

    @Override
    public void onPostExecute(HttpResponseData httpResponseData) {
        super.onPostExecute(httpResponseData);
        // Only exactly 200 counts as success; a 201 or a 404 goes to onFailure with the code and
        // whatever exception the result holds.
        if (httpResponseData.getHttpResponseCode() == 200) {
            // Without a callback the result is dropped in both branches.
            if (mRequestCallBack != null) {
                mRequestCallBack
                        .onResponse(httpResponseData.getHttpResponseCode(),
                                httpResponseData.getHttpResponse());
            }
        } else {
            if (mRequestCallBack != null) {
                mRequestCallBack
                        .onFailure(httpResponseData.getHttpResponseCode(),
                                httpResponseData.getException());
            }
        }
    }
}
