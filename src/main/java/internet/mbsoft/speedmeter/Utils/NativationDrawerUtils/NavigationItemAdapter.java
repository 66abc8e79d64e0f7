/*
 * Supplies the drawer's RecyclerView with a header row followed by one row per
 * NavigationItemModel. Position 0 gets view type 0 and the header layout. Every later position
 * gets type 1 and the item layout, and is filled from model position minus one. That offset is why
 * the item count is the list size plus one. The adapter keeps the list it was given, so changes to
 * that list show up the next time rows are bound.
 */
package internet.mbsoft.speedmeter.Utils.NativationDrawerUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import internet.mbsoft.speedmeter.R;

import java.util.ArrayList;

public class NavigationItemAdapter extends RecyclerView.Adapter<NavigationItemAdapter.ViewHolder> {
    Context context;
    String[] titles;
    TypedArray icons;
    private ArrayList<NavigationItemModel> navItems;
    private String removeAdTitle;
    private boolean removeAdVisibility = true;

    public NavigationItemAdapter(ArrayList<NavigationItemModel> navigationItemArray, Context context) {
        this.navItems = navigationItemArray;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getItemViewType returns only 0 or 1, so for this adapter's own rows one of these
        // branches always runs and the holder is never null.
        if (viewType == 1) {
            View layout = inflater.inflate(R.layout.nav_item_layout, null);
            viewHolder = new ViewHolder(layout, viewType, context);
        } else if (viewType == 0) {
            View layout = inflater.inflate(R.layout.nav_header_layout, null);
            viewHolder = new ViewHolder(layout, viewType, context);
        }
        return viewHolder;
    }

    public void removeadItemChange(boolean removeAdVisibility, String removeAdTitle) {
        this.removeAdVisibility = removeAdVisibility;
        this.removeAdTitle = removeAdTitle;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The header row has no model, so nothing is bound for it.
        if (i == 0) {

        } else {
            try {
                // Example: position 1 binds navItems.get(0). Any exception while binding is caught
                // and ignored, so the row keeps what its views already showed.
                NavigationItemModel navigationItemModel = navItems.get(i - 1);
                viewHolder.navTitle.setText(navigationItemModel.getMenuTitle());
                viewHolder.navIcon.setImageDrawable(navigationItemModel.getMenuIcon());
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is for the header, so an empty list still gives one row.
        return navItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else return 1;
    }

    /**
     * One holder class serves both row kinds; it looks up only the views that belong to its type,
     * and the other view fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView navTitle;
        ImageView navIcon;
        TextView free_space_txt;
        Context context;
        private LinearLayout mainlayout;

        public ViewHolder(View itemView, int type, Context context) {
            super(itemView);
            this.context = context;
            if (type == 0) {
                free_space_txt = (TextView) itemView.findViewById(R.id.free_space_txt);
            }

            if (type == 1) {
                navTitle = (TextView) itemView.findViewById(R.id.tv_NavTitle);
                navIcon = (ImageView) itemView.findViewById(R.id.iv_NavIcon);
                mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
            }
        }
    }
}
