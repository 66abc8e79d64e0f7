/*
 * The launcher. onCreate sets the toolbar as the action bar, builds the navigation drawer through
 * NavigationDrawerUtils, shows the Internet Controller as home on a fresh start and starts the
 * speed meter by an explicit broadcast to DataReceiver. Drawer item 0 shows the Internet
 * Controller again and item 1 opens Settings.
 */
package internet.mbsoft.speedmeter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import internet.mbsoft.speedmeter.BroadcastReceivers.DataReceiver;
import internet.mbsoft.speedmeter.Fragments.InternetControllerFragment;
import internet.mbsoft.speedmeter.R;
import internet.mbsoft.speedmeter.Utils.NativationDrawerUtils.NavigationDrawerUtils;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        NavigationDrawerUtils navigationDrawerUtils = new NavigationDrawerUtils(this);
        navigationDrawerUtils.initNavigationDrawer(R.id.drawer_layout, toolbar);
        navigationDrawerUtils.setupNavigationDrawer();
        navigationDrawerUtils.setOnClickListener(new NavigationDrawerUtils.setOnClickListener() {
            @Override
            public void onItemClick(View view, int position, String tag_txt) {
                if (position == 0) {
                    showInternetController();
                } else if (position == 1) {
                    startActivity(new Intent(MainActivity.this, Settings.class));
                }
            }

            @Override
            public void onHeaderItemClick(View view, int position, String tag_txt) {
            }
        });

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showInternetController();
        }
        sendBroadcast(new Intent(this, DataReceiver.class));
    }

    private void showInternetController() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new InternetControllerFragment())
                .commit();
    }
}
