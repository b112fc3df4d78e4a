/*
 * Shows the reward screen and wires only its close button, which resets BannerHelper.bannerShown
 * to false and then finishes the activity.
 */
package com.game.booster.gamebooster212;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.BannerHelper;

import game.booster.optimize.games.R;

public class RewardActivity extends AppCompatActivity {
	public ImageView closeRewardButton;
	public LinearLayout watchRewardLayout;
	public TextView noVideoText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);

		closeRewardButton = findViewById(R.id.ivCloseReward);
		watchRewardLayout = findViewById(R.id.llWatchReward);
		noVideoText = findViewById(R.id.tvNoVideo);

		closeRewardButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Reset before finish(), so code that checks BannerHelper.bannerShown sees false
				// once this screen has closed.
				BannerHelper.bannerShown = false;
				finish();
			}
		});
	}
}
