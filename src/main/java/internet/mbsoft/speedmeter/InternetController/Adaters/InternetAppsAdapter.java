/*
 * Binds a list of Product entries to RecyclerView rows, each showing an app name, its packet value
 * as text, an icon and a custom_switch. onCreateViewHolder inflates internet_permission_item, and
 * the holder looks up its views once. onBindViewHolder then copies one Product's fields into those
 * views, including the package, name and box state passed to the switch.
 */
package internet.mbsoft.speedmeter.InternetController.Adaters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import internet.mbsoft.speedmeter.InternetController.Data.Database;
import internet.mbsoft.speedmeter.InternetController.Data.Product;
import internet.mbsoft.speedmeter.InternetController.customview.custom_switch;
import internet.mbsoft.speedmeter.R;

import java.util.ArrayList;

public class InternetAppsAdapter extends RecyclerView.Adapter<InternetAppsAdapter.DataViewHolder> {

    ArrayList<Product> objects;
    Context context;
    Database db;


    public InternetAppsAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so the item count and binding follow any
        // later changes to that list.
        objects = products;
        db = new Database(context);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext())
                .inflate(R.layout.internet_permission_item, parent, false);

        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {
        // Rows are recycled, so every view and switch field is reset here; skipping one would
        // leave a previous app's value showing.
        Product p = objects.get(position);
        holder.tvAppName.setText(p.name);
        holder.tvPackge.setText(p.packet);
        holder.icon.setImageDrawable(p.icon);
        holder.appswitch.setPackage_string(p.packet);
        holder.appswitch.setApp_name(p.name);
        // box supplies the switch state; the second argument is always false here.
        holder.appswitch.setSwitch(p.box, false);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Holds the row's views so that binding avoids repeated findViewById lookups.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvAppName, tvPackge;
        protected custom_switch appswitch;
        protected ImageView icon;

        public DataViewHolder(View itemView) {

            super(itemView);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvPackge = (TextView) itemView.findViewById(R.id.tvPackge);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            appswitch = (custom_switch) itemView.findViewById(R.id.appswitch);
        }
    }

}
