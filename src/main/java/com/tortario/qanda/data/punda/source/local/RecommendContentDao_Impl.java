/*
 * DAO for recommend_contents with three operations: insert, clear and getRecommendContent. Each
 * wraps its database work in a Callable and passes it, with the caller's c_2 argument, to a_2.b or
 * a_2.c. The writes bracket their work with __db.c() and __db.k(). __db.o() is reached only when
 * the work completes without throwing, and k always runs from finally. The read returns the
 * highest-priority row, or null when the table is empty.
 */
package com.tortario.qanda.data.punda.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import com.tortario.qanda.data.punda.model.RecommendContentEntity;

import j6.e_2;
import j6.p_2;
import j6.t_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

import l6.b_2;

import nq.c_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendContentDao_Impl extends RecommendContentDao {
  // One database shared by all three operations and by both adapters built in the constructor.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  public final e_2<RecommendContentEntity> __insertionAdapterOfRecommendContentEntity;

  public final t_2 __deletionAdapterOfClear;

  public RecommendContentDao_Impl(final CacheDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendContentEntity = new RecommendContentDao_Impl$1(__db);
    this.__deletionAdapterOfClear = new RecommendContentDao_Impl$2(__db);
  }

  // Runs c, then the adapter's e(entity), then o, then k. If e throws, o is skipped but k still
  // runs. An entity with an existing concept_id replaces that row through the adapter's OR REPLACE
  // SQL.
  @Override
  public final Object insert(final RecommendContentEntity entity,
      final c_2<? super Unit> arg1) {
    return a_2.b(__db, new Callable() {
      @Override
      public final Object call() throws Exception {
        __db.c();
        try {
          __insertionAdapterOfRecommendContentEntity.e(entity);
          __db.o();
          return Unit.a;
        } finally {
          __db.k();
        }
      }
    }, arg1);
  }

  // Empties the whole table using the DELETE statement from RecommendContentDao_Impl$2; on an
  // already empty table it deletes nothing and returns Unit.
  @Override
  public final Object clear(final c_2<? super Unit> arg0) {
    return a_2.b(__db, new Callable() {
      @Override
      public final Object call() throws Exception {
        // The statement is taken before c and handed back with c(_stmt) in finally, after k, so it
        // is returned even when the work throws.
        final o6.e_2 _stmt = __deletionAdapterOfClear.a();
        __db.c();
        try {
          _stmt.v();
          __db.o();
          return Unit.a;
        } finally {
          __db.k();
          __deletionAdapterOfClear.c(_stmt);
        }
      }
    }, arg0);
  }

  // Returns the single row with the largest priority. For example, rows with priorities 3, 7 and 5
  // yield the row with 7. SQL leaves the choice among equal top priorities unspecified.
  @Override
  public final Object getRecommendContent(final c_2<? super RecommendContentEntity> arg0) {
    final String _sql = "SELECT * FROM recommend_contents ORDER BY priority DESC LIMIT 1";
    // The 0 matches the query, which has no bound arguments.
    final p_2 _statement = p_2.a(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return a_2.c(__db, false, _cancellationSignal, (Callable<RecommendContentEntity>)new Callable<RecommendContentEntity>() {
      @Override
      public RecommendContentEntity call() throws Exception {
        final Cursor _cursor = __db.n(_statement);
        try {
          // Columns are looked up by name, so the result does not depend on the order SELECT *
          // returns them in.
          final int _cursorIndexOfConceptId = b_2.a(_cursor, "concept_id");
          final int _cursorIndexOfImageKey = b_2.a(_cursor, "image_key");
          final int _cursorIndexOfType = b_2.a(_cursor, "type");
          final int _cursorIndexOfTitle = b_2.a(_cursor, "title");
          final int _cursorIndexOfContent = b_2.a(_cursor, "content");
          final int _cursorIndexOfPriority = b_2.a(_cursor, "priority");
          final RecommendContentEntity _result;
          // An empty table gives no first row, and the method then returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpConceptId;
            // Each string column is null-checked, even type and title, which the schema marks NOT
            // NULL.
            if (_cursor.isNull(_cursorIndexOfConceptId)) {
              _tmpConceptId = null;
            } else {
              _tmpConceptId = _cursor.getString(_cursorIndexOfConceptId);
            }
            final String _tmpImageKey;
            if (_cursor.isNull(_cursorIndexOfImageKey)) {
              _tmpImageKey = null;
            } else {
              _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpPriority;
            // Read with getInt and no null check, matching priority's NOT NULL column.
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            // The constructor takes its arguments in a different order from the columns: priority
            // comes third, between imageKey and type.
            _result = new RecommendContentEntity(_tmpConceptId,_tmpImageKey,_tmpPriority,_tmpType,_tmpTitle,_tmpContent);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs in finally, so the cursor is closed and the statement released even if reading a
          // column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }
}
