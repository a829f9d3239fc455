package event;

import android.os.Handler;
import android.os.Message;

/**
 * The "QualityManager" queue: message 101 saves the module it carries (posted by scheduleSave),
 * message 2 saves every module (sent before a day change drops the day's counts).
 */
public final class QualityManagerCallback implements Handler.Callback {
    private final QualityManager manager;

    public QualityManagerCallback(QualityManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                manager.saveInfos(msg.obj instanceof String ? (String) msg.obj : null);
                return true;
            case 2:
                manager.saveInfos(null);
                return true;
            default:
                return false;
        }
    }
}
