/*
 * Runs the app's launcher activity under Robolectric and prints what it shows, for a person to
 * read. The launcher entry is found by querying MAIN/LAUNCHER restricted to this package, and the
 * first match is started through a full setup. The test then prints the visible texts of the
 * window, the visible drawer entries, any dialog still showing, and the first activity the screen
 * started.
 */
package com.game.booster.gamebooster212;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import game.booster.optimize.games.R;

/**
 * The app's start on its host here, Robolectric: resolves the manifest's launcher activity as a
 * launcher does, starts it through App and prints what the screen shows. It asserts nothing, and
 * the test command leaves it out (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match, so the manifest must declare at least one launcher activity for
        // this package, or get(0) throws.
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name + " (application " + app.getClass().getName() + ")");
        // Makes the intent explicit, so the activity receives the same intent that a launcher tap
        // would have resolved to.
        launch.setClassName(app, name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen texts:");
        printTexts(activity.getWindow().getDecorView());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        if (nav != null) {
            System.out.println("Drawer items:");
            Menu menu = nav.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    System.out.println("  " + menu.getItem(i).getTitle());
                }
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one that is still showing is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Prints the target class for an explicit intent, and the intent's own description
        // otherwise.
        System.out.println("Opened next: " + (next == null ? "nothing" : next.getComponent() != null ? next.getComponent().getClassName() : next.toString()));
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is printed, in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
