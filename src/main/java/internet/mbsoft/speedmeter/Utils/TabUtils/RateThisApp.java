/*
 * Asks the user to rate the app. "Rate now" opens the app's store page, "Later" closes the dialog.
 */
package internet.mbsoft.speedmeter.Utils.TabUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import internet.mbsoft.speedmeter.R;

public class RateThisApp {

    /**
     * Builds and shows the dialog at once, so context must be able to host a dialog, such as an
     * Activity. "Later" has no listener, so it only dismisses the dialog.
     */
    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy using the app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
