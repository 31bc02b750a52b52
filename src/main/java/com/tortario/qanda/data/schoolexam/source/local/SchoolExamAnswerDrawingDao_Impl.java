/*
 * Stores, deletes and reads the drawing points of one (track_id, problem_number) pair in
 * omr_answer_drawing. Inserts go through the mapper in SchoolExamAnswerDrawingDao_Impl$1 and
 * deletes through the SQL in SchoolExamAnswerDrawingDao_Impl$2, both created once in the
 * constructor against the same database. Both writes follow one pattern: b() then c(), the
 * statement, o() only if the statement returns normally, and k() in finally, so k runs even on
 * failure while o is skipped. Reads build a fresh query on every call and map each cursor row into
 * a new entity.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity;

import j6.e_2;
import j6.p_2;
import j6.t_2;

import java.util.ArrayList;

import l6.b_2;

public final class SchoolExamAnswerDrawingDao_Impl extends SchoolExamAnswerDrawingDao {
    public final RoomDatabase __db;

    public final e_2<OmrAnswerDrawingDbEntity> __insertionAdapterOfOmrAnswerDrawingDbEntity;

    public final t_2 __preparedStmtOfDeleteDrawings;

    public SchoolExamAnswerDrawingDao_Impl(OmrAnswerDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOmrAnswerDrawingDbEntity = new SchoolExamAnswerDrawingDao_Impl$1(__db);
        this.__preparedStmtOfDeleteDrawings = new SchoolExamAnswerDrawingDao_Impl$2(__db);
    }

    @Override
    public final void insertDrawing(OmrAnswerDrawingDbEntity drawing) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfOmrAnswerDrawingDbEntity.e(drawing);
            __db.o();
        } finally {
            __db.k();
        }
    }

    @Override
    public final void deleteDrawings(int problem, String trackId) {
        __db.b();
        // The shared statement comes from a() and goes back through c() in finally after k(), so
        // it is returned even if the delete throws.
        final o6.e_2 _stmt = __preparedStmtOfDeleteDrawings.a();
        // Parameters arrive as (problem, trackId) but bind in SQL order: trackId at 1, problem at
        // 2.
        if (trackId == null) {
            _stmt.U0(1);
        } else {
            _stmt.t0(1, trackId);
        }
        _stmt.F0(2, problem);
        __db.c();
        try {
            _stmt.v();
            __db.o();
        } finally {
            __db.k();
            __preparedStmtOfDeleteDrawings.c(_stmt);
        }
    }

    @Override
    public final ArrayList<OmrAnswerDrawingDbEntity> getDrawings(int problem, String trackId) {
        final String _sql = "SELECT * FROM omr_answer_drawing WHERE track_id = ? AND problem_number = ?";
        // The 2 matches the two placeholders in _sql.
        final p_2 _statement = p_2.a(2, _sql);
        if (trackId == null) {
            _statement.U0(1);
        } else {
            _statement.t0(1, trackId);
        }
        _statement.F0(2, problem);
        __db.b();
        final Cursor _cursor = __db.n(_statement);
        try {
            // Columns are looked up by name once before the loop, because SELECT * fixes no column
            // positions in this code.
            final int _cursorIndexOfTrackId = b_2.a(_cursor, "track_id");
            final int _cursorIndexOfProblemNumber = b_2.a(_cursor, "problem_number");
            final int _cursorIndexOfStrokeId = b_2.a(_cursor, "stroke_id");
            final int _cursorIndexOfPointId = b_2.a(_cursor, "point_id");
            final int _cursorIndexOfPointX = b_2.a(_cursor, "point_x");
            final int _cursorIndexOfPointY = b_2.a(_cursor, "point_y");
            // Sized to the row count; with no matching rows the loop never runs and an empty list,
            // not null, is returned.
            final ArrayList<OmrAnswerDrawingDbEntity> _result = new ArrayList<OmrAnswerDrawingDbEntity>(_cursor.getCount());
            // The SQL has no ORDER BY, so it fixes no order for strokes or points within the
            // result.
            while(_cursor.moveToNext()) {
                final String _tmpTrackId;
                if (_cursor.isNull(_cursorIndexOfTrackId)) {
                    _tmpTrackId = null;
                } else {
                    _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                }
                final int _tmpProblemNumber;
                _tmpProblemNumber = _cursor.getInt(_cursorIndexOfProblemNumber);
                final int _tmpStrokeId;
                _tmpStrokeId = _cursor.getInt(_cursorIndexOfStrokeId);
                final String _tmpPointId;
                if (_cursor.isNull(_cursorIndexOfPointId)) {
                    _tmpPointId = null;
                } else {
                    _tmpPointId = _cursor.getString(_cursorIndexOfPointId);
                }
                final float _tmpPointX;
                // point_x and point_y are REAL columns read back as float through getFloat.
                _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
                final float _tmpPointY;
                _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
                final OmrAnswerDrawingDbEntity _item = new OmrAnswerDrawingDbEntity(_tmpTrackId,_tmpProblemNumber,_tmpStrokeId,_tmpPointId,_tmpPointX,_tmpPointY);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement sit in finally, so both happen even
            // if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
