/*
 * Stores and reads the apps locked behind the PIN in LockedAppPackageTable through Room. Each
 * method runs its SQL in a lambda handed to DBUtil.performBlocking, which lends it a connection of
 * __db and blocks the caller until the work ends. Inserts go through one reusable insert adapter.
 * The other methods prepare a statement, bind it, step it and close it in a finally block.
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
public final class LockedAppPackageDao_Impl implements LockedAppDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<LockedApp> __insertAdapterOfLockedApp;

  public LockedAppPackageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLockedApp = new EntityInsertAdapter<LockedApp>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks the key. A new LockedApp with
        // id 0 gets the next rowid, while id 5 is stored as 5, and an id already present aborts
        // the insert.
        return "INSERT OR ABORT INTO `LockedAppPackageTable` (`id`,`Name`,`Package`,`isCurrentUser`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final LockedApp entity) {
        // Bind positions follow the column list above: 1 id, 2 Name, 3 Package, 4 isCurrentUser.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getName());
        }
        if (entity.getPkg() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPkg());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.isCurrentUser() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
  }

  @Override
  public void insert(final LockedApp... appList) {
    // Runs on a writable connection inside a transaction, so the whole appList array is inserted
    // as one unit.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLockedApp.insert(_connection, appList);
      return null;
    });
  }

  @Override
  public void deleteItem(final String pkg, final boolean isCurrentUser) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM LockedAppPackageTable WHERE Package = ? AND isCurrentUser = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pkg binds NULL, and "Package = NULL" matches no row in SQL, so nothing is
        // deleted.
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _argIndex = 2;
        // Encoded as 1 or 0, as on insert, so it compares equal to the stored value.
        final int _tmp = isCurrentUser ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM LockedAppPackageTable";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<LockedApp> getAll() {
    // Runs on a read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM LockedAppPackageTable";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are looked up by name once, before the loop, and a missing column throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Name");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Package");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final List<LockedApp> _result = new ArrayList<LockedApp>();
        while (_stmt.step()) {
          final LockedApp _item;
          _item = new LockedApp();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpName;
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName);
          }
          _item.setName(_tmpName);
          final String _tmpPkg;
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _tmpPkg = null;
          } else {
            _tmpPkg = _stmt.getText(_columnIndexOfPkg);
          }
          _item.setPkg(_tmpPkg);
          final boolean _tmpIsCurrentUser;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          // Any non-zero stored value reads as true.
          _tmpIsCurrentUser = _tmp != 0;
          _item.setCurrentUser(_tmpIsCurrentUser);
          _result.add(_item);
        }
        // An empty table gives an empty list, never null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // All columns are int, String or boolean, so no type converters are needed.
    return Collections.emptyList();
  }
}
