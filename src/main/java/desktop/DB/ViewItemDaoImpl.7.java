package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * A Room DAO for ViewItemTable that turns each row into a DesktopItem. Each query returns a new
 * list, and the caller owns it.
 */
public final class ViewItemDaoImpl implements ItemDao {
    private final RoomDatabase __db;


    @Override
    public List<DesktopItem> getFolderByLabel(String label, String type) {
        final String _sql = "SELECT * FROM ViewItemTable WHERE label = ? AND type = ?";
        // The query runs read-only, outside a transaction, and blocks the calling thread until the
        // list is built. Do not call it from a thread that must stay responsive.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // SQL compares with "=", so a null label binds NULL and "label = NULL" is never
                // true; a null argument always yields an empty list, not the rows whose label is
                // NULL.
                if (label == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, label);
                }
                _argIndex = 2;
                // Same rule as for label: a null type matches no row at all, even when the other
                // argument matches.
                if (type == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, type);
                }
                // Every column is looked up by name once, before the loop. A missing or renamed
                // column throws here, before any row is read. The entity and this list must change
                // together.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                final int _columnIndexOfXPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
                final int _columnIndexOfYPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
                final int _columnIndexOfXLand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
                final int _columnIndexOfYLand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
                final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                final int _columnIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
                final int _columnIndexOfWidgetID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
                final int _columnIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
                final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
                final int _columnIndexOfResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
                final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
                final int _columnIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
                final int _columnIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
                final int _columnIndexOfThemeResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _columnIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
                final int _columnIndexOfFolderIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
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
                // The list is filled in row order and returned even when no row matches. An empty
                // result is an empty list, never null.
                final List<DesktopItem> _result = new ArrayList<DesktopItem>();
                // step() advances one row per call and returns false after the last row. Each row
                // becomes its own new DesktopItem.
                while (_stmt.step()) {
                    final DesktopItem _item;
                    _item = new DesktopItem();
                    // A narrowing cast keeps only the low 32 bits of the stored value. An id above
                    // Integer.MAX_VALUE would wrap, for example 2147483648 becomes -2147483648.
                    _item.id = (int) (_stmt.getLong(_columnIndexOfId));
                    // Text columns are null-checked so that SQL NULL maps to a Java null, not an
                    // empty string. Callers must handle null userId, label, type, pkg and the
                    // other text fields.
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _item.userId = null;
                    } else {
                        _item.userId = _stmt.getText(_columnIndexOfUserId);
                    }
                    // Coordinate columns are read without a null check. SQLite returns 0 from
                    // getLong on NULL, so a missing position reads as 0.
                    _item.xP = (int) (_stmt.getLong(_columnIndexOfXPort));
                    _item.yP = (int) (_stmt.getLong(_columnIndexOfYPort));
                    _item.xL = (int) (_stmt.getLong(_columnIndexOfXLand));
                    _item.yL = (int) (_stmt.getLong(_columnIndexOfYLand));
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _item.label = null;
                    } else {
                        _item.label = _stmt.getText(_columnIndexOfLabel);
                    }
                    final int _tmp;
                    // Any non-zero stored value counts as true, so 1, 2 and -1 all give isSet
                    // true. Only 0, or NULL read as 0, gives false.
                    _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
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
                    // widgetId has no null check, so a NULL stored here reads as 0.
                    _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetID));
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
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
                    // noti_count and folderIconIndex are ints with no null check. A NULL reads as
                    // 0, the same as a real zero.
                    _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
                    _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIcon));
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
                    // notiColor is read as a long and cast to int. A colour stored as an unsigned
                    // 32-bit value, such as 4294967295, comes back as -1.
                    _item.notiColor = (int) (_stmt.getLong(_columnIndexOfNotiColor));
                    final int _tmp_6;
                    _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCurrentUser));
                    _item.isCurrentUser = _tmp_6 != 0;
                    // Widget sizes in dp have no null check. A NULL size reads as 0, so a caller
                    // cannot tell it from a stored zero.
                    _item.widgetWidthDp = (int) (_stmt.getLong(_columnIndexOfWidgetWidthDp));
                    _item.widgetHeightDp = (int) (_stmt.getLong(_columnIndexOfWidgetHeightDp));
                    // pageNo is read back as an int. A NULL page reads as 0.
                    _item.pageNo = (int) (_stmt.getLong(_columnIndexOfPageNo));
                    if (_stmt.isNull(_columnIndexOfRename)) {
                        _item.rename = null;
                    } else {
                        _item.rename = _stmt.getText(_columnIndexOfRename);
                    }
                    final int _tmp_7;
                    _tmp_7 = (int) (_stmt.getLong(_columnIndexOfIsResizeEnabled));
                    _item.isResizeEnabled = _tmp_7 != 0;
                    // The item is added only after every field is set. An exception on any column
                    // leaves the partly filled item out of the result.
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        });
    }

    @Override
    public List<DesktopItem> getGridDataAsc(String parentFolder, int limit, int pageNo) {
        // Rows come back in ascending id order, so the LIMIT keeps the lowest ids on the page. For
        // example, ids 7, 3 and 9 with limit 2 return 3 and 7.
        final String _sql = "SELECT * FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ? ORDER BY id ASC LIMIT ?";
        // The query blocks the caller and runs read-only, outside a transaction, like
        // getFolderByLabel.
        return DBUtil.performBlocking(__db, true, false, (_connection) -> {
            final SQLiteStatement _stmt = _connection.prepare(_sql);
            try {
                int _argIndex = 1;
                // A null parentFolder never matches, because "parentFolder = NULL" is never true
                // in SQL. Top-level items stored with a NULL parent cannot be fetched through this
                // query.
                if (parentFolder == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindText(_argIndex, parentFolder);
                }
                _argIndex = 2;
                // The page number is bound as an integer. It must match the stored pageNo exactly,
                // so a missing page gives an empty list.
                _stmt.bindLong(_argIndex, pageNo);
                _argIndex = 3;
                // SQLite treats a negative LIMIT as no limit, so -1 returns every matching row. A
                // limit of 0 returns an empty list.
                _stmt.bindLong(_argIndex, limit);
                // The column lookups throw if the table no longer has a column of that name. Keep
                // them in step with the fields of DesktopItem.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                final int _columnIndexOfXPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
                final int _columnIndexOfYPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
                final int _columnIndexOfXLand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
                final int _columnIndexOfYLand = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
                final int _columnIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                final int _columnIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
                final int _columnIndexOfWidgetID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
                final int _columnIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
                final int _columnIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
                final int _columnIndexOfResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
                final int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
                final int _columnIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
                final int _columnIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
                final int _columnIndexOfThemeResId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
                final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                final int _columnIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
                final int _columnIndexOfFolderIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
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
                // Each row maps to a new DesktopItem with the same field rules as
                // getFolderByLabel. NULL in an int or boolean column reads as 0 or false.
                while (_stmt.step()) {
                    final DesktopItem _item;
                    _item = new DesktopItem();
                    _item.id = (int) (_stmt.getLong(_columnIndexOfId));
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _item.userId = null;
                    } else {
                        _item.userId = _stmt.getText(_columnIndexOfUserId);
                    }
                    _item.xP = (int) (_stmt.getLong(_columnIndexOfXPort));
                    _item.yP = (int) (_stmt.getLong(_columnIndexOfYPort));
                    _item.xL = (int) (_stmt.getLong(_columnIndexOfXLand));
                    _item.yL = (int) (_stmt.getLong(_columnIndexOfYLand));
                    if (_stmt.isNull(_columnIndexOfLabel)) {
                        _item.label = null;
                    } else {
                        _item.label = _stmt.getText(_columnIndexOfLabel);
                    }
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_columnIndexOfIsSet));
                    // Non-zero means true, as in getFolderByLabel.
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
                    _item.widgetId = (int) (_stmt.getLong(_columnIndexOfWidgetID));
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUseMask));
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
                    _item.noti_count = (int) (_stmt.getLong(_columnIndexOfNotiCount));
                    _item.folderIconIndex = (int) (_stmt.getLong(_columnIndexOfFolderIcon));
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
                    // The cast to int keeps the low 32 bits, so large unsigned colour values come
                    // back negative.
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
                    _result.add(_item);
                }
                return _result;
            } finally {
                // The statement is closed even when binding, a column lookup or row mapping
                // throws.
                _stmt.close();
            }
        });
    }
}
