package com.tordazo.messaging.data.db;

import b4.i_2;
import b4.j_2;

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

import x3.h_2;
import x3.o0_2;
import x3.q_2;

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
  protected q_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new q_2(this, _shadowTablesMap, _viewTables, "tokens_table","events_table");
  }

  @Override
  protected j_2 h(h_2 configuration) {
    final o0_2 _openCallback = new o0_2(configuration, new o0_2.b_2(1) {
      @Override
      public void a(i_2 _db) {
        _db.t("CREATE TABLE IF NOT EXISTS `tokens_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userConfig` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `message` TEXT NOT NULL, `campaignId` TEXT NOT NULL, `time` TEXT NOT NULL)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2279e5fdf191f3437be6bbaa795bb886')");
      }

      @Override
      public void b(i_2 _db) {
        _db.t("DROP TABLE IF EXISTS `tokens_table`");
        _db.t("DROP TABLE IF EXISTS `events_table`");
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(i_2 _db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(i_2 _db) {
        MainDatabase_Impl.this.a = _db;
        w(_db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(i_2 _db) {
      }

      @Override
      public void f(i_2 _db) {
        z3.b_2.a(_db);
      }

      @Override
      public o0_2.c_2 g(i_2 _db) {
        final HashMap<String, z3.e_2.a_2> _columnsTokensTable = new HashMap<String, z3.e_2.a_2>(3);
        _columnsTokensTable.put("id", new z3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTokensTable.put("userConfig", new z3.e_2.a_2("userConfig", "TEXT", true, 0, null, 1));
        _columnsTokensTable.put("time", new z3.e_2.a_2("time", "INTEGER", true, 0, null, 1));
        final HashSet<z3.e_2.c_2> _foreignKeysTokensTable = new HashSet<z3.e_2.c_2>(0);
        final HashSet<z3.e_2.e_3> _indicesTokensTable = new HashSet<z3.e_2.e_3>(0);
        final z3.e_2 _infoTokensTable = new z3.e_2("tokens_table", _columnsTokensTable, _foreignKeysTokensTable, _indicesTokensTable);
        final z3.e_2 _existingTokensTable = z3.e_2.a(_db, "tokens_table");
        if (! _infoTokensTable.equals(_existingTokensTable)) {
          return new o0_2.c_2(false, "tokens_table(com.tordazo.messaging.data.db.TokenEntity).\n"
                  + " Expected:\n" + _infoTokensTable + "\n"
                  + " Found:\n" + _existingTokensTable);
        }
        final HashMap<String, z3.e_2.a_2> _columnsEventsTable = new HashMap<String, z3.e_2.a_2>(5);
        _columnsEventsTable.put("id", new z3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsEventsTable.put("type", new z3.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsEventsTable.put("message", new z3.e_2.a_2("message", "TEXT", true, 0, null, 1));
        _columnsEventsTable.put("campaignId", new z3.e_2.a_2("campaignId", "TEXT", true, 0, null, 1));
        _columnsEventsTable.put("time", new z3.e_2.a_2("time", "TEXT", true, 0, null, 1));
        final HashSet<z3.e_2.c_2> _foreignKeysEventsTable = new HashSet<z3.e_2.c_2>(0);
        final HashSet<z3.e_2.e_3> _indicesEventsTable = new HashSet<z3.e_2.e_3>(0);
        final z3.e_2 _infoEventsTable = new z3.e_2("events_table", _columnsEventsTable, _foreignKeysEventsTable, _indicesEventsTable);
        final z3.e_2 _existingEventsTable = z3.e_2.a(_db, "events_table");
        if (! _infoEventsTable.equals(_existingEventsTable)) {
          return new o0_2.c_2(false, "events_table(com.tordazo.messaging.data.db.EventEntity).\n"
                  + " Expected:\n" + _infoEventsTable + "\n"
                  + " Found:\n" + _existingEventsTable);
        }
        return new o0_2.c_2(true, null);
      }
    }, "2279e5fdf191f3437be6bbaa795bb886", "a90bac52ab75dc4059c41bf6c017f557");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.a)
            .d(configuration.b)
            .c(_openCallback)
            .b();
    final j_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<y3.b_2> j(
      Map<Class<? extends y3.a_2>, y3.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends y3.a_2>> p() {
    final HashSet<Class<? extends y3.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends y3.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TokenDao.class, TokenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
