package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import game.booster.optimize.games.R;

/**
 * Explains why notification-policy access is needed; its button hands over to the listener,
 * which opens the settings screen, and closes the dialog.
 */
public class PermissionDialog extends DialogFragment {
    public PermissionListener listener;

    /**
     * Must be set before the button is tapped.
     */
    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_permission, container, false);
        rootView.findViewById(R.id.txtOpenPermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openNotificationAccess();
                dismiss();
            }
        });
        return rootView;
    }

    public interface PermissionListener {
        void openNotificationAccess();
    }
}
