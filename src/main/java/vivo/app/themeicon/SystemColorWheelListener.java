package vivo.app.themeicon;

/**
 * Told by the theme icon service when the system colour wheel setting changes; registered through
 * ThemeIconManager. The service tells it which user it serves and reads it back.
 */
public abstract class SystemColorWheelListener extends ISystemColorWheelChangeCallback.Stub {
    protected int userId;

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
