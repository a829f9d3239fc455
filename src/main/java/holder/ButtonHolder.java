package holder;

import android.content.Context;
import android.view.View;

import com.torviria.resmap.bridge.ContextBridge;

/**
 * Holds one button of a composite view: the button is made by {@link #createView} for the type
 * given, in the holder's context.
 */
public abstract class ButtonHolder {
    public final Context context;
    public final View view;
    /** The button takes the theme's (or the dynamic) colour where none is given. */
    public boolean useDefaultColor;

    protected ButtonHolder(ContextBridge contextBridge, int type) {
        this.context = contextBridge;
        this.view = createView(type, contextBridge);
    }

    public abstract View createView(int type, ContextBridge contextBridge);
}
