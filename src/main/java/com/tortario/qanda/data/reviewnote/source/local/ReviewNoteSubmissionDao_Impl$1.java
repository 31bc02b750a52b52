/*
 * Binds one ReviewNoteSubmissionEntity to the three placeholders of the statement returned by b():
 * note_name goes to index 1, note_page to 2 and update_state to 3. A null name or page takes the
 * U0 branch at its index instead of t0.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity;

import j6.e_2;

class ReviewNoteSubmissionDao_Impl$1 extends e_2 {
    public ReviewNoteSubmissionDao_Impl$1(ReviewNoteSubmissionDatabase database) {
        super(database);
    }

    @Override
    public final void d(o6.e_2 statement, Object value) {
        ReviewNoteSubmissionEntity entity = (ReviewNoteSubmissionEntity) value;
        String noteName = entity.noteName;
        if (noteName == null) {
            statement.U0(1);
        } else {
            statement.t0(1, noteName);
        }
        String notePage = entity.notePage;
        if (notePage == null) {
            statement.U0(2);
        } else {
            statement.t0(2, notePage);
        }
        statement.F0(3, entity.updateState);
    }

    @Override
    public final String b() {
        // The table's primary key is (note_name, note_page), so OR REPLACE overwrites an existing
        // row with the same name and page instead of adding a second one.
        return "INSERT OR REPLACE INTO `review_note_submission` (`note_name`,`note_page`,`update_state`) VALUES (?,?,?)";
    }
}
