/*
 * Binds one OmrAnswerDbEntity to the eight placeholders of an insert into omr_answer, for use as
 * the DAO's insertion adapter. Nullable text fields go to U0 when null and to t0 otherwise.
 * Numeric and flag fields always go to F0.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity;

import j6.e_2;

class OmrAnswerDao_Impl$1 extends e_2<com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity> {
  /**
   * Owning DAO, kept so binding can reach its shared type converter.
   */
  public final OmrAnswerDao_Impl daoImpl;

  public OmrAnswerDao_Impl$1(OmrAnswerDao_Impl impl, OmrAnswerDatabase database) {
    super(database);
    daoImpl = impl;
  }

  @Override
  public final String b() {
    // OR IGNORE makes SQLite skip a row that would break a uniqueness constraint instead of
    // failing, so an existing row is kept. Placeholders follow the listed column order, 1 for
    // track_id through 8 for marked.
    String str = "INSERT OR IGNORE INTO `omr_answer` (`track_id`,`problem_number`,`name`,`type`,`objective_answer`,`user_unknown`,`view_time`,`marked`) VALUES (?,?,?,?,?,?,?,?)";
    return str;
  }

  @Override
  public final void d(o6.e_2 statement, com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity entity) {
    if (entity.getTrackId() == null) {
      statement.U0(1);
    } else {
      statement.t0(1, entity.getTrackId());
    } 
    statement.F0(2, entity.getProblemNumber());
    if (entity.getName() == null) {
      statement.U0(3);
    } else {
      statement.t0(3, entity.getName());
    } 
    if (entity.getType() == null) {
      statement.U0(4);
    } else {
      statement.t0(4, entity.getType());
    } 
    // The answer set becomes text through the DAO's converter, the same one its readers use to
    // rebuild it; a null result is bound through U0.
    String str = this.daoImpl.__omrAnswerTypeConverter.toJson(entity.getObjectiveAnswer());
    if (str == null) {
      statement.U0(5);
    } else {
      statement.t0(5, str);
    } 
    boolean bool = entity.getUserUnknown();
    // Stored as 1 or 0; the DAO's readers treat any nonzero value as true.
    int userUnknownFlag = bool ? 1 : 0;
    statement.F0(6, userUnknownFlag);
    statement.F0(7, entity.getViewTime());
    OmrAnswerDbEntity.MarkedState markedState = entity.getMarked();
    if (markedState == null) {
      statement.U0(8);
    } else {
      // The enum is stored as its constant name, so CORRECT_ANSWER becomes the text
      // CORRECT_ANSWER, which the DAO's string-to-enum helper maps back.
      switch (markedState) {
        case NONE:
          str = "NONE";
          break;
        case CORRECT_ANSWER:
          str = "CORRECT_ANSWER";
          break;
        case WRONG_ANSWER:
          str = "WRONG_ANSWER";
          break;
        case ERROR:
          str = "ERROR";
          break;
        default:
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + markedState);
      }
      statement.t0(8, str);
    } 
  }
}
