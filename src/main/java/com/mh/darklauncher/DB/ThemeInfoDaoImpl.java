/*
 * Implements ThemeInfoDAO on a RoomDatabase, running each operation on ThemeInfoTable through
 * DBUtil.performBlocking so the caller's thread waits for the result. Inserts and deletes use a
 * writable connection in a transaction, while getAll reads without one. insert and bulkInsert
 * share the insert adapter made in the constructor, and getAll maps rows back into ThemeInfo
 * objects, keeping NULL text as null.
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
public final class ThemeInfoDaoImpl implements ThemeInfoDAO {
  private final RoomDatabase db;

  // Built once in the constructor and shared by both insert methods.
  private final EntityInsertAdapter<ThemeInfo> insertAdapterOfThemeInfoTable;

  public ThemeInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertAdapterOfThemeInfoTable = new EntityInsertAdapter<ThemeInfo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the key; a non-zero id that
        // already exists makes OR ABORT fail the statement with an exception.
        return "INSERT OR ABORT INTO `ThemeInfoTable` (`id`,`drawableID`,`pkgName`,`info`,`bg_id`,`iconName`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final ThemeInfo entity) {
        // Positions follow the six-column list above. The three int fields are always bound as
        // numbers, and only the three strings can be bound as NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDrawableID());
        if (entity.getPkgName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPkgName());
        }
        if (entity.getInfo() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getInfo());
        }
        statement.bindLong(5, entity.getBg_id());
        if (entity.getIconName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getIconName());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Columns are only int and String, so no converters are required.
    return Collections.emptyList();
  }

  @Override
  public void bulkInsert(final List<ThemeInfo> info) {
    // Runs the whole list in one write transaction; an empty list inserts nothing.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfThemeInfoTable.insert(_connection, info);
      return null;
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ThemeInfoTable";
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
  public void deleteItem(final String pkg) {
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      // Deletes every row with this package name. A null pkg gives pkgName = NULL, which SQL never
      // treats as true, so nothing is deleted.
      final String _sql = "DELETE FROM ThemeInfoTable WHERE pkgName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (pkg == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, pkg);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<ThemeInfo> getAll() {
    // Read-only without a transaction; an empty table gives an empty list rather than null.
    return DBUtil.performBlocking(db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ThemeInfoTable";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indices are resolved by name before the loop, and a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfDrawableID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "drawableID");
        final int _columnIndexOfPkgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkgName");
        final int _columnIndexOfInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "info");
        final int _columnIndexOfBgId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bg_id");
        final int _columnIndexOfIconName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "iconName");
        final List<ThemeInfo> _result = new ArrayList<ThemeInfo>();
        while (_stmt.step()) {
          final ThemeInfo _item;
          final int _tmpId;
          // Integer columns are read as long and narrowed to int to fit the entity fields.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final int _tmpDrawableID;
          _tmpDrawableID = (int) (_stmt.getLong(_columnIndexOfDrawableID));
          final String _tmpPkgName;
          if (_stmt.isNull(_columnIndexOfPkgName)) {
            _tmpPkgName = null;
          } else {
            _tmpPkgName = _stmt.getText(_columnIndexOfPkgName);
          }
          final String _tmpInfo;
          if (_stmt.isNull(_columnIndexOfInfo)) {
            _tmpInfo = null;
          } else {
            _tmpInfo = _stmt.getText(_columnIndexOfInfo);
          }
          final int _tmpBg_id;
          _tmpBg_id = (int) (_stmt.getLong(_columnIndexOfBgId));
          final String _tmpIconName;
          if (_stmt.isNull(_columnIndexOfIconName)) {
            _tmpIconName = null;
          } else {
            _tmpIconName = _stmt.getText(_columnIndexOfIconName);
          }
          _item = new ThemeInfo();
          _item.setId(_tmpId);
          _item.setDrawableID(_tmpDrawableID);
          _item.setPkgName(_tmpPkgName);
          _item.setInfo(_tmpInfo);
          _item.setBg_id(_tmpBg_id);
          _item.setIconName(_tmpIconName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insert(final ThemeInfo... info) {
    // Same as bulkInsert but takes varargs; insert() with no arguments still opens the transaction
    // and writes nothing.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      insertAdapterOfThemeInfoTable.insert(_connection, info);
      return null;
    });
  }
}
