/*
 * Receives the outcome of a RequestAsyncTask; getType supplies the target type used to parse the
 * body.
 */
package com.evmerel.account.base.passport.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RequestCallBack <T>{
    /**
     * 请求成功
     * @param response
     */
    public abstract void onResponse(String responseStr, T response);

    /**
     * 请求失败
     * @param reason
     */
    public abstract void onFailure(int reason , Exception e);

    /**
     * Reads the type argument from the subclass declaration, so new RequestCallBack<Foo>(){}
     * yields Foo. A subclass that names no type argument makes the ParameterizedType cast throw.
     */
    public Type getType(){
        if(getClass().getGenericSuperclass() != null) {
            ParameterizedType superclass = (ParameterizedType)getClass().getGenericSuperclass();
            Type[] actualTypeArguments = superclass.getActualTypeArguments();
            return actualTypeArguments[0];
        }
        return null;
    }
}
