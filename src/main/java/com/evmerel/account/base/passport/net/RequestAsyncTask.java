/*
 * Runs one request off the main thread. doInBackground creates a new HttpConnect with this task as
 * its callback, and the callback methods wrap the body or the failure in an HttpResponseData.
 * onPostExecute then passes the result to the RequestCallBack on the UI thread. Bodies are parsed
 * with Gson into the callback's type argument, or passed through unchanged when that type is
 * String.
 */
package com.evmerel.account.base.passport.net;

import android.os.AsyncTask;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RequestAsyncTask<T> extends AsyncTask<Void,Void, HttpResponseData<T>>
        implements HttpCallback<T>{

    /**
     * Passed as retryTimes, so the retry loop runs exactly once: after the first attempt, count 1
     * is not below 0.
     */
    public static final int DEFAULT_RETRY_TIMES = 0;

    public Gson mGson;

    public Method mMethod;
    public HashMap<String, String> mParams;
    public boolean mAppendCommonParams;
    public String mUrl;
    public RequestCallBack<T> mRequestCallBack;

    public RequestAsyncTask(Method method,String url, HashMap<String, String> params, boolean appendCommonParams, RequestCallBack<T> requestCallBack) {
        mRequestCallBack = requestCallBack;
        mMethod = method;
        mParams = params;
        mAppendCommonParams = appendCommonParams;
        mUrl = url;
        mGson = new Gson();
    }

    @Override
    public HttpResponseData<T> onRequestSuccess(HttpConnect connect, String responseStr) {
        try {
            T t;
            Type type = mRequestCallBack.getType();
            if(String.class == type){
                t = (T)responseStr;
            } else {
                t = mGson.fromJson(responseStr, mRequestCallBack.getType());
            }
            if(t != null) {
                return new HttpResponseData<>(connect, CONNECT_SUCCESS, responseStr, t);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new HttpResponseData<>(connect, ERROR_EXCEPTION, null, null);
    }

    @Override
    public HttpResponseData<T> onRequestFailed(HttpConnect connect, int reason, Exception e) {
       return new HttpResponseData<>(connect, reason, null, null);
    }

    @Override
    public HttpResponseData<T> doInBackground(Void... voids) {
        return new HttpConnect<T>(AccountBaseLib.getContext()).connect(mMethod, mUrl, mParams, this, mAppendCommonParams, DEFAULT_RETRY_TIMES);
    }

    @Override
    public void onPostExecute(HttpResponseData<T> httpResponseData) {
        super.onPostExecute(httpResponseData);
        if(httpResponseData.getHttpResponseCode() == CONNECT_SUCCESS){
            if(mRequestCallBack != null) {
                mRequestCallBack.onResponse(httpResponseData.getHttpResponse() ,httpResponseData.getHttpResponseBean());
            }
        }else{
            if(mRequestCallBack != null) {
                // Only the reason code tells failures apart; the exception is always a new
                // UnsupportedOperationException with no cause.
                mRequestCallBack.onFailure(httpResponseData.getHttpResponseCode(), new UnsupportedOperationException());
            }
        }
    }
}
