/*
 * Room database class for a single table, recommend_contents. Method f builds the open callback,
 * which holds the create, drop, open and validation steps for that table. It then checks the
 * context and hands a config wrapping that callback to configuration.a. The other overrides report
 * the table name, the DAO class and empty migration and spec collections. recommendContentDao
 * builds the DAO lazily and shares it across threads, so every caller on one database gets the
 * same instance.
 */
package com.tortario.qanda.data.punda.source.local;

import android.content.Context;

import androidx.appcompat.widget.r1_2;
import androidx.appcompat.widget.s1_2;
import androidx.room.g_2;

import j6.j;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public final class CacheDatabase_Impl extends CacheDatabase {
  public static final int INIT_MARKER;

  /**
   * Declared volatile so that a thread taking the unlocked fast path in recommendContentDao sees a
   * fully constructed DAO and not a partly initialised one.
   */
  public volatile RecommendContentDao_Impl _recommendContentDao;

  static {
    INIT_MARKER = 0;
  }

  /**
   * Builds the helper for this database. The anonymous callback defined here carries the schema
   * SQL and the expected table shape that is compared against the real one.
   */
  @Override
  public final o6.b_2 f(final androidx.room.b_2 configuration) {
    final g_2 _openCallback = new g_2(configuration, new g_2.a_2(2) {
      @Override
      public final void a(final p6.a_2 db) {
        // Only concept_id is the primary key. concept_id, type, title and priority are NOT NULL,
        // while image_key and content may hold NULL.
        db.t("CREATE TABLE IF NOT EXISTS `recommend_contents` (`concept_id` TEXT NOT NULL, `image_key` TEXT, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`concept_id`))");
        // A one-row bookkeeping table. INSERT OR REPLACE on the fixed id 42 keeps it at exactly
        // one row even if this block runs again.
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee6079edd1836ebe5cc3e49319318a7b')");
      }

      @Override
      public final void b(final p6.a_2 db) {
        // IF EXISTS keeps this from failing on a database where the table was never created.
        db.t("DROP TABLE IF EXISTS `recommend_contents`");
        if (CacheDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = CacheDatabase_Impl.this.g.size(); _i < _size; _i++) {
            CacheDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        if (CacheDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = CacheDatabase_Impl.this.g.size(); _i < _size; _i++) {
            CacheDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      // The inherited field a is set to db before l(db) and before each entry of g gets a(db), so
      // all of these steps run with the field already pointing at the opened database; a null g
      // skips the loop.
      @Override
      public final void d(final p6.a_2 db) {
        CacheDatabase_Impl.this.a = db;
        CacheDatabase_Impl.this.l(db);
        if (CacheDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = CacheDatabase_Impl.this.g.size(); _i < _size; _i++) {
            CacheDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public final void f(final p6.a_2 db) {
        l6.c_2.a(db);
      }

      // Validates the on-disk table. It builds the expected description from six column entries
      // and compares it with the one read from db. If they differ, it returns a false result whose
      // message prints both; for example, a table missing the priority column fails the equals
      // check.
      @Override
      public final g_2.b_2 g(final p6.a_2 db) {
        final HashMap _columnsRecommendContents = new HashMap(6);
        // The boolean in each entry mirrors NOT NULL in the CREATE statement: true for concept_id,
        // type, title and priority. The leading 1 appears only on concept_id, the single
        // primary-key column.
        _columnsRecommendContents.put("concept_id", new l6.d_2.a_2(1, "concept_id", "TEXT", null, true, 1));
        _columnsRecommendContents.put("image_key", new l6.d_2.a_2(0, "image_key", "TEXT", null, false, 1));
        _columnsRecommendContents.put("type", new l6.d_2.a_2(0, "type", "TEXT", null, true, 1));
        _columnsRecommendContents.put("title", new l6.d_2.a_2(0, "title", "TEXT", null, true, 1));
        _columnsRecommendContents.put("content", new l6.d_2.a_2(0, "content", "TEXT", null, false, 1));
        // Also adds the priority column to the map.
        final HashSet _foreignKeysRecommendContents = s1_2.g(_columnsRecommendContents, "priority", new l6.d_2.a_2(0, "priority", "INTEGER", null, true, 1), 0);
        // Empty because the CREATE statement defines no indices.
        final HashSet _indicesRecommendContents = new HashSet(0);
        final l6.d_2 _infoRecommendContents = new l6.d_2("recommend_contents", _columnsRecommendContents, _foreignKeysRecommendContents, _indicesRecommendContents);
        // Reads the table's actual shape from db so it can be compared with the expected one just
        // built.
        final l6.d_2 _existingRecommendContents = l6.d_2.a(db, "recommend_contents");
        if (!_infoRecommendContents.equals(_existingRecommendContents)) {
          return new g_2.b_2(false,
              r1_2.c("recommend_contents(com.tortario.qanda.data.punda.model.RecommendContentEntity).\n Expected:\n",
                  _infoRecommendContents, "\n Found:\n", _existingRecommendContents));
        }
        return new g_2.b_2(true, null);
      }

      @Override
      public final void e() {
      }
    }, "ee6079edd1836ebe5cc3e49319318a7b", "d089fcc25792eaa74792692efbccb870");
    // The context check must come before o6.b_2.b_3 is constructed; a null context stops here with
    // IllegalArgumentException.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final o6.b_2.b_3 _sqliteConfig = new o6.b_2.b_3(_context, _name, _openCallback, false);
    final o6.b_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Passes empty shadow-table and view maps plus the only table name, recommend_contents.
   */
  @Override
  public final j e() {
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    return new j(this, _shadowTablesMap, _viewTables, "recommend_contents");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(RecommendContentDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends k6.a_2>> h() {
    final HashSet<Class<? extends k6.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends k6.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List g() {
    return Arrays.asList(new k6.b_2[0]);
  }

  /**
   * Double-checked locking. The first unsynchronized check returns the cached DAO cheaply. The
   * second check inside synchronized(this) keeps two racing threads from each creating an
   * instance, so only one RecommendContentDao_Impl exists per database.
   */
  @Override
  public final RecommendContentDao recommendContentDao() {
    if (_recommendContentDao != null) {
      return _recommendContentDao;
    } else {
      synchronized(this) {
        if(_recommendContentDao == null) {
          _recommendContentDao = new RecommendContentDao_Impl(this);
        }
        return _recommendContentDao;
      }
    }
  }
}
