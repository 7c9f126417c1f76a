package desktop.DB;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import grid.GridItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for ViewItemTable. Every write runs through DBUtil.performBlocking in a transaction,
 * and reads run without one. Several deletes are delegated to DesktopItemOps, which calls back
 * into this DAO.
 */
public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<DesktopItem> __insertAdapterOfViewItemTable;

  private final EntityDeleteOrUpdateAdapter<DesktopItem> __deleteAdapterOfViewItemTable;

  private final EntityDeleteOrUpdateAdapter<DesktopItem> __updateAdapterOfViewItemTable;

  public ViewItemDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfViewItemTable = new EntityInsertAdapter<DesktopItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound through nullif(?, 0), so an entity whose id is 0 is inserted with a NULL
        // id. SQLite then assigns a fresh rowid when id is the integer primary key. Any nonzero id
        // is stored as given, and INSERT OR ABORT fails the statement if that id already exists.
        return "INSERT OR ABORT INTO `ViewItemTable` (`id`,`userId`,`xP`,`yP`,`xL`,`yL`,`label`,`isSet`,`type`,`pkg`,`widgetId`,`useMask`,`parentFolder`,`resIdName`,`url`,`useTheme`,`themePackage`,`themeResIdName`,`time`,`noti_count`,`folderIconIndex`,`isHidden`,`isLocked`,`isSystemWidget`,`infoName`,`notiColor`,`isCurrentUser`,`widgetWidthDp`,`widgetHeightDp`,`pageNo`,`rename`,`isResizeEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DesktopItem entity) {
        // The slot numbers must match the column list in createQuery one to one. For example, slot
        // 8 is isSet, slot 20 is noti_count and slot 32 is isResizeEnabled.
        statement.bindLong(1, entity.id);
        if (entity.userId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.userId);
        }
        statement.bindLong(3, entity.xP);
        statement.bindLong(4, entity.yP);
        statement.bindLong(5, entity.xL);
        statement.bindLong(6, entity.yL);
        if (entity.label == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.label);
        }
        // Booleans are stored as 1 or 0, and the readers turn any nonzero value back into true.
        final int _tmp = entity.isSet ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.type == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.type);
        }
        if (entity.pkg == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.pkg);
        }
        statement.bindLong(11, entity.widgetId);
        final int _tmp_1 = entity.useMask ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.parentFolder == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.parentFolder);
        }
        if (entity.resIdName == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.resIdName);
        }
        if (entity.url == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.url);
        }
        final int _tmp_2 = entity.useTheme ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        if (entity.themePackage == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.themePackage);
        }
        if (entity.themeResIdName == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.themeResIdName);
        }
        if (entity.time == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.time);
        }
        statement.bindLong(20, entity.noti_count);
        statement.bindLong(21, entity.folderIconIndex);
        final int _tmp_3 = entity.isHidden ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        final int _tmp_4 = entity.isLocked ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        final int _tmp_5 = entity.isSystemWidget ? 1 : 0;
        statement.bindLong(24, _tmp_5);
        if (entity.infoName == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.infoName);
        }
        statement.bindLong(26, entity.notiColor);
        final int _tmp_6 = entity.isCurrentUser ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        statement.bindLong(28, entity.widgetWidthDp);
        statement.bindLong(29, entity.widgetHeightDp);
        statement.bindLong(30, entity.pageNo);
        if (entity.rename == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.rename);
        }
        final int _tmp_7 = entity.isResizeEnabled ? 1 : 0;
        statement.bindLong(32, _tmp_7);
      }
    };
    this.__deleteAdapterOfViewItemTable = new EntityDeleteOrUpdateAdapter<DesktopItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `ViewItemTable` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DesktopItem entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfViewItemTable = new EntityDeleteOrUpdateAdapter<DesktopItem>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE clause matches on the entity's current id, and the SET also writes id from the
        // same field. The row key therefore never changes through this adapter, and an entity
        // whose id has no row updates nothing.
        return "UPDATE OR ABORT `ViewItemTable` SET `id` = ?,`userId` = ?,`xP` = ?,`yP` = ?,`xL` = ?,`yL` = ?,`label` = ?,`isSet` = ?,`type` = ?,`pkg` = ?,`widgetId` = ?,`useMask` = ?,`parentFolder` = ?,`resIdName` = ?,`url` = ?,`useTheme` = ?,`themePackage` = ?,`themeResIdName` = ?,`time` = ?,`noti_count` = ?,`folderIconIndex` = ?,`isHidden` = ?,`isLocked` = ?,`isSystemWidget` = ?,`infoName` = ?,`notiColor` = ?,`isCurrentUser` = ?,`widgetWidthDp` = ?,`widgetHeightDp` = ?,`pageNo` = ?,`rename` = ?,`isResizeEnabled` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DesktopItem entity) {
        statement.bindLong(1, entity.id);
        if (entity.userId == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.userId);
        }
        statement.bindLong(3, entity.xP);
        statement.bindLong(4, entity.yP);
        statement.bindLong(5, entity.xL);
        statement.bindLong(6, entity.yL);
        if (entity.label == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.label);
        }
        final int _tmp = entity.isSet ? 1 : 0;
        statement.bindLong(8, _tmp);
        if (entity.type == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.type);
        }
        if (entity.pkg == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.pkg);
        }
        statement.bindLong(11, entity.widgetId);
        final int _tmp_1 = entity.useMask ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        if (entity.parentFolder == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.parentFolder);
        }
        if (entity.resIdName == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.resIdName);
        }
        if (entity.url == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.url);
        }
        final int _tmp_2 = entity.useTheme ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        if (entity.themePackage == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.themePackage);
        }
        if (entity.themeResIdName == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.themeResIdName);
        }
        if (entity.time == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.time);
        }
        statement.bindLong(20, entity.noti_count);
        statement.bindLong(21, entity.folderIconIndex);
        final int _tmp_3 = entity.isHidden ? 1 : 0;
        statement.bindLong(22, _tmp_3);
        final int _tmp_4 = entity.isLocked ? 1 : 0;
        statement.bindLong(23, _tmp_4);
        final int _tmp_5 = entity.isSystemWidget ? 1 : 0;
        statement.bindLong(24, _tmp_5);
        if (entity.infoName == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.infoName);
        }
        statement.bindLong(26, entity.notiColor);
        final int _tmp_6 = entity.isCurrentUser ? 1 : 0;
        statement.bindLong(27, _tmp_6);
        statement.bindLong(28, entity.widgetWidthDp);
        statement.bindLong(29, entity.widgetHeightDp);
        statement.bindLong(30, entity.pageNo);
        if (entity.rename == null) {
          statement.bindNull(31);
        } else {
          statement.bindText(31, entity.rename);
        }
        final int _tmp_7 = entity.isResizeEnabled ? 1 : 0;
        statement.bindLong(32, _tmp_7);
        // Slot 33 is the WHERE `id` = ? parameter and must stay last. Slots 1 to 32 follow the SET
        // column order exactly, and shifting any of them would write values into the wrong
        // columns.
        statement.bindLong(33, entity.id);
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every field maps directly to an INTEGER or TEXT
    // column.
    return Collections.emptyList();
  }

  @Override
  public long[] bulkInsert(final List<DesktopItem> itemsToInsert) {
    // The returned array holds one row id per element of itemsToInsert, in list order. An empty
    // list returns an empty array. If one row aborts, for example because of a duplicate id, the
    // transaction stops the whole batch.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfViewItemTable.insertAndReturnIdsArray(_connection, itemsToInsert);
    });
  }

  @Override
  public void delete(final DesktopItem item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfViewItemTable.handle(_connection, item);
      return null;
    });
  }

  @Override
  public void deleteAllDesktopItems() {
    DesktopItemOps.clearDesktop(ViewItemDaoImpl.this);
  }

  @Override
  public void deleteAllFolderItems(final String folderId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE parentFolder = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (folderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, folderId);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAllItemsInFolder(final String folderId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE parentFolder = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (folderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, folderId);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAppFolder(final String parentFolder, final String pkg, final int pageNo) {
    DesktopItemOps.removeAppFolder(ViewItemDaoImpl.this,parentFolder,pkg,pageNo);
  }

  @Override
  public void deleteAppFolderItems(final String pkg, final String label, final int pageNo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE type = ? AND label = ? AND pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _argIndex = 2;
        if (label == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, label);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, pageNo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteDesktopPageItems(final int pageNo) {
    DesktopItemOps.clearDesktopAndWidgetPages(ViewItemDaoImpl.this,pageNo);
  }

  @Override
  public void deleteFolderItems(final String folderId, final int pageNo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (folderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, folderId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageNo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteItem(final GridItem item) {
    DesktopItemOps.removeItem(ViewItemDaoImpl.this,item);
  }

  @Override
  public void deleteItemByPkg(final String pkg, final int pageNo) {
    DesktopItemOps.clearItemsByPkgAndPage(ViewItemDaoImpl.this,pkg,pageNo);
  }

  @Override
  public void deletePageItems(final String parentFolder, final int pageNo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageNo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deletePageWidgets(final String parentFolder, final int pageNo) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageNo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void disableWidgetResize() {
    DesktopItemOps.disableWidgetResize(ViewItemDaoImpl.this);
  }

  @Override
  public List<DesktopItem> folderHasFolders(final String parentFolder, final int pageNo,
      final String type) {
    // The read-only, non-transactional flags suit a single SELECT. The statement is closed in the
    // finally block even if column lookup throws.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ? AND type = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, pageNo);
        _argIndex = 3;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        // Columns are looked up by name because SELECT * gives no fixed order.
        // getColumnIndexOrThrow fails fast if the table lacks one of these columns.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _columnIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _columnIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _columnIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _columnIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _columnIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _columnIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _columnIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _columnIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _columnIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _columnIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _columnIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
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
        final int _columnIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // Integer columns are read as long and narrowed to int. Values outside the int range
          // wrap, so, for example, 4294967297 becomes 1.
          _item.id = (int) (_stmt.getLong(_columnIndexOfId));
          // Text columns keep SQL NULL as Java null. Integer columns have no such check, so a NULL
          // there reads as 0, or false for the flags.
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
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
          // Any nonzero stored value counts as true, not only 1. This mirrors the 1 or 0 written
          // by the adapters.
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
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
          _item.useMask = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfParentFolder)) {
            _item.parentFolder = null;
          } else {
            _item.parentFolder = _stmt.getText(_columnIndexOfParentFolder);
          }
          if (_stmt.isNull(_columnIndexOfResIdName)) {
            _item.resIdName = null;
          } else {
            _item.resIdName = _stmt.getText(_columnIndexOfResIdName);
          }
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_columnIndexOfUrl);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfUseTheme));
          _item.useTheme = _tmp_2 != 0;
          if (_stmt.isNull(_columnIndexOfThemePackage)) {
            _item.themePackage = null;
          } else {
            _item.themePackage = _stmt.getText(_columnIndexOfThemePackage);
          }
          if (_stmt.isNull(_columnIndexOfThemeResIdName)) {
            _item.themeResIdName = null;
          } else {
            _item.themeResIdName = _stmt.getText(_columnIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_columnIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _stmt.getText(_columnIndexOfTime);
          }
          _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIconIndex));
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
          _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled));
          _item.isResizeEnabled = _tmp_7 != 0;
          // Rows are added in the order the cursor returns them. With no ORDER BY in the query,
          // SQLite does not guarantee that order.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

}
