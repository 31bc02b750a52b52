/*
 * Inserts one captured entity through the DAO's insertion adapter inside a transaction.
 * setTransactionSuccessful comes before endTransaction in the finally block, so a throwing insert
 * skips it and the transaction ends without being marked successful.
 */
package com.tortario.timer.data.db;

import com.tortario.timer.domain.entity.study_group.StudyGroupEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

class StudyGroupDao_Impl$6 implements Callable<Unit> {
  public final StudyGroupEntity $entity;

  public final StudyGroupDao_Impl this_;

  public StudyGroupDao_Impl$6(StudyGroupDao_Impl this_, StudyGroupEntity $entity) {
    this.this_ = this_;
    this.$entity = $entity;
  }

  @Override
  public Unit call() throws Exception {
    this_.__db.beginTransaction();
    try {
      this_.__insertionAdapterOfStudyGroupEntity.insert($entity);
      this_.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
        this_.__db.endTransaction();
    }
  }
}
