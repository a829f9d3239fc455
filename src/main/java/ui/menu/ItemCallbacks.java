/*
 * Interface with no methods; EMPTY_CALLBACKS is one shared instance that callers can use.
 */
package ui.menu;

public interface ItemCallbacks {
    ItemCallbacks EMPTY_CALLBACKS = new ItemCallbacks() {
    };
}
