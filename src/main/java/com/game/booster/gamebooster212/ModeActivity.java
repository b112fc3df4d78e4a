/*
 * Shows a two-column grid of game modes stored in SettingsModeDatabase and lets the user add or
 * edit modes through AddAndUpdateModeActivity. In onCreate, initViews must run before loadModes,
 * because loadModes needs the database and the RecyclerView that initViews sets up. A result with
 * request code 200 is copied into currentMode from the intent extras and saved as an update or an
 * insert. The grid is then rebuilt by calling loadModes again.
 */
package com.game.booster.gamebooster212;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.booster.list.ModeAdapter;
import app.core.BannerHelper;
import app.core.data.AppRecord;
import app.core.data.IconResources;
import app.database.SettingsModeDatabase;
import app.purchase.SubscriptionUtils;

import game.booster.optimize.games.R;

import java.util.ArrayList;

public class ModeActivity extends AppCompatActivity implements View.OnClickListener {

	public LinearLayout addModeLayout;
	public RecyclerView recyclerMode;
	public ModeAdapter modeAdapter;
	public ArrayList<AppRecord> modeList = new ArrayList<>();
	public int modeCount;
	public SettingsModeDatabase modeDatabase;
	public AppRecord currentMode;
	public String modeTitle, modeName, bluetoothExtra, soundExtra, mobileDataExtra, rotationExtra, brightnessExtra,
		autoBackupExtra, sendView;
	public int modePosition;
	@BindView(R.id.flBanner) public FrameLayout flBanner;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode);
		// Must follow setContentView so flBanner is found in the inflated layout before the pro
		// check uses it.
		ButterKnife.bind(this);
		if (!SubscriptionUtils.isProUser())
		{
		flBanner.setVisibility(View.VISIBLE);
		BannerHelper.showBanner(flBanner);
		}

		initViews();
		loadModes();
	}

	private void initViews() {
		recyclerMode = findViewById(R.id.recyclerMode);
		addModeLayout = findViewById(R.id.rlAddMode);
		modeDatabase = new SettingsModeDatabase(this);
		addModeLayout.setOnClickListener(this);
	}

	/**
	 * Rebuilds modeList and creates a new adapter on every call, so it serves both the first load
	 * and the refresh after each save.
	 */
	private void loadModes() {
		modeCount = modeDatabase.getModeCount();
		// The three default modes are seeded only when the table is empty. Once any mode exists,
		// the count is above zero and this block is skipped.
		if (modeCount == 0) {
			// seed the default modes when none are stored
			modeDatabase.insertMode(new AppRecord(getResources().getString(R.string.title_name_long_play),
				getResources().getString(R.string.title_long_play),
				2, "mobidata_on", "bluetooth_off", "50%", "rotation_on", "backup_off",
				getResources().getString(R.string.title_off)));
			modeDatabase.insertMode(new AppRecord(getResources().getString(R.string.title_name_power_play),
				getResources().getString(R.string.title_power_play),
				3, "mobidata_on", "bluetooth_off", "100%", "rotation_on", "backup_on",
				getResources().getString(R.string.title_on)));
			modeDatabase.insertMode(new AppRecord(getResources().getString(R.string.title_name_offline_play),
				getResources().getString(R.string.title_offline_play),
				6, "mobidata_off", "bluetooth_off", "100%", "rotation_on", "backup_off",
				getResources().getString(R.string.title_on)));
		}
		// Replaces the list object as a whole, so the entries appended below are never written to
		// the database and are re-added on each load.
		modeList = modeDatabase.getAllModes();

		// Appended after the stored modes, so they fill the last two grid cells. Pro users see
		// only stored modes.
		if (!SubscriptionUtils.isProUser()) {
			// extra app entries shown to non-pro users
			modeList.add(new AppRecord("com.full.battery.allarm.mobile.charger"));
			modeList.add(new AppRecord("com.clean.booster.optimizer"));
		}

		modeAdapter = new ModeAdapter(this, modeList, IconResources.iconResIds);
		// Two columns, so for example five entries fill rows of 2, 2 and 1.
		recyclerMode.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerMode.setAdapter(modeAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBackMode:
				onBackPressed();
				break;
			case R.id.rlAddMode:
				openAddMode();
				break;
		}
	}

	/**
	 * Opens the editor in add mode with default setting extras. The key spellings "positon" and
	 * "brighy" must stay as they are, because readModeExtras reads the result with the same keys.
	 */
	private void openAddMode() {
		Intent intent = new Intent(getApplicationContext(), AddAndUpdateModeActivity.class);
		intent.putExtra("send_view", "add");
		intent.putExtra("title", getResources().getString(R.string.title_custom_model));
		intent.putExtra("positon", "0");
		intent.putExtra("mobidata", "mobidata_off");
		intent.putExtra("bluetooth", "bluetooth_off");
		intent.putExtra("brighy", "50%");
		intent.putExtra("rotation", "rotation_off");
		intent.putExtra("auto_back_up", "backup_off");
		intent.putExtra("sound", getResources().getString(R.string.title_off));
		// 200 is the only request code that onActivityResult acts on.
		startActivityForResult(intent, 200);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == RESULT_OK) {
			sendView = data.getStringExtra("send_view");
			// Any value other than "update", including "add", is treated as a new mode and
			// inserted.
			if (sendView.equals("update")) {
				currentMode = (AppRecord) data.getSerializableExtra("id");
				readModeExtras(data);
				modeDatabase.updateMode(currentMode);
				loadModes();
			} else {
				currentMode = new AppRecord();
				readModeExtras(data);
				modeDatabase.insertMode(currentMode);
				loadModes();
			}
		}
	}

	/**
	 * Copies the editor's extras onto currentMode, reusing AppRecord fields for mode settings; for
	 * example, "mobidata" lands in path and "sound" in extra.
	 */
	private void readModeExtras(Intent modeIntent) {
		currentMode.appName = modeIntent.getStringExtra("name_mode");
		currentMode.version = modeIntent.getStringExtra("title");
		// "positon" must hold a base-10 integer string, so "0" gives versionCode 0. A missing or
		// non-numeric extra throws NumberFormatException.
		currentMode.versionCode = Integer.parseInt(modeIntent.getStringExtra("positon"));
		currentMode.path = modeIntent.getStringExtra("mobidata");
		currentMode.sourceDir = modeIntent.getStringExtra("bluetooth");
		currentMode.md5 = modeIntent.getStringExtra("brighy");
		currentMode.description = modeIntent.getStringExtra("rotation");
		currentMode.category = modeIntent.getStringExtra("auto_back_up");
		currentMode.extra = modeIntent.getStringExtra("sound");
	}


}
