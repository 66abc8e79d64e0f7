/*
 * Robolectric tests of the Settings screen, opened on top of MainActivity as the drawer does it.
 * They check the notification switch against the "notification_state" preference. They follow the
 * clear-data confirmation for both of its buttons into the rate dialog, and check back and
 * toolbar-up. The data files are filled with keys in the same day and month formats DataService
 * writes, so clearing is shown to empty what the meter stores.
 */
package internet.mbsoft.speedmeter.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import internet.mbsoft.speedmeter.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Settings as the drawer opens it. */
    private static Settings open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        return Robolectric.buildActivity(Settings.class, new Intent(main, Settings.class)).setup().get();
    }

    private static int shownImage(Settings settings) {
        // getCreatedFromResId shows which drawable resource the switch image was built from.
        return shadowOf(((ImageView) settings.findViewById(R.id.switchonoff)).getDrawable()).getCreatedFromResId();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posts, such as the dismissal and the next dialog, before the
        // test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationSwitch_showsAndFlipsTheStoredState() {
        Settings settings = open();
        // Nothing is stored yet, and "notification_state" is read with a default of true, so the
        // switch starts on.
        assertEquals(R.drawable.switchon, shownImage(settings));
        settings.findViewById(R.id.setting_notification).performClick();
        assertEquals(R.drawable.switchoff, shownImage(settings));
        // The read uses a default of true, so only a stored false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notification_state", true));
        // A freshly opened Settings reads the stored value rather than keeping its own state.
        assertEquals(R.drawable.switchoff, shownImage(open()));
        settings.findViewById(R.id.setting_notification).performClick();
        assertEquals(R.drawable.switchon, shownImage(settings));
        // The read uses a default of false, so only a stored true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notification_state", false));
    }

    @Test
    public void clearData_cancelKeepsTheData_removeEmptiesItAndOffersTheRateDialog() {
        Settings settings = open();
        SharedPreferences today = settings.getSharedPreferences("todaydata", 0);
        SharedPreferences month = settings.getSharedPreferences("monthdata", 0);
        // One key in each file, in the service's day and month formats.
        today.edit().putLong("16-12-2026", 5).commit();
        month.edit().putLong("12-2026", 5).commit();

        settings.findViewById(R.id.setting_clear_data).performClick();
        Dialog confirmation = ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog and keeps both files unchanged.
        click(confirmation, R.id.cancel);
        assertFalse(confirmation.isShowing());
        assertEquals(1, today.getAll().size());
        assertEquals(1, month.getAll().size());

        settings.findViewById(R.id.setting_clear_data).performClick();
        confirmation = ShadowDialog.getLatestDialog();
        // Remove empties both files, shows a toast and then opens RateThisApp's AlertDialog.
        click(confirmation, R.id.remove);
        assertFalse(confirmation.isShowing());
        assertTrue(today.getAll().isEmpty());
        assertTrue(month.getAll().isEmpty());
        assertEquals("Data Clear", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateDialog_rateNowOpensTheStorePage_laterClosesIt() {
        Settings settings = open();
        settings.findViewById(R.id.setting_clear_data).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.remove);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "Rate now" starts an ACTION_VIEW intent for the store page with the app's own package
        // name.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=internet.mbsoft.speedmeter"), store.getData());

        // A second clear gives a fresh rate dialog to test the other button on.
        settings.findViewById(R.id.setting_clear_data).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.remove);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        // "Later" only closes the dialog; no activity is started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void backAndToolbarUp_clearTheTitleAndFinish() {
        Settings settings = open();
        // Both the back key and toolbar-up finish the screen and turn off the collapsing toolbar's
        // title.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertFalse(((CollapsingToolbarLayout) settings.findViewById(R.id.collapsingToolbarLayout)).isTitleEnabled());

        settings = open();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertFalse(((CollapsingToolbarLayout) settings.findViewById(R.id.collapsingToolbarLayout)).isTitleEnabled());
    }
}
