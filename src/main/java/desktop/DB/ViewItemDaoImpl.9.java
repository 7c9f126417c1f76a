package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO that reads ViewItemTable rows into DesktopItem objects. Each query runs read-only and
 * blocks the calling thread until every row has been read.
 */
public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  /**
   * Returns the rows whose label, parentFolder, type and pageNo all equal the arguments. The
   * result is never null; it is an empty list when nothing matches. There is no ORDER BY, so row
   * order is whatever SQLite returns.
   */
  @Override
  public List<DesktopItem> getItemByLabel(final String label, final String parentFolder,
      final String type, final int pageNo) {
    final String _sql = "SELECT * FROM ViewItemTable WHERE label = ? AND parentFolder = ? AND type = ? AND pageNo = ?";
    // The flags open a read-only connection and do not wrap the query in a transaction. The
    // lambda's return value becomes this method's return value.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The statement must be closed on every path, including when binding or reading throws. The
      // finally block below does this.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite bind indexes start at 1. They must follow the order of the placeholders in the
        // SQL string.
        int _argIndex = 1;
        // A null argument is bound as SQL NULL. In SQL, "label = NULL" is never true, so a null
        // here matches no rows and the method returns an empty list. It does not match rows whose
        // label is NULL.
        if (label == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, label);
        }
        _argIndex = 2;
        if (parentFolder == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentFolder);
        }
        _argIndex = 3;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _argIndex = 4;
        // The int widens to a long without loss, so any int page number is compared exactly.
        _stmt.bindLong(_argIndex, pageNo);
        // Columns are looked up by name because the query uses SELECT *. If any of these columns
        // is missing from the table, the lookup throws before any row is read.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _cursorIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _cursorIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _cursorIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _cursorIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _cursorIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _cursorIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _cursorIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _cursorIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _cursorIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _cursorIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _cursorIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _cursorIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _cursorIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _cursorIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
        final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _cursorIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
        final int _cursorIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
        final int _cursorIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
        final int _cursorIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final int _cursorIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
        final int _cursorIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
        final int _cursorIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
        final int _cursorIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
        final int _cursorIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        // step() returns false once the rows run out. With zero matches the loop body never runs.
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // Integer columns are read as 64-bit values and cast down, which keeps only the low 32
          // bits. A stored 4294967297 becomes 1. A NULL in these columns reads as 0 because there
          // is no isNull check.
          _item.id=(int)(_stmt.getLong(_cursorIndexOfId));
          // Text columns are checked for NULL first, so a NULL stays null in the object and is
          // never turned into a string.
          if (_stmt.isNull(_cursorIndexOfUserId)) {
            _item.userId=null;
          } else {
            _item.userId=_stmt.getText(_cursorIndexOfUserId);
          }
          _item.xP=(int)(_stmt.getLong(_cursorIndexOfXP));
          _item.yP=(int)(_stmt.getLong(_cursorIndexOfYP));
          _item.xL=(int)(_stmt.getLong(_cursorIndexOfXL));
          _item.yL=(int)(_stmt.getLong(_cursorIndexOfYL));
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _item.label=null;
          } else {
            _item.label=_stmt.getText(_cursorIndexOfLabel);
          }
          final boolean _tmpIsSet;
          // Boolean columns are true for any nonzero value, but the int cast comes first. A stored
          // 4294967296 truncates to 0 and reads as false.
          _tmpIsSet = (int)(_stmt.getLong(_cursorIndexOfIsSet)) != 0;
          _item.isSet=_tmpIsSet;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _item.type=null;
          } else {
            _item.type=_stmt.getText(_cursorIndexOfType);
          }
          if (_stmt.isNull(_cursorIndexOfPkg)) {
            _item.pkg=null;
          } else {
            _item.pkg=_stmt.getText(_cursorIndexOfPkg);
          }
          _item.widgetId=(int)(_stmt.getLong(_cursorIndexOfWidgetId));
          final boolean _tmpUseMask;
          _tmpUseMask = (int)(_stmt.getLong(_cursorIndexOfUseMask)) != 0;
          _item.useMask=_tmpUseMask;
          if (_stmt.isNull(_cursorIndexOfParentFolder)) {
            _item.parentFolder=null;
          } else {
            _item.parentFolder=_stmt.getText(_cursorIndexOfParentFolder);
          }
          if (_stmt.isNull(_cursorIndexOfResIdName)) {
            _item.resIdName=null;
          } else {
            _item.resIdName=_stmt.getText(_cursorIndexOfResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _item.url=null;
          } else {
            _item.url=_stmt.getText(_cursorIndexOfUrl);
          }
          final boolean _tmpUseTheme;
          _tmpUseTheme = (int)(_stmt.getLong(_cursorIndexOfUseTheme)) != 0;
          _item.useTheme=_tmpUseTheme;
          if (_stmt.isNull(_cursorIndexOfThemePackage)) {
            _item.themePackage=null;
          } else {
            _item.themePackage=_stmt.getText(_cursorIndexOfThemePackage);
          }
          if (_stmt.isNull(_cursorIndexOfThemeResIdName)) {
            _item.themeResIdName=null;
          } else {
            _item.themeResIdName=_stmt.getText(_cursorIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfTime)) {
            _item.time=null;
          } else {
            _item.time=_stmt.getText(_cursorIndexOfTime);
          }
          _item.noti_count=(int)(_stmt.getLong(_cursorIndexOfNotiCount));
          _item.folderIconIndex=(int)(_stmt.getLong(_cursorIndexOfFolderIconIndex));
          final boolean _tmpIsHidden;
          _tmpIsHidden = (int)(_stmt.getLong(_cursorIndexOfIsHidden)) != 0;
          _item.isHidden=_tmpIsHidden;
          final boolean _tmpIsLocked;
          _tmpIsLocked = (int)(_stmt.getLong(_cursorIndexOfIsLocked)) != 0;
          _item.isLocked=_tmpIsLocked;
          final boolean _tmpIsSystemWidget;
          _tmpIsSystemWidget = (int)(_stmt.getLong(_cursorIndexOfIsSystemWidget)) != 0;
          _item.isSystemWidget=_tmpIsSystemWidget;
          if (_stmt.isNull(_cursorIndexOfInfoName)) {
            _item.infoName=null;
          } else {
            _item.infoName=_stmt.getText(_cursorIndexOfInfoName);
          }
          _item.notiColor=(int)(_stmt.getLong(_cursorIndexOfNotiColor));
          final boolean _tmpIsCurrentUser;
          _tmpIsCurrentUser = (int)(_stmt.getLong(_cursorIndexOfIsCurrentUser)) != 0;
          _item.isCurrentUser=_tmpIsCurrentUser;
          _item.widgetWidthDp=(int)(_stmt.getLong(_cursorIndexOfWidgetWidthDp));
          _item.widgetHeightDp=(int)(_stmt.getLong(_cursorIndexOfWidgetHeightDp));
          _item.pageNo=(int)(_stmt.getLong(_cursorIndexOfPageNo));
          if (_stmt.isNull(_cursorIndexOfRename)) {
            _item.rename=null;
          } else {
            _item.rename=_stmt.getText(_cursorIndexOfRename);
          }
          final boolean _tmpIsResizeEnabled;
          _tmpIsResizeEnabled = (int)(_stmt.getLong(_cursorIndexOfIsResizeEnabled)) != 0;
          _item.isResizeEnabled=_tmpIsResizeEnabled;
          // A new DesktopItem is built for every row, so items in the list never share state.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the rows whose label and pkg equal the arguments and whose isCurrentUser flag matches.
   * Null and empty-result behaviour is the same as getItemByLabel.
   */
  @Override
  public List<DesktopItem> getItemByPkg(final String label, final String pkg,
      final boolean isCurrentUser) {
    final String _sql = "SELECT * FROM ViewItemTable WHERE label = ? AND pkg = ? AND isCurrentUser = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // As above, a null label or pkg binds SQL NULL, which matches no row.
        if (label == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, label);
        }
        _argIndex = 2;
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        _argIndex = 3;
        // The flag is stored as an integer, so true binds 1 and false binds 0. The match is exact.
        // A row holding 2 in isCurrentUser is read back as true but is found by neither true nor
        // false here.
        final int _tmp = isCurrentUser ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        // The column list and row mapping here must stay in step with getItemByLabel and with the
        // DesktopItem fields. A column added to the table but not read here is silently left at
        // its default.
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _cursorIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
        final int _cursorIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
        final int _cursorIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
        final int _cursorIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
        final int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
        final int _cursorIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
        final int _cursorIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
        final int _cursorIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
        final int _cursorIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
        final int _cursorIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
        final int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
        final int _cursorIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
        final int _cursorIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
        final int _cursorIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
        final int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _cursorIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
        final int _cursorIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
        final int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
        final int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
        final int _cursorIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
        final int _cursorIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
        final int _cursorIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
        final int _cursorIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
        final int _cursorIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
        final int _cursorIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
        final int _cursorIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
        final int _cursorIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
        final int _cursorIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
        final List<DesktopItem> _result = new ArrayList<DesktopItem>();
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          _item.id=(int)(_stmt.getLong(_cursorIndexOfId));
          if (_stmt.isNull(_cursorIndexOfUserId)) {
            _item.userId=null;
          } else {
            _item.userId=_stmt.getText(_cursorIndexOfUserId);
          }
          _item.xP=(int)(_stmt.getLong(_cursorIndexOfXP));
          _item.yP=(int)(_stmt.getLong(_cursorIndexOfYP));
          _item.xL=(int)(_stmt.getLong(_cursorIndexOfXL));
          _item.yL=(int)(_stmt.getLong(_cursorIndexOfYL));
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _item.label=null;
          } else {
            _item.label=_stmt.getText(_cursorIndexOfLabel);
          }
          final boolean _tmpIsSet;
          _tmpIsSet = (int)(_stmt.getLong(_cursorIndexOfIsSet)) != 0;
          _item.isSet=_tmpIsSet;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _item.type=null;
          } else {
            _item.type=_stmt.getText(_cursorIndexOfType);
          }
          if (_stmt.isNull(_cursorIndexOfPkg)) {
            _item.pkg=null;
          } else {
            _item.pkg=_stmt.getText(_cursorIndexOfPkg);
          }
          _item.widgetId=(int)(_stmt.getLong(_cursorIndexOfWidgetId));
          final boolean _tmpUseMask;
          _tmpUseMask = (int)(_stmt.getLong(_cursorIndexOfUseMask)) != 0;
          _item.useMask=_tmpUseMask;
          if (_stmt.isNull(_cursorIndexOfParentFolder)) {
            _item.parentFolder=null;
          } else {
            _item.parentFolder=_stmt.getText(_cursorIndexOfParentFolder);
          }
          if (_stmt.isNull(_cursorIndexOfResIdName)) {
            _item.resIdName=null;
          } else {
            _item.resIdName=_stmt.getText(_cursorIndexOfResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _item.url=null;
          } else {
            _item.url=_stmt.getText(_cursorIndexOfUrl);
          }
          final boolean _tmpUseTheme;
          _tmpUseTheme = (int)(_stmt.getLong(_cursorIndexOfUseTheme)) != 0;
          _item.useTheme=_tmpUseTheme;
          if (_stmt.isNull(_cursorIndexOfThemePackage)) {
            _item.themePackage=null;
          } else {
            _item.themePackage=_stmt.getText(_cursorIndexOfThemePackage);
          }
          if (_stmt.isNull(_cursorIndexOfThemeResIdName)) {
            _item.themeResIdName=null;
          } else {
            _item.themeResIdName=_stmt.getText(_cursorIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfTime)) {
            _item.time=null;
          } else {
            _item.time=_stmt.getText(_cursorIndexOfTime);
          }
          _item.noti_count=(int)(_stmt.getLong(_cursorIndexOfNotiCount));
          _item.folderIconIndex=(int)(_stmt.getLong(_cursorIndexOfFolderIconIndex));
          final boolean _tmpIsHidden;
          _tmpIsHidden = (int)(_stmt.getLong(_cursorIndexOfIsHidden)) != 0;
          _item.isHidden=_tmpIsHidden;
          final boolean _tmpIsLocked;
          _tmpIsLocked = (int)(_stmt.getLong(_cursorIndexOfIsLocked)) != 0;
          _item.isLocked=_tmpIsLocked;
          final boolean _tmpIsSystemWidget;
          _tmpIsSystemWidget = (int)(_stmt.getLong(_cursorIndexOfIsSystemWidget)) != 0;
          _item.isSystemWidget=_tmpIsSystemWidget;
          if (_stmt.isNull(_cursorIndexOfInfoName)) {
            _item.infoName=null;
          } else {
            _item.infoName=_stmt.getText(_cursorIndexOfInfoName);
          }
          _item.notiColor=(int)(_stmt.getLong(_cursorIndexOfNotiColor));
          final boolean _tmpIsCurrentUser;
          // Reading isCurrentUser back yields the filtered value for rows stored as 0 or 1, since
          // only those can match the bound argument.
          _tmpIsCurrentUser = (int)(_stmt.getLong(_cursorIndexOfIsCurrentUser)) != 0;
          _item.isCurrentUser=_tmpIsCurrentUser;
          _item.widgetWidthDp=(int)(_stmt.getLong(_cursorIndexOfWidgetWidthDp));
          _item.widgetHeightDp=(int)(_stmt.getLong(_cursorIndexOfWidgetHeightDp));
          _item.pageNo=(int)(_stmt.getLong(_cursorIndexOfPageNo));
          if (_stmt.isNull(_cursorIndexOfRename)) {
            _item.rename=null;
          } else {
            _item.rename=_stmt.getText(_cursorIndexOfRename);
          }
          final boolean _tmpIsResizeEnabled;
          _tmpIsResizeEnabled = (int)(_stmt.getLong(_cursorIndexOfIsResizeEnabled)) != 0;
          _item.isResizeEnabled=_tmpIsResizeEnabled;
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing here releases the prepared statement even when the mapping above throws partway
        // through a row.
        _stmt.close();
      }
    });
  }

}
