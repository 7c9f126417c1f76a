package desktop.DB;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ViewItemDaoImpl implements ItemDao {
    private final RoomDatabase __db;

    @Override
    public List<desktop.DB.DesktopItem> getAdItemByPkg(String _statement, String str) {
        final String _sql = "SELECT * FROM ViewItemTable WHERE pkg = ? AND type = ?";
        // The two flags ask for a read-only connection without a wrapping transaction. A single
        // SELECT reads a consistent snapshot on its own.
        return (List) DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                // A null argument is bound as SQL NULL. In SQL, "pkg = NULL" is never true, so a
                // null pkg or type returns an empty list rather than the rows whose column is
                // NULL.
                if (_statement == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, _statement);
                }
                if (str == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, str);
                }
                // Column positions are looked up once, before the loop, so each row is read by
                // index. If the table lacks any of these names, this throws before any row is
                // read, and the catch below still closes the statement.
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _cursorIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
                int _cursorIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
                int _cursorIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
                int _cursorIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
                int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                int _cursorIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
                int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _cursorIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
                int _cursorIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
                int _cursorIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
                int _cursorIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
                int _cursorIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
                int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
                int _cursorIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
                int _cursorIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
                int _cursorIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
                int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                int _cursorIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
                int _cursorIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
                int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
                int _cursorIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
                int _cursorIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
                int _cursorIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
                int _cursorIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
                int _cursorIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
                int _cursorIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
                int _cursorIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
                int _cursorIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
                int _cursorIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
                // Rows are added in the order SQLite returns them. The query has no ORDER BY, so
                // callers must not rely on any particular order.
                ArrayList _result = new ArrayList();
                while (_stmt.step()) {
                    DesktopItem _item = new DesktopItem();
                    // Integer columns are read as 64-bit values and narrowed to int, which keeps
                    // only the low 32 bits. For example, a stored 4294967297 becomes 1.
                    _item.id = (int) _stmt.getLong(_cursorIndexOfId);
                    // Text columns keep SQL NULL as Java null. Only the text fields of the item
                    // can be null; integer and flag fields read NULL as 0 or false.
                    _item.userId = _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.getText(_cursorIndexOfUserId);
                    _item.xP = (int) _stmt.getLong(_cursorIndexOfXP);
                    _item.yP = (int) _stmt.getLong(_cursorIndexOfYP);
                    _item.xL = (int) _stmt.getLong(_cursorIndexOfXL);
                    _item.yL = (int) _stmt.getLong(_cursorIndexOfYL);
                    _item.label = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                    // Flags are narrowed to int before the zero test. Any nonzero low 32 bits read
                    // as true, so 2 is true, but 4294967296 has zero low bits and reads as false.
                    _item.isSet = ((int) _stmt.getLong(_cursorIndexOfIsSet)) != 0;
                    _item.type = _stmt.isNull(_cursorIndexOfType) ? null : _stmt.getText(_cursorIndexOfType);
                    _item.pkg = _stmt.isNull(_cursorIndexOfPkg) ? null : _stmt.getText(_cursorIndexOfPkg);
                    _item.widgetId = (int) _stmt.getLong(_cursorIndexOfWidgetId);
                    _item.useMask = ((int) _stmt.getLong(_cursorIndexOfUseMask)) != 0;
                    _item.parentFolder = _stmt.isNull(_cursorIndexOfParentFolder) ? null : _stmt.getText(_cursorIndexOfParentFolder);
                    _item.resIdName = _stmt.isNull(_cursorIndexOfResIdName) ? null : _stmt.getText(_cursorIndexOfResIdName);
                    _item.url = _stmt.isNull(_cursorIndexOfUrl) ? null : _stmt.getText(_cursorIndexOfUrl);
                    _item.useTheme = ((int) _stmt.getLong(_cursorIndexOfUseTheme)) != 0;
                    _item.themePackage = _stmt.isNull(_cursorIndexOfThemePackage) ? null : _stmt.getText(_cursorIndexOfThemePackage);
                    _item.themeResIdName = _stmt.isNull(_cursorIndexOfThemeResIdName) ? null : _stmt.getText(_cursorIndexOfThemeResIdName);
                    _item.time = _stmt.isNull(_cursorIndexOfTime) ? null : _stmt.getText(_cursorIndexOfTime);
                    _item.noti_count = (int) _stmt.getLong(_cursorIndexOfNotiCount);
                    _item.folderIconIndex = (int) _stmt.getLong(_cursorIndexOfFolderIconIndex);
                    _item.isHidden = ((int) _stmt.getLong(_cursorIndexOfIsHidden)) != 0;
                    _item.isLocked = ((int) _stmt.getLong(_cursorIndexOfIsLocked)) != 0;
                    _item.isSystemWidget = ((int) _stmt.getLong(_cursorIndexOfIsSystemWidget)) != 0;
                    _item.infoName = _stmt.isNull(_cursorIndexOfInfoName) ? null : _stmt.getText(_cursorIndexOfInfoName);
                    _item.notiColor = (int) _stmt.getLong(_cursorIndexOfNotiColor);
                    _item.isCurrentUser = ((int) _stmt.getLong(_cursorIndexOfIsCurrentUser)) != 0;
                    _item.widgetWidthDp = (int) _stmt.getLong(_cursorIndexOfWidgetWidthDp);
                    _item.widgetHeightDp = (int) _stmt.getLong(_cursorIndexOfWidgetHeightDp);
                    _item.pageNo = (int) _stmt.getLong(_cursorIndexOfPageNo);
                    _item.rename = _stmt.isNull(_cursorIndexOfRename) ? null : _stmt.getText(_cursorIndexOfRename);
                    _item.isResizeEnabled = ((int) _stmt.getLong(_cursorIndexOfIsResizeEnabled)) != 0;
                    _result.add(_item);
                }
                // The statement must be closed on both the normal and the failing path. Otherwise
                // the prepared statement stays open on the connection after the block returns.
                ArrayList arrayList = _result;
                _stmt.close();
                return arrayList;
            } catch (Throwable th) {
                _stmt.close();
                throw th;
            }
        });
    }

    @Override
    public List<desktop.DB.DesktopItem> getAdsItem(String _statement, String str) {
        // Putting type first in the WHERE clause has no effect on the result. It matters only
        // because it fixes which placeholder index receives which argument.
        final String _sql = "SELECT * FROM ViewItemTable WHERE type = ? AND parentFolder = ?";
        // Same read-only, non-transactional blocking read as the query by package.
        return (List) DBUtil.performBlocking(this.__db, true, false, (connection) -> {
            final SQLiteStatement _stmt = connection.prepare(_sql);
            try {
                // The second argument is the type, the first the parent folder.
                if (str == null) {
                    // A null type or a null parent folder binds SQL NULL. That never satisfies
                    // "=", so top-level rows stored with a NULL parentFolder are not returned by
                    // passing null.
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindText(1, str);
                }
                if (_statement == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindText(2, _statement);
                }
                // Missing columns throw here, before stepping, exactly as in the query by package.
                // The column list must match the table's schema.
                int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
                int _cursorIndexOfXP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xP");
                int _cursorIndexOfYP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yP");
                int _cursorIndexOfXL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "xL");
                int _cursorIndexOfYL = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "yL");
                int _cursorIndexOfLabel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "label");
                int _cursorIndexOfIsSet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSet");
                int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                int _cursorIndexOfPkg = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pkg");
                int _cursorIndexOfWidgetId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetId");
                int _cursorIndexOfUseMask = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useMask");
                int _cursorIndexOfParentFolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentFolder");
                int _cursorIndexOfResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "resIdName");
                int _cursorIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
                int _cursorIndexOfUseTheme = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "useTheme");
                int _cursorIndexOfThemePackage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themePackage");
                int _cursorIndexOfThemeResIdName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "themeResIdName");
                int _cursorIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
                int _cursorIndexOfNotiCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "noti_count");
                int _cursorIndexOfFolderIconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "folderIconIndex");
                int _cursorIndexOfIsHidden = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isHidden");
                int _cursorIndexOfIsLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocked");
                int _cursorIndexOfIsSystemWidget = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSystemWidget");
                int _cursorIndexOfInfoName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "infoName");
                int _cursorIndexOfNotiColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notiColor");
                int _cursorIndexOfIsCurrentUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCurrentUser");
                int _cursorIndexOfWidgetWidthDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetWidthDp");
                int _cursorIndexOfWidgetHeightDp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "widgetHeightDp");
                int _cursorIndexOfPageNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pageNo");
                int _cursorIndexOfRename = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rename");
                int _cursorIndexOfIsResizeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isResizeEnabled");
                // An empty result gives an empty list. The list is new on every call, so callers
                // can change it without affecting other calls.
                ArrayList _result = new ArrayList();
                while (_stmt.step()) {
                    DesktopItem _item = new DesktopItem();
                    // The id is narrowed from long to int like every other integer column. Ids
                    // above Integer.MAX_VALUE would come back wrapped.
                    _item.id = (int) _stmt.getLong(_cursorIndexOfId);
                    _item.userId = _stmt.isNull(_cursorIndexOfUserId) ? null : _stmt.getText(_cursorIndexOfUserId);
                    _item.xP = (int) _stmt.getLong(_cursorIndexOfXP);
                    _item.yP = (int) _stmt.getLong(_cursorIndexOfYP);
                    _item.xL = (int) _stmt.getLong(_cursorIndexOfXL);
                    _item.yL = (int) _stmt.getLong(_cursorIndexOfYL);
                    _item.label = _stmt.isNull(_cursorIndexOfLabel) ? null : _stmt.getText(_cursorIndexOfLabel);
                    // Flag columns follow the same low-32-bit nonzero rule as in the query by
                    // package.
                    _item.isSet = ((int) _stmt.getLong(_cursorIndexOfIsSet)) != 0;
                    _item.type = _stmt.isNull(_cursorIndexOfType) ? null : _stmt.getText(_cursorIndexOfType);
                    _item.pkg = _stmt.isNull(_cursorIndexOfPkg) ? null : _stmt.getText(_cursorIndexOfPkg);
                    _item.widgetId = (int) _stmt.getLong(_cursorIndexOfWidgetId);
                    _item.useMask = ((int) _stmt.getLong(_cursorIndexOfUseMask)) != 0;
                    _item.parentFolder = _stmt.isNull(_cursorIndexOfParentFolder) ? null : _stmt.getText(_cursorIndexOfParentFolder);
                    _item.resIdName = _stmt.isNull(_cursorIndexOfResIdName) ? null : _stmt.getText(_cursorIndexOfResIdName);
                    _item.url = _stmt.isNull(_cursorIndexOfUrl) ? null : _stmt.getText(_cursorIndexOfUrl);
                    _item.useTheme = ((int) _stmt.getLong(_cursorIndexOfUseTheme)) != 0;
                    _item.themePackage = _stmt.isNull(_cursorIndexOfThemePackage) ? null : _stmt.getText(_cursorIndexOfThemePackage);
                    _item.themeResIdName = _stmt.isNull(_cursorIndexOfThemeResIdName) ? null : _stmt.getText(_cursorIndexOfThemeResIdName);
                    _item.time = _stmt.isNull(_cursorIndexOfTime) ? null : _stmt.getText(_cursorIndexOfTime);
                    _item.noti_count = (int) _stmt.getLong(_cursorIndexOfNotiCount);
                    _item.folderIconIndex = (int) _stmt.getLong(_cursorIndexOfFolderIconIndex);
                    _item.isHidden = ((int) _stmt.getLong(_cursorIndexOfIsHidden)) != 0;
                    _item.isLocked = ((int) _stmt.getLong(_cursorIndexOfIsLocked)) != 0;
                    _item.isSystemWidget = ((int) _stmt.getLong(_cursorIndexOfIsSystemWidget)) != 0;
                    _item.infoName = _stmt.isNull(_cursorIndexOfInfoName) ? null : _stmt.getText(_cursorIndexOfInfoName);
                    _item.notiColor = (int) _stmt.getLong(_cursorIndexOfNotiColor);
                    _item.isCurrentUser = ((int) _stmt.getLong(_cursorIndexOfIsCurrentUser)) != 0;
                    _item.widgetWidthDp = (int) _stmt.getLong(_cursorIndexOfWidgetWidthDp);
                    _item.widgetHeightDp = (int) _stmt.getLong(_cursorIndexOfWidgetHeightDp);
                    _item.pageNo = (int) _stmt.getLong(_cursorIndexOfPageNo);
                    _item.rename = _stmt.isNull(_cursorIndexOfRename) ? null : _stmt.getText(_cursorIndexOfRename);
                    _item.isResizeEnabled = ((int) _stmt.getLong(_cursorIndexOfIsResizeEnabled)) != 0;
                    _result.add(_item);
                }
                ArrayList arrayList = _result;
                // Closed before returning on success and in the catch on failure, so the statement
                // never outlives the block.
                _stmt.close();
                return arrayList;
            } catch (Throwable th) {
                _stmt.close();
                throw th;
            }
        });
    }
}
