/*
 * Defines the concrete database for the single main_home_widget_db table. e() builds an anonymous
 * callback and passes it, with the context and name from the configuration, to configuration.a.a.
 * In that callback, a() creates the table and master row, b() drops it, and d() stores the handle
 * in field a and calls each entry of h. g() compares the table with a column set built in code.
 * getWidgetDao lazily builds one HomeWidgetDaoImpl shared by all callers.
 */
package com.tortario.qanda.data.db;

import android.content.Context;

import core.data.source.local.db.dao.HomeWidgetDao;
import core.data.source.local.db.dao.HomeWidgetDaoImpl;

import j1.f0.d;
import j1.f0.k;
import j1.f0.m;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MainHomeWidgetDatabase_Impl extends MainHomeWidgetDatabase {

    /**
     * Assigned only inside getWidgetDao's synchronized block. It is volatile so that the unlocked
     * first read sees a fully built object.
     */
    public volatile HomeWidgetDao homeWidgetDao;

    @Override
    public k d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the one table that a() creates is named here.
        return new k(this, _shadowTablesMap, _viewTables, "main_home_widget_db");
    }

    @Override
    public j1.i0.a.c e(d configuration) {
        // Schema version 1
        final m _openHelper = new m(configuration, new m.a_2(1) {
            @Override
            public void a(j1.i0.a.b_2 _db) {
                // All four columns are NOT NULL. id is the sole key, so each id maps to one row
                // holding its type, name and contents.
                _db.C("CREATE TABLE IF NOT EXISTS `main_home_widget_db` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `id` TEXT NOT NULL, `contents` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps one row with id 42. The literal equals the first string
                // passed after the callback in e().
                _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f6025f46524049a3b120cbb415d01e3')");
            }

            @Override
            public void b(j1.i0.a.b_2 _db) {
                _db.C("DROP TABLE IF EXISTS `main_home_widget_db`");
                // A null h skips the loop.
                if (MainHomeWidgetDatabase_Impl.this.h != null) {
                    int _size = MainHomeWidgetDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // The callbacks have nothing to do here; each one must still be non-null.
                        Objects.requireNonNull(MainHomeWidgetDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(j1.i0.a.b_2 _db) {
                if (MainHomeWidgetDatabase_Impl.this.h != null) {
                    int _size = MainHomeWidgetDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // A null entry throws NullPointerException, and nothing else is done with
                        // the entries.
                        Objects.requireNonNull(MainHomeWidgetDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(j1.i0.a.b_2 _db) {
                // Field a is set before k(_db) and before any entry of h is called with the
                // handle.
                MainHomeWidgetDatabase_Impl.this.a = _db;
                MainHomeWidgetDatabase_Impl.this.k(_db);
                if (MainHomeWidgetDatabase_Impl.this.h != null) {
                    int _size = MainHomeWidgetDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        MainHomeWidgetDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(j1.i0.a.b_2 _db) {
            }

            @Override
            public void f(j1.i0.a.b_2 _db) {
                j1.f0.u.b_2.a(_db);
            }

            // Compares the table on disk with the expected schema.
            @Override
            public m.b_2 g(j1.i0.a.b_2 _db) {
                // Capacity 4 fits the four columns. The third argument is true for every column,
                // matching the all-NOT NULL table, and the fourth is 1 only on id.
                final HashMap<String, j1.f0.u.c.a_2> _columnsMainHomeWidgetDb = new HashMap<String, j1.f0.u.c.a_2>(4);
                _columnsMainHomeWidgetDb.put("type", new j1.f0.u.c.a_2("type", "TEXT", true, 0, null, 1));
                _columnsMainHomeWidgetDb.put("name", new j1.f0.u.c.a_2("name", "TEXT", true, 0, null, 1));
                _columnsMainHomeWidgetDb.put("id", new j1.f0.u.c.a_2("id", "TEXT", true, 1, null, 1));
                _columnsMainHomeWidgetDb.put("contents", new j1.f0.u.c.a_2("contents", "TEXT", true, 0, null, 1));
                final HashSet<j1.f0.u.c.b_2> _foreignKeysMainHomeWidgetDb = new HashSet<j1.f0.u.c.b_2>(0);
                final HashSet<j1.f0.u.c.d> _indicesMainHomeWidgetDb = new HashSet<j1.f0.u.c.d>(0);
                final j1.f0.u.c _infoMainHomeWidgetDb = new j1.f0.u.c("main_home_widget_db", _columnsMainHomeWidgetDb, _foreignKeysMainHomeWidgetDb, _indicesMainHomeWidgetDb);
                // Obtained from _db under the same table name, for comparison with the description
                // above.
                final j1.f0.u.c _existingMainHomeWidgetDb = j1.f0.u.c.a(_db, "main_home_widget_db");
                // On a mismatch, the message carries both descriptions so the difference can be
                // read directly.
                if (!_infoMainHomeWidgetDb.equals(_existingMainHomeWidgetDb)) {
                    return new m.b_2(false, "main_home_widget_db(com.tortario.qanda.data.db.entity.MainHomeWidgetEntity).\n"
                            + " Expected:\n" + _infoMainHomeWidgetDb + "\n"
                            + " Found:\n" + _existingMainHomeWidgetDb);
                }
                // The table matched, so the result carries no message.
                return new m.b_2(true, null);
            }
        }, "8f6025f46524049a3b120cbb415d01e3", "4c17e0f4f9725dc2403ce5cfd9cbf3d5");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context throws IllegalArgumentException before any helper is created.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final j1.i0.a.c.b_2 _sqLiteConfig = new j1.i0.a.c.b_2(_context, _name, _openHelper, false);
        final j1.i0.a.c _helper = configuration.a.a(_sqLiteConfig);
        return _helper;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // HomeWidgetDao is mapped to an empty list.
        _typeConvertersMap.put(HomeWidgetDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public HomeWidgetDao getWidgetDao() {
        // Fast path without the lock once the DAO exists.
        if (homeWidgetDao != null) {
            return homeWidgetDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock, so concurrent first calls create only one instance.
                if(homeWidgetDao == null) {
                    homeWidgetDao = new HomeWidgetDaoImpl(this);
                }
                return homeWidgetDao;
            }
        }
    }
}
