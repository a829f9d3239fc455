/*
 * Holder of a value, a success flag and an error. failure() builds one with success false, the
 * given error and a null value.
 */
package com.vivo.tipssdk.data.bean;

/**
 * 结果包装类
 */
public final class Result2<T> {
    public T value;
    public boolean success;
    public Throwable error;

    static public <S> Result2<S> failure(Throwable error) {
        Result2<S> result = new Result2<>(0);
        result.error = error;
        result.success = false;
        return result;
    }

    public Result2(int flags) {
    }
}
