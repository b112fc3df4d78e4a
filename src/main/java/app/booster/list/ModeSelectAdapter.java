/*
 * Shows modes as a single-choice list, with each row's icon taken from iconIds by the record's
 * versionCode and a check or uncheck mark beside its name. selectedPosition holds the chosen row.
 * A tap sets it, redraws every row so only one shows a check, and hands the tapped record to
 * OnModeSelectListener. setListener must be called before any tap.
 */
package app.booster.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core.data.AppRecord;
import game.booster.optimize.games.R;

import java.util.List;

public class ModeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<AppRecord> modes;
    public int[] iconIds;
    public Context context;
    public OnModeSelectListener listener;
    public LayoutInflater inflater;
    /**
     * -1 matches no row, so every row starts unchecked.
     */
    public int selectedPosition = -1;
    public ModeSelectAdapter(Context context, List<AppRecord> modes, int[] iconIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.modes = modes;
        this.iconIds = iconIds;
    }

    public void setListener(OnModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        // Final so the click handler reports this exact record.
        final AppRecord mode = modes.get(position);
        // versionCode indexes iconIds and must be within its bounds. Loading into the view itself
        // cancels a load still pending for the item this holder showed before.
        Glide.with(context).asBitmap().load(iconIds[mode.versionCode]).into(((SelectViewHolder)viewHolder).imageView);
        ((SelectViewHolder)viewHolder).textView.setText(mode.appName);
        // Every bind sets the mark from selectedPosition, so a recycled row never keeps another
        // row's check.
        if (selectedPosition == position) {
            Glide.with(context).load(R.drawable.ic_check).into(((SelectViewHolder)viewHolder).checkView);
        } else {
            Glide.with(context).load(R.drawable.ic_uncheck).into(((SelectViewHolder)viewHolder).checkView);
        }

        ((SelectViewHolder)viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with row 0 checked, a tap on row 2 sets 2 and rebinds all rows: row
                // 0 redraws unchecked, row 2 checked, and the listener receives the record at
                // index 2.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onModeSelected(mode);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout's root layout attributes are not applied, and
        // RecyclerView gives the item view default layout params when it is added.
        View view = inflater.inflate(R.layout.item_select_mode, null);
        return new SelectViewHolder(view);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public ImageView checkView;
        public SelectViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imv_itemSelectMode);
            textView = view.findViewById(R.id.txt_item_select_mode);
            checkView = view.findViewById(R.id.imv_CheckitemSelectMode);
        }
    }

    /**
     * Receives the record the user tapped.
     */
    public interface OnModeSelectListener {
        void onModeSelected(AppRecord mode);
    }
}
