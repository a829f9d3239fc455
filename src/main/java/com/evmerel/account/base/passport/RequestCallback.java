package com.evmerel.account.base.passport;

import com.evmerel.account.base.passport.bean.AccountInfoEx;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback for a request; either onError or onResult receives the outcome.
 */
public abstract class RequestCallback<T> {
    /** The class a reply's "data" is read as, unless the subclass names its type argument. */
    public Type dataType = AccountInfoEx.class;

    public Type getDataType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() == DataResponse.class) {
                return ((ParameterizedType) arg).getActualTypeArguments()[0];
            }
            if (arg instanceof Class && arg != Object.class) {
                return arg;
            }
        }
        return dataType;
    }

    public void onError(UnsupportedOperationException unsupportedOperationException) {
        onFailure(unsupportedOperationException);
    }

    public void onResult(String str, T t) {
        onResponse(str, t);
    }

    /** The same two outcomes under the names that some callbacks use. */
    public void onFailure(UnsupportedOperationException unsupportedOperationException) {
    }

    public void onResponse(String str, T t) {
    }
}
