/*
 * States of a study count update; an error also carries an isMinus flag.
 */
package com.tortario.scrapnote.ui.fragment.card

sealed class StudyCountStatus {

    object Loading : StudyCountStatus()

    object Success : StudyCountStatus()

    data class Error(val error: Throwable, val isMinus: Boolean) : StudyCountStatus()

}
