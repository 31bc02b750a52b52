/*
 * Reads and writes rows of the omr_answer table for one track_id at a time, in one case joined
 * with omr_answer_drawing. The constructor builds one insertion adapter and two update statements,
 * which the insert and update methods reuse. Each public method binds its trackId and hands a
 * Callable plus the caller's continuation to a_2.b or a_2.c, returning what that call returns.
 * Query methods turn cursor rows into OmrAnswerDbEntity values. Objective answers pass through the
 * shared OmrAnswerTypeConverter and the marked column through the string-to-enum helper at the
 * end, so writes and reads must agree on both encodings.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity;
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingStrokeDbEntity;

import j6.e_2;
import j6.p_2;
import j6.t_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import l6.b_2;

import nq.c_2;

public final class OmrAnswerDao_Impl extends OmrAnswerDao {
    /**
     * Database every statement runs on. Its c, o and k calls bracket each write and the joined
     * read, with k always placed in a finally block.
     */
    public final RoomDatabase __db;

    /**
     * Adapter built as OmrAnswerDao_Impl$1 and used by insertAnswers through OmrAnswerDao_Impl$4.
     * The converter field below is initialized before the constructor body runs, so the adapter
     * can read it when binding.
     */
    public final e_2<OmrAnswerDbEntity> __insertionAdapterOfOmrAnswerDbEntity;

    /**
     * One converter shared by the insert binding, the update binding and both row-mapping loops,
     * so objective answers are encoded and decoded the same way everywhere.
     */
    public final OmrAnswerTypeConverter __omrAnswerTypeConverter = new OmrAnswerTypeConverter();

    /**
     * Statement from OmrAnswerDao_Impl$2 with four placeholders: objective answer, user unknown
     * flag, track id and problem number. updateSubmittedAnswers binds them in that order.
     */
    public final t_2 __preparedStmtOfUpdateObjectiveAnswerInternal;

    /**
     * Statement from OmrAnswerDao_Impl$3 with three placeholders: user unknown flag, track id and
     * problem number. Only updateAnswerFlags uses it.
     */
    public final t_2 __preparedStmtOfUpdateUserUnknownInternal;

    /**
     * The adapter and both statements are built against the same database that is stored in __db.
     */
    public OmrAnswerDao_Impl(OmrAnswerDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOmrAnswerDbEntity = new OmrAnswerDao_Impl$1(this, __db);
        this.__preparedStmtOfUpdateObjectiveAnswerInternal = new OmrAnswerDao_Impl$2(__db);
        this.__preparedStmtOfUpdateUserUnknownInternal = new OmrAnswerDao_Impl$3(__db);
    }

    /**
     * Inserts all given answers in one bracketed block through OmrAnswerDao_Impl$4. Because the
     * adapter SQL is INSERT OR IGNORE, an answer that would break a uniqueness constraint is
     * skipped rather than failing the batch.
     */
    @Override
    public final Object insertAnswers(final ArrayList answers, c_2 continuation) {
        return a_2.b(__db, new OmrAnswerDao_Impl$4(this, answers), continuation);
    }

    /**
     * Returns each answer of the track mapped to its drawing points; an answer with no drawing
     * maps to an empty list. The LEFT JOIN yields one row per drawing row, so an answer with three
     * drawing rows arrives three times, and the loop folds those repeats into one map entry.
     */
    @Override
    public final Object getAnswersWithStrokes(final String trackId,
            c_2<? super Map<OmrAnswerDbEntity, ? extends List<OmrAnswerDrawingStrokeDbEntity>>> continuation) {
        // USING (track_id, problem_number) merges the join columns, so the unqualified track_id in
        // the WHERE clause and the name lookups below each refer to a single column.
        final String _sql = "SELECT * FROM omr_answer AS A LEFT JOIN omr_answer_drawing AS B USING (track_id, problem_number) WHERE track_id = ?";
        // The 1 passed with the SQL matches its single placeholder, which is bound just below; a
        // null trackId goes to U0 instead of t0, as in every query method here.
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        // A fresh CancellationSignal is made for each call and handed to a_2.c together with the
        // continuation.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Passes true here, where the count and list queries pass false. This Callable also
        // brackets its own work with c, o and k.
        return a_2.c(__db, true, _cancellationSignal, new Callable<Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>>>() {
            @Override
            public Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>> call() throws Exception {
                __db.c();;
                try {
                    // The cursor and statement are closed and released in the inner finally,
                    // before k runs in the outer one, whether mapping succeeds or throws.
                    final Cursor _cursor = __db.n(_statement);
                    try {
                        // Column positions are looked up once by name before the loop. The last
                        // four come from omr_answer_drawing through the join.
                        final int _cursorIndexOfTrackId = b_2.a(_cursor, "track_id");
                        final int _cursorIndexOfProblemNumber = b_2.a(_cursor, "problem_number");
                        final int _cursorIndexOfName = b_2.a(_cursor, "name");
                        final int _cursorIndexOfType = b_2.a(_cursor, "type");
                        final int _cursorIndexOfObjectiveAnswer = b_2.a(_cursor, "objective_answer");
                        final int _cursorIndexOfUserUnknown = b_2.a(_cursor, "user_unknown");
                        final int _cursorIndexOfViewTime = b_2.a(_cursor, "view_time");
                        final int _cursorIndexOfMarked = b_2.a(_cursor, "marked");
                        final int _cursorIndexOfStrokeId = b_2.a(_cursor, "stroke_id");
                        final int _cursorIndexOfPointId = b_2.a(_cursor, "point_id");
                        final int _cursorIndexOfPointX = b_2.a(_cursor, "point_x");
                        final int _cursorIndexOfPointY = b_2.a(_cursor, "point_y");
                        // LinkedHashMap keeps answers in the order their first row appears in the
                        // cursor. The SQL has no ORDER BY, so that order is whatever the query
                        // returns.
                        final Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>> _result = new LinkedHashMap<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>>();
                        while(_cursor.moveToNext()) {
                            final OmrAnswerDbEntity _key;
                            final String _tmpTrackId;
                            if (_cursor.isNull(_cursorIndexOfTrackId)) {
                                _tmpTrackId = null;
                            } else {
                                _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                            }
                            final int _tmpProblemNumber;
                            _tmpProblemNumber = _cursor.getInt(_cursorIndexOfProblemNumber);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpType;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getString(_cursorIndexOfType);
                            }
                            final Set<Integer> _tmpObjectiveAnswer;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfObjectiveAnswer)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfObjectiveAnswer);
                            }
                            // The stored text, or null when the column is null, goes through the
                            // shared converter to rebuild the answer set.
                            _tmpObjectiveAnswer = __omrAnswerTypeConverter.fromJson(_tmp);
                            final boolean _tmpUserUnknown;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfUserUnknown);
                            // Any nonzero stored value reads as true, matching the 1 or 0 written
                            // on insert: 1 gives true and 0 gives false.
                            _tmpUserUnknown = _tmp_1 != 0;
                            final long _tmpViewTime;
                            _tmpViewTime = _cursor.getLong(_cursorIndexOfViewTime);
                            final OmrAnswerDbEntity.MarkedState _tmpMarked;
                            final String _tmp_2;
                            // Read without an isNull check. The helper below turns a null string
                            // into a null state and throws on any text other than the four
                            // constant names.
                            _tmp_2 = _cursor.getString(_cursorIndexOfMarked);
                            _tmpMarked = __OmrAnswerDbEntity_MarkedState_stringToEnum(OmrAnswerDao_Impl.this, _tmp_2);
                            // All eight answer columns are rebuilt before the lookup, because the
                            // grouping key is the whole entity rather than track_id and
                            // problem_number alone.
                            _key = new OmrAnswerDbEntity(_tmpTrackId,_tmpProblemNumber,_tmpName,_tmpType,_tmpObjectiveAnswer,_tmpUserUnknown,_tmpViewTime,_tmpMarked);
                            // Rows of one answer share a single list only when OmrAnswerDbEntity's
                            // equals and hashCode treat equally filled instances as equal, since
                            // that is how the map matches keys.
                            List<OmrAnswerDrawingStrokeDbEntity> _item = _result.get(_key);
                            if (_item == null) {
                                _item = new ArrayList<OmrAnswerDrawingStrokeDbEntity>();
                                // The entry is added before the stroke check, so an answer whose
                                // joined columns are all null still appears, with an empty list.
                                _result.put(_key, _item);
                            }
                            // Answers without drawings come back from the LEFT JOIN with all stroke columns null
                            if (!(_cursor.isNull(_cursorIndexOfStrokeId) && _cursor.isNull(_cursorIndexOfPointId) && _cursor.isNull(_cursorIndexOfPointX) && _cursor.isNull(_cursorIndexOfPointY))) {
                                final OmrAnswerDrawingStrokeDbEntity _item_1;
                                final int _tmpStrokeId;
                                // Reached only when at least one of the four stroke columns is
                                // non-null. Only point_id keeps a null check; the numeric columns
                                // are read directly.
                                _tmpStrokeId = _cursor.getInt(_cursorIndexOfStrokeId);
                                final String _tmpPointId;
                                if (_cursor.isNull(_cursorIndexOfPointId)) {
                                    _tmpPointId = null;
                                } else {
                                    _tmpPointId = _cursor.getString(_cursorIndexOfPointId);
                                }
                                final float _tmpPointX;
                                _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
                                final float _tmpPointY;
                                _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
                                // Each joined row that passes the check adds one point to the
                                // answer's list, in cursor order.
                                _item_1 = new OmrAnswerDrawingStrokeDbEntity(_tmpStrokeId,_tmpPointId,_tmpPointX,_tmpPointY);
                                _item.add(_item_1);
                            }
                        }
                        // o is reached only after every row has been mapped; an exception in the
                        // loop skips it and goes straight to the finally blocks.
                        __db.o();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.k();;
                }
            }
        }, continuation);
    }

    /**
     * Counts the omr_answer rows for trackId and returns that count; this query removes no row.
     * COUNT(*) always yields one non-null row, so an unknown track gives 0 rather than null.
     */
    @Override
    public final Object deleteAnswers(final String trackId, c_2<? super Integer> continuation) {
        final String _sql = "select count(*) from omr_answer where track_id = ? ";
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Passes false where getAnswersWithStrokes passes true, and does no c, o or k bracketing
        // around this single read.
        return a_2.c(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = __db.n(_statement);
                try {
                    final Integer _result;
                    // The null branches cover only an empty cursor or a null first column, neither
                    // of which COUNT(*) produces; the same holds for every count method below.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts, without deleting, the track's CHOICE rows whose stored answer text is exactly '[]'
     * or 'null' and whose user_unknown is 0. A SQL NULL objective_answer matches neither literal
     * under IS. Example: four CHOICE rows with flag 0 and answers '[]', 'null', '[2]' and NULL
     * give 2.
     */
    @Override
    public final Object deleteAnswerDrawings(final String trackId, c_2<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM omr_answer WHERE track_id = ? AND (objective_answer IS '[]' OR objective_answer IS 'null') AND type = 'CHOICE' AND user_unknown = 0";
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.c(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = __db.n(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the track's answers sorted by problem_number ascending, without drawing data. For an
     * unknown track the Callable returns an empty list.
     */
    @Override
    public final Object getAnswers(final String trackId, c_2<? super List<OmrAnswerDbEntity>> continuation
            ) {
        final String _sql = "select * from omr_answer where track_id = ? order by problem_number ASC";
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.c(__db, false, _cancellationSignal, new Callable<List<OmrAnswerDbEntity>>() {
            @Override
            public List<OmrAnswerDbEntity> call() throws Exception {
                final Cursor _cursor = __db.n(_statement);
                try {
                    final int _cursorIndexOfTrackId = b_2.a(_cursor, "track_id");
                    final int _cursorIndexOfProblemNumber = b_2.a(_cursor, "problem_number");
                    final int _cursorIndexOfName = b_2.a(_cursor, "name");
                    final int _cursorIndexOfType = b_2.a(_cursor, "type");
                    final int _cursorIndexOfObjectiveAnswer = b_2.a(_cursor, "objective_answer");
                    final int _cursorIndexOfUserUnknown = b_2.a(_cursor, "user_unknown");
                    final int _cursorIndexOfViewTime = b_2.a(_cursor, "view_time");
                    final int _cursorIndexOfMarked = b_2.a(_cursor, "marked");
                    // The list is presized from getCount, the number of rows the query returned.
                    final List<OmrAnswerDbEntity> _result = new ArrayList<OmrAnswerDbEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // This row mapping matches getAnswersWithStrokes field for field,
                        // including the converter for objective_answer and the enum helper for
                        // marked, so the two must change together.
                        final OmrAnswerDbEntity _item;
                        final String _tmpTrackId;
                        if (_cursor.isNull(_cursorIndexOfTrackId)) {
                            _tmpTrackId = null;
                        } else {
                            _tmpTrackId = _cursor.getString(_cursorIndexOfTrackId);
                        }
                        final int _tmpProblemNumber;
                        _tmpProblemNumber = _cursor.getInt(_cursorIndexOfProblemNumber);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final Set<Integer> _tmpObjectiveAnswer;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfObjectiveAnswer)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfObjectiveAnswer);
                        }
                        _tmpObjectiveAnswer = __omrAnswerTypeConverter.fromJson(_tmp);
                        final boolean _tmpUserUnknown;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfUserUnknown);
                        _tmpUserUnknown = _tmp_1 != 0;
                        final long _tmpViewTime;
                        _tmpViewTime = _cursor.getLong(_cursorIndexOfViewTime);
                        final OmrAnswerDbEntity.MarkedState _tmpMarked;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMarked);
                        _tmpMarked = __OmrAnswerDbEntity_MarkedState_stringToEnum(OmrAnswerDao_Impl.this, _tmp_2);
                        _item = new OmrAnswerDbEntity(_tmpTrackId,_tmpProblemNumber,_tmpName,_tmpType,_tmpObjectiveAnswer,_tmpUserUnknown,_tmpViewTime,_tmpMarked);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts the track's rows whose type is ESSAY or SHORT_ANSWER. For example, it gives 0 when
     * every answer of the track is CHOICE.
     */
    @Override
    public final Object getAnswerVersion(final String trackId, c_2<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM omr_answer WHERE track_id = ? AND (type = 'ESSAY' OR type = 'SHORT_ANSWER')";
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.c(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = __db.n(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts the track's answers that either have at least one omr_answer_drawing row with the
     * same track_id and problem_number, or are SHORT_ANSWER or ESSAY with user_unknown = 1.
     */
    @Override
    public final Object getUnsubmittedCount(final String trackId, c_2<? super Integer> continuation) {
        // AND binds tighter than OR, so the condition reads as EXISTS(...) OR ((SHORT_ANSWER or
        // ESSAY) AND user_unknown = 1). Example: a CHOICE answer with flag 1 and no drawing is not
        // counted, and a CHOICE answer with a drawing is. An ESSAY answer with flag 1 counts once
        // even if it also has drawings.
        final String _sql = "\n"
                + "            SELECT COUNT(*) FROM omr_answer\n"
                + "            WHERE track_id = ?\n"
                + "                AND (\n"
                + "                    EXISTS (\n"
                + "                        SELECT 1 FROM omr_answer_drawing\n"
                + "                        WHERE omr_answer_drawing.track_id = omr_answer.track_id\n"
                + "                        AND omr_answer_drawing.problem_number = omr_answer.problem_number\n"
                + "                    )\n"
                + "                    OR (omr_answer.type = 'SHORT_ANSWER' OR omr_answer.type = 'ESSAY') AND user_unknown = 1\n"
                + "                ); \n"
                + "        ";
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.c(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = __db.n(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts the track's CHOICE or SHORT_ANSWER rows with stored answer text exactly '[]' or
     * 'null' and user_unknown 0. It differs from deleteAnswerDrawings only in also accepting
     * SHORT_ANSWER.
     */
    @Override
    public final Object getSubmittedCount(final String trackId, c_2<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM omr_answer WHERE track_id = ? AND (objective_answer IS '[]' OR objective_answer IS 'null') AND (type = 'CHOICE' or type = 'SHORT_ANSWER') AND user_unknown = 0";
        final p_2 _statement = p_2.a(1, _sql);
        int _argIndex = 1;
        if (trackId == null) {
            _statement.U0(_argIndex);
        } else {
            _statement.t0(_argIndex, trackId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return a_2.c(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = __db.n(_statement);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Overwrites objective_answer and user_unknown for one track_id and problem_number pair. If no
     * row matches, the UPDATE changes nothing.
     */
    @Override
    public final Object updateSubmittedAnswers(final String trackId, final int problemNumber,
            final Set<Integer> objectiveAnswer, final boolean userUnknown,
            c_2<? super Unit> continuation) {
        return a_2.b(__db, (Callable<Unit>) () -> {
            // The statement is taken from the shared holder and bound, then run between c and o.
            // It is handed back through c(_stmt) in the finally block after k, so it is returned
            // even when execution throws.
            final o6.e_2 _stmt = __preparedStmtOfUpdateObjectiveAnswerInternal.a();;
            // Encoded by the same converter that the insert adapter and both readers use.
            final String _tmp = __omrAnswerTypeConverter.toJson(objectiveAnswer);
            if (_tmp == null) {
                _stmt.U0(1);
            } else {
                _stmt.t0(1, _tmp);
            }
            // true is stored as 1 and false as 0, the encoding the readers test with != 0.
            final int _tmp_1 = userUnknown ? 1 : 0;
            _stmt.F0(2, _tmp_1);
            if (trackId == null) {
                _stmt.U0(3);
            } else {
                _stmt.t0(3, trackId);
            }
            // Placeholder 4 is problem_number, after track_id at 3, following the WHERE clause
            // order in OmrAnswerDao_Impl$2.
            _stmt.F0(4, problemNumber);
            __db.c();
            try {
                _stmt.v();
                __db.o();
            } finally {
                __db.k();;
                __preparedStmtOfUpdateObjectiveAnswerInternal.c(_stmt);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Changes only user_unknown for one track_id and problem_number pair and leaves the stored
     * answer set untouched. Binding positions 1 to 3 follow OmrAnswerDao_Impl$3, with the same
     * bracketing and hand-back as updateSubmittedAnswers.
     */
    @Override
    public final Object updateAnswerFlags(final String trackId, final int problemNumber,
            final boolean userUnknown, c_2<? super Unit> continuation) {
        return a_2.b(__db, (Callable<Unit>) () -> {
            final o6.e_2 _stmt = __preparedStmtOfUpdateUserUnknownInternal.a();;
            final int _tmp = userUnknown ? 1 : 0;
            _stmt.F0(1, _tmp);
            if (trackId == null) {
                _stmt.U0(2);
            } else {
                _stmt.t0(2, trackId);
            }
            _stmt.F0(3, problemNumber);
            __db.c();
            try {
                _stmt.v();
                __db.o();
            } finally {
                __db.k();;
                __preparedStmtOfUpdateUserUnknownInternal.c(_stmt);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Inverse of the enum-to-text switch in OmrAnswerDao_Impl$1: each of the four names maps back
     * to its constant, and null maps to null. Any other text throws IllegalArgumentException,
     * which ends the mapping of the whole query.
     */
    public static OmrAnswerDbEntity.MarkedState __OmrAnswerDbEntity_MarkedState_stringToEnum(
            OmrAnswerDao_Impl impl, String _value1) {
        if (_value1 == null) {
            return null;
        }
        switch (_value1) {
            case "NONE": {
                return OmrAnswerDbEntity.MarkedState.NONE;
            }
            case "CORRECT_ANSWER": {
                return OmrAnswerDbEntity.MarkedState.CORRECT_ANSWER;
            }
            case "WRONG_ANSWER": {
                return OmrAnswerDbEntity.MarkedState.WRONG_ANSWER;
            }
            case "ERROR": {
                return OmrAnswerDbEntity.MarkedState.ERROR;
            }
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value1
            );
        }
    }
}
