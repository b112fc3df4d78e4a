/*
 * Dialog fragment that lists every stored mode in a RecyclerView and reports the one tapped. The
 * modes are read from SettingsModeDatabase each time the view is created, so the list shows the
 * table as it is at that moment. The adapter calls back onModeSelected, which forwards the mode
 * and closes the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booster.list.ModeSelectAdapter;
import app.core.data.AppRecord;
import app.core.data.IconResources;
import app.database.SettingsModeDatabase;
import game.booster.optimize.games.R;

/**
 * Lists the stored modes. The picked mode goes to the listener and the dialog closes.
 */
public class ModePickerDialog extends DialogFragment implements ModeSelectAdapter.OnModeSelectListener {
    public ModeListener listener;

    /**
     * Must be set before a mode is picked.
     */
    public void setListener(ModeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_select_mode, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerSelectMode);
        // The database query runs on the calling thread while the view is being built.
        ModeSelectAdapter adapter = new ModeSelectAdapter(getContext(),
                new SettingsModeDatabase(getContext()).getAllModes(), IconResources.iconResIds);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onModeSelected(AppRecord mode) {
        // Forwarded before dismiss, so the listener receives the mode while the dialog is still
        // attached.
        listener.onProfileSelected(mode);
        dismiss();
    }

    public interface ModeListener {
        void onProfileSelected(AppRecord mode);
    }
}
