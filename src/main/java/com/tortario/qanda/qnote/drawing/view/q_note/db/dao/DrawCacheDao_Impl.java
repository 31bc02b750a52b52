/*
 * Reads and writes draw_cache rows for the drawing database. Each operation is wrapped in a
 * Callable and handed to CoroutinesRoom together with the trailing c_2 argument. Writes use two
 * statement adapters built once in the constructor: the insertion adapter serves insert and
 * insertAll, and the delete adapter serves deleteByNoteId, each run in a transaction on the shared
 * __db. The two finders build their SQL on each call, bind the note id (and the cache id for
 * findCache), and map cursor rows to DrawCacheEntity by column name.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase;
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity;

import j6.e_2;
import j6.p_2;
import j6.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import l6.b_2;

import nq.c_2;

public final class DrawCacheDao_Impl implements DrawCacheDao {
  /**
   * The one database that every write transaction and every query in this class runs against.
   */
  public final RoomDatabase __db;

  /**
   * Built once and shared by insert and insertAll; its SQL and per-column binding are in
   * DrawCacheInsertionAdapter.
   */
  public final e_2<DrawCacheEntity> __insertionAdapterOfDrawCacheEntity;

  /**
   * Used only by deleteByNoteId, whose single bind at index 1 fills the lone note_id placeholder
   * in DrawCacheDeleteAdapter's SQL.
   */
  public final t_2 __deleteAdapterOfDrawCacheEntity;

  public DrawCacheDao_Impl(DrawingDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrawCacheEntity = new DrawCacheInsertionAdapter(__db);
    this.__deleteAdapterOfDrawCacheEntity = new DrawCacheDeleteAdapter(__db);
    // Not stored; no method of this DAO uses this statement.
    new DrawCacheDeleteByPageLayerAdapter(__db);
  }

  @Override
  public final Object insert(final DrawCacheEntity drawCacheEntity, c_2<? super Unit> p1) {
    return CoroutinesRoom.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDrawCacheEntity.e(drawCacheEntity);
          // Must run before endTransaction in the finally block, or the write is rolled back; if
          // the adapter call throws, this is skipped and nothing is committed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public final Object insertAll(final List<DrawCacheEntity> drawCacheEntities,
      c_2<? super Unit> p1) {
    return CoroutinesRoom.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction, so if an exception escapes the adapter call,
          // none of the batch is committed.
          __insertionAdapterOfDrawCacheEntity.f(drawCacheEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public final Object deleteByNoteId(final long noteId, c_2<? super Unit> p1) {
    return CoroutinesRoom.b(__db, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the adapter and bound before the transaction begins, so a
        // failure while binding never opens a transaction.
        final o6.e_2 _stmt = __deleteAdapterOfDrawCacheEntity.a();
        _stmt.F0(1, noteId);
        __db.beginTransaction();
        try {
          _stmt.v();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Runs in finally after the transaction ends, so the statement goes back to the adapter
          // whether v() succeeds or throws.
          __deleteAdapterOfDrawCacheEntity.c(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public final Object findCache(final long noteId, final String cacheId,
      c_2<? super DrawCacheEntity> p2) {
    final String _sql = "SELECT * FROM draw_cache WHERE note_id = ? AND cache_id = ?";
    final p_2 _statement = p_2.a(2, _sql);
    int _argIndex = 1;
    _statement.F0(_argIndex, noteId);
    _argIndex = 2;
    // A null cacheId goes through U0 instead of t0 for the second placeholder.
    if (cacheId == null)  {
      _statement.U0(_argIndex);
    } else  {
      _statement.t0(_argIndex, cacheId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The query runs inside the Callable with false passed for the transaction flag, and the
    // CancellationSignal lets the running query be cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DrawCacheEntity>() {
      @Override
      public DrawCacheEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, not position: each name goes to b_2.a once, and the
          // returned int serves as the column index for the reads below.
          final int _cursorIndexOfCacheId = b_2.a(_cursor, "cache_id");
          final int _cursorIndexOfNoteId = b_2.a(_cursor, "note_id");
          final int _cursorIndexOfPageLayerId = b_2.a(_cursor, "page_layer_id");
          final int _cursorIndexOfStrokeWidth = b_2.a(_cursor, "stroke_width");
          final int _cursorIndexOfStrokeColor = b_2.a(_cursor, "stroke_color");
          final int _cursorIndexOfIsHighlighter = b_2.a(_cursor, "is_highlighter");
          final DrawCacheEntity _result;
          // Only the first matching row is mapped; with no match, moveToFirst returns false and
          // the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpCacheId;
            // cache_id is the only column checked for null; the others are read straight into
            // primitives.
            if (_cursor.isNull(_cursorIndexOfCacheId)) {
              _tmpCacheId = null;
            } else {
              _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
            }
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final int _tmpPageLayerId;
            _tmpPageLayerId = _cursor.getInt(_cursorIndexOfPageLayerId);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final int _tmpStrokeColor;
            _tmpStrokeColor = _cursor.getInt(_cursorIndexOfStrokeColor);
            final boolean _tmpIsHighlighter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHighlighter);
            // Any nonzero value reads as true, so the 1 that the insertion adapter writes for a
            // highlighter comes back as true.
            _tmpIsHighlighter = _tmp != 0;
            _result = new DrawCacheEntity(_tmpCacheId,_tmpNoteId,_tmpPageLayerId,_tmpStrokeWidth,_tmpStrokeColor,_tmpIsHighlighter);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing in finally covers the found, not-found and exception paths
          // alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, p2);
  }

  @Override
  public final Object findCachesByNoteId(final long noteId,
      c_2<? super List<DrawCacheEntity>> p1) {
    // Same row mapping as findCache, but for every row of the note; with no ORDER BY, the list
    // follows the order SQLite returns.
    final String _sql = "SELECT * FROM draw_cache WHERE note_id = ?";
    final p_2 _statement = p_2.a(1, _sql);
    int _argIndex = 1;
    _statement.F0(_argIndex, noteId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DrawCacheEntity>>() {
      @Override
      public List<DrawCacheEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCacheId = b_2.a(_cursor, "cache_id");
          final int _cursorIndexOfNoteId = b_2.a(_cursor, "note_id");
          final int _cursorIndexOfPageLayerId = b_2.a(_cursor, "page_layer_id");
          final int _cursorIndexOfStrokeWidth = b_2.a(_cursor, "stroke_width");
          final int _cursorIndexOfStrokeColor = b_2.a(_cursor, "stroke_color");
          final int _cursorIndexOfIsHighlighter = b_2.a(_cursor, "is_highlighter");
          // getCount presizes the list; a note with no rows gives an empty list, not null.
          final List<DrawCacheEntity> _result = new ArrayList<DrawCacheEntity>(_cursor.getCount());
          // The cursor starts before the first row, so this loop visits each row once.
          while(_cursor.moveToNext()) {
            final DrawCacheEntity _item;
            final String _tmpCacheId;
            if (_cursor.isNull(_cursorIndexOfCacheId)) {
              _tmpCacheId = null;
            } else {
              _tmpCacheId = _cursor.getString(_cursorIndexOfCacheId);
            }
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final int _tmpPageLayerId;
            _tmpPageLayerId = _cursor.getInt(_cursorIndexOfPageLayerId);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final int _tmpStrokeColor;
            _tmpStrokeColor = _cursor.getInt(_cursorIndexOfStrokeColor);
            final boolean _tmpIsHighlighter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHighlighter);
            _tmpIsHighlighter = _tmp != 0;
            _item = new DrawCacheEntity(_tmpCacheId,_tmpNoteId,_tmpPageLayerId,_tmpStrokeWidth,_tmpStrokeColor,_tmpIsHighlighter);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
