/*
 * Implements GestureDataDao over a RoomDatabase by running SQL against GestureDataTable. Every
 * method hands a lambda to DBUtil.performBlocking, which runs it on a connection and blocks the
 * caller until it returns: writes ask for a writable connection inside a transaction, reads for a
 * read-only one without. Both inserts share one adapter built in the constructor. Each query
 * method prepares its own statement, binds parameters by position, copies columns into GestureData
 * objects by name, and closes the statement in a finally block.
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
public final class GestureDataDaoImpl implements GestureDataDao {
  // Database that every performBlocking call draws its connection from.
  private final RoomDatabase __db;
  // Built once per DAO and reused by both insert methods, so the column list and the binding order
  // live in one place.
  private final EntityInsertAdapter<GestureData> __insertAdapterOfGestureData;

  public GestureDataDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter's query and its bind method must agree: the nine placeholders are filled in the
    // order the column list names them.
    this.__insertAdapterOfGestureData = new EntityInsertAdapter<GestureData>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the key; OR ABORT makes a
        // clash with an existing id raise an error instead of replacing that row.
        return "INSERT OR ABORT INTO `GestureDataTable` (`id`,`userId`,`gestureName`,`appName`,`Package`,`Info`,`gestureActionType`,`isLocked`,`isCurrentUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final GestureData entity) {
        // Id is bound as a plain long and the query's nullif decides whether it is used. An
        // unsaved object with id 0 gets a fresh key, while one read back with id 7 is inserted as
        // 7 and fails if row 7 still exists.
        statement.bindLong(1, entity.getId());
        // Each text column is bound as SQL NULL when its getter returns null and as text
        // otherwise; positions 3 to 7 repeat this pattern.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserId());
        }
        if (entity.getGestureName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getGestureName());
        }
        if (entity.getAppName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAppName());
        }
        if (entity.getPkg() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPkg());
        }
        if (entity.getInfoName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getInfoName());
        }
        if (entity.getGestureActionType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getGestureActionType());
        }
        // Booleans are stored as integers, 1 for true and 0 for false, which is what the read
        // methods and the isCurrentUser filters expect.
        final int _tmp = entity.isLocked() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = entity.isCurrentUser() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
      }
    };
  }

  // Lists the type converters this DAO depends on; none are needed because every column is an int,
  // a boolean or a string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final GestureData... gestureData) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter binds and runs its query once per element, so an empty array writes nothing.
      __insertAdapterOfGestureData.insert(_connection, gestureData);
      return null;
    });
  }

  @Override
  public void bulkInsert(final List<GestureData> gestureDataTableList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfGestureData.insert(_connection, gestureDataTableList);
      return null;
    });
  }

  @Override
  public void deleteItem(final String pkg, final boolean isCurrentUser) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM GestureDataTable WHERE Package = ? AND isCurrentUser = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        // Position 2 is the flag; true matches rows stored with 1, false those stored with 0.
        _argIndex = 2;
        final int _tmp = isCurrentUser ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // One step runs the DELETE; no rows come back and the number of deleted rows is not
        // reported to the caller.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteItemByPkg(final String pkg) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM GestureDataTable WHERE Package = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteItemByGesture(final String gestureName) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM GestureDataTable WHERE gestureName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (gestureName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, gestureName);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<GestureData> getAll() {
    // true, false asks for a read-only connection with no transaction, which is enough for a
    // single SELECT.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // No WHERE clause: every row, for every user and package, is returned.
      final String _sql = "SELECT * FROM GestureDataTable";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop, so the result does not
        // depend on the column order of SELECT *; a missing column throws instead of reading the
        // wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfGestureName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Package");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Info");
        final int _columnIndexOfGestureActionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureActionType");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        // Starts empty, so a table with no rows yields an empty list rather than null.
        final List<GestureData> _result = new ArrayList<GestureData>();
        // step returns true while a row is available; each pass builds a fresh GestureData and
        // copies every column into it.
        while (_stmt.step()) {
          final GestureData _item;
          _item = new GestureData();
          final int _tmpId;
          // The key is read as a long and narrowed to int to match the entity's id field.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpUserId;
          // Text columns are checked with isNull first so a stored NULL reaches the entity as
          // null; this replaces the empty-string default userId would otherwise keep.
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUserId(_tmpUserId);
          final String _tmpGestureName;
          if (_stmt.isNull(_columnIndexOfGestureName)) {
            _tmpGestureName = null;
          } else {
            _tmpGestureName = _stmt.getText(_columnIndexOfGestureName);
          }
          _item.setGestureName(_tmpGestureName);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final String _tmpPkg;
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _tmpPkg = null;
          } else {
            _tmpPkg = _stmt.getText(_columnIndexOfPkg);
          }
          _item.setPkg(_tmpPkg);
          final String _tmpInfoName;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _tmpInfoName = null;
          } else {
            _tmpInfoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _item.setInfoName(_tmpInfoName);
          final String _tmpGestureActionType;
          if (_stmt.isNull(_columnIndexOfGestureActionType)) {
            _tmpGestureActionType = null;
          } else {
            _tmpGestureActionType = _stmt.getText(_columnIndexOfGestureActionType);
          }
          _item.setGestureActionType(_tmpGestureActionType);
          final boolean _tmpIsLocked;
          final int _tmp;
          // Any nonzero stored integer reads back as true, the inverse of the 1 or 0 written on
          // insert.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _tmpIsLocked = _tmp != 0;
          _item.setLocked(_tmpIsLocked);
          final boolean _tmpIsCurrentUser;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _tmpIsCurrentUser = _tmp_1 != 0;
          _item.setCurrentUser(_tmpIsCurrentUser);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public GestureData getItem(final String pkg, final boolean isCurrentUser) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM GestureDataTable WHERE Package = ? AND isCurrentUser = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _argIndex = 2;
        final int _tmp = isCurrentUser ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // Column indices come from the prepared statement's result columns, so they are available
        // before the first step.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfGestureName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Package");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Info");
        final int _columnIndexOfGestureActionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureActionType");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final GestureData _result;
        // One step only: if it finds a row, that row becomes the result and any further matches
        // are ignored.
        if (_stmt.step()) {
          _result = new GestureData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final String _tmpGestureName;
          if (_stmt.isNull(_columnIndexOfGestureName)) {
            _tmpGestureName = null;
          } else {
            _tmpGestureName = _stmt.getText(_columnIndexOfGestureName);
          }
          _result.setGestureName(_tmpGestureName);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final String _tmpPkg;
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _tmpPkg = null;
          } else {
            _tmpPkg = _stmt.getText(_columnIndexOfPkg);
          }
          _result.setPkg(_tmpPkg);
          final String _tmpInfoName;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _tmpInfoName = null;
          } else {
            _tmpInfoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _result.setInfoName(_tmpInfoName);
          final String _tmpGestureActionType;
          if (_stmt.isNull(_columnIndexOfGestureActionType)) {
            _tmpGestureActionType = null;
          } else {
            _tmpGestureActionType = _stmt.getText(_columnIndexOfGestureActionType);
          }
          _result.setGestureActionType(_tmpGestureActionType);
          final boolean _tmpIsLocked;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _tmpIsLocked = _tmp_1 != 0;
          _result.setLocked(_tmpIsLocked);
          final boolean _tmpIsCurrentUser;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _tmpIsCurrentUser = _tmp_2 != 0;
          _result.setCurrentUser(_tmpIsCurrentUser);
        } else {
          // No matching row, so the caller receives null and has to check for it.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public GestureData getItem(final String pkg, final String infoName) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM GestureDataTable WHERE Package = ? AND Info = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _argIndex = 2;
        if (infoName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, infoName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfGestureName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Package");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Info");
        final int _columnIndexOfGestureActionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureActionType");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final GestureData _result;
        if (_stmt.step()) {
          _result = new GestureData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final String _tmpGestureName;
          if (_stmt.isNull(_columnIndexOfGestureName)) {
            _tmpGestureName = null;
          } else {
            _tmpGestureName = _stmt.getText(_columnIndexOfGestureName);
          }
          _result.setGestureName(_tmpGestureName);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final String _tmpPkg;
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _tmpPkg = null;
          } else {
            _tmpPkg = _stmt.getText(_columnIndexOfPkg);
          }
          _result.setPkg(_tmpPkg);
          final String _tmpInfoName;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _tmpInfoName = null;
          } else {
            _tmpInfoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _result.setInfoName(_tmpInfoName);
          final String _tmpGestureActionType;
          if (_stmt.isNull(_columnIndexOfGestureActionType)) {
            _tmpGestureActionType = null;
          } else {
            _tmpGestureActionType = _stmt.getText(_columnIndexOfGestureActionType);
          }
          _result.setGestureActionType(_tmpGestureActionType);
          final boolean _tmpIsLocked;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _tmpIsLocked = _tmp != 0;
          _result.setLocked(_tmpIsLocked);
          final boolean _tmpIsCurrentUser;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _tmpIsCurrentUser = _tmp_1 != 0;
          _result.setCurrentUser(_tmpIsCurrentUser);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public GestureData getItemByPkg(final String pkg) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM GestureDataTable WHERE Package = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfGestureName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Package");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Info");
        final int _columnIndexOfGestureActionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureActionType");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final GestureData _result;
        if (_stmt.step()) {
          _result = new GestureData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final String _tmpGestureName;
          if (_stmt.isNull(_columnIndexOfGestureName)) {
            _tmpGestureName = null;
          } else {
            _tmpGestureName = _stmt.getText(_columnIndexOfGestureName);
          }
          _result.setGestureName(_tmpGestureName);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final String _tmpPkg;
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _tmpPkg = null;
          } else {
            _tmpPkg = _stmt.getText(_columnIndexOfPkg);
          }
          _result.setPkg(_tmpPkg);
          final String _tmpInfoName;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _tmpInfoName = null;
          } else {
            _tmpInfoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _result.setInfoName(_tmpInfoName);
          final String _tmpGestureActionType;
          if (_stmt.isNull(_columnIndexOfGestureActionType)) {
            _tmpGestureActionType = null;
          } else {
            _tmpGestureActionType = _stmt.getText(_columnIndexOfGestureActionType);
          }
          _result.setGestureActionType(_tmpGestureActionType);
          final boolean _tmpIsLocked;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _tmpIsLocked = _tmp != 0;
          _result.setLocked(_tmpIsLocked);
          final boolean _tmpIsCurrentUser;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _tmpIsCurrentUser = _tmp_1 != 0;
          _result.setCurrentUser(_tmpIsCurrentUser);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public GestureData getItemByGesture(final String gestureName) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM GestureDataTable WHERE gestureName = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (gestureName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, gestureName);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfGestureName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureName");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Package");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Info");
        final int _columnIndexOfGestureActionType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gestureActionType");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final GestureData _result;
        if (_stmt.step()) {
          _result = new GestureData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpUserId;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId);
          }
          _result.setUserId(_tmpUserId);
          final String _tmpGestureName;
          if (_stmt.isNull(_columnIndexOfGestureName)) {
            _tmpGestureName = null;
          } else {
            _tmpGestureName = _stmt.getText(_columnIndexOfGestureName);
          }
          _result.setGestureName(_tmpGestureName);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final String _tmpPkg;
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _tmpPkg = null;
          } else {
            _tmpPkg = _stmt.getText(_columnIndexOfPkg);
          }
          _result.setPkg(_tmpPkg);
          final String _tmpInfoName;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _tmpInfoName = null;
          } else {
            _tmpInfoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _result.setInfoName(_tmpInfoName);
          final String _tmpGestureActionType;
          if (_stmt.isNull(_columnIndexOfGestureActionType)) {
            _tmpGestureActionType = null;
          } else {
            _tmpGestureActionType = _stmt.getText(_columnIndexOfGestureActionType);
          }
          _result.setGestureActionType(_tmpGestureActionType);
          final boolean _tmpIsLocked;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _tmpIsLocked = _tmp != 0;
          _result.setLocked(_tmpIsLocked);
          final boolean _tmpIsCurrentUser;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _tmpIsCurrentUser = _tmp_1 != 0;
          _result.setCurrentUser(_tmpIsCurrentUser);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed before performBlocking hands back the result, whether or not a
        // row was found.
        _stmt.close();
      }
    });
  }
}
