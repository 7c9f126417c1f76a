package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ViewItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  @Override
  public List<DesktopItem> getItemByPkg(final String pkg) {
    // Runs on the caller's thread and blocks until the query finishes; the two flags ask for a
    // read-only connection outside a transaction, so this must not be called from a thread that
    // cannot block.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM ViewItemTable WHERE pkg = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // SQL "pkg = NULL" is never true, so a null pkg binds NULL and the query returns an empty
        // list rather than rows whose pkg is null.
        if (pkg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, pkg);
        }
        // Column positions are resolved once by name before stepping, so the mapping survives
        // column reordering; a renamed or dropped column throws here, before any row is read.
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
        // Each step yields one row; when nothing matches, the loop never runs and an empty list,
        // not null, is returned.
        while (_stmt.step()) {
          final DesktopItem _item;
          _item = new DesktopItem();
          // Integer columns are read as 64-bit and narrowed, so a stored value outside the int
          // range wraps silently instead of failing.
          _item.id = (int) (_stmt.getLong(_cursorIndexOfId));
          // Text columns check for NULL first so the field stays null; integer columns have no
          // such check, and a NULL there reads as 0.
          if (_stmt.isNull(_cursorIndexOfUserId)) {
            _item.userId = null;
          } else {
            _item.userId = _stmt.getText(_cursorIndexOfUserId);
          }
          _item.xP = (int) (_stmt.getLong(_cursorIndexOfXP));
          _item.yP = (int) (_stmt.getLong(_cursorIndexOfYP));
          _item.xL = (int) (_stmt.getLong(_cursorIndexOfXL));
          _item.yL = (int) (_stmt.getLong(_cursorIndexOfYL));
          if (_stmt.isNull(_cursorIndexOfLabel)) {
            _item.label = null;
          } else {
            _item.label = _stmt.getText(_cursorIndexOfLabel);
          }
          final int _tmp;
          // Booleans are stored as integers; any nonzero value maps to true, for example 2 gives
          // true and 0 or NULL gives false.
          _tmp = (int) (_stmt.getLong(_cursorIndexOfIsSet));
          _item.isSet = _tmp != 0;
          if (_stmt.isNull(_cursorIndexOfType)) {
            _item.type = null;
          } else {
            _item.type = _stmt.getText(_cursorIndexOfType);
          }
          if (_stmt.isNull(_cursorIndexOfPkg)) {
            _item.pkg = null;
          } else {
            _item.pkg = _stmt.getText(_cursorIndexOfPkg);
          }
          _item.widgetId = (int) (_stmt.getLong(_cursorIndexOfWidgetId));
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfUseMask));
          _item.useMask = _tmp_1 != 0;
          if (_stmt.isNull(_cursorIndexOfParentFolder)) {
            _item.parentFolder = null;
          } else {
            _item.parentFolder = _stmt.getText(_cursorIndexOfParentFolder);
          }
          if (_stmt.isNull(_cursorIndexOfResIdName)) {
            _item.resIdName = null;
          } else {
            _item.resIdName = _stmt.getText(_cursorIndexOfResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _item.url = null;
          } else {
            _item.url = _stmt.getText(_cursorIndexOfUrl);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfUseTheme));
          _item.useTheme = _tmp_2 != 0;
          if (_stmt.isNull(_cursorIndexOfThemePackage)) {
            _item.themePackage = null;
          } else {
            _item.themePackage = _stmt.getText(_cursorIndexOfThemePackage);
          }
          if (_stmt.isNull(_cursorIndexOfThemeResIdName)) {
            _item.themeResIdName = null;
          } else {
            _item.themeResIdName = _stmt.getText(_cursorIndexOfThemeResIdName);
          }
          if (_stmt.isNull(_cursorIndexOfTime)) {
            _item.time = null;
          } else {
            _item.time = _stmt.getText(_cursorIndexOfTime);
          }
          // A NULL count or index in these columns reads as 0, so 0 cannot be told apart from an
          // unset value.
          _item.noti_count = (int) (_stmt.getLong(_cursorIndexOfNotiCount));
          _item.folderIconIndex = (int) (_stmt.getLong(_cursorIndexOfFolderIconIndex));
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_cursorIndexOfIsHidden));
          _item.isHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_cursorIndexOfIsLocked));
          _item.isLocked = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_cursorIndexOfIsSystemWidget));
          _item.isSystemWidget = _tmp_5 != 0;
          if (_stmt.isNull(_cursorIndexOfInfoName)) {
            _item.infoName = null;
          } else {
            _item.infoName = _stmt.getText(_cursorIndexOfInfoName);
          }
          // The colour is narrowed from the stored 64-bit value; a colour saved from a negative
          // int round-trips back to the same int.
          _item.notiColor = (int) (_stmt.getLong(_cursorIndexOfNotiColor));
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_cursorIndexOfIsCurrentUser));
          _item.isCurrentUser = _tmp_6 != 0;
          _item.widgetWidthDp = (int) (_stmt.getLong(_cursorIndexOfWidgetWidthDp));
          _item.widgetHeightDp = (int) (_stmt.getLong(_cursorIndexOfWidgetHeightDp));
          _item.pageNo = (int) (_stmt.getLong(_cursorIndexOfPageNo));
          if (_stmt.isNull(_cursorIndexOfRename)) {
            _item.rename = null;
          } else {
            _item.rename = _stmt.getText(_cursorIndexOfRename);
          }
          final int _tmp_7;
          _tmp_7 = (int) (_stmt.getLong(_cursorIndexOfIsResizeEnabled));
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
