/*
 * Robolectric tests of the launcher screen. They cover the first start, the drawer and the
 * switches in the app list. Sample packages come from StartApp.install, and StartApp.start runs
 * MainActivity with its AsyncTasks inline so the list is filled before any assertion. Killapps,
 * written through Database, is the state shared between the test, the list's switches and the
 * speed meter. Views are read by position and id, and taps are replayed as raw touch events so
 * they pass through RecyclerTouchListener.
 */
package internet.mbsoft.speedmeter.Activity;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import internet.mbsoft.speedmeter.Fragments.InternetControllerFragment;
import internet.mbsoft.speedmeter.InternetController.Data.Database;
import internet.mbsoft.speedmeter.R;
import internet.mbsoft.speedmeter.Service.DataService;
import internet.mbsoft.speedmeter.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row counts as on only when the "on" image is visible and the "off" image is not.
     */
    private static boolean switchedOn(View row) {
        return row.findViewById(R.id.switchon).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.switchoff).getVisibility() != View.VISIBLE;
    }

    /**
     * A finger tap in the middle of the row at position, as a user makes it, then a second of
     * frames for the drawer's animation.
     */
    private static void tap(DrawerLayout drawer, RecyclerView recyclerView, int position) {
        // The child index matches the adapter position only because all three drawer rows fit
        // unscrolled.
        View row = recyclerView.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The up event follows 50 ms after the down, far below the long-press timeout.
        // GestureDetector therefore reports a single tap up and not a long press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll moves the drawer's settling on after the frames have run. The final idle
        // then runs whatever that posts, so isDrawerOpen reads the closed state.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start_listsNonSystemInternetAppsWithSwitches_andStartsTheService() {
        // Four apps test the filter. "System" gets FLAG_SYSTEM, "Offline" requests only CAMERA,
        // and "Revoked" is put in Killapps before the start.
        StartApp.install("com.example.allowed", "Allowed");
        StartApp.install("com.example.revoked", "Revoked");
        StartApp.install("com.example.system", "System");
        StartApp.install("com.example.offline", "Offline");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.getInternalMutablePackageInfo("com.example.system").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        packages.getInternalMutablePackageInfo("com.example.offline").requestedPermissions = new String[]{"android.permission.CAMERA"};
        new Database(RuntimeEnvironment.getApplication()).AddPackage("com.example.revoked");

        MainActivity activity = StartApp.start();

        assertNotNull(activity.getSupportActionBar());
        RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_recyclerView);
        // Three entries: the header at child 0, then the two items.
        assertEquals(3, nav.getAdapter().getItemCount());
        assertEquals("Internet Controller", text(nav.getChildAt(1), R.id.tv_NavTitle));
        assertEquals("Settings", text(nav.getChildAt(2), R.id.tv_NavTitle));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InternetControllerFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.app_usage_recyclerView);
        // Only the two non-system apps that request INTERNET appear. "System" and "Offline" are
        // left out.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            String packageName = text(row, R.id.tvPackge);
            // Row order is not fixed, so each label is checked against its package name.
            assertEquals(packageName.equals("com.example.allowed") ? "Allowed" : "Revoked", text(row, R.id.tvAppName));
            // The switch shows on only when the package is absent from Killapps.
            assertEquals(packageName.equals("com.example.allowed"), switchedOn(row));
            assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
        }

        // MainActivity only broadcasts to DataReceiver. DataService showing up as started proves
        // the receiver starts the service in turn.
        assertEquals(new ComponentName(activity, DataService.class), shadowOf(activity).getNextStartedService().getComponent());
    }

    @Test
    public void drawer_itemsOpenTheirScreens_andEveryTapClosesIt() {
        MainActivity activity = StartApp.start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_recyclerView);

        // Opening without animation makes the drawer open at once, so each tap starts from an open
        // drawer.
        drawer.openDrawer(GravityCompat.START, false);
        // Child 2 reaches onItemClick with position 1, which starts Settings.
        tap(drawer, nav, 2);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(new ComponentName(activity, Settings.class), shadowOf(activity).getNextStartedActivity().getComponent());

        Object home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        drawer.openDrawer(GravityCompat.START, false);
        tap(drawer, nav, 1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // replace is given a new InternetControllerFragment each time, so the fragment shown is a
        // different instance from the home one.
        assertTrue(shown instanceof InternetControllerFragment && shown != home);

        drawer.openDrawer(GravityCompat.START, false);
        // Child 0 is the header. It goes to the empty onHeaderItemClick, so the fragment stays the
        // same and no activity starts.
        tap(drawer, nav, 0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(shown, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void switchTap_storesTheChoiceInKillapps_toasts_andEveryThirdTapShowsAnAd() {
        StartApp.install("com.example.mail", "Mail");
        MainActivity activity = StartApp.start();
        View row = ((RecyclerView) activity.findViewById(R.id.app_usage_recyclerView)).getChildAt(0);
        View switchrel = row.findViewById(R.id.switchrel);
        // The same Killapps table that the row switch writes to.
        Database db = new Database(activity);

        // The first tap turns the switch off and adds the package to Killapps.
        switchrel.performClick();
        assertFalse(switchedOn(row));
        assertEquals(Collections.singletonList("com.example.mail"), db.GetAllPackages());
        assertEquals("Mail has revoked background Internet Permission!", ShadowToast.getTextOfLatestToast());

        // The second tap turns it back on and removes the package again.
        switchrel.performClick();
        assertTrue(switchedOn(row));
        assertEquals(Collections.emptyList(), db.GetAllPackages());
        assertEquals("Mail has granted background Internet Permission!", ShadowToast.getTextOfLatestToast());

        // The third tap makes the static LoadAds count a multiple of three, so an interstitial is
        // requested. Once it loads, onAdLoaded shows it, and exactly one shown ad is logged.
        switchrel.performClick();
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.msg.startsWith("opened")) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
