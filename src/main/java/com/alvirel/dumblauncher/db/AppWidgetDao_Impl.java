/*
 * Stores AppWidget rows (id, app widget id, order, width) in the app_widget table through Room.
 * The constructor builds insert, delete and update adapters, which the write methods reuse. Each
 * write runs inside a transaction through CoroutinesRoom and rolls back if it throws. Reads bind a
 * pooled query, map rows into AppWidget by column name, and release the cursor and query
 * afterwards. Every public method here is a suspend entry point that takes a Continuation.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetDao_Impl implements AppWidgetDao {
  // Database shared by the adapters and queries; the write methods open and close their
  // transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppWidget> __insertionAdapterOfAppWidget;

  private final EntityDeletionOrUpdateAdapter<AppWidget> __deletionAdapterOfAppWidget;

  private final EntityDeletionOrUpdateAdapter<AppWidget> __updateAdapterOfAppWidget;

  public AppWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidget = new EntityInsertionAdapter<AppWidget>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL. When `id` is an integer primary key, SQLite then
        // assigns a fresh id. OR IGNORE skips a row whose id is taken (the insert then returns
        // -1) instead of replacing it, as the DAO declares.
        return "INSERT OR IGNORE INTO `app_widget` (`id`,`app_widget_id`,`order`,`width`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidget value) {
        // Positions follow the column list in createQuery, and binding an id of 0 is what lets the
        // nullif in the SQL request a generated id.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAppWidgetId());
        stmt.bindLong(3, value.getOrder());
        stmt.bindLong(4, value.getWidth());
      }
    };
    this.__deletionAdapterOfAppWidget = new EntityDeletionOrUpdateAdapter<AppWidget>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id only; the other fields of the passed item are ignored.
        return "DELETE FROM `app_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidget value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAppWidget = new EntityDeletionOrUpdateAdapter<AppWidget>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint conflict stops the statement with an exception instead of
        // replacing rows.
        return "UPDATE OR ABORT `app_widget` SET `id` = ?,`app_widget_id` = ?,`order` = ?,`width` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidget value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAppWidgetId());
        stmt.bindLong(3, value.getOrder());
        stmt.bindLong(4, value.getWidth());
        // id is bound at positions 1 and 5, so the matching row is rewritten with the same id;
        // only app_widget_id, order and width can change.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public Object insert(final AppWidget appWidget, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The row id from insertAndReturnId is passed back as the Long result, which is how a
          // caller that passed id 0 learns the id SQLite chose.
          long _result = __insertionAdapterOfAppWidget.insertAndReturnId(appWidget);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final AppWidget appWidget, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an id that has no row changes nothing and raises no error.
          __deletionAdapterOfAppWidget.handle(appWidget);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<AppWidget> values, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handleMultiple runs the update once per item and sums the changed rows; for three items
        // where one id has no row, the total is 2. A conflict throws, which skips
        // setTransactionSuccessful, so the whole list rolls back.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total += __updateAdapterOfAppWidget.handleMultiple(values);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<AppWidget>> continuation) {
    // `order` is backquoted because ORDER is an SQL keyword. Rows come back by ascending order
    // value, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM app_widget ORDER BY `order` ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<AppWidget>>() {
      @Override
      public List<AppWidget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          // Indexes are resolved by name before the loop and throw if the column is absent, so a
          // schema mismatch fails before any row is read.
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final List<AppWidget> _result = new ArrayList<AppWidget>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppWidget _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAppWidgetId;
            _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item = new AppWidget(_tmpId,_tmpAppWidgetId,_tmpOrder,_tmpWidth);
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
  public Object get(final int forId, Continuation<? super AppWidget> continuation) {
    // There is no LIMIT, so moveToFirst reads only the first matching row; an id with no row
    // returns null.
    final String _sql = "SELECT * FROM app_widget WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // forId is bound before execute, and the query is released inside call once the cursor closes,
    // so the statement stays valid until the suspended read runs.
    _statement.bindLong(1, forId);
    return CoroutinesRoom.execute(__db, false, new Callable<AppWidget>() {
      @Override
      public AppWidget call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final AppWidget _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAppWidgetId;
            _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _result = new AppWidget(_tmpId,_tmpAppWidgetId,_tmpOrder,_tmpWidth);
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
}
