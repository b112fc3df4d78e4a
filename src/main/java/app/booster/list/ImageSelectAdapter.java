/*
 * Shows a row of drawable icons, loaded with Glide from the resource ids in the array, and marks
 * one as chosen with a green circle while the others get a plain circle. The choice lives in
 * selectedPosition. A tap updates it, redraws the item chosen before it and reports the tapped
 * position to the SizeCallback. Outside code can set the choice through the IntCallback returned
 * by getSelectionCallback. setListener must be called before the first tap, because the click
 * handler calls the listener directly.
 */
package app.booster.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.core.callback.IntCallback;
import app.core.callback.SizeCallback;
import game.booster.optimize.games.R;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageViewHolder> implements IntCallback {
    public Activity activity;
    public int[] imageIds;
    public SizeCallback listener;
    /**
     * Starts at 0, so the first icon is drawn as chosen until something else is picked. -1 means
     * no icon is chosen.
     */
    public int selectedPosition = 0;
    public Context context;

    public ImageSelectAdapter(Activity activity, int[] imageIds) {
        this.activity = activity;
        this.imageIds = imageIds;
    }

    @Override
    public void onValue(int value) {
        selectedPosition = value;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    public void setListener(SizeCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter itself. onValue only stores the new position, and views show it the next
     * time they are bound.
     */
    public IntCallback getSelectionCallback() {
        return this;
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // Loading into the view itself cancels a load still pending for the icon this holder
        // showed before.
        Glide.with(activity).asBitmap().load(imageIds[position]).into(holder.imageView);
        // Tag 1 marks an unselected item, tag 2 a selected one
        holder.container.setTag(1);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always an Integer here, because every bind sets it to 1 before this
                // listener can run.
                int backgroundType = (int) holder.container.getTag();
                int currentSelectedPosition = selectedPosition;
                // A tag of 1 means this item has not been tapped since its last bind, so it
                // becomes the chosen one. A tag of 2 toggles it off, unless it is still the chosen
                // item.
                if (backgroundType == 1 || currentSelectedPosition == position) {
                    // Uses the holder's current adapter position, which can differ from the
                    // captured position if items shifted since binding.
                    selectedPosition = holder.getAdapterPosition();
                    holder.container.setBackground(activity.getResources().getDrawable(R.drawable.circle_green));
                    holder.container.setTag(2);
                } else {
                    selectedPosition = -1;
                    holder.container.setBackground(activity.getResources().getDrawable(R.drawable.circle));
                    holder.container.setTag(1);
                }
                // Rebinds the previously chosen item so it falls back to the plain circle. For
                // example, with 0 chosen, a tap on 3 sets the choice to 3 and rebinds 0. -1 names
                // no item, so it is skipped.
                if (currentSelectedPosition != -1) {
                    notifyItemChanged(currentSelectedPosition);
                }
                // Reports the bound position even when the tap cleared the choice.
                listener.onSize(position);
            }
        });
        // The background is decided from selectedPosition alone, so a recycled holder never keeps
        // the colour left by an earlier tap.
        if (selectedPosition == position) {
            holder.container.setBackground(activity.getResources().getDrawable(R.drawable.circle_green));
        } else {
            holder.container.setBackground(activity.getResources().getDrawable(R.drawable.circle));
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout container;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.imgImage);
            this.container = itemView.findViewById(R.id.rlView);
        }
    }
}
