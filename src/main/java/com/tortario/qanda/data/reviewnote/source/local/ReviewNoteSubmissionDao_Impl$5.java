/*
 * Holds SQL with no placeholders that empties review_note_submission; clear runs it without
 * binding anything.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import j6.t_2;

class ReviewNoteSubmissionDao_Impl$5 extends t_2 {
    public ReviewNoteSubmissionDao_Impl$5(ReviewNoteSubmissionDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM review_note_submission";
    }
}
