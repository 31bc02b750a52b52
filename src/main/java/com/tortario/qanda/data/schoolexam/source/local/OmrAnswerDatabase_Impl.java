/*
 * Defines the SQLite schema for three tables and checks an opened database against that schema.
 * The tables are answers per track and problem, drawing points keyed by point_id, and per-problem
 * upload rows that reference a drawing point. f builds an anonymous callback: its a method holds
 * the CREATE statements, its d method stores _db and turns on foreign keys, and its g method
 * compares each table's expected columns, keys and indices with those found in _db, stopping at
 * the first mismatch. The three DAO getters each lazily create one implementation sharing this
 * database object, using double-checked locking on volatile fields.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import android.content.Context;

import androidx.room.g_2;

import j6.j;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l6.d_2;

public final class OmrAnswerDatabase_Impl extends OmrAnswerDatabase {
    /**
     * Each DAO field starts null and is set at most once by its getter; volatile makes the
     * getter's unlocked fast-path read see a fully constructed instance published by another
     * thread.
     */
    public volatile OmrAnswerDao_Impl _omrAnswerDao;
    public volatile SchoolExamAnswerDrawingDao_Impl _schoolExamAnswerDrawingDao;
    public volatile AnswerDrawingUploadInfoDao_Impl _answerDrawingUploadInfoDao;

    @Override
    public final o6.b_2 f(androidx.room.b_2 configuration) {
        g_2 _openCallback = new g_2(configuration, new g_2.a_2(2) {
            @Override
            public final void a(p6.a_2 _db) {
                // omr_answer holds one row per (track_id, problem_number); objective_answer is its
                // only nullable column, which its descriptor in g mirrors with false.
                _db.t("CREATE TABLE IF NOT EXISTS `omr_answer` (`track_id` TEXT NOT NULL, `problem_number` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `objective_answer` TEXT, `user_unknown` INTEGER NOT NULL, `view_time` INTEGER NOT NULL, `marked` TEXT NOT NULL, PRIMARY KEY(`track_id`, `problem_number`))");
                // Each drawing point is its own row keyed only by point_id, so many rows share one
                // (track_id, problem_number); the next index covers the reads and deletes that
                // filter on that pair.
                _db.t("CREATE TABLE IF NOT EXISTS `omr_answer_drawing` (`track_id` TEXT NOT NULL, `problem_number` INTEGER NOT NULL, `stroke_id` INTEGER NOT NULL, `point_id` TEXT NOT NULL, `point_x` REAL NOT NULL, `point_y` REAL NOT NULL, PRIMARY KEY(`point_id`))");
                _db.t("CREATE INDEX IF NOT EXISTS `index_omr_answer_drawing_track_id_problem_number` ON `omr_answer_drawing` (`track_id`, `problem_number`)");
                _db.t("CREATE INDEX IF NOT EXISTS `index_omr_answer_drawing_point_id` ON `omr_answer_drawing` (`point_id`)");
                // Upload info keeps one row per (track_id, problem_number) and points at a drawing
                // row through point_id; ON DELETE CASCADE removes the upload row when that drawing
                // point is deleted.
                _db.t("CREATE TABLE IF NOT EXISTS `omr_answer_drawing_upload_info` (`track_id` TEXT NOT NULL, `problem_number` INTEGER NOT NULL, `point_id` TEXT NOT NULL, `bitmap_width` INTEGER NOT NULL, `bitmap_height` INTEGER NOT NULL, `answer_image_key` TEXT NOT NULL, `is_upload` INTEGER NOT NULL, PRIMARY KEY(`track_id`, `problem_number`), FOREIGN KEY(`point_id`) REFERENCES `omr_answer_drawing`(`point_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.t("CREATE INDEX IF NOT EXISTS `index_omr_answer_drawing_upload_info_point_id` ON `omr_answer_drawing_upload_info` (`point_id`)");
                _db.t("CREATE INDEX IF NOT EXISTS `index_omr_answer_drawing_upload_info_track_id` ON `omr_answer_drawing_upload_info` (`track_id`)");
                _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The literal stored here is the same as the first string argument passed to the
                // g_2 constructor at the end of f.
                _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bae220dc45b83a160fcce7a5046e2ca0')");
            }

            @Override
            public final void b(p6.a_2 _db) {
                // Only the three data tables are dropped; room_master_table is left in place.
                _db.t("DROP TABLE IF EXISTS `omr_answer`");
                _db.t("DROP TABLE IF EXISTS `omr_answer_drawing`");
                _db.t("DROP TABLE IF EXISTS `omr_answer_drawing_upload_info`");
                if (OmrAnswerDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = OmrAnswerDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        OmrAnswerDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                if (OmrAnswerDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = OmrAnswerDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        OmrAnswerDatabase_Impl.this.g.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void d(p6.a_2 _db) {
                OmrAnswerDatabase_Impl.this.a = _db;
                // SQLite leaves foreign key enforcement off on a new connection by default, so
                // without this the CASCADE on omr_answer_drawing_upload_info would not fire when
                // drawing points are deleted.
                _db.t("PRAGMA foreign_keys = ON");
                OmrAnswerDatabase_Impl.this.l(_db);
                if (OmrAnswerDatabase_Impl.this.g != null) {
                    for (int _i = 0, _size = OmrAnswerDatabase_Impl.this.g.size(); _i < _size; _i++) {
                        OmrAnswerDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(p6.a_2 _db) {
                l6.c_2.a(_db);
            }

            // On the first table whose expected description differs, returns a b_2 with false and
            // text naming the table, its entity class, and the expected and found descriptions;
            // later tables are then not checked, and true with null comes back only when all three
            // match.
            @Override
            public final g_2.b_2 g(p6.a_2 _db) {
                // In each column descriptor the first number is the column's position in the
                // PRIMARY KEY (track_id 1, problem_number 2, 0 for other columns) and the boolean
                // is true for NOT NULL columns, mirroring the CREATE statement in a column for
                // column.
                final HashMap<String, d_2.a_2> _columnsOmrAnswer = new HashMap<String, d_2.a_2>(8);
                _columnsOmrAnswer.put("track_id", new d_2.a_2(1, "track_id", "TEXT", null, true, 1));
                _columnsOmrAnswer.put("problem_number", new d_2.a_2(2, "problem_number", "INTEGER", null, true, 1));
                _columnsOmrAnswer.put("name", new d_2.a_2(0, "name", "TEXT", null, true, 1));
                _columnsOmrAnswer.put("type", new d_2.a_2(0, "type", "TEXT", null, true, 1));
                _columnsOmrAnswer.put("objective_answer", new d_2.a_2(0, "objective_answer", "TEXT", null, false, 1));
                _columnsOmrAnswer.put("user_unknown", new d_2.a_2(0, "user_unknown", "INTEGER", null, true, 1));
                _columnsOmrAnswer.put("view_time", new d_2.a_2(0, "view_time", "INTEGER", null, true, 1));
                _columnsOmrAnswer.put("marked", new d_2.a_2(0, "marked", "TEXT", null, true, 1));
                // omr_answer declares no foreign keys and no indices, so both sets stay empty.
                final HashSet<d_2.b_2> _foreignKeysOmrAnswer = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesOmrAnswer = new HashSet<d_2.d_3>(0);
                final d_2 _infoOmrAnswer = new d_2("omr_answer", _columnsOmrAnswer, _foreignKeysOmrAnswer, _indicesOmrAnswer);
                // The expected description is compared by equals with the d_2 that d_2.a produces
                // from _db for the same table name.
                final d_2 _existingOmrAnswer = d_2.a(_db, "omr_answer");
                if (!_infoOmrAnswer.equals(_existingOmrAnswer)) {
                    return new g_2.b_2(false, "omr_answer(com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity).\n"
                            + " Expected:\n" + _infoOmrAnswer + "\n"
                            + " Found:\n" + _existingOmrAnswer);
                }
                final HashMap<String, d_2.a_2> _columnsOmrAnswerDrawing = new HashMap<String, d_2.a_2>(6);
                _columnsOmrAnswerDrawing.put("track_id", new d_2.a_2(0, "track_id", "TEXT", null, true, 1));
                _columnsOmrAnswerDrawing.put("problem_number", new d_2.a_2(0, "problem_number", "INTEGER", null, true, 1));
                _columnsOmrAnswerDrawing.put("stroke_id", new d_2.a_2(0, "stroke_id", "INTEGER", null, true, 1));
                // Only point_id carries 1 because it alone forms this table's primary key;
                // track_id and problem_number get 0 even though an index covers them.
                _columnsOmrAnswerDrawing.put("point_id", new d_2.a_2(1, "point_id", "TEXT", null, true, 1));
                _columnsOmrAnswerDrawing.put("point_x", new d_2.a_2(0, "point_x", "REAL", null, true, 1));
                _columnsOmrAnswerDrawing.put("point_y", new d_2.a_2(0, "point_y", "REAL", null, true, 1));
                final HashSet<d_2.b_2> _foreignKeysOmrAnswerDrawing = new HashSet<d_2.b_2>(0);
                final HashSet<d_2.d_3> _indicesOmrAnswerDrawing = new HashSet<d_2.d_3>(2);
                // Each index lists its columns in declaration order with ASC for each, matching
                // the two CREATE INDEX statements for this table; neither index is unique, hence
                // false.
                _indicesOmrAnswerDrawing.add(new d_2.d_3("index_omr_answer_drawing_track_id_problem_number", false, Arrays.asList("track_id", "problem_number"), Arrays.asList("ASC", "ASC")));
                _indicesOmrAnswerDrawing.add(new d_2.d_3("index_omr_answer_drawing_point_id", false, Arrays.asList("point_id"), Arrays.asList("ASC")));
                final d_2 _infoOmrAnswerDrawing = new d_2("omr_answer_drawing", _columnsOmrAnswerDrawing, _foreignKeysOmrAnswerDrawing, _indicesOmrAnswerDrawing);
                final d_2 _existingOmrAnswerDrawing = d_2.a(_db, "omr_answer_drawing");
                if (!_infoOmrAnswerDrawing.equals(_existingOmrAnswerDrawing)) {
                    return new g_2.b_2(false, "omr_answer_drawing(com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity).\n"
                            + " Expected:\n" + _infoOmrAnswerDrawing + "\n"
                            + " Found:\n" + _existingOmrAnswerDrawing);
                }
                final HashMap<String, d_2.a_2> _columnsOmrAnswerDrawingUploadInfo = new HashMap<String, d_2.a_2>(7);
                _columnsOmrAnswerDrawingUploadInfo.put("track_id", new d_2.a_2(1, "track_id", "TEXT", null, true, 1));
                _columnsOmrAnswerDrawingUploadInfo.put("problem_number", new d_2.a_2(2, "problem_number", "INTEGER", null, true, 1));
                _columnsOmrAnswerDrawingUploadInfo.put("point_id", new d_2.a_2(0, "point_id", "TEXT", null, true, 1));
                _columnsOmrAnswerDrawingUploadInfo.put("bitmap_width", new d_2.a_2(0, "bitmap_width", "INTEGER", null, true, 1));
                _columnsOmrAnswerDrawingUploadInfo.put("bitmap_height", new d_2.a_2(0, "bitmap_height", "INTEGER", null, true, 1));
                _columnsOmrAnswerDrawingUploadInfo.put("answer_image_key", new d_2.a_2(0, "answer_image_key", "TEXT", null, true, 1));
                _columnsOmrAnswerDrawingUploadInfo.put("is_upload", new d_2.a_2(0, "is_upload", "INTEGER", null, true, 1));
                final HashSet<d_2.b_2> _foreignKeysOmrAnswerDrawingUploadInfo = new HashSet<d_2.b_2>(1);
                // The referenced table, the two action strings CASCADE and NO ACTION, and point_id
                // on both sides are those of the FOREIGN KEY clause in a.
                _foreignKeysOmrAnswerDrawingUploadInfo.add(new d_2.b_2("omr_answer_drawing", "CASCADE", "NO ACTION", Arrays.asList("point_id"), Arrays.asList("point_id")));
                final HashSet<d_2.d_3> _indicesOmrAnswerDrawingUploadInfo = new HashSet<d_2.d_3>(2);
                _indicesOmrAnswerDrawingUploadInfo.add(new d_2.d_3("index_omr_answer_drawing_upload_info_point_id", false, Arrays.asList("point_id"), Arrays.asList("ASC")));
                _indicesOmrAnswerDrawingUploadInfo.add(new d_2.d_3("index_omr_answer_drawing_upload_info_track_id", false, Arrays.asList("track_id"), Arrays.asList("ASC")));
                final d_2 _infoOmrAnswerDrawingUploadInfo = new d_2("omr_answer_drawing_upload_info", _columnsOmrAnswerDrawingUploadInfo, _foreignKeysOmrAnswerDrawingUploadInfo, _indicesOmrAnswerDrawingUploadInfo);
                final d_2 _existingOmrAnswerDrawingUploadInfo = d_2.a(_db, "omr_answer_drawing_upload_info");
                if (!_infoOmrAnswerDrawingUploadInfo.equals(_existingOmrAnswerDrawingUploadInfo)) {
                    return new g_2.b_2(false, "omr_answer_drawing_upload_info(com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity).\n"
                            + " Expected:\n" + _infoOmrAnswerDrawingUploadInfo + "\n"
                            + " Found:\n" + _existingOmrAnswerDrawingUploadInfo);
                }
                return new g_2.b_2(true, null);
            }
        }, "bae220dc45b83a160fcce7a5046e2ca0", "baceacd23b19d3495dee1675224fc7fb");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A null context is rejected with IllegalArgumentException before any helper is built; the
        // name is not checked here.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The callback built above travels with the context and name, plus a fixed false, into the
        // object passed to configuration.a.a, whose result is returned unchanged.
        final o6.b_2.b_3 _sqliteConfig = new o6.b_2.b_3(_context, _name, _openCallback, false);
        final o6.b_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final j e() {
        // No shadow tables or views exist, so both maps are empty and only the three table names
        // created in a are passed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new j(this, _shadowTablesMap, _viewTables, "omr_answer","omr_answer_drawing","omr_answer_drawing_upload_info");
    }

    @Override
    public final List<k6.b_2> g() {
        // Arrays.asList over a zero-length array yields an empty fixed-size list, so nothing can
        // be added to it.
        return Arrays.asList(new k6.b_2[0]);
    }

    @Override
    public final Set<Class<? extends k6.a_2>> h() {
        return new HashSet<Class<? extends k6.a_2>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        // A new map is built on every call, with each of the three DAO interfaces as a key mapped
        // to an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(OmrAnswerDao.class, Collections.emptyList());
        _typeConvertersMap.put(SchoolExamAnswerDrawingDao.class, Collections.emptyList());
        _typeConvertersMap.put(AnswerDrawingUploadInfoDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final OmrAnswerDao omrAnswerDao() {
        // The unlocked read returns an existing DAO without locking; the second null check inside
        // synchronized(this) stops two racing threads from each constructing one. All three
        // getters lock on this, but only while their field is still null.
        if (_omrAnswerDao != null) {
            return _omrAnswerDao;
        } else {
            synchronized(this) {
                if(_omrAnswerDao == null) {
                    // Each DAO receives this database object, so all three share it.
                    _omrAnswerDao = new OmrAnswerDao_Impl(this);
                }
                return _omrAnswerDao;
            }
        }
    }

    @Override
    public final SchoolExamAnswerDrawingDao schoolExamAnswerDrawingDao() {
        if (_schoolExamAnswerDrawingDao != null) {
            return _schoolExamAnswerDrawingDao;
        } else {
            synchronized(this) {
                if(_schoolExamAnswerDrawingDao == null) {
                    _schoolExamAnswerDrawingDao = new SchoolExamAnswerDrawingDao_Impl(this);
                }
                return _schoolExamAnswerDrawingDao;
            }
        }
    }

    @Override
    public final AnswerDrawingUploadInfoDao answerDrawingUploadInfoDao() {
        if (_answerDrawingUploadInfoDao != null) {
            return _answerDrawingUploadInfoDao;
        } else {
            synchronized(this) {
                if(_answerDrawingUploadInfoDao == null) {
                    _answerDrawingUploadInfoDao = new AnswerDrawingUploadInfoDao_Impl(this);
                }
                return _answerDrawingUploadInfoDao;
            }
        }
    }
}
