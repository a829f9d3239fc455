/*
 * Holds two LayoutItems and a layoutChanged flag. calculate clears the flag on its first call
 * after a change and returns false, logging its input, both items and the result when debugEnabled
 * is true.
 */
package app.layout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;

public abstract class BaseLayoutDelegate implements LayoutDelegate {
    /**
     * Read once at class load; only the value 1 enables logging, and 0 is the default when the
     * property is unset.
     */
    public static final boolean debugEnabled = VSystemPropertiesUtils.get("com.torviria.debug.priority", 0) == 1;
    public final LayoutItem firstItem = new LayoutItem();
    public final LayoutItem secondItem = new LayoutItem();
    public boolean layoutChanged = true;

    public final boolean calculate(float f) {
        if (debugEnabled) {
            VLogUtils.d("BaseLayoutDelegate", new StringBuilder("calculate start : v = ").append(f).append(",itemOne : ").append(this.firstItem).append(",itemTwo : ").append(this.secondItem).append(",layoutChange : ").append(this.layoutChanged).toString());
        }

        // layoutChanged starts true, so the first calculate call consumes it; later calls leave it
        // false until it is set again.
        if (this.layoutChanged) {
            this.layoutChanged = false;
        } else {
            this.firstItem.getClass();
        }
        boolean z = false;

        if (debugEnabled) {
            VLogUtils.d("BaseLayoutDelegate", "calculate end : v = " + f + ",itemOne : " + this.firstItem + ",itemTwo : " + this.secondItem + ",result : " + z);
        }
        return z;
    }

    @Override
    public final String toString() {
        return "{p1= " + this.firstItem + ", p2= " + this.secondItem + "}";
    }
}
