/*
 * Declares a Callable whose call method is typed to produce a list of OmrAnswerDbEntity values.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity;

import java.util.List;
import java.util.concurrent.Callable;

class OmrAnswerDao_Impl$11 implements Callable<List<OmrAnswerDbEntity>> {
  @Override
  public final List<OmrAnswerDbEntity> call() throws Exception {
    throw null;
  }
}
