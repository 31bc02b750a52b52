/*
 * Insert adapter for RecommendContentEntity. It supplies the INSERT OR REPLACE SQL and binds the
 * entity's six fields to its placeholders, in the same order as the column list.
 */
package com.tortario.qanda.data.punda.source.local;

import com.tortario.qanda.data.punda.model.RecommendContentEntity;

import j6.e_2;

class RecommendContentDao_Impl$1 extends e_2 {
  public RecommendContentDao_Impl$1(final CacheDatabase __db) {
    super(__db);
  }

  @Override
  public final String b() {
    // OR REPLACE means inserting an entity whose concept_id already exists overwrites that row
    // instead of failing on the primary key.
    return "INSERT OR REPLACE INTO `recommend_contents` (`concept_id`,`image_key`,`type`,`title`,`content`,`priority`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Placeholders 1 to 6 follow the column list: concept_id, image_key, type, title, content,
   * priority. A null string field goes to U0 at its index and a non-null one to t0.
   */
  @Override
  public final void d(final o6.e_2 statement, final Object item) {
    final RecommendContentEntity entity = (RecommendContentEntity) item;
    if (entity.conceptId == null) {
      statement.U0(1);
    } else {
      statement.t0(1, entity.conceptId);
    }
    if (entity.imageKey == null) {
      statement.U0(2);
    } else {
      statement.t0(2, entity.imageKey);
    }
    if (entity.type == null) {
      statement.U0(3);
    } else {
      statement.t0(3, entity.type);
    }
    if (entity.title == null) {
      statement.U0(4);
    } else {
      statement.t0(4, entity.title);
    }
    if (entity.content == null) {
      statement.U0(5);
    } else {
      statement.t0(5, entity.content);
    }
    // priority is bound with no null branch, unlike the string fields above.
    statement.F0(6, entity.priority);
  }
}
