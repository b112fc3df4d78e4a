/*
 * Checks the first launch: the application object is the one App hands out, the launcher intent
 * resolves to the home activity, and on a fresh install that screen shows its empty-state text,
 * hides the app list and shows the pro banner.
 */
package com.game.booster.gamebooster212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import game.booster.optimize.games.R;

/** The start: the launcher's activity opens through App on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshInstall() {
        // Clearing the cached settings makes each run look like a fresh install.
        App.setSettings(null);
    }

    @Test
    public void freshInstallOpensTheEmptyHomeScreenWithTheHouseBanner() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first activity resolved for the launcher intent must be the home screen.
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtStrOne).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerApp).getVisibility());
        ViewGroup banner = activity.findViewById(R.id.flBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner text is taken by position, the second child of the banner's first child, so a
        // reordered banner layout breaks this lookup.
        TextView bannerText = (TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(1);
        assertEquals(app.getString(R.string.pro_banner_text), bannerText.getText().toString());
    }
}
