package vivo.app.themeicon;

/**
 * Told by the theme icon service when the system corner (fillet) setting changes; registered through
 * ThemeIconManager. The service tells it first which user it serves.
 */
public abstract class SystemFilletListener extends ISystemFilletChangeCallback.Stub {
    protected int userId;

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
