/*
 * Defines the concrete database for three cache tables: recommend_contents,
 * track_question_solve_statuses and exam_track_remaining_time_logs. e() builds an anonymous
 * callback and hands it, with the context and name from the configuration, to configuration.a.a,
 * which returns the helper. In that callback, a() creates the tables and writes one master row.
 * b() drops the tables, and d() sets field a before it calls k and then each entry of h. g()
 * checks each table against a column set built in code. The two getters each lazily build one DAO
 * over this instance.
 */
package com.tortario.qanda.data.db;

import android.content.Context;

import core.data.source.local.db.dao.RecommendContentDao;
import core.data.source.local.db.dao.RecommendContentDaoImpl;
import core.data.source.local.db.dao.TrackQuestionDao;
import core.data.source.local.db.dao.TrackQuestionDaoImpl;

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

public final class CacheDatabase_Impl extends CacheDatabase {

    /**
     * Written once under the lock in getPageDao. It is volatile so that a thread reading it
     * outside the lock sees a fully built instance.
     */
    public volatile RecommendContentDao recommendContentDao;

    /**
     * Written once under the lock in getMetaDao, and volatile for the same reason as
     * recommendContentDao.
     */
    public volatile TrackQuestionDao trackQuestionDao;

    @Override
    public k d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Passes the three table names that a() creates, along with empty shadow-table and view
        // maps, so no table gets a shadow or view entry here.
        return new k(this, _shadowTablesMap, _viewTables, "recommend_contents","track_question_solve_statuses","exam_track_remaining_time_logs");
    }

    @Override
    public j1.i0.a.c e(d configuration) {
        // Schema version 1
        final m _openHelper = new m(configuration, new m.a_2(1) {
            @Override
            public void a(j1.i0.a.b_2 _db) {
                // Every column except image_key and content is NOT NULL. concept_id alone is the
                // key, so a second row with the same concept_id conflicts with the first.
                _db.C("CREATE TABLE IF NOT EXISTS `recommend_contents` (`concept_id` TEXT NOT NULL, `image_key` TEXT, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`concept_id`))");
                // The key is the pair (track_id, track_question_id), so a track holds at most one
                // row per question. track_question_order is plain data, not part of the key.
                _db.C("CREATE TABLE IF NOT EXISTS `track_question_solve_statuses` (`track_id` INTEGER NOT NULL, `track_question_id` INTEGER NOT NULL, `track_question_order` INTEGER NOT NULL, `elapsed` INTEGER NOT NULL, `skip` INTEGER NOT NULL, `answer` TEXT, PRIMARY KEY(`track_id`, `track_question_id`))");
                // At most one row per track_id, holding remaining_millis for that track.
                _db.C("CREATE TABLE IF NOT EXISTS `exam_track_remaining_time_logs` (`track_id` INTEGER NOT NULL, `remaining_millis` INTEGER NOT NULL, PRIMARY KEY(`track_id`))");
                _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, so running a() again overwrites
                // the stored string instead of adding a row. The literal matches the first string
                // passed after the callback in e().
                _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c03c3aeddc412ab38e2c124f37a5e23')");
            }

            @Override
            public void b(j1.i0.a.b_2 _db) {
                // IF EXISTS lets each drop succeed even when that table was never created.
                _db.C("DROP TABLE IF EXISTS `recommend_contents`");
                _db.C("DROP TABLE IF EXISTS `track_question_solve_statuses`");
                _db.C("DROP TABLE IF EXISTS `exam_track_remaining_time_logs`");
                // h may be null, and then the loop is skipped.
                if (CacheDatabase_Impl.this.h != null) {
                    int _size = CacheDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // The callbacks have nothing to do here; each one must still be non-null.
                        Objects.requireNonNull(CacheDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(j1.i0.a.b_2 _db) {
                if (CacheDatabase_Impl.this.h != null) {
                    int _size = CacheDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // This is only a null check: a null entry throws NullPointerException, and
                        // nothing else is done with the entries.
                        Objects.requireNonNull(CacheDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(j1.i0.a.b_2 _db) {
                // Field a is set before k(_db) runs and before any entry of h receives the handle.
                CacheDatabase_Impl.this.a = _db;
                CacheDatabase_Impl.this.k(_db);
                if (CacheDatabase_Impl.this.h != null) {
                    int _size = CacheDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Unlike b() and c(), this calls a(_db) on each entry, in list order.
                        CacheDatabase_Impl.this.h.get(_i).a(_db);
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

            // Compares each table on disk with the expected schema.
            @Override
            public m.b_2 g(j1.i0.a.b_2 _db) {
                // The third and fourth arguments line up with the CREATE TABLE in a(). The third
                // is true exactly for the NOT NULL columns, and the fourth is nonzero only on
                // concept_id, the key column.
                final HashMap<String, j1.f0.u.c.a_2> _columnsRecommendContents = new HashMap<String, j1.f0.u.c.a_2>(6);
                _columnsRecommendContents.put("concept_id", new j1.f0.u.c.a_2("concept_id", "TEXT", true, 1, null, 1));
                _columnsRecommendContents.put("image_key", new j1.f0.u.c.a_2("image_key", "TEXT", false, 0, null, 1));
                _columnsRecommendContents.put("type", new j1.f0.u.c.a_2("type", "TEXT", true, 0, null, 1));
                _columnsRecommendContents.put("title", new j1.f0.u.c.a_2("title", "TEXT", true, 0, null, 1));
                _columnsRecommendContents.put("content", new j1.f0.u.c.a_2("content", "TEXT", false, 0, null, 1));
                _columnsRecommendContents.put("priority", new j1.f0.u.c.a_2("priority", "INTEGER", true, 0, null, 1));
                // These sets are empty because the schema in a() declares no foreign keys and no
                // indices.
                final HashSet<j1.f0.u.c.b_2> _foreignKeysRecommendContents = new HashSet<j1.f0.u.c.b_2>(0);
                final HashSet<j1.f0.u.c.d> _indicesRecommendContents = new HashSet<j1.f0.u.c.d>(0);
                final j1.f0.u.c _infoRecommendContents = new j1.f0.u.c("recommend_contents", _columnsRecommendContents, _foreignKeysRecommendContents, _indicesRecommendContents);
                // Obtained from _db under the same table name, for comparison with the description
                // built above.
                final j1.f0.u.c _existingRecommendContents = j1.f0.u.c.a(_db, "recommend_contents");
                // The first mismatch returns at once with a message holding both descriptions, so
                // the tables after it are not checked.
                if (!_infoRecommendContents.equals(_existingRecommendContents)) {
                    return new m.b_2(false, "recommend_contents(com.tortario.qanda.data.db.entity.RecommendContentEntity).\n"
                            + " Expected:\n" + _infoRecommendContents + "\n"
                            + " Found:\n" + _existingRecommendContents);
                }
                final HashMap<String, j1.f0.u.c.a_2> _columnsTrackQuestionSolveStatuses = new HashMap<String, j1.f0.u.c.a_2>(6);
                _columnsTrackQuestionSolveStatuses.put("track_id", new j1.f0.u.c.a_2("track_id", "INTEGER", true, 1, null, 1));
                // The fourth argument is 1 for track_id and 2 here, matching their order in
                // PRIMARY KEY(track_id, track_question_id).
                _columnsTrackQuestionSolveStatuses.put("track_question_id", new j1.f0.u.c.a_2("track_question_id", "INTEGER", true, 2, null, 1));
                _columnsTrackQuestionSolveStatuses.put("track_question_order", new j1.f0.u.c.a_2("track_question_order", "INTEGER", true, 0, null, 1));
                _columnsTrackQuestionSolveStatuses.put("elapsed", new j1.f0.u.c.a_2("elapsed", "INTEGER", true, 0, null, 1));
                _columnsTrackQuestionSolveStatuses.put("skip", new j1.f0.u.c.a_2("skip", "INTEGER", true, 0, null, 1));
                _columnsTrackQuestionSolveStatuses.put("answer", new j1.f0.u.c.a_2("answer", "TEXT", false, 0, null, 1));
                final HashSet<j1.f0.u.c.b_2> _foreignKeysTrackQuestionSolveStatuses = new HashSet<j1.f0.u.c.b_2>(0);
                final HashSet<j1.f0.u.c.d> _indicesTrackQuestionSolveStatuses = new HashSet<j1.f0.u.c.d>(0);
                final j1.f0.u.c _infoTrackQuestionSolveStatuses = new j1.f0.u.c("track_question_solve_statuses", _columnsTrackQuestionSolveStatuses, _foreignKeysTrackQuestionSolveStatuses, _indicesTrackQuestionSolveStatuses);
                final j1.f0.u.c _existingTrackQuestionSolveStatuses = j1.f0.u.c.a(_db, "track_question_solve_statuses");
                if (!_infoTrackQuestionSolveStatuses.equals(_existingTrackQuestionSolveStatuses)) {
                    return new m.b_2(false, "track_question_solve_statuses(com.tortario.qanda.data.db.entity.TrackQuestionSolveStatusEntity).\n"
                            + " Expected:\n" + _infoTrackQuestionSolveStatuses + "\n"
                            + " Found:\n" + _existingTrackQuestionSolveStatuses);
                }
                // The capacity is 2 because this table has only two columns, with track_id as its
                // key.
                final HashMap<String, j1.f0.u.c.a_2> _columnsExamTrackRemainingTimeLogs = new HashMap<String, j1.f0.u.c.a_2>(2);
                _columnsExamTrackRemainingTimeLogs.put("track_id", new j1.f0.u.c.a_2("track_id", "INTEGER", true, 1, null, 1));
                _columnsExamTrackRemainingTimeLogs.put("remaining_millis", new j1.f0.u.c.a_2("remaining_millis", "INTEGER", true, 0, null, 1));
                final HashSet<j1.f0.u.c.b_2> _foreignKeysExamTrackRemainingTimeLogs = new HashSet<j1.f0.u.c.b_2>(0);
                final HashSet<j1.f0.u.c.d> _indicesExamTrackRemainingTimeLogs = new HashSet<j1.f0.u.c.d>(0);
                final j1.f0.u.c _infoExamTrackRemainingTimeLogs = new j1.f0.u.c("exam_track_remaining_time_logs", _columnsExamTrackRemainingTimeLogs, _foreignKeysExamTrackRemainingTimeLogs, _indicesExamTrackRemainingTimeLogs);
                final j1.f0.u.c _existingExamTrackRemainingTimeLogs = j1.f0.u.c.a(_db, "exam_track_remaining_time_logs");
                if (!_infoExamTrackRemainingTimeLogs.equals(_existingExamTrackRemainingTimeLogs)) {
                    return new m.b_2(false, "exam_track_remaining_time_logs(com.tortario.qanda.data.db.entity.ExamTrackRemainingTimeLogEntity).\n"
                            + " Expected:\n" + _infoExamTrackRemainingTimeLogs + "\n"
                            + " Found:\n" + _existingExamTrackRemainingTimeLogs);
                }
                // Reached only when all three tables compare equal. The null means no message.
                return new m.b_2(true, null);
            }
        }, "2c03c3aeddc412ab38e2c124f37a5e23", "4ee70a23455f61a8f45cd111e39c0ee2");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // Checked after the callback is built but before any helper is made, so a null context
        // stops here with IllegalArgumentException.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Bundles the context, the database name taken from the configuration and the callback
        // built above.
        final j1.i0.a.c.b_2 _sqLiteConfig = new j1.i0.a.c.b_2(_context, _name, _openHelper, false);
        final j1.i0.a.c _helper = configuration.a.a(_sqLiteConfig);
        return _helper;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is mapped to an empty list, so neither is paired with any class here.
        _typeConvertersMap.put(RecommendContentDao.class, Collections.emptyList());
        _typeConvertersMap.put(TrackQuestionDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public RecommendContentDao getPageDao() {
        // The first check runs without the lock, so once the DAO is built, later calls return it
        // without synchronizing.
        if (recommendContentDao != null) {
            return recommendContentDao;
        } else {
            synchronized(this) {
                // The second check runs under the lock, so two threads that both saw null still
                // create only one RecommendContentDaoImpl.
                if(recommendContentDao == null) {
                    recommendContentDao = new RecommendContentDaoImpl(this);
                }
                return recommendContentDao;
            }
        }
    }

    @Override
    public TrackQuestionDao getMetaDao() {
        if (trackQuestionDao != null) {
            return trackQuestionDao;
        } else {
            synchronized(this) {
                // This is the same double check as in getPageDao, so only one TrackQuestionDaoImpl
                // is ever stored.
                if(trackQuestionDao == null) {
                    trackQuestionDao = new TrackQuestionDaoImpl(this);
                }
                return trackQuestionDao;
            }
        }
    }
}
