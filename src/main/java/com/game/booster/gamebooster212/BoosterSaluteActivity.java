/*
 * Shows a full-screen booster layout with a close button. A tap on the close button or anywhere on
 * the root view finishes the activity.
 */
package com.game.booster.gamebooster212;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.purchase.SubscriptionUtils;

import game.booster.optimize.games.R;

public class BoosterSaluteActivity extends Activity
{

    public ConstraintLayout nativeAdLayout;
    public LinearLayout adContainer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booster_salute);

        nativeAdLayout = findViewById(R.id.nativeview);
        adContainer = findViewById(R.id.boosterflAds);
        SubscriptionUtils.isProUser();

        findViewById(R.id.ivClosebooster).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // A tap anywhere on the root view also closes the screen.
        findViewById(R.id.booster_parent).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
