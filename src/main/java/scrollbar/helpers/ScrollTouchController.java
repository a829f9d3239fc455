/*
 * Empty generic marker interface; implementing it adds no methods.
 */
package scrollbar.helpers;

public interface ScrollTouchController<T> {

}
