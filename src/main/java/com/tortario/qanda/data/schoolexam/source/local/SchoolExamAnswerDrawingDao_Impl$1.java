/*
 * Maps one OmrAnswerDrawingDbEntity onto the six placeholders of an INSERT OR REPLACE into
 * omr_answer_drawing, in the SQL's column order; because point_id is the primary key, a point
 * whose point_id already exists replaces that row instead of adding a second.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity;

import j6.e_2;

class SchoolExamAnswerDrawingDao_Impl$1 extends e_2<OmrAnswerDrawingDbEntity> {
    public SchoolExamAnswerDrawingDao_Impl$1(OmrAnswerDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `omr_answer_drawing` (`track_id`,`problem_number`,`stroke_id`,`point_id`,`point_x`,`point_y`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(o6.e_2 stmt, OmrAnswerDrawingDbEntity value) {
        final String trackId = value.trackId;
        if (trackId == null) {
            stmt.U0(1);
        } else {
            stmt.t0(1, trackId);
        }
        stmt.F0(2, value.problemNumber);
        stmt.F0(3, value.strokeId);
        final String pointId = value.pointId;
        if (pointId == null) {
            stmt.U0(4);
        } else {
            stmt.t0(4, pointId);
        }
        // S0 takes the value before the position, unlike t0 and F0.
        stmt.S0(value.pointX, 5);
        stmt.S0(value.pointY, 6);
    }
}
