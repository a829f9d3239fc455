package app.dimen;

import android.view.View;

/**
 * Attach listener of a grid view whose delegate was made without attributes: on the first attach
 * it takes the view's own padding and margins as the ones to restore, and lays the indent out.
 */
public final class AppConfigManager implements View.OnAttachStateChangeListener {
    private final GridDelegate delegate;

    public AppConfigManager(GridDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        GridDelegate.cacheDefaultPadding(delegate);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        delegate.view.removeOnAttachStateChangeListener(this);
    }
}
