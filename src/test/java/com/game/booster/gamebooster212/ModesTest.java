/*
 * Robolectric tests for the modes grid (ModeActivity), the add and edit screen
 * (AddAndUpdateModeActivity), the long-press options and brightness dialogs, and
 * SettingsModeDatabase. The grid starts with three seeded modes followed by two promo tiles, which
 * is where the counts of 5, 6 and 4 come from. The editor is started for result with request code
 * 200. openEditor builds it from that intent, and returnResult hands its result back so the grid
 * reloads. describe flattens a stored AppRecord into one string, so a whole mode is checked with a
 * single comparison.
 */
package com.game.booster.gamebooster212;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.booster.list.ModeAdapter;
import app.brightness.BrightnessDialog;
import app.core.BannerHelper;
import app.core.dialog.ModeOptionsDialog;
import app.core.data.AppRecord;
import app.core.data.ToggleState;
import app.database.SettingsModeDatabase;
import billing.shadow.ShadowBillingClientBuilder;
import game.booster.optimize.games.R;

/** The modes grid, adding, editing and deleting a mode, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

    @Before
    public void reset() {
        // Clears the same static state as the home tests before each test, so settings, toggle
        // state and billing shadows do not carry over.
        App.setSettings(null);
        ToggleState.instance = null;
        BannerHelper.bannerShown = false;
        ShadowBillingClientBuilder.reset();
    }

    @Test
    public void gridShowsSeededModesAndPromoTilesThatOpenTheStore() {
        ModeActivity modes = Robolectric.buildActivity(ModeActivity.class).setup().get();
        RecyclerView grid = modes.findViewById(R.id.recyclerMode);
        // Two columns hold three seeded modes plus two promo tiles.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(modes.getString(R.string.title_name_long_play), tileName(grid, 0));
        assertEquals(modes.getString(R.string.title_name_power_play), tileName(grid, 1));
        assertEquals(modes.getString(R.string.title_name_offline_play), tileName(grid, 2));
        assertEquals(modes.getString(R.string.nav_title_battary), tileName(grid, 3));

        // Registers a launchable activity for the battery package, so tapping the battery tile
        // starts it.
        ComponentName battery = new ComponentName("com.full.battery.allarm.mobile.charger", "battery.Main");
        shadowOf(modes.getPackageManager()).addActivityIfNotPresent(battery);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(modes.getPackageManager()).addIntentFilterForActivity(battery, launcher);
        tile(grid, 3).performClick();
        assertEquals(battery, shadowOf(modes).getNextStartedActivity().getComponent());
        // The last tile opens the store page with ACTION_VIEW.
        tile(grid, 4).performClick();
        Intent store = shadowOf(modes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.clean.booster.optimizer", store.getDataString());

        modes.findViewById(R.id.imgBackMode).performClick();
        assertTrue(modes.isFinishing());
    }

    @Test
    public void addStoresTheNewModeAndTheGridShowsIt() {
        ModeActivity modes = Robolectric.buildActivity(ModeActivity.class).setup().get();
        modes.findViewById(R.id.rlAddMode).performClick();
        AddAndUpdateModeActivity editor = openEditor(modes);

        // Saving with an empty name shows the warning toast and keeps the editor open.
        editor.findViewById(R.id.rlSave).performClick();
        assertEquals(editor.getString(R.string.title_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        RecyclerView icons = editor.findViewById(R.id.recycImage);
        // Icon 0 is ringed at first. Tapping icon 4 moves the ring, and idling lets the list
        // redraw before it is checked.
        assertRinged(editor, icons, 0, true);
        icons.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rlView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertRinged(editor, icons, 4, true);
        assertRinged(editor, icons, 0, false);

        ((TextView) editor.findViewById(R.id.edtName)).setText("Night raid");
        editor.findViewById(R.id.stBluetooth).performClick();
        editor.findViewById(R.id.stAuto).performClick();
        // Cancelling the brightness sheet leaves the shown 50%. Choosing the 100% row then sets
        // it.
        brightness(editor, R.id.txtCancelBrighy);
        assertEquals("50%", text(editor, R.id.txtPercentBrigymess));
        brightness(editor, R.id.txt100percent);
        editor.findViewById(R.id.rlSound).performClick();
        editor.findViewById(R.id.rlSave).performClick();
        assertTrue(editor.isFinishing());
        returnResult(modes, editor);

        ArrayList<AppRecord> stored = new SettingsModeDatabase(modes).getAllModes();
        assertEquals(4, stored.size());
        // Read as name, icon 4, mobile data off, bluetooth on, brightness 100%, rotation off after
        // the auto toggle, backup on, and sound On.
        assertEquals("Night raid 4 mobidata_off bluetooth_on 100% rotation_off backup_on On", describe(stored.get(3)));
        RecyclerView grid = modes.findViewById(R.id.recyclerMode);
        // The new mode becomes tile 3, after the seeded modes and before the two promo tiles.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Night raid", tileName(grid, 3));
    }

    @Test
    public void editShowsTheModeAndSaveUpdatesThatMode() {
        ModeActivity modes = Robolectric.buildActivity(ModeActivity.class).setup().get();
        RecyclerView grid = modes.findViewById(R.id.recyclerMode);
        tile(grid, 1).performClick();
        AddAndUpdateModeActivity editor = openEditor(modes);
        // The editor shows power play's stored values, including its icon index of 3.
        assertEquals(modes.getString(R.string.title_name_power_play), text(editor, R.id.edtName));
        assertTrue(((Checkable) editor.findViewById(R.id.stMobiData)).isChecked());
        assertFalse(((Checkable) editor.findViewById(R.id.stBluetooth)).isChecked());
        assertTrue(((Checkable) editor.findViewById(R.id.stAuto)).isChecked());
        assertEquals("100%", text(editor, R.id.txtPercentBrigymess));
        assertRinged(editor, editor.findViewById(R.id.recycImage), 3, true);

        ((TextView) editor.findViewById(R.id.edtName)).setText("Turbo");
        // Tapping the switch unchecks mobile data, so the stored value becomes "mobidata_off".
        editor.findViewById(R.id.stMobiData).performClick();
        editor.findViewById(R.id.rlSave).performClick();
        returnResult(modes, editor);

        ArrayList<AppRecord> stored = new SettingsModeDatabase(modes).getAllModes();
        // The edit changes the existing row: the count stays 3, and only position 1 differs.
        assertEquals(3, stored.size());
        assertEquals("Turbo 3 mobidata_off bluetooth_off 100% rotation_on backup_on On", describe(stored.get(1)));
        assertEquals(modes.getString(R.string.title_name_long_play), stored.get(0).appName);
        assertEquals("Turbo", tileName(modes.findViewById(R.id.recyclerMode), 1));
    }

    @Test
    public void longPressDeleteRemovesTheModeFromStoreAndGrid() {
        ModeActivity modes = Robolectric.buildActivity(ModeActivity.class).setup().get();
        RecyclerView grid = modes.findViewById(R.id.recyclerMode);
        // A long press adds the options dialog as a fragment, and idling commits it.
        tile(grid, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ModeOptionsDialog options = find(modes, ModeOptionsDialog.class);
        options.getDialog().findViewById(R.id.txtDeleteMode).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<AppRecord> stored = new SettingsModeDatabase(modes).getAllModes();
        // The first seeded mode is removed, power play moves to tile 0, and the dialog is gone.
        assertEquals(2, stored.size());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(modes.getString(R.string.title_name_power_play), tileName(grid, 0));
        assertNull(find(modes, ModeOptionsDialog.class));
    }

    @Test
    public void aModeRowReboundAsAPromoTileKeepsNothingOfTheMode() {
        ModeActivity modes = Robolectric.buildActivity(ModeActivity.class).setup().get();
        RecyclerView grid = modes.findViewById(R.id.recyclerMode);
        // tile lays the grid out, so the holder for position 0 exists.
        tile(grid, 0);
        ModeAdapter.ModeViewHolder recycled = (ModeAdapter.ModeViewHolder) grid.findViewHolderForAdapterPosition(0);
        // Rebinding that mode holder as position 3, a promo tile, must clear the title. The long
        // click is then not handled, so no options dialog opens.
        grid.getAdapter().bindViewHolder(recycled, 3);
        assertEquals("", recycled.titleView.getText().toString());
        assertFalse(recycled.container.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(modes, ModeOptionsDialog.class));
    }

    @Test
    public void storeUpdatesByIdAndDeletesByName() {
        SettingsModeDatabase db = new SettingsModeDatabase(RuntimeEnvironment.getApplication());
        // Two records are named "A", and one is "B".
        for (String name : new String[]{"A", "B", "A"}) {
            db.insertMode(new AppRecord(name, "t", 0, "mobidata_off", "bluetooth_off", "50%", "rotation_off", "backup_off", "Off"));
        }
        AppRecord second = db.getAllModes().get(1);
        // sortOrder carries the row's id, and that id must stay the same through update and
        // delete.
        int id = second.sortOrder;
        second.appName = "C";
        second.md5 = "Auto";
        // Updating by id changes exactly one row. B becomes C, and both A rows stay as they were.
        assertEquals(1, db.updateMode(second));
        ArrayList<AppRecord> stored = db.getAllModes();
        assertEquals(3, stored.size());
        assertEquals(id, stored.get(1).sortOrder);
        assertEquals("C 0 mobidata_off bluetooth_off Auto rotation_off backup_off Off", describe(stored.get(1)));
        assertEquals("A", stored.get(0).appName);

        // Delete matches by name, so both A rows go and only C remains, still with its id. A name
        // that is absent deletes 0 rows.
        assertEquals(2, db.deleteMode("A"));
        stored = db.getAllModes();
        assertEquals(1, stored.size());
        assertEquals(id, stored.get(0).sortOrder);
        assertEquals(0, db.deleteMode("missing"));
    }

    @Test
    public void soundRowCyclesOnFromTheShownState() {
        ModeActivity modes = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // Power play is stored with sound on.
        tile(modes.findViewById(R.id.recyclerMode), 1).performClick();
        AddAndUpdateModeActivity editor = openEditor(modes);
        assertEquals(editor.getString(R.string.title_on), text(editor, R.id.txtOnandOff));
        // Each tap moves one step: On to vibrate, vibrate to Off, Off back to On.
        for (int state : new int[]{R.string.vibrate, R.string.title_off, R.string.title_on}) {
            editor.findViewById(R.id.rlSound).performClick();
            assertEquals(editor.getString(state), text(editor, R.id.txtOnandOff));
        }
    }

    /** The shown fragment of this type (Glide adds fragments of its own), or null. */
    private static <T extends Fragment> T find(AppCompatActivity activity, Class<T> type) {
        // Returns the first fragment of the requested type. The isInstance check skips Glide's own
        // fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static View tile(RecyclerView grid, int position) {
        // Scrolls to the position, then re-measures and lays out the grid at its current size so
        // the holder is bound. Returns the tile's click container.
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlClickModeItem);
    }

    private static String tileName(RecyclerView grid, int position) {
        return ((TextView) tile(grid, position).findViewById(R.id.txtNameMode)).getText().toString();
    }

    private static String describe(AppRecord r) {
        // Fields are joined by spaces in the order appName, versionCode, path, sourceDir, md5,
        // description, category, extra.
        return r.appName + " " + r.versionCode + " " + r.path + " " + r.sourceDir + " " + r.md5 + " " + r.description
                + " " + r.category + " " + r.extra;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The editor the grid started for result 200, started as the system would. */
    private static AddAndUpdateModeActivity openEditor(ModeActivity modes) {
        ShadowActivity.IntentForResult started = shadowOf(modes).getNextStartedActivityForResult();
        // The grid must have started the editor with request code 200. The editor is then built
        // from that same intent.
        assertEquals(200, started.requestCode);
        return Robolectric.buildActivity(AddAndUpdateModeActivity.class, started.intent).setup().get();
    }

    private static void returnResult(ModeActivity modes, AddAndUpdateModeActivity editor) {
        // The editor must have set RESULT_OK. Its result data goes back to the grid, and idling
        // lets the grid refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(modes).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the brightness sheet and taps one of its rows. */
    private static void brightness(AddAndUpdateModeActivity editor, int row) {
        // Each step idles so the sheet is shown before its row is tapped, and then fully removed.
        editor.findViewById(R.id.rlBrigymess).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BrightnessDialog sheet = find(editor, BrightnessDialog.class);
        sheet.getDialog().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(editor, BrightnessDialog.class));
    }

    private static void assertRinged(Activity activity, RecyclerView icons, int position, boolean ringed) {
        View ring = icons.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlView);
        int drawable = ringed ? R.drawable.circle_green : R.drawable.circle;
        // Each getDrawable call returns a new object, but drawables loaded from the same resource
        // share one constant state, so the constant states are compared instead.
        assertSame(activity.getResources().getDrawable(drawable).getConstantState(), ring.getBackground().getConstantState());
    }
}
