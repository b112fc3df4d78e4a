/*
 * Binds a list of AppInfo items to checkable rows that show the icon, label and size, plus the
 * formatted install date only under the install-date sort. Each tick is written straight into its
 * AppInfo, so any holder of the same list reads the selection from the items rather than asking
 * the adapter. When a sort label arrives through onLabel, the stored label changes and every row
 * is rebound, which shows or hides the date.
 */
package app.booster.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.callback.LabelCallback;
import app.core.data.AppConstants;
import app.core.data.AppInfo;
import app.core.data.FormatUtils;
import game.booster.optimize.games.R;

import java.util.List;

/**
 * Rows of installed apps to add. A tick sets AppInfo.checked. The adapter is its own
 * LabelCallback: the sort label it is handed decides whether the install date is shown.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> implements LabelCallback {
    /**
     * The list is kept as given, not copied, so changes made to it elsewhere appear only after a
     * notify call.
     */
    public List<AppInfo> apps;
    /**
     * Starts at the name sort, so the date stays hidden until another label is handed in.
     */
    public String sortLabel = AppConstants.SORT_NAME;

    public AppListAdapter(List<AppInfo> apps) {
        this.apps = apps;
    }

    /**
     * Hands callers the adapter typed only as LabelCallback, so they can push a sort label and
     * nothing else.
     */
    public LabelCallback asSortable() {
        return this;
    }

    @Override
    public void onLabel(String newLabel) {
        sortLabel = newLabel;
        // Every row is rebound because the date's visibility depends on the label, not on any
        // single item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_add, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        final AppInfo appInfo = apps.get(position);
        // packageName holds the label and installDate the epoch milliseconds as text.
        holder.iconView.setImageDrawable(appInfo.getIcon());
        holder.nameView.setText(appInfo.getPackageName());
        holder.sizeView.setText(appInfo.getDataSize());
        // Only an exact match with SORT_INSTALL shows the date. Any other label, null included,
        // hides it with GONE so that it takes no space.
        if (AppConstants.SORT_INSTALL.equals(sortLabel)) {
            // installDate must hold the digits of epoch milliseconds here, because non-numeric
            // text makes Long.parseLong throw.
            holder.dateView.setText(FormatUtils.formatDate(Long.parseLong(appInfo.getInstallDate())));
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
        // The listener is cleared first so restoring a recycled row's tick does not touch the
        // item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(appInfo.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The captured appInfo is the item of this binding, so a tick always writes to the
                // row's current item.
                appInfo.setChecked(isChecked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row toggles the box, which fires the listener above and so
                // updates appInfo in the same way.
                holder.checkBox.toggle();
            }
        });
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView, sizeView, dateView;
        public CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgIconAdd);
            nameView = itemView.findViewById(R.id.txtNameAdd);
            sizeView = itemView.findViewById(R.id.txtSizeAdd);
            dateView = itemView.findViewById(R.id.txtDateAdd);
            checkBox = itemView.findViewById(R.id.cbAdd);
        }
    }
}
