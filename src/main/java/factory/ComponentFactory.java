/*
 * Creates a BreakPointInfo from an int and a BreakPoint; setContext is optional and does nothing
 * by default.
 */
package factory;

import android.content.Context;

import app.dimen.BreakPointInfo;
import breakpoint.BreakPoint;

public interface ComponentFactory {
    BreakPointInfo createComponent(int i, BreakPoint breakPoint);

    default void setContext(Context context) {
    }
}
