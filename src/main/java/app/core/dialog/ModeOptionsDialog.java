/*
 * Dialog fragment that offers Delete and Cancel for a mode. Both text views send their taps to the
 * fragment's own onClick, which picks the action by view id.
 */
package app.core.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import game.booster.optimize.games.R;

/**
 * Long-press options of a mode. Delete hands over to the listener; both options close the dialog.
 */
public class ModeOptionsDialog extends DialogFragment implements View.OnClickListener {
    public ModeOptionsListener listener;

    /**
     * Must be set before Delete is tapped.
     */
    public void setListener(ModeOptionsListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because DialogFragment places the returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_mode_options, container, false);
        rootView.findViewById(R.id.txtDeleteMode).setOnClickListener(this);
        rootView.findViewById(R.id.txtCancelMode).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDeleteMode:
                // The listener runs before dismiss, so it acts while the dialog is still showing.
                listener.deleteSelectedMode();
                dismiss();
                break;
            case R.id.txtCancelMode:
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the screen that holds the selected mode. The dialog passes no mode, so the
     * implementer must already know which one to delete.
     */
    public interface ModeOptionsListener {
        void deleteSelectedMode();
    }
}
