/*
 * Defines the concrete database for the single my_info_db table, with 2 as the number passed to
 * m.a_2. e() builds an anonymous callback and passes it, with the configuration's context and
 * name, to configuration.a.a. In that callback, a() creates the table and master row, b() drops
 * it, and d() stores the handle in field a and calls each entry of h. g() checks the table's
 * columns against the ones built in code. getHistoryDao lazily creates one MyInfoDaoImpl over this
 * instance.
 */
package com.tortario.qanda.data.db;

import android.content.Context;

import core.data.source.local.db.dao.MyInfoDao;
import core.data.source.local.db.dao.MyInfoDaoImpl;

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

public final class MyInfoHistoryDatabase_Impl extends MyInfoHistoryDatabase {

    /**
     * Set only inside getHistoryDao's synchronized block. Because it is volatile, readers outside
     * the lock see a complete object.
     */
    public volatile MyInfoDao myInfoDao;

    @Override
    public k d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Names the one table that a() creates.
        return new k(this, _shadowTablesMap, _viewTables, "my_info_db");
    }

    @Override
    public j1.i0.a.c e(d configuration) {
        // Schema version 2
        final m _openHelper = new m(configuration, new m.a_2(2) {
            @Override
            public void a(j1.i0.a.b_2 _db) {
                // All five columns are NOT NULL, and albumIcon and historyCount are INTEGER.
                // albumId is the only key, so there is at most one row per album.
                _db.C("CREATE TABLE IF NOT EXISTS `my_info_db` (`albumId` TEXT NOT NULL, `albumName` TEXT NOT NULL, `albumIcon` INTEGER NOT NULL, `historyCount` INTEGER NOT NULL, `albumType` TEXT NOT NULL, PRIMARY KEY(`albumId`))");
                _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE leaves one row with id 42. The literal equals the first string
                // after the callback in e().
                _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6fa6e78eb33ae4e4ecc26e31c5d7f379')");
            }

            @Override
            public void b(j1.i0.a.b_2 _db) {
                _db.C("DROP TABLE IF EXISTS `my_info_db`");
                // The loop is skipped when h is null.
                if (MyInfoHistoryDatabase_Impl.this.h != null) {
                    int _size = MyInfoHistoryDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // The callbacks have nothing to do here; each one must still be non-null.
                        Objects.requireNonNull(MyInfoHistoryDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(j1.i0.a.b_2 _db) {
                if (MyInfoHistoryDatabase_Impl.this.h != null) {
                    int _size = MyInfoHistoryDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // A null entry throws NullPointerException. Apart from that check, the
                        // entries go unused here.
                        Objects.requireNonNull(MyInfoHistoryDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(j1.i0.a.b_2 _db) {
                // Field a is assigned before k(_db) runs and before each entry of h receives _db.
                MyInfoHistoryDatabase_Impl.this.a = _db;
                MyInfoHistoryDatabase_Impl.this.k(_db);
                if (MyInfoHistoryDatabase_Impl.this.h != null) {
                    int _size = MyInfoHistoryDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        MyInfoHistoryDatabase_Impl.this.h.get(_i).a(_db);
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
                // Capacity 5 matches the five columns. The third argument is true for all of them,
                // as in the NOT NULL table, and the fourth is 1 only on albumId.
                final HashMap<String, j1.f0.u.c.a_2> _columnsMyInfoDb = new HashMap<String, j1.f0.u.c.a_2>(5);
                _columnsMyInfoDb.put("albumId", new j1.f0.u.c.a_2("albumId", "TEXT", true, 1, null, 1));
                _columnsMyInfoDb.put("albumName", new j1.f0.u.c.a_2("albumName", "TEXT", true, 0, null, 1));
                _columnsMyInfoDb.put("albumIcon", new j1.f0.u.c.a_2("albumIcon", "INTEGER", true, 0, null, 1));
                _columnsMyInfoDb.put("historyCount", new j1.f0.u.c.a_2("historyCount", "INTEGER", true, 0, null, 1));
                _columnsMyInfoDb.put("albumType", new j1.f0.u.c.a_2("albumType", "TEXT", true, 0, null, 1));
                final HashSet<j1.f0.u.c.b_2> _foreignKeysMyInfoDb = new HashSet<j1.f0.u.c.b_2>(0);
                final HashSet<j1.f0.u.c.d> _indicesMyInfoDb = new HashSet<j1.f0.u.c.d>(0);
                final j1.f0.u.c _infoMyInfoDb = new j1.f0.u.c("my_info_db", _columnsMyInfoDb, _foreignKeysMyInfoDb, _indicesMyInfoDb);
                // Taken from _db for the same table name, for comparison with the description
                // built above.
                final j1.f0.u.c _existingMyInfoDb = j1.f0.u.c.a(_db, "my_info_db");
                // On a mismatch, both descriptions go into the failure message.
                if (!_infoMyInfoDb.equals(_existingMyInfoDb)) {
                    return new m.b_2(false, "my_info_db(com.tortario.qanda.data.db.entity.LocalHistoryAlbum).\n"
                            + " Expected:\n" + _infoMyInfoDb + "\n"
                            + " Found:\n" + _existingMyInfoDb);
                }
                // Returned only when the table matches.
                return new m.b_2(true, null);
            }
        }, "6fa6e78eb33ae4e4ecc26e31c5d7f379", "4ad9e17035a9dcc1e3024c82224913ed");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A missing context fails with IllegalArgumentException before any helper is created.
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
        // MyInfoDao is mapped to an empty list.
        _typeConvertersMap.put(MyInfoDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public MyInfoDao getHistoryDao() {
        // Returns the existing DAO without locking once it has been built.
        if (myInfoDao != null) {
            return myInfoDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so that racing callers share one MyInfoDaoImpl.
                if(myInfoDao == null) {
                    myInfoDao = new MyInfoDaoImpl(this);
                }
                return myInfoDao;
            }
        }
    }
}
