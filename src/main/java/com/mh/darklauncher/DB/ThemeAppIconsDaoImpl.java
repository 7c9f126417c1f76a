/*
 * Implements ThemeAppIconsDAO on a RoomDatabase by running SQL against ThemeAppIconsTable through
 * DBUtil.performBlocking, which blocks the calling thread until the work is done. Writes (insert,
 * bulkInsert, deleteAll, deleteItem) run on a writable connection inside a transaction, and reads
 * (getAll, getItem) run read-only without one. Both inserts share one insert adapter built in the
 * constructor. Both reads map each result row back to a ThemeAppIcon column by column, keeping SQL
 * NULL as Java null.
 */
package com.mh.darklauncher.DB;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeAppIconsDaoImpl implements ThemeAppIconsDAO {
  // Database whose connections every method borrows; shared by all calls on this instance.
  private final RoomDatabase db;

  private final EntityInsertAdapter<ThemeAppIcon> insertAdapterOfThemeAppIconsTable;

  public ThemeAppIconsDaoImpl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Prepared once here and reused by insert and bulkInsert, so both write the same five columns
    // in the same order.
    this.insertAdapterOfThemeAppIconsTable = new EntityInsertAdapter<ThemeAppIcon>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite generates the key, while any other id
        // is stored as given. With OR ABORT, a row whose id already exists fails the statement
        // with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `ThemeAppIconsTable` (`id`,`themePkg`,`themResIdName`,`label`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final ThemeAppIcon entity) {
        // Parameter positions 1 to 5 follow the column list in createQuery. The id is a primitive
        // int and is always bound, while each string column is bound as NULL when its field is
        // null.
        statement.bindLong(1, entity.getId());
        if (entity.getThemePkg() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getThemePkg());
        }
        if (entity.getThemResIdName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getThemResIdName());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getLabel());
        }
        if (entity.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getType());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps to int or String, so no type converters are needed.
    return Collections.emptyList();
  }

  @Override
  public void bulkInsert(final List<ThemeAppIcon> icome) {
    // The arguments ask for a writable connection inside a transaction. The adapter steps the
    // insert once per list element, so an empty list writes nothing.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfThemeAppIconsTable.insert(_connection, icome);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // No WHERE clause, so every row is removed.
      final String _sql = "DELETE FROM ThemeAppIconsTable";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteItem(final String label) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // Removes every row with this label, not just one. Binding null makes the test label = NULL,
      // which is never true in SQL, so deleteItem(null) deletes nothing.
      final String _sql = "DELETE FROM ThemeAppIconsTable WHERE label = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (label == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, label);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<ThemeAppIcon> getAll() {
    // Read-only and outside a transaction; returns an empty list, never null, when the table has
    // no rows.
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ThemeAppIconsTable";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indices are looked up by name once before the loop; a missing column throws rather than
        // reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfThemePkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePkg");
        final int _columnIndexOfThemResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themResIdName");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<ThemeAppIcon> _result = new ArrayList<ThemeAppIcon>();
        while (_stmt.step()) {
          final ThemeAppIcon _item;
          final int _tmpId;
          // The id column is read as a long and narrowed to int to match the entity's int field.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpThemePkg;
          if (_stmt.isNull(_columnIndexOfThemePkg)) {
            _tmpThemePkg = null;
          } else {
            _tmpThemePkg = _stmt.getText(_columnIndexOfThemePkg);
          }
          final String _tmpThemResIdName;
          if (_stmt.isNull(_columnIndexOfThemResIdName)) {
            _tmpThemResIdName = null;
          } else {
            _tmpThemResIdName = _stmt.getText(_columnIndexOfThemResIdName);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          _item = new ThemeAppIcon();
          _item.setId(_tmpId);
          _item.setThemePkg(_tmpThemePkg);
          _item.setThemResIdName(_tmpThemResIdName);
          _item.setLabel(_tmpLabel);
          _item.setType(_tmpType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ThemeAppIcon> getItem(final String label) {
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      // Label is not a key, so several rows can match and all are returned; a null label matches
      // none and yields an empty list.
      final String _sql = "SELECT * FROM ThemeAppIconsTable WHERE label = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The parameter must be bound before the statement is stepped in the loop below.
        if (label == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, label);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfThemePkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePkg");
        final int _columnIndexOfThemResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themResIdName");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final List<ThemeAppIcon> _result = new ArrayList<ThemeAppIcon>();
        while (_stmt.step()) {
          final ThemeAppIcon _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpThemePkg;
          if (_stmt.isNull(_columnIndexOfThemePkg)) {
            _tmpThemePkg = null;
          } else {
            _tmpThemePkg = _stmt.getText(_columnIndexOfThemePkg);
          }
          final String _tmpThemResIdName;
          if (_stmt.isNull(_columnIndexOfThemResIdName)) {
            _tmpThemResIdName = null;
          } else {
            _tmpThemResIdName = _stmt.getText(_columnIndexOfThemResIdName);
          }
          final String _tmpLabel;
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _stmt.getText(_columnIndexOfLabel);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          _item = new ThemeAppIcon();
          _item.setId(_tmpId);
          _item.setThemePkg(_tmpThemePkg);
          _item.setThemResIdName(_tmpThemResIdName);
          _item.setLabel(_tmpLabel);
          _item.setType(_tmpType);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final ThemeAppIcon... values) {
    // Varargs form of bulkInsert, using the same transaction and adapter; for example, insert(a,
    // b) with both ids at 0 adds two rows with new ids.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfThemeAppIconsTable.insert(_connection, values);
      return null;
    });
  }
}
