/*
 * Offers three brightness choices and a cancel option in a dialog and reports the picked choice as
 * text to a TextCallback. onCreateDialog inflates the layout and calls bindViews, which finds the
 * four text views and sends their clicks to onClick; onResume then moves the window to the bottom
 * edge at full width. Each choice passes "50%", "100%" or the auto title string to listener.onText
 * and dismisses, while cancel only dismisses.
 */
package app.brightness;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.core.callback.TextCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import game.booster.optimize.games.R;

public class BrightnessDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Receives the picked label; it must be set before a choice is tapped, because onClick calls
     * it without a null check.
     */
    public TextCallback listener;

    public TextView textFifty;
    public TextView textHundred;
    public TextView textAuto;
    public TextView textCancel;



    private void close(){
        dismiss();
    }


    /**
     * The layout must contain all four ids, or the setOnClickListener calls below fail on a null
     * view.
     */
    private void bindViews(View v) {
        textFifty = v.findViewById(R.id.txt50percent);
        textHundred = v.findViewById(R.id.txt100percent);
        textAuto = v.findViewById(R.id.txtAuto);
        textCancel = v.findViewById(R.id.txtCancelBrighy);



        textFifty.setOnClickListener(this);
        textHundred.setOnClickListener(this);
        textAuto.setOnClickListener(this);
        textCancel.setOnClickListener(this);

    }

    public void setListener(TextCallback listener) {
        this.listener = listener;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt50percent:
                listener.onText("50%");
                close();
                break;

            case R.id.txt100percent:
                listener.onText("100%");
                close();
                break;

            case R.id.txtAuto:
                // The auto label is read from string resources, so the callback gets that resource
                // text rather than a fixed literal.
                listener.onText(getContext().getResources().getString(R.string.title_auto_brigh));
                close();
                break;


            case R.id.txtCancelBrighy:
                close();
                break;



        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // With a null parent the root's layout attributes are not applied; the window width is set
        // in onResume instead.
        View root = inflater.inflate(R.layout.dialog_bottom_brighyness, null);
        bindViews(root);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BackgroundDialog);
        builder.setView(root);
        return builder.create();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Pin the dialog to the bottom edge at full width
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Changing the width field alone does not update the window; setAttributes applies it.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
    }
}
