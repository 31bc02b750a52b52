/*
 * Implements StudyGroupDao on the study_group table. Each write wraps its work in a Callable that
 * begins a transaction, marks it successful only after the work completes and ends it in finally.
 * It then hands that Callable and the continuation to a_2.b. The two delete statements are shared
 * objects that are acquired for each call and released in finally. The read builds a query with no
 * arguments and passes it, with the table name, to $12 for row mapping.
 */
package com.tortario.timer.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.a_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortario.timer.domain.entity.study_group.StudyGroupEntity;

import j6.q_2;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StudyGroupDao_Impl implements StudyGroupDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StudyGroupEntity> __insertionAdapterOfStudyGroupEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StudyGroupDao_Impl(TimerDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudyGroupEntity = new StudyGroupDao_Impl$1(__db);
    new StudyGroupDao_Impl$2(__db);
    new StudyGroupDao_Impl$3(__db);
    this.__preparedStmtOfDeleteGroupById = new StudyGroupDao_Impl$4(__db);
    this.__preparedStmtOfDeleteAll = new StudyGroupDao_Impl$5(__db);
  }

  @Override
  public final Object insert(Object o, Continuation $completion) {
    final StudyGroupEntity entity = (StudyGroupEntity) o;
    // Same pattern for one entity, with the body in $6 instead of a lambda.
    return a_2.b(__db, new StudyGroupDao_Impl$6(this, entity), $completion);
  }

  @Override
  public final Object insertAll(final List<? extends StudyGroupEntity> entities,
      Continuation<? super Unit> $completion) {
    // The whole list goes through one transaction, so a throw partway through ends it unmarked and
    // no row of the batch is kept.
    return a_2.b(__db, (Callable<Object>)() -> {
          __db.beginTransaction();
          try {
            __insertionAdapterOfStudyGroupEntity.insert(entities);
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
          return Unit.INSTANCE;
        }, $completion);
  }

  @Override
  public final Object deleteGroupById(final int id, Continuation<? super Unit> $completion) {
    return a_2.b(__db, (Callable<Object>)() -> {
          final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupById.acquire();
          // The id is bound before the transaction begins, and the statement is released after
          // endTransaction so it can be acquired again.
          _stmt.bindLong(1, id);
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteGroupById.release(_stmt);
          }
        }, $completion);
  }

  @Override
  public final Object deleteAll(Continuation<? super Unit> $completion) {
    return a_2.b(__db, (Callable<Object>)() -> {
          // There are no parameters to bind; every row is deleted.
          final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
          }
        }, $completion);
  }

  @Override
  public final q_2 getStudyGroups() {
    final String _sql = "select * from study_group";
    // The argument count is zero, matching the query's lack of placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    return __db.e.b(new String[]{"study_group"}, new StudyGroupDao_Impl$12(this, _statement));
  }
}
