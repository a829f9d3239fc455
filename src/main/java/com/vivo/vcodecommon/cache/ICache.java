package com.vivo.vcodecommon.cache;

/**
 * One cached object of the tracker (quality counts, discard records), kept in a file of its own.
 */
public interface ICache<T> {
    T read();

    void write(T t);

    void clear();
}
