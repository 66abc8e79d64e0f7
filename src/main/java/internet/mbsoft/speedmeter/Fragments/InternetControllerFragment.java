/*
 * Lists installed apps, each with a switch. onAttach keeps the host context, and onCreateView
 * inflates the layout and calls init. init creates the Database, Common and preference helpers and
 * configures a vertical RecyclerView. An AsyncTask then asks Common for the application list in
 * the background and builds the adapter there. The adapter is attached on the main thread only if
 * the list is non-empty.
 */
package internet.mbsoft.speedmeter.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import internet.mbsoft.speedmeter.Activity.MainActivity;
import internet.mbsoft.speedmeter.InternetController.Adaters.InternetAppsAdapter;
import internet.mbsoft.speedmeter.InternetController.Data.Common;
import internet.mbsoft.speedmeter.InternetController.Data.Database;
import internet.mbsoft.speedmeter.InternetController.Data.Product;
import internet.mbsoft.speedmeter.R;

import java.util.ArrayList;

public class InternetControllerFragment extends Fragment {
    private Context context;
    private MainActivity mainActivity;
    Database db;
    InternetAppsAdapter boxAdapter;
    private RecyclerView app_usage_recyclerView;
    SharedPreferences.Editor permissionEditor;
    SharedPreferences permissionapps;
    /**
     * The name of the private shared-preferences file opened in init.
     */
    public static final String PERMISSION_APPS = "PERMISSION";
    ApplicationInfo ai;
    Common common;
    Handler handler;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be MainActivity; any other activity throws
        // ClassCastException at attach.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.internetcontrollerfragment, null);
        init(view);
        return view;
    }

    public void init(View view) {

        db = new Database(context);
        // common must exist before the task starts, since doInBackground calls it.
        common = new Common(context);
        permissionapps = context.getSharedPreferences(PERMISSION_APPS, Context.MODE_PRIVATE);

        app_usage_recyclerView = (RecyclerView) view.findViewById(R.id.app_usage_recyclerView);
        app_usage_recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        app_usage_recyclerView.setLayoutManager(llm);

        // A zero change duration makes item-change updates redraw at once instead of cross-fading.
        app_usage_recyclerView.getItemAnimator().setChangeDuration(0);
        LoadAppsTask loadAppsTask = new LoadAppsTask();
        // This runs asynchronously, so the list stays empty until onPostExecute attaches the
        // adapter.
        loadAppsTask.execute();
    }


    // Loads the installed application list off the main thread and builds the adapter for it
    class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        ArrayList<Product> products = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            // The cast requires getApplicationList to return an ArrayList; the adapter is also
            // built here, off the main thread.
            products = (ArrayList<Product>) common.getApplicationList();
            boxAdapter = new InternetAppsAdapter(context,
                    products);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result leaves the RecyclerView with no adapter, so it shows nothing.
            if (products.size() > 0) {
                app_usage_recyclerView.setAdapter(boxAdapter);
            }

        }
    }
}
