package com.evmerel.account.base.passport;

import android.os.AsyncTask;

import com.evmerel.account.base.passport.net.HttpCallback;
import com.evmerel.account.base.passport.net.HttpConnect;
import com.evmerel.account.base.passport.net.HttpResponseData;
import com.evmerel.account.base.passport.net.Method;
import com.evmerel.account.base.utils.AccountBaseLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Posts one passport request off the main thread and hands the reply, read as a DataResponse
 * of the callback's data type (or the raw text for a String callback), to the callback on the
 * main thread.
 */
public final class AsyncRequestTask extends AsyncTask<Void, Void, HttpResponseData<Object>> implements HttpCallback<Object> {
    public final String url;
    public final HashMap<String, String> params;
    public final RequestCallback callback;

    public AsyncRequestTask(String url, HashMap params, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public HttpResponseData<Object> doInBackground(Void... voids) {
        return new HttpConnect<Object>(AccountBaseLib.getContext()).connect(Method.POST, url, params, this, true, 0);
    }

    @Override
    public HttpResponseData<Object> onRequestSuccess(HttpConnect connect, String responseStr) {
        try {
            Object bean = callback == null || callback.getDataType() == String.class ? responseStr
                    : new Gson().fromJson(responseStr, TypeToken.getParameterized(DataResponse.class, callback.getDataType()).getType());
            if (bean != null) {
                return new HttpResponseData<>(connect, CONNECT_SUCCESS, responseStr, bean);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("AsyncRequestTask", "parse " + url, e);
        }
        return new HttpResponseData<>(connect, ERROR_EXCEPTION, null, null);
    }

    @Override
    public HttpResponseData<Object> onRequestFailed(HttpConnect connect, int reason, Exception e) {
        return new HttpResponseData<>(connect, reason, null, null);
    }

    @Override
    public void onPostExecute(HttpResponseData<Object> data) {
        if (callback == null) {
            return;
        }
        if (data != null && data.getHttpResponseCode() == CONNECT_SUCCESS) {
            callback.onResult(data.getHttpResponse(), data.getHttpResponseBean());
        } else {
            callback.onError(new UnsupportedOperationException("request failed: " + (data == null ? "none" : data.getHttpResponseCode())));
        }
    }
}
