/*
 * Schema root for greenDAO with one entity, HoroscopePair. Constructing a DaoMaster on a database
 * registers HoroscopePairDao, and newSession builds sessions that share that registration. The
 * open helpers tie SCHEMA_VERSION to the SQLite file. Table creation and dropping are empty, so
 * onCreate and onUpgrade run without changing any table.
 */
package com.belrivio.me.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster and to every open helper; raising it makes SQLite call onUpgrade
     * on a database file created with the older value.
     */
    public static final int SCHEMA_VERSION = 1;

    /** No-op: tables are not created from the DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
    }
    
    /** No-op: tables are not dropped from the DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
    }
    
    /**
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named database file for writing, creating it if it does not exist, wraps it in
        // a master, and returns a session using Session identity scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Adds the DAO's config to daoConfigMap; each new session clones its own config from that
        // map.
        registerDaoClass(HoroscopePairDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same key twice within one session returns the same
        // entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Creates nothing, because createAllTables is empty.
            createAllTables(db, false);
        }
    }

    /** Calls {@link #dropAllTables(Database, boolean)} and then onCreate on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Both calls are no-ops here, so an upgrade leaves the existing tables and their data
            // as they were.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
