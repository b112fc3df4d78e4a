package app.core;

import android.view.ViewGroup;

import com.game.booster.gamebooster212.App;

/**
 * Shows the house banner in a screen's banner container.
 */
public class BannerHelper {
    /**
     * Set once a banner has been shown; RewardActivity clears it.
     */
    public static boolean bannerShown = false;

    public static void showBanner(ViewGroup container) {
        App.showProBanner(container);
        bannerShown = true;
    }
}
