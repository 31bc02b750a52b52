/*
 * Holds the SQL that removes every submission row whose note_page matches its single placeholder.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import j6.t_2;

class ReviewNoteSubmissionDao_Impl$4 extends t_2 {
    public ReviewNoteSubmissionDao_Impl$4(ReviewNoteSubmissionDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM review_note_submission WHERE note_page = ?";
    }
}
