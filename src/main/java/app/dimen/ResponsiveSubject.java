package app.dimen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/** What a {@link ConfigurationObserver} tells of the responsive state: an activity or a view's delegate. */
public interface ResponsiveSubject {
    Activity getResponsiveSubject();

    /** The context to measure; null hands it to {@link #getResponsiveSubject()}. */
    default Context getResponsiveContext() {
        return null;
    }

    void onBindResponsive(ResponsiveState responsiveState);

    void onResponsiveLayout(Configuration configuration, ResponsiveState responsiveState, boolean changed);
}
