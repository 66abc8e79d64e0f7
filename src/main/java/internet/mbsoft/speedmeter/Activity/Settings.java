/*
 * Shows the settings screen with a notification on/off toggle and a clear-data action. onCreate
 * sets up the collapsing toolbar and, on API 21 and above, a slide-from-bottom enter transition,
 * then init binds the views. The toggle's state lives in the default shared preferences under
 * "notification_state", defaulting to true, and the switch image is always drawn from that stored
 * value. Clearing data empties the "todaydata" and "monthdata" preference files after a
 * confirmation dialog, then offers the rate dialog. Back and the toolbar home button both hide the
 * title before finishing with the transition.
 */
package internet.mbsoft.speedmeter.Activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import internet.mbsoft.speedmeter.R;
import internet.mbsoft.speedmeter.Utils.TabUtils.RateThisApp;

public class Settings extends AppCompatActivity
{
    /**
     * Rebuilt on every ClearDataDialog call; the button listeners read this field to dismiss
     * whichever dialog is currently shown.
     */
    private Dialog Clear_data_Dialog;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private ImageView switchonoff;
    private RelativeLayout setting_notification,setting_clear_data;
    /**
     * Default shared preferences, assigned in init; the toggle listener relies on it being set
     * before any click can arrive.
     */
    SharedPreferences dataPref;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Slide and Window.setEnterTransition need API 21, so older devices open the screen
        // without the custom transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Slide slideEnterTransition = new Slide(Gravity.BOTTOM);
            // Excluding the system bar backgrounds keeps the status and navigation bars from
            // sliding along with the content.
            slideEnterTransition.excludeTarget(android.R.id.navigationBarBackground, true);
            slideEnterTransition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(slideEnterTransition);
        }
        init();
    }
    private void init()
    {
        dataPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        switchonoff = (ImageView) findViewById(R.id.switchonoff);
        setting_notification = (RelativeLayout) findViewById(R.id.setting_notification);
        setting_clear_data = (RelativeLayout) findViewById(R.id.setting_clear_data);
        // A missing key reads as true, so a fresh install shows the switch as on.
        Boolean notification_state = dataPref.getBoolean("notification_state", true);
        if (notification_state)
            switchonoff.setImageResource(R.drawable.switchon);
        else
            switchonoff.setImageResource(R.drawable.switchoff);
        setting_notification.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Re-reads the stored value on every click instead of caching it, so the image
                // always follows what was last written. Example: stored false, so true is written
                // and switchon is shown.
                Boolean notification_state = dataPref.getBoolean("notification_state", true);
                SharedPreferences.Editor edit = dataPref.edit();
                edit.putBoolean("notification_state", !notification_state);
                edit.apply();
                // Branches on the old value, so the new state is its negation: an old true gives
                // switchoff.
                if (!notification_state)
                    switchonoff.setImageResource(R.drawable.switchon);
                else
                    switchonoff.setImageResource(R.drawable.switchoff);
            }
        });
        setting_clear_data.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ClearDataDialog();
            }
        });
    }
    public void ClearDataDialog()
    {
        // A new dialog each time; the no-title feature is requested before setContentView, and the
        // transparent background lets the layout's own shape show.
        Clear_data_Dialog = new Dialog(this);
        Clear_data_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Clear_data_Dialog.setContentView(R.layout.dialog_confirmation);
        Clear_data_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Clear_data_Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Clear_data_Dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Clear_data_Dialog.show();

        // The buttons are looked up on the dialog's content, which setContentView has already
        // inflated.
        Button cancel = (Button) Clear_data_Dialog.findViewById(R.id.cancel);
        Button remove = (Button) Clear_data_Dialog.findViewById(R.id.remove);

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Clear_data_Dialog.dismiss();
            }
        });
        remove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // clear() removes every key in the "todaydata" file.
                SharedPreferences sp_today = getSharedPreferences("todaydata", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp_today.edit();
                editor.clear();
                editor.commit();
                editor.apply();
                // The same is done for "monthdata", so both daily and monthly stores are emptied
                // before the toast appears.
                SharedPreferences sp_month = getSharedPreferences("monthdata", MODE_PRIVATE);
                SharedPreferences.Editor edito2 = sp_month.edit();
                edito2.clear();
                edito2.commit();
                edito2.apply();
                Toast.makeText(Settings.this, "Data Clear", Toast.LENGTH_LONG).show();
                Clear_data_Dialog.dismiss();
                // The rate prompt follows only a confirmed clear, never a cancel.
                RateThisApp.showRateDialog(Settings.this);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The title is cleared and disabled before finishing, the same steps the home button takes
        // below.
        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setTitleEnabled(false);
        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate is handled like back, and the superclass result is
            // still returned.
            case android.R.id.home:
                collapsingToolbarLayout.setTitle("");
                collapsingToolbarLayout.setTitleEnabled(false);
                supportFinishAfterTransition();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
