/*
 * Builds and checks the SQLite schema behind the drawing notes and hands out the five DAOs that
 * work on it. createOpenHelper wraps a RoomOpenHelper.Delegate whose methods create, drop, open
 * and validate the tables drawing_notes, draw_cache, draw_point, image_cache and single_problem.
 * The last four are each tied to drawing_notes by note_id with ON DELETE CASCADE. The helper
 * itself comes from the configuration's open helper factory, and onOpen turns on foreign keys and
 * starts the invalidation tracker that createInvalidationTracker set up for the same five tables.
 * Each DAO getter creates its DAO on first use and returns that instance afterwards.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawCacheDao;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawCacheDao_Impl;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawPointDao;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawPointDao_Impl;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawingNoteDao;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawingNoteDao_Impl;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.ImageCacheDao;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.ImageCacheDao_Impl;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.SingleProblemDao;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.SingleProblemDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import database.SupportSQLiteDatabase;
import invalidation.InvalidationTracker;
import migration.AutoMigrationSpec;
import migration.Migration;
import sqlite.SupportSQLiteOpenHelper;
import util.DBUtil;
import util.TableInfo;

public final class DrawingDatabase_Impl extends DrawingDatabase {
  public static final int RESERVED;

  /**
   * Each DAO field stays null until its getter first runs and then holds the one instance for this
   * database. volatile makes an instance written inside the synchronized block visible to the
   * unlocked first check in the getter on other threads.
   */
  public volatile DrawingNoteDao_Impl _drawingNoteDao;

  public volatile DrawCacheDao_Impl _drawCacheDao;

  public volatile ImageCacheDao_Impl _imageCacheDao;

  public volatile DrawPointDao_Impl _drawPointDao;

  public volatile SingleProblemDao_Impl _singleProblemDao;

  static {
    RESERVED = 0;
  }

  /**
   * Wires the schema delegate below into a RoomOpenHelper, then asks the configured factory for
   * the concrete SupportSQLiteOpenHelper, which calls back into the delegate when the database is
   * created, opened or migrated. Changing a CREATE statement without the matching change in
   * onValidateSchema makes validation report a mismatch for that table.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the Delegate is the schema version. The first hash string after the delegate
    // must stay identical to the identity hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps these statements harmless on tables that already exist. draw_cache
        // is created before the drawing_notes table it references, which SQLite allows because
        // foreign keys are only checked when rows change. Every child table repeats the same
        // note_id foreign key, so deleting one drawing_notes row deletes that note's rows in all
        // four other tables, provided onOpen has turned foreign_keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_cache` (`cache_id` TEXT NOT NULL, `note_id` INTEGER NOT NULL, `page_layer_id` INTEGER NOT NULL, `stroke_width` REAL NOT NULL, `stroke_color` INTEGER NOT NULL, `is_highlighter` INTEGER NOT NULL, PRIMARY KEY(`cache_id`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_draw_cache_note_id` ON `draw_cache` (`note_id`)");
        // Index names must match those listed in onValidateSchema, since the validator compares
        // indices by name and columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_draw_cache_note_id_cache_id` ON `draw_cache` (`note_id`, `cache_id`)");
        // The four-column primary key makes (note_id, page_layer_id, layer_id, node_id) unique.
        // Writing a second row with the same four values, say note 3, page layer 0, layer 1, node
        // 7, therefore conflicts with the first instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draw_point` (`note_id` INTEGER NOT NULL, `page_layer_id` INTEGER NOT NULL, `layer_id` INTEGER NOT NULL, `node_id` INTEGER NOT NULL, `point_x` REAL NOT NULL, `point_y` REAL NOT NULL, `is_original` INTEGER NOT NULL, `node_info` TEXT NOT NULL, `is_show` INTEGER NOT NULL, PRIMARY KEY(`note_id`, `page_layer_id`, `layer_id`, `node_id`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_draw_point_note_id` ON `draw_point` (`note_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_draw_point_note_id_page_layer_id` ON `draw_point` (`note_id`, `page_layer_id`)");
        // note_id is AUTOINCREMENT, so SQLite assigns increasing ids and does not hand out a
        // deleted note's id again; every child table's foreign key points at this column.
        // isVertical is stored as INTEGER because SQLite has no boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drawing_notes` (`note_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_type` TEXT NOT NULL, `hash_id` TEXT NOT NULL, `note_name` TEXT NOT NULL, `isVertical` INTEGER NOT NULL)");
        // image_path alone is the primary key, so one path can be stored for only a single note
        // and page at a time. The nine REAL columns v0 to v8 and the two factors are all NOT NULL
        // and must always be written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_cache` (`image_path` TEXT NOT NULL, `note_id` INTEGER NOT NULL, `page` INTEGER NOT NULL, `v0` REAL NOT NULL, `v1` REAL NOT NULL, `v2` REAL NOT NULL, `v3` REAL NOT NULL, `v4` REAL NOT NULL, `v5` REAL NOT NULL, `v6` REAL NOT NULL, `v7` REAL NOT NULL, `v8` REAL NOT NULL, `is_removed` INTEGER NOT NULL, `width_factor` REAL NOT NULL, `height_factor` REAL NOT NULL, PRIMARY KEY(`image_path`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_cache_note_id` ON `image_cache` (`note_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_cache_note_id_page` ON `image_cache` (`note_id`, `page`)");
        // single_problem keys on (note_id, problem_id) and gets no separate index, matching the
        // empty index set expected for it in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `single_problem` (`note_id` INTEGER NOT NULL, `problem_id` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`note_id`, `problem_id`), FOREIGN KEY(`note_id`) REFERENCES `drawing_notes`(`note_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The fixed id 42 with INSERT OR REPLACE leaves exactly one row in room_master_table. The
        // hash written here must equal the first hash string passed to RoomOpenHelper after the
        // delegate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '022e1b467a7fa73bb47474ad5c5b91d2')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `draw_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `draw_point`");
        _db.execSQL("DROP TABLE IF EXISTS `drawing_notes`");
        _db.execSQL("DROP TABLE IF EXISTS `image_cache`");
        _db.execSQL("DROP TABLE IF EXISTS `single_problem`");
        final int _reserved = RESERVED;
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // only checks each registered callback for null
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        final int _reserved = RESERVED;
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // only checks each registered callback for null
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        final int _reserved = RESERVED;
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void e() {
      }

      // Builds the expected shape of each table, reads the real one with TableInfo.read and
      // compares them in the order draw_cache, draw_point, drawing_notes, image_cache,
      // single_problem. The first table that differs ends the check with a failed result naming
      // the table, its entity class and both shapes. So if draw_point and image_cache both differ,
      // only draw_point is reported. Any change to a CREATE statement above needs the same change
      // here.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDrawCache = new HashMap<String, TableInfo.Column>(6);
        // The first number follows each column's place in its table's PRIMARY KEY clause and is 0
        // for other columns. For example, cache_id is 1 here, and draw_point's key columns get 1
        // to 4 in clause order. The true on every column lines up with NOT NULL in the DDL.
        _columnsDrawCache.put("cache_id", new TableInfo.Column(1, "cache_id", "TEXT", null, true, 1));
        _columnsDrawCache.put("note_id", new TableInfo.Column(0, "note_id", "INTEGER", null, true, 1));
        _columnsDrawCache.put("page_layer_id", new TableInfo.Column(0, "page_layer_id", "INTEGER", null, true, 1));
        _columnsDrawCache.put("stroke_width", new TableInfo.Column(0, "stroke_width", "REAL", null, true, 1));
        _columnsDrawCache.put("stroke_color", new TableInfo.Column(0, "stroke_color", "INTEGER", null, true, 1));
        _columnsDrawCache.put("is_highlighter", new TableInfo.Column(0, "is_highlighter", "INTEGER", null, true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawCache = new HashSet<TableInfo.ForeignKey>(1);
        // The CASCADE and NO ACTION arguments mirror ON DELETE CASCADE and ON UPDATE NO ACTION in
        // the CREATE statement, from note_id to drawing_notes.note_id.
        _foreignKeysDrawCache.add(new TableInfo.ForeignKey("drawing_notes", "CASCADE", "NO ACTION",Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<TableInfo.Index> _indicesDrawCache = new HashSet<TableInfo.Index>(2);
        // Index entries repeat the names and column order of the CREATE INDEX statements, with
        // false for non-unique and ASC for each column.
        _indicesDrawCache.add(new TableInfo.Index("index_draw_cache_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
        _indicesDrawCache.add(new TableInfo.Index("index_draw_cache_note_id_cache_id", false, Arrays.asList("note_id", "cache_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDrawCache = new TableInfo("draw_cache", _columnsDrawCache, _foreignKeysDrawCache, _indicesDrawCache);
        final TableInfo _existingDrawCache = TableInfo.read(_db, "draw_cache");
        if (! _infoDrawCache.equals(_existingDrawCache)) {
          return new RoomOpenHelper.ValidationResult(false, "draw_cache(com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawCacheEntity).\n"
                  + " Expected:\n" + _infoDrawCache + "\n"
                  + " Found:\n" + _existingDrawCache);
        }
        final HashMap<String, TableInfo.Column> _columnsDrawPoint = new HashMap<String, TableInfo.Column>(9);
        _columnsDrawPoint.put("note_id", new TableInfo.Column(1, "note_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("page_layer_id", new TableInfo.Column(2, "page_layer_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("layer_id", new TableInfo.Column(3, "layer_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("node_id", new TableInfo.Column(4, "node_id", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("point_x", new TableInfo.Column(0, "point_x", "REAL", null, true, 1));
        _columnsDrawPoint.put("point_y", new TableInfo.Column(0, "point_y", "REAL", null, true, 1));
        _columnsDrawPoint.put("is_original", new TableInfo.Column(0, "is_original", "INTEGER", null, true, 1));
        _columnsDrawPoint.put("node_info", new TableInfo.Column(0, "node_info", "TEXT", null, true, 1));
        _columnsDrawPoint.put("is_show", new TableInfo.Column(0, "is_show", "INTEGER", null, true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawPoint = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDrawPoint.add(new TableInfo.ForeignKey("drawing_notes", "CASCADE", "NO ACTION",Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<TableInfo.Index> _indicesDrawPoint = new HashSet<TableInfo.Index>(2);
        _indicesDrawPoint.add(new TableInfo.Index("index_draw_point_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
        _indicesDrawPoint.add(new TableInfo.Index("index_draw_point_note_id_page_layer_id", false, Arrays.asList("note_id", "page_layer_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDrawPoint = new TableInfo("draw_point", _columnsDrawPoint, _foreignKeysDrawPoint, _indicesDrawPoint);
        final TableInfo _existingDrawPoint = TableInfo.read(_db, "draw_point");
        if (! _infoDrawPoint.equals(_existingDrawPoint)) {
          // The message names DrawNodeEntity for table draw_point; the entity and table names
          // differ, so search for either when tracing a mismatch.
          return new RoomOpenHelper.ValidationResult(false, "draw_point(com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawNodeEntity).\n"
                  + " Expected:\n" + _infoDrawPoint + "\n"
                  + " Found:\n" + _existingDrawPoint);
        }
        // drawing_notes has no foreign keys and no indices, so both sets are empty. Adding an
        // index to its CREATE statement without adding it here makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsDrawingNotes = new HashMap<String, TableInfo.Column>(5);
        _columnsDrawingNotes.put("note_id", new TableInfo.Column(1, "note_id", "INTEGER", null, true, 1));
        _columnsDrawingNotes.put("note_type", new TableInfo.Column(0, "note_type", "TEXT", null, true, 1));
        _columnsDrawingNotes.put("hash_id", new TableInfo.Column(0, "hash_id", "TEXT", null, true, 1));
        _columnsDrawingNotes.put("note_name", new TableInfo.Column(0, "note_name", "TEXT", null, true, 1));
        _columnsDrawingNotes.put("isVertical", new TableInfo.Column(0, "isVertical", "INTEGER", null, true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawingNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrawingNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawingNotes = new TableInfo("drawing_notes", _columnsDrawingNotes, _foreignKeysDrawingNotes, _indicesDrawingNotes);
        final TableInfo _existingDrawingNotes = TableInfo.read(_db, "drawing_notes");
        if (! _infoDrawingNotes.equals(_existingDrawingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "drawing_notes(com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawingNoteEntity).\n"
                  + " Expected:\n" + _infoDrawingNotes + "\n"
                  + " Found:\n" + _existingDrawingNotes);
        }
        // Capacity 15 matches the column count: image_path, note_id, page, v0 to v8, is_removed
        // and the two factors.
        final HashMap<String, TableInfo.Column> _columnsImageCache = new HashMap<String, TableInfo.Column>(15);
        _columnsImageCache.put("image_path", new TableInfo.Column(1, "image_path", "TEXT", null, true, 1));
        _columnsImageCache.put("note_id", new TableInfo.Column(0, "note_id", "INTEGER", null, true, 1));
        _columnsImageCache.put("page", new TableInfo.Column(0, "page", "INTEGER", null, true, 1));
        _columnsImageCache.put("v0", new TableInfo.Column(0, "v0", "REAL", null, true, 1));
        _columnsImageCache.put("v1", new TableInfo.Column(0, "v1", "REAL", null, true, 1));
        _columnsImageCache.put("v2", new TableInfo.Column(0, "v2", "REAL", null, true, 1));
        _columnsImageCache.put("v3", new TableInfo.Column(0, "v3", "REAL", null, true, 1));
        _columnsImageCache.put("v4", new TableInfo.Column(0, "v4", "REAL", null, true, 1));
        _columnsImageCache.put("v5", new TableInfo.Column(0, "v5", "REAL", null, true, 1));
        _columnsImageCache.put("v6", new TableInfo.Column(0, "v6", "REAL", null, true, 1));
        _columnsImageCache.put("v7", new TableInfo.Column(0, "v7", "REAL", null, true, 1));
        _columnsImageCache.put("v8", new TableInfo.Column(0, "v8", "REAL", null, true, 1));
        _columnsImageCache.put("is_removed", new TableInfo.Column(0, "is_removed", "INTEGER", null, true, 1));
        _columnsImageCache.put("width_factor", new TableInfo.Column(0, "width_factor", "REAL", null, true, 1));
        _columnsImageCache.put("height_factor", new TableInfo.Column(0, "height_factor", "REAL", null, true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageCache = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysImageCache.add(new TableInfo.ForeignKey("drawing_notes", "CASCADE", "NO ACTION",Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<TableInfo.Index> _indicesImageCache = new HashSet<TableInfo.Index>(2);
        _indicesImageCache.add(new TableInfo.Index("index_image_cache_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
        _indicesImageCache.add(new TableInfo.Index("index_image_cache_note_id_page", false, Arrays.asList("note_id", "page"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoImageCache = new TableInfo("image_cache", _columnsImageCache, _foreignKeysImageCache, _indicesImageCache);
        final TableInfo _existingImageCache = TableInfo.read(_db, "image_cache");
        if (! _infoImageCache.equals(_existingImageCache)) {
          return new RoomOpenHelper.ValidationResult(false, "image_cache(com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.ImageCacheEntity).\n"
                  + " Expected:\n" + _infoImageCache + "\n"
                  + " Found:\n" + _existingImageCache);
        }
        final HashMap<String, TableInfo.Column> _columnsSingleProblem = new HashMap<String, TableInfo.Column>(4);
        _columnsSingleProblem.put("note_id", new TableInfo.Column(1, "note_id", "INTEGER", null, true, 1));
        _columnsSingleProblem.put("problem_id", new TableInfo.Column(2, "problem_id", "INTEGER", null, true, 1));
        _columnsSingleProblem.put("width", new TableInfo.Column(0, "width", "INTEGER", null, true, 1));
        _columnsSingleProblem.put("height", new TableInfo.Column(0, "height", "INTEGER", null, true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleProblem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSingleProblem.add(new TableInfo.ForeignKey("drawing_notes", "CASCADE", "NO ACTION",Arrays.asList("note_id"), Arrays.asList("note_id")));
        final HashSet<TableInfo.Index> _indicesSingleProblem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleProblem = new TableInfo("single_problem", _columnsSingleProblem, _foreignKeysSingleProblem, _indicesSingleProblem);
        final TableInfo _existingSingleProblem = TableInfo.read(_db, "single_problem");
        if (! _infoSingleProblem.equals(_existingSingleProblem)) {
          return new RoomOpenHelper.ValidationResult(false, "single_problem(com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.SingleProblemEntity).\n"
                  + " Expected:\n" + _infoSingleProblem + "\n"
                  + " Found:\n" + _existingSingleProblem);
        }
        // Reached only after all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "022e1b467a7fa73bb47474ad5c5b91d2", "546b551b50a7f93c432dac46eb7fe525");
    // Only the context is checked before the SQLite configuration is built, and a null context
    // throws IllegalArgumentException; _name is passed on as given.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false);
    // The configuration's factory picks the concrete helper; _openCallback ties it to the create,
    // open and validate steps above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty. The tracker is given the five table
    // names created above and is started on each open connection by
    // internalInitInvalidationTracker in onOpen.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "draw_cache","draw_point","drawing_notes","image_cache","single_problem");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each of the five DAO interfaces to an empty list, declaring that none of them needs a
    // type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DrawingNoteDao.class, Collections.emptyList());
    _typeConvertersMap.put(DrawCacheDao.class, Collections.emptyList());
    _typeConvertersMap.put(ImageCacheDao.class, Collections.emptyList());
    _typeConvertersMap.put(DrawPointDao.class, Collections.emptyList());
    _typeConvertersMap.put(SingleProblemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set: no auto-migration specs are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> f() {
    return Arrays.asList(new Migration[0]);
  }

  /**
   * Double-checked locking: once the field is set, callers get it without locking. Otherwise the
   * second null check inside synchronized(this) makes sure that when two threads arrive together,
   * only the first creates a DrawingNoteDao_Impl and the second returns that same instance. The
   * new DAO is given this database.
   */
  @Override
  public final DrawingNoteDao drawingNoteDao() {
    if (_drawingNoteDao != null) {
      return _drawingNoteDao;
    } else {
      synchronized(this) {
        if(_drawingNoteDao == null) {
          _drawingNoteDao = new DrawingNoteDao_Impl(this);
        }
        return _drawingNoteDao;
      }
    }
  }

  /**
   * Same pattern as drawingNoteDao. All five getters lock on this database object, so a thread
   * creating one DAO briefly holds up a first call to any other getter.
   */
  @Override
  public final DrawCacheDao drawCacheDao() {
    if (_drawCacheDao != null) {
      return _drawCacheDao;
    } else {
      synchronized(this) {
        if(_drawCacheDao == null) {
          _drawCacheDao = new DrawCacheDao_Impl(this);
        }
        return _drawCacheDao;
      }
    }
  }

  @Override
  public final ImageCacheDao imageCacheDao() {
    if (_imageCacheDao != null) {
      return _imageCacheDao;
    } else {
      synchronized(this) {
        if(_imageCacheDao == null) {
          _imageCacheDao = new ImageCacheDao_Impl(this);
        }
        return _imageCacheDao;
      }
    }
  }

  @Override
  public final DrawPointDao drawPointDao() {
    if (_drawPointDao != null) {
      return _drawPointDao;
    } else {
      synchronized(this) {
        if(_drawPointDao == null) {
          _drawPointDao = new DrawPointDao_Impl(this);
        }
        return _drawPointDao;
      }
    }
  }

  @Override
  public final SingleProblemDao singleProblemDao() {
    if (_singleProblemDao != null) {
      return _singleProblemDao;
    } else {
      synchronized(this) {
        if(_singleProblemDao == null) {
          _singleProblemDao = new SingleProblemDao_Impl(this);
        }
        return _singleProblemDao;
      }
    }
  }
}
