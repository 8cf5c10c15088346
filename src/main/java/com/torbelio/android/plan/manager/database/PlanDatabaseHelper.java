/*
 * Opens the app's SQLite database through ORMLite as one shared helper instance, creates its
 * tables on first open and reshapes them when the stored schema version is older than the one
 * passed to the superclass. The database is the plain name in the app's default database location
 * unless the useExternalPath flag is true; then the constructor uses the absolute path and both
 * getters open that file directly. onUpgrade runs version-dependent creates and drops, then calls
 * onCreate, so the table list in onCreate is created again wherever it is still missing.
 */
package com.torbelio.android.plan.manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentalor.util.DebugLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torbelio.android.plan.manager.database.models.DB_Currency;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.manager.database.models.DB_Rate;
import com.torbelio.android.plan.manager.database.models.Event;
import com.torbelio.android.plan.manager.database.models.EventDetail;
import com.torbelio.android.plan.manager.database.models.Holiday;
import com.torbelio.android.plan.manager.database.models.QyerList;
import com.torbelio.android.plan.manager.database.models.OnedayDetail;
import com.torbelio.android.plan.manager.database.models.OnedayList;
import com.torbelio.android.plan.manager.database.models.PlanList;
import com.torbelio.android.plan.util.AppPaths;

import java.sql.SQLException;

public class PlanDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Read in the constructor to choose the name given to the superclass, and again on every
     * getter call to choose how the database is opened.
     */
    private static boolean useExternalPath;
    /**
     * Computed once at class load from the storage directory, whatever the flag's value.
     */
    public static final String dbPath = AppPaths.getStorageDir().toString() + "/qyer_plan.db";
    private static final String dbName = "qyer_plan.db";
    private static PlanDatabaseHelper instance;

    /**
     * The first caller's context builds the instance; later calls return that same object and
     * their context argument is not used.
     */
    public static synchronized PlanDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PlanDatabaseHelper.class) {
                if (instance == null) {
                    instance = new PlanDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    private PlanDatabaseHelper(Context context) {
        // Version 65 is the schema version; when the stored version is lower, the superclass calls
        // onUpgrade with both numbers.
        super(context, useExternalPath ? dbPath : dbName, null, 65);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            DebugLog.d("DatabaseHelper:==================onCreate");
            // createTableIfNotExists leaves existing tables and their rows alone, which is what
            // lets onUpgrade call this method again. DB_Rate and DB_Currency are not in this list.
            TableUtils.createTableIfNotExists(connectionSource, PlanList.class);
            TableUtils.createTableIfNotExists(connectionSource, OnedayList.class);
            TableUtils.createTableIfNotExists(connectionSource, OnedayDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, Event.class);
            TableUtils.createTableIfNotExists(connectionSource, EventDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, QyerList.class);
            TableUtils.createTableIfNotExists(connectionSource, DB_QyerRate.class);
            TableUtils.createTableIfNotExists(connectionSource, Holiday.class);
        } catch (SQLException e) {
            // The first failing create skips the rest of the list, and the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            DebugLog.d("DatabaseHelper:==================onUpgrade=====oldVersion:" + oldVersion + "  ;newVersion:" + newVersion);
            // Example: a database stored at version 37 upgraded to 65 gets the QyerList table
            // here.
            if (oldVersion < 38 && newVersion > 37) {
                TableUtils.createTableIfNotExists(connectionSource, QyerList.class);
            }
            // With the constructor's version 65 this block runs on every upgrade; dropTable with
            // true ignores errors, so dropping a table that no longer exists does not throw.
            if (newVersion >= 50) {
                TableUtils.createTableIfNotExists(connectionSource, DB_QyerRate.class);
                TableUtils.dropTable(connectionSource, DB_Rate.class, true);
                TableUtils.dropTable(connectionSource, DB_Currency.class, true);
            }
            // Only an upgrade to version 54 or 55 from 54 or later drops Holiday; for an upgrade
            // to 65 this condition is false.
            if (oldVersion >= 54 && newVersion < 56) {
                TableUtils.dropTable(connectionSource, Holiday.class, true);
            }
            if (newVersion >= 56) {
                TableUtils.createTableIfNotExists(connectionSource, Holiday.class);
            }
            // Re-running onCreate restores any listed table that was never made or was dropped
            // above.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (useExternalPath) {
            // openDatabase returns a new connection on each call and, unlike the superclass path,
            // does not run onCreate or onUpgrade.
            return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            return super.getWritableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (useExternalPath) {
            return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } else {
            return super.getReadableDatabase();
        }
    }

    @Override
    public void close() {
        super.close();
    }
}
