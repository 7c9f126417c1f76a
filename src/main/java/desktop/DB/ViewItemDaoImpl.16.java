package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over ViewItemTable. Every method runs its SQL through DBUtil.performBlocking, so
 * callers block until the statement finishes.
 */
public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  @Override
  public void updateItemType(final String newType, final String parentFolder, final int pageNo) {
    // The flags mark this as a write that runs inside a transaction. A failure rolls the update
    // back instead of leaving it half applied.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // In SQL, "parentFolder = NULL" is never true. If parentFolder is null, no row matches and
      // the call updates nothing rather than updating rows whose folder is null.
      final String _sql = "UPDATE ViewItemTable SET type = ? WHERE parentFolder = ? AND pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Bind indexes are 1-based and must follow the order of the ? marks in _sql. Reordering
        // the SQL without rebinding silently swaps values.
        int _argIndex = 1;
        if (newType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newType);
        }
        _argIndex = 2;
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        _argIndex = 3;
        // pageNo widens to a long for binding. Any int value fits without loss.
        _stmt.bindLong(_argIndex, pageNo);
        _stmt.step();
      } finally {
        // Closing in finally releases the prepared statement even when a bind or step throws.
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Moves every row on oldPage to newPage, in every folder, since no other column narrows the
   * WHERE. If newPage already holds rows, both sets end up sharing that number and can no longer
   * be told apart by pageNo. If oldPage equals newPage, the update rewrites rows with the same
   * value.
   */
  @Override
  public void updatePageNo(final int oldPage, final int newPage) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE ViewItemTable SET pageNo = ? WHERE pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // newPage fills the SET marker (index 1) and oldPage fills the WHERE marker (index 2).
        // Swapping them would move rows in the opposite direction.
        _stmt.bindLong(_argIndex, newPage);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, oldPage);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Rewrites resIdName and themeResIdName on every row whose label and type both match, not just
   * the first. Passing null for resId or themeResId stores NULL. Passing null for label or type
   * matches nothing, because "= NULL" is never true.
   */
  @Override
  public void updateRecycleBinIcon(final String label, final String type, final String resId,
      final String themeResId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "UPDATE ViewItemTable SET resIdName = ?, themeResIdName = ? WHERE label = ? AND type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The two SET values are bound first (indexes 1 and 2) and the WHERE values after (3 and
        // 4), matching the marker order in _sql.
        int _argIndex = 1;
        if (resId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, resId);
        }
        _argIndex = 2;
        if (themeResId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, themeResId);
        }
        _argIndex = 3;
        if (label == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, label);
        }
        _argIndex = 4;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * The WHERE clause compares the pkg argument against the parentFolder column. The six int
   * arguments are bound in the order of the SET list, not the parameter list. For example, xl goes
   * to index 4 and column xL, after xp at index 3.
   */
  @Override
  public void updateWidget(final String pkg, final boolean isSystem, final int wId, final int w,
      final int h, final int xp, final int xl, final int yp, final int yl) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All nine values are positional. Adding or reordering a column in this SQL means
      // renumbering every bind below it.
      final String _sql = "UPDATE ViewItemTable SET widgetWidthDp = ?, widgetHeightDp = ?, xP = ?, xL = ?, yP = ?, yL = ? WHERE parentFolder = ? AND isSystemWidget = ? AND widgetId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, w);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, h);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, xp);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, xl);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, yp);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, yl);
        _argIndex = 7;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _argIndex = 8;
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0. The readers
        // below treat any non-zero value as true.
        final int _tmp = isSystem ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, wId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletion is handed to DesktopItemOps with this DAO instead of issuing SQL here.
   */
  @Override
  public void deleteItemByPkg(final String pkg, final String user) {
    DesktopItemOps.removeItemsByPkg(this, pkg, user);
  }

  /**
   * Deletes every row with this page number in all folders at once. No row is kept, and a page
   * with no rows is a no-op.
   */
  @Override
  public void deletePageItems(final int pageNo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, pageNo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * id is matched exactly, so the list normally holds zero or one item. An unknown id yields an
   * empty list, never null.
   */
  @Override
  public List<DesktopItem> getItemById(final int id) {
    // The flags mark this as a read-only call with no transaction of its own, unlike the writers
    // above.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ViewItemTable WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Column positions are looked up by name once, before the row loop, so SELECT * column
        // order does not matter. If the table lacks any listed column, this throws before any row
        // is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _columnIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _columnIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _columnIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _columnIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _columnIndexOfMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _columnIndexOfResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfThemeMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _columnIndexOfThemePkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _columnIndexOfThemeResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfNoti = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _columnIndexOfIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
        final int _columnIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
        final int _columnIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final int _columnIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
        final int _columnIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
        final int _columnIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
        final int _columnIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
        final int _columnIndexOfResizable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        // step() returns false once the rows are exhausted. With no matching rows, the loop body
        // never runs and the empty list is returned.
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // getLong is narrowed to int. A stored value outside the int range would wrap instead of
          // failing.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          // Text columns keep SQL NULL as Java null. Integer columns below have no such check, so
          // a NULL there is read as whatever getLong returns for NULL.
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.xP = (int) (_stmt.getLong(_columnIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_columnIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_columnIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_columnIndexOfYL));
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_columnIndexOfLabel);
          }
          final int _tmp;
          // Boolean columns are stored as integers, and any non-zero value reads as true. For
          // example, 2 gives isSet = true and 0 gives false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfSet));
          _item.isSet = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfType)) {
            _item.type = null;
          } else {
            _item.type = _stmt.getText(_columnIndexOfType);
          }
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _item.pkg = null;
          } else {
            _item.pkg = _stmt.getText(_columnIndexOfPkg);
          }
          _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfMask));
          _item.useMask = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfParentFolder)) {
            _item.parentFolder = null;
          } else {
            _item.parentFolder = _stmt.getText(_columnIndexOfParentFolder);
          }
          if (_stmt.isNull(_columnIndexOfResId)) {
            _item.resIdName = null;
          } else {
            _item.resIdName = _stmt.getText(_columnIndexOfResId);
          }
          if (_stmt.isNull(_columnIndexOfUri)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_columnIndexOfUri);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfThemeMask));
          _item.useTheme = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfThemePkg)) {
            _item.themePackage = null;
          } else {
            _item.themePackage = _stmt.getText(_columnIndexOfThemePkg);
          }
          if (_stmt.isNull(_columnIndexOfThemeResId)) {
            _item.themeResIdName = null;
          } else {
            _item.themeResIdName = _stmt.getText(_columnIndexOfThemeResId);
          }
          if (_stmt.isNull(_columnIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _stmt.getText(_columnIndexOfTime);
          }
          _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNoti));
          _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfIconIndex));
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          if (_stmt.isNull(_columnIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_columnIndexOfRename);
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfResizable));
          _item.isResizeEnabled = _tmp_7 != 0;
          // A new DesktopItem is built per row, so items in the returned list share no state.
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed even if a column lookup or read throws partway through the loop.
        _stmt.close();
      }
    });
  }

  /**
   * All three conditions must match. A null label or type finds no rows because "= NULL" is never
   * true. Several rows can share label, type and page, so all of them are returned.
   */
  @Override
  public List<DesktopItem> getItemByLabel(final String label, final String type, final int pageNo) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // type and pageNo narrow the label match. The same label on another page or with another
      // type is not returned.
      final String _sql = "SELECT * FROM ViewItemTable WHERE label = ? AND type = ? AND pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (label == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, label);
        }
        _argIndex = 2;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _argIndex = 3;
        // Binding must finish before the first step(). The column lookups that follow read only
        // result metadata and do not step the statement.
        _stmt.bindLong(_argIndex, pageNo);
        // Same name-based column mapping as getItemById. A schema rename must be changed in both
        // readers, or this one throws.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _columnIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _columnIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _columnIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _columnIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _columnIndexOfMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _columnIndexOfResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _columnIndexOfUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfThemeMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _columnIndexOfThemePkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _columnIndexOfThemeResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfNoti = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _columnIndexOfIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
        final int _columnIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _columnIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _columnIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
        final int _columnIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
        final int _columnIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
        final int _columnIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final int _columnIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
        final int _columnIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
        final int _columnIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
        final int _columnIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
        final int _columnIndexOfResizable = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        // Returns an empty list, never null, when nothing matches.
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // Same int narrowing as getItemById. Ids or coordinates beyond the int range would wrap.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_columnIndexOfUserId);
          }
          _item.xP = (int) (_stmt.getLong(_columnIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_columnIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_columnIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_columnIndexOfYL));
          if (_stmt.isNull(_columnIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_columnIndexOfLabel);
          }
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSet));
          // Same 0/non-zero rule for booleans as when the widget flag is written as 1 or 0 in
          // updateWidget.
          _item.isSet = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfType)) {
            _item.type = null;
          } else {
            _item.type = _stmt.getText(_columnIndexOfType);
          }
          if (_stmt.isNull(_columnIndexOfPkg)) {
            _item.pkg = null;
          } else {
            _item.pkg = _stmt.getText(_columnIndexOfPkg);
          }
          _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetId));
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfMask));
          _item.useMask = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfParentFolder)) {
            _item.parentFolder = null;
          } else {
            _item.parentFolder = _stmt.getText(_columnIndexOfParentFolder);
          }
          if (_stmt.isNull(_columnIndexOfResId)) {
            _item.resIdName = null;
          } else {
            _item.resIdName = _stmt.getText(_columnIndexOfResId);
          }
          if (_stmt.isNull(_columnIndexOfUri)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_columnIndexOfUri);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfThemeMask));
          _item.useTheme = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfThemePkg)) {
            _item.themePackage = null;
          } else {
            _item.themePackage = _stmt.getText(_columnIndexOfThemePkg);
          }
          if (_stmt.isNull(_columnIndexOfThemeResId)) {
            _item.themeResIdName = null;
          } else {
            _item.themeResIdName = _stmt.getText(_columnIndexOfThemeResId);
          }
          if (_stmt.isNull(_columnIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _stmt.getText(_columnIndexOfTime);
          }
          _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNoti));
          _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfIconIndex));
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_columnIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_columnIndexOfInfoName);
          }
          _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
          if (_stmt.isNull(_columnIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_columnIndexOfRename);
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfResizable));
          _item.isResizeEnabled = _tmp_7 != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
