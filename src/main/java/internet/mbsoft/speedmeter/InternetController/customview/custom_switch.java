/*
 * On/off switch view that inflates R.layout.custom_switch into itself and swaps the visibility of
 * two images. A tap on switchrel asks LoadAds for a full-screen ad with argument 3 and then flips
 * state through setSwitch. setSwitch records the choice in the Killapps table: on removes the
 * package, off adds it. Call setPackage_string and setApp_name before any change, because
 * setSwitch uses both.
 */
package internet.mbsoft.speedmeter.InternetController.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import internet.mbsoft.speedmeter.Advertize.LoadAds;
import internet.mbsoft.speedmeter.InternetController.Data.Database;
import internet.mbsoft.speedmeter.R;

public class custom_switch extends RelativeLayout {

    ImageView off, on;
    View make_on, make_off;
    boolean state = false;
    String package_string;
    String app_name;
    private final LoadAds loadAds;
    Database db;

    public custom_switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs before loadAds is assigned; this works only because the click listener reads
        // loadAds when tapped, after construction has finished.
        init(context, attrs);
        db = new Database(context);
        loadAds = new LoadAds(context);
    }


    private void init(Context context,
                      AttributeSet attributeSet) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.custom_switch, this, true);


        on = (ImageView) findViewById(R.id.switchon);
        off = (ImageView) findViewById(R.id.switchoff);
        make_on = findViewById(R.id.make_on);
        make_off = findViewById(R.id.make_off);

        // The constructor replaces this helper with another Database right after init returns.
        db = new Database(context);

        final RelativeLayout switchrel = (RelativeLayout) findViewById(R.id.switchrel);

        switchrel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAds.LoadFullScreenAdd(3);
                if (!state) {
                    setSwitch(true, true);
                } else {
                    setSwitch(false, true);
                }
            }
        });

    }

    public void setPackage_string(String pack) {
        package_string = pack;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;

    }

    /**
     * Only a real change does anything: since state starts false, setSwitch(false, ...) on a fresh
     * view writes nothing and leaves the layout's images as they are. Passing toast false applies
     * a state silently; the click handler passes true.
     */
    public void setSwitch(boolean state, boolean toast) {
        if (this.state != state) {
            this.state = state;
            if (this.state) {
                db.RemovePackage(package_string);
                on.setVisibility(View.VISIBLE);
                off.setVisibility(View.INVISIBLE);
                if (toast)
                    Toast.makeText(getContext(), app_name + " has granted background Internet Permission!", Toast.LENGTH_SHORT).show();
            } else {
                db.AddPackage(package_string);
                on.setVisibility(View.INVISIBLE);
                off.setVisibility(View.VISIBLE);
                if (toast)
                    Toast.makeText(getContext(), app_name + " has revoked background Internet Permission!", Toast.LENGTH_SHORT).show();

            }
        }
    }


    static final int MIN_DISTANCE = 25;
    private float x1, x2;
}
