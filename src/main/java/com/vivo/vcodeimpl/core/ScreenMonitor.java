package com.vivo.vcodeimpl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the screen, the charger and the battery level through their broadcasts and tells its
 * listeners of each change.
 */
class ScreenMonitor {
    private static final String TAG = RuleUtil.genTag("ScreenMonitor");

    public interface ScreenListener {
        void onScreenChanged(boolean isScreenOn);

        void onChargingChanged(boolean isCharging);

        void onBatteryChanged(int battery);
    }

    protected volatile boolean screenOn = true;
    protected volatile boolean charging;
    protected volatile boolean batteryValid;
    protected volatile int batteryLevel;

    private final List<ScreenListener> listeners = new CopyOnWriteArrayList<>();
    private final Context context;
    private BroadcastReceiver receiver;

    ScreenMonitor() {
        TrackerConfigImpl config = TrackerConfigImpl.getInstance();
        context = config == null || config.getContext() == null ? null : config.getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        screenOn = powerManager == null || powerManager.isInteractive();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onStateIntent(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        Intent sticky = context.registerReceiver(receiver, filter);
        if (sticky != null) {
            onStateIntent(sticky);
        }
    }

    void onStateIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = Intent.ACTION_SCREEN_ON.equals(action);
            for (ScreenListener listener : listeners) {
                listener.onScreenChanged(screenOn);
            }
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            boolean nowCharging = plugged != 0;
            if (nowCharging != charging) {
                charging = nowCharging;
                for (ScreenListener listener : listeners) {
                    listener.onChargingChanged(charging);
                }
            }
            if (level >= 0 && scale > 0) {
                int percent = level * 100 / scale;
                batteryValid = true;
                if (percent != batteryLevel) {
                    batteryLevel = percent;
                    for (ScreenListener listener : listeners) {
                        listener.onBatteryChanged(batteryLevel);
                    }
                }
            }
        }
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setListener(ScreenListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScreenListener listener) {
        listeners.remove(listener);
    }

    public void stop() {
        listeners.clear();
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                LogUtil.w(TAG, "receiver not registered");
            }
            receiver = null;
        }
    }
}
