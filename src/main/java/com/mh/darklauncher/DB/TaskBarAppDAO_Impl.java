/*
 * Runs the TaskBarAppDAO queries on TaskBarAppPackageTable through Room's blocking calls. Reads go
 * through query, which binds arguments with bindArgs and turns each row into a TaskBarApp with
 * readRow. Writes other than insert and update go through execute. Insert and update use Room
 * adapters whose statements share slots 2 to 9 through bindColumns, so both column lists and
 * bindColumns must keep the same order. Every method blocks the calling thread until the database
 * answers.
 */
package com.mh.darklauncher.DB;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskBarAppDAO_Impl implements TaskBarAppDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TaskBarApp> __insertAdapterOfTaskBarApp;

  private final EntityDeleteOrUpdateAdapter<TaskBarApp> __updateAdapterOfTaskBarApp;

  public TaskBarAppDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTaskBarApp = new EntityInsertAdapter<TaskBarApp>() {
      @Override
      @NonNull
      protected String createQuery() {
        // A zero id is bound as NULL through nullif, so SQLite assigns a fresh row id.
        return "INSERT OR ABORT INTO `TaskBarAppPackageTable` (`id`,`userId`,`Name`,`Package`,`Info`,`appName`,`isLocked`,`isCurrentUser`,`themeResIdName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final TaskBarApp entity) {
        // A nonzero id that already exists makes the INSERT OR ABORT fail instead of overwriting
        // the row.
        statement.bindLong(1, entity.getId());
        bindColumns(statement, entity);
      }
    };
    // Writes every column of the row whose id equals the object's id. An object whose id matches
    // no row changes nothing.
    this.__updateAdapterOfTaskBarApp = new EntityDeleteOrUpdateAdapter<TaskBarApp>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The row is matched by its id, which the SET writes back unchanged.
        return "UPDATE OR ABORT `TaskBarAppPackageTable` SET `id` = ?,`userId` = ?,`Name` = ?,`Package` = ?,`Info` = ?,`appName` = ?,`isLocked` = ?,`isCurrentUser` = ?,`themeResIdName` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final TaskBarApp entity) {
        statement.bindLong(1, entity.getId());
        bindColumns(statement, entity);
        // Slot 10 feeds the WHERE clause. Together with slot 1 it fills the update's ten
        // placeholders.
        statement.bindLong(10, entity.getId());
      }
    };
  }

  /**
   * Binds slots 2 to 9 in the column order shared by the insert and the update.
   */
  private static void bindColumns(@NonNull final SQLiteStatement statement, final TaskBarApp entity) {
    bindText(statement, 2, entity.getUserId());
    bindText(statement, 3, entity.getName());
    bindText(statement, 4, entity.getPkg());
    bindText(statement, 5, entity.getInfoName());
    bindText(statement, 6, entity.getAppName());
    // Booleans are stored as 1 or 0, and readRow reads any nonzero value back as true.
    statement.bindLong(7, entity.isLocked() ? 1 : 0);
    statement.bindLong(8, entity.isCurrentUser() ? 1 : 0);
    // The value is read from the public field because there is no getter. A null binds NULL, which
    // keeps the app's own icon for the slot.
    bindText(statement, 9, entity.themeResIdName);
  }

  private static void bindText(@NonNull final SQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  // The column is looked up by name on every call, so a missing column throws instead of reading
  // the wrong slot. A stored NULL comes back as a Java null.
  private static String getText(@NonNull final SQLiteStatement statement, final String column) {
    final int _columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
    return statement.isNull(_columnIndex) ? null : statement.getText(_columnIndex);
  }

  /**
   * Reads the current row of a SELECT * on TaskBarAppPackageTable.
   */
  private static TaskBarApp readRow(@NonNull final SQLiteStatement _stmt) {
    final TaskBarApp _item = new TaskBarApp();
    // The id is read as a long and narrowed to fit the int field.
    _item.setId((int) (_stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id"))));
    _item.setUserId(getText(_stmt, "userId"));
    _item.setName(getText(_stmt, "Name"));
    _item.setPkg(getText(_stmt, "Package"));
    _item.setInfoName(getText(_stmt, "Info"));
    _item.setAppName(getText(_stmt, "appName"));
    _item.setLocked(_stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked")) != 0);
    _item.setCurrentUser(_stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser")) != 0);
    _item.themeResIdName = getText(_stmt, "themeResIdName");
    return _item;
  }

  /**
   * Binds the arguments in order: a Boolean as 1 or 0, a String as text, null as NULL.
   */
  private static void bindArgs(@NonNull final SQLiteStatement _stmt, final Object... args) {
    // Placeholders count from 1, so argument i goes to slot i + 1. For example, getItem's (pkg,
    // true) binds pkg as text to slot 1 and 1 to slot 2.
    for (int _argIndex = 1; _argIndex <= args.length; _argIndex++) {
      final Object _arg = args[_argIndex - 1];
      if (_arg instanceof Boolean) {
        _stmt.bindLong(_argIndex, (Boolean) _arg ? 1 : 0);
      } else {
        // Any argument that is not a Boolean is cast to String, so only Strings, Booleans and
        // nulls can be passed. A null binds NULL, and "Package = NULL" matches no row.
        bindText(_stmt, _argIndex, (String) _arg);
      }
    }
  }

  /**
   * Runs a read-only SELECT * and returns every row, an empty list when none match.
   */
  private List<TaskBarApp> query(final String _sql, final Object... args) {
    // The flags (true, false) make this a read-only call that runs outside a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindArgs(_stmt, args);
        final List<TaskBarApp> _result = new ArrayList<TaskBarApp>();
        // step returns true while rows remain, and each row becomes one TaskBarApp in the order
        // SQLite returns them.
        while (_stmt.step()) {
          _result.add(readRow(_stmt));
        }
        return _result;
      } finally {
        // Closing the statement in finally frees it even when reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  public List<TaskBarApp> getAll() {
    return query("SELECT * FROM TaskBarAppPackageTable");
  }

  @Override
  public TaskBarApp getSingleItem(final String pkg, final boolean isCurrentUser) {
    // Several slots can hold the same package, so getItem may return more than one row. Only the
    // first row SQLite returns is kept, because the query has no ORDER BY.
    final List<TaskBarApp> _result = getItem(pkg, isCurrentUser);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<TaskBarApp> getItem(final String pkg, final boolean isCurrentUser) {
    return query("SELECT * FROM TaskBarAppPackageTable WHERE Package = ? AND isCurrentUser = ?", pkg, isCurrentUser);
  }

  @Override
  public TaskBarApp getItemByName(final String name) {
    // If several rows share a Name, only the first row returned is kept. No match returns null.
    final List<TaskBarApp> _result = query("SELECT * FROM TaskBarAppPackageTable WHERE Name = ?", name);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public void insert(final TaskBarApp... apps) {
    // The flags (false, true) make this a write inside a transaction, so a failure while inserting
    // several apps rolls all of them back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfTaskBarApp.insert(_connection, apps);
      return null;
    });
  }

  @Override
  public void update(final TaskBarApp app) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTaskBarApp.handle(_connection, app);
      return null;
    });
  }

  @Override
  public void deleteItem(final String name) {
    // Removes every row with that Name. A null name binds NULL and removes nothing.
    execute("DELETE FROM TaskBarAppPackageTable WHERE Name = ?", name);
  }

  @Override
  public void unlockAll() {
    // There is no WHERE clause, so every slot is unlocked in one statement. No arguments are
    // passed, so bindArgs binds nothing.
    execute("UPDATE TaskBarAppPackageTable SET isLocked = 0");
  }

  /**
   * Runs one write statement in a transaction.
   */
  private void execute(final String _sql, final Object... args) {
    // Runs as a write inside a transaction. step executes the statement once, and no count of
    // changed rows is read.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindArgs(_stmt, args);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO uses no type converters, so the list is empty.
    return Collections.emptyList();
  }
}
