/*
 * Holds the SQL that removes every submission row whose note_name matches its single placeholder,
 * for any note_page.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import j6.t_2;

class ReviewNoteSubmissionDao_Impl$3 extends t_2 {
    public ReviewNoteSubmissionDao_Impl$3(ReviewNoteSubmissionDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM review_note_submission WHERE note_name = ?";
    }
}
