/*
 * Stores each mode as one row of a single SQLite table and maps rows to and from AppRecord.
 * toValues writes every column except the id, which SQLite assigns on insert. getAllModes reads
 * the id back into sortOrder, and updateMode uses sortOrder to find the row again. A record must
 * therefore come from getAllModes, or carry the id returned by insertMode, before it can be
 * updated.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.data.AppRecord;

import java.util.ArrayList;

/**
 * SQLite store of the modes. The row id comes back as AppRecord.sortOrder, which is what
 * AppInfo.position points at.
 */
public class SettingsModeDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "settings_mode.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_MODE = "mode";
    // Columns, in the field order of AppRecord as ModeActivity fills it
    private static final String COLUMN_ID = "id", COLUMN_NAME = "name", COLUMN_TITLE = "title",
            COLUMN_POSITION = "position", COLUMN_MOBILE_DATA = "mobidata", COLUMN_BLUETOOTH = "bluetooth",
            COLUMN_BRIGHTNESS = "brightness", COLUMN_ROTATION = "rotation", COLUMN_AUTO_BACKUP = "auto_back_up",
            COLUMN_SOUND = "sound";

    public SettingsModeDatabase(Context context) {
        // The file opens lazily, and the table is created on the first getWritableDatabase or
        // getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops the ids of deleted rows from being handed out again, so a stale
        // sortOrder never matches a newer mode.
        db.execSQL("CREATE TABLE " + TABLE_MODE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_POSITION + " INTEGER, "
                + COLUMN_MOBILE_DATA + " TEXT, "
                + COLUMN_BLUETOOTH + " TEXT, "
                + COLUMN_BRIGHTNESS + " TEXT, "
                + COLUMN_ROTATION + " TEXT, "
                + COLUMN_AUTO_BACKUP + " TEXT, "
                + COLUMN_SOUND + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every mode in it. At version 1 this runs only
        // when the version constant is raised.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODE);
        onCreate(db);
    }

    /**
     * Opens (and on first use creates) the database.
     */
    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    public int getModeCount() {
        // queryNumEntries counts the rows with COUNT(*), and the long result is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MODE);
    }

    /**
     * sortOrder is not stored: the new row id takes its place and is returned.
     */
    public long insertMode(AppRecord mode) {
        // insert returns -1 instead of throwing when the row could not be written.
        return getWritableDatabase().insert(TABLE_MODE, null, toValues(mode));
    }

    /**
     * Every stored mode in insertion order, with sortOrder set to the row id.
     */
    public ArrayList<AppRecord> getAllModes() {
        ArrayList<AppRecord> modes = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_MODE, null, null, null, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                AppRecord mode = new AppRecord();
                // The row id fills sortOrder, the value that AppInfo.position refers to.
                mode.sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID));
                mode.appName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME));
                mode.version = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
                // The position column comes back into versionCode, the field toValues wrote it
                // from.
                mode.versionCode = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_POSITION));
                mode.path = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MOBILE_DATA));
                mode.sourceDir = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BLUETOOTH));
                mode.md5 = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BRIGHTNESS));
                mode.description = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ROTATION));
                mode.category = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_AUTO_BACKUP));
                mode.extra = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SOUND));
                modes.add(mode);
            }
        } finally {
            // Closed in finally, so an exception from a missing column does not leave the cursor
            // open.
            cursor.close();
        }
        return modes;
    }

    /**
     * Rewrites the row whose id is mode.sortOrder.
     */
    public int updateMode(AppRecord mode) {
        // Returns the number of rows changed: 1 when sortOrder matches a stored id, and 0 when no
        // row has that id.
        return getWritableDatabase().update(TABLE_MODE, toValues(mode), COLUMN_ID + " = ?",
                new String[]{String.valueOf(mode.sortOrder)});
    }

    /**
     * Removes every mode with this name.
     */
    public int deleteMode(String name) {
        // The name column has no UNIQUE constraint, so two modes that share a name are both
        // removed, and the return value counts both.
        return getWritableDatabase().delete(TABLE_MODE, COLUMN_NAME + " = ?", new String[]{name});
    }

    private ContentValues toValues(AppRecord mode) {
        // id is left out, so insert gets a fresh one and update keeps the row's id.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, mode.appName);
        values.put(COLUMN_TITLE, mode.version);
        values.put(COLUMN_POSITION, mode.versionCode);
        values.put(COLUMN_MOBILE_DATA, mode.path);
        values.put(COLUMN_BLUETOOTH, mode.sourceDir);
        values.put(COLUMN_BRIGHTNESS, mode.md5);
        values.put(COLUMN_ROTATION, mode.description);
        values.put(COLUMN_AUTO_BACKUP, mode.category);
        values.put(COLUMN_SOUND, mode.extra);
        return values;
    }
}
