/*
 * Empty listener interfaces: an outer one and a nested one.
 */
package app.base;

/**
 * 回调接口
 */
public interface Callbacks extends Listener {

    interface Callback extends Listener {
    }
}
