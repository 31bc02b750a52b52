/*
 * Inserts a batch of answers through the DAO's insertion adapter. __db.c() comes first, and o() is
 * reached only if the insert returns normally. k() always runs in finally, so an exception skips
 * o().
 */
package com.tortario.qanda.data.schoolexam.source.local;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class OmrAnswerDao_Impl$4 implements Callable<Unit> {
  public final OmrAnswerDao_Impl daoImpl;
  public final List answers;

  public OmrAnswerDao_Impl$4(OmrAnswerDao_Impl impl, ArrayList list) {
    daoImpl = impl;
    answers = list;
  }

  @Override
  public final Unit call() throws Exception {
    daoImpl.__db.c();
    try {
      daoImpl.__insertionAdapterOfOmrAnswerDbEntity.f(this.answers);
      daoImpl.__db.o();
      return Unit.INSTANCE;
    } finally {
      this.daoImpl.__db.k();
    } 
  }
}
