/*
 * Shows a rating dialog. Its Rate button sends high ratings to the store and lower ones to email
 * support, while Later and the close icon only dismiss. Views and clicks are bound in onCreateView
 * and released in onDestroyView, so ratingBar is usable only between those two calls.
 */
package com.game.booster.gamebooster212;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.legal.LegalLinks;

import game.booster.optimize.games.R;

public class RateDialog extends DialogFragment {
	@BindView(R.id.ratingBar) public RatingBar ratingBar;

	public Unbinder unbinder;

	public static RateDialog newInstance() {
		return new RateDialog();
	}

	@OnClick({R.id.ivCancel, R.id.llLater, R.id.llRate})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivCancel:
			case R.id.llLater: {
				dismiss();
				break;
			}
			case R.id.llRate: {
				// The threshold is inclusive: a rating of 4.0 opens the store, while 3.5 opens
				// email support.
				if (ratingBar.getRating() >= 4f) {
					// 4+ stars
					startActivity(LegalLinks.openStoreIntent());
				} else {
					// below 4 stars
					startActivity(LegalLinks.emailSupportIntent());
				}
				dismiss();
				break;
			}
		}
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_rate_us, container, false);

		unbinder = ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clears ratingBar and the click listeners attached in onCreateView. The binder throws if
		// asked to unbind a second time.
		unbinder.unbind();
		super.onDestroyView();
	}
}
