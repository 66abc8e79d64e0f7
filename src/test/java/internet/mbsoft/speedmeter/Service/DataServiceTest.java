/*
 * Robolectric tests of the speed meter service and of starting it at boot. Traffic totals are set
 * through ShadowTrafficStats, and the main looper is advanced one second per pass. The tests then
 * read the usage files, the notifications and the killed background package. start() fixes the
 * baseline before onStartCommand, so every later total in these tests is counted from receive 1000
 * and send 0.
 */
package internet.mbsoft.speedmeter.Service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import internet.mbsoft.speedmeter.InternetController.Data.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<DataService> start() {
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(0);
        // The totals are set before startCommand, so onStartCommand takes 1000 as lastBytes.
        return Robolectric.buildService(DataService.class).create().startCommand(0, 1);
    }

    /** One second of the service's life, with the given totals moved by then. */
    private static void pass(int received, int sent) {
        ShadowTrafficStats.setTotalRxBytes(received);
        ShadowTrafficStats.setTotalTxBytes(sent);
        // Advancing one second runs exactly one scheduled pass, which reads the totals set just
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Each file holds one key per day or per month, so within one test this is a list of one
     * total.
     */
    private List<Object> usage(String file) {
        return new ArrayList<Object>(app.getSharedPreferences(file, 0).getAll().values());
    }

    @Test
    public void bootBroadcast_startsTheService_unlessItRuns() {
        // Resetting the flag makes the receiver see a stopped service.
        DataService.service_status = false; // statics outlive a test in Robolectric's sandbox
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, DataService.class), started.getComponent());

        // onCreate alone sets service_status. The next boot broadcast then starts nothing, and
        // destroy clears the flag.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class, started).create();
        assertTrue(DataService.service_status);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        service.destroy();
        assertFalse(DataService.service_status);
    }

    @Test
    public void eachSecond_addsTheBytesMovedToTodayAndMonth_andShowsTheSpeed() {
        start();
        // 2000 + 1048 - 1000 = 2048 bytes go into both files and show as "2 KB/s".
        pass(2000, 1048);
        assertEquals(Collections.<Object>singletonList(2048L), usage("todaydata"));
        assertEquals(Collections.<Object>singletonList(2048L), usage("monthdata"));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("2 KB/s", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // 3024 + 1048 - 3048 = 1024 is added, so today holds 2048 + 1024 = 3072 and the speed
        // shows as "1 KB/s".
        pass(3024, 1048);
        assertEquals(Collections.<Object>singletonList(3072L), usage("todaydata"));
        assertEquals("1 KB/s", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void notification_followsTheSetting_andEndsWithTheService() {
        ServiceController<DataService> service = start();
        // The totals stay at 1000 + 0, so the speed is zero; the notification is still posted
        // while the setting is on.
        pass(1000, 0);
        assertEquals(1, notifications().size());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_state", false).commit();
        // With the setting false, the next pass cancels the notification.
        pass(1000, 0);
        assertEquals(0, notifications().size());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_state", true).commit();
        pass(1000, 0);
        assertEquals(1, notifications().size());
        service.destroy();
        // destroy cancels the notification even though the setting is on.
        assertEquals(0, notifications().size());
    }

    @Test
    public void eachSecond_killsTheBackgroundProcessesOfTheAppsInKillapps() {
        // The package is put in Killapps before the start. After one pass, ActivityManager has
        // killed its background processes.
        new Database(app).AddPackage("com.example.mail");
        start();
        pass(1000, 0);
        assertEquals("com.example.mail", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }
}
