/*
 * Inserts SingleProblemEntity rows into single_problem through SingleProblemInsertionAdapter,
 * doing the work directly in the calling method rather than in a Callable.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.SingleProblemEntity;

import o5.d_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleProblemDao_Impl implements SingleProblemDao {
  public final RoomDatabase __db;

  public final d_2<SingleProblemEntity> __insertionAdapterOfSingleProblemEntity;

  public SingleProblemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleProblemEntity = new SingleProblemInsertionAdapter(__db);
  }

  @Override
  public void insert(final SingleProblemEntity problemEntity) {
    // __db.b() is called before c(). The write sits between c() and j(), and n() is reached only
    // if it does not throw.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfSingleProblemEntity.e(problemEntity);
      __db.n();
    } finally {
      __db.j();
    }
  }
}
