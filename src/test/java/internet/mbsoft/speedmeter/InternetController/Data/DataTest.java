/*
 * Robolectric tests of the storage behind the Internet Controller. Killapps is checked for
 * duplicates, order and removal. A second table is filled and emptied, and showSalesData is
 * checked before and after OpenDb. Common's list for background control is tested against the
 * system-app filter and Killapps. Each test builds its own Database on the test application's
 * context.
 */
package internet.mbsoft.speedmeter.InternetController.Data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import internet.mbsoft.speedmeter.StartApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void killapps_holdsEachPackageOnce_untilRemoved() {
        Database db = new Database(context);
        // Adding the same package twice stores it once. GetAllPackages returns packages in the
        // order they were first added.
        db.AddPackage("com.example.mail");
        db.AddPackage("com.example.mail");
        db.AddPackage("com.example.browser");
        assertTrue(db.CheckPackage("com.example.mail"));
        assertEquals(Arrays.asList("com.example.mail", "com.example.browser"), db.GetAllPackages());
        db.RemovePackage("com.example.mail");
        assertFalse(db.CheckPackage("com.example.mail"));
        assertEquals(Collections.singletonList("com.example.browser"), db.GetAllPackages());
    }

    @Test
    public void verifiedTable_addsShowsAndDeletesContacts() throws Exception {
        Database db = new Database(context);
        // This runs on its own thread with a ten-second limit, so a call that never returns fails
        // the test instead of stopping the run. As a daemon thread, it also cannot keep the JVM
        // alive.
        FutureTask<Cursor> beforeOpenDb = new FutureTask<>(db::showSalesData);
        Thread thread = new Thread(beforeOpenDb);
        thread.setDaemon(true);
        thread.start();
        // Before OpenDb, showSalesData returns null instead of a cursor.
        assertNull(beforeOpenDb.get(10, TimeUnit.SECONDS));
        // addcontact works and reports success before OpenDb is called.
        assertTrue(db.addcontact("101", "Ann"));
        // showSalesData only gives a cursor once OpenDb has been called.
        db.OpenDb();
        Cursor cursor = db.showSalesData();
        assertTrue(cursor.moveToFirst());
        assertEquals("101", cursor.getString(cursor.getColumnIndex("id")));
        assertEquals("Ann", cursor.getString(cursor.getColumnIndex("Name")));
        cursor.close();
        // deleteall empties the table, so a new query returns zero rows.
        db.deleteall();
        cursor = db.showSalesData();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void backgroundList_namesNonSystemInternetApps_whateverKillapps() {
        StartApp.install("com.example.mail", "Mail");
        StartApp.install("com.example.system", "System");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.system")
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        new Database(context).AddPackage("com.example.mail");
        // "Mail" is listed even though Killapps holds it, "System" is left out, and the app's own
        // package installed by Robolectric is included. Sets are compared because the order is not
        // fixed.
        assertEquals(new HashSet<>(Arrays.asList("com.example.mail", context.getPackageName())),
                new HashSet<>(new Common(context).getApplicationListforbackground()));
    }
}
