/*
 * Holds the UPDATE text for updateSubmissionState; its placeholder order is state, then name, then
 * page, and ReviewNoteSubmissionDao_Impl$7 binds indices 1 to 3 in that order.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import j6.t_2;

class ReviewNoteSubmissionDao_Impl$2 extends t_2 {
    public ReviewNoteSubmissionDao_Impl$2(ReviewNoteSubmissionDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE review_note_submission SET update_state = ? WHERE note_name = ? AND note_page = ?";
    }
}
