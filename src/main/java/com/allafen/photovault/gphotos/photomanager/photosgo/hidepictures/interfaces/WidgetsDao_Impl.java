/*
 * Stores, deletes and lists rows of the widgets table through Room. The constructor prepares an
 * insert-or-replace adapter and a shared DELETE statement on the given database. insertOrUpdate
 * and deleteWidgetId use these, each inside its own transaction that is committed only once
 * setTransactionSuccessful is reached. getWidgets maps the columns by name into new Widget
 * objects. Each DAO method first asserts that it is not running inside a suspending transaction.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WidgetsDao_Impl implements WidgetsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Widget> __insertionAdapterOfWidget;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWidgetId;

  public WidgetsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidget = new EntityInsertionAdapter<Widget>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the existing row is replaced instead of the insert failing.
        // Placeholders 1 to 3 are filled by bind below in the order id, widget_id, folder_path.
        return "INSERT OR REPLACE INTO `widgets` (`id`,`widget_id`,`folder_path`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Widget value) {
        // The id is a boxed Integer, so a null is bound as SQL NULL; passing it to bindLong would
        // throw when it is unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // widget_id comes from a primitive int, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(2, value.getWidgetId());
        if (value.getFolderPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFolderPath());
        }
      }
    };
    // SharedSQLiteStatement compiles this DELETE once and lends it out through acquire, so each
    // acquire must be matched by release.
    this.__preparedStmtOfDeleteWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM widgets WHERE widget_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertOrUpdate(final Widget widget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the inserted or replaced row. If it throws, the
      // finally block ends the transaction without it being marked successful, so nothing is
      // committed.
      long _result = __insertionAdapterOfWidget.insertAndReturnId(widget);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWidgetId(final int widgetId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts. Release in finally returns the
    // statement even when the delete throws, and an unknown widgetId simply deletes zero rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWidgetId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, widgetId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWidgetId.release(_stmt);
    }
  }

  @Override
  public List<Widget> getWidgets() {
    final String _sql = "SELECT * FROM widgets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal; the cursor and the pooled query object are
    // both freed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
      // The list is presized to the cursor's row count, so an empty table yields an empty list
      // rather than null.
      final List<Widget> _result = new ArrayList<Widget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Widget _item;
        final Integer _tmpId;
        // The id and folder_path columns are tested with isNull so that SQL NULL becomes Java null
        // instead of 0 or a default value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        _item = new Widget(_tmpId,_tmpWidgetId,_tmpFolderPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are registered, because each Widget field maps directly to an SQL integer
   * or text column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
