/*
 * Reads rows of the horoscopepair table through a RoomDatabase and turns each row into a
 * HoroscopePairEntity. Each query method builds its SQL and hands a lambda to
 * DBUtil.performSuspending. The lambda prepares a statement, binds parameters by position, looks
 * up the result columns by name, then steps through the rows and copies every column as nullable
 * text into the entity constructor. The statement is closed in a finally block whether mapping
 * succeeds or throws. The only shared state is the database passed to the constructor, so the
 * methods are independent and need no call order.
 */
package com.belrivio.me.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.belrivio.me.model.entity.HoroscopePairEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;


/**
 * Implements HoroscopePairDao by running every query on demand against the one database. It caches
 * nothing between calls, so each call sees the table as it is when the query runs. The Object
 * return types and trailing Continuation parameters follow the Kotlin suspend-function convention,
 * so Kotlin callers get the typed list, entity or count.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HoroscopePairDao_Impl implements HoroscopePairDao {
  // Database every query runs against. It is set once in the constructor and shared by all
  // methods.
  private final RoomDatabase __db;

  // Only stores the database. No query or connection work happens until a method is called.
  public HoroscopePairDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns every pair for all languages. The list is empty, not null, when the table has no rows.
  @Override
  public Object getAllPairs(final Continuation $completion) {
    final String _sql = "SELECT * FROM horoscopepair";
    // The boolean flags mark the work as read-only and not wrapped in a transaction. The lambda
    // runs with a connection supplied by DBUtil, and its return value becomes the method's result.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name, so the result does not depend on the table's column
        // order. A missing or renamed column makes this throw before any row is read, instead of
        // reading the wrong column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstzodiacid");
        final int _columnIndexOfSecondZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondzodiacid");
        final int _columnIndexOfLoveAdvice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveadvice");
        final int _columnIndexOfMatterAttention = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "matterattention");
        final int _columnIndexOfAllIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allindex");
        final int _columnIndexOfFirstWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstweight");
        final int _columnIndexOfSecondWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondweight");
        final int _columnIndexOfLoveEachOtherIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveeachotherindex");
        final int _columnIndexOfLongLifeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longlifeindex");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        // Starts empty and grows one entity per row, so no matching rows gives an empty list.
        final List<HoroscopePairEntity> _result = new ArrayList<HoroscopePairEntity>();
        // step() advances to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final HoroscopePairEntity _item;
          final String _tmpId;
          // Each column is tested for SQL NULL before reading, so a NULL cell becomes a null field
          // rather than text. All eleven columns are read with getText, including allindex, the
          // weights and the other index columns, so the entity receives them as strings.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpFirstZodiacId;
          if (_stmt.isNull(_columnIndexOfFirstZodiacId)) {
            _tmpFirstZodiacId = null;
          } else {
            _tmpFirstZodiacId = _stmt.getText(_columnIndexOfFirstZodiacId);
          }
          final String _tmpSecondZodiacId;
          if (_stmt.isNull(_columnIndexOfSecondZodiacId)) {
            _tmpSecondZodiacId = null;
          } else {
            _tmpSecondZodiacId = _stmt.getText(_columnIndexOfSecondZodiacId);
          }
          final String _tmpLoveAdvice;
          if (_stmt.isNull(_columnIndexOfLoveAdvice)) {
            _tmpLoveAdvice = null;
          } else {
            _tmpLoveAdvice = _stmt.getText(_columnIndexOfLoveAdvice);
          }
          final String _tmpMatterAttention;
          if (_stmt.isNull(_columnIndexOfMatterAttention)) {
            _tmpMatterAttention = null;
          } else {
            _tmpMatterAttention = _stmt.getText(_columnIndexOfMatterAttention);
          }
          final String _tmpAllIndex;
          if (_stmt.isNull(_columnIndexOfAllIndex)) {
            _tmpAllIndex = null;
          } else {
            _tmpAllIndex = _stmt.getText(_columnIndexOfAllIndex);
          }
          final String _tmpFirstWeight;
          if (_stmt.isNull(_columnIndexOfFirstWeight)) {
            _tmpFirstWeight = null;
          } else {
            _tmpFirstWeight = _stmt.getText(_columnIndexOfFirstWeight);
          }
          final String _tmpSecondWeight;
          if (_stmt.isNull(_columnIndexOfSecondWeight)) {
            _tmpSecondWeight = null;
          } else {
            _tmpSecondWeight = _stmt.getText(_columnIndexOfSecondWeight);
          }
          final String _tmpLoveEachOtherIndex;
          if (_stmt.isNull(_columnIndexOfLoveEachOtherIndex)) {
            _tmpLoveEachOtherIndex = null;
          } else {
            _tmpLoveEachOtherIndex = _stmt.getText(_columnIndexOfLoveEachOtherIndex);
          }
          final String _tmpLongLifeIndex;
          if (_stmt.isNull(_columnIndexOfLongLifeIndex)) {
            _tmpLongLifeIndex = null;
          } else {
            _tmpLongLifeIndex = _stmt.getText(_columnIndexOfLongLifeIndex);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          // Arguments must follow the entity constructor's parameter order. They are all String,
          // so swapping two would still compile but would silently put values into the wrong
          // fields.
          _item = new HoroscopePairEntity(_tmpId,_tmpFirstZodiacId,_tmpSecondZodiacId,_tmpLoveAdvice,_tmpMatterAttention,_tmpAllIndex,_tmpFirstWeight,_tmpSecondWeight,_tmpLoveEachOtherIndex,_tmpLongLifeIndex,_tmpLanguage);
          _result.add(_item);
        }
        // Returning from inside try still runs the finally block, so the statement is closed
        // before the list reaches the caller.
        return _result;
      } finally {
        // Closing here also covers the case where a column lookup or getter throws, so the
        // prepared statement never outlives the call.
        _stmt.close();
      }
    }, $completion);
  }

  // Finds pairs that contain the given zodiac on either side, limited to one language. Returns an
  // empty list when nothing matches.
  @Override
  public Object getPairsForZodiac(final String zodiacId, final String language,
      final Continuation $completion) {
    // The parentheses make the language filter apply to both sides of the OR. Without them AND
    // would bind tighter, and first-side matches would come back in every language. For example,
    // with zodiacId "x" and language "en", rows (x, y, en) and (y, x, en) match, while (x, y, fr)
    // does not.
    final String _sql = "\n"
            + "        SELECT * FROM horoscopepair \n"
            + "        WHERE (firstzodiacid = ? OR secondzodiacid = ?) \n"
            + "        AND language = ?\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL. zodiacId fills
        // both the first and second placeholder because each ? needs its own binding.
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. Since "= NULL" is never true in SQL, a null
        // zodiacId or language returns an empty list rather than matching rows whose columns are
        // NULL.
        if (zodiacId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, zodiacId);
        }
        _argIndex = 2;
        if (zodiacId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, zodiacId);
        }
        // Position 3 is the language placeholder that follows the parenthesised OR.
        _argIndex = 3;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, language);
        }
        // Parameters are bound before the column lookups, but both happen before the first step(),
        // which is when the query actually runs.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstzodiacid");
        final int _columnIndexOfSecondZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondzodiacid");
        final int _columnIndexOfLoveAdvice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveadvice");
        final int _columnIndexOfMatterAttention = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "matterattention");
        final int _columnIndexOfAllIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allindex");
        final int _columnIndexOfFirstWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstweight");
        final int _columnIndexOfSecondWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondweight");
        final int _columnIndexOfLoveEachOtherIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveeachotherindex");
        final int _columnIndexOfLongLifeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longlifeindex");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final List<HoroscopePairEntity> _result = new ArrayList<HoroscopePairEntity>();
        // Each matching row adds one entity. A pair stored with the same zodiac on both sides
        // satisfies both conditions but is still returned once, because it is a single row.
        while (_stmt.step()) {
          final HoroscopePairEntity _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpFirstZodiacId;
          if (_stmt.isNull(_columnIndexOfFirstZodiacId)) {
            _tmpFirstZodiacId = null;
          } else {
            _tmpFirstZodiacId = _stmt.getText(_columnIndexOfFirstZodiacId);
          }
          final String _tmpSecondZodiacId;
          if (_stmt.isNull(_columnIndexOfSecondZodiacId)) {
            _tmpSecondZodiacId = null;
          } else {
            _tmpSecondZodiacId = _stmt.getText(_columnIndexOfSecondZodiacId);
          }
          final String _tmpLoveAdvice;
          if (_stmt.isNull(_columnIndexOfLoveAdvice)) {
            _tmpLoveAdvice = null;
          } else {
            _tmpLoveAdvice = _stmt.getText(_columnIndexOfLoveAdvice);
          }
          final String _tmpMatterAttention;
          if (_stmt.isNull(_columnIndexOfMatterAttention)) {
            _tmpMatterAttention = null;
          } else {
            _tmpMatterAttention = _stmt.getText(_columnIndexOfMatterAttention);
          }
          final String _tmpAllIndex;
          if (_stmt.isNull(_columnIndexOfAllIndex)) {
            _tmpAllIndex = null;
          } else {
            _tmpAllIndex = _stmt.getText(_columnIndexOfAllIndex);
          }
          final String _tmpFirstWeight;
          if (_stmt.isNull(_columnIndexOfFirstWeight)) {
            _tmpFirstWeight = null;
          } else {
            _tmpFirstWeight = _stmt.getText(_columnIndexOfFirstWeight);
          }
          final String _tmpSecondWeight;
          if (_stmt.isNull(_columnIndexOfSecondWeight)) {
            _tmpSecondWeight = null;
          } else {
            _tmpSecondWeight = _stmt.getText(_columnIndexOfSecondWeight);
          }
          final String _tmpLoveEachOtherIndex;
          if (_stmt.isNull(_columnIndexOfLoveEachOtherIndex)) {
            _tmpLoveEachOtherIndex = null;
          } else {
            _tmpLoveEachOtherIndex = _stmt.getText(_columnIndexOfLoveEachOtherIndex);
          }
          final String _tmpLongLifeIndex;
          if (_stmt.isNull(_columnIndexOfLongLifeIndex)) {
            _tmpLongLifeIndex = null;
          } else {
            _tmpLongLifeIndex = _stmt.getText(_columnIndexOfLongLifeIndex);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          // Same eleven-argument order as in getAllPairs. The constructor call here and in the
          // other methods must change together if the entity's fields change.
          _item = new HoroscopePairEntity(_tmpId,_tmpFirstZodiacId,_tmpSecondZodiacId,_tmpLoveAdvice,_tmpMatterAttention,_tmpAllIndex,_tmpFirstWeight,_tmpSecondWeight,_tmpLoveEachOtherIndex,_tmpLongLifeIndex,_tmpLanguage);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up one pair by an ordered match: zodiac1Id must be in firstzodiacid and zodiac2Id in
  // secondzodiacid. It is not symmetric. Asking for (y, x) does not find a row stored as (x, y),
  // so callers wanting either order must query twice or use getPairsForZodiac. Returns null when
  // nothing matches.
  @Override
  public Object getHoroscopePair(final String zodiac1Id, final String zodiac2Id,
      final String language, final Continuation $completion) {
    // LIMIT 1 caps the result at one row. There is no ORDER BY, so if several rows share both ids
    // and the language, which of them is returned is not fixed.
    final String _sql = "\n"
            + "        SELECT * FROM horoscopepair \n"
            + "        WHERE firstzodiacid = ? \n"
            + "        AND secondzodiacid = ? \n"
            + "        AND language = ? \n"
            + "        LIMIT 1\n"
            + "    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments bind in the order zodiac1Id, zodiac2Id, language, matching the placeholder
        // order in the WHERE clause. A null in any of them binds SQL NULL, which never compares
        // equal, so the result is null.
        int _argIndex = 1;
        if (zodiac1Id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, zodiac1Id);
        }
        _argIndex = 2;
        if (zodiac2Id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, zodiac2Id);
        }
        _argIndex = 3;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, language);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstzodiacid");
        final int _columnIndexOfSecondZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondzodiacid");
        final int _columnIndexOfLoveAdvice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveadvice");
        final int _columnIndexOfMatterAttention = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "matterattention");
        final int _columnIndexOfAllIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allindex");
        final int _columnIndexOfFirstWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstweight");
        final int _columnIndexOfSecondWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondweight");
        final int _columnIndexOfLoveEachOtherIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveeachotherindex");
        final int _columnIndexOfLongLifeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longlifeindex");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        // Holds a single entity instead of a list, because the query yields at most one row.
        final HoroscopePairEntity _result;
        // One step() instead of a loop: true means the single row is present and is mapped below.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpFirstZodiacId;
          if (_stmt.isNull(_columnIndexOfFirstZodiacId)) {
            _tmpFirstZodiacId = null;
          } else {
            _tmpFirstZodiacId = _stmt.getText(_columnIndexOfFirstZodiacId);
          }
          final String _tmpSecondZodiacId;
          if (_stmt.isNull(_columnIndexOfSecondZodiacId)) {
            _tmpSecondZodiacId = null;
          } else {
            _tmpSecondZodiacId = _stmt.getText(_columnIndexOfSecondZodiacId);
          }
          final String _tmpLoveAdvice;
          if (_stmt.isNull(_columnIndexOfLoveAdvice)) {
            _tmpLoveAdvice = null;
          } else {
            _tmpLoveAdvice = _stmt.getText(_columnIndexOfLoveAdvice);
          }
          final String _tmpMatterAttention;
          if (_stmt.isNull(_columnIndexOfMatterAttention)) {
            _tmpMatterAttention = null;
          } else {
            _tmpMatterAttention = _stmt.getText(_columnIndexOfMatterAttention);
          }
          final String _tmpAllIndex;
          if (_stmt.isNull(_columnIndexOfAllIndex)) {
            _tmpAllIndex = null;
          } else {
            _tmpAllIndex = _stmt.getText(_columnIndexOfAllIndex);
          }
          final String _tmpFirstWeight;
          if (_stmt.isNull(_columnIndexOfFirstWeight)) {
            _tmpFirstWeight = null;
          } else {
            _tmpFirstWeight = _stmt.getText(_columnIndexOfFirstWeight);
          }
          final String _tmpSecondWeight;
          if (_stmt.isNull(_columnIndexOfSecondWeight)) {
            _tmpSecondWeight = null;
          } else {
            _tmpSecondWeight = _stmt.getText(_columnIndexOfSecondWeight);
          }
          final String _tmpLoveEachOtherIndex;
          if (_stmt.isNull(_columnIndexOfLoveEachOtherIndex)) {
            _tmpLoveEachOtherIndex = null;
          } else {
            _tmpLoveEachOtherIndex = _stmt.getText(_columnIndexOfLoveEachOtherIndex);
          }
          final String _tmpLongLifeIndex;
          if (_stmt.isNull(_columnIndexOfLongLifeIndex)) {
            _tmpLongLifeIndex = null;
          } else {
            _tmpLongLifeIndex = _stmt.getText(_columnIndexOfLongLifeIndex);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          _result = new HoroscopePairEntity(_tmpId,_tmpFirstZodiacId,_tmpSecondZodiacId,_tmpLoveAdvice,_tmpMatterAttention,_tmpAllIndex,_tmpFirstWeight,_tmpSecondWeight,_tmpLoveEachOtherIndex,_tmpLongLifeIndex,_tmpLanguage);
        } else {
          // No row matched, so the caller receives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns every pair for one language, or an empty list if none. A null language matches
  // nothing, because it binds as SQL NULL.
  @Override
  public Object getPairsByLanguage(final String language,
      final Continuation $completion) {
    // A single placeholder, so only position 1 is bound below.
    final String _sql = "SELECT * FROM horoscopepair WHERE language = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (language == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, language);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfFirstZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstzodiacid");
        final int _columnIndexOfSecondZodiacId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondzodiacid");
        final int _columnIndexOfLoveAdvice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveadvice");
        final int _columnIndexOfMatterAttention = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "matterattention");
        final int _columnIndexOfAllIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "allindex");
        final int _columnIndexOfFirstWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstweight");
        final int _columnIndexOfSecondWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "secondweight");
        final int _columnIndexOfLoveEachOtherIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "loveeachotherindex");
        final int _columnIndexOfLongLifeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longlifeindex");
        final int _columnIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final List<HoroscopePairEntity> _result = new ArrayList<HoroscopePairEntity>();
        // Rows are appended in the order SQLite returns them. There is no ORDER BY, so callers
        // should not rely on any ordering.
        while (_stmt.step()) {
          final HoroscopePairEntity _item;
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpFirstZodiacId;
          if (_stmt.isNull(_columnIndexOfFirstZodiacId)) {
            _tmpFirstZodiacId = null;
          } else {
            _tmpFirstZodiacId = _stmt.getText(_columnIndexOfFirstZodiacId);
          }
          final String _tmpSecondZodiacId;
          if (_stmt.isNull(_columnIndexOfSecondZodiacId)) {
            _tmpSecondZodiacId = null;
          } else {
            _tmpSecondZodiacId = _stmt.getText(_columnIndexOfSecondZodiacId);
          }
          final String _tmpLoveAdvice;
          if (_stmt.isNull(_columnIndexOfLoveAdvice)) {
            _tmpLoveAdvice = null;
          } else {
            _tmpLoveAdvice = _stmt.getText(_columnIndexOfLoveAdvice);
          }
          final String _tmpMatterAttention;
          if (_stmt.isNull(_columnIndexOfMatterAttention)) {
            _tmpMatterAttention = null;
          } else {
            _tmpMatterAttention = _stmt.getText(_columnIndexOfMatterAttention);
          }
          final String _tmpAllIndex;
          if (_stmt.isNull(_columnIndexOfAllIndex)) {
            _tmpAllIndex = null;
          } else {
            _tmpAllIndex = _stmt.getText(_columnIndexOfAllIndex);
          }
          final String _tmpFirstWeight;
          if (_stmt.isNull(_columnIndexOfFirstWeight)) {
            _tmpFirstWeight = null;
          } else {
            _tmpFirstWeight = _stmt.getText(_columnIndexOfFirstWeight);
          }
          final String _tmpSecondWeight;
          if (_stmt.isNull(_columnIndexOfSecondWeight)) {
            _tmpSecondWeight = null;
          } else {
            _tmpSecondWeight = _stmt.getText(_columnIndexOfSecondWeight);
          }
          final String _tmpLoveEachOtherIndex;
          if (_stmt.isNull(_columnIndexOfLoveEachOtherIndex)) {
            _tmpLoveEachOtherIndex = null;
          } else {
            _tmpLoveEachOtherIndex = _stmt.getText(_columnIndexOfLoveEachOtherIndex);
          }
          final String _tmpLongLifeIndex;
          if (_stmt.isNull(_columnIndexOfLongLifeIndex)) {
            _tmpLongLifeIndex = null;
          } else {
            _tmpLongLifeIndex = _stmt.getText(_columnIndexOfLongLifeIndex);
          }
          final String _tmpLanguage;
          if (_stmt.isNull(_columnIndexOfLanguage)) {
            _tmpLanguage = null;
          } else {
            _tmpLanguage = _stmt.getText(_columnIndexOfLanguage);
          }
          _item = new HoroscopePairEntity(_tmpId,_tmpFirstZodiacId,_tmpSecondZodiacId,_tmpLoveAdvice,_tmpMatterAttention,_tmpAllIndex,_tmpFirstWeight,_tmpSecondWeight,_tmpLoveEachOtherIndex,_tmpLongLifeIndex,_tmpLanguage);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Counts all rows in the table across every language.
  @Override
  public Object getRecordCount(final Continuation $completion) {
    // COUNT(*) returns exactly one row with one column, giving 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM horoscopepair";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Boxed Integer so the result can carry null, as the branches below assign it when no row
        // or a NULL value is read.
        final Integer _result;
        if (_stmt.step()) {
          // Index 0 is the only column in the COUNT result, so it is read by position rather than
          // by name.
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            // SQLite returns the count as a long. The int cast keeps only the low 32 bits, so a
            // count above Integer.MAX_VALUE would wrap to a wrong, possibly negative, value.
            _result = (int) (_stmt.getLong(0));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports that this DAO needs no type converters. Every column is read and written as plain
  // text, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
