package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the apps the user added. Rows are keyed by AppInfo.appName, which holds the
 * package name; packageName holds the label. position is the id of the app's mode.
 */
public class AppListDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "app_list.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_APP = "app";
    private static final String COLUMN_ID = "id", COLUMN_PACKAGE = "package", COLUMN_LABEL = "label",
            COLUMN_SIZE = "size", COLUMN_INSTALL_DATE = "install_date", COLUMN_MODE = "mode";

    public AppListDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_APP + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PACKAGE + " TEXT UNIQUE, "
                + COLUMN_LABEL + " TEXT, "
                + COLUMN_SIZE + " TEXT, "
                + COLUMN_INSTALL_DATE + " TEXT, "
                + COLUMN_MODE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP);
        onCreate(db);
    }

    /**
     * Adds the app unless its package is already stored; a stored package keeps its row and mode.
     * Returns the new row id, or -1 when nothing was added.
     */
    public long insertApp(AppInfo info) {
        return getWritableDatabase().insertWithOnConflict(TABLE_APP, null, toValues(info),
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Every stored app in the order it was added.
     */
    public List<AppInfo> getAllApps() {
        List<AppInfo> apps = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_APP, null, null, null, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                AppInfo info = new AppInfo();
                info.setAppName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PACKAGE)));
                info.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LABEL)));
                info.setDataSize(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SIZE)));
                info.setInstallDate(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_INSTALL_DATE)));
                info.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MODE)));
                apps.add(info);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    /**
     * Rewrites the row of package pkg with the values of info, its mode included.
     */
    public int updateApp(AppInfo info, String pkg) {
        return getWritableDatabase().update(TABLE_APP, toValues(info), COLUMN_PACKAGE + " = ?", new String[]{pkg});
    }

    public int deleteApp(String pkg) {
        return getWritableDatabase().delete(TABLE_APP, COLUMN_PACKAGE + " = ?", new String[]{pkg});
    }

    private ContentValues toValues(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE, info.getAppName());
        values.put(COLUMN_LABEL, info.getPackageName());
        values.put(COLUMN_SIZE, info.getDataSize());
        values.put(COLUMN_INSTALL_DATE, info.getInstallDate());
        values.put(COLUMN_MODE, info.getPosition());
        return values;
    }
}
