/*
 * Screen for adding or editing one mode's settings: mobile data, bluetooth, brightness, rotation,
 * auto backup, sound and an icon. fetchIntentData reads every value from the launching intent as a
 * string extra and shows it in the switches, labels and horizontal icon list. User changes then
 * flow back into the state fields: switch callbacks set the on/off strings, the sound row cycles a
 * label, the brightness dialog fills the percent label through onText, and icon taps set position
 * through onSize. saveMode writes the values back onto the same intent under the same keys and
 * returns it with RESULT_OK.
 */
package com.game.booster.gamebooster212;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booster.list.ImageSelectAdapter;
import app.brightness.BrightnessDialog;
import app.core.callback.IntCallback;
import app.core.callback.SizeCallback;
import app.core.callback.TextCallback;
import app.core.data.AppRecord;
import app.core.data.IconResources;

import game.booster.optimize.games.R;

public class AddAndUpdateModeActivity extends AppCompatActivity implements View.OnClickListener, TextCallback, CompoundButton.OnCheckedChangeListener, SizeCallback
{
    /**
     * "update" selects the edit path in fetchIntentData; any other non-null value takes the add
     * path. It is sent back unchanged on save.
     */
    public String sendView;
    /**
     * Index of the chosen icon in IconResources.iconResIds. It arrives as the string extra
     * "positon", is changed by onSize, and is written back as a string.
     */
    public int position;
    public String modeName;
    public String modeTitle;
    public EditText nameEditText;
    public RecyclerView recyclerImages;
    /**
     * These state fields hold marker strings such as "mobidata_on"/"mobidata_off", set by
     * onCheckedChanged and returned as they are by saveMode.
     */
    public String mobileDataState;
    public String bluetoothState;
    public String brightnessState;
    public String rotationState;
    public String autoBackupState;
    /**
     * Current step of the sound cycle, compared against localized resource strings; soundState is
     * what saveMode reads from the label.
     */
    public String soundMode = "";
    public String soundState;
    public TextView brightnessPercentText;
    public TextView soundStateText;
    public RelativeLayout brightnessLayout;
    public RelativeLayout soundLayout;
    public RelativeLayout saveLayout;
    public SwitchCompat mobileDataSwitch;
    public SwitchCompat bluetoothSwitch;
    public SwitchCompat rotationSwitch;
    public SwitchCompat autoBackupSwitch;
    /**
     * Record passed under the "id" extra, read only on the update path.
     */
    public AppRecord modeItem;
    /**
     * Adapter callback that marks the icon at a given index as selected.
     */
    public IntCallback iconSelection;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mode);
        // The order matters. setupImages needs recyclerImages from assignViews, and
        // fetchIntentData needs both the views and iconSelection.
        assignViews();
        setupImages();
        fetchIntentData();
    }

    /**
     * Builds the horizontal icon picker and registers this activity as the adapter's listener, so
     * icon taps reach onSize.
     */
    private void setupImages()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ImageSelectAdapter adapter = new ImageSelectAdapter(this, IconResources.iconResIds);
        adapter.setListener(AddAndUpdateModeActivity.this);
        // fetchIntentData uses iconSelection to preselect the icon at the incoming position.
        iconSelection = adapter.getSelectionCallback();

        recyclerImages.setLayoutManager(layoutManager);
        recyclerImages.setAdapter(adapter);
        recyclerImages.setItemAnimator(new DefaultItemAnimator());
    }

    //Hien thi view add_mode
    private void assignViews()
    {
        recyclerImages = findViewById(R.id.recycImage);
        brightnessLayout = findViewById(R.id.rlBrigymess);
        soundLayout = findViewById(R.id.rlSound);
        brightnessPercentText = findViewById(R.id.txtPercentBrigymess);
        soundStateText = findViewById(R.id.txtOnandOff);
        mobileDataSwitch = findViewById(R.id.stMobiData);
        bluetoothSwitch = findViewById(R.id.stBluetooth);
        rotationSwitch = findViewById(R.id.stRotation);
        autoBackupSwitch = findViewById(R.id.stAuto);
        nameEditText = findViewById(R.id.edtName);
        saveLayout = findViewById(R.id.rlSave);

        // Only these three rows get this activity as click listener here.
        brightnessLayout.setOnClickListener(this);
        soundLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        mobileDataSwitch.setOnCheckedChangeListener(this);
        bluetoothSwitch.setOnCheckedChangeListener(this);
        rotationSwitch.setOnCheckedChangeListener(this);
        autoBackupSwitch.setOnCheckedChangeListener(this);

        // soundMode drives the off/on/vibrate cycle in onClick and starts at off. fetchIntentData
        // sets it to the edited mode's sound, so the first tap moves on from the shown state.
        soundMode = getResources().getString(R.string.title_off);
        soundStateText.setText(getResources().getString(R.string.title_off));
    }

    /**
     * Every extra read here must be present. sendView and the four switch states are used as
     * receivers of equals, and "positon" must hold a decimal integer.
     */
    private void fetchIntentData()
    {
        sendView = getIntent().getStringExtra("send_view");
        modeTitle = getIntent().getStringExtra("title");
        // Example: "3" gives position 3. A missing or non-numeric extra makes parseInt throw
        // NumberFormatException.
        position = Integer.parseInt(getIntent().getStringExtra("positon"));
        mobileDataState = getIntent().getStringExtra("mobidata");
        bluetoothState = getIntent().getStringExtra("bluetooth");
        brightnessState = getIntent().getStringExtra("brighy");
        rotationState = getIntent().getStringExtra("rotation");
        autoBackupState = getIntent().getStringExtra("auto_back_up");
        soundState = getIntent().getStringExtra("sound");

        //Mo view update_mode
        if (sendView.equals("update"))
        {
            // The update path also restores the name, selects its text end and syncs soundMode to
            // the stored sound. The add path does neither.
            modeItem = (AppRecord) getIntent().getSerializableExtra("id");
            modeName = getIntent().getStringExtra("name_mode");
            // The posted Runnable runs after the setText below has filled the field, so the cursor
            // lands after the last character, e.g. index 4 for "Game".
            nameEditText.post(new Runnable()
            {
                @Override
                public void run()
                {
                    nameEditText.setSelection(modeName.length());
                }
            });
            nameEditText.setText(modeName);
            iconSelection.onValue(position);

            //On giao dien mobile data
            if (mobileDataState.equals("mobidata_on"))
            {
                // setChecked calls onCheckedChanged only when the checked state actually changes.
                // If the switch already matches, the incoming string is kept as it is, and any
                // value other than "mobidata_on" unchecks.
                mobileDataSwitch.setChecked(true);
            } else
            {
                mobileDataSwitch.setChecked(false);
            }

            //On giao dien bluetooth
            if (bluetoothState.equals("bluetooth_on"))
            {
                bluetoothSwitch.setChecked(true);
            } else
            {
                bluetoothSwitch.setChecked(false);
            }

            // The brightness text is shown exactly as received and read back from this label in
            // saveMode.
            brightnessPercentText.setText(brightnessState);

            //On giao dien rotation
            if (rotationState.equals("rotation_on"))
            {
                rotationSwitch.setChecked(true);
            } else
            {
                rotationSwitch.setChecked(false);
            }

            //On giao dien autobackup
            if (autoBackupState.equals("backup_on"))
            {
                autoBackupSwitch.setChecked(true);
            } else
            {
                autoBackupSwitch.setChecked(false);
            }

            soundStateText.setText(soundState);
            // Keeping soundMode equal to the shown text makes the next tap on the sound row move
            // on from the stored sound.
            soundMode = soundState;
        } else
        {
            // On the add path soundMode stays at the off string set in assignViews, even though
            // the label shows soundState. So the first tap always shows the on string.
            iconSelection.onValue(position);

            //On/off mobile data outter layer
            if (mobileDataState.equals("mobidata_on"))
            {
                mobileDataSwitch.setChecked(true);
            } else
            {
                mobileDataSwitch.setChecked(false);
            }

            //On/off bluetooth outter layer
            if (bluetoothState.equals("bluetooth_on"))
            {
                bluetoothSwitch.setChecked(true);
            } else
            {
                bluetoothSwitch.setChecked(false);
            }

            brightnessPercentText.setText(brightnessState);

            //On/off rotaion outter layer
            if (rotationState.equals("rotation_on"))
            {
                rotationSwitch.setChecked(true);
            } else
            {
                rotationSwitch.setChecked(false);
            }

            //On/off auto backup outter layer
            if (autoBackupState.equals("backup_on"))
            {
                autoBackupSwitch.setChecked(true);
            } else
            {
                autoBackupSwitch.setChecked(false);
            }

            soundStateText.setText(soundState);
        }
    }

    //Luu man hinh add_mode
    private void saveMode()
    {
        // The launching intent is reused as the result. Its extras are overwritten key by key, so
        // the caller reads the same keys it sent.
        Intent intent = getIntent();
        modeName = nameEditText.getText().toString();
        soundState = soundStateText.getText().toString();
        brightnessState = brightnessPercentText.getText().toString();

        // Only an empty name is refused; a name of spaces passes.
        if (modeName.length() == 0)
        {
            Toast.makeText(AddAndUpdateModeActivity.this, getResources().getString(R.string.title_warning), Toast.LENGTH_SHORT).show();
        } else
        {
            intent.putExtra("send_view", sendView);
            intent.putExtra("name_mode", modeName);
            intent.putExtra("title", modeTitle);
            // Sent as a string so the reader can parse it the same way fetchIntentData does.
            intent.putExtra("positon", "" + position);
            intent.putExtra("mobidata", mobileDataState);
            intent.putExtra("bluetooth", bluetoothState);
            intent.putExtra("brighy", brightnessState);
            intent.putExtra("rotation", rotationState);
            intent.putExtra("auto_back_up", autoBackupState);
            intent.putExtra("sound", soundState);
            setResult(RESULT_OK, intent);
            // setResult comes first so the result is attached before the back press finishes the
            // activity.
            onBackPressed();
        }
    }

    /**
     * The dialog reports the chosen value as text through onText.
     */
    private void showBrightnessDialog()
    {
        BrightnessDialog myDialogFragment = new BrightnessDialog();
        myDialogFragment.show(getSupportFragmentManager(), "dialog_fragment_bottom");
        myDialogFragment.setListener(AddAndUpdateModeActivity.this);
    }

    /**
     * The text set here becomes brightnessState when saveMode reads the label.
     */
    @Override
    public void onText(String text)
    {
        brightnessPercentText.setText(text);
    }

    /**
     * setOnchecklistener for rotation mode,auto backup,mobile data and bluetooth
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Maps each switch to its state string. The follow-up setChecked on the same switch passes
        // the value it already has, so it does not trigger this callback again.
        switch (buttonView.getId())
        {
            case R.id.stRotation:
                if (isChecked)
                {
                    rotationState = "rotation_on";
                    rotationSwitch.setChecked(true);
                } else
                {
                    rotationState = "rotation_off";
                    rotationSwitch.setChecked(false);
                }
                break;

            case R.id.stAuto:
                if (isChecked)
                {
                    autoBackupState = "backup_on";
                    autoBackupSwitch.setChecked(true);
                } else
                {
                    autoBackupState = "backup_off";
                    autoBackupSwitch.setChecked(false);
                }
                break;

            case R.id.stMobiData:
                if (isChecked)
                {
                    mobileDataState = "mobidata_on";
                    mobileDataSwitch.setChecked(true);
                } else
                {
                    mobileDataState = "mobidata_off";
                    mobileDataSwitch.setChecked(false);
                }
                break;

            case R.id.stBluetooth:
                if (isChecked)
                {
                    bluetoothState = "bluetooth_on";
                    bluetoothSwitch.setChecked(true);
                } else
                {
                    bluetoothState = "bluetooth_off";
                    bluetoothSwitch.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imgBackAdd:
                onBackPressed();
                break;

            // Cycles off → on → vibrate → off by comparing with localized strings. A soundMode
            // that matches none of the three leaves the row unchanged.
            case R.id.rlSound:
                if (soundMode.equals(getResources().getString(R.string.title_off)))
                {
                    soundMode = getResources().getString(R.string.title_on);
                    soundStateText.setText(getResources().getString(R.string.title_on));
                } else if (soundMode.equals(getResources().getString(R.string.title_on)))
                {
                    soundMode = getResources().getString(R.string.vibrate);
                    soundStateText.setText(getResources().getString(R.string.vibrate));
                } else if (soundMode.equals(getResources().getString(R.string.vibrate)))
                {
                    soundMode = getResources().getString(R.string.title_off);
                    soundStateText.setText(getResources().getString(R.string.title_off));
                }

                break;

            case R.id.rlSave:
                saveMode();
                break;

            case R.id.rlBrigymess:
                showBrightnessDialog();
                break;
        }
    }

    /**
     * Called by the icon adapter with the tapped index, which saveMode returns as "positon".
     */
    @Override
    public void onSize(int index)
    {
        this.position = index;
    }
}
