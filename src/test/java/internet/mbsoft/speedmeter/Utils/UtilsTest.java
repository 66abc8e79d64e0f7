/*
 * Robolectric tests pin down three helpers: speed strings that step from B/s to KB/s to MB/s at
 * each factor of 1024, a pixel-to-dp conversion read from the display metrics, and a call-log
 * permission check that requests the permission while it is missing.
 */
package internet.mbsoft.speedmeter.Utils;

import android.Manifest;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import internet.mbsoft.speedmeter.Activity.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void formatSpeed_changesUnitAtEach1024() {
        assertEquals("0 B/s", Utils.formatSpeed(0L));
        assertEquals("1023 B/s", Utils.formatSpeed(1023L));
        assertEquals("1 KB/s", Utils.formatSpeed(1024L));
        assertEquals("1.5 KB/s", Utils.formatSpeed(1536L));
        // 1048575 bytes is 1023.999 KB, which must round to "1024 KB/s" rather than switch to MB.
        assertEquals("1024 KB/s", Utils.formatSpeed(1024L * 1024 - 1));
        assertEquals("1 MB/s", Utils.formatSpeed(1024L * 1024));
        // 1024*1024*9/4 is 2359296 bytes, exactly 2.25 MB.
        assertEquals("2.25 MB/s", Utils.formatSpeed(1024L * 1024 * 9 / 4));
    }

    @Test
    public void pxToDp_dividesByTheDensity() {
        Context context = RuntimeEnvironment.getApplication();
        // With xdpi at 320, 100 px must give 50.
        context.getResources().getDisplayMetrics().xdpi = 320;
        assertEquals(50, Utils.pxToDp(context, 100));
    }

    @Test
    public void permission_isGrantedWithTheCallLog_elseAsksForIt() {
        AppCompatActivity activity = Robolectric.setupActivity(MainActivity.class);
        Permission permission = new Permission(activity);
        assertFalse(permission.isCALL_LOG_ReadPermissionGranted());
        // The failed check above must have asked for READ_CALL_LOG with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granting through the application's shadow turns the same Permission object's check true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        assertTrue(permission.isCALL_LOG_ReadPermissionGranted());
    }
}
