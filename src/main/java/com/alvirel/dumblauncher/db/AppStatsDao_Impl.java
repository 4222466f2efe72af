/*
 * Stores and reads per-package launch statistics (package name, last launch time, launch count,
 * rate) in the app_stats table through Room. The constructor builds three statement adapters,
 * which the write methods reuse, and each adapter binds an AppStats into fixed SQL. Every write
 * runs between beginTransaction and endTransaction, so an exception while binding or executing
 * rolls it back. Each read acquires a pooled RoomSQLiteQuery, binds its arguments, maps each
 * cursor row into a new AppStats by column name, and releases the cursor and the query in a
 * finally block. Methods that take a Continuation are suspend entry points run through
 * CoroutinesRoom, while update, getByPkgNameSync and getByPkgNames block the calling thread.
 */
package com.alvirel.dumblauncher.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppStatsDao_Impl extends AppStatsDao {
  // Database that every adapter and query runs against; the write methods open and close their
  // transactions on it, so all calls share its transaction state.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppStats> __insertionAdapterOfAppStats;

  private final EntityDeletionOrUpdateAdapter<AppStats> __deletionAdapterOfAppStats;

  private final EntityDeletionOrUpdateAdapter<AppStats> __updateAdapterOfAppStats;

  public AppStatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppStats = new EntityInsertionAdapter<AppStats>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary-key constraint is deleted and the
        // new values are written, so inserting a package that already has a row overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `app_stats` (`pkg_name`,`last_launch_timestamp`,`launch_count`,`rate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppStats value) {
        // pkg_name is bound as NULL when absent because bindString does not take null; the three
        // numeric fields are primitives and are bound directly.
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        stmt.bindLong(2, value.getLastLaunchTimestamp());
        stmt.bindLong(3, value.getLaunchCount());
        // Positions 1 to 4 follow the column order in createQuery; reordering either side would
        // write values into the wrong columns.
        stmt.bindLong(4, value.getRate());
      }
    };
    this.__deletionAdapterOfAppStats = new EntityDeletionOrUpdateAdapter<AppStats>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by pkg_name alone, so only the item's package name matters, and a name
        // with no row deletes nothing.
        return "DELETE FROM `app_stats` WHERE `pkg_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppStats value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
      }
    };
    this.__updateAdapterOfAppStats = new EntityDeletionOrUpdateAdapter<AppStats>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE here means a constraint conflict during the update replaces the conflicting
        // row rather than failing the statement.
        return "UPDATE OR REPLACE `app_stats` SET `pkg_name` = ?,`last_launch_timestamp` = ?,`launch_count` = ?,`rate` = ? WHERE `pkg_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppStats value) {
        if (value.getPkgName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkgName());
        }
        stmt.bindLong(2, value.getLastLaunchTimestamp());
        stmt.bindLong(3, value.getLaunchCount());
        stmt.bindLong(4, value.getRate());
        // pkg_name is bound twice: position 1 sets the column and position 5 picks the row. For
        // AppStats("a", 100, 3, 5), the row whose pkg_name is 'a' gets timestamp 100, count 3 and
        // rate 5, and keeps the key 'a'; if there is no such row, nothing is written.
        if (value.getPkgName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPkgName());
        }
      }
    };
  }

  @Override
  public Object insert(final AppStats item, Continuation<? super Unit> continuation) {
    // The second argument true tells CoroutinesRoom that the block writes inside a transaction;
    // the caller suspends until call returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppStats.insert(item);
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped and endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final AppStats item, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which this method discards.
          __deletionAdapterOfAppStats.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void update(final AppStats item) {
    // Blocking write on the caller's thread; the assertion rejects a call made from inside a
    // suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAppStats.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object list(Continuation<? super List<AppStats>> continuation) {
    final String _sql = "SELECT * from app_stats";
    // Takes no bind arguments. The pooled query is released in the finally block inside call,
    // after the cursor closes, so it stays valid until the deferred read runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<AppStats>>() {
      @Override
      public List<AppStats> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, and throw if a column is
          // missing, so a schema mismatch fails here instead of reading wrong values.
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
          final int _cursorIndexOfLastLaunchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_launch_timestamp");
          final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          // The list is presized to the row count; an empty table yields an empty list, never
          // null.
          final List<AppStats> _result = new ArrayList<AppStats>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppStats _item;
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final long _tmpLastLaunchTimestamp;
            _tmpLastLaunchTimestamp = _cursor.getLong(_cursorIndexOfLastLaunchTimestamp);
            final int _tmpLaunchCount;
            _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
            final int _tmpRate;
            _tmpRate = _cursor.getInt(_cursorIndexOfRate);
            _item = new AppStats(_tmpPkgName,_tmpLastLaunchTimestamp,_tmpLaunchCount,_tmpRate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByPkgName(final String pkgName, Continuation<? super AppStats> continuation) {
    // LIMIT 1 stops after the first match. The argument is bound before execute, so the suspended
    // call reads a statement that is already prepared.
    final String _sql = "SELECT * from app_stats WHERE pkg_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null pkgName binds NULL, and `pkg_name = NULL` is never true in SQL, so that case always
    // returns null.
    if (pkgName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkgName);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<AppStats>() {
      @Override
      public AppStats call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
          final int _cursorIndexOfLastLaunchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_launch_timestamp");
          final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final AppStats _result;
          // moveToFirst is false when no row matched, and the method then returns null instead of
          // throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final long _tmpLastLaunchTimestamp;
            _tmpLastLaunchTimestamp = _cursor.getLong(_cursorIndexOfLastLaunchTimestamp);
            final int _tmpLaunchCount;
            _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
            final int _tmpRate;
            _tmpRate = _cursor.getInt(_cursorIndexOfRate);
            _result = new AppStats(_tmpPkgName,_tmpLastLaunchTimestamp,_tmpLaunchCount,_tmpRate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public AppStats getByPkgNameSync(final String pkgName) {
    final String _sql = "SELECT * from app_stats WHERE pkg_name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pkgName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkgName);
    }
    // Same query and mapping as getByPkgName, but run on the caller's thread with a direct return;
    // the assertion rejects calls from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
      final int _cursorIndexOfLastLaunchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_launch_timestamp");
      final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final AppStats _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final long _tmpLastLaunchTimestamp;
        _tmpLastLaunchTimestamp = _cursor.getLong(_cursorIndexOfLastLaunchTimestamp);
        final int _tmpLaunchCount;
        _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
        final int _tmpRate;
        _tmpRate = _cursor.getInt(_cursorIndexOfRate);
        _result = new AppStats(_tmpPkgName,_tmpLastLaunchTimestamp,_tmpLaunchCount,_tmpRate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppStats> getByPkgNames(final List<String> names, final String orderByField) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM app_stats WHERE pkg_name IN(");
    final int _inputSize = names.size();
    // There is one placeholder per name. For example, three names give `IN(?,?,?)`, and the sort
    // argument becomes parameter 4; it names the column, and any other value sorts by nothing. An
    // empty list gives `IN()`, which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // A bound value can only be data, not a column name, so the CASE compares the parameter with
    // each accepted string and uses that column's value as the sort key, highest first.
    _stringBuilder.append(") ORDER BY CASE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHEN 'launch_count' THEN launch_count WHEN 'last_launch_timestamp' THEN last_launch_timestamp WHEN 'rate' THEN rate END DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Names are bound from position 1 in list order; a null entry binds NULL and so matches no
    // row.
    for (String _item : names) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The sort parameter comes after every name, at position size + 1; with names "a" and "b" it
    // is 3, which matches the `?` after the IN list.
    _argIndex = 1 + _inputSize;
    if (orderByField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderByField);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
      final int _cursorIndexOfLastLaunchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_launch_timestamp");
      final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      // Rows arrive in the CASE order, not the order of names, and names without a row are simply
      // absent.
      final List<AppStats> _result = new ArrayList<AppStats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppStats _item_1;
        final String _tmpPkgName;
        _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
        final long _tmpLastLaunchTimestamp;
        _tmpLastLaunchTimestamp = _cursor.getLong(_cursorIndexOfLastLaunchTimestamp);
        final int _tmpLaunchCount;
        _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
        final int _tmpRate;
        _tmpRate = _cursor.getInt(_cursorIndexOfRate);
        _item_1 = new AppStats(_tmpPkgName,_tmpLastLaunchTimestamp,_tmpLaunchCount,_tmpRate);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getOrderByLastLaunchTimestamp(final int count,
      Continuation<? super List<AppStats>> continuation) {
    // LIMIT takes count: 0 gives an empty list, and in SQLite a negative limit means no limit, so
    // -1 returns every row, newest launch first.
    final String _sql = "SELECT * from app_stats ORDER BY last_launch_timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, count);
    return CoroutinesRoom.execute(__db, false, new Callable<List<AppStats>>() {
      @Override
      public List<AppStats> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg_name");
          final int _cursorIndexOfLastLaunchTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_launch_timestamp");
          final int _cursorIndexOfLaunchCount = CursorUtil.getColumnIndexOrThrow(_cursor, "launch_count");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final List<AppStats> _result = new ArrayList<AppStats>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppStats _item;
            final String _tmpPkgName;
            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
            final long _tmpLastLaunchTimestamp;
            _tmpLastLaunchTimestamp = _cursor.getLong(_cursorIndexOfLastLaunchTimestamp);
            final int _tmpLaunchCount;
            _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
            final int _tmpRate;
            _tmpRate = _cursor.getInt(_cursorIndexOfRate);
            _item = new AppStats(_tmpPkgName,_tmpLastLaunchTimestamp,_tmpLaunchCount,_tmpRate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
