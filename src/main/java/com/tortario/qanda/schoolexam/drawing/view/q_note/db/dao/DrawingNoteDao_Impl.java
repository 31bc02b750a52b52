/*
 * Writes, deletes and looks up drawing_notes rows, mapping DrawingNoteEntity fields to note_id,
 * note_type, hash_id, note_name and isVertical. insertNote takes a statement from the insertion
 * adapter, binds the entity itself and returns the Long from i0(). deleteNote binds a note id into
 * the kept DELETE statement. findNoteId maps a hash_id to its note_id. Each method builds a
 * Callable that a_2.b or a_2.c runs, passing the continuation straight through.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.Converter;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawingNoteEntity;

import app.holder.h_2;

import java.util.concurrent.Callable;

import lp.c_2;

import o5.d_2;
import o5.k_2;
import o5.o_2;

import t5.e_2;

/**
 * Draw Note DAO
 *
 * @see DrawingNoteDao
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DrawingNoteDao_Impl implements DrawingNoteDao {
  public final RoomDatabase __db;

  public final d_2<DrawingNoteEntity> __insertionAdapterOfDrawingNoteEntity;

  public final Converter __converter = new Converter();

  public final o_2 __preparedStmtOfDeleteNote;

  public DrawingNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrawingNoteEntity = new d_2(__db) {
      @Override
      public String b() {
        // INSERT OR IGNORE leaves an existing conflicting row untouched instead of failing.
        // nullif(?, 0) turns a noteId of 0 into NULL, so 0 inserts NULL for note_id while 12
        // inserts 12.
        return "INSERT OR IGNORE INTO `drawing_notes` (`note_id`,`note_type`,`hash_id`,`note_name`,`isVertical`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void d(e_2 stmt, Object o) {
        DrawingNoteEntity value = (DrawingNoteEntity) o;
        stmt.D0(1, value.noteId);
        final String _tmp;
        // note_type is stored by its constant name, so renaming a constant changes what later rows
        // hold.
        _tmp = value.noteType.name();
        if (_tmp == null) {
          stmt.S0(2);
        } else {
          stmt.r0(2, _tmp);
        }
        if (value.hashId == null) {
          stmt.S0(3);
        } else {
          stmt.r0(3, value.hashId);
        }
        if (value.noteName == null) {
          stmt.S0(4);
        } else {
          stmt.r0(4, value.noteName);
        }
        final int _tmp_1;
        _tmp_1 = value.isVertical ? 1 : 0;
        stmt.D0(5, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteNote = new DrawingNoteDeleteAdapter(__db);
  }

  @Override
  public Object insertNote(final DrawingNoteEntity note, c_2<? super Long> _continuation) {
    return a_2.b(__db, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.c();
        try {
          // This insert drives the adapter by hand to return a value: a(), then d() to bind, then
          // i0(). c(_stmt) sits in an inner finally, so it runs even if binding or i0() throws.
          final e_2 _stmt = __insertionAdapterOfDrawingNoteEntity.a();
          long _result;
          try {
            __insertionAdapterOfDrawingNoteEntity.d(_stmt, note);
            _result = _stmt.i0();
          } finally {
            __insertionAdapterOfDrawingNoteEntity.c(_stmt);
          }
          // n() is reached only when the inner block ends without throwing; the outer finally
          // calls j() either way.
          __db.n();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, _continuation);
  }

  @Override
  public Object deleteNote(final long noteId, c_2<? super h_2> _continuation) {
    return a_2.b(__db, new Callable<h_2>() {
      @Override
      public h_2 call() throws Exception {
        // The statement is taken and bound before c() and handed to c(_stmt) in finally after j().
        final e_2 _stmt = __preparedStmtOfDeleteNote.a();
        int _argIndex = 1;
        _stmt.D0(_argIndex, noteId);
        __db.c();
        try {
          _stmt.x();
          __db.n();
          return h_2.a;
        } finally {
          __db.j();
          __preparedStmtOfDeleteNote.c(_stmt);
        }
      }
    }, _continuation);
  }

  @Override
  public Object findNoteId(final String hashId, c_2<? super Long> _continuation) {
    // Only the first row is read, so if several notes share a hash_id, which one returns depends
    // on SQLite row order. No row and a NULL note_id both give null.
    final String _sql = "SELECT note_id FROM drawing_notes WHERE hash_id = ?";
    final k_2 _statement = k_2.b(1, _sql);
    int _argIndex = 1;
    if (hashId == null) {
      _statement.S0(_argIndex);
    } else {
      _statement.r0(_argIndex, hashId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return a_2.c(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = __db.m(_statement);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is note_id, the only selected column, so it is read by position without a
            // name lookup.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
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
