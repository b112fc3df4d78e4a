/*
 * Settings screen with several jobs. It stores a notification toggle in preferences and posts or
 * cancels a single notification that opens MainActivity. It saves the personalized-ads choice
 * through App and opens legal pages, device info and the subscription screen. ButterKnife binds
 * the annotated fields first; initViews and loadNotificationState then look up the remaining views
 * and restore their state. Each checkbox listener is attached only after its saved value is
 * applied, so restoring state does not fire it.
 */
package com.game.booster.gamebooster212;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.game.booster.gamebooster212.deviceInfo.DInfoActivity;
import com.game.booster.gamebooster212.pro.SubscriptionActivity;

import app.legal.LegalLinks;
import app.prefs.PrefsHelper;
import app.purchase.SubscriptionUtils;

import game.booster.optimize.games.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public CheckBox notificationCheckBox;
	public boolean notificationEnabled;
	/**
	 * Used as the notification id for notify and cancel, and as the string "999999" for the
	 * channel id, so both uses change together.
	 */
	public int notificationId = 999999;
	@BindView(R.id.llTermOfUse) public LinearLayout llTermOfUse;
	@BindView(R.id.llPrivacyPolicy) public LinearLayout llPrivacyPolicy;
	@BindView(R.id.llOurSite) public LinearLayout llOurSite;
	public LinearLayout deviceInfoLayout;
	@BindView(R.id.cbPersonalizedAd) public CheckBox cbPersonalizedAd;
	@BindView(R.id.rlPersonalizedAd) public RelativeLayout rlPersonalizedAd;
	@BindView(R.id.llRemoveAds) public LinearLayout llRemoveAds;
	public NotificationManager notificationManager;
	public ConstraintLayout nativeAdView;
	@BindView(R.id.flNative) public FrameLayout flNative;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Must follow setContentView so the annotated fields and @OnClick handlers find their
		// views in the inflated layout.
		ButterKnife.bind(this);

		initViews();
		// The listener is attached once the saved state is restored, so opening the screen does
		// not post the notification again.
		loadNotificationState();

		nativeAdView = findViewById(R.id.nativeview);

		// Pro users get neither the personalized-ads row nor the remove-ads entry.
		if (SubscriptionUtils.isProUser()) {
			rlPersonalizedAd.setVisibility(View.GONE);
			llRemoveAds.setVisibility(View.GONE);
		}

		// The saved choice is applied before the listener exists, so this setChecked does not
		// write the value back through App.
		cbPersonalizedAd.setChecked(App.getInstance().isPersonalizedAdsEnabled());
		cbPersonalizedAd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				cbPersonalizedAd.setChecked(isChecked);
				App.getInstance().setPersonalizedAdsEnabled(isChecked);
			}
		});
	}

	private void initViews() {
		notificationCheckBox = findViewById(R.id.cbNotification);
		deviceInfoLayout = findViewById(R.id.llDeviceInfo);

		deviceInfoLayout.setOnClickListener(this);
	}

	private void loadNotificationState() {
		// Defaults to false, so the box starts unchecked until the user has turned it on once.
		notificationEnabled = PrefsHelper.getBoolean(this, "notification", false);
		notificationCheckBox.setChecked(notificationEnabled);
		notificationCheckBox.setOnCheckedChangeListener(this);
	}

	/**
	 * Handles three ids. The default branch covers llPrivacyPolicy, so any further id added to the
	 * annotation would also open the privacy policy.
	 */
	@OnClick({R.id.llOurSite, R.id.llTermOfUse, R.id.llPrivacyPolicy})
	public void onCLick(View view) {
		switch (view.getId()) {
			case R.id.llOurSite:
				startActivity(LegalLinks.openWebsite());
				break;
			case R.id.llTermOfUse:
				startActivity(LegalLinks.openTerms());
				break;
			default:
				startActivity(LegalLinks.openPrivacyPolicy());
		}
	}

	@Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (compoundButton.getId()) {
			case R.id.cbNotification:
				// The preference is saved before any notification work, so the stored value
				// follows the box even if posting throws afterwards.
				PrefsHelper.putBoolean(this, "notification", isChecked);
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if (isChecked) {
					// Intent will be fired when user tap on notification
					Intent notifyIntent = new Intent(this, MainActivity.class);
					PendingIntent contentIntent;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// The request code is the current time in milliseconds cast to int, which
						// gives a different value on each toggle. FLAG_IMMUTABLE is passed from
						// API 23, the first level that defines it.
						contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notifyIntent, PendingIntent.FLAG_IMMUTABLE);
					} else {
						contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notifyIntent, 0);
					}

					// Make a channel if necessary
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// Creating a channel whose id already exists does not add a second
						// channel, so repeating this on every toggle leaves one channel keyed
						// "999999".
						int importance = NotificationManager.IMPORTANCE_DEFAULT;
						// Create the channel object keyed by the notification id
						NotificationChannel mChannel = new NotificationChannel(String.valueOf(notificationId), getString(R.string.app_name), importance);
						// Submit the notification channel object to the notification manager
						notificationManager.createNotificationChannel(mChannel);
					}

					NotificationCompat.Builder builder = new NotificationCompat.Builder(this, String.valueOf(notificationId))
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(getResources().getString(R.string.app_name))
						.setContentText(getResources().getString(R.string.tappp))
						.setAutoCancel(true);

					// Set the intent that fires when the user taps the notification
					builder.setContentIntent(contentIntent);
					// Because the id is fixed, turning the box on again replaces the shown
					// notification rather than adding another. Auto-cancel removes the
					// notification when it is tapped.
					notificationManager.notify(notificationId, builder.build());
				} else {
					// Cancels by the same fixed id, removing the notification posted above if it
					// is still shown.
					notificationManager.cancel(notificationId);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgBackSetting:
				onBackPressed();
				break;
			case R.id.llDeviceInfo:
				// Reached through the listener that initViews attaches to llDeviceInfo.
				Intent deviceIntent = new Intent(this, DInfoActivity.class);
				startActivity(deviceIntent);
				break;

		}
	}

	@OnClick(R.id.llRemoveAds)
	public void onRemoveAdsClicked() {
		startActivity(new Intent(this, SubscriptionActivity.class));
	}
}
