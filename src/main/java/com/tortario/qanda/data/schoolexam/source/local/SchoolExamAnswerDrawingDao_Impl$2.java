/*
 * Supplies the delete SQL that removes every drawing point of one track and problem; track_id
 * binds to position 1, problem_number to 2.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import j6.t_2;

class SchoolExamAnswerDrawingDao_Impl$2 extends t_2 {
    public SchoolExamAnswerDrawingDao_Impl$2(OmrAnswerDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM omr_answer_drawing WHERE track_id = ? AND problem_number = ?";
    }
}
