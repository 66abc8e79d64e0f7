/*
 * Builds the side navigation drawer inside the hosting MainActivity and turns taps on its list
 * into callbacks. initNavigationDrawer links a toggle to the toolbar so that its drawer icon
 * follows the drawer's open and closed state. setupNavigationDrawer reads matching title and icon
 * resource arrays into models, gives them to NavigationItemAdapter and listens for taps on the
 * list. Each tap closes the drawer and goes to the one registered listener: row 0 is reported as
 * the header and other rows as zero-based menu indices. The listener is read when a tap happens,
 * so it can be registered before or after setup.
 */
package internet.mbsoft.speedmeter.Utils.NativationDrawerUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import internet.mbsoft.speedmeter.Activity.MainActivity;
import internet.mbsoft.speedmeter.R;
import internet.mbsoft.speedmeter.Utils.RecyclerTouchListener;

import java.util.ArrayList;

public class NavigationDrawerUtils {

    private final Context context;
    private final MainActivity mainActivity;
    public DrawerLayout mDrawerLayout;
    private String[] navTitles;
    private TypedArray navIcons;
    private ArrayList<NavigationItemModel> navigationItemArray;
    private RecyclerView nav_recyclerView;
    private NavigationItemAdapter navigationItemAdapter;
    private setOnClickListener setOnClickListner;

    public NavigationDrawerUtils(Context context) {
        this.context = context;
        // The context must be a MainActivity; any other Context makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    public void initNavigationDrawer(int drawerLayoutId, Toolbar toolbar) {

        // The id is looked up in the activity's current content view, so the activity's layout
        // must already be set when this runs.
        mDrawerLayout = (DrawerLayout) mainActivity.findViewById(drawerLayoutId);
        // The two string resources describe the open and close actions for accessibility; the
        // overrides below only pass through to super.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // syncState makes the toolbar icon match the drawer's current open or closed state once
        // the toggle is attached.
        mDrawerToggle.syncState();
    }

    public void setupNavigationDrawer() {
        // Titles and icons are matching arrays: entry i of each forms menu item i, so the icon
        // array needs at least as many entries as there are titles.
        navTitles = mainActivity.getResources().getStringArray(R.array.navDrawerItems);
        navIcons = mainActivity.getResources().obtainTypedArray(R.array.navDrawerIcons);
        navigationItemArray = new ArrayList<NavigationItemModel>();
        navigationItemArray.clear();
        for (int i = 0; i < navTitles.length; i++) {
            NavigationItemModel navigationItemModel = new NavigationItemModel();
            navigationItemModel.setMenuTitle(navTitles[i]);
            navigationItemModel.setMenuIcon(navIcons.getDrawable(i));
            navigationItemArray.add(navigationItemModel);
        }
        // recycle releases the TypedArray once every Drawable has been taken out of it; navIcons
        // must not be read after this point.
        navIcons.recycle();
        nav_recyclerView = (RecyclerView) mainActivity.findViewById(R.id.nav_recyclerView);
        navigationItemAdapter = new NavigationItemAdapter(navigationItemArray, context);
        nav_recyclerView.setAdapter(navigationItemAdapter);
        nav_recyclerView.setLayoutManager(new LinearLayoutManager(context));

        nav_recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, nav_recyclerView, new RecyclerTouchListener.ClickListener() {
            public void onClick(View view, int position) {

                // This uses mDrawerLayout, so initNavigationDrawer must run before any tap or this
                // throws NullPointerException.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                if (position == 0) {
                    if (setOnClickListner != null) {
                        setOnClickListner.onHeaderItemClick(view, position, "Header");
                    }
                } else {
                    // Position 0 is the header, so item indices are shifted by one
                    position = position - 1;
                    if (setOnClickListner != null) {
                        // Example: a tap on adapter row 3 becomes position 2, and navTitles[2] is
                        // the same title the adapter showed in that row.
                        setOnClickListner.onItemClick(view, position, navTitles[position]);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    public void setOnClickListener(setOnClickListener onClickListener) {
        // Only one listener is kept; a later call replaces the earlier one, and passing null stops
        // forwarding.
        setOnClickListner = onClickListener;
    }

    /**
     * onHeaderItemClick always receives position 0 and the tag "Header"; onItemClick receives the
     * zero-based title index and that title.
     */
    public interface setOnClickListener {

        void onItemClick(View view, int position, String tag_txt);

        void onHeaderItemClick(View view, int position, String tag_txt);
    }

}
