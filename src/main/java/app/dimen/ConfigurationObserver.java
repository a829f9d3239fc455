package app.dimen;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Works out the {@link ResponsiveState} of its subject: once when the subject binds, then on each
 * configuration change, when it tells the subject whether the state changed.
 */
public class ConfigurationObserver {
    private ResponsiveSubject subject;
    private ResponsiveState state;

    public void bindSubject(ResponsiveSubject subject) {
        this.subject = subject;
        Context context = contextOf(subject);
        if (context == null) {
            return;
        }
        state = ResponsiveState.from(context, null);
        subject.onBindResponsive(state);
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (subject == null) {
            return;
        }
        Context context = contextOf(subject);
        if (context == null) {
            return;
        }
        ResponsiveState old = state;
        state = ResponsiveState.from(context, configuration);
        boolean changed = old == null || old.windowWidth != state.windowWidth || old.windowHeight != state.windowHeight
                || old.windowStatus != state.windowStatus;
        subject.onResponsiveLayout(configuration, state, changed);
    }

    public void updateConfiguration(Configuration configuration) {
        onConfigurationChanged(configuration);
    }

    /** Binds the subject on first use, then lays it out again with the current state. */
    public void refreshIndent(ResponsiveSubject delegate) {
        if (subject != delegate || state == null) {
            bindSubject(delegate);
        } else {
            delegate.onResponsiveLayout(state.config, state, false);
        }
    }

    public ResponsiveState getResponsiveState() {
        return state;
    }

    private static Context contextOf(ResponsiveSubject subject) {
        // A subject that answers null to both keeps out of responsive layout.
        Context context = subject.getResponsiveContext();
        if (context != null) {
            return context;
        }
        return subject.getResponsiveSubject();
    }
}
