/*
 * Lists two page origins, NOTE_DETAIL_PAGE and NOTE_STUDY_PAGE.
 */
package com.tortario.reviewnote.ui.widget

enum class EnteredFrom {
    NOTE_DETAIL_PAGE,
    NOTE_STUDY_PAGE
}
