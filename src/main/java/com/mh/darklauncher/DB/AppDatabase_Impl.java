/*
 * Implements the Room database for seven tables. It creates and drops their schema, checks an
 * existing file's schema column by column, and hands out one lazily built DAO per accessor. Room
 * calls createOpenDelegate when it opens the database, and that delegate runs createAllTables on a
 * fresh file and validates existing tables through onValidateSchema. On each open it also starts
 * the invalidation tracker built by createInvalidationTracker. The same seven table names appear
 * in clearAllTables, the tracker, createAllTables, dropAllTables and onValidateSchema, so a rename
 * or addition must touch every one of them. Each DAO getter caches its instance in a volatile
 * field guarded by this object's monitor, so all callers of a getter share one DAO.
 */
package com.mh.darklauncher.DB;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import desktop.DB.ItemDao;
import desktop.DB.ViewItemDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room finds the implementation of AppDatabase by looking up the name AppDatabase_Impl, so
 * renaming this class or moving it out of the package breaks database creation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field below starts as null and is set at most once by its getter. The volatile
  // modifier lets the unlocked null check in the getter see an instance that another thread has
  // finished constructing.
  private volatile GestureDataDao _gestureDataDAO;

  private volatile HiddenAppDao _hiddenAppPackageDAO;

  private volatile LockedAppDao _lockedAppPackageDAO;

  private volatile TaskBarAppDAO _taskBarAppDAO;

  private volatile ThemeAppIconsDAO _themeAppIconsDAO;

  private volatile ThemeInfoDAO _themeInfoDAO;

  // ItemDao belongs to the desktop.DB package, but it is cached and built the same way as the
  // others, from ViewItemDaoImpl.
  private volatile ItemDao _viewItemDAO;

  // Deletes all rows from every table but keeps the tables themselves, so the schema and the
  // stored identity hash survive.
  @Override
  public void clearAllTables() {
    // Passing false tells performClear that none of these tables has foreign keys, which matches
    // the empty foreign-key sets checked in onValidateSchema. A table left out of this list would
    // keep its rows.
    super.performClear(false, "GestureDataTable", "HiddenAppPackageTable", "LockedAppPackageTable", "TaskBarAppPackageTable", "ThemeAppIconsTable", "ThemeInfoTable", "ViewItemTable");
  }

  // Builds the tracker that tells observers which tables changed after a write. Only tables named
  // here can be observed, so each name must match its CREATE TABLE statement exactly.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no database views that
    // would need to be mapped back to their base tables.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTablesMap = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, "GestureDataTable","HiddenAppPackageTable","LockedAppPackageTable","TaskBarAppPackageTable","ThemeAppIconsTable","ThemeInfoTable","ViewItemTable");
  }

  // Builds the DAO lazily with double-checked locking, so at most one GestureDataDaoImpl is ever
  // created and any later call returns that same instance.
  @Override
  public GestureDataDao gestureDataDAO() {
    // Fast path: once the field is set, no lock is taken.
    if (_gestureDataDAO != null) {
      return _gestureDataDAO;
    } else {
      // The second null check inside the lock covers two threads that both saw null above. Only
      // the first to enter builds the DAO, and the second returns the instance the first one
      // stored.
      synchronized(this) {
        if(_gestureDataDAO == null) {
          _gestureDataDAO = new GestureDataDaoImpl(this);
        }
        return _gestureDataDAO;
      }
    }
  }

  // Returns no auto-migrations because the database has only version 1, so there is nothing to
  // migrate between. The supplied spec map is not read.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // An empty set means the database builder does not have to be given any AutoMigrationSpec
  // instances.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room uses this
  // map to check converter instances supplied to the builder against what the DAOs need.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the interfaces returned by the getters, and values come from each implementation's
    // static getRequiredConverters. A new DAO therefore needs both a getter and an entry here.
    _typeConvertersMap.put(GestureDataDao.class, GestureDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HiddenAppDao.class, HiddenAppPackageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LockedAppDao.class, LockedAppPackageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskBarAppDAO.class, TaskBarAppDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ThemeAppIconsDAO.class, ThemeAppIconsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ThemeInfoDAO.class, ThemeInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, ViewItemDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Same double-checked pattern as gestureDataDAO; the first call builds a HiddenAppPackageDaoImpl
  // and later calls reuse it.
  @Override
  public HiddenAppDao hiddenAppPackageDAO() {
    if (_hiddenAppPackageDAO != null) {
      return _hiddenAppPackageDAO;
    } else {
      synchronized(this) {
        if(_hiddenAppPackageDAO == null) {
          _hiddenAppPackageDAO = new HiddenAppPackageDaoImpl(this);
        }
        return _hiddenAppPackageDAO;
      }
    }
  }

  // Same double-checked pattern; the first call builds a LockedAppPackageDao_Impl and later calls
  // reuse it.
  @Override
  public LockedAppDao lockedAppPackageDAO() {
    if (_lockedAppPackageDAO != null) {
      return _lockedAppPackageDAO;
    } else {
      synchronized(this) {
        if(_lockedAppPackageDAO == null) {
          _lockedAppPackageDAO = new LockedAppPackageDao_Impl(this);
        }
        return _lockedAppPackageDAO;
      }
    }
  }

  // Same double-checked pattern; the first call builds a TaskBarAppDAO_Impl and later calls reuse
  // it.
  @Override
  public TaskBarAppDAO taskBarAppDAO() {
    if (_taskBarAppDAO != null) {
      return _taskBarAppDAO;
    } else {
      synchronized(this) {
        if(_taskBarAppDAO == null) {
          _taskBarAppDAO = new TaskBarAppDAO_Impl(this);
        }
        return _taskBarAppDAO;
      }
    }
  }

  // Same double-checked pattern; the first call builds a ThemeAppIconsDaoImpl and later calls
  // reuse it.
  @Override
  public ThemeAppIconsDAO themeAppIconsDAO() {
    if (_themeAppIconsDAO != null) {
      return _themeAppIconsDAO;
    } else {
      synchronized(this) {
        if(_themeAppIconsDAO == null) {
          _themeAppIconsDAO = new ThemeAppIconsDaoImpl(this);
        }
        return _themeAppIconsDAO;
      }
    }
  }

  // Same double-checked pattern; the first call builds a ThemeInfoDaoImpl and later calls reuse
  // it.
  @Override
  public ThemeInfoDAO themeInfoDAO() {
    if (_themeInfoDAO != null) {
      return _themeInfoDAO;
    } else {
      synchronized(this) {
        if(_themeInfoDAO == null) {
          _themeInfoDAO = new ThemeInfoDaoImpl(this);
        }
        return _themeInfoDAO;
      }
    }
  }

  // Same double-checked pattern; the first call builds a ViewItemDaoImpl and later calls reuse it.
  @Override
  public ItemDao viewItemDao() {
    if (_viewItemDAO != null) {
      return _viewItemDAO;
    } else {
      synchronized(this) {
        if(_viewItemDAO == null) {
          _viewItemDAO = new ViewItemDaoImpl(this);
        }
        return _viewItemDAO;
      }
    }
  }

  // Supplies the callbacks Room runs while opening the file: creating, dropping, validating and
  // the hooks around migration and open.
  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The version 1 here must equal the version in the @Database annotation. The first hash string
    // is the same value that createAllTables writes into room_master_table. On a later open Room
    // compares the stored hash with this one, so a schema change that leaves either unchanged
    // fails that check.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "4a055cf5069e27c575acab6b65799379", "c303478d178002f6cfdb5e188d81e2a9") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Each id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns new ids that are
        // never reused. Columns without NOT NULL accept null and must be declared with notNull
        // false in onValidateSchema, or validation fails.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `GestureDataTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `gestureName` TEXT, `appName` TEXT, `Package` TEXT, `Info` TEXT, `gestureActionType` TEXT, `isLocked` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `HiddenAppPackageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Package` TEXT, `isCurrentUser` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LockedAppPackageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Package` TEXT, `isCurrentUser` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TaskBarAppPackageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `Name` TEXT, `Package` TEXT, `Info` TEXT, `appName` TEXT, `isLocked` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL, `themeResIdName` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ThemeAppIconsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `themePkg` TEXT, `themResIdName` TEXT, `label` TEXT, `type` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ThemeInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drawableID` INTEGER NOT NULL, `pkgName` TEXT, `info` TEXT, `bg_id` INTEGER NOT NULL, `iconName` TEXT)");
        // ViewItemTable has 32 columns, and the same 32 are listed in onValidateSchema. A column
        // added only here, or only there, makes every later open fail validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ViewItemTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `xP` INTEGER NOT NULL, `yP` INTEGER NOT NULL, `xL` INTEGER NOT NULL, `yL` INTEGER NOT NULL, `label` TEXT, `isSet` INTEGER NOT NULL, `type` TEXT, `pkg` TEXT, `widgetId` INTEGER NOT NULL, `useMask` INTEGER NOT NULL, `parentFolder` TEXT, `resIdName` TEXT, `url` TEXT, `useTheme` INTEGER NOT NULL, `themePackage` TEXT, `themeResIdName` TEXT, `time` TEXT, `noti_count` INTEGER NOT NULL, `folderIconIndex` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `isSystemWidget` INTEGER NOT NULL, `infoName` TEXT, `notiColor` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL, `widgetWidthDp` INTEGER NOT NULL, `widgetHeightDp` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `rename` TEXT, `isResizeEnabled` INTEGER NOT NULL)");
        // Room keeps its bookkeeping table separate from the entity tables and reads the stored
        // hash from it on each open.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps the fixed id row unique, so running createAllTables again
        // overwrites the hash instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a055cf5069e27c575acab6b65799379')");
      }

      // Removes the seven entity tables so createAllTables can rebuild them. Drop order does not
      // matter because no table references another. room_master_table is left in place, and the
      // next createAllTables overwrites its row.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `GestureDataTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `HiddenAppPackageTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LockedAppPackageTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TaskBarAppPackageTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ThemeAppIconsTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ThemeInfoTable`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ViewItemTable`");
      }

      // Nothing extra runs after the tables are first created, so a new database starts with every
      // table empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      // Runs on every open, after creation or validation.
      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on this connection. Without this call, observers registered
        // through the tracker from createInvalidationTracker would not be told about writes.
        internalInitInvalidationTracker(connection);
      }

      // Runs before any migration.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes Room's full-text-search sync triggers so a migration can alter tables without
        // them firing. None of these tables is an FTS table, as the empty shadow table map shows.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // No work is needed after a migration. The schema is checked again through onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks each table in turn by building the schema the entities expect and comparing it with
      // what the file holds. It returns a failed result at the first mismatch, so tables after
      // that one are not checked and their problems are not reported.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The map's initial capacity of 9 only sizes the map. It matches the nine columns created
        // for GestureDataTable.
        final Map<String, TableInfo.Column> _columnsGestureDataTable = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, SQL type, notNull, primary-key position, default value and
        // origin. For id this gives notNull true and position 1, the only key column. Every other
        // column has position 0, meaning it is not part of the key.
        _columnsGestureDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A TEXT column declared without NOT NULL gets notNull false. Setting it to true would no
        // longer match the table as created and would fail validation.
        _columnsGestureDataTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGestureDataTable.put("gestureName", new TableInfo.Column("gestureName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGestureDataTable.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGestureDataTable.put("Package", new TableInfo.Column("Package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGestureDataTable.put("Info", new TableInfo.Column("Info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGestureDataTable.put("gestureActionType", new TableInfo.Column("gestureActionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Columns created as INTEGER NOT NULL need notNull true here, as isLocked and
        // isCurrentUser have.
        _columnsGestureDataTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGestureDataTable.put("isCurrentUser", new TableInfo.Column("isCurrentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets say the table has no foreign keys and no indices. An index or foreign key
        // added to the file by other means would make the comparison fail.
        final Set<TableInfo.ForeignKey> _foreignKeysGestureDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGestureDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGestureDataTable = new TableInfo("GestureDataTable", _columnsGestureDataTable, _foreignKeysGestureDataTable, _indicesGestureDataTable);
        // Reads the table's actual columns, keys and indices from the open connection. For a
        // missing table this yields a TableInfo that cannot equal the expected one.
        final TableInfo _existingGestureDataTable = TableInfo.read(connection, "GestureDataTable");
        // TableInfo equality compares the table name, columns, foreign keys and indices, so any
        // difference in type, nullability or key position fails here.
        if (!_infoGestureDataTable.equals(_existingGestureDataTable)) {
          // The message prints the expected and found descriptions one after the other, which
          // shows the differing column when the open is rejected.
          return new RoomOpenDelegate.ValidationResult(false, "GestureDataTable(com.mh.darklauncher.DB.GestureDataTable).\n"
                  + " Expected:\n" + _infoGestureDataTable + "\n"
                  + " Found:\n" + _existingGestureDataTable);
        }
        // HiddenAppPackageTable has four columns, and only id and isCurrentUser are NOT NULL.
        final Map<String, TableInfo.Column> _columnsHiddenAppPackageTable = new HashMap<String, TableInfo.Column>(4);
        _columnsHiddenAppPackageTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenAppPackageTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenAppPackageTable.put("Package", new TableInfo.Column("Package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenAppPackageTable.put("isCurrentUser", new TableInfo.Column("isCurrentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysHiddenAppPackageTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHiddenAppPackageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiddenAppPackageTable = new TableInfo("HiddenAppPackageTable", _columnsHiddenAppPackageTable, _foreignKeysHiddenAppPackageTable, _indicesHiddenAppPackageTable);
        final TableInfo _existingHiddenAppPackageTable = TableInfo.read(connection, "HiddenAppPackageTable");
        if (!_infoHiddenAppPackageTable.equals(_existingHiddenAppPackageTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "HiddenAppPackageTable(com.mh.darklauncher.DB.HiddenAppPackageTable).\n"
                  + " Expected:\n" + _infoHiddenAppPackageTable + "\n"
                  + " Found:\n" + _existingHiddenAppPackageTable);
        }
        // LockedAppPackageTable has the same four columns as HiddenAppPackageTable, but it is a
        // separate table and is checked on its own.
        final Map<String, TableInfo.Column> _columnsLockedAppPackageTable = new HashMap<String, TableInfo.Column>(4);
        _columnsLockedAppPackageTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockedAppPackageTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockedAppPackageTable.put("Package", new TableInfo.Column("Package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockedAppPackageTable.put("isCurrentUser", new TableInfo.Column("isCurrentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLockedAppPackageTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLockedAppPackageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockedAppPackageTable = new TableInfo("LockedAppPackageTable", _columnsLockedAppPackageTable, _foreignKeysLockedAppPackageTable, _indicesLockedAppPackageTable);
        final TableInfo _existingLockedAppPackageTable = TableInfo.read(connection, "LockedAppPackageTable");
        if (!_infoLockedAppPackageTable.equals(_existingLockedAppPackageTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "LockedAppPackageTable(com.mh.darklauncher.DB.LockedAppPackageTable).\n"
                  + " Expected:\n" + _infoLockedAppPackageTable + "\n"
                  + " Found:\n" + _existingLockedAppPackageTable);
        }
        // TaskBarAppPackageTable has nine columns, and only isLocked and isCurrentUser are NOT
        // NULL besides id.
        final Map<String, TableInfo.Column> _columnsTaskBarAppPackageTable = new HashMap<String, TableInfo.Column>(9);
        _columnsTaskBarAppPackageTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("Package", new TableInfo.Column("Package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("Info", new TableInfo.Column("Info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("isCurrentUser", new TableInfo.Column("isCurrentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskBarAppPackageTable.put("themeResIdName", new TableInfo.Column("themeResIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTaskBarAppPackageTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTaskBarAppPackageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskBarAppPackageTable = new TableInfo("TaskBarAppPackageTable", _columnsTaskBarAppPackageTable, _foreignKeysTaskBarAppPackageTable, _indicesTaskBarAppPackageTable);
        final TableInfo _existingTaskBarAppPackageTable = TableInfo.read(connection, "TaskBarAppPackageTable");
        if (!_infoTaskBarAppPackageTable.equals(_existingTaskBarAppPackageTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "TaskBarAppPackageTable(com.mh.darklauncher.DB.TaskBarAppPackageTable).\n"
                  + " Expected:\n" + _infoTaskBarAppPackageTable + "\n"
                  + " Found:\n" + _existingTaskBarAppPackageTable);
        }
        // ThemeAppIconsTable spells its column themResIdName, while the other tables use
        // themeResIdName. Both spellings must stay exactly as they are created, or validation
        // fails.
        final Map<String, TableInfo.Column> _columnsThemeAppIconsTable = new HashMap<String, TableInfo.Column>(5);
        _columnsThemeAppIconsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeAppIconsTable.put("themePkg", new TableInfo.Column("themePkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeAppIconsTable.put("themResIdName", new TableInfo.Column("themResIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeAppIconsTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeAppIconsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysThemeAppIconsTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesThemeAppIconsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeAppIconsTable = new TableInfo("ThemeAppIconsTable", _columnsThemeAppIconsTable, _foreignKeysThemeAppIconsTable, _indicesThemeAppIconsTable);
        final TableInfo _existingThemeAppIconsTable = TableInfo.read(connection, "ThemeAppIconsTable");
        if (!_infoThemeAppIconsTable.equals(_existingThemeAppIconsTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "ThemeAppIconsTable(com.mh.darklauncher.DB.ThemeAppIconsTable).\n"
                  + " Expected:\n" + _infoThemeAppIconsTable + "\n"
                  + " Found:\n" + _existingThemeAppIconsTable);
        }
        // ThemeInfoTable has six columns, and only drawableID and bg_id are NOT NULL besides id.
        final Map<String, TableInfo.Column> _columnsThemeInfoTable = new HashMap<String, TableInfo.Column>(6);
        _columnsThemeInfoTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeInfoTable.put("drawableID", new TableInfo.Column("drawableID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeInfoTable.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeInfoTable.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeInfoTable.put("bg_id", new TableInfo.Column("bg_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThemeInfoTable.put("iconName", new TableInfo.Column("iconName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysThemeInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesThemeInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeInfoTable = new TableInfo("ThemeInfoTable", _columnsThemeInfoTable, _foreignKeysThemeInfoTable, _indicesThemeInfoTable);
        final TableInfo _existingThemeInfoTable = TableInfo.read(connection, "ThemeInfoTable");
        if (!_infoThemeInfoTable.equals(_existingThemeInfoTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "ThemeInfoTable(com.mh.darklauncher.DB.ThemeInfoTable).\n"
                  + " Expected:\n" + _infoThemeInfoTable + "\n"
                  + " Found:\n" + _existingThemeInfoTable);
        }
        // The capacity of 32 matches the 32 ViewItemTable columns. Of these, 21 are INTEGER NOT
        // NULL including id, and the other 11 are nullable TEXT.
        final Map<String, TableInfo.Column> _columnsViewItemTable = new HashMap<String, TableInfo.Column>(32);
        _columnsViewItemTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("xP", new TableInfo.Column("xP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("yP", new TableInfo.Column("yP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("xL", new TableInfo.Column("xL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("yL", new TableInfo.Column("yL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("isSet", new TableInfo.Column("isSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("pkg", new TableInfo.Column("pkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("widgetId", new TableInfo.Column("widgetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("useMask", new TableInfo.Column("useMask", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("parentFolder", new TableInfo.Column("parentFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("resIdName", new TableInfo.Column("resIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("useTheme", new TableInfo.Column("useTheme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("themePackage", new TableInfo.Column("themePackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("themeResIdName", new TableInfo.Column("themeResIdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("noti_count", new TableInfo.Column("noti_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("folderIconIndex", new TableInfo.Column("folderIconIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("isSystemWidget", new TableInfo.Column("isSystemWidget", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("infoName", new TableInfo.Column("infoName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("notiColor", new TableInfo.Column("notiColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("isCurrentUser", new TableInfo.Column("isCurrentUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("widgetWidthDp", new TableInfo.Column("widgetWidthDp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("widgetHeightDp", new TableInfo.Column("widgetHeightDp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("rename", new TableInfo.Column("rename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewItemTable.put("isResizeEnabled", new TableInfo.Column("isResizeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysViewItemTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesViewItemTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViewItemTable = new TableInfo("ViewItemTable", _columnsViewItemTable, _foreignKeysViewItemTable, _indicesViewItemTable);
        final TableInfo _existingViewItemTable = TableInfo.read(connection, "ViewItemTable");
        if (!_infoViewItemTable.equals(_existingViewItemTable)) {
          // The message names ViewItemTable under the desktop.DB package, unlike the other tables,
          // which are reported under com.mh.darklauncher.DB.
          return new RoomOpenDelegate.ValidationResult(false, "ViewItemTable(desktop.DB.ViewItemTable).\n"
                  + " Expected:\n" + _infoViewItemTable + "\n"
                  + " Found:\n" + _existingViewItemTable);
        }
        // Reached only when all seven tables matched, which lets Room finish opening the database.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }
}
