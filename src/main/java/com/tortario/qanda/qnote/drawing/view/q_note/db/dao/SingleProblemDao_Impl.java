/*
 * Writes single_problem rows on the calling thread. insertSingleProblem calls __db.b() first, then
 * inserts through the adapter built in the constructor inside a transaction that commits only if
 * the adapter call returns normally.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase;
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity;

import j6.e_2;

public final class SingleProblemDao_Impl implements SingleProblemDao {
  public final RoomDatabase __db;

  public final e_2<SingleProblemEntity> __insertionAdapterOfSingleProblemEntity;

  public SingleProblemDao_Impl(DrawingDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleProblemEntity = new SingleProblemInsertionAdapter(__db);
  }

  @Override
  public final void insertSingleProblem(final SingleProblemEntity singleProblemEntity) {
    __db.b();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSingleProblemEntity.e(singleProblemEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
