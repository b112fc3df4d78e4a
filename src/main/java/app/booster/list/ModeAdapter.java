/*
 * Lists saved AppRecord entries as modes. appName is the title, version is the subtitle, and
 * versionCode picks the icon from iconIds. Two entries whose appName equals a fixed package name
 * are drawn as link tiles instead: a tap launches that app if it is installed, or opens its store
 * page otherwise. A tap on any other row starts AddAndUpdateModeActivity with the record's fields,
 * for result code 200. A long press records the row and opens ModeOptionsDialog with this adapter
 * as its listener, so the dialog's deleteSelectedMode callback can remove the record from
 * SettingsModeDatabase and from the list. The context must be an Activity for the tap path and an
 * AppCompatActivity for the long-press path, because both are cast.
 */
package app.booster.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.game.booster.gamebooster212.AddAndUpdateModeActivity;

import app.core.dialog.ModeOptionsDialog;
import app.core.data.AppRecord;
import app.database.SettingsModeDatabase;
import game.booster.optimize.games.R;

import java.util.ArrayList;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> implements View.OnClickListener, ModeOptionsDialog.ModeOptionsListener {

    public ArrayList<AppRecord> modes;
    public int[] iconIds;
    public Context context;
    /**
     * Set only by a long press and read by deleteSelectedMode, which runs later from the dialog.
     */
    public String selectedPackage;
    public int selectedPosition;
    /**
     * Overwritten on every bind, so it holds the record bound most recently, not the one the user
     * touched.
     */
    public AppRecord selectedMode;

    public ModeAdapter(Context context, ArrayList<AppRecord> modes, int[] iconIds) {
        this.context = context;
        this.modes = modes;
        this.iconIds = iconIds;
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, final int position) {
        // The click handlers below read modes.get(position) rather than this field, because the
        // field changes as other rows bind.
        selectedMode = modes.get(position);
        // A recycled holder may still carry the last mode's long press, subtitle and a pending
        // icon load; the special entries set none of them, so they are cleared here.
        Glide.with(context).clear(holder.imageView);
        holder.titleView.setText("");
        holder.container.setOnLongClickListener(null);
        if (selectedMode.appName.equals("com.clean.booster.optimizer")) {
            holder.nameView.setText(context.getResources().getString(R.string.nav_title_booster));
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.perelink_big_booster));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Installed apps are launched directly. Otherwise a view intent opens the
                    // store details page for the same package.
                    if (isInstalled("com.clean.booster.optimizer")) {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.clean.booster.optimizer");
                        context.startActivity(intent);
                    } else {
                        String appHref = "https://play.google.com/store/apps/details?id=" + "com.clean.booster.optimizer";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(appHref));
                        context.startActivity(intent);
                    }
                }
            });
        } else if (selectedMode.appName.equals("com.full.battery.allarm.mobile.charger")) {

            holder.nameView.setText(context.getResources().getString(R.string.nav_title_battary));
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.perelink_big_battery));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInstalled("com.full.battery.allarm.mobile.charger")) {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.full.battery.allarm.mobile.charger");
                        context.startActivity(intent);
                    } else {
                        String appHref = "https://play.google.com/store/apps/details?id=" + "com.full.battery.allarm.mobile.charger";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(appHref));
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // versionCode must be a valid index into iconIds, or this throws.
            Glide.with(context).asBitmap().load(iconIds[selectedMode.versionCode]).into(holder.imageView);
            holder.nameView.setText(selectedMode.appName);
            holder.titleView.setText(selectedMode.version);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each record field is sent under its own extra key. "id" carries the whole
                    // record, which putExtra only accepts because AppRecord is Serializable or
                    // Parcelable.
                    Intent intent = new Intent(context, AddAndUpdateModeActivity.class);
                    intent.putExtra("send_view", "update");
                    intent.putExtra("id", modes.get(position));
                    intent.putExtra("name_mode", modes.get(position).appName);
                    intent.putExtra("title", modes.get(position).version);
                    intent.putExtra("positon", "" + modes.get(position).versionCode);
                    intent.putExtra("mobidata", modes.get(position).path);
                    intent.putExtra("bluetooth", modes.get(position).sourceDir);
                    intent.putExtra("brighy", modes.get(position).md5);
                    intent.putExtra("rotation", modes.get(position).description);
                    intent.putExtra("auto_back_up", modes.get(position).category);
                    // position is the one captured at bind time. It stays correct because
                    // deleteSelectedMode rebinds every row.
                    intent.putExtra("sound", modes.get(position).extra);
                    ((Activity) context).startActivityForResult(intent, 200);
                }
            });
            // Records the package and position so deleteSelectedMode knows what to remove.
            // Returning true consumes the event, so the editor does not also open on release.
            holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedPackage = modes.get(position).appName;
                    selectedPosition = position;
                    ModeOptionsDialog modeOptionsDialog = new ModeOptionsDialog();
                    // The listener is attached right after show(). The fragment transaction
                    // commits later, so the dialog cannot call back before the listener is set.
                    modeOptionsDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
                    modeOptionsDialog.setListener(ModeAdapter.this);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, and that
     * exception is the only way this returns false.
     */
    private boolean isInstalled(String packageName) {
        PackageManager pkManager = context.getPackageManager();
        try {
            pkManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void deleteSelectedMode() {
        // Deletes by name in the database but by position in the list, so both must refer to the
        // same long-pressed row.
        new SettingsModeDatabase(context).deleteMode(selectedPackage);
        modes.remove(selectedPosition);
        // A full rebind renews the positions the row handlers captured. For example, deleting row
        // 2 of 5 leaves 4 rows, and the old rows 3 and 4 are rebound as 2 and 3.
        notifyDataSetChanged();
    }

    public class ModeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView titleView;
        public LinearLayout container;

        public ModeViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imgModeSelect);
            this.nameView = itemView.findViewById(R.id.txtNameMode);
            this.titleView = itemView.findViewById(R.id.txtTitleItemMode);
            this.container = itemView.findViewById(R.id.rlClickModeItem);
        }
    }
}
