/*
 * The host's part of starting the app, with Robolectric as the host: installs two sample apps
 * that request INTERNET, starts MainActivity, lets the list load, runs the speed meter service it
 * asks for over a second and prints what the screen and the notification show. Run: mvn -q test -Dtest=StartApp
 */
package internet.mbsoft.speedmeter;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import internet.mbsoft.speedmeter.Activity.MainActivity;
import internet.mbsoft.speedmeter.Service.DataService;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Installs a non-system app named label that requests INTERNET, as a device would have it. */
    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts MainActivity through its lifecycle and lets the app list load. */
    public static MainActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start_app() {
        install("com.example.browser", "Sample Browser");
        install("com.example.mail", "Sample Mail");
        MainActivity activity = start();
        System.out.println("Screen:");
        print(activity.getWindow().getDecorView());
        // The host runs the service that the app asked for, over a second with 1536 bytes moved.
        ShadowTrafficStats.setTotalRxBytes(0);
        Robolectric.buildService(DataService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        ShadowTrafficStats.setTotalRxBytes(1536);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
