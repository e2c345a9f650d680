/*
 * Implements a Room database with one table, horoscopepair. createOpenDelegate supplies the SQL
 * that creates and drops the table, plus the schema check run on open; createInvalidationTracker
 * watches the same table; and horoscopePairDao lazily builds the single DAO bound to this
 * database. The table name is repeated in the create and drop SQL, the validator, the tracker and
 * clearAllTables, so a schema change must update all of them along with the version number and the
 * identity string.
 */
package com.belrivio.me.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.belrivio.me.database.dao.HoroscopePairDao;
import com.belrivio.me.database.dao.HoroscopePairDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in horoscopePairDao sees a DAO that is fully constructed
  // once another thread publishes it.
  private volatile HoroscopePairDao _horoscopePairDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The first string is the same value that createAllTables writes into
    // room_master_table, and Room compares the stored value on later opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "f442f42b1ebfdc5ce8c1d730f4f9ffe4", "278f5edf80c06fcb765f419235ae615f") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The primary key spans four columns, so the same id can appear once per pair of zodiac
        // ids and per language. The remaining columns accept null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `horoscopepair` (`id` TEXT NOT NULL, `firstzodiacid` TEXT NOT NULL, `secondzodiacid` TEXT NOT NULL, `loveadvice` TEXT, `matterattention` TEXT, `allindex` TEXT, `firstweight` TEXT, `secondweight` TEXT, `loveeachotherindex` TEXT, `longlifeindex` TEXT, `language` TEXT NOT NULL, PRIMARY KEY(`id`, `firstzodiacid`, `secondzodiacid`, `language`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row even if
        // this runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f442f42b1ebfdc5ce8c1d730f4f9ffe4')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the data table; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `horoscopepair`");
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Binds the invalidation tracker to the opened connection so that changes to horoscopepair
        // can be observed.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // In each column entry, the boolean is NOT NULL and the integer is the column's position
        // in the primary key (0 means not part of the key). For example, language is required and
        // at position 4, which matches the PRIMARY KEY order in createAllTables.
        final Map<String, TableInfo.Column> _columnsHoroscopepair = new HashMap<String, TableInfo.Column>(11);
        _columnsHoroscopepair.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("firstzodiacid", new TableInfo.Column("firstzodiacid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("secondzodiacid", new TableInfo.Column("secondzodiacid", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("loveadvice", new TableInfo.Column("loveadvice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("matterattention", new TableInfo.Column("matterattention", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("allindex", new TableInfo.Column("allindex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("firstweight", new TableInfo.Column("firstweight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("secondweight", new TableInfo.Column("secondweight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("loveeachotherindex", new TableInfo.Column("loveeachotherindex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("longlifeindex", new TableInfo.Column("longlifeindex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoroscopepair.put("language", new TableInfo.Column("language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHoroscopepair = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHoroscopepair = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHoroscopepair = new TableInfo("horoscopepair", _columnsHoroscopepair, _foreignKeysHoroscopepair, _indicesHoroscopepair);
        // Reads the schema actually present in the file and compares it with the expected one. On
        // any difference it returns a failed result that carries both descriptions.
        final TableInfo _existingHoroscopepair = TableInfo.read(connection, "horoscopepair");
        if (!_infoHoroscopepair.equals(_existingHoroscopepair)) {
          return new RoomOpenDelegate.ValidationResult(false, "horoscopepair(com.belrivio.me.model.entity.HoroscopePairEntity).\n"
                  + " Expected:\n" + _infoHoroscopepair + "\n"
                  + " Found:\n" + _existingHoroscopepair);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so only horoscopepair is tracked.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "horoscopepair");
  }

  @Override
  public void clearAllTables() {
    // The false argument agrees with the empty foreign key set declared in the validator.
    super.performClear(false, "horoscopepair");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's own implementation reports which type converters it needs.
    _typeConvertersMap.put(HoroscopePairDao.class, HoroscopePairDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are defined, so both lists are returned empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public HoroscopePairDao horoscopePairDao() {
    // The fast path skips locking. The check inside synchronized ensures that concurrent first
    // calls still create only one DAO instance.
    if (_horoscopePairDao != null) {
      return _horoscopePairDao;
    } else {
      synchronized(this) {
        if(_horoscopePairDao == null) {
          _horoscopePairDao = new HoroscopePairDao_Impl(this);
        }
        return _horoscopePairDao;
      }
    }
  }
}
