package com.tordazo.messaging.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage.EventDao;
import app.storage.EventDaoImpl;
import app.storage.TokenDao;
import app.storage.TokenDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDatabase_Impl extends MainDatabase {
  private volatile EventDao eventDao;

  private volatile TokenDao tokenDao;

  @Override
  public EventDao getEventDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  @Override
  public TokenDao getTokenDao() {
    if (tokenDao != null) {
      return tokenDao;
    } else {
      synchronized(this) {
        if(tokenDao == null) {
          tokenDao = new TokenDaoImpl(this);
        }
        return tokenDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tokens_table","events_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tokens_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userConfig` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL, `campaignId` TEXT NOT NULL, `time` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2279e5fdf191f3437be6bbaa795bb886')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tokens_table`");
        _db.execSQL("DROP TABLE IF EXISTS `events_table`");
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTokensTable = new HashMap<String, TableInfo.Column>(3);
        _columnsTokensTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTokensTable.put("userConfig", new TableInfo.Column("userConfig", "TEXT", true, 0, null, 1));
        _columnsTokensTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTokensTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTokensTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTokensTable = new TableInfo("tokens_table", _columnsTokensTable, _foreignKeysTokensTable, _indicesTokensTable);
        final TableInfo _existingTokensTable = TableInfo.read(_db, "tokens_table");
        if (! _infoTokensTable.equals(_existingTokensTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tokens_table(com.tordazo.messaging.data.db.TokenEntity).\n"
                  + " Expected:\n" + _infoTokensTable + "\n"
                  + " Found:\n" + _existingTokensTable);
        }
        final HashMap<String, TableInfo.Column> _columnsEventsTable = new HashMap<String, TableInfo.Column>(5);
        _columnsEventsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEventsTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsEventsTable.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsEventsTable.put("campaignId", new TableInfo.Column("campaignId", "TEXT", true, 0, null, 1));
        _columnsEventsTable.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventsTable = new TableInfo("events_table", _columnsEventsTable, _foreignKeysEventsTable, _indicesEventsTable);
        final TableInfo _existingEventsTable = TableInfo.read(_db, "events_table");
        if (! _infoEventsTable.equals(_existingEventsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "events_table(com.tordazo.messaging.data.db.EventEntity).\n"
                  + " Expected:\n" + _infoEventsTable + "\n"
                  + " Found:\n" + _existingEventsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2279e5fdf191f3437be6bbaa795bb886", "a90bac52ab75dc4059c41bf6c017f557");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TokenDao.class, TokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // nothing in the app clears the tables
    throw new UnsupportedOperationException("clearAllTables");
  }
}
