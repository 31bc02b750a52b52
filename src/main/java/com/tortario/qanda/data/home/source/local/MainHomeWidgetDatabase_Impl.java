/*
 * Defines a Room database with one table, main_home_widget_db, whose four TEXT NOT NULL columns
 * are keyed by id, and hands out the DAO for it. The method h wraps a RoomOpenHelper delegate at
 * version 1. That delegate's callbacks create or drop the table, pass db to each element of the
 * list field h, and compare the table found in db with the expected shape. The methods g, q, p and
 * j supply the invalidation tracker, the DAO's converter list and empty sets of specs and
 * migrations. getHomeWidgetDao creates the DAO lazily and then reuses it.
 */
package com.tortario.qanda.data.home.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import homewidget.MainHomeWidgetDao;
import homewidget.MainHomeWidgetDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import u6.g_2;
import u6.h_2;

public final class MainHomeWidgetDatabase_Impl extends MainHomeWidgetDatabase {
    public volatile MainHomeWidgetDao mainHomeWidgetDao;

    @Override
    public h_2 h(DatabaseConfiguration configuration) {
        // The first hash string passed after the delegate is the same one that callback a writes
        // into room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void a(g_2 db) {
                // IF NOT EXISTS lets these statements run against a file that already holds the
                // tables without failing.
                db.T0("CREATE TABLE IF NOT EXISTS `main_home_widget_db` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `id` TEXT NOT NULL, `contents` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.T0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, overwriting any hash
                // stored there before.
                db.T0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f6025f46524049a3b120cbb415d01e3')");
            }

            @Override
            public void b(g_2 db) {
                db.T0("DROP TABLE IF EXISTS `main_home_widget_db`");
                // The loop is skipped when field h is null; otherwise its size is read once and
                // each element gets b(db) after the table has been dropped.
                if (MainHomeWidgetDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = MainHomeWidgetDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        MainHomeWidgetDatabase_Impl.this.h.get(_i).b(db);
                    }
                }
            }

            @Override
            public void c(g_2 db) {
                if (MainHomeWidgetDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = MainHomeWidgetDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        MainHomeWidgetDatabase_Impl.this.h.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(g_2 db) {
                // The order matters here: field a takes db and x(db) runs before any element of h
                // receives c(db).
                MainHomeWidgetDatabase_Impl.this.a = db;
                MainHomeWidgetDatabase_Impl.this.x(db);
                if (MainHomeWidgetDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = MainHomeWidgetDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        MainHomeWidgetDatabase_Impl.this.h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(g_2 db) {
            }

            @Override
            public void f(g_2 db) {
                s6.c_2.b(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult g(g_2 db) {
                // Builds the expected shape: all four columns are TEXT with true as the third
                // argument. Only id gets 1 in the fourth argument where the others get 0, matching
                // its PRIMARY KEY in the create statement. No foreign keys or indices are
                // expected.
                final HashMap<String, s6.g_2.a_2> _columnsMainHomeWidgetDb = new HashMap<String, s6.g_2.a_2>(4);
                _columnsMainHomeWidgetDb.put("type", new s6.g_2.a_2("type", "TEXT", true, 0, null, 1));
                _columnsMainHomeWidgetDb.put("name", new s6.g_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsMainHomeWidgetDb.put("id", new s6.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsMainHomeWidgetDb.put("contents", new s6.g_2.a_2("contents", "TEXT", true, 0, null, 1));
                final HashSet<s6.g_2.b_2> _foreignKeysMainHomeWidgetDb = new HashSet<s6.g_2.b_2>(0);
                final HashSet<s6.g_2.d_2> _indicesMainHomeWidgetDb = new HashSet<s6.g_2.d_2>(0);
                final s6.g_2 _infoMainHomeWidgetDb = new s6.g_2("main_home_widget_db", _columnsMainHomeWidgetDb, _foreignKeysMainHomeWidgetDb, _indicesMainHomeWidgetDb);
                // Reads the shape actually present in db. For example, if that table lacked a
                // contents column, the two would not be equal and validation returns false.
                final s6.g_2 _existingMainHomeWidgetDb = s6.g_2.a(db, "main_home_widget_db");
                if (!_infoMainHomeWidgetDb.equals(_existingMainHomeWidgetDb)) {
                    // The failure message names the table and its entity class, then prints the
                    // expected shape before the one found.
                    return new RoomOpenHelper.ValidationResult(false, "main_home_widget_db(com.tortario.qanda.data.home.model.MainHomeWidgetEntity).\n"
                            + " Expected:\n" + _infoMainHomeWidgetDb + "\n"
                            + " Found:\n" + _existingMainHomeWidgetDb);
                }
                // A matching table yields success with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8f6025f46524049a3b120cbb415d01e3", "4c17e0f4f9725dc2403ce5cfd9cbf3d5");
        // configuration.b and configuration.c go into the builder together with the open callback,
        // and the object from configuration.a builds the helper that is returned.
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b)
                .c(configuration.c)
                .b(_openCallback)
                .a();
        final h_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker g() {
        // With no shadow tables and no views, the tracker is given main_home_widget_db as its only
        // table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "main_home_widget_db");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The map holds one entry, keyed by the DAO interface, whose value is the list its
        // implementation reports.
        _typeConvertersMap.put(MainHomeWidgetDao.class, MainHomeWidgetDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends r6.a_2>> p() {
        // A new, empty set is returned on every call.
        final HashSet<Class<? extends r6.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends r6.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<r6.b_2> j(
            Map<Class<? extends r6.a_2>, r6.a_2> autoMigrationSpecsMap) {
        // Arrays.asList() with no arguments gives a fixed-size empty list, whatever map is passed
        // in.
        return Arrays.asList();
    }

    @Override
    public MainHomeWidgetDao getHomeWidgetDao() {
        // Double-checked creation: the volatile read skips locking once the DAO exists, and the
        // recheck while holding this keeps racing callers from each building their own.
        if (mainHomeWidgetDao != null) {
            return mainHomeWidgetDao;
        } else {
            synchronized(this) {
                if(mainHomeWidgetDao == null) {
                    mainHomeWidgetDao = new MainHomeWidgetDaoImpl(this);
                }
                return mainHomeWidgetDao;
            }
        }
    }
}
