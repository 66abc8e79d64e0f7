/*
 * The speed meter. Once a second while it runs, it measures the bytes moved since the last pass,
 * adds them to today's total in "todaydata" and this month's in "monthdata", shows the speed in
 * an ongoing notification while "notification_state" is on, and kills the background processes of
 * the apps stored in Killapps. service_status is true while it runs.
 */
package internet.mbsoft.speedmeter.Service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.NotificationCompat;

import internet.mbsoft.speedmeter.Activity.MainActivity;
import internet.mbsoft.speedmeter.InternetController.Data.Database;
import internet.mbsoft.speedmeter.Utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Started with startService and not bound. START_STICKY lets the system re-create it after killing
 * the process; onStartCommand then sets a new baseline.
 */
public class DataService extends Service {

    /**
     * Set true in onCreate and false in onDestroy. Because it is static, other classes can read it
     * without binding: the boot test shows DataReceiver starts nothing while it is true.
     */
    public static boolean service_status = false;
    private static final int NOTIFICATION_ID = 1;
    /**
     * Posting to the main looper runs every pass on the main thread, so lastBytes is only touched
     * from that one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Day keys look like "16-12-2026" and month keys like "12-2026". Locale.US keeps the digits in
     * the form Settings and the tests expect.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM-yyyy", Locale.US);
    /**
     * Combined byte counter from the previous pass. The difference to the next reading is the
     * traffic of about one second.
     */
    private long lastBytes;
    private Database db;
    private NotificationManager notificationManager;
    private ActivityManager activityManager;
    private PendingIntent openApp;

    /**
     * Each run posts itself again one second later. The loop only stops through removeCallbacks.
     */
    private final Runnable pass = new Runnable() {
        @Override
        public void run() {
            measure();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        service_status = true;
        db = new Database(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Tapping the notification opens MainActivity.
        openApp = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing a pending pass first means a repeated start command still leaves one
        // self-posting chain. Two chains would each take only part of every second's bytes, and
        // the notification would show part of the speed.
        handler.removeCallbacks(pass);
        // The baseline is reset so the first pass counts only bytes moved since the start, not
        // everything since boot. For example, a baseline of 1000 followed by totals of 3048 adds
        // 2048.
        lastBytes = totalBytes();
        handler.postDelayed(pass, 1000);
        return START_STICKY;
    }

    private static long totalBytes() {
        return TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
    }

    private void measure() {
        long now = totalBytes();
        // Bytes over the last second, so this is bytes per second. The tests show 2048 displayed
        // as "2 KB/s".
        long speed = now - lastBytes;
        lastBytes = now;

        // One Date feeds both keys, so a pass adds its bytes to the day and the month of the same
        // instant.
        Date date = new Date();
        addUsage("todaydata", dayFormat.format(date), speed);
        addUsage("monthdata", monthFormat.format(date), speed);

        // The default is true, so the notification shows until a false value is stored.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification_state", true)) {
            // Reusing NOTIFICATION_ID replaces the previous notification each second instead of
            // adding one.
            notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(Utils.formatSpeed(speed))
                    .setContentIntent(openApp)
                    .setOngoing(true)
                    .build());
        } else {
            // Cancelling while the setting is off removes the notification within a second. It is
            // rebuilt on the first pass after the setting returns to true.
            notificationManager.cancel(NOTIFICATION_ID);
        }

        // Killapps is read again on every pass, so a switch change takes effect by the next
        // second.
        for (String packagename : db.GetAllPackages()) {
            activityManager.killBackgroundProcesses(packagename);
        }
    }

    private void addUsage(String file, String key, long bytes) {
        // This read-add-write keeps a running total per key: 2048 followed by 1024 stores 3072.
        // apply updates the in-memory value at once, so the next pass reads the new sum.
        SharedPreferences usage = getSharedPreferences(file, MODE_PRIVATE);
        usage.edit().putLong(key, usage.getLong(key, 0) + bytes).apply();
    }

    @Override
    public void onDestroy() {
        // Stopping the loop before cancelling keeps a pending pass from posting the notification
        // again after it is removed.
        handler.removeCallbacks(pass);
        notificationManager.cancel(NOTIFICATION_ID);
        service_status = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service only runs as a started service.
        return null;
    }
}
