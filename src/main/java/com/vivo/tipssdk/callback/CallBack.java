/*
 * Generic single-method callback that hands one result of type T to its receiver.
 */
package com.vivo.tipssdk.callback;

public interface CallBack<T> {

    void onResponse(T t);
}
