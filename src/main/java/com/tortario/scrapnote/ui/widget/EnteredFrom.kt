/*
 * Two entry points: the note detail page and the note study page.
 */
package com.tortario.scrapnote.ui.widget

enum class EnteredFrom {
    NOTE_DETAIL_PAGE, NOTE_STUDY_PAGE
}
