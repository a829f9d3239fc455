/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package androidx.appcompat.widget.view.autosize;

public interface IOnTextChangedListener {
}
