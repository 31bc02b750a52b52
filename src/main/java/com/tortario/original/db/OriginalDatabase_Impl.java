/*
 * Room database implementation for a single table, original_local_video_info, keyed by series_id
 * with one product_id column. createOpenHelper builds a RoomOpenHelper whose delegate creates or
 * drops that table, compares the live schema with an expected description, and stores the opened
 * handle before calling each entry of h. The DAO is created lazily once and then shared. The
 * remaining overrides report the tracked table and the DAO's converters, and return empty
 * auto-migration data.
 */
package com.tortario.original.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localvideo.LocalVideoInfoDao;
import localvideo.LocalVideoInfoDao_Impl;

import u6.g_2;
import u6.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OriginalDatabase_Impl extends OriginalDatabase {
  // Holds the single DAO built by originalDao; it is volatile so that a thread reading it without
  // the lock sees a fully constructed object.
  public volatile LocalVideoInfoDao _localVideoInfoDao;

  @Override
  public h_2 createOpenHelper(DatabaseConfiguration config) {
    // Passes 1 as the schema version and, after the delegate, two hash strings; the first of those
    // matches the value that a writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 db) {
        // The column names, NOT NULL flags and primary key here must match the expected
        // description built in g, or validation reports a mismatch.
        db.T0("CREATE TABLE IF NOT EXISTS `original_local_video_info` (`series_id` TEXT NOT NULL, `product_id` TEXT NOT NULL, PRIMARY KEY(`series_id`))");
        db.T0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.T0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8cd2544e33870df5f32c58f9d53bc12')");
      }

      @Override
      public void b(g_2 db) {
        // Only the entity table is dropped and room_master_table is kept; afterwards, if h is
        // non-null, b is called on each of its entries with the same db.
        db.T0("DROP TABLE IF EXISTS `original_local_video_info`");
        if (OriginalDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OriginalDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OriginalDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(g_2 db) {
        if (OriginalDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OriginalDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OriginalDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        OriginalDatabase_Impl.this.a = db;
        OriginalDatabase_Impl.this.x(db);
        if (OriginalDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OriginalDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OriginalDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void f(g_2 db) {
        s6.c_2.b(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(g_2 db) {
        // The expected columns mirror the CREATE statement: both are TEXT with the flag true,
        // series_id has 1 as the fourth argument where product_id has 0, and there are no foreign
        // keys or indices.
        final HashMap<String, s6.g_2.a_2> _columnsOriginalLocalVideoInfo = new HashMap<String, s6.g_2.a_2>(2);
        _columnsOriginalLocalVideoInfo.put("series_id", new s6.g_2.a_2("series_id", "TEXT", true, 1, null, 1));
        _columnsOriginalLocalVideoInfo.put("product_id", new s6.g_2.a_2("product_id", "TEXT", true, 0, null, 1));
        final HashSet<s6.g_2.b_2> _foreignKeysOriginalLocalVideoInfo = new HashSet<s6.g_2.b_2>(0);
        final HashSet<s6.g_2.d_2> _indicesOriginalLocalVideoInfo = new HashSet<s6.g_2.d_2>(0);
        final s6.g_2 _infoOriginalLocalVideoInfo = new s6.g_2("original_local_video_info", _columnsOriginalLocalVideoInfo, _foreignKeysOriginalLocalVideoInfo, _indicesOriginalLocalVideoInfo);
        final s6.g_2 _existingOriginalLocalVideoInfo = s6.g_2.a(db, "original_local_video_info");
        // Any difference from the description returned for the live table produces a failed result
        // whose message names the entity class and prints both the expected and the found
        // descriptions.
        if (! _infoOriginalLocalVideoInfo.equals(_existingOriginalLocalVideoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "original_local_video_info(com.tortario.original.db.entity.LocalVideoInfo).\n"
                  + " Expected:\n" + _infoOriginalLocalVideoInfo + "\n"
                  + " Found:\n" + _existingOriginalLocalVideoInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void e(g_2 db) {
      }
    }, "a8cd2544e33870df5f32c58f9d53bc12", "ff4ed1a1e2cde517981d064b4633e4f5");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    // Only original_local_video_info is tracked, with no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "original_local_video_info");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The only DAO is registered with whatever converter list LocalVideoInfoDao_Impl reports.
    _typeConvertersMap.put(LocalVideoInfoDao.class, LocalVideoInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends r6.a_2>> p() {
    // There are no auto-migration specs or auto-migrations; both methods return empty collections.
    final HashSet<Class<? extends r6.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends r6.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<r6.b_2> getAutoMigrations(
      final Map<Class<? extends r6.a_2>, r6.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public LocalVideoInfoDao originalDao() {
    // Double-checked locking: the unlocked read covers the common case, and the second check
    // inside the lock stops two racing threads from each creating an instance.
    if (_localVideoInfoDao != null) {
      return _localVideoInfoDao;
    } else {
      synchronized(this) {
        if(_localVideoInfoDao == null) {
          _localVideoInfoDao = new LocalVideoInfoDao_Impl(this);
        }
        return _localVideoInfoDao;
      }
    }
  }
}
