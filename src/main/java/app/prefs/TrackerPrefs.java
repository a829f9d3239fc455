/*
 * Private shared-preferences file "vcode_impl_common", opened once when the class loads, using the
 * tracker config's context.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.vcodeimpl.TrackerConfigImpl;

public final class TrackerPrefs {
    public static final SharedPreferences prefs = TrackerConfigImpl.getInstance().getContext().getSharedPreferences("vcode_impl_common", Context.MODE_PRIVATE);
}
