/*
 * Stores and reads draw_cache rows as DrawCacheEntity objects. Each row has cache_id, note_id,
 * page_layer_id, stroke_width, stroke_color and is_highlighter. Writes go through the insertion
 * adapter built once in the constructor, which supplies the INSERT OR REPLACE text and the
 * six-column binding. Reads build their SELECT text and bind arguments in the calling method, then
 * hand a Callable to a_2.c that walks a Cursor and maps each row. The database and the adapter sit
 * in final fields shared by every call.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawCacheEntity;

import app.holder.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lp.c_2;

import o5.d_2;
import o5.k_2;

import q5.b_2;

public final class DrawCacheDao_Impl implements DrawCacheDao {
  /**
   * The same instance is passed to every adapter and used by every query, so all statements here
   * target one database.
   */
  public final RoomDatabase __db;

  /**
   * Holds the draw_cache insert text and its column binding, and is reused on every
   * insertDrawCache call.
   */
  public final d_2<DrawCacheEntity> __insertionAdapterOfDrawCacheEntity;

  public DrawCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrawCacheEntity = new DrawCacheInsertionAdapter(__db);
    // the delete statement is created but not kept
    new DrawCacheDeleteAdapter(__db);
  }

  @Override
  public Object insertDrawCache(final DrawCacheEntity cacheEntity,
      final c_2<? super h_2> _continuation) {
    // The insert runs between __db.c() and __db.j(). __db.n() is reached only if the insert does
    // not throw, and j() runs in finally on both paths.
    return a_2.b(__db, new Callable<h_2>() {
      @Override
      public h_2 call() throws Exception {
        __db.c();
        try {
          __insertionAdapterOfDrawCacheEntity.e(cacheEntity);
          __db.n();
          // No row id or count from the insert reaches the caller, only h_2.a.
          return h_2.a;
        } finally {
          __db.j();
        }
      }
    }, _continuation);
  }

  @Override
  public Object getDrawCaches(final long noteId, c_2<? super List<DrawCacheEntity>> _continuation) {
    final String _sql = "SELECT * FROM draw_cache WHERE note_id = ?";
    // The first argument equals the number of ? placeholders in _sql, 1 here and 2 in
    // findDrawCache, so it must change with the query text.
    final k_2 _statement = k_2.b(1, _sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1, so noteId fills the only ? in the WHERE clause.
    _statement.D0(_argIndex, noteId);
    // A new signal is made for each call and passed to a_2.c together with the Callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return a_2.c(__db, false, _cancellationSignal, new Callable<List<DrawCacheEntity>>() {
      @Override
      public List<DrawCacheEntity> call() throws Exception {
        final Cursor _cursor = __db.m(_statement);
        try {
          // Column positions are looked up by name once, before the loop, so reads stay correct
          // whatever order SELECT * returns the columns in.
          final int _cursorIndexOfCacheId = b_2.a(_cursor, "cache_id");
          final int _cursorIndexOfNoteId = b_2.a(_cursor, "note_id");
          final int _cursorIndexOfPageLayerId = b_2.a(_cursor, "page_layer_id");
          final int _cursorIndexOfStrokeWidth = b_2.a(_cursor, "stroke_width");
          final int _cursorIndexOfStrokeColor = b_2.a(_cursor, "stroke_color");
          final int _cursorIndexOfIsHighlighter = b_2.a(_cursor, "is_highlighter");
          // The list is presized to the row count, so an unknown noteId yields an empty list,
          // never null.
          final List<DrawCacheEntity> _result = new ArrayList<DrawCacheEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DrawCacheEntity _item;
            final String _tmpCacheId;
            // cache_id is the only column given a NULL check; the numeric columns are read
            // straight with getLong, getInt and getFloat.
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
            // Any nonzero stored value counts as true: 1 or 2 gives true, 0 gives false.
            // DrawCacheInsertionAdapter writes 1 or 0 for this column.
            _tmpIsHighlighter = _tmp != 0;
            _item = new DrawCacheEntity(_tmpCacheId,_tmpNoteId,_tmpPageLayerId,_tmpStrokeWidth,_tmpStrokeColor,_tmpIsHighlighter);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing in finally frees both the cursor and the statement even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }

  @Override
  public Object findDrawCache(final long noteId, final String cacheId,
      c_2<? super DrawCacheEntity> _continuation) {
    final String _sql = "SELECT * FROM draw_cache WHERE note_id = ? AND cache_id = ?";
    final k_2 _statement = k_2.b(2, _sql);
    int _argIndex = 1;
    _statement.D0(_argIndex, noteId);
    _argIndex = 2;
    // A null cacheId gets its own branch instead of reaching r0. In SQL, cache_id = NULL matches
    // no row, so a null cacheId makes this lookup return null.
    if (cacheId == null) {
      _statement.S0(_argIndex);
    } else {
      _statement.r0(_argIndex, cacheId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return a_2.c(__db, false, _cancellationSignal, new Callable<DrawCacheEntity>() {
      @Override
      public DrawCacheEntity call() throws Exception {
        final Cursor _cursor = __db.m(_statement);
        try {
          final int _cursorIndexOfCacheId = b_2.a(_cursor, "cache_id");
          final int _cursorIndexOfNoteId = b_2.a(_cursor, "note_id");
          final int _cursorIndexOfPageLayerId = b_2.a(_cursor, "page_layer_id");
          final int _cursorIndexOfStrokeWidth = b_2.a(_cursor, "stroke_width");
          final int _cursorIndexOfStrokeColor = b_2.a(_cursor, "stroke_color");
          final int _cursorIndexOfIsHighlighter = b_2.a(_cursor, "is_highlighter");
          final DrawCacheEntity _result;
          // Only the first matching row is mapped; any further rows with the same note_id and
          // cache_id are ignored.
          if (_cursor.moveToFirst()) {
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
            _result = new DrawCacheEntity(_tmpCacheId,_tmpNoteId,_tmpPageLayerId,_tmpStrokeWidth,_tmpStrokeColor,_tmpIsHighlighter);
          } else {
            // No matching row gives a null result, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }
}
