package com.evmerel.account.base.passport;

import android.os.AsyncTask;

import com.evmerel.account.base.utils.AccountBaseLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Posts one passport request (PassportHttpConnector) off the main thread and hands the reply,
 * read as a DataResponse of the callback's data type (or as the raw text for a String callback),
 * to the callback on the main thread.
 */
public final class AsyncRequestTask extends AsyncTask<Void, Void, RequestResult> {
    public final String url;
    public final HashMap params;
    public final RequestCallback callback;

    public AsyncRequestTask(String url, HashMap params, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public RequestResult doInBackground(Void... voids) {
        return new PassportHttpConnector(AccountBaseLib.getContext()).connect(2, url, params, this, true);
    }

    /** A 200 reply's body: code 0 with the parsed reply, or -3 when it can't be read. */
    public RequestResult handleResponse(PassportHttpConnector connector, String body) {
        try {
            Object bean = callback == null || callback.getDataType() == String.class ? body
                    : new Gson().fromJson(body, TypeToken.getParameterized(DataResponse.class, callback.getDataType()).getType());
            if (bean != null) {
                return new RequestResult(0, body, bean);
            }
        } catch (Exception e) {
            PassportLog.errorWithThrowable("AsyncRequestTask", "parse " + url, e);
        }
        return new RequestResult(-3, null, null);
    }

    @Override
    public void onPostExecute(RequestResult result) {
        if (callback == null) {
            return;
        }
        if (result != null && result.code == 0) {
            callback.onResult(result.message, result.data);
        } else {
            callback.onError(new UnsupportedOperationException("request failed: " + (result == null ? "none" : result.code)));
        }
    }
}
