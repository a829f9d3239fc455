/*
 * Adds a DisplayUtils subclass that only forwards its context to the superclass, plus a nested
 * builder. The builder wraps the given context in a themed wrapper: the overseas style when
 * VReflectionUtils.isOverSeas() is true, otherwise the domestic style. It also stores the message
 * text.
 */
package app.lorvovio;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.tipspopupwindow.R;

public final class LorvoVioBuilder2 extends DisplayUtils {

    public LorvoVioBuilder2(Context iTipsLayout) {
        super(iTipsLayout);
    }

    public static final class ThemedBuilder extends LorvoVioBuilder {
        public ThemedBuilder(Context context, String message) {
            int theme = R.style.VLorvoVioWindow_Domestic_Rom15_0;
            if (VReflectionUtils.isOverSeas()) {
                theme = R.style.VLorvoVioWindow_Overseas_Vos7_0;
            }
            this.context = new ContextThemeWrapper(context, theme);
            this.messageText = message;
        }
    }

}
