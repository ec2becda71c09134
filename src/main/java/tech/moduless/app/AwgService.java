package tech.moduless.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUtils;
import unnamed.ServiceTask;
import unnamed.WidgetUpdater;

/**
 * The VPN service. A start brings the tunnel up from the "vpn" prefs (ServiceTask mode 0), action
 * "stop" takes it down (mode 1), a revoked consent too (mode 2), which also clears want; the work runs
 * on one worker thread.
 */
public class AwgService extends VpnService {
    /** The core's handle of the running tunnel, 0 when none. */
    public static volatile int tunnelHandle;
    /** The running core: "awg" or "fb". */
    public static volatile String coreMode;
    /** The fallback runs its alternate (use_alt) config. */
    public static volatile boolean usingAlt;
    /** When the tunnel came up, epoch seconds. */
    public static volatile long connectedSince;
    public static volatile String lastError;
    public static volatile AwgService instance;
    static final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.execute(new ServiceTask(this, intent != null && "stop".equals(intent.getAction()) ? 1 : 0));
        return START_STICKY;
    }

    @Override
    public void onRevoke() {
        AppUtils.prefs(this).edit().putBoolean("want", false).apply();
        worker.execute(new ServiceTask(this, 2));
    }

    /**
     * Shows the ongoing "connected" notification, or removes it.
     */
    public void showNotification(boolean on) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (!on) {
            manager.cancel(1);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("vpn", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "vpn");
        } else {
            builder = new Notification.Builder(this);
        }
        manager.notify(1, builder.setSmallIcon(R.drawable.ic_stat).setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.vpn_on) + " (" + coreMode + ")").setOngoing(true).build());
    }

    /**
     * Core off, state cleared, notification and widget updated, service stopped.
     */
    public void stopTunnel() {
        int handle = tunnelHandle;
        tunnelHandle = 0;
        coreMode = null;
        usingAlt = false;
        connectedSince = 0;
        if (handle > 0) {
            Core.off(handle);
        }
        showNotification(false);
        WidgetUpdater.refresh(this);
        stopSelf();
    }
}
