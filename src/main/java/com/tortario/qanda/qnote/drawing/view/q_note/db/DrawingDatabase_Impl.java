/*
 * Defines the SQLite schema for drawing notes and four child tables, creates and checks it through
 * a Room open callback, and hands out one instance of each DAO. f(config) builds that callback and
 * asks the factory held in config for the open helper; the callback creates tables in a, drops
 * them in b, turns on foreign keys in d and compares expected with actual table layouts in g.
 * Every child table (draw_cache, draw_point, image_cache, single_problem) references
 * drawing_notes.note_id with ON DELETE CASCADE, so removing a note removes its rows in all four.
 * The DAO getters share the lock on this and cache their results in volatile fields.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.g_2;

import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawCacheDao;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawCacheDao_Impl;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawPointDao;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawPointDao_Impl;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawingNoteDao;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawingNoteDao_Impl;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.ImageCacheDao;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.ImageCacheDao_Impl;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.SingleProblemDao;
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.SingleProblemDao_Impl;

import j6.j;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DrawingDatabase_Impl extends DrawingDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter while holding the lock on
   * this; volatile lets the getter's unlocked first read see a fully built instance.
   */
  public volatile DrawingNoteDao_Impl drawingNoteDao;

  public volatile DrawCacheDao_Impl drawCacheDao;

  public volatile ImageCacheDao_Impl imageCacheDao;

  public volatile DrawPointDao_Impl drawPointDao;

  public volatile SingleProblemDao_Impl singleProblemDao;

  /**
   * Builds the j object from this database, two maps and the table names; the schema has no shadow
   * tables or views, so both maps are empty, and the five names are exactly the tables created in
   * a.
   */
  @Override
  public final j e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j(this, _shadowTablesMap, _viewTables, "draw_cache","draw_point","drawing_notes","image_cache","single_problem");
  }

  /**
   * Creates the open helper: the callback below carries all schema logic plus two hash strings,
   * while config supplies the context, the database name and the helper factory.
   */
  @Override
  public final o6.b_2 f(androidx.room.b_2 config) {
    final g_2 _openCallback = new g_2(config, new g_2.a_2(2) {
      // Creates all five tables and their indices, then records the identity hash; IF NOT EXISTS
      // turns each statement into a no-op for a table or index already present.
      @Override
      public void a(p6.a_2 db) {
        // cache_id alone is the primary key, so a cache id can belong to only one note; the two
        // indices cover lookups by note_id and by note_id with cache_id.
        db.t("CREATE TABLE IF NOT EXISTS `draw_cache` (`cache_id` TEXT NOT NULL, `note_id` INTEGER NOT NULL, `page_layer_id` INTEGER NOT NULL, `stroke_width` REAL NOT NULL, `stroke_color` INTEGER NOT NULL, `is_highlighter` INTEGER NOT NULL, PRIMARY KEY(`cache_id`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.t("CREATE INDEX IF NOT EXISTS `index_draw_cache_note_id` ON `draw_cache` (`note_id`)");
        db.t("CREATE INDEX IF NOT EXISTS `index_draw_cache_note_id_cache_id` ON `draw_cache` (`note_id`, `cache_id`)");
        // The four ids form the key together, so one node_id may repeat across notes, page layers
        // and layers, but only once within a given layer of a page layer of a note.
        db.t("CREATE TABLE IF NOT EXISTS `draw_point` (`note_id` INTEGER NOT NULL, `page_layer_id` INTEGER NOT NULL, `layer_id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `point_x` REAL NOT NULL, `point_y` REAL NOT NULL, `is_original` INTEGER NOT NULL, `node_info` TEXT NOT NULL, `is_show` INTEGER NOT NULL, PRIMARY KEY(`note_id`, `page_layer_id`, `layer_id`, `node_id`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.t("CREATE INDEX IF NOT EXISTS `index_draw_point_note_id` ON `draw_point` (`note_id`)");
        db.t("CREATE INDEX IF NOT EXISTS `index_draw_point_note_id_page_layer_id` ON `draw_point` (`note_id`, `page_layer_id`)");
        // drawing_notes is created after the tables that reference it; SQLite checks foreign key
        // targets when rows change, not when tables are created, so this order is accepted.
        db.t("CREATE TABLE IF NOT EXISTS `drawing_notes` (`note_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_type` TEXT NOT NULL, `hash_id` TEXT NOT NULL, `note_name` TEXT NOT NULL, `isVertical` INTEGER NOT NULL)");
        // image_path alone is the key, so a path maps to exactly one note and page; storing the
        // same path for a second note collides with the first row.
        db.t("CREATE TABLE IF NOT EXISTS `image_cache` (`image_path` TEXT NOT NULL, `note_id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `v0` REAL NOT NULL, `v1` REAL NOT NULL, `v2` REAL NOT NULL, `v3` REAL NOT NULL, `v4` REAL NOT NULL, `v5` REAL NOT NULL, `v6` REAL NOT NULL, `v7` REAL NOT NULL, `v8` REAL NOT NULL, `is_removed` INTEGER NOT NULL, `width_factor` REAL NOT NULL, `height_factor` REAL NOT NULL, PRIMARY KEY(`image_path`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.t("CREATE INDEX IF NOT EXISTS `index_image_cache_note_id` ON `image_cache` (`note_id`)");
        db.t("CREATE INDEX IF NOT EXISTS `index_image_cache_note_id_page` ON `image_cache` (`note_id`, `page`)");
        // Keyed by note_id and problem_id together, so a note holds each problem_id at most once,
        // with one width and height.
        db.t("CREATE TABLE IF NOT EXISTS `single_problem` (`note_id` INTEGER NOT NULL, `problem_id` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`note_id`, `problem_id`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string as the first hash passed to g_2 after this
        // callback; id 42 is the single row this statement replaces each time.
        db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '022e1b467a7fa73bb47474ad5c5b91d2')");
      }

      // Drops the five schema tables but not room_master_table.
      @Override
      public void b(p6.a_2 db) {
        db.t("DROP TABLE IF EXISTS `draw_cache`");
        db.t("DROP TABLE IF EXISTS `draw_point`");
        db.t("DROP TABLE IF EXISTS `drawing_notes`");
        db.t("DROP TABLE IF EXISTS `image_cache`");
        db.t("DROP TABLE IF EXISTS `single_problem`");
        if (DrawingDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DrawingDatabase_Impl.this.g.size(); _i < _size; _i++) {
            DrawingDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void c() {
        if (DrawingDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DrawingDatabase_Impl.this.g.size(); _i < _size; _i++) {
            DrawingDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      // Stores the handle in field a before anything else, so l(db) and the entries of g already
      // see it; when g is null the notification loop is skipped.
      @Override
      public void d(p6.a_2 db) {
        DrawingDatabase_Impl.this.a = db;
        db.t("PRAGMA foreign_keys = ON");
        DrawingDatabase_Impl.this.l(db);
        if (DrawingDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = DrawingDatabase_Impl.this.g.size(); _i < _size; _i++) {
            DrawingDatabase_Impl.this.g.get(_i).a(db);
          }
        }
      }

      @Override
      public void e() {
      }

      @Override
      public void f(p6.a_2 db) {
        l6.c_2.a(db);
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      public g_2.b_2 g(p6.a_2 db) {
        // Tables are checked in a fixed order (draw_cache, draw_point, drawing_notes, image_cache,
        // single_problem) and the first mismatch returns at once, so a failure message names just
        // one table even if several differ.
        final HashMap<String, l6.d_2.a_2> _columnsDrawCache = new HashMap<String, l6.d_2.a_2>(6);
        // The first argument is the column's place in the primary key and 0 for other columns: 1
        // here for cache_id, and in draw_point 1 to 4 for note_id, page_layer_id, layer_id,
        // node_id, the order of its PRIMARY KEY clause.
        _columnsDrawCache.put("cache_id", new l6.d_2.a_2(1, "cache_id", "TEXT", null, true, 1));
        _columnsDrawCache.put("note_id", new l6.d_2.a_2(0, "note_id", "INTEGER", null, true, 1));
        _columnsDrawCache.put("page_layer_id", new l6.d_2.a_2(0, "page_layer_id", "INTEGER", null, true, 1));
        _columnsDrawCache.put("stroke_width", new l6.d_2.a_2(0, "stroke_width", "REAL", null, true, 1));
        _columnsDrawCache.put("stroke_color", new l6.d_2.a_2(0, "stroke_color", "INTEGER", null, true, 1));
        _columnsDrawCache.put("is_highlighter", new l6.d_2.a_2(0, "is_highlighter", "INTEGER", null, true, 1));
        final HashSet<l6.d_2.b_2> _foreignKeysDrawCache = new HashSet<l6.d_2.b_2>(1);
        // Names the parent table, the delete action, the update action, then the child and parent
        // columns; these must match the FOREIGN KEY clause in a exactly, or equals fails for this
        // table.
        _foreignKeysDrawCache.add(new l6.d_2.b_2("drawing_notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<l6.d_2.d_3> _indicesDrawCache = new HashSet<l6.d_2.d_3>(2);
        // false marks the index as not unique, matching the plain CREATE INDEX in a; names and
        // column lists must also match the statements there.
        _indicesDrawCache.add(new l6.d_2.d_3("index_draw_cache_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
        _indicesDrawCache.add(new l6.d_2.d_3("index_draw_cache_note_id_cache_id", false, Arrays.asList("note_id", "cache_id"), Arrays.asList("ASC", "ASC")));
        final l6.d_2 _infoDrawCache = new l6.d_2("draw_cache", _columnsDrawCache, _foreignKeysDrawCache, _indicesDrawCache);
        // Reads the draw_cache layout as it actually exists in db, to be compared with the layout
        // built above.
        final l6.d_2 _existingDrawCache = l6.d_2.a(db, "draw_cache");
        // Any difference in columns, foreign keys or indices gives a failed result whose message
        // carries the entity class, the expected layout and the found one.
        if (!_infoDrawCache.equals(_existingDrawCache)) {
          return new g_2.b_2(false, "draw_cache(com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity).\n"
                  + " Expected:\n" + _infoDrawCache + "\n"
                  + " Found:\n" + _existingDrawCache);
        }
        final HashMap<String, l6.d_2.a_2> _columnsDrawPoint = new HashMap<String, l6.d_2.a_2>(9);
        // Key positions 1 to 4 here mirror the composite key order; swapping columns in the CREATE
        // statement without renumbering these makes the check fail.
        _columnsDrawPoint.put("note_id", new l6.d_2.a_2(1, "note_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("page_layer_id", new l6.d_2.a_2(2, "page_layer_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("layer_id", new l6.d_2.a_2(3, "layer_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("node_id", new l6.d_2.a_2(4, "node_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("point_x", new l6.d_2.a_2(0, "point_x", "REAL", null, true, 1));
        _columnsDrawPoint.put("point_y", new l6.d_2.a_2(0, "point_y", "REAL", null, true, 1));
        _columnsDrawPoint.put("is_original", new l6.d_2.a_2(0, "is_original", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("node_info", new l6.d_2.a_2(0, "node_info", "TEXT", null, true, 1));
        _columnsDrawPoint.put("is_show", new l6.d_2.a_2(0, "is_show", "INTEGER", null, true, 1));
        final HashSet<l6.d_2.b_2> _foreignKeysDrawPoint = new HashSet<l6.d_2.b_2>(1);
        _foreignKeysDrawPoint.add(new l6.d_2.b_2("drawing_notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<l6.d_2.d_3> _indicesDrawPoint = new HashSet<l6.d_2.d_3>(2);
        _indicesDrawPoint.add(new l6.d_2.d_3("index_draw_point_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
        _indicesDrawPoint.add(new l6.d_2.d_3("index_draw_point_note_id_page_layer_id", false, Arrays.asList("note_id", "page_layer_id"), Arrays.asList("ASC", "ASC")));
        final l6.d_2 _infoDrawPoint = new l6.d_2("draw_point", _columnsDrawPoint, _foreignKeysDrawPoint, _indicesDrawPoint);
        final l6.d_2 _existingDrawPoint = l6.d_2.a(db, "draw_point");
        if (!_infoDrawPoint.equals(_existingDrawPoint)) {
          return new g_2.b_2(false, "draw_point(com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity).\n"
                  + " Expected:\n" + _infoDrawPoint + "\n"
                  + " Found:\n" + _existingDrawPoint);
        }
        // Five columns, with note_id the only key column, matching the drawing_notes CREATE
        // statement.
        final HashMap<String, l6.d_2.a_2> _columnsDrawingNotes = new HashMap<String, l6.d_2.a_2>(5);
        _columnsDrawingNotes.put("note_id", new l6.d_2.a_2(1, "note_id", "INTEGER", null, true, 1));
        _columnsDrawingNotes.put("note_type", new l6.d_2.a_2(0, "note_type", "TEXT", null, true, 1));
        _columnsDrawingNotes.put("hash_id", new l6.d_2.a_2(0, "hash_id", "TEXT", null, true, 1));
        _columnsDrawingNotes.put("note_name", new l6.d_2.a_2(0, "note_name", "TEXT", null, true, 1));
        _columnsDrawingNotes.put("isVertical", new l6.d_2.a_2(0, "isVertical", "INTEGER", null, true, 1));
        // drawing_notes declares no foreign keys or indices, so both sets stay empty and the
        // existing table must have none either.
        final HashSet<l6.d_2.b_2> _foreignKeysDrawingNotes = new HashSet<l6.d_2.b_2>(0);
        final HashSet<l6.d_2.d_3> _indicesDrawingNotes = new HashSet<l6.d_2.d_3>(0);
        final l6.d_2 _infoDrawingNotes = new l6.d_2("drawing_notes", _columnsDrawingNotes, _foreignKeysDrawingNotes, _indicesDrawingNotes);
        final l6.d_2 _existingDrawingNotes = l6.d_2.a(db, "drawing_notes");
        if (!_infoDrawingNotes.equals(_existingDrawingNotes)) {
          return new g_2.b_2(false, "drawing_notes(com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawingNoteEntity).\n"
                  + " Expected:\n" + _infoDrawingNotes + "\n"
                  + " Found:\n" + _existingDrawingNotes);
        }
        // Fifteen entries, one per column of the image_cache CREATE statement: image_path,
        // note_id, page, the nine columns v0 to v8, is_removed, width_factor and height_factor.
        final HashMap<String, l6.d_2.a_2> _columnsImageCache = new HashMap<String, l6.d_2.a_2>(15);
        _columnsImageCache.put("image_path", new l6.d_2.a_2(1, "image_path", "TEXT", null, true, 1));
        _columnsImageCache.put("note_id", new l6.d_2.a_2(0, "note_id", "INTEGER", null, true, 1));
        _columnsImageCache.put("page", new l6.d_2.a_2(0, "page", "INTEGER", null, true, 1));
        _columnsImageCache.put("v0", new l6.d_2.a_2(0, "v0", "REAL", null, true, 1));
        _columnsImageCache.put("v1", new l6.d_2.a_2(0, "v1", "REAL", null, true, 1));
        _columnsImageCache.put("v2", new l6.d_2.a_2(0, "v2", "REAL", null, true, 1));
        _columnsImageCache.put("v3", new l6.d_2.a_2(0, "v3", "REAL", null, true, 1));
        _columnsImageCache.put("v4", new l6.d_2.a_2(0, "v4", "REAL", null, true, 1));
        _columnsImageCache.put("v5", new l6.d_2.a_2(0, "v5", "REAL", null, true, 1));
        _columnsImageCache.put("v6", new l6.d_2.a_2(0, "v6", "REAL", null, true, 1));
        _columnsImageCache.put("v7", new l6.d_2.a_2(0, "v7", "REAL", null, true, 1));
        _columnsImageCache.put("v8", new l6.d_2.a_2(0, "v8", "REAL", null, true, 1));
        _columnsImageCache.put("is_removed", new l6.d_2.a_2(0, "is_removed", "INTEGER", null, true, 1));
        _columnsImageCache.put("width_factor", new l6.d_2.a_2(0, "width_factor", "REAL", null, true, 1));
        _columnsImageCache.put("height_factor", new l6.d_2.a_2(0, "height_factor", "REAL", null, true, 1));
        final HashSet<l6.d_2.b_2> _foreignKeysImageCache = new HashSet<l6.d_2.b_2>(1);
        _foreignKeysImageCache.add(new l6.d_2.b_2("drawing_notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<l6.d_2.d_3> _indicesImageCache = new HashSet<l6.d_2.d_3>(2);
        _indicesImageCache.add(new l6.d_2.d_3("index_image_cache_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
        _indicesImageCache.add(new l6.d_2.d_3("index_image_cache_note_id_page", false, Arrays.asList("note_id", "page"), Arrays.asList("ASC", "ASC")));
        final l6.d_2 _infoImageCache = new l6.d_2("image_cache", _columnsImageCache, _foreignKeysImageCache, _indicesImageCache);
        final l6.d_2 _existingImageCache = l6.d_2.a(db, "image_cache");
        if (!_infoImageCache.equals(_existingImageCache)) {
          return new g_2.b_2(false, "image_cache(com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity).\n"
                  + " Expected:\n" + _infoImageCache + "\n"
                  + " Found:\n" + _existingImageCache);
        }
        final HashMap<String, l6.d_2.a_2> _columnsSingleProblem = new HashMap<String, l6.d_2.a_2>(4);
        // note_id and problem_id take key positions 1 and 2, in the order of the PRIMARY KEY
        // clause.
        _columnsSingleProblem.put("note_id", new l6.d_2.a_2(1, "note_id", "INTEGER", null, true, 1));
        _columnsSingleProblem.put("problem_id", new l6.d_2.a_2(2, "problem_id", "INTEGER", null, true, 1));
        _columnsSingleProblem.put("width", new l6.d_2.a_2(0, "width", "INTEGER", null, true, 1));
        _columnsSingleProblem.put("height", new l6.d_2.a_2(0, "height", "INTEGER", null, true, 1));
        final HashSet<l6.d_2.b_2> _foreignKeysSingleProblem = new HashSet<l6.d_2.b_2>(1);
        _foreignKeysSingleProblem.add(new l6.d_2.b_2("drawing_notes", "CASCADE", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("note_id")));
        // single_problem declares no indices, so this set is empty.
        final HashSet<l6.d_2.d_3> _indicesSingleProblem = new HashSet<l6.d_2.d_3>(0);
        final l6.d_2 _infoSingleProblem = new l6.d_2("single_problem", _columnsSingleProblem, _foreignKeysSingleProblem, _indicesSingleProblem);
        final l6.d_2 _existingSingleProblem = l6.d_2.a(db, "single_problem");
        if (!_infoSingleProblem.equals(_existingSingleProblem)) {
          return new g_2.b_2(false, "single_problem(com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity).\n"
                  + " Expected:\n" + _infoSingleProblem + "\n"
                  + " Found:\n" + _existingSingleProblem);
        }
        // Reached only after all five tables have matched their expected layouts.
        return new g_2.b_2(true, null);
      }
    }, "022e1b467a7fa73bb47474ad5c5b91d2", "546b551b50a7f93c432dac46eb7fe525");
    // Context and name both come from config; the null check runs after the callback is built but
    // before any helper exists, so a missing context fails without opening anything.
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final o6.b_2.b_3 _sqliteConfig = new o6.b_2.b_3(_context, _name, _openCallback, false);
    // The helper factory held in config.a turns the context, name, callback and flag into the
    // helper this method returns.
    final o6.b_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns an empty list, so no k6.b_2 entries are supplied for this database.
   */
  @Override
  public final List<k6.b_2> g() {
    return Arrays.asList();
  }

  /**
   * Returns a new empty set, so no k6.a_2 classes are listed.
   */
  @Override
  public final Set<Class<? extends k6.a_2>> h() {
    return new HashSet<Class<? extends k6.a_2>>();
  }

  /**
   * Maps each of the five DAO interfaces to an empty list of classes; the map is rebuilt on every
   * call.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DrawingNoteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DrawCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ImageCacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DrawPointDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SingleProblemDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked creation: the unlocked read returns an existing DAO without locking, and the
   * second check inside synchronized keeps two racing threads from each building one.
   */
  @Override
  public final DrawingNoteDao drawingNoteDao() {
    if (drawingNoteDao != null) {
      return drawingNoteDao;
    } else {
      synchronized(this) {
        if(drawingNoteDao == null) {
          drawingNoteDao = new DrawingNoteDao_Impl(this);
        }
        return drawingNoteDao;
      }
    }
  }

  /**
   * Same double-checked creation as drawingNoteDao(); all five getters lock on this, so building
   * one DAO briefly blocks first-time creation of the others.
   */
  @Override
  public final DrawCacheDao drawCacheDao() {
    if (drawCacheDao != null) {
      return drawCacheDao;
    } else {
      synchronized(this) {
        if(drawCacheDao == null) {
          drawCacheDao = new DrawCacheDao_Impl(this);
        }
        return drawCacheDao;
      }
    }
  }

  /**
   * Lazily builds the ImageCacheDao_Impl once per database object and returns that same instance
   * on every later call.
   */
  @Override
  public final ImageCacheDao imageCacheDao() {
    if (imageCacheDao != null) {
      return imageCacheDao;
    } else {
      synchronized(this) {
        if(imageCacheDao == null) {
          imageCacheDao = new ImageCacheDao_Impl(this);
        }
        return imageCacheDao;
      }
    }
  }

  /**
   * Lazily builds the DrawPointDao_Impl once per database object; after the first call the
   * volatile read returns it without taking the lock.
   */
  @Override
  public final DrawPointDao drawPointDao() {
    if (drawPointDao != null) {
      return drawPointDao;
    } else {
      synchronized(this) {
        if(drawPointDao == null) {
          drawPointDao = new DrawPointDao_Impl(this);
        }
        return drawPointDao;
      }
    }
  }

  /**
   * Lazily builds the SingleProblemDao_Impl once per database object, using the same lock on this
   * as the other four getters.
   */
  @Override
  public final SingleProblemDao singleProblemDao() {
    if (singleProblemDao != null) {
      return singleProblemDao;
    } else {
      synchronized(this) {
        if(singleProblemDao == null) {
          singleProblemDao = new SingleProblemDao_Impl(this);
        }
        return singleProblemDao;
      }
    }
  }
}
