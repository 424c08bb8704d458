/*
 * Defines the greenDAO schema at version 5 and ties the four entity DAOs together. The static
 * helpers create or drop all four tables as a group. The constructor registers each DAO class so
 * that sessions can be built from the resulting config map. OpenHelper creates every table when
 * the database file is first made. DevOpenHelper handles a version increase by dropping all tables
 * and creating them again.
 */
package com.alvenor.mlcarnum.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helpers compare this value with the version stored in the database file. Raising it
     * triggers onUpgrade, which in DevOpenHelper erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 5;


    /**
     * Each call passes ifNotExists on, so a true value lets this run against a database where some
     * tables already exist.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CarNumBeanDao.createTable(db, ifNotExists);
        HistoryBeanDao.createTable(db, ifNotExists);
        ImgBeanDao.createTable(db, ifNotExists);
        WhiteBlackBeanDao.createTable(db, ifNotExists);
    }


    public static void dropAllTables(Database db, boolean ifExists) {
        CarNumBeanDao.dropTable(db, ifExists);
        HistoryBeanDao.dropTable(db, ifExists);
        ImgBeanDao.dropTable(db, ifExists);
        WhiteBlackBeanDao.dropTable(db, ifExists);
    }


    /**
     * Opens a writable database through DevOpenHelper and returns a session using the Session
     * identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }


    /**
     * Wraps the platform database in greenDAO's Database type, then uses the other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }


    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks up exactly these
        // four classes, so this list and the session's list must match.
        registerDaoClass(CarNumBeanDao.class);
        registerDaoClass(HistoryBeanDao.class);
        registerDaoClass(ImgBeanDao.class);
        registerDaoClass(WhiteBlackBeanDao.class);

    }

    /**
     * Uses the Session identity scope by default. The overload below lets the caller choose the
     * scope.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a brand-new file should have no tables. A leftover table then
            // raises an error instead of being silently kept.
            createAllTables(db, false);


        }
    }


    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops every table, skipping any that is missing, then recreates them. Any upgrade
            // therefore starts with all four tables empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
